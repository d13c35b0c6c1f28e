package com.brinenor.aenterprise.upload;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.brinenor.aenterprise.BaseApplication;
import com.brinenor.aenterprise.util.StringUtil;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.xutils.common.util.KeyValue;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;

/**
 * Runs the slice uploads of the screens bound to it: newTask builds the UploadTask of a local
 * file, from its first slice or, when the upload record says slices are on the server already,
 * from the next one, and reports its progress to the screen's listener.
 */
public class UPloadService extends Service {

    private final UPloadBinder binder = new UPloadBinder();
    /**
     * One thread, so tasks run one after another in the order newTask was called; a second file
     * waits until the first task's run returns.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private UploadTaskListener screenListener;

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        // shutdown lets the running and queued tasks finish; it only refuses new ones.
        executor.shutdown();
        super.onDestroy();
    }

    public class UPloadBinder extends Binder {

        /** The screen told of the uploads; null when it goes. */
        public void setUploadTaskListener(UploadTaskListener listener) {
            // Read on every callback, so clearing it stops the reports but not the upload.
            screenListener = listener;
        }

        /**
         * Resumes only when the server holds slices, progress is under 100 and a server path is
         * kept. Otherwise it starts at slice 1 with a null path. For example, sliceCount 4,
         * progress 40 and a path set give chunk 5 on that path.
         */
        public void newTask(String localFilePath, long fileSize) throws DbException {
            UPloadDB record = BaseApplication.dbManager.selector(UPloadDB.class).where("uploadurl", "=", localFilePath).findFirst();
            int chunk = 1;
            String serverPath = null;
            if (record == null) {
                record = new UPloadDB();
                record.setUploadurl(localFilePath);
                // Saved before the update below, so that update always finds a row.
                BaseApplication.dbManager.save(record);
            } else if (record.getSliceCount() > 0 && record.getProgress() < 100 && !StringUtil.isNullOrEmpty(record.getFilepath())) {
                chunk = record.getSliceCount() + 1;
                serverPath = record.getFilepath();
            }
            // Marked as uploading before the task is queued; stopped clears the mark when the task
            // pauses, succeeds or fails.
            BaseApplication.dbManager.update(UPloadDB.class, WhereBuilder.b("uploadurl", "=", localFilePath), new KeyValue("isupload", true));
            // one upload at a time: no slice of another is in flight
            UploadTask.cleanShade();
            File file = new File(localFilePath);
            // Both id and url take the local path; stopped finds the row by getUrl, so url has to
            // stay the local path.
            UploadTask task = new UploadTask.Builder()
                    .setId(localFilePath)
                    .setUrl(localFilePath)
                    .setFile(file)
                    .setFileName(file.getName())
                    .setFilePath(serverPath)
                    .setChunk(chunk)
                    .setListener(forward)
                    .build();
            executor.execute(task);
        }
    }

    /** A task that stops (done, paused, failed) is no longer uploading; the screen is told of all. */
    private final UploadTaskListener forward = new UploadTaskListener() {
        // Every callback checks screenListener for null, because the screen may have gone while
        // the task runs.
        @Override
        public void onPause(UploadTask task, String filePath, String msg) {
            stopped(task);
            if (screenListener != null) {
                screenListener.onPause(task, filePath, msg);
            }
        }

        @Override
        public void onUploadSuccess(UploadTask task, String filePath) {
            stopped(task);
            if (screenListener != null) {
                screenListener.onUploadSuccess(task, filePath);
            }
        }

        @Override
        public void onError(UploadTask task, String errorMsg, String filePath) {
            stopped(task);
            if (screenListener != null) {
                screenListener.onError(task, errorMsg, filePath);
            }
        }

        @Override
        public void onUploading(UploadTask task, String percent, String filePath, long chunk) {
            if (screenListener != null) {
                screenListener.onUploading(task, percent, filePath, chunk);
            }
        }
    };

    /**
     * A failed write is only logged, and the row then stays marked as uploading.
     */
    private static void stopped(UploadTask task) {
        try {
            BaseApplication.dbManager.update(UPloadDB.class, WhereBuilder.b("uploadurl", "=", task.getUrl()), new KeyValue("isupload", false));
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
}
