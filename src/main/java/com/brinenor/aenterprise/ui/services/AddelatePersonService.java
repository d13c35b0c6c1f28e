/*
 * Declares one Retrofit multipart call that adds a related person. The two image parts go in the
 * body, and every other field goes in the URL query.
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
 * Adds a related person to a testament case, with the two card images.
 */
public interface AddelatePersonService {

    /**
     * Unlike AddRoleService there is no face part, forensicId is a long, and the reply reuses
     * AddRoleResponse. Retrofit leaves null String values out of the query, while forensicId,
     * certType and tableId are primitives and are always sent.
     */
    @Multipart
    @POST("relatePerson/add")
    Call<AddRoleResponse> addRelatePerson(@Part MultipartBody.Part uploadFile1, @Part MultipartBody.Part uploadFile2,
                                          @Query("forensicId") long forensicId, @Query("mobile") String mobile, @Query("name") String name,
                                          @Query("certType") int certType, @Query("certNo") String certNo, @Query("certAddress") String certAddress,
                                          @Query("homeAddress") String homeAddress, @Query("relateName") String relateName,
                                          @Query("aliveFlag") String aliveFlag, @Query("benefitFlag") String benefitFlag,
                                          @Query("createTableFlag") String createTableFlag, @Query("remark") String remark,
                                          @Query("tableId") int tableId, @Query("deathDate") String deathDate);
}
