package com.brinenor.aenterprise.util.ntptime;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.brinenor.aenterprise.BaseApplication;
import com.brinenor.aenterprise.base.OkHttpUtils;
import com.brinenor.aenterprise.base.SeverConfig;
import com.brinenor.aenterprise.bean.TimeDataBean;
import com.brinenor.aenterprise.bean.TimeInfo;
import com.brinenor.aenterprise.listener.LoadDataListener;
import com.brinenor.aenterprise.ui.response.ServerTimeResponse;
import com.brinenor.aenterprise.ui.services.CaptureService;
import com.brinenor.aenterprise.util.DateUtils;
import com.brinenor.aenterprise.util.NetworkUtil;

import org.apache.commons.net.ntp.NTPUDPClient;

import java.net.InetAddress;

import retrofit2.Response;

/**
 * The trusted time of a capture's start and end. It asks the national time centre's NTP server
 * (SeverConfig.NTP_HOST), then the server's time; the answer keeps the difference to the device's
 * clock (SeverConfig.SeverTimeDifference). Time code 0: a source answered; 1: none did, the
 * device's (corrected) time is used; 2: the device's clock is too far off to capture. Each answer
 * is kept as a time row (TimeDataBean) and comes back on the main thread.
 */
public class NtpTimeUtils {

    /** The widest difference between the device's clock and the trusted time that still captures. */
    public static final long MAX_CLOCK_OFFSET = 10 * 60 * 1000L;
    /**
     * These texts are stored as sources and matched with contains, so changing them stops older
     * rows from matching.
     */
    public static final String SOURCE_NTP = "国家授时中心";
    public static final String SOURCE_DEVICE = "取证设备时间(断网)";
    /**
     * NTP timeout in ms.
     */
    private static final int TIMEOUT = 3000;

    private static Context context;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /**
     * askTime reads this static context, so an instance must be built once before getNtpTime.
     */
    public NtpTimeUtils(Context context) {
        NtpTimeUtils.context = context.getApplicationContext();
    }

    /** isStart: whether the time starts the capture (kept in its row). */
    public static void getNtpTime(final boolean isStart, final LoadDataListener<TimeInfo> listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final TimeInfo info = askTime();
                // Saved before the update because updateTimeInfoDB does nothing without a row for
                // this formatTime.
                saveTimeInfoToDB(info);
                NtpInfoUtils.updateTimeInfoDB(isStart ? "startTime" : "endTime", info.getFormatTime(),
                        info.getServerTime(), info.getTimes(), DateUtils.getlocalTime());
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.loadSuccess(info);
                    }
                });
            }
        }).start();
    }

    private static TimeInfo askTime() {
        // The device time is read once; every time below is this plus an offset.
        long local = System.currentTimeMillis();
        Long offset = null;
        String type = "A";
        // NTP comes first and the server only when NTP fails. Without a network neither is asked,
        // and the type stays "A".
        if (NetworkUtil.isNetworkConnected(context)) {
            offset = ntpOffset();
            if (offset != null) {
                type = "E";
            } else {
                offset = serverOffset();
                if (offset != null) {
                    type = "C";
                    // Set only when the server answers. For an NTP answer, serverTime below uses
                    // the last value kept.
                    SeverConfig.SeverTimeLocal = offset;
                }
            }
        }
        TimeInfo info = new TimeInfo();
        info.setTimeType(type);
        if (offset == null) {
            info.setTimeCode(1);
            // No source answered: the device time is corrected by the last known difference, and
            // the last sync time is kept unchanged.
            info.setTimes(local + SeverConfig.SeverTimeDifference);
            info.setTimeSouce(SOURCE_DEVICE);
            info.setLastSyncTime(SeverConfig.lastSyncTime);
            info.setTimeDifference(SeverConfig.SeverTimeDifference);
            info.setServerTime(0);
        } else {
            SeverConfig.SeverTimeDifference = offset;
            SeverConfig.severTimeType = type;
            SeverConfig.lastSyncTime = local;
            // Code 2 when the offset is over 10 min: 600,001 ms gives 2, 600,000 still 0. The
            // difference is stored either way.
            info.setTimeCode(Math.abs(offset) > MAX_CLOCK_OFFSET ? 2 : 0);
            info.setTimes(local + offset);
            info.setTimeSouce("E".equals(type) ? SOURCE_NTP : SeverConfig.severTimeSource);
            info.setLastSyncTime(local);
            info.setTimeDifference(offset);
            info.setServerTime(local + SeverConfig.SeverTimeLocal);
        }
        info.setFormatTime(DateUtils.stampToDate(String.valueOf(info.getTimes())));
        // Logged only when no source answered.
        if (offset == null) {
            NtpInfoUtils.setTimeLoginfo(type, info.getFormatTime(), info.getTimeCode());
        }
        return info;
    }

    /** NTP's clock less the device's, or null when the NTP server does not answer. */
    private static Long ntpOffset() {
        String host = SeverConfig.NTP_HOST;
        int port = NTPUDPClient.DEFAULT_PORT;
        // The host may carry ":port"; colon > 0 ignores a leading colon.
        int colon = host.lastIndexOf(':');
        if (colon > 0) {
            port = Integer.parseInt(host.substring(colon + 1));
            host = host.substring(0, colon);
        }
        NTPUDPClient client = new NTPUDPClient();
        client.setDefaultTimeout(TIMEOUT);
        try {
            client.open();
            org.apache.commons.net.ntp.TimeInfo answer = client.getTime(InetAddress.getByName(host), port);
            // The offset is valid only after computeDetails.
            answer.computeDetails();
            return answer.getOffset();
        } catch (Exception e) {
            return null;
        } finally {
            // Closed on every path, timeouts included.
            client.close();
        }
    }

    /** The server's clock less the device's, or null when the server does not answer. */
    private static Long serverOffset() {
        try {
            long asked = System.currentTimeMillis();
            Response<ServerTimeResponse> response = OkHttpUtils.getJsonInstance().create(CaptureService.class).getServerTime().execute();
            long answered = System.currentTimeMillis();
            ServerTimeResponse body = response.body();
            // A non-zero retCode counts the same as no answer.
            if (body == null || body.getRetCode() != 0) {
                return null;
            }
            // The midpoint of the request makes up for the round trip: asked 1000, answered 1400,
            // server 5000 gives 5000 − 1200 = 3800.
            return body.getData() - (asked + answered) / 2;
        } catch (Exception e) {
            return null;
        }
    }

    /** Keeps the time as the row of its formatTime, unless one is kept already. */
    public static void saveTimeInfoToDB(TimeInfo info) {
        try {
            // The first row for a formatTime is kept; later times that format the same are
            // dropped.
            if (BaseApplication.dbManager.selector(TimeDataBean.class).where("formatTime", "=", info.getFormatTime()).findFirst() != null) {
                return;
            }
            TimeDataBean row = new TimeDataBean();
            row.setFormatTime(info.getFormatTime());
            row.setSource(info.getTimeSouce());
            row.setTimeType(info.getTimeType());
            row.setTimeJson(NtpInfoUtils.encode(NtpInfoUtils.timeJson(info)));
            BaseApplication.dbManager.save(row);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
