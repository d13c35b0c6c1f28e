/*
 * Declares two Retrofit calls on a matter. One reads its detail into a MatterDetailResponse, and
 * the other posts a SaveMatterRequest and gets back only the base fields.
 */
package com.brinenor.aenterprise.ui.services;

import com.brinenor.aenterprise.ui.request.MatterDetailRequest;
import com.brinenor.aenterprise.ui.request.SaveMatterRequest;
import com.brinenor.aenterprise.ui.response.BaseResponse;
import com.brinenor.aenterprise.ui.response.MatterDetailResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface MatterService {

    @POST("matter/detail")
    Call<MatterDetailResponse> getMatterDetail(@Body MatterDetailRequest request);

    @POST("matter/save")
    Call<BaseResponse> saveMatter(@Body SaveMatterRequest request);
}
