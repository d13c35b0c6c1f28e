/*
 * Records one slice of a file upload for the upload log: how many slices the file is cut into,
 * which slice this is, its MD5 and size, the file's path and size, and a status number.
 */
package com.brinenor.aenterprise.bean;

/** A slice sent, as the upload log records it. */
public class UploadSliceInfoBean {

    /**
     * The slice count and currentSlice are long, while both sizes are held as String, so any
     * arithmetic on the sizes needs parsing first.
     */
    private long sliceAmount;
    private String fileSize;
    private String sliceMd5;
    private String filePath;
    /**
     * A plain int with no named values here; what each number means is fixed by the code that
     * writes the log.
     */
    private int uploadSliceStatus;
    private String sliceSize;
    private long currentSlice;

    public long getSliceAmount() {
        return sliceAmount;
    }

    public void setSliceAmount(long sliceAmount) {
        this.sliceAmount = sliceAmount;
    }

    public String getFileSize() {
        return fileSize;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public String getSliceMd5() {
        return sliceMd5;
    }

    public void setSliceMd5(String sliceMd5) {
        this.sliceMd5 = sliceMd5;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public int getUploadSliceStatus() {
        return uploadSliceStatus;
    }

    public void setUploadSliceStatus(int uploadSliceStatus) {
        this.uploadSliceStatus = uploadSliceStatus;
    }

    public String getSliceSize() {
        return sliceSize;
    }

    public void setSliceSize(String sliceSize) {
        this.sliceSize = sliceSize;
    }

    public long getCurrentSlice() {
        return currentSlice;
    }

    public void setCurrentSlice(long currentSlice) {
        this.currentSlice = currentSlice;
    }
}
