package com.brinenor.aenterprise.ui.services;

import com.brinenor.aenterprise.ui.response.TestamentInfoResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * A testament case with its related persons and witnesses.
 */
public interface TestamentService {

    /**
     * forensicId goes as a query parameter; each call fetches one whole case.
     */
    @GET("testament/info")
    Call<TestamentInfoResponse> getTestamentInfo(@Query("forensicId") int forensicId);
}
