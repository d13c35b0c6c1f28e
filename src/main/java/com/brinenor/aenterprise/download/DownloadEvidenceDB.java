package com.brinenor.aenterprise.download;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * The download record of one evidence file, found by its download URL
 * (SeverConfig.APP_HOST + "dataFile/range/downLoadPath?path=" + the server path).
 */
@Table(name = "DownloadEvidence")
public class DownloadEvidenceDB {

    /** 下载中 */
    public static final String DOWNLOADING = "1";
    /** 已下载完 */
    public static final String FINISHED = "2";
    /** 已暂停：可继续下载 */
    public static final String PAUSED = "3";

    /**
     * Made by the database. The download code finds rows by downloadurl, never by this id.
     */
    @Column(name = "id", isId = true, autoGen = true)
    private int id;
    /**
     * The download code finds rows by this value. Nothing here keeps it unique, so an update by
     * URL changes every row with that URL.
     */
    @Column(name = "downloadurl")
    private String downloadurl;
    /** "1" downloading, "3" paused. */
    @Column(name = "downloadStatus")
    private String downloadStatus;
    /**
     * True while queued, running or paused. Set to false only once the download has finished.
     */
    @Column(name = "isdownload")
    private boolean isdownload;
    /** The file's size on the server, in bytes. */
    @Column(name = "serverFilesize")
    private long serverFilesize;
    /** The server's log of this download, which the check of the downloaded file names. */
    @Column(name = "logId")
    private long logId;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getDownloadurl() {
        return downloadurl;
    }

    public void setDownloadurl(String downloadurl) {
        this.downloadurl = downloadurl;
    }

    public String getDownloadStatus() {
        return downloadStatus;
    }

    public void setDownloadStatus(String downloadStatus) {
        this.downloadStatus = downloadStatus;
    }

    public boolean isIsdownload() {
        return isdownload;
    }

    public void setIsdownload(boolean isdownload) {
        this.isdownload = isdownload;
    }

    /**
     * DownloadFileManager compares this with the local file's length to decide whether a download
     * is finished.
     */
    public long getServerFilesize() {
        return serverFilesize;
    }

    public void setServerFilesize(long serverFilesize) {
        this.serverFilesize = serverFilesize;
    }

    public long getLogId() {
        return logId;
    }

    public void setLogId(long logId) {
        this.logId = logId;
    }
}
