package com.brinenor.aenterprise.ocr;

import android.app.Activity;
import android.content.Intent;

/** Placeholder (owned by [G]): the ID-card scan's intent and its last result. */
public class OCRViewModel {

    public OCRViewModel(Activity activity) {
    }

    public Intent getScanIdCardIntent(int side, String hint, boolean b, String token) {
        return new Intent();
    }

    public Object getReturnResult(String key) {
        return null;
    }
}
