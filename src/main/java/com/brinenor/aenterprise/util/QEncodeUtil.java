package com.brinenor.aenterprise.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/** Base64, as the server takes the time information and gives picture lists. */
public class QEncodeUtil {

    public static String getBase64Encode(String text) {
        // NO_WRAP gives one line with no line breaks.
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    public static byte[] base64Decode(String text) {
        // DEFAULT also accepts input that has line breaks.
        return Base64.decode(text, Base64.DEFAULT);
    }
}
