/*
 * Declares one Retrofit call that posts a ConfirmNotifyRequest as the body; the reply carries only
 * the base fields.
 */
package com.brinenor.aenterprise.ui.services;

import com.brinenor.aenterprise.ui.request.ConfirmNotifyRequest;
import com.brinenor.aenterprise.ui.response.BaseResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ConfirmNotifyService {

    @POST("notify/confirm")
    Call<BaseResponse> confirmNotify(@Body ConfirmNotifyRequest request);
}
