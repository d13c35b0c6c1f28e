package com.brinenor.aenterprise.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Times as the evidence records keep them: "yyyy-MM-dd HH:mm:ss" (also the key of the time rows),
 * and a stamp fit for file names.
 */
public class DateUtils {

    private static final String FORMAT = "yyyy-MM-dd HH:mm:ss";

    /** Milliseconds (as text) to "yyyy-MM-dd HH:mm:ss". */
    public static String stampToDate(String millis) {
        // A new SimpleDateFormat on each call, because one instance must not be shared between
        // threads. Uses the device's time zone; text that is not a number throws
        // NumberFormatException.
        return new SimpleDateFormat(FORMAT).format(new Date(Long.parseLong(millis)));
    }

    /** Milliseconds (as text) to a file-name stamp, "yyyyMMddHHmmssSSS". */
    public static String stampCameraToDate(String millis) {
        // 17 digits with milliseconds, so two captures in the same second still get different
        // names.
        return new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date(Long.parseLong(millis)));
    }

    /** "yyyy-MM-dd HH:mm:ss" to milliseconds; 0 when it does not parse. */
    public static long dateToStamp(String date) {
        try {
            // A null date lands in the catch as well, so 0 stands for either a null or an
            // unparsable date.
            return new SimpleDateFormat(FORMAT).parse(date).getTime();
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
    }

    /** The device's time now, in ms. */
    public static long getlocalTime() {
        return System.currentTimeMillis();
    }

    /** The device's time now, "yyyy-MM-dd HH:mm:ss". */
    public static String getCurrentTime() {
        return new SimpleDateFormat(FORMAT).format(new Date());
    }
}
