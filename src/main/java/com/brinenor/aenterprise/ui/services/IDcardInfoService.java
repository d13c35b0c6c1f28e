package com.brinenor.aenterprise.ui.services;

import com.brinenor.aenterprise.ui.response.IdcardInfoResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * What an 18-character ID number tells: birthday, sex and province.
 */
public interface IDcardInfoService {

    /**
     * idNumber must be the 18-character number; the server works out birthday, sex and province
     * from it.
     */
    @GET("idcard/info")
    Call<IdcardInfoResponse> getIDcardInfo(@Query("idNumber") String idNumber);
}
