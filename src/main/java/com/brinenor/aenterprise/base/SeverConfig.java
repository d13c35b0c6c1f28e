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
    /** Beside it, "host:port" of an NTP server that replaces NTP_HOST (the NTP stand-in). */
    public static final String NTP_OVERRIDE_PROPERTY = "aenterprise.ntp";

    public static String notary_code;
    public static String notary_name;

    /** The API server; ends with "/". */
    public static String APP_HOST;
    public static String SAFE_SUPPORT_HOST;
    public static String EASY_HOST;
    public static String WEB_HOST;
    /** The national time service centre's NTP server, "host" or "host:port". */
    public static String NTP_HOST = "ntp.ntsc.ac.cn";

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
    /** The trusted clock (NTP's or the server's, whichever answered last) less the device's, in ms. */
    public static long SeverTimeDifference;
    /** When the last face check returned: device time, and NTP and server time (device time plus the difference). */
    public static long faceVerifylocalTime;
    public static long faceVerifyNtpTime;
    public static long faceVerifyserverTime;
    /** Which face check took the last face image ("LINKFACE" or "TENCENT"); sent with it. */
    public static String faceVerifySource;
    /** An evidence record is being posted; the last post failed its digest check; a download is running. */
    public static boolean isUploadMatter;
    public static boolean isUploadErrorMatter;
    public static boolean isDownloadMatter;
    /** Set while app evidence capture (ScreenRecordService) records. */
    public static boolean isYYQZRecording;

    /** Capture: the evidence files (ends with "/") and the screenshot folders, set at start. */
    public static String FILE_DOWNLOAD;
    public static String CAPTURE_PATH;
    /** The source of the fix time (the evidence sealed at the server). */
    public static String TIME_URL_SOURCE = "互联网授时中心";
    /** The will's testator and the witness, shown in the witness video's statement. */
    public static String willName;
    public static String witnessName;
    /** The last time answer: "E" national time centre (NTP), "C" the server, "A" the device. */
    public static String severTimeType = "A";
    /** The label of the server's time. */
    public static String severTimeSource = "互联网授时中心";
    /** The server's clock less the device's, in ms; and the device time of the last answer. */
    public static long SeverTimeLocal;
    public static long lastSyncTime;

    /**
     * Uses app-specific external storage when it is available and falls back to internal storage
     * when getExternalFilesDir returns null. Both paths end with "/".
     */
    public static void setFilePaths(android.content.Context context) {
        java.io.File root = context.getExternalFilesDir(null);
        if (root == null) {
            root = context.getFilesDir();
        }
        FILE_DOWNLOAD = root.getPath() + "/filedown/";
        CAPTURE_PATH = root.getPath() + "/capture/";
    }

    /**
     * The override is written into notarialInfo itself, before the addresses are copied, so the
     * bean reports the override as well.
     */
    public static void setServerURL(NotarialInfo notarialInfo) {
        String override = System.getProperty(SERVER_OVERRIDE_PROPERTY);
        if (override != null && !override.isEmpty()) {
            notarialInfo.setServer_url(override);
            notarialInfo.setSafe_support_url(override);
            notarialInfo.setEasy_server_url(override);
            notarialInfo.setWeb_url(override);
        }
        // NTP_HOST changes only when the property is set; otherwise it keeps its default or an
        // earlier value.
        String ntp = System.getProperty(NTP_OVERRIDE_PROPERTY);
        if (ntp != null && !ntp.isEmpty()) {
            NTP_HOST = ntp;
        }
        // Taken from notarialInfo as it is; Retrofit's baseUrl requires it to end with "/".
        APP_HOST = notarialInfo.getServer_url();
        SAFE_SUPPORT_HOST = notarialInfo.getSafe_support_url();
        EASY_HOST = notarialInfo.getEasy_server_url();
        WEB_HOST = notarialInfo.getWeb_url();
        notary_name = notarialInfo.getNotary_name();
        notary_code = notarialInfo.getNotary_code();
    }
}
