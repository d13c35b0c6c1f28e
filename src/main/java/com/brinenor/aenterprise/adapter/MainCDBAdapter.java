/*
 * Backs a ListView from a list of UsableModelBean, showing each model name in the platform's
 * one-line text row.
 */
package com.brinenor.aenterprise.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brinenor.aenterprise.bean.UsableModelBean;

import java.util.ArrayList;

/**
 * The car-loan contract (CDHT) list on Home: one row per contract model, by its name.
 */
public class MainCDBAdapter extends BaseAdapter {

    private Activity activity;
    /**
     * Starts as an empty list, so getCount is 0 before setData.
     */
    private ArrayList<UsableModelBean> data = new ArrayList<>();

    public MainCDBAdapter(Activity activity) {
        this.activity = activity;
    }

    /**
     * Replaces the list without notifying, so the ListView changes only after
     * notifyDataSetChanged. Passing null makes getCount throw.
     */
    public void setData(ArrayList<UsableModelBean> data) {
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public UsableModelBean getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just its position, so ids do not follow an item when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // simple_list_item_1's root is a TextView, which is what lets getView cast convertView
            // to TextView.
            convertView = activity.getLayoutInflater().inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) convertView).setText(getItem(position).getModelName());
        return convertView;
    }
}
