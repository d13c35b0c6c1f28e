package com.brinenor.aenterprise.upload;

/** What an UploadTask reports, on the main thread; filePath is the server path the slices went to. */
public interface UploadTaskListener {

    /**
     * UPloadService clears the record's uploading mark before it passes on onPause,
     * onUploadSuccess or onError.
     */
    void onPause(UploadTask task, String filePath, String msg);

    void onUploadSuccess(UploadTask task, String filePath);

    void onError(UploadTask task, String errorMsg, String filePath);

    /**
     * percent comes as text; chunk is a slice number, counted from 1 as in setChunk.
     */
    void onUploading(UploadTask task, String percent, String filePath, long chunk);
}
