package com.brinenor.aenterprise.util;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FileUtil {

    private static File matterLog;

    /** The matter log of today, under the app's files: logs/matter-<date>.txt. */
    public static void setMatterInfoLog(Context context) {
        File dir = new File(context.getFilesDir(), "logs");
        dir.mkdirs();
        matterLog = new File(dir, "matter-" + new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date()) + ".txt");
    }

    /** Appends a titled entry, with its time, to the matter log. */
    public static void setAppendFile(String content, String title) {
        if (matterLog == null) {
            return;
        }
        try (FileWriter writer = new FileWriter(matterLog, true)) {
            writer.write(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()) + " " + title + content + "\n");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** Placeholder (owned by [G]): saves a card image ("1" portrait side, "2" emblem side), returns its path. */
    public static String saveFileType(Bitmap bitmap, String type) {
        return null;
    }

    /** Placeholder (owned by [K]): copies an asset of the app to a file. */
    public static void CopyAssets(Context context, String asset, String dest) {
        try (InputStream in = context.getAssets().open(asset); OutputStream out = new FileOutputStream(dest)) {
            byte[] buffer = new byte[8192];
            for (int read; (read = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, read);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
