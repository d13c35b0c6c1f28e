package com.brinenor.aenterprise.util;

import android.util.Base64;

/** Placeholder (owned by [I]): Base64 of the picture lists. */
public class QEncodeUtil {

    public static byte[] base64Decode(String text) {
        return Base64.decode(text, Base64.DEFAULT);
    }
}
