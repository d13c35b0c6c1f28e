package com.brinenor.aenterprise.util.ntptime;

import android.content.Context;

import com.brinenor.aenterprise.bean.TimeInfo;
import com.brinenor.aenterprise.listener.LoadDataListener;
import com.brinenor.aenterprise.util.DateUtils;

/** Placeholder (owned by [H]): network time; answers the device's time. */
public class NtpTimeUtils {

    public NtpTimeUtils(Context context) {
    }

    public static void getNtpTime(boolean isStart, LoadDataListener<TimeInfo> listener) {
        TimeInfo info = new TimeInfo();
        info.setTimes(System.currentTimeMillis());
        info.setFormatTime(DateUtils.stampToDate(String.valueOf(info.getTimes())));
        info.setTimeSouce("取证设备时间(断网)");
        info.setTimeCode(1);
        listener.loadSuccess(info);
    }

    public static void saveTimeInfoToDB(TimeInfo info) {
    }
}
