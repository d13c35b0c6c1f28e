/*
 * Requests the document list from IdentityService on the JSON client, with no arguments, and hands
 * the result to the view. A parsed body goes to showDocSuccess. A null body becomes an
 * HttpException for showDocFailure, and transport or conversion errors pass through unchanged.
 */
package com.brinenor.aenterprise.ui.enotary.presenter;

import com.brinenor.aenterprise.base.OkHttpUtils;
import com.brinenor.aenterprise.ui.enotary.contract.GetDocContract;
import com.brinenor.aenterprise.ui.response.DocResponse;
import com.brinenor.aenterprise.ui.services.IdentityService;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * Fetches the documents a company enrollment uses (the delegation letter's template).
 */
public class GetDocPresenter {

    private final GetDocContract.View view;

    public GetDocPresenter(GetDocContract.View view) {
        this.view = view;
    }

    public void getDoc() {
        // Each getDoc call enqueues its own request, so two calls produce two callbacks.
        OkHttpUtils.getJsonInstance().create(IdentityService.class).getDoc().enqueue(new Callback<DocResponse>() {
            @Override
            public void onResponse(Call<DocResponse> call, Response<DocResponse> response) {
                if (response.body() != null) {
                    view.showDocSuccess(response.body());
                } else {
                    view.showDocFailure(new HttpException(response));
                }
            }

            @Override
            public void onFailure(Call<DocResponse> call, Throwable t) {
                view.showDocFailure(t);
            }
        });
    }
}
