/*
 * Fills each home tile with its module name through BaseQuickAdapter, which inflates item_home for
 * every row and calls convert once per item.
 */
package com.brinenor.aenterprise.adapter;

import android.content.Context;

import com.brinenor.aenterprise.R;
import com.brinenor.aenterprise.bean.HomeDisplaysBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * The home tiles: one module each, by its name.
 */
public class HomeAdapter extends BaseQuickAdapter<HomeDisplaysBean, BaseViewHolder> {

    /**
     * The context argument is not stored; the layout id alone is passed to the base class.
     */
    public HomeAdapter(Context context) {
        super(R.layout.item_home);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeDisplaysBean item) {
        // Sets only the tile's text; the tile's click handling is not set here.
        helper.setText(R.id.tv_moudle_name, item.getMoudleName());
    }
}
