package com.brinenor.aenterprise.ui.services;

import com.brinenor.aenterprise.ui.response.FindRelatePersonResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * One related person of a testament case, with the addresses of the card images.
 */
public interface FindRelateService {

    /**
     * personID as in TestamentInfoResponse.Person; the card images' addresses come back as well.
     */
    @GET("relatePerson/find")
    Call<FindRelatePersonResponse> findRelatePerson(@Query("personID") long personID);
}
