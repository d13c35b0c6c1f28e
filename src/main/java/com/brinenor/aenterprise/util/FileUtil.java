package com.brinenor.aenterprise.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import com.brinenor.aenterprise.base.SeverConfig;
import com.brinenor.aenterprise.bean.MattersEvidence;
import com.brinenor.aenterprise.ui.forensics.RecordVideoViewActivity;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.RandomAccessFile;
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

    /**
     * Opens the evidence's file on the phone (its local file, or its download): video and audio
     * play in the app's player, other files go to an app that shows them.
     */
    public static void checkMatter(Context context, MattersEvidence matter) {
        File file = StringUtil.isNullOrEmpty(matter.getLocalFile()) ? new File(SeverConfig.FILE_DOWNLOAD + matter.getName()) : new File(matter.getLocalFile());
        if (!file.isFile()) {
            UIUtils.showToast(context, "文件不存在");
            return;
        }
        String extension = MimeTypeMap.getFileExtensionFromUrl(file.getName()).toLowerCase(Locale.ROOT);
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        if (type != null && (type.startsWith("video/") || type.startsWith("audio/"))) {
            context.startActivity(new Intent(context, RecordVideoViewActivity.class).putExtra("recordurl", file.getPath()));
            return;
        }
        Intent view = new Intent(Intent.ACTION_VIEW)
                .setDataAndType(FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file), type == null ? "*/*" : type)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(view);
        } catch (ActivityNotFoundException e) {
            UIUtils.showToast(context, "没有可以打开此文件的应用");
        }
    }

    /** The file's size in bytes, 0 when there is none. */
    public static long getFileSize(String path) {
        return path == null ? 0 : new File(path).length();
    }

    /** Up to length bytes of the file from offset (fewer at its end); empty when it can't be read. */
    public static byte[] getBlock(long offset, File file, int length) {
        try (RandomAccessFile in = new RandomAccessFile(file, "r")) {
            int size = (int) Math.max(0, Math.min(length, in.length() - offset));
            byte[] block = new byte[size];
            in.seek(offset);
            in.readFully(block);
            return block;
        } catch (IOException e) {
            e.printStackTrace();
            return new byte[0];
        }
    }
}
