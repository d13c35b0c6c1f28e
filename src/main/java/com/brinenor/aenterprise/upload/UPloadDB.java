package com.brinenor.aenterprise.upload;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * The slice upload of one local file (uploadurl): whether it is running, its progress (0-100),
 * the server path the slices go to and how many slices the server holds, so an upload resumes.
 */
@Table(name = "UploadInfo")
public class UPloadDB {

    /**
     * Rows are found by uploadurl, the local path, not by this id.
     */
    @Column(name = "id", isId = true)
    private int id;
    @Column(name = "uploadurl")
    private String uploadurl;
    @Column(name = "isupload")
    private boolean isupload;
    /**
     * Runs from 0 to 100; once a record reaches 100, newTask starts the file again from slice 1.
     */
    @Column(name = "progress")
    private int progress;
    /**
     * The server's path for the slices. The local file is uploadurl.
     */
    @Column(name = "filepath")
    private String filepath;
    /**
     * The number of slices the server holds. An upload resumes at sliceCount + 1, but only when
     * filepath is set too.
     */
    @Column(name = "sliceCount")
    private int sliceCount;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUploadurl() {
        return uploadurl;
    }

    public void setUploadurl(String uploadurl) {
        this.uploadurl = uploadurl;
    }

    public boolean isIsupload() {
        return isupload;
    }

    public void setIsupload(boolean isupload) {
        this.isupload = isupload;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public String getFilepath() {
        return filepath;
    }

    public void setFilepath(String filepath) {
        this.filepath = filepath;
    }

    public int getSliceCount() {
        return sliceCount;
    }

    public void setSliceCount(int sliceCount) {
        this.sliceCount = sliceCount;
    }
}
