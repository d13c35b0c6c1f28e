package com.brinenor.aenterprise.ui.services;

import com.brinenor.aenterprise.ui.response.AddRoleResponse;

import okhttp3.MultipartBody;
import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * Placeholder (owned by [K]): adds a seller or buyer, with the ID card's images, to a forensic.
 */
public interface AddRoleService {

    @Multipart
    @POST("participator/addRole")
    Call<AddRoleResponse> addRole(@Part MultipartBody.Part uploadFile1, @Part MultipartBody.Part uploadFile2, @Part MultipartBody.Part uploadBiometric,
                                  @Query("uid") long uid, @Query("forensicId") int forensicId, @Query("roleIdentity") String roleIdentity,
                                  @Query("idCardNo") String idCardNo, @Query("mobile") String mobile, @Query("name") String name,
                                  @Query("sex") String sex, @Query("birthday") String birthday, @Query("address") String address,
                                  @Query("certType") int certType, @Query("nation") String nation, @Query("validity") String validity,
                                  @Query("issuingAuthority") String issuingAuthority, @Query("infoSource") String infoSource,
                                  @Query("faceVerifySource") String faceVerifySource);
}
