/*
 * Declares the Retrofit calls for identity and enrollment. Two are plain GETs with at most one
 * query, one posts an ActivateAccountRequest as the body, and the two multipart calls send images
 * and fields together in the body as named parts, not as query parameters.
 */
package com.brinenor.aenterprise.ui.services;

import com.brinenor.aenterprise.ui.request.ActivateAccountRequest;
import com.brinenor.aenterprise.ui.response.AddIdentityInfoResponse;
import com.brinenor.aenterprise.ui.response.BaseResponse;
import com.brinenor.aenterprise.ui.response.CompanyEnrollResponse;
import com.brinenor.aenterprise.ui.response.DocResponse;
import com.brinenor.aenterprise.ui.response.OcrTokenResponse;

import okhttp3.MultipartBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * Identity: the ID-card scanner's licence, adding an identity and activating the account, a
 * company's enrollment and the documents it uses. The multipart calls go with the upload instance
 * (plain String parts).
 */
public interface IdentityService {

    /**
     * type is the only parameter and is sent as a query; a null type is left out of the URL.
     */
    @GET("ocr/token")
    Call<OcrTokenResponse> getOcrToken(@Query("type") String type);

    @Multipart
    @POST("user/addIdentityInfo")
    Call<AddIdentityInfoResponse> addIdentityInfo(@Part MultipartBody.Part uploadFile1, @Part MultipartBody.Part uploadFile2,
                                                  @Part MultipartBody.Part uploadBiometric, @Part("uid") long uid,
                                                  @Part("name") String name, @Part("mobile") String mobile,
                                                  @Part("sex") String sex, @Part("birthday") String birthday,
                                                  @Part("address") String address, @Part("certType") int certType,
                                                  @Part("idNo") String idNo);

    @POST("user/activate")
    Call<BaseResponse> activateAccount(@Body ActivateAccountRequest request);

    /**
     * Eight image parts come first, in a fixed order, followed by nine named values. All are
     * positional, so a swapped image or String argument still compiles but sends the wrong part.
     */
    @Multipart
    @POST("company/enroll")
    Call<CompanyEnrollResponse> companyEnroll(@Part MultipartBody.Part uploadFileCorp1, @Part MultipartBody.Part uploadFileCorp2,
                                              @Part MultipartBody.Part uploadFileOper1, @Part MultipartBody.Part uploadFileOper2,
                                              @Part MultipartBody.Part uploadFileBusiLic, @Part MultipartBody.Part uploadFileCorpBiom,
                                              @Part MultipartBody.Part uploadFileOperBiom, @Part MultipartBody.Part uploadFileDaletter,
                                              @Part("registrantRole") String registrantRole, @Part("uid") long uid,
                                              @Part("operName") String operName, @Part("certType") int certType,
                                              @Part("operCertNo") String operCertNo, @Part("agentName") String agentName,
                                              @Part("agentNo") String agentNo, @Part("companyName") String companyName,
                                              @Part("companyCode") String companyCode);

    @GET("company/doc")
    Call<DocResponse> getDoc();
}
