package com.brinenor.aenterprise.listener;

public interface setCallStatus {
    /**
     * Reports a finished recording: the zip of its screenshots (or ""), the time of its first
     * screenshot, else of its start (ms, as text), and the Base64 JSON of its files.
     */
    public void setCallBackFilename(String zipPath, String firstShotTime, String base64Json);
}
