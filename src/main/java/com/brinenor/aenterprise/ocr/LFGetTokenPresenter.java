package com.brinenor.aenterprise.ocr;

import android.app.Activity;

/** Placeholder (owned by [G]): the OCR token, handed straight to the callback. */
public class LFGetTokenPresenter {

    private final GetTokenCallback callback;

    public LFGetTokenPresenter(Activity activity, GetTokenCallback callback) {
        this.callback = callback;
    }

    public void getToken(String type) {
        callback.callback(type);
    }

    public interface GetTokenCallback {
        void callback(String token);
    }
}
