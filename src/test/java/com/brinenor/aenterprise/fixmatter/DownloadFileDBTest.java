/*
 * Saves one download record with status "1" and the isdownload flag set, runs
 * DownloadFileDB.setdownloadStatus, then reads the record back by its URL and expects status "3"
 * with the flag still set.
 */
package com.brinenor.aenterprise.fixmatter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.brinenor.aenterprise.BaseApplication;
import com.brinenor.aenterprise.download.DownloadEvidenceDB;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DownloadFileDBTest {

    @Test
    public void aDownloadLeftRunningIsPausedSoItCanBeResumed() throws Exception {
        // Emptying the table first means findFirst by URL can only return the record saved here.
        BaseApplication.dbManager.delete(DownloadEvidenceDB.class);
        DownloadEvidenceDB download = new DownloadEvidenceDB();
        download.setDownloadurl("http://127.0.0.1/dataFile/range/downLoadPath?path=/a/LX1.mp4");
        download.setDownloadStatus("1");
        download.setIsdownload(true);
        download.setServerFilesize(4096);
        BaseApplication.dbManager.save(download);

        // The activity is built but never set up, so none of its lifecycle runs before
        // setdownloadStatus rewrites the stored rows.
        new DownloadFileDB(Robolectric.buildActivity(Activity.class).get()).setdownloadStatus();

        DownloadEvidenceDB stored = BaseApplication.dbManager.selector(DownloadEvidenceDB.class)
                .where("downloadurl", "=", download.getDownloadurl()).findFirst();
        assertEquals("3", stored.getDownloadStatus());
        assertTrue(stored.isIsdownload());
    }
}
