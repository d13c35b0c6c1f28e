package com.brinenor.aenterprise.listener;

public interface setCallStatus {
    /**
     * Reports a finished file by name and path, together with a status string.
     */
    public void setCallBackFilename(String filename, String filePath,String status);
}
