/*
 * Lists a real-estate case's buyers using the seller list's row layout, ViewHolder and bindPerson,
 * so a change to RealestateAdapter's row or holder changes this list too. The list given to the
 * constructor is kept as it is, not copied, and the click listener can be set at any time because
 * each tap reads it when it happens.
 */
package com.brinenor.aenterprise.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.brinenor.aenterprise.R;
import com.brinenor.aenterprise.bean.BuyerInfoList;

import java.util.List;

/**
 * The buyers (买方) of a real-estate case: name, ID number as the server shows it, and whether the face
 * check passed. A tap on a row hands the person to the OnClicBuyerkItem listener.
 */
public class BuyerRealestateAdapter extends RecyclerView.Adapter<RealestateAdapter.ViewHolder> {

    /**
     * May be null, in which case getItemCount reports no rows.
     */
    private List<BuyerInfoList> mData;
    private Context context;
    private OnClicBuyerkItem clickItem;

    public BuyerRealestateAdapter(List<BuyerInfoList> data, Context context) {
        this.mData = data;
        this.context = context;
    }

    public void setClickBuyerItem(OnClicBuyerkItem clickItem) {
        this.clickItem = clickItem;
    }

    @Override
    public RealestateAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the context given at construction; attachToRoot is false because
        // RecyclerView attaches the row itself.
        return new RealestateAdapter.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_realestate_person, parent, false));
    }

    @Override
    public void onBindViewHolder(final RealestateAdapter.ViewHolder holder, int position) {
        final BuyerInfoList person = mData.get(position);
        RealestateAdapter.bindPerson(holder, person.getName(), person.getIdCardNo(), person.getRncResultCode());
        // The listener is set again on every bind because holders are recycled across positions.
        // getAdapterPosition is read at tap time, so it is -1 (NO_POSITION) if the row is being
        // removed.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickItem != null) {
                    clickItem.onClickBuyer(person, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    public interface OnClicBuyerkItem {
        void onClickBuyer(BuyerInfoList item, int position);
    }
}
