/*
 * Lists a case's sellers and holds the row layout, ViewHolder and static bindPerson that
 * BuyerRealestateAdapter reuses for buyers. Because of that sharing, changing the holder's views
 * or the bindPerson signature affects both lists.
 */
package com.brinenor.aenterprise.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brinenor.aenterprise.R;
import com.brinenor.aenterprise.bean.SellerInfoList;

import java.util.List;

/**
 * The sellers (卖方) of a real-estate case: name, ID number as the server shows it, and whether the face
 * check passed. A tap on a row hands the person to the OnClicSellerkItem listener.
 */
public class RealestateAdapter extends RecyclerView.Adapter<RealestateAdapter.ViewHolder> {

    /**
     * May be null, in which case there are no rows.
     */
    private List<SellerInfoList> mData;
    private Context context;
    private OnClicSellerkItem clickItem;

    public RealestateAdapter(List<SellerInfoList> data, Context context) {
        this.mData = data;
        this.context = context;
    }

    public void setClickSellerItem(OnClicSellerkItem clickItem) {
        this.clickItem = clickItem;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates item_realestate_person with the context from the constructor. The buyer adapter
        // inflates the same layout into this holder.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_realestate_person, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final SellerInfoList person = mData.get(position);
        // The listener is set again on each bind because holders are recycled. The position is
        // taken when the tap happens, so it is -1 for a row being removed.
        bindPerson(holder, person.getName(), person.getIdCardNo(), person.getRncResultCode());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickItem != null) {
                    clickItem.onClickSeller(person, holder.getAdapterPosition());
                }
            }
        });
    }

    /** A person's row, the same for sellers and buyers: name, ID number and whether the face check passed. */
    static void bindPerson(ViewHolder holder, String name, String idCardNo, int rncResultCode) {
        holder.tvName.setText(name);
        holder.tvIdCard.setText(idCardNo);
        // Only code 2 counts as passed; 0, 1, 3 and every other value show "未认证" in red.
        boolean verified = rncResultCode == 2;
        holder.tvRnc.setText(verified ? "已认证" : "未认证");
        // Text and colour are both set on every bind so that a recycled row cannot keep the other
        // state's colour.
        holder.tvRnc.setTextColor(holder.itemView.getResources().getColor(verified ? R.color.blue_text_color : R.color.redcolor));
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    /**
     * Package-private so the buyer adapter in the same package can create and bind it.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        TextView tvIdCard;
        TextView tvRnc;

        ViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_person_name);
            tvIdCard = itemView.findViewById(R.id.tv_person_idcard);
            tvRnc = itemView.findViewById(R.id.tv_person_rnc);
        }
    }

    public interface OnClicSellerkItem {
        void onClickSeller(SellerInfoList item, int position);
    }
}
