package com.brinenor.aenterprise.base;

import com.brinenor.aenterprise.bean.NotarialInfo;

/**
 * The app's static configuration: the notary office's server addresses and what the signed-in
 * session holds. Every screen reads it.
 */
public class SeverConfig {

    /**
     * A system property that, when set (by the start command and the tests, never on a device),
     * points every server address at one server, e.g. "http://127.0.0.1:8080/".
     */
    public static final String SERVER_OVERRIDE_PROPERTY = "aenterprise.server";

    public static String notary_code;
    public static String notary_name;

    /** The API server; ends with "/". */
    public static String APP_HOST;
    public static String SAFE_SUPPORT_HOST;
    public static String EASY_HOST;
    public static String WEB_HOST;

    /** The signed-in session, kept at sign-in. */
    public static String SCODE;
    /** This build is the JHYW office's (see BuildConfig.APPLICATION_ID) until a sign-in says otherwise. */
    public static String AppStyle = "JHYW";
    public static String verifyStatus;
    public static String PersionDID;
    public static String isManager;
    public static String USERNAME;

    /** 1 where Home checks for an upgrade (Bugly) when it opens. */
    public static int androidFlag;
    /** Set while app evidence capture (ScreenRecordService) shows its floating window. */
    public static boolean windowsIsShow;
    /** The server's clock less the device's, in ms. */
    public static long SeverTimeDifference;
    /** When the last face check returned: device time, and NTP and server time (device time plus the difference). */
    public static long faceVerifylocalTime;
    public static long faceVerifyNtpTime;
    public static long faceVerifyserverTime;

    /** Placeholder (owned by [H]): where captured evidence files are kept; ends with "/". */
    public static String CAPTURE_PATH = System.getProperty("java.io.tmpdir") + "/aenterprise/";

    /** Placeholder (owned by [G]): which face check ran. */
    public static String faceVerifySource = "LINKFACE";

    public static void setServerURL(NotarialInfo notarialInfo) {
        String override = System.getProperty(SERVER_OVERRIDE_PROPERTY);
        if (override != null && !override.isEmpty()) {
            notarialInfo.setServer_url(override);
            notarialInfo.setSafe_support_url(override);
            notarialInfo.setEasy_server_url(override);
            notarialInfo.setWeb_url(override);
        }
        APP_HOST = notarialInfo.getServer_url();
        SAFE_SUPPORT_HOST = notarialInfo.getSafe_support_url();
        EASY_HOST = notarialInfo.getEasy_server_url();
        WEB_HOST = notarialInfo.getWeb_url();
        notary_name = notarialInfo.getNotary_name();
        notary_code = notarialInfo.getNotary_code();
    }
}
