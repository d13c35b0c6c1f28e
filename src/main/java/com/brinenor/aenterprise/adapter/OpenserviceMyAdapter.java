/*
 * Shows service packages and highlights the row at selectedIndex. A tap only reports the package
 * and its position to the listener; the highlight moves only when the caller then calls
 * setSelectedIndex.
 */
package com.brinenor.aenterprise.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brinenor.aenterprise.R;
import com.brinenor.aenterprise.ui.response.OpenServiceRponse;

import java.util.List;

/**
 * The service packages on sale, one row each (period, price, what it gives); the chosen one is
 * highlighted, the first until another is tapped.
 */
public class OpenserviceMyAdapter extends RecyclerView.Adapter<OpenserviceMyAdapter.Holder> {

    public interface OnClickitemListener {
        void clickitem(OpenServiceRponse.Openbean beans, int position);
    }

    private final List<OpenServiceRponse.Openbean> list;
    private final Context context;
    private OnClickitemListener listener;
    /**
     * Defaults to 0, which highlights the first row. An index outside the list highlights no row.
     */
    private int selectedIndex;

    public OpenserviceMyAdapter(List<OpenServiceRponse.Openbean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    public void setOnclickitemListener(OnClickitemListener listener) {
        this.listener = listener;
    }

    /**
     * Redraws every row, because both the old and the new highlighted rows must be rebound.
     */
    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_openservice, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        final OpenServiceRponse.Openbean bean = list.get(position);
        // Only "year" and "season" get their own label. Any other type, null included, reads as
        // monthly: type "season" with amount 300 shows "每季  ￥300".
        String period = "year".equals(bean.getType()) ? "每年" : "season".equals(bean.getType()) ? "每季" : "每月";
        holder.tvPrice.setText(period + "  ￥" + bean.getAmount());
        holder.tvGift.setText("赠送 " + bean.getGiftAmount());
        // Both colours are set on every bind so that a recycled row does not keep an old
        // highlight.
        holder.itemView.setBackgroundResource(position == selectedIndex ? R.color.selected_bg : android.R.color.white);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The position is read at tap time and is -1 if the row is being removed.
                    listener.clickitem(bean, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // There is no null check, so the list passed in must not be null.
        return list.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView tvPrice;
        final TextView tvGift;

        Holder(View itemView) {
            super(itemView);
            tvPrice = itemView.findViewById(R.id.tv_price);
            tvGift = itemView.findViewById(R.id.tv_gift);
        }
    }
}
