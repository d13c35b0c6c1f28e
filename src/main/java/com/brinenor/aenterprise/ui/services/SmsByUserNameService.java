package com.brinenor.aenterprise.ui.services;

import com.brinenor.aenterprise.ui.response.SmsByUserNameResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Sends an SMS code to the phone of the account.
 */
public interface SmsByUserNameService {

    /**
     * The user name goes as a query parameter, so it shows in the request URL.
     */
    @GET("sms/byUserName")
    Call<SmsByUserNameResponse> getSmsByUserName(@Query("userName") String userName);
}
