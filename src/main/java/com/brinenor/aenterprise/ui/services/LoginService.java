/*
 * Declares one Retrofit call that posts a LoginRequest; its reply type, LoginResponse, lives in
 * the bean package.
 */
package com.brinenor.aenterprise.ui.services;

import com.brinenor.aenterprise.bean.LoginResponse;
import com.brinenor.aenterprise.ui.request.LoginRequest;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface LoginService {

    @POST("user/login")
    Call<LoginResponse> login(@Body LoginRequest request);
}
