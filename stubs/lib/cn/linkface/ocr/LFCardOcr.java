// Stand-in for the LinkFace ID-card OCR SDK's LFCardOcr (the SDK can't be had), written from the
// app's calls. init() only keeps the app id and secret; this stand-in does no recognition.
package cn.linkface.ocr;

import android.content.Context;

public class LFCardOcr {

    private static String appId;
    private static String appSecret;

    private LFCardOcr() {
    }

    public static void init(Context context, String appId, String appSecret) {
        LFCardOcr.appId = appId;
        LFCardOcr.appSecret = appSecret;
    }
}
