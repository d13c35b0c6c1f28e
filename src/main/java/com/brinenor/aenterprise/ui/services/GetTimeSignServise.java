/*
 * Declares one Retrofit call that posts a GetTimeSignRequest as the body and returns a
 * GetTimeSignReponse.
 */
package com.brinenor.aenterprise.ui.services;

import com.brinenor.aenterprise.ui.request.GetTimeSignRequest;
import com.brinenor.aenterprise.ui.response.GetTimeSignReponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface GetTimeSignServise {

    @POST("timeSign/getTimeSign")
    Call<GetTimeSignReponse> getTimeSign(@Body GetTimeSignRequest request);
}
