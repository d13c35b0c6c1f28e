/*
 * Wraps three calls for the real-estate case screen. getBDCMatterInfo turns a Retrofit answer into
 * the LoadDataListener outcome: a missing body, a nonzero retCode or a network failure become
 * loadFailure. getforensicLetterUrl reuses it and acts on the result itself, opening the letter
 * screen or showing a toast. modifyIdentityInfo uploads a face image for one person of the case
 * and follows the same outcome rules.
 */
package com.brinenor.aenterprise.ui.model;

import android.app.Activity;
import android.content.Intent;

import com.brinenor.aenterprise.base.OkHttpUtils;
import com.brinenor.aenterprise.listener.LoadDataListener;
import com.brinenor.aenterprise.ui.evidencedetail.RegDelegateAuthLetterActivity;
import com.brinenor.aenterprise.ui.request.GetBUCMatterInfoRequest;
import com.brinenor.aenterprise.ui.response.BDCMattersInfoResponse;
import com.brinenor.aenterprise.ui.response.ParticipatorRnaResponse;
import com.brinenor.aenterprise.ui.services.ParticipatorRnaService;
import com.brinenor.aenterprise.ui.services.RealestateService;
import com.brinenor.aenterprise.util.StringUtil;
import com.brinenor.aenterprise.util.UIUtils;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The server side of the real-estate case screen: the case itself, its evidence letter, and the
 * face check of a seller or buyer done again.
 */
public class RealestateDetailModel {

    private Activity activity;

    public RealestateDetailModel(Activity activity) {
        this.activity = activity;
    }

    public void getBDCMatterInfo(GetBUCMatterInfoRequest request, final LoadDataListener<BDCMattersInfoResponse> listener) {
        OkHttpUtils.getJsonInstance().create(RealestateService.class).getBDCMatterInfo(request).enqueue(new Callback<BDCMattersInfoResponse>() {
            @Override
            public void onResponse(Call<BDCMattersInfoResponse> call, Response<BDCMattersInfoResponse> response) {
                BDCMattersInfoResponse body = response.body();
                if (body == null) {
                    // No parsed body: the message is whatever StringUtil.printErrorLog builds from
                    // the raw response.
                    listener.loadFailure(StringUtil.printErrorLog(response));
                } else if (body.getRetCode() != 0) {
                    listener.loadFailure(body.getRetMsg());
                } else {
                    listener.loadSuccess(body);
                }
            }

            @Override
            public void onFailure(Call<BDCMattersInfoResponse> call, Throwable t) {
                // The Throwable is dropped; every transport failure shows the same fixed text.
                listener.loadFailure("网络连接失败");
            }
        });
    }

    /** Asks for the case again: the letter opens once it is made, else the user is told it is not yet. */
    public void getforensicLetterUrl(GetBUCMatterInfoRequest request) {
        getBDCMatterInfo(request, new LoadDataListener<BDCMattersInfoResponse>() {
            @Override
            public void loadSuccess(BDCMattersInfoResponse response) {
                BDCMattersInfoResponse.Data data = response.getData();
                // Only the letter URL decides whether the screen opens; the image URL is passed
                // along as it is, even if empty.
                if (StringUtil.isNullOrEmpty(data.getForensicLetterUrl())) {
                    UIUtils.showToast(activity, "存证函暂未生成");
                    return;
                }
                Intent intent = new Intent(activity, RegDelegateAuthLetterActivity.class);
                intent.putExtra("regDelegateAuthLetter", data.getForensicLetterImgUrl());
                intent.putExtra("forensicLetterUrl", data.getForensicLetterUrl());
                intent.putExtra("issave", true);
                activity.startActivity(intent);
            }

            @Override
            public void loadFailure(String message) {
                // A failure of the case query ends here as a toast; the caller hears nothing.
                UIUtils.showToast(activity, message);
            }
        });
    }

    /** The face check of a person of the case again, with the face image at facePath. */
    public void modifyIdentityInfo(String facePath, int personInfoId, int forensicId, final LoadDataListener<ParticipatorRnaResponse> listener) {
        // OkHttp reads the file when it writes the request, not here, so the image at facePath
        // must still exist until the call is sent.
        File file = new File(facePath);
        // Sent as the biometricFile form part under the file's own name, labelled image/jpeg
        // whatever the file holds.
        MultipartBody.Part face = MultipartBody.Part.createFormData("biometricFile", file.getName(), RequestBody.create(MediaType.parse("image/jpeg"), file));
        OkHttpUtils.getJsonInstance().create(ParticipatorRnaService.class).participatorRna(face, personInfoId, forensicId, false).enqueue(new Callback<ParticipatorRnaResponse>() {
            @Override
            public void onResponse(Call<ParticipatorRnaResponse> call, Response<ParticipatorRnaResponse> response) {
                ParticipatorRnaResponse body = response.body();
                if (body == null) {
                    // Same outcome rules as getBDCMatterInfo.
                    listener.loadFailure(StringUtil.printErrorLog(response));
                } else if (body.getRetCode() != 0) {
                    listener.loadFailure(body.getRetMsg());
                } else {
                    listener.loadSuccess(body);
                }
            }

            @Override
            public void onFailure(Call<ParticipatorRnaResponse> call, Throwable t) {
                listener.loadFailure("网络连接失败");
            }
        });
    }
}
