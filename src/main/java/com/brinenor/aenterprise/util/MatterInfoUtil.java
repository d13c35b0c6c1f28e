package com.brinenor.aenterprise.util;

import android.content.Context;

import com.brinenor.aenterprise.base.SeverConfig;

/**
 * The matter log's entry of a capture that starts (its type and forensic), and the default time
 * of a capture before a time source answers.
 */
public class MatterInfoUtil {

    private Context context;
    private String eType;
    private int forensicId;

    public MatterInfoUtil(Context context, String eType, int forensicId) {
        this.context = context;
        this.eType = eType;
        this.forensicId = forensicId;
    }

    public void getlocaltionInfo() {
        // The log is set before the append, so the line, e.g. "<eType> forensicId=12", goes into
        // the matter log.
        FileUtil.setMatterInfoLog(context);
        FileUtil.setAppendFile(eType + " forensicId=" + forensicId, "取证开始：");
    }

    /** Now, by the device's clock corrected with the last known difference to the trusted time. */
    public static String getStartOrEndTime() {
        // With the device at 1,000,000 ms and a difference of -2,000, this formats 998,000.
        return DateUtils.stampToDate(String.valueOf(System.currentTimeMillis() + SeverConfig.SeverTimeDifference));
    }
}
