package com.brinenor.aenterprise.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.brinenor.aenterprise.R;
import com.brinenor.aenterprise.base.SeverConfig;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.io.File;

/**
 * The "other proof" groups of a real-estate case's document photos: one photo of each group
 * (file name "其他证明材料N_<time>.jpg" under the case's photo folder) with the group's name.
 */
public class RealestateOtherPZAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private Context context;

    public RealestateOtherPZAdapter(Context context) {
        super(R.layout.item_realestate_other_pz);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // The label is the file name up to the first underscore, e.g. "其他证明材料2_<time>.jpg" gives
        // "其他证明材料2"; a name without an underscore shows whole.
        helper.setText(R.id.tv_other_pz, item.contains("_") ? item.substring(0, item.indexOf("_")) : item);
        // CAPTURE_PATH must be set by SeverConfig.setFilePaths before any row binds.
        Glide.with(context).load(new File(SeverConfig.CAPTURE_PATH + "realeastate/" + item)).into((ImageView) helper.getView(R.id.image_other_pz));
    }
}
