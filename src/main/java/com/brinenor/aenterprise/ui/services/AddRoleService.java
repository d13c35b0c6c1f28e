/*
 * Declares two Retrofit multipart calls that add a person to the matter named by forensicId. Both
 * send three image parts in the body and every other field as a query parameter in the URL.
 */
package com.brinenor.aenterprise.ui.services;

import com.brinenor.aenterprise.ui.response.AddRoleResponse;

import okhttp3.MultipartBody;
import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * Adds a person to a matter with the two card images and the face image: a buyer or seller of a
 * real-estate case (roleIdentity 买方/卖方), or a witness of a testament case.
 */
public interface AddRoleService {

    @Multipart
    @POST("participator/addRole")
    Call<AddRoleResponse> addRole(@Part MultipartBody.Part uploadFile1, @Part MultipartBody.Part uploadFile2, @Part MultipartBody.Part uploadBiometric,
                                  @Query("uid") long uid, @Query("forensicId") int forensicId, @Query("roleIdentity") String roleIdentity,
                                  @Query("idCardNo") String idCardNo, @Query("mobile") String mobile, @Query("name") String name,
                                  @Query("sex") String sex, @Query("birthday") String birthday, @Query("address") String address,
                                  @Query("certType") int certType, @Query("nation") String nation, @Query("validity") String validity,
                                  @Query("issuingAuthority") String issuingAuthority, @Query("certSource") String certSource,
                                  @Query("faceVerifySource") String faceVerifySource);

    /**
     * Witness variant: it takes certNo in place of idCardNo, splits the address into certAddress
     * and homeAddress, and adds workUnit and witnessType. It posts to the witness path.
     */
    @Multipart
    @POST("witness/addRole")
    Call<AddRoleResponse> addWitnessRole(@Part MultipartBody.Part uploadFile1, @Part MultipartBody.Part uploadFile2, @Part MultipartBody.Part uploadBiometric,
                                         @Query("uid") long uid, @Query("forensicId") int forensicId, @Query("witnessName") String witnessName,
                                         @Query("certNo") String certNo, @Query("mobile") String mobile, @Query("name") String name,
                                         @Query("sex") String sex, @Query("birthday") String birthday, @Query("certAddress") String certAddress,
                                         @Query("homeAddress") String homeAddress, @Query("certType") int certType, @Query("nation") String nation,
                                         @Query("validity") String validity, @Query("issuingAuthority") String issuingAuthority,
                                         @Query("certSource") String certSource, @Query("workUnit") String workUnit,
                                         @Query("witnessType") String witnessType, @Query("faceVerifySource") String faceVerifySource);
}
