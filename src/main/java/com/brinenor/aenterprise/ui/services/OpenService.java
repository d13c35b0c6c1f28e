package com.brinenor.aenterprise.ui.services;

import com.brinenor.aenterprise.ui.response.OpenServiceRponse;

import io.reactivex.Observable;
import retrofit2.Call;
import retrofit2.http.GET;

/**
 * The service packages on sale: those that open the account's service, and those of phone
 * recording (电话留证).
 */
public interface OpenService {

    /**
     * Returns an RxJava Observable, while openYDLYservice returns a Call; both read the same
     * response type.
     */
    @GET("account/packages/open")
    Observable<OpenServiceRponse> openservice();

    @GET("account/packages/record")
    Call<OpenServiceRponse> openYDLYservice();
}
