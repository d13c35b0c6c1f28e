/*
 * Declares the Retrofit calls of the Home tab. Three of them post a request object as the body,
 * one is a GET that takes no parameters, and the face check is multipart.
 */
package com.brinenor.aenterprise.ui.services;

import com.brinenor.aenterprise.ui.request.AssestResquest;
import com.brinenor.aenterprise.ui.request.CreateForensicRequest;
import com.brinenor.aenterprise.ui.request.UsableModeRequest;
import com.brinenor.aenterprise.ui.response.AssestInfoResponse;
import com.brinenor.aenterprise.ui.response.CreateForensicResponse;
import com.brinenor.aenterprise.ui.response.GetZFYISRecordingReponse;
import com.brinenor.aenterprise.ui.response.UsableModelResponse;
import com.brinenor.aenterprise.ui.response.VerifyPersonFaceResopnse;

import okhttp3.MultipartBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * What the Home tab asks the server.
 */
public interface HomeService {

    /**
     * The reply's data is the list of UsableModelBean, read through UsableModelResponse.getData.
     */
    @POST("model/usableList")
    Call<UsableModelResponse> getUsableModel(@Body UsableModeRequest request);

    @POST("forensic/create")
    Call<CreateForensicResponse> createForensic(@Body CreateForensicRequest request);

    @POST("account/assetInfo")
    Call<AssestInfoResponse> getAssestInfo(@Body AssestResquest request);

    /**
     * Sends no parameters. It reads the instrument recording path, which sits beside the start and
     * stop calls in CaptureService.
     */
    @GET("instrument/recording")
    Call<GetZFYISRecordingReponse> getZFYStutas();

    /** The face image and the person it should be; goes with the upload instance (plain String parts). */
    @Multipart
    @POST("face/verifyPerson")
    Call<VerifyPersonFaceResopnse> verifyPersonFace(@Part MultipartBody.Part face, @Part("personDID") String personDID);
}
