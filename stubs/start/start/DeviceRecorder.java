package start;

import android.media.MediaRecorder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaRecorder;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * Stands in for what the phone's MediaRecorder records in the start: once it starts, its output
 * file holds video.mp4 of the device folder when it has a video source (the camera, the screen),
 * audio.m4a when it records sound only. Without the file it records nothing.
 */
@Implements(MediaRecorder.class)
public class DeviceRecorder extends ShadowMediaRecorder {

    private boolean video;

    @Implementation
    @Override
    protected void setVideoSource(int source) {
        // Stays set after reset(), unlike MediaRecorder, whose reset clears the sources.
        video = true;
        super.setVideoSource(source);
    }

    @Implementation
    @Override
    protected void start() {
        super.start();
        File recorded = AppStart.device(video ? "video.mp4" : "audio.m4a");
        if (recorded.isFile() && getOutputPath() != null) {
            try {
                Files.copy(recorded.toPath(), new File(getOutputPath()).toPath(), StandardCopyOption.REPLACE_EXISTING);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    }
}
