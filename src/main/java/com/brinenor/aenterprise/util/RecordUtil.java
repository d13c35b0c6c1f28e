package com.brinenor.aenterprise.util;

import android.media.MediaRecorder;

import com.brinenor.aenterprise.base.SeverConfig;

import java.io.File;

/**
 * The microphone's recording for audio evidence: an AAC file (LY<stamp>.m4a) in the evidence folder.
 */
public class RecordUtil {

    private MediaRecorder recorder;

    /** Starts recording into a new file and returns its path. */
    public String saveRecordFile() {
        new File(SeverConfig.FILE_DOWNLOAD).mkdirs();
        // The name comes from the device's own clock, not the corrected time.
        String path = SeverConfig.FILE_DOWNLOAD + "LY" + DateUtils.stampCameraToDate(String.valueOf(System.currentTimeMillis())) + ".m4a";
        recorder = new MediaRecorder();
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setOutputFile(path);
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            e.printStackTrace();
            stopMedia();
        }
        return path;
    }

    /** Stops the recording, if one runs. */
    public void stopMedia() {
        if (recorder == null) {
            return;
        }
        // stop throws when no valid data was recorded, e.g. right after start. It is caught so
        // release always runs.
        try {
            recorder.stop();
        } catch (Exception e) {
            e.printStackTrace();
        }
        recorder.release();
        // Cleared so that a second call does nothing.
        recorder = null;
    }
}
