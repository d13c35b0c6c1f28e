/*
 * Pages fragments in list order, so tab N shows the fragment at index N.
 */
package com.brinenor.aenterprise.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.brinenor.aenterprise.base.BaseFragment;

import java.util.List;

/**
 * The main screen's tabs, one fragment each.
 */
public class MainTabAdapter extends FragmentPagerAdapter {

    private List<BaseFragment> fragments;

    public MainTabAdapter(List<BaseFragment> fragments, FragmentManager fm) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the same instance on every call; FragmentPagerAdapter calls this only when no
        // fragment exists for the page yet.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
