package com.brinenor.aenterprise.util.ntptime;

import com.brinenor.aenterprise.bean.MattersEvidence;
import com.brinenor.aenterprise.bean.TimeDataBean;

/** Placeholder (owned by [H]): the time rows of the evidence. */
public class NtpInfoUtils {

    public static void updateTimeInfoDB(String field, String formatTime, long serverTime, long ntpTime, long localTime) {
    }

    public static void setTimeinfo(String formatTime) {
    }

    public static void setTimeLoginfo(String timeType, String formatTime, int timeCode) {
    }

    public static String callBase64TimeinfoJSon(TimeDataBean row, String type) {
        return "";
    }

    public static String supplementTimeInfoIsNull(MattersEvidence evidence, String which) {
        return "";
    }
}
