package com.brinenor.aenterprise.ui.model;

import android.app.Activity;
import android.content.Intent;

import com.brinenor.aenterprise.util.UIUtils;

/**
 * The end of a capture screen on its forensic: the evidence goes back to the screen that opened
 * it (result 10011, matterjson), or the forensic, left without evidence, is dropped at the server.
 */
public class SaveForinceModel {

    /**
     * Used both as the result code here and as the request code in ZFYModel.startinstrument.
     */
    public static final int EVIDENCE_INFO = 10011;

    private Activity activity;
    private int forensicId;

    public SaveForinceModel(Activity activity, int forensicId) {
        this.activity = activity;
        this.forensicId = forensicId;
    }

    public void deleteForince() {
        // Each call makes a new model, and the drop is queued without any result coming back.
        new DeleteForinceModel(activity).deleteForince(forensicId);
    }

    /** Hands the evidence JSON back and leaves the screen; may be called off the main thread. */
    public void callMatterInfoJsonStr(final String evidenceJson) {
        // Posted to the main thread because the caller may run on another, and the result and
        // finish need the main thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A null or empty JSON keeps the screen open with a toast instead of returning an
                // empty result.
                if (evidenceJson == null || evidenceJson.isEmpty()) {
                    UIUtils.showToast(activity, "证据保存失败");
                    return;
                }
                activity.setResult(EVIDENCE_INFO, new Intent().putExtra("matterjson", evidenceJson));
                activity.finish();
            }
        });
    }
}
