/*
 * Declares the Retrofit calls of the real-estate case; each one posts a single request object as
 * the body.
 */
package com.brinenor.aenterprise.ui.services;

import com.brinenor.aenterprise.ui.request.DeleteParticipatorRequest;
import com.brinenor.aenterprise.ui.request.GetBUCMatterInfoRequest;
import com.brinenor.aenterprise.ui.request.ModifyBUCMatterInfoRequest;
import com.brinenor.aenterprise.ui.response.BDCMattersInfoResponse;
import com.brinenor.aenterprise.ui.response.BaseResponse;
import com.brinenor.aenterprise.ui.response.ModifyMattersInfoResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * What the real-estate transfer case screen asks the server.
 */
public interface RealestateService {

    /**
     * submitBDCMatter takes the same request type, so one object can serve both calls.
     */
    @POST("realestate/info")
    Call<BDCMattersInfoResponse> getBDCMatterInfo(@Body GetBUCMatterInfoRequest request);

    /**
     * Saves the edited fields; the reply adds nothing to the base fields.
     */
    @POST("realestate/modify")
    Call<ModifyMattersInfoResponse> modifyBDCMatterInfo(@Body ModifyBUCMatterInfoRequest request);

    /** Hands the case in for review. */
    @POST("realestate/submit")
    Call<BaseResponse> submitBDCMatter(@Body GetBUCMatterInfoRequest request);

    /**
     * Removes a person from the case; the reply carries only the base fields.
     */
    @POST("realestate/deleteParticipator")
    Call<BaseResponse> deleteParticipator(@Body DeleteParticipatorRequest request);
}
