/*
 * Shows the user's matters and opens a screen chosen by the matter's fmAppId. Set data either with
 * setData, which also stores the Context the testament and real-estate taps start from, or with
 * setmData, which swaps the list and redraws. The row button appears only once a listener is set,
 * so rows bound before setClickItemBtn keep the button hidden until they are bound again.
 */
package com.brinenor.aenterprise.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brinenor.aenterprise.R;
import com.brinenor.aenterprise.bean.Matter;
import com.brinenor.aenterprise.ui.evidencedetail.EvidenceParticularsActivity;
import com.brinenor.aenterprise.ui.realestate.RealestateDetailActivity;
import com.brinenor.aenterprise.ui.testament.TestamentDetailActivity;
import com.brinenor.aenterprise.util.SharedPreferencesUtils;

import java.util.List;

/**
 * Rows of the user's matters: the model, when it was made and its state; the row button hands
 * the matter to the OnClickCDBtn listener, a tap on the row opens the matter's screen (a testament
 * case its own).
 */
public class EvidenceListAdapter extends RecyclerView.Adapter<EvidenceListAdapter.ViewHolder> {

    private List<Matter> mData;
    private Context context;
    private OnClickCDBtn onClickCDBtn;

    /**
     * With no data set, mData is null and getItemCount returns 0.
     */
    public EvidenceListAdapter() {
    }

    /**
     * Does not notify the adapter, so call it before the list is attached or call
     * notifyDataSetChanged afterwards. The context stored here is the one the testament and
     * real-estate branches start their screens from.
     */
    public void setData(List<Matter> data, Context context) {
        this.mData = data;
        this.context = context;
    }

    public void setmData(List<Matter> data) {
        this.mData = data;
        notifyDataSetChanged();
    }

    public void setClickItemBtn(OnClickCDBtn onClickCDBtn) {
        this.onClickCDBtn = onClickCDBtn;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_evidencelist, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final Matter matter = mData.get(position);
        holder.tvModelName.setText(matter.getModelName());
        holder.tvCreateTime.setText(matter.getCreateTime());
        holder.tvStatus.setText(statusText(matter));
        // Hiding the button when no listener is set is what lets the click handler below call
        // onClickCDBtn without a null check.
        holder.btnApply.setVisibility(onClickCDBtn == null ? View.GONE : View.VISIBLE);
        holder.btnApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickCDBtn.onClickCDBtn(matter);
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only these two exact codes get their own screens. Any other fmAppId, including
                // null, falls through to EvidenceParticularsActivity.
                if ("YZGZ".equals(matter.getFmAppId())) {
                    // a testament case opens its own screen
                    Intent intent = new Intent(context, TestamentDetailActivity.class);
                    intent.putExtra("forensicId", matter.getId());
                    // The stored uid defaults to "0" and is turned into an int with parseInt,
                    // which throws NumberFormatException if the stored text is not an integer.
                    intent.putExtra("uid", Integer.parseInt(SharedPreferencesUtils.getParam(context, "uid", "0").toString()));
                    // Only the testament screen is given the model name.
                    intent.putExtra("modelName", matter.getModelName());
                    context.startActivity(intent);
                    return;
                }
                if ("BDCDJ".equals(matter.getFmAppId())) {
                    // a real-estate transfer case opens its own screen
                    Intent intent = new Intent(context, RealestateDetailActivity.class);
                    intent.putExtra("forensicId", matter.getId());
                    intent.putExtra("uid", Integer.parseInt(SharedPreferencesUtils.getParam(context, "uid", "0").toString()));
                    context.startActivity(intent);
                    return;
                }
                // This branch takes its context from the tapped view, not from the field set in
                // setData.
                Intent intent = new Intent(v.getContext(), EvidenceParticularsActivity.class);
                intent.putExtra("uid", Integer.parseInt(SharedPreferencesUtils.getParam(v.getContext(), "uid", "0").toString()));
                intent.putExtra("forensicId", matter.getId());
                v.getContext().startActivity(intent);
            }
        });
    }

    /**
     * The checks run in order and the first match wins. A local matter is always "未上传". Otherwise
     * stage "2" beats status: a matter with stage "2" and status "1" shows "待申办". Status "1" or
     * "2" comes next, and anything else, including null, shows "已完成".
     */
    private String statusText(Matter matter) {
        if (matter.isLocal()) {
            return "未上传";
        } else if ("2".equals(matter.getStage())) {
            return "待申办";
        } else if ("1".equals(matter.getStatus())) {
            return "未取证";
        } else if ("2".equals(matter.getStatus())) {
            return "待公证";
        }
        return "已完成";
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    /**
     * Looks up its four views once, when the row is created, so binding does not search the view
     * tree again.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvModelName;
        TextView tvCreateTime;
        TextView tvStatus;
        Button btnApply;

        ViewHolder(View itemView) {
            super(itemView);
            tvModelName = itemView.findViewById(R.id.tv_model_name);
            tvCreateTime = itemView.findViewById(R.id.tv_create_time);
            tvStatus = itemView.findViewById(R.id.tv_status);
            btnApply = itemView.findViewById(R.id.btn_apply);
        }
    }

    public interface OnClickCDBtn {
        void onClickCDBtn(Matter m);
    }
}
