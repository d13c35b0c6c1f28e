/*
 * Declares the Retrofit call that posts a password-reset request, serialized by the configured
 * converter, and yields a base response.
 */
package com.brinenor.aenterprise.ui.services;

import com.brinenor.aenterprise.ui.request.ResetPWByUsernameRequest;
import com.brinenor.aenterprise.ui.response.BaseResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Changes the account's password, given the SMS code.
 */
public interface ResetPWByUsernameService {

    @POST("user/resetPassword")
    Call<BaseResponse> reSetPassWord(@Body ResetPWByUsernameRequest request);
}
