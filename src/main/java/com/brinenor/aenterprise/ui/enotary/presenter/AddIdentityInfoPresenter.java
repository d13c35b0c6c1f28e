/*
 * Sends the identity upload as one multipart request through IdentityService on the upload client.
 * The three file parts and the card fields are passed in the order the service method declares. A
 * parsed body goes to addIdentityInfoSuccess, and every other outcome goes to
 * addIdentityInfoFailure.
 */
package com.brinenor.aenterprise.ui.enotary.presenter;

import com.brinenor.aenterprise.base.OkHttpUtils;
import com.brinenor.aenterprise.ui.enotary.contract.AddIdentityInfoContract;
import com.brinenor.aenterprise.ui.response.AddIdentityInfoResponse;
import com.brinenor.aenterprise.ui.services.IdentityService;

import okhttp3.MultipartBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * Uploads the account's identity (ID card sides, face, the card's fields); the answer, or what
 * failed, goes to the view on the main thread.
 */
public class AddIdentityInfoPresenter {

    private final AddIdentityInfoContract.View view;

    public AddIdentityInfoPresenter(AddIdentityInfoContract.View view) {
        this.view = view;
    }

    /**
     * The parts are built by the caller and only forwarded here, so their form field names and
     * media types are set where they are created. The text and number fields are positional: two
     * strings swapped by a caller still compile but send the wrong values.
     */
    public void addIdentityInfo(MultipartBody.Part uploadFile1, MultipartBody.Part uploadFile2, MultipartBody.Part uploadBiometric,
                                long uid, String name, String mobile, String sex, String birthday, String address,
                                int certType, String idNo) {
        OkHttpUtils.getUploadInstance().create(IdentityService.class)
                .addIdentityInfo(uploadFile1, uploadFile2, uploadBiometric, uid, name, mobile, sex, birthday, address, certType, idNo)
                .enqueue(new Callback<AddIdentityInfoResponse>() {
                    @Override
                    public void onResponse(Call<AddIdentityInfoResponse> call, Response<AddIdentityInfoResponse> response) {
                        // Only the body's presence is checked; the view must read the server's own
                        // result code from the response.
                        if (response.body() != null) {
                            view.addIdentityInfoSuccess(response.body());
                        } else {
                            view.addIdentityInfoFailure(new HttpException(response));
                        }
                    }

                    @Override
                    public void onFailure(Call<AddIdentityInfoResponse> call, Throwable t) {
                        view.addIdentityInfoFailure(t);
                    }
                });
    }
}
