package com.brinenor.aenterprise.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.graphics.Bitmap;
import android.content.Intent;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import com.brinenor.aenterprise.base.SeverConfig;
import com.brinenor.aenterprise.bean.MattersEvidence;
import com.brinenor.aenterprise.ui.forensics.RecordVideoViewActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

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

    private static final long MB = 1024L * 1024L;

    /** Whether less than 1 GB is free where the evidence is kept. */
    public static boolean getSDCardAvailSize() {
        return freeSpace() < 1024 * MB;
    }

    /** Whether less than 500 MB is free where the evidence is kept. */
    public static boolean getSDCardAvailSize500() {
        return freeSpace() < 500 * MB;
    }

    private static long freeSpace() {
        return new File(SeverConfig.FILE_DOWNLOAD).getParentFile().getUsableSpace();
    }

    /** A new folder name for a capture's screenshots (under SeverConfig.CAPTURE_PATH). */
    public static String getDirPath() {
        return String.valueOf(System.currentTimeMillis());
    }

    /**
     * Packs the files (photos, screenshots) into one zip, <dir>.zip in the evidence folder, and
     * returns its path; files that are missing are left out, and with none "" is returned.
     */
    public static String readFile(List<String> paths, String dir) {
        new File(SeverConfig.FILE_DOWNLOAD).mkdirs();
        File zip = new File(SeverConfig.FILE_DOWNLOAD + dir + ".zip");
        int packed = 0;
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            byte[] buffer = new byte[8192];
            for (String path : paths) {
                File file = new File(path);
                if (!file.isFile()) {
                    continue;
                }
                out.putNextEntry(new ZipEntry(file.getName()));
                try (FileInputStream in = new FileInputStream(file)) {
                    for (int read; (read = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, read);
                    }
                }
                out.closeEntry();
                packed++;
            }
        } catch (IOException e) {
            e.printStackTrace();
            packed = 0;
        }
        if (packed == 0) {
            zip.delete();
            return "";
        }
        return zip.getPath();
    }

    /** A scanned ID card side, saved as a JPEG under CAPTURE_PATH/idcard/; its path, or null if it can't be written. */
    public static String saveFile(Bitmap bitmap) {
        return saveBitmap(bitmap, "idcard", "card");
    }

    /** A scanned ID card side, type "1" the portrait side and "2" the emblem side; as saveFile. */
    public static String saveFileType(Bitmap bitmap, String type) {
        return saveBitmap(bitmap, "idcard", "card" + type);
    }

    /** An ID card read by OCR for a company enrollment; as saveFile, under CAPTURE_PATH/ocr/. */
    public static String saveOCRBitmap(Bitmap bitmap) {
        return saveBitmap(bitmap, "ocr", "ocr");
    }

    /** A face image a face check took, saved under CAPTURE_PATH/face/; its path, or null if it can't be written. */
    public static String saveFace(byte[] image) {
        File file = newImageFile("face", "face");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(image);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return file.getPath();
    }

    private static File newImageFile(String dir, String prefix) {
        File folder = new File(SeverConfig.CAPTURE_PATH, dir);
        folder.mkdirs();
        return new File(folder, prefix + "_" + System.nanoTime() + ".jpg");
    }

    private static String saveBitmap(Bitmap bitmap, String dir, String prefix) {
        File file = newImageFile(dir, prefix);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return file.getPath();
    }

    /** Makes the folder (and its parents) when it is not there. */
    public static void checkFileExists(String dir) {
        File file = new File(dir);
        if (!file.exists()) {
            file.mkdirs();
        }
    }

    /** Copies an asset of the app to a file. */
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
