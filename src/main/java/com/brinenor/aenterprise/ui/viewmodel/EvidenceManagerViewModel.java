/*
 * Sends one list request and hands the data of a successful page to the fragment. On success only
 * setServiceData is called. Both the server-error path and the network-failure path dismiss the
 * fragment's progress indicator before showing a toast.
 */
package com.brinenor.aenterprise.ui.viewmodel;

import com.brinenor.aenterprise.base.OkHttpUtils;
import com.brinenor.aenterprise.ui.fragment.EvidenceManagerFragment;
import com.brinenor.aenterprise.ui.request.GetMattersApplyListRequest;
import com.brinenor.aenterprise.ui.response.MattersApplyListResponse;
import com.brinenor.aenterprise.ui.services.MattersApplyListService;
import com.brinenor.aenterprise.util.StringUtil;
import com.brinenor.aenterprise.util.UIUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Loads a page of the user's matters for an evidence list page.
 */
public class EvidenceManagerViewModel {

    /**
     * The fragment that receives the data and shows the messages; the page to fetch is set by the
     * caller in the request.
     */
    private EvidenceManagerFragment fragment;

    public EvidenceManagerViewModel(EvidenceManagerFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Paging lives entirely in the request, and no state is kept between calls, so each call
     * delivers its own result.
     */
    public void getMatterApplyListData(GetMattersApplyListRequest request) {
        OkHttpUtils.getJsonInstance().create(MattersApplyListService.class).getMattersApplyList(request)
                .enqueue(new Callback<MattersApplyListResponse>() {
                    @Override
                    public void onResponse(Call<MattersApplyListResponse> call, Response<MattersApplyListResponse> response) {
                        MattersApplyListResponse body = response.body();
                        // retCode 0 is the only success, and its data goes to the fragment even
                        // when null or empty.
                        if (body != null && body.getRetCode() == 0) {
                            fragment.setServiceData(body.getData());
                            return;
                        }
                        fragment.dismissProgress();
                        // Uses the body's message when there is one, otherwise text that
                        // StringUtil builds from the raw response.
                        UIUtils.showToast(fragment.getActivity(), body == null ? StringUtil.printErrorLog(response) : body.getRetMsg());
                    }

                    @Override
                    public void onFailure(Call<MattersApplyListResponse> call, Throwable t) {
                        fragment.dismissProgress();
                        UIUtils.showToast(fragment.getActivity(), "网络连接失败");
                    }
                });
    }
}
