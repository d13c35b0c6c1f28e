/*
 * Declares one Retrofit call that posts a ModelInfoRequest and returns the model's detail as a
 * ModeInfoRespose.
 */
package com.brinenor.aenterprise.ui.services;

import com.brinenor.aenterprise.ui.request.ModelInfoRequest;
import com.brinenor.aenterprise.ui.response.ModeInfoRespose;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ModeInfoService {

    @POST("model/detail")
    Call<ModeInfoRespose> getModeDetail(@Body ModelInfoRequest request);
}
