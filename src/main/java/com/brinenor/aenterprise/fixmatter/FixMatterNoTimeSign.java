package com.brinenor.aenterprise.fixmatter;

import android.app.Activity;

import com.brinenor.aenterprise.bean.MattersEvidence;
import com.brinenor.aenterprise.util.StringUtil;

import org.xutils.ex.DbException;

/**
 * 处理保存案件时间戳问题: evidence saved for upload without a time stamp (shown as "固证中") gets its
 * time sign from the server. A record the server does not sign stays as it was for the next start.
 */
public class FixMatterNoTimeSign {

    /** Reports each record the repair tried: fixed is true when its time sign was stored. */
    public interface OnFixMatterStatus {
        void onFixMatterStatus(MattersEvidence matter, boolean fixed);
    }

    /**
     * Static, so one listener serves every instance, and setting it again replaces the previous
     * one.
     */
    private static OnFixMatterStatus fixMatterStatus;

    /** The caller's screen; the repair works on the app's database and server alone. */
    public FixMatterNoTimeSign(Activity activity) {
    }

    /** The listener is called on the repair's background thread; null clears it. */
    public static void setFixMatterStatus(OnFixMatterStatus listener) {
        fixMatterStatus = listener;
    }

    /**
     * Run this off the main thread: each record without a time sign costs one synchronous server
     * call.
     */
    public void doMatterNoTimeSign() {
        try {
            for (MattersEvidence matter : TimeSignFix.waitingForUpload()) {
                // Only null or empty counts here. The failed marker "timesign" is left to
                // FixErrorNoTimeSign.
                if (StringUtil.isNullOrEmpty(matter.getTimesign())) {
                    boolean fixed = TimeSignFix.sign(matter);
                    // The listener is read once into a local, so one cleared from another thread
                    // between the check and the call is never called as null.
                    OnFixMatterStatus listener = fixMatterStatus;
                    if (listener != null) {
                        listener.onFixMatterStatus(matter, fixed);
                    }
                }
            }
        } catch (DbException e) {
            // A failed read ends the repair without any listener call.
            e.printStackTrace();
        }
    }
}
