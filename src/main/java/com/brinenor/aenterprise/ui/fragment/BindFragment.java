/*
 * Builds the in-progress list from the local database rather than the server. refreshBidList reads
 * the signed-in user's MattersEvidence rows, folds them into one Matter per forensic id, refills
 * the list from getlocalmatters and toggles the empty view. The fragment registers itself for
 * refreshes when constructed, so refreshBidList may be called before or after the view exists.
 */
package com.brinenor.aenterprise.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.brinenor.aenterprise.BaseApplication;
import com.brinenor.aenterprise.R;
import com.brinenor.aenterprise.adapter.EvidenceListAdapter;
import com.brinenor.aenterprise.base.BaseFragment;
import com.brinenor.aenterprise.bean.Matter;
import com.brinenor.aenterprise.bean.MattersEvidence;
import com.brinenor.aenterprise.databinding.BindFragmentBinding;
import com.brinenor.aenterprise.listener.OnBidRefreshListListener;
import com.brinenor.aenterprise.ui.MainActivity;
import com.brinenor.aenterprise.util.SharedPreferencesUtils;

import org.xutils.ex.DbException;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Tab 2 (进行中): the user's matters in progress on this device, one row for each matter that
 * has evidence records here.
 */
public class BindFragment extends BaseFragment implements OnBidRefreshListListener {

    private BindFragmentBinding bindFragmentBinding;
    private EvidenceListAdapter adapter;

    /**
     * Registration happens before onCreateView, so a refresh can arrive while there is no binding
     * yet; refreshBidList returns early in that case.
     */
    public BindFragment() {
        MainActivity.setBidRefresh(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        bindFragmentBinding = DataBindingUtil.inflate(inflater, R.layout.bind_fragment, container, false);
        adapter = new EvidenceListAdapter();
        adapter.setData(HungrySingletonEvidenceManager.getlocalmatters(), getActivity());
        bindFragmentBinding.rvBind.setAdapter(adapter);
        refreshBidList();
        return bindFragmentBinding.getRoot();
    }

    @Override
    public void refreshBidList() {
        if (bindFragmentBinding == null) {
            return;
        }
        // Cleared and refilled in place rather than replaced, matching the list handed to the
        // adapter in onCreateView.
        List<Matter> matters = HungrySingletonEvidenceManager.getlocalmatters();
        matters.clear();
        String uid = SharedPreferencesUtils.getParam(getContext(), "uid", "0").toString();
        try {
            // In xUtils, orderBy with true sorts by createTime descending, so the first record met
            // for each forensic id is its newest, and the LinkedHashMap keeps that first-met
            // order. Records (forensic 7, time 30), (5, 20), (7, 10) give rows 7 with time 30,
            // then 5 with time 20.
            List<MattersEvidence> records = BaseApplication.dbManager.selector(MattersEvidence.class)
                    .where("clerkUserId", "=", Long.parseLong(uid)).orderBy("createTime", true).findAll();
            Map<Integer, Matter> byForensic = new LinkedHashMap<>();
            if (records != null) {
                for (MattersEvidence record : records) {
                    if (!byForensic.containsKey(record.getForensicId())) {
                        Matter matter = new Matter();
                        matter.setId(record.getForensicId());
                        matter.setModelName(record.getEvname());
                        matter.setCreateTime(record.getCreateTime());
                        matter.setLocal(true);
                        byForensic.put(record.getForensicId(), matter);
                    }
                }
            }
            matters.addAll(byForensic.values());
        } catch (DbException e) {
            e.printStackTrace();
        }
        adapter.notifyDataSetChanged();
        bindFragmentBinding.tvEmpty.setVisibility(matters.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
