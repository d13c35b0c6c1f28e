package start;

import android.graphics.BitmapFactory;
import android.hardware.Camera;

import com.otaliastudios.cameraview.CameraView;
import com.otaliastudios.cameraview.PictureResult;
import com.otaliastudios.cameraview.controls.PictureFormat;
import com.otaliastudios.cameraview.size.Size;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowViewGroup;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Files;

/**
 * Stands in for the phone's camera behind CameraView (com.otaliastudios.cameraview) in the start:
 * a picture asked of the view is photo.jpg of the device folder, handed to the view's own
 * callbacks as its camera engine hands a shot, so that its listeners get it on the main thread.
 * Without the file the camera takes nothing. The older camera (android.hardware.Camera, which the
 * video screen shoots its screenshots with) takes the same photo.
 */
@Implements(CameraView.class)
public class DeviceCamera extends ShadowViewGroup {

    @RealObject
    private CameraView view;

    @Implementation
    protected void takePicture() throws Exception {
        File photo = AppStart.device("photo.jpg");
        if (!photo.isFile()) {
            return;
        }
        byte[] jpeg = Files.readAllBytes(photo.toPath());
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length, bounds);
        Constructor<PictureResult.Stub> maker = PictureResult.Stub.class.getDeclaredConstructor();
        maker.setAccessible(true);
        PictureResult.Stub shot = maker.newInstance();
        shot.data = jpeg;
        shot.format = PictureFormat.JPEG;
        shot.size = new Size(bounds.outWidth, bounds.outHeight);
        shot.facing = view.getFacing();
        Field callbacks = CameraView.class.getDeclaredField("mCameraCallbacks");
        callbacks.setAccessible(true);
        Method taken = callbacks.getType().getMethod("dispatchOnPictureTaken", PictureResult.Stub.class);
        taken.setAccessible(true);
        taken.invoke(callbacks.get(view), shot);
    }

    @Implements(Camera.class)
    public static class OldCamera extends ShadowCamera {

        @RealObject
        private Camera camera;

        @Implementation
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
            File photo = AppStart.device("photo.jpg");
            try {
                // The shutter and raw callbacks are never called, unlike android.hardware.Camera,
                // which calls each one given.
                if (photo.isFile() && jpeg != null) {
                    jpeg.onPictureTaken(Files.readAllBytes(photo.toPath()), camera);
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    }
}
