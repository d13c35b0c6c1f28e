/*
 * Declares the Retrofit calls for the account's ledger and its payment orders. Each call posts one
 * request object as the body.
 */
package com.brinenor.aenterprise.ui.services;

import com.brinenor.aenterprise.ui.request.AssetFlowRequest;
import com.brinenor.aenterprise.ui.request.RechargeRequest;
import com.brinenor.aenterprise.ui.response.AssetFlowResponse;
import com.brinenor.aenterprise.ui.response.RechargeResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The account's ledger, and the WeChat Pay orders of top-ups and packages.
 */
public interface AccountService {

    @POST("account/assetFlow")
    Call<AssetFlowResponse> getAssetFlow(@Body AssetFlowRequest request);

    /**
     * The RechargeResponse's data carries the order values that the payment needs.
     */
    @POST("account/recharge")
    Call<RechargeResponse> recharge(@Body RechargeRequest request);
}
