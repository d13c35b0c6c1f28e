package com.brinenor.aenterprise.fixmatter;

import android.app.Activity;

import com.brinenor.aenterprise.bean.MattersEvidence;
import com.brinenor.aenterprise.util.StringUtil;

import org.xutils.ex.DbException;

/**
 * 处理见证失败时间戳: witness recordings (取证方式 "见证录音录像") still to be uploaded whose time
 * stamp is missing or failed get their time sign from the server. A record the server does not
 * sign stays as it was for the next start.
 */
public class FixWitnessErrorNoTimeSign {

    /** The obtainWay of a witness recording (CamearVideoActivity's eType in witness mode). */
    static final String WITNESS = "见证录音录像";

    /** The caller's screen; the repair works on the app's database and server alone. */
    public FixWitnessErrorNoTimeSign(Activity activity) {
    }

    /**
     * Run this off the main thread, since each matching record makes one synchronous server call.
     */
    public void doTimeSign() {
        try {
            for (MattersEvidence matter : TimeSignFix.waitingForUpload()) {
                String timesign = matter.getTimesign();
                // A witness record also matches one of the other repairs. Once its time sign is
                // stored, it matches none of them on the next read.
                if (WITNESS.equals(matter.getObtainWay())
                        && (StringUtil.isNullOrEmpty(timesign) || TimeSignFix.FAILED_TIMESIGN.equals(timesign))) {
                    TimeSignFix.sign(matter);
                }
            }
        } catch (DbException e) {
            // If the records cannot be read, nothing is repaired and the caller is not told.
            e.printStackTrace();
        }
    }
}
