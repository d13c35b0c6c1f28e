package com.brinenor.aenterprise.fixmatter;

import android.app.Activity;

import com.brinenor.aenterprise.BaseApplication;
import com.brinenor.aenterprise.download.DownloadEvidenceDB;

import org.xutils.common.util.KeyValue;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;

/**
 * 下载状态修复: a download still marked as running when the app stopped is paused, so its row
 * offers "继续下载" instead of a progress that never moves.
 */
public class DownloadFileDB {

    /** The caller's screen; the repair works on the app's database alone. */
    public DownloadFileDB(Activity activity) {
    }

    /**
     * Pauses every row still marked as downloading in one update. Call it only while no download
     * is running, or a live download would be paused too.
     */
    public void setdownloadStatus() {
        try {
            BaseApplication.dbManager.update(DownloadEvidenceDB.class,
                    WhereBuilder.b("downloadStatus", "=", DownloadEvidenceDB.DOWNLOADING),
                    new KeyValue("downloadStatus", DownloadEvidenceDB.PAUSED));
        } catch (DbException e) {
            // A failed update is only logged: the rows keep their state and the caller is not
            // told.
            e.printStackTrace();
        }
    }
}
