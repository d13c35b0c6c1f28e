/*
 * Exercises ScreenRecordService, the screen recorder with a floating window, under Robolectric.
 * consent builds the intent that the system's capture consent returns, holding a projection binder
 * whose proxy answers every call; record turns it into a MediaProjection and starts the service
 * with forensic id 1001 and a 720x1280 screen at 320 dpi; finish ends the recording through
 * closeFloat(true) and reads the evidence JSON that is broadcast locally. Two shadows fill gaps:
 * FrameImage gives captured frames a real pixel buffer, and BusyMicrophone lets a recorder prepare
 * but not start. Teardown resets the static state that the service and SeverConfig keep between
 * tests.
 */
package com.brinenor.aenterprise.ui.forensics.screen;

import static com.brinenor.aenterprise.AppTestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.media.Image;
import android.media.ImageReader;
import android.media.MediaRecorder;
import android.media.projection.MediaProjectionManager;
import android.os.Binder;
import android.os.Bundle;
import android.os.IInterface;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.brinenor.aenterprise.AppTestSupport;
import com.brinenor.aenterprise.BaseApplication;
import com.brinenor.aenterprise.R;
import com.brinenor.aenterprise.base.SeverConfig;
import com.brinenor.aenterprise.bean.EvidenceTimebean;
import com.brinenor.aenterprise.bean.MattersEvidence;
import com.brinenor.aenterprise.ui.MainActivity;
import com.brinenor.aenterprise.ui.evidencedetail.EvidenceParticularsActivity;
import com.brinenor.aenterprise.ui.fragment.HomeFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowImageReader;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Proxy;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.util.Random;

import standin.NotaryServer;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ScreenRecordServiceTest.FrameImage.class)
public class ScreenRecordServiceTest {

    private NotaryServer server;

    /** The frames the test draws into the screenshot reader have pixels (Robolectric's have none). */
    @Implements(className = "android.media.ImageReader$SurfaceImage", isInAndroidSdk = false)
    public static class FrameImage extends ShadowImageReader.ShadowSurfaceImage {
        @RealObject
        private Image image;

        @Implementation
        protected Image.Plane[] getPlanes() throws Exception {
            // The buffer holds 4 bytes per pixel and starts zeroed; a 720x1280 frame needs
            // 3,686,400 bytes.
            ByteBuffer pixels = ByteBuffer.allocateDirect(image.getWidth() * image.getHeight() * 4);
            // SurfacePlane is a private inner class, so its constructor takes the owning image
            // first, then the row stride, the pixel stride and the buffer; for a 720-wide frame
            // the row stride is 2880.
            Constructor<?> plane = Class.forName("android.media.ImageReader$SurfaceImage$SurfacePlane")
                    .getDeclaredConstructor(image.getClass(), int.class, int.class, ByteBuffer.class);
            plane.setAccessible(true);
            return new Image.Plane[]{(Image.Plane) plane.newInstance(image, image.getWidth() * 4, 4, pixels)};
        }
    }

    /** A microphone that another app holds: the recorder prepares its file, as a device does, but cannot start. */
    @Implements(MediaRecorder.class)
    public static class BusyMicrophone extends ShadowMediaRecorder {
        @Implementation
        protected void prepare() {
            // super.prepare keeps the shadow's state checks; the empty file then exists at the
            // output path, as on a device, even though nothing is recorded.
            super.prepare();
            try {
                new File(getOutputPath()).createNewFile();
            } catch (IOException e) {
                throw new AssertionError(e);
            }
        }

        @Implementation
        protected void start() {
            // Every start fails, so the service's error path runs.
            throw new IllegalStateException("microphone busy");
        }
    }

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.startServer();
        // The test at 718 counts the matter's rows, so evidence left from earlier runs is removed
        // first.
        BaseApplication.dbManager.delete(MattersEvidence.class);
    }

    @After
    public void tearDown() throws Exception {
        // The service and SeverConfig keep these values in static fields that outlive a test.
        SeverConfig.windowsIsShow = false;
        SeverConfig.SeverTimeDifference = 0;
        ScreenRecordService.mContentView = null;
        AppTestSupport.stopServer(server);
    }

    /** What the system's consent gives: a projection token (a stand-in for the system's projection). */
    private static Intent consent() throws Exception {
        final Binder token = new Binder();
        Class<?> projection = Class.forName("android.media.projection.IMediaProjection");
        // The proxy returns the token for asBinder, true for any boolean method, 0 for any int
        // method and null otherwise, which is enough for MediaProjection to be built and used.
        Object impl = Proxy.newProxyInstance(projection.getClassLoader(), new Class<?>[]{projection}, (proxy, method, args) -> {
            Class<?> type = method.getReturnType();
            return "asBinder".equals(method.getName()) ? token : type == boolean.class ? Boolean.TRUE : type == int.class ? 0 : null;
        });
        // attachInterface makes queryLocalInterface return the proxy, so the framework calls it
        // directly instead of making a remote call.
        token.attachInterface((IInterface) impl, "android.media.projection.IMediaProjection");
        Bundle extras = new Bundle();
        // This is the framework's extra name for the projection binder, which getMediaProjection
        // reads from the consent intent.
        extras.putBinder("android.media.projection.extra.EXTRA_MEDIA_PROJECTION", token);
        return new Intent().putExtras(extras);
    }

    /** The service started with the user's consent, as the Home tile starts it. */
    private static ServiceController<ScreenRecordService> record() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Overlay permission has to be granted before the service starts, or it cannot add its
        // floating window.
        ShadowSettings.setCanDrawOverlays(true);
        MediaProjectionManager manager = (MediaProjectionManager) app.getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        // The projection is handed to the service through a static setter before its first
        // command.
        ScreenRecordService.setMediaProject(manager.getMediaProjection(Activity.RESULT_OK, consent()));
        Intent start = new Intent(app, ScreenRecordService.class).putExtra("forensicId", 1001)
                .putExtra("width", 720).putExtra("height", 1280).putExtra("dpi", 320);
        // startCommand(0, 1) delivers the start intent with no flags and start id 1.
        return Robolectric.buildService(ScreenRecordService.class, start).create().startCommand(0, 1);
    }

    /** Ends the recording as 结束录屏 does and returns the evidence it broadcasts. */
    private static EvidenceTimebean finish(ScreenRecordService service) {
        // The receiver is registered before closeFloat, and idling the main looper then delivers
        // the broadcast; if none arrives, json[0] stays null and the parse returns null.
        final String[] json = new String[1];
        LocalBroadcastManager.getInstance(service).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                json[0] = intent.getStringExtra("json");
            }
        }, new IntentFilter("com.boomstack.preparehigh.service"));
        service.closeFloat(true);
        shadowOf(Looper.getMainLooper()).idle();
        return JSON.parseObject(json[0], EvidenceTimebean.class);
    }

    @Test
    public void aRecordingLastsItsOwnTimeWithTheServerClockAheadAndItsIconStopsWithTheService() throws Exception {
        // The server clock runs 300,000 ms, or 5 minutes, ahead of the device.
        server.ntpOffset(300_000L);
        ServiceController<ScreenRecordService> controller = record();
        ScreenRecordService service = controller.get();
        waitFor(() -> ReflectionHelpers.getField(service, "startTime") != null);
        EvidenceTimebean evidence = finish(service);
        // A duration under 60 s shows that both ends of the recording come from the same clock;
        // subtracting a device end from a server start would give about 300 s. The duration itself
        // is the assertion message.
        assertTrue(evidence.getDuration(), Long.parseLong(evidence.getDuration()) < 60);
        assertTrue(shadowOf(service).isStoppedBySelf());

        // The icon is taken before destroy, because teardown later clears mContentView.
        ImageView icon = ScreenRecordService.mContentView.findViewById(R.id.iv_finish);
        controller.destroy();
        shadowOf(Looper.getMainLooper()).idle();
        // After destroy, the drawable is cleared by hand; 1.5 s of real time and an idle must not
        // put it back, which shows that nothing the service scheduled keeps changing the icon.
        icon.setImageDrawable(null);
        Thread.sleep(1500);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(icon.getDrawable());
    }

    @Test
    @Config(shadows = BusyMicrophone.class)
    public void aRecorderThatCannotStartSaysSoAndTheEvidenceNamesNoVideo() throws Exception {
        ScreenRecordService service = record().get();
        // A recorder that fails to start makes the service toast "录屏失败" at once, and the evidence
        // then names no video: videopath is empty.
        assertEquals("录屏失败", ShadowToast.getTextOfLatestToast());
        assertEquals("", finish(service).getVideopath());
    }

    /**
     * Sends a DOWN and, 50 ms later, an UP at the centre of the icon to the window's root view, so
     * the floating window's own touch handling decides what the tap does, unlike performClick.
     */
    private static void tap(View window, int id) {
        View icon = window.findViewById(id);
        int[] at = new int[2];
        icon.getLocationOnScreen(at);
        float x = at[0] + icon.getWidth() / 2f;
        float y = at[1] + icon.getHeight() / 2f;
        long time = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void appCaptureRecordsInItsFloatingWindowAndEndingItOpensTheMatter() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MainActivity main = AppTestSupport.signInToMain();
        HomeFragment home = null;
        // The HomeFragment is found among the main screen's fragments; shown is a final copy of it
        // for the lambda.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof HomeFragment) {
                home = (HomeFragment) fragment;
            }
        }
        HomeFragment shown = home;
        waitFor(() -> shown.homeAdapter != null);
        RecyclerView tiles = home.homeFragmentBinding.recyclerView;
        // The tile list is measured and laid out so that view holders exist to click.
        tiles.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        tiles.layout(0, 0, 1080, 1920);
        for (int i = 0; i < home.homeAdapter.getItemCount(); i++) {
            if ("应用取证".equals(home.homeAdapter.getItem(i).getMoudleName())) {
                tiles.findViewHolderForAdapterPosition(i).itemView.performClick();
            }
        }
        // the system's consent screen is asked for (request 101)
        waitFor(() -> {
            ShadowActivity.IntentForResult next = shadowOf(main).getNextStartedActivityForResult();
            // Only the low 16 bits carry the request code, because the fragment adds its index
            // above them.
            return next != null && (next.requestCode & 0xffff) == 101;
        });

        // the user allows the capture and the floating window
        ShadowSettings.setCanDrawOverlays(true);
        // The consent result is given straight to Home, which starts the service;
        // getNextStartedService returns the intent it used.
        home.onActivityResult(101, Activity.RESULT_OK, consent());
        ScreenRecordService service = Robolectric.buildService(ScreenRecordService.class, shadowOf(app).getNextStartedService())
                .create().startCommand(0, 1).get();
        // A width above zero means the floating window has been laid out, so the taps below can
        // find positions on it.
        waitFor(() -> ScreenRecordService.mContentView.getWidth() > 0);
        assertTrue(SeverConfig.windowsIsShow);

        // the encoder's output (Robolectric's recorder writes none), and a frame on the screen
        MediaRecorder recorder = ReflectionHelpers.getStaticField(ScreenRecordService.class, "mediaRecorder");
        byte[] video = new byte[3 * 1024 * 1024];
        // The seed 11 makes the 3 MiB file the same on every run.
        new Random(11).nextBytes(video);
        Files.write(new File(shadowOf(recorder).getOutputPath()).toPath(), video);
        ImageReader reader = ReflectionHelpers.getField(service, "imageReader");
        // A blue frame is drawn into the reader's surface so that a screenshot has an image to
        // read.
        Canvas canvas = reader.getSurface().lockCanvas(null);
        canvas.drawColor(Color.BLUE);
        reader.getSurface().unlockCanvasAndPost(canvas);
        // Tapping the record icon saves one screenshot, which adds one path to list_path.
        tap(ScreenRecordService.mContentView, R.id.iv_record);
        assertEquals(1, ((java.util.List<?>) ReflectionHelpers.getField(service, "list_path")).size());

        tap(ScreenRecordService.mContentView, R.id.iv_finish);
        // Finishing closes the floating window and clears the static flag.
        assertFalse(SeverConfig.windowsIsShow);
        final Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(EvidenceParticularsActivity.class.getName(), next[0].getComponent().getClassName());
        EvidenceParticularsActivity matter = Robolectric.buildActivity(EvidenceParticularsActivity.class, next[0]).setup().get();
        RecyclerView rows = matter.findViewById(R.id.recyleview);
        // The matter lists two rows: the screen recording first and the screenshot second.
        waitFor(() -> rows.getAdapter().getItemCount() == 2);
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1920);
        assertEquals("应用取证", ((TextView) rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvname)).getText().toString());
        assertEquals("录像截屏", ((TextView) rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tvname)).getText().toString());
    }
}
