/*
 * Queues evidence downloads on a single worker thread, so they run one at a time, and reports to
 * the listener on the main thread. download marks the row and queues a task. The task's fetch
 * resumes from the file's current length and stops early once pause sets the flag. Then finish
 * compares the file's length with the row's server size to decide the outcome. running and paused
 * are shared between the worker and callers.
 */
package com.brinenor.aenterprise.download;

import android.os.Handler;
import android.os.Looper;

import com.brinenor.aenterprise.BaseApplication;
import com.brinenor.aenterprise.base.SeverConfig;
import com.brinenor.aenterprise.bean.MattersEvidence;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.xutils.common.util.KeyValue;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;

/**
 * Downloads stored evidence files into SeverConfig.FILE_DOWNLOAD, one after the other. A file
 * partly here goes on from its last byte (a "Range" request); its DownloadEvidenceDB row keeps the
 * state the rows show: downloading, paused, finished.
 */
public class DownloadFileManager {

    /** Told on the main thread; url is the file's download URL. */
    public interface OnDownloadListener {
        void onDownloadProgress(String url);

        void onDownloadFinish(String url);

        void onDownloadError(String url, String message);
    }

    /**
     * Progress is reported each time the bytes written in this response cross a multiple of 256
     * KiB.
     */
    private static final long PROGRESS_STEP = 256 * 1024;
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler main = new Handler(Looper.getMainLooper());
    private final OnDownloadListener listener;
    /**
     * URL of the task now on the worker, null between tasks; isDownloading and finish read it from
     * the main thread.
     */
    private volatile String running;
    /**
     * Read by the copy loop before each buffer. Each new task resets it, so a pause sent while
     * nothing runs is lost when the next download starts.
     */
    private volatile boolean paused;

    public DownloadFileManager(OnDownloadListener listener) {
        this.listener = listener;
    }

    public static String downloadUrl(String serverPath) {
        return SeverConfig.APP_HOST + "dataFile/range/downLoadPath?path=" + serverPath;
    }

    /** Where the file of the record goes: its name under FILE_DOWNLOAD. */
    public static File downloadFile(MattersEvidence matter) {
        // FILE_DOWNLOAD and the name are joined by plain string concatenation, so no separator is
        // added here.
        return new File(SeverConfig.FILE_DOWNLOAD + matter.getName());
    }

    public boolean isDownloading(MattersEvidence matter) {
        // False when nothing is running, since equals(null) is false.
        return downloadUrl(matter.getFilepath()).equals(running);
    }

    /** Stops the running download after the bytes in hand; it goes on from there when asked again. */
    public void pause() {
        paused = true;
    }

    /** Queues the record's file; the row (new, or the one given) is marked downloading. */
    public void download(MattersEvidence matter, DownloadEvidenceDB record) throws DbException {
        final String url = downloadUrl(matter.getFilepath());
        // A new row takes the URL and the matter's size. A given row keeps its stored size, which
        // decides completion below.
        if (record == null) {
            record = new DownloadEvidenceDB();
            record.setDownloadurl(url);
            record.setServerFilesize(matter.getFilesize());
        }
        record.setIsdownload(true);
        record.setDownloadStatus(DownloadEvidenceDB.DOWNLOADING);
        BaseApplication.dbManager.saveOrUpdate(record);
        SeverConfig.isDownloadMatter = true;
        final File file = downloadFile(matter);
        final long size = record.getServerFilesize();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                running = url;
                paused = false;
                String error = null;
                try {
                    fetch(url, file, size);
                } catch (IOException e) {
                    error = "下载失败：" + e.getMessage();
                }
                // Cleared before finish so its main-thread check sees this task as over. If the
                // next queued task has already started, running is set again.
                running = null;
                // Done only when the file's length equals the server size. With size 1000, a
                // 1000-byte file counts as finished even after an IOException, and a 600-byte file
                // counts as paused or failed.
                finish(url, error, file.length() == size);
            }
        });
    }

    private void fetch(String url, File file, long size) throws IOException {
        file.getParentFile().mkdirs();
        // Resume point: a file holding 300 bytes sends Range bytes=300-, while a missing or empty
        // file asks for the whole body.
        long from = file.exists() ? file.length() : 0;
        Request.Builder request = new Request.Builder().url(url).header("token", BaseApplication.authToken);
        if (from > 0) {
            request.header("Range", "bytes=" + from + "-");
        }
        OkHttpClient client = new OkHttpClient.Builder()
                .sslSocketFactory(BaseApplication.sslParams.sSLSocketFactory, BaseApplication.sslParams.trustManager).build();
        try (Response response = client.newCall(request.build()).execute()) {
            // 200 means a whole body and 206 the requested range; any other code fails the task.
            if (response.code() != 200 && response.code() != 206) {
                throw new IOException("HTTP " + response.code());
            }
            String logId = response.header("logId");
            if (logId != null) {
                // The server's logId header is stored on the row for this URL, where the later
                // check of the file reads it.
                BaseApplication.dbManager.update(DownloadEvidenceDB.class, WhereBuilder.b("downloadurl", "=", url),
                        new KeyValue("logId", Long.parseLong(logId)));
            }
            // a whole answer (200) starts the file again
            try (InputStream in = response.body().byteStream();
                 FileOutputStream out = new FileOutputStream(file, response.code() == 206)) {
                byte[] buffer = new byte[64 * 1024];
                long written = 0;
                int read;
                // paused is checked before each read, so a pause stops after the buffer in hand is
                // written, and the file can resume from its length.
                while (!paused && (read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    written += read;
                    // True when this read crossed a 256 KiB boundary. With reads of 65536 bytes,
                    // the fourth makes written 262144, and 262144 % 262144 is 0, which is below
                    // 65536. written counts only this response, not the resumed offset.
                    if (written % PROGRESS_STEP < read) {
                        out.flush();
                        progress(url);
                    }
                }
            }
        } catch (DbException e) {
            // A failed row update becomes an IOException, so the task reports it as a download
            // error.
            throw new IOException(e);
        }
    }

    private void progress(final String url) {
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onDownloadProgress(url);
            }
        });
    }

    /** A paused or failed download is marked paused; a finished one after the listener (whose check reads its row). */
    private void finish(final String url, final String error, final boolean done) {
        if (!done) {
            mark(url, DownloadEvidenceDB.PAUSED, true);
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                // Runs after the worker cleared running, so it is false unless the next task has
                // begun.
                SeverConfig.isDownloadMatter = running != null;
                if (done) {
                    listener.onDownloadFinish(url);
                    mark(url, DownloadEvidenceDB.FINISHED, false);
                } else if (error != null) {
                    listener.onDownloadError(url, error);
                } else {
                    // Neither done nor failed means paused: the listener gets a progress call, not
                    // an error.
                    listener.onDownloadProgress(url);
                }
            }
        });
    }

    /**
     * Updates every row with this URL; a database error is printed and not passed on.
     */
    private static void mark(String url, String status, boolean downloading) {
        try {
            BaseApplication.dbManager.update(DownloadEvidenceDB.class, WhereBuilder.b("downloadurl", "=", url),
                    new KeyValue("downloadStatus", status), new KeyValue("isdownload", downloading));
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
}
