/*
 * Shows four evidence list pages under a fixed tab bar and tells a registered listener which
 * filter to load whenever a page is selected. Each page is an EvidenceManagerFragment held by the
 * inner ViewPagerAdapter, and the page index picks a pair of values from the parallel status and
 * stage arrays. The listener is a static field, and each EvidenceManagerFragment sets it to itself
 * when its view is created.
 */
package com.brinenor.aenterprise.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.brinenor.aenterprise.R;
import com.brinenor.aenterprise.base.BaseFragment;
import com.brinenor.aenterprise.databinding.EvidenceFragmentBinding;

import java.util.ArrayList;
import java.util.List;

public class EvidenceFragment extends BaseFragment {
    private EvidenceFragmentBinding evidenceFragmentBinding;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private ViewPagerAdapter adapter;
    /**
     * Indexed by page position together with stage, so both arrays need one entry per page, four
     * in all; for example, page 2 maps to status "2" and stage "".
     */
    public String[] status = new String[] { "","1","2" ,""};
    public String[] stage = new String[] { "","","","2"};
    /**
     * Static and single-valued, so only the last fragment registered through
     * setEvindenceListRefresh receives page changes; it must be set before the first page swipe.
     */
    static OnEvindenceListListener listListener;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        //创建一个View对象，加载显示的内容
        evidenceFragmentBinding = DataBindingUtil.inflate(inflater, R.layout.evidence_fragment, container, false);
        tabLayout = evidenceFragmentBinding.tabLy;
        viewPager = evidenceFragmentBinding.mianContentVp;
        adapter = new ViewPagerAdapter(getChildFragmentManager());
        // The order of addFragment calls fixes each page's position, which must line up with the
        // status and stage arrays.
        adapter.addFragment(EvidenceManagerFragment.newInstance(),"全部");
        tabLayout.addTab(tabLayout.newTab().setText("全部"));
        // With four pages, a limit of 3 keeps every page's fragment alive whichever page is shown.
        viewPager.setOffscreenPageLimit(3);
        adapter.addFragment(EvidenceManagerFragment.newInstance(),"未取证");
        adapter.addFragment(EvidenceManagerFragment.newInstance(),"待公证");
        adapter.addFragment(EvidenceManagerFragment.newInstance(),"待申办");
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.addTab(tabLayout.newTab().setText("未取证"));
        tabLayout.addTab(tabLayout.newTab().setText("待公证"));
        tabLayout.addTab(tabLayout.newTab().setText("待申办"));
        viewPager.setAdapter(adapter);
        // setupWithViewPager rebuilds the tabs from the adapter's page titles.
        tabLayout.setupWithViewPager(viewPager);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Sends that page's filter pair; selecting page 3 sends status "" and stage "2".
                listListener.listrefreshList(status[position],stage[position]);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        return evidenceFragmentBinding.getRoot();
    }

    /**
     * Keeps fragments and titles in two lists filled in step by addFragment, so a title's index
     * always matches its page.
     */
    public class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragments = new ArrayList<>();
        private final List<String> mFragmentTitles = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        public void addFragment(Fragment fragment, String title) {
            mFragments.add(fragment);
            mFragmentTitles.add(title);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // 位置按标题数量取模
            return mFragmentTitles.get(position % mFragmentTitles.size());
        }
    }

    /**
     * Replaces any earlier listener; there is no way to clear it.
     */
    public static void setEvindenceListRefresh(OnEvindenceListListener onrefreshListListener) {
        listListener = onrefreshListListener;
    }
    public interface OnEvindenceListListener {
        public void listrefreshList(String status, String stage);

    }
}
