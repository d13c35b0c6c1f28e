package com.brinenor.aenterprise.util;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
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
}
