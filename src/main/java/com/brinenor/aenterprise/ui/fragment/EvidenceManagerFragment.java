/*
 * Shows one page of evidence matters in a recycler list with pull-down refresh and pull-up paging,
 * and opens a contract screen for a tapped item. Every refresh path (tab change through
 * listrefreshList, refreshList, callrefresh, pull-down) resets page to 1, clears the list and
 * calls getData. getData either takes the local branch when status is "0" or sends a paged request
 * through the view model, and setServiceData appends the returned matters and stops the matching
 * spinner. status and stage are static, so a filter set by one instance is seen by all. Tapping an
 * item's button fetches its model info and passes it on as extras to ContractApplyActivity.
 */
package com.brinenor.aenterprise.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.brinenor.aenterprise.R;
import com.brinenor.aenterprise.adapter.EvidenceListAdapter;
import com.brinenor.aenterprise.base.BaseFragment;
import com.brinenor.aenterprise.base.OkHttpUtils;
import com.brinenor.aenterprise.bean.Matter;
import com.brinenor.aenterprise.listener.CallrefreshInterface;
import com.brinenor.aenterprise.ui.MainActivity;
import com.brinenor.aenterprise.ui.autoloan.ContractApplyActivity;
import com.brinenor.aenterprise.ui.evidencedetail.EvidenceParticularsActivity;
import com.brinenor.aenterprise.ui.realestate.RealestateDetailActivity;
import com.brinenor.aenterprise.ui.request.GetMattersApplyListRequest;
import com.brinenor.aenterprise.ui.request.ModelInfoRequest;
import com.brinenor.aenterprise.ui.response.ModeInfoRespose;
import com.brinenor.aenterprise.ui.services.ModeInfoService;
import com.brinenor.aenterprise.ui.testament.TestamentDetailActivity;
import com.brinenor.aenterprise.ui.viewmodel.EvidenceManagerViewModel;
import com.brinenor.aenterprise.util.SharedPreferencesUtils;
import com.brinenor.aenterprise.util.StringUtil;
import com.brinenor.aenterprise.util.UIUtils;
import com.brinenor.aenterprise.view.PowerfulRecyclerView;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.List;

import me.guhy.swiperefresh.SwipeRefreshPlus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Each of these callbacks is registered through a static setter in onCreateView, so the most
 * recently created instance is the one that gets called.
 */
public class EvidenceManagerFragment extends BaseFragment implements EvidenceFragment.OnEvindenceListListener, EvidenceListAdapter.OnClickCDBtn, MainActivity.OnRefreshListListener,CallrefreshInterface{

    public EvidenceListAdapter mAdapter;
    private int uid;
    private List<Matter> mMatters;
    /**
     * Pages start at 1; pull-up raises this, and every full reload sets it back to 1.
     */
    private int page = 1;
    private int size = 20;
    private Matter clickedMatter;
    /**
     * Static, like stage, so all instances share one filter; "0" sends getData down the local
     * branch instead of a network request.
     */
    private static String status = "";
    private static String stage = "";
    private SwipeRefreshPlus swipeRefreshLayout;
    private EvidenceManagerViewModel viewModel;
    private static RelativeLayout rel_loading;
    private PowerfulRecyclerView mRvMatters;
    private static AVLoadingIndicatorView avLoadingIndicatorView;
    private List<Matter> mattersLocal;
    private HungrySingletonEvidenceManager hungrySingletonEvidenceManager;
    private String scode;

    public static EvidenceManagerFragment newInstance() {
        Bundle arguments = new Bundle();
        EvidenceManagerFragment fragment = new EvidenceManagerFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_evidencelist, container, false);
        viewModel = new EvidenceManagerViewModel(this);
        swipeRefreshLayout = view.findViewById(R.id.refresh_layout);
        mRvMatters = view.findViewById(R.id.recyleview);
        // The loading views are kept in static fields and taken from the first view created on
        // each screen (activity). Later instances on that screen drive those same views.
        if (null == rel_loading || rel_loading.getContext() != view.getContext())
            rel_loading = view.findViewById(R.id.rel_loading);
        if (null == avLoadingIndicatorView || avLoadingIndicatorView.getContext() != view.getContext()) {
            avLoadingIndicatorView = view.findViewById(R.id.av_loading);
        }
        // With several pages created, the last view created becomes the target of all five
        // registrations.
        MainActivity.setRefresh(this);
        EvidenceFragment.setEvindenceListRefresh(this);
        RealestateDetailActivity.setCallrefreshInterface(this);
        EvidenceParticularsActivity.setCallrefreshInterface(this);
        TestamentDetailActivity.setCallrefreshInterface(this);
        // The stored value must be a decimal integer string, or parseInt throws; with no stored
        // value the default "0" gives uid 0.
        uid = Integer.parseInt(SharedPreferencesUtils.getParam(getContext(), "uid", "0").toString());
        mMatters = new ArrayList<>();
        mMatters.clear();
        hungrySingletonEvidenceManager = HungrySingletonEvidenceManager.getInstance();
        // Replaces the list just created with the one from HungrySingletonEvidenceManager, and the
        // adapter also comes from there, so the shown data lives in that holder, not in this
        // fragment.
        mMatters = hungrySingletonEvidenceManager.getmatters();
        mAdapter = hungrySingletonEvidenceManager.getmAdapter();
        mattersLocal = new ArrayList<>();
        mAdapter.setData(mMatters, getActivity());
        mRvMatters.setAdapter(mAdapter);
        mAdapter.setClickItemBtn(EvidenceManagerFragment.this);
        swipeRefreshLayout.setLoadMoreColorResources(R.color.blue_bg);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshPlus.OnRefreshListener() {
            @Override
            public void onPullDownToRefresh() {
                // In the local case no request is made; the list is emptied and the pull-down
                // spinner is stopped.
                if ("0".equals(status)) {
                    mMatters.clear();
                    swipeRefreshLayout.setRefresh(false);
                } else {
                    page = 1;
                    mMatters.clear();
                    mAdapter.notifyDataSetChanged();
                    scode = (String) SharedPreferencesUtils.getParam(getActivity(), "scode", "");
                    getData();
                }
            }

            @Override
            public void onPullUpToRefresh() {
                if ("0".equals(status)) {
                    swipeRefreshLayout.stopLoading();
                } else {
                    // Moves to the next page and requests it; from page 1 this asks for page 2
                    // with size 20, and setServiceData appends the result.
                    page++;
                    requestService();
                }
            }
        });
        return view;
    }

    private void getData() {
        // The same status value chooses the branch here as in the pull callbacks, so the local and
        // network paths never mix.
        if ("0".equals(status)) {
            rel_loading.setVisibility(View.GONE);
            avLoadingIndicatorView.smoothToHide();
            readLocalData();
        } else {
            requestService();
        }
    }

    public void dismissProgress() {
        swipeRefreshLayout.setRefresh(false);
    }

    /**
     * scode is read from preferences on every request, so a newly stored value takes effect on the
     * next page.
     */
    private void requestService() {
        scode = (String) SharedPreferencesUtils.getParam(getActivity(), "scode", "");
        GetMattersApplyListRequest parameter = new GetMattersApplyListRequest(status, page, size, uid, stage, scode);
        viewModel.getMatterApplyListData(parameter);
    }

    /**
     * Stops whichever indicator started the load: the pull-down spinner for page 1, the load-more
     * footer otherwise.
     */
    private void readLocalData() {
        try {
            mattersLocal.clear();
            mAdapter.notifyDataSetChanged();
            if (1 == page) {
                swipeRefreshLayout.setRefresh(false);
            } else {
                swipeRefreshLayout.stopLoading();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setServiceData(List<Matter> matters) {
        try {
            // When both stage and status are "0", results are dropped and the loading views and
            // spinners are left as they are.
            if ("0".equals(stage) && "0".equals(status)) {
                return;
            }
            rel_loading.setVisibility(View.GONE);
            avLoadingIndicatorView.smoothToHide();
            // Appends rather than replaces, so callers clear mMatters before loading page 1.
            mMatters.addAll(matters);
            mAdapter.notifyDataSetChanged();
            if (1 == page) {
                swipeRefreshLayout.setRefresh(false);
            } else {
                swipeRefreshLayout.stopLoading();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void listrefreshList(String status, String stage) {
        // These assign the static fields, so the new filter applies to every instance.
        this.status = status;
        this.stage = stage;
        page = 1;
        mMatters.clear();
        // Hands the emptied list to the adapter before getData starts reloading.
        mAdapter.setmData(mMatters);
        getData();
    }

    @Override
    public void onClickCDBtn(Matter matter) {
        this.clickedMatter = matter;
        // clickedMatter is kept because the answer arrives later and getModeDetailSuccess reads it
        // to fill the extras.
        ModelInfoRequest request = new ModelInfoRequest(matter.getModelId(), uid);
        getModelInfo(request);
    }

    public void getModelInfo(ModelInfoRequest request) {
        ModeInfoService modeInfoService = OkHttpUtils.getJsonInstance().create(ModeInfoService.class);
        Call<ModeInfoRespose> call = modeInfoService.getModeDetail(request);
        call.enqueue(new Callback<ModeInfoRespose>() {
            @Override
            public void onResponse(Call<ModeInfoRespose> call, Response<ModeInfoRespose> response) {
                // The user may have left the screen while the answer was on its way.
                if (!isAdded()) {
                    return;
                }
                // Retrofit gives a null body for an unsuccessful response, which is shown as an
                // error toast.
                if (response.body() == null) {
                    UIUtils.showToast(getActivity(), StringUtil.printErrorLog(response));
                } else {
                    getModeDetailSuccess(response.body());
                }
            }

            @Override
            public void onFailure(Call<ModeInfoRespose> call, Throwable t) {
                // Same guard as in onResponse, so no toast is shown once the fragment is gone.
                if (!isAdded()) {
                    return;
                }
                UIUtils.showToast(getActivity(), t.getMessage());
            }
        });
    }

    @Override
    public void refreshList() {
        page = 1;
        mMatters.clear();
        mAdapter.notifyDataSetChanged();
        // The overlay shows during the reload; in the local case getData hides it again at once.
        rel_loading.setVisibility(View.VISIBLE);
        avLoadingIndicatorView.smoothToShow();
        getData();

    }

    @Override
    public void callrefresh(boolean isRefresh, int position) {
        try {
            page = 1;
            mMatters.clear();
            mAdapter.notifyDataSetChanged();
            scode = SharedPreferencesUtils.getParam(getActivity(), "scode", "").toString();
            getData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getModeDetailSuccess(ModeInfoRespose body) {
        String predefineModel = body.getPredefineModel();
        String lastTypeConfig = "";
        // An empty model string leaves the screen where it is and stores nothing.
        if (!"".equals(predefineModel)) {
            SharedPreferencesUtils.setParam(getActivity(), "customerName", body.getCustomerName());
            // Newlines are stripped only for this parse; the json extra below carries the original
            // string.
            JSONObject parseObject = JSONObject.parseObject(body.getPredefineModel().replaceAll("\n", ""));
            JSONArray roles = parseObject.getJSONArray("roles");
            // Walks roles[].evidences[] and keeps the last non-empty typeConfig; for roles
            // [{evidences:[{typeConfig:"a"}]},{evidences:[{typeConfig:""}]}] the result is "a". A
            // role without evidences is skipped.
            for (int i = 0; i < roles.size(); i++) {
                JSONObject object = JSON.parseObject(roles.get(i).toString());
                JSONArray evidences = object.getJSONArray("evidences");
                if (evidences != null) {
                    for (int m = 0; m < evidences.size(); m++) {
                        JSONObject jsonObject = JSON.parseObject(evidences.get(m).toString());
                        String typeConfig = jsonObject.getString("typeConfig");
                        if (!StringUtil.isNullOrEmpty(typeConfig)) {
                            lastTypeConfig = typeConfig;
                        }
                    }
                }
            }
            Intent intent = new Intent(getActivity(), ContractApplyActivity.class);
            intent.putExtra("uid", uid);
            intent.putExtra("forensicId", clickedMatter.getId());
            intent.putExtra("json", body.getPredefineModel());
            intent.putExtra("status", clickedMatter.getStatus());
            intent.putExtra("isLocal", clickedMatter.isLocal());
            // This is the shared static stage, not a value taken from the clicked matter.
            intent.putExtra("stage", stage);
            intent.putExtra("typeConfig", lastTypeConfig);
            intent.putExtra("customerName", body.getCustomerName());
            intent.putExtra("createtime", clickedMatter.getCreateTime());
            intent.putExtra("modelId", clickedMatter.getModelId());
            // isAdmin is always false and isPermission always true from this screen.
            intent.putExtra("isAdmin", false);
            intent.putExtra("appstyle", body.getAppstyle());
            intent.putExtra("modelName", body.getModelName());
            intent.putExtra("isPermission", true);
            intent.putExtra("clerkUserName", clickedMatter.getClerkUserName());
            startActivity(intent);
        }
    }
}
