/*
 * Declares one Retrofit call that posts a GetMattersApplyListRequest. The reply's data is the list
 * of Matter, which is null when absent.
 */
package com.brinenor.aenterprise.ui.services;

import com.brinenor.aenterprise.ui.request.GetMattersApplyListRequest;
import com.brinenor.aenterprise.ui.response.MattersApplyListResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface MattersApplyListService {

    @POST("matter/list")
    Call<MattersApplyListResponse> getMattersApplyList(@Body GetMattersApplyListRequest request);
}
