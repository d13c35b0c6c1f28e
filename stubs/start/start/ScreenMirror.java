package start;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.hardware.display.DisplayManagerGlobal;
import android.hardware.display.IVirtualDisplayCallback;
import android.hardware.display.VirtualDisplay;
import android.media.Image;
import android.view.Display;
import android.view.Surface;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowImageReader;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.lang.reflect.Constructor;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for the phone's display system in the start: a virtual display (the mirror of a screen
 * capture) receives the screen as the start draws it, a frame at each step, on its surface; an
 * ImageReader's image of such a frame has the frame's pixels. The reader is Robolectric's
 * ShadowImageReader (registered with this class: the native reader of the NATIVE graphics mode
 * hands out the same empty image without end), whose images get their pixels from Frame.
 */
@Implements(VirtualDisplay.class)
public class ScreenMirror {

    private static final List<VirtualDisplay> mirrors = new ArrayList<>();
    private static Bitmap frame;

    @RealObject
    private VirtualDisplay display;

    @Implementation
    protected void __constructor__(DisplayManagerGlobal global, Display shown, IVirtualDisplayCallback token, Surface surface) {
        Shadow.invokeConstructor(VirtualDisplay.class, display, ClassParameter.from(DisplayManagerGlobal.class, global),
                ClassParameter.from(Display.class, shown), ClassParameter.from(IVirtualDisplayCallback.class, token),
                ClassParameter.from(Surface.class, surface));
        mirrors.add(display);
    }

    /** Whether a mirror is live (not released). */
    static boolean mirroring() {
        for (VirtualDisplay mirror : mirrors) {
            if (mirror.getToken() != null) {
                return true;
            }
        }
        return false;
    }

    /** The screen's next frame, drawn on the surface of each live mirror. */
    static void show(Bitmap screen) {
        frame = screen;
        for (VirtualDisplay mirror : mirrors) {
            Surface surface = mirror.getSurface();
            if (mirror.getToken() != null && surface != null) {
                Canvas canvas;
                try {
                    canvas = surface.lockCanvas(null);
                } catch (IllegalStateException released) {
                    // a surface already gone (Robolectric's recorder gives one) takes no frame
                    continue;
                }
                canvas.drawBitmap(screen, null, new Rect(0, 0, canvas.getWidth(), canvas.getHeight()), null);
                surface.unlockCanvasAndPost(canvas);
            }
        }
    }

    /** An ImageReader's image: the pixels of the latest frame (RGBA, one plane). */
    @Implements(className = "android.media.ImageReader$SurfaceImage", isInAndroidSdk = false)
    public static class Frame extends ShadowImageReader.ShadowSurfaceImage {

        @RealObject
        private Image image;

        @Implementation
        protected Image.Plane[] getPlanes() throws Exception {
            // Unlike Android's image, which reads its own buffer in its own format, every image
            // here gives the latest shown frame scaled to its size, as one RGBA plane with row
            // stride width × 4 and pixel stride 4.
            Bitmap shown = Bitmap.createScaledBitmap(frame, image.getWidth(), image.getHeight(), true);
            ByteBuffer pixels = ByteBuffer.allocateDirect(shown.getByteCount());
            shown.copyPixelsToBuffer(pixels);
            pixels.rewind();
            Constructor<?> plane = Class.forName("android.media.ImageReader$SurfaceImage$SurfacePlane")
                    .getDeclaredConstructor(image.getClass(), int.class, int.class, ByteBuffer.class);
            plane.setAccessible(true);
            return new Image.Plane[]{(Image.Plane) plane.newInstance(image, image.getWidth() * 4, 4, pixels)};
        }
    }
}
