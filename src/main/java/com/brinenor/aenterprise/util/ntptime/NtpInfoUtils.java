package com.brinenor.aenterprise.util.ntptime;

import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brinenor.aenterprise.BaseApplication;
import com.brinenor.aenterprise.bean.MattersEvidence;
import com.brinenor.aenterprise.bean.TimeDataBean;
import com.brinenor.aenterprise.bean.TimeInfo;
import com.brinenor.aenterprise.bean.TimeLogDataBean;
import com.brinenor.aenterprise.util.DateUtils;

import org.xutils.common.util.KeyValue;
import org.xutils.db.sqlite.WhereBuilder;

import java.nio.charset.StandardCharsets;

/**
 * The time rows of the evidence: each row (TimeDataBean, by formatTime) holds the Base64 JSON of
 * its time, to which the later events of the capture (end, fix, upload, face check) are added
 * with their server, trusted and device times.
 */
public class NtpInfoUtils {

    /** Adds the event's times to the row of formatTime (the capture's start time). */
    public static void updateTimeInfoDB(String field, String formatTime, long serverTime, long ntpTime, long localTime) {
        try {
            // Without a row for formatTime nothing changes. Errors are only printed.
            TimeDataBean row = BaseApplication.dbManager.selector(TimeDataBean.class).where("formatTime", "=", formatTime).findFirst();
            if (row == null) {
                return;
            }
            // The stored JSON is Base64 (NO_WRAP) of UTF-8. It is decoded, changed and stored
            // again whole.
            JSONObject json = JSON.parseObject(decode(row.getTimeJson()));
            JSONObject event = new JSONObject();
            event.put("serverTime", serverTime);
            event.put("ntpTime", ntpTime);
            event.put("localTime", localTime);
            // A second event of the same field replaces the first.
            json.put(field, event);
            BaseApplication.dbManager.update(TimeDataBean.class, WhereBuilder.b("formatTime", "=", formatTime),
                    new KeyValue("timeJson", encode(json.toJSONString())));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Keeps a row for a time no source gave (the device's), unless one is kept already. */
    public static void setTimeinfo(String formatTime) {
        TimeInfo info = new TimeInfo();
        info.setFormatTime(formatTime);
        info.setTimes(DateUtils.dateToStamp(formatTime));
        info.setTimeSouce(NtpTimeUtils.SOURCE_DEVICE);
        info.setTimeType("A");
        // An existing row for this formatTime is left as it is.
        NtpTimeUtils.saveTimeInfoToDB(info);
    }

    /** Logs how the time of formatTime was taken (the answer's time code). */
    public static void setTimeLoginfo(String timeType, String formatTime, int timeCode) {
        JSONObject log = new JSONObject();
        log.put("timeType", timeType);
        log.put("formatTime", formatTime);
        log.put("timeCode", timeCode);
        log.put("localTime", DateUtils.getlocalTime());
        // A new log row is saved on each call; formatTime is not unique here.
        TimeLogDataBean row = new TimeLogDataBean();
        row.setFormatTime(formatTime);
        row.setBase64Loginfo(encode(log.toJSONString()));
        try {
            BaseApplication.dbManager.save(row);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** The time JSON of a row kept without one, as the given type ("E" or "A"). */
    public static String callBase64TimeinfoJSon(TimeDataBean row, String type) {
        JSONObject json = new JSONObject();
        json.put("timeType", type);
        json.put("source", row.getSource());
        json.put("formatTime", row.getFormatTime());
        // times is parsed back from formatTime; there is no server time or difference.
        json.put("times", DateUtils.dateToStamp(row.getFormatTime()));
        return encode(json.toJSONString());
    }

    /** The time JSON of an evidence's startTime, endTime or fixTime that has no row. */
    public static String supplementTimeInfoIsNull(MattersEvidence evidence, String which) {
        // Any value of which other than "endTime" or "fixTime" gives the start (crttime).
        String time = evidence.getCrttime();
        String source = evidence.getStartTimeSource();
        if ("endTime".equals(which)) {
            time = evidence.getEndTime();
            source = evidence.getEndTimeSource();
        } else if ("fixTime".equals(which)) {
            time = evidence.getFixtime();
            source = evidence.getFixTimeSource();
        }
        JSONObject json = new JSONObject();
        // "E" only when the source holds the NTP source text; a null source gives "A".
        json.put("timeType", source != null && source.contains(NtpTimeUtils.SOURCE_NTP) ? "E" : "A");
        json.put("source", source);
        json.put("formatTime", time);
        json.put("times", DateUtils.dateToStamp(time));
        return encode(json.toJSONString());
    }

    /**
     * The JSON kept at a row's first save; updateTimeInfoDB adds the later events to it.
     */
    static String timeJson(TimeInfo info) {
        JSONObject json = new JSONObject();
        json.put("timeType", info.getTimeType());
        json.put("source", info.getTimeSouce());
        json.put("formatTime", info.getFormatTime());
        json.put("times", info.getTimes());
        json.put("serverTime", info.getServerTime());
        json.put("lastSyncTime", info.getLastSyncTime());
        json.put("timeDifference", info.getTimeDifference());
        json.put("shot", info.isCreateTime());
        return json.toJSONString();
    }

    static String encode(String text) {
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    /**
     * Must match encode: both use NO_WRAP and UTF-8.
     */
    static String decode(String base64) {
        return new String(Base64.decode(base64, Base64.NO_WRAP), StandardCharsets.UTF_8);
    }
}
