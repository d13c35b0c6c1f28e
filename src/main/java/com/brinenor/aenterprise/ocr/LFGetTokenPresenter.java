package com.brinenor.aenterprise.ocr;

import android.app.Activity;

import com.brinenor.aenterprise.base.OkHttpUtils;
import com.brinenor.aenterprise.ui.response.OcrTokenResponse;
import com.brinenor.aenterprise.ui.services.IdentityService;
import com.brinenor.aenterprise.util.StringUtil;
import com.brinenor.aenterprise.util.UIUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fetches a licence token for the ID-card scanner from the server; the callback gets it on the
 * main thread. When none comes the user is told why and nothing is called back.
 */
public class LFGetTokenPresenter {

    private final Activity activity;
    private final GetTokenCallback callback;

    public interface GetTokenCallback {
        void callback(String token);
    }

    public LFGetTokenPresenter(Activity activity, GetTokenCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    /** type: the licence wanted, "idcard_ocr" for the ID-card scanner. */
    public void getToken(String type) {
        // enqueue runs the request in the background. Retrofit on Android calls back on the main
        // thread, so toasts and the callback may touch views.
        OkHttpUtils.getJsonInstance().create(IdentityService.class).getOcrToken(type).enqueue(new Callback<OcrTokenResponse>() {
            @Override
            public void onResponse(Call<OcrTokenResponse> call, Response<OcrTokenResponse> response) {
                OcrTokenResponse body = response.body();
                // No body means an HTTP error status or an answer that could not be read; the
                // error text is shown instead.
                if (body == null) {
                    UIUtils.showToast(activity, StringUtil.printErrorLog(response));
                } else if (body.getRetCode() != 0 || StringUtil.isNullOrEmpty(body.getData())) {
                    UIUtils.showToast(activity, body.getRetMsg());
                } else {
                    callback.callback(body.getData());
                }
            }

            @Override
            public void onFailure(Call<OcrTokenResponse> call, Throwable t) {
                // The failure is only shown, and the caller gets no callback.
                UIUtils.showErrorToast(activity, t);
            }
        });
    }
}
