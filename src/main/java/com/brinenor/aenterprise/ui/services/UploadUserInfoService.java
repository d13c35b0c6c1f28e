/*
 * Declares one multipart Retrofit call that posts three image parts and the identity fields in a
 * single request.
 */
package com.brinenor.aenterprise.ui.services;

import com.brinenor.aenterprise.ui.response.UserInfoReponse;

import okhttp3.MultipartBody;
import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * Real-name verification: both sides of the ID card, the face and the card's fields.
 */
public interface UploadUserInfoService {

    /**
     * The three unnamed parts carry the form names and filenames the caller gave them when
     * building each MultipartBody.Part. A null String field is left out by Retrofit, while uid and
     * certType are primitives and are always sent.
     */
    @Multipart
    @POST("user/realName")
    Call<UserInfoReponse> upload(@Part MultipartBody.Part uploadFile1, @Part MultipartBody.Part uploadFile2,
                                 @Part MultipartBody.Part uploadBiometric, @Part("uid") long uid,
                                 @Part("name") String name, @Part("mobile") String mobile, @Part("sex") String sex,
                                 @Part("birthday") String birthday, @Part("address") String address,
                                 @Part("certType") int certType, @Part("idNo") String idNo,
                                 @Part("faceVerifySource") String faceVerifySource);
}
