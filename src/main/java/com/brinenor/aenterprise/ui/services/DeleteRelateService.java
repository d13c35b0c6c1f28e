/*
 * Declares one Retrofit POST with no body. The person's id travels only as the personID query
 * parameter.
 */
package com.brinenor.aenterprise.ui.services;

import com.brinenor.aenterprise.ui.response.DelRelatePersonResopnse;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Deletes a testament case's related person.
 */
public interface DeleteRelateService {

    @POST("relatePerson/delete")
    Call<DelRelatePersonResopnse> deleteRelateService(@Query("personID") long personID);
}
