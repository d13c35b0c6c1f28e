// Stand-in for the LinkFace ID-card OCR SDK's LFCardOcr (the SDK can't be had), written from the
// app's calls. init() only keeps the app id and secret. The SDK's camera is a device: the stand-in's
// scan screen (LFCardScanActivity) reads the card that files placed on the device hold, in the
// app's external files' device/ or the folder the system property aenterprise.device names (see
// README): idcard.json (the card's fields), idcard_front.jpg
// (the portrait side) and idcard_back.jpg (the emblem side). The last scan's results are kept here
// under the SDK's result keys.
package cn.linkface.ocr;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public class LFCardOcr {

    /** The card read (an LFIDCard). */
    public static final String KEY_SCAN_RESULT = "com.linkface.card.scanResult";
    /** The image of the card side read (JPEG bytes). */
    public static final String KEY_CARD_BITMAP = "key_standard_card_bitmap";

    private static String appId;
    private static String appSecret;
    private static final Map<String, Object> results = new HashMap<>();

    private LFCardOcr() {
    }

    public static void init(Context context, String appId, String appSecret) {
        LFCardOcr.appId = appId;
        LFCardOcr.appSecret = appSecret;
    }

    /** Where the stand-in's camera looks: the folder the system property aenterprise.device names (set for the start), else <external files>/device/. */
    public static File deviceDir(Context context) {
        String placed = System.getProperty("aenterprise.device");
        return placed != null ? new File(placed) : context.getExternalFilesDir("device");
    }

    /** A result of the last scan, or null. */
    public static Object getReturnResult(String key) {
        synchronized (results) {
            return results.get(key);
        }
    }

    /** The bytes of a file placed on the device. */
    public static byte[] readPlaced(File file) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = new FileInputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        }
        return out.toByteArray();
    }

    static void setReturnResults(Object card, byte[] image) {
        synchronized (results) {
            results.clear();
            results.put(KEY_SCAN_RESULT, card);
            results.put(KEY_CARD_BITMAP, image);
        }
    }
}
