/*
 * Drives the photo, video and audio capture screens end to end under Robolectric, each test
 * starting its screen through HomeCapture's Home tile, acting on the screen's views and reading
 * the evidence JSON it hands back. Setup starts the NotaryServer and zeroes
 * SeverConfig.SeverTimeDifference before HomeCapture signs in and opens Home; teardown stops the
 * server. The private helpers reach into the screens: field reads private fields by reflection,
 * pictureTaken feeds JPEG bytes to CameraView's listeners, located pushes a GPS fix through the
 * shadow LocationManager, and showingDialog returns the newest dialog only while it is showing.
 * The tests check time sources, location, entry counts in the returned zip, and dialogs.
 */
package com.brinenor.aenterprise.ui.forensics;

import static com.brinenor.aenterprise.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.util.Base64;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brinenor.aenterprise.BaseApplication;
import com.brinenor.aenterprise.AppTestSupport;
import com.brinenor.aenterprise.R;
import com.brinenor.aenterprise.base.SeverConfig;
import com.brinenor.aenterprise.bean.TimeDataBean;
import com.brinenor.aenterprise.databinding.ActivityLiverecordingBinding;
import com.brinenor.aenterprise.ui.testament.WillRecordingNoticeActivity;
import com.otaliastudios.cameraview.CameraListener;
import com.otaliastudios.cameraview.CameraView;
import com.otaliastudios.cameraview.PictureResult;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipFile;

import standin.NotaryServer;

@RunWith(RobolectricTestRunner.class)
public class CaptureScreensTest {

    private NotaryServer server;
    private HomeCapture user;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.startServer();
        // SeverTimeDifference is a static field, so a value left by an earlier test would
        // otherwise carry into the time checks made here.
        SeverConfig.SeverTimeDifference = 0;
        // HomeCapture signs in and opens Home in its constructor, so it has to be built after the
        // server is running.
        user = new HomeCapture();
    }

    @After
    public void tearDown() throws Exception {
        AppTestSupport.stopServer(server);
    }

    /**
     * getDeclaredField looks only at the owner's own runtime class, so a field inherited from a
     * superclass is not found and NoSuchFieldException is thrown.
     */
    private static Object field(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    /** What a camera gives for a shot: CameraView's listeners are told of a picture. */
    @SuppressWarnings("unchecked")
    private static void pictureTaken(CameraView camera, byte[] jpeg) throws Exception {
        // PictureResult is built from its Stub class, whose constructor is not public, so
        // reflection is needed to make a stub that carries the given bytes in its data field.
        Class<?> stubClass = Class.forName("com.otaliastudios.cameraview.PictureResult$Stub");
        Constructor<?> stubMaker = stubClass.getDeclaredConstructor();
        stubMaker.setAccessible(true);
        Object stub = stubMaker.newInstance();
        stubClass.getField("data").set(stub, jpeg);
        Constructor<PictureResult> maker = PictureResult.class.getDeclaredConstructor(stubClass);
        maker.setAccessible(true);
        // mListeners is CameraView's private list. Each registered listener gets its own
        // PictureResult made from the same stub, so the screen's onPictureTaken runs without any
        // camera hardware.
        Field listeners = CameraView.class.getDeclaredField("mListeners");
        listeners.setAccessible(true);
        for (CameraListener listener : (List<CameraListener>) listeners.get(camera)) {
            listener.onPictureTaken(maker.newInstance(stub));
        }
    }

    /**
     * The fix is stamped with the current wall-clock time and handed to the shadow
     * LocationManager, which passes it to the listeners registered at that moment. A screen that
     * has already unregistered does not see it, and the test at 232 relies on that.
     */
    private static void located(double latitude, double longitude) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setTime(System.currentTimeMillis());
        LocationManager manager = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).simulateLocation(fix);
    }

    private static Context app() {
        return org.robolectric.RuntimeEnvironment.getApplication();
    }

    /**
     * getLatestDialog goes on returning the last dialog after it is dismissed, so isShowing
     * filters out stale ones; null means that no dialog is on screen.
     */
    private static Dialog showingDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    @Test
    public void photosTakenAreListedWithTimeAndPlaceAndSubmittedAsOneRecord() throws Exception {
        CameraOptimizeActivity screen = user.tap("拍照取证", CameraOptimizeActivity.class);
        // With no photo taken yet, tapping the preview only shows this toast.
        screen.findViewById(R.id.lookPictureIv).performClick();
        assertEquals("请先拍摄照片", ShadowToast.getTextOfLatestToast());

        // The fix is set before any shot so that the saved evidence carries latitude 29.3.
        located(29.3, 120.1);
        CameraView camera = screen.findViewById(R.id.camera);
        for (int shot = 0; shot < 2; shot++) {
            screen.findViewById(R.id.take_picture).performClick();
            // The bytes FF D8 are the JPEG start marker, and the third byte is the shot index, so
            // the two pictures differ.
            pictureTaken(camera, new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) shot});
            // Idling the main looper runs the work each shot posts before the next shot is taken.
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The wait ends once the private endTime is set and startTimeSource is non-empty, that is,
        // once the network time lookups have answered.
        waitFor(() -> field(screen, "endTime") != null && !field(screen, "startTimeSource").equals(""));
        assertEquals("2", ((TextView) screen.findViewById(R.id.imagelistsize)).getText().toString());

        // With photos present, the same tap finishes the screen with its result, which
        // user.evidence then reads.
        screen.findViewById(R.id.lookPictureIv).performClick();
        JSONObject evidence = user.evidence(screen);
        assertEquals("拍照取证", evidence.getString("eType"));
        assertEquals("国家授时中心", evidence.getString("startTimeSource"));
        assertEquals(29.3, evidence.getDoubleValue("latitude"), 1e-6);
        // otherpath names a zip that holds one entry per photo, so two shots give size 2.
        try (ZipFile photos = new ZipFile(evidence.getString("otherpath"))) {
            assertEquals(2, photos.size());
        }
    }

    @Test
    public void anInterruptedCameraRequestIsADenialAndAPhotoSavedBeforeItsTimeEndsAtThatTime() throws Exception {
        CameraOptimizeActivity screen = user.tap("拍照取证", CameraOptimizeActivity.class);
        // An empty grant array, which is what an interrupted permission request returns, is
        // handled as a denial and produces the camera_permission_not_granted toast.
        screen.onRequestPermissionsResult(1, new String[0], new int[0]);
        assertEquals(screen.getString(R.string.camera_permission_not_granted), ShadowToast.getTextOfLatestToast());

        // A photo can still be taken after the denial.
        screen.findViewById(R.id.take_picture).performClick();
        pictureTaken(screen.findViewById(R.id.camera), new byte[]{(byte) 0xFF, (byte) 0xD8});
        waitFor(() -> !field(screen, "startTimeSource").equals(""));
        screen.findViewById(R.id.lookPictureIv).performClick();
        JSONObject evidence = user.evidence(screen);
        assertEquals("国家授时中心", evidence.getString("endTimeSource"));
        // With one photo saved, endTime equals createTime: the end is stamped when the photo is
        // saved, not when the screen closes.
        assertEquals(evidence.getString("createTime"), evidence.getString("endTime"));
    }

    @Test
    public void aVideoRecordsWithNetworkTimesAndScreenshotsAndBackWhileRecordingAsksFirst() throws Exception {
        CamearVideoActivity screen = user.tap("视频取证", CamearVideoActivity.class);
        screen.findViewById(R.id.imagevideo).performClick();
        // The recording flag is set asynchronously after the tap, so the test waits for it before
        // going on.
        waitFor(() -> (Boolean) field(screen, "isrecording"));
        // A screenshot taken while recording becomes the single zip entry checked at 180.
        screen.findViewById(R.id.capture).performClick();

        screen.findViewById(R.id.back).performClick();
        // Back during a recording does not leave the screen; it opens a confirmation whose message
        // begins with "正在录像取证".
        Dialog ask = showingDialog();
        assertTrue(((TextView) ask.findViewById(R.id.message)).getText().toString().startsWith("正在录像取证"));
        // Answering "no" keeps the recording going and the screen open.
        ask.findViewById(R.id.no).performClick();
        assertFalse(screen.isFinishing());

        // the camera's shadow records nothing: the run makes the video file
        Files.write(new File((String) field(screen, "videopath")).toPath(), new byte[]{0, 0, 0, 24});
        Thread.sleep(3000); // the screen keeps a recording of 3 s at least, by the device's clock
        screen.findViewById(R.id.imagevideo).performClick();
        waitFor(() -> !(Boolean) field(screen, "isrecording"));
        // idleFor runs the delayed main-thread work that is posted after recording stops and that
        // returns the result.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        JSONObject evidence = user.evidence(screen);
        assertEquals("国家授时中心", evidence.getString("startTimeSource"));
        assertEquals("国家授时中心", evidence.getString("endTimeSource"));
        assertTrue(evidence.getString("videopath").endsWith(".mp4"));
        try (ZipFile shots = new ZipFile(evidence.getString("otherpath"))) {
            assertEquals(1, shots.size());
        }
    }

    @Test
    public void aWillVideoFromTheWillNoticeKeepsTheFaceCheckWithItsStartTime() throws Exception {
        // A fixed face-check server time, so that the stored time record can be matched against it
        // at 204.
        SeverConfig.faceVerifyserverTime = 1700000000000L;
        // The will flow: the linYzgz tile opens a dialog, tv_for_myself starts
        // WillRecordingNoticeActivity, and its continue button leads to the video screen being
        // started with request 10011, which user.start picks up.
        user.home.homeFragmentBinding.linYzgz.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_for_myself).performClick();
        Intent notice = shadowOf(user.app).getNextStartedActivity();
        Robolectric.buildActivity(WillRecordingNoticeActivity.class, notice).setup().get().findViewById(R.id.btn_continue).performClick();
        CamearVideoActivity screen = user.start(CamearVideoActivity.class);
        // In this mode the video screen first shows the will_msg alert, which is dismissed before
        // recording.
        assertEquals(screen.getString(R.string.will_msg), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        ShadowAlertDialog.getLatestAlertDialog().dismiss();

        screen.findViewById(R.id.imagevideo).performClick();
        waitFor(() -> (Boolean) field(screen, "isrecording"));
        Thread.sleep(3000);
        screen.findViewById(R.id.imagevideo).performClick();
        waitFor(() -> !(Boolean) field(screen, "isrecording"));
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        JSONObject evidence = user.evidence(screen);
        // The TimeDataBean row whose formatTime equals the evidence createTime is the one saved
        // for the recording's start.
        TimeDataBean start = BaseApplication.dbManager.selector(TimeDataBean.class).where("formatTime", "=", evidence.getString("createTime")).findFirst();
        // timeJson is Base64 with NO_WRAP over UTF-8 JSON, so it is decoded and then parsed.
        JSONObject times = JSON.parseObject(new String(Base64.decode(start.getTimeJson(), Base64.NO_WRAP), StandardCharsets.UTF_8));
        // The start record keeps the face-check time under faceVerifyTime.serverTime and has
        // gained an endTime key once the recording stopped.
        assertEquals(1700000000000L, times.getJSONObject("faceVerifyTime").getLongValue("serverTime"));
        assertTrue(times.containsKey("endTime"));
    }

    @Test
    public void audioRecordsBetweenTwoNetworkTimes() throws Exception {
        LiveingRecording screen = user.tap("录音取证", LiveingRecording.class);
        ActivityLiverecordingBinding binding = (ActivityLiverecordingBinding) field(screen, "liverecordingBinding");
        binding.imagerecord.performClick();
        // recordmsg switches to "录音中" only after recording has actually started, so the second tap
        // cannot arrive too early.
        waitFor(() -> "录音中".contentEquals(binding.recordmsg.getText()));
        // The second tap stops the recording and finishes the screen with its evidence.
        binding.imagerecord.performClick();
        JSONObject evidence = user.evidence(screen);
        assertEquals("录音取证", evidence.getString("eType"));
        assertEquals("国家授时中心", evidence.getString("endTimeSource"));
        assertTrue(evidence.getString("otherpath").endsWith(".m4a"));
    }

    @Test
    public void leavingTheAudioScreenWhileItRecordsStopsTheRecorderItsClockAndTheLocation() throws Exception {
        // tapped returns the controller rather than the activity, so the test can drive the
        // screen's lifecycle itself.
        ActivityController<LiveingRecording> controller = user.tapped("录音取证", LiveingRecording.class);
        LiveingRecording screen = controller.get();
        ActivityLiverecordingBinding binding = (ActivityLiverecordingBinding) field(screen, "liverecordingBinding");
        binding.imagerecord.performClick();
        waitFor(() -> "录音中".contentEquals(binding.recordmsg.getText()));
        // pause, stop and destroy in that order reproduce the user leaving the screen while it
        // records.
        controller.pause().stop().destroy();
        // The recorder held by recordUtil is released and nulled on the way out.
        assertNull(field(field(screen, "recordUtil"), "recorder"));
        Object timer = field(screen, "timer");
        // The timer's tick Runnable is no longer queued on its Handler, so the clock stops
        // updating.
        assertFalse(((Handler) field(timer, "handler")).hasCallbacks((Runnable) field(timer, "tick")));
        // A fix sent after destroy must not reach the screen, which shows that its location
        // listener was removed; dblatitude stays 0.0.
        located(29.3, 120.1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0.0, (Double) field(screen, "dblatitude"), 0);
    }

    @Test
    public void withNoTimeSourceAnsweringTheScreenWarnsBeforeItRecords() throws Exception {
        // With the server's time sources switched off, the record tap shows this network warning
        // dialog instead of starting a recording.
        server.timeSources(false);
        LiveingRecording screen = user.tap("录音取证", LiveingRecording.class);
        ((ActivityLiverecordingBinding) field(screen, "liverecordingBinding")).imagerecord.performClick();
        waitFor(() -> showingDialog() != null);
        assertEquals("网络连接不可用，请检查网络设置。继续取证可能会导致取证时间异常。",
                ((TextView) showingDialog().findViewById(R.id.message)).getText().toString());
    }
}
