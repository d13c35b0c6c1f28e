package com.brinenor.aenterprise.fixmatter;

import android.app.Activity;

import com.brinenor.aenterprise.bean.MattersEvidence;

import org.xutils.ex.DbException;

/**
 * 处理接口返回时间戳问题: evidence still to be uploaded whose time-sign request failed at the
 * interface (it keeps the literal "timesign") gets its time sign from the server. A record the
 * server does not sign stays as it was for the next start.
 */
public class FixErrorNoTimeSign {

    /** The caller's screen; the repair works on the app's database and server alone. */
    public FixErrorNoTimeSign(Activity activity) {
    }

    /**
     * Run this off the main thread, since TimeSignFix.sign makes one synchronous server call per
     * record.
     */
    public void doTimeSign() {
        try {
            for (MattersEvidence matter : TimeSignFix.waitingForUpload()) {
                // Only the failed marker is handled here. Records with no time sign at all are
                // left to FixMatterNoTimeSign.
                if (TimeSignFix.FAILED_TIMESIGN.equals(matter.getTimesign())) {
                    TimeSignFix.sign(matter);
                }
            }
        } catch (DbException e) {
            // If the records cannot be read, nothing is repaired and the caller is not told.
            e.printStackTrace();
        }
    }
}
