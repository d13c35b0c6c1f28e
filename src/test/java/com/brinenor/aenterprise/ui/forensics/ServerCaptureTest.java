/*
 * Covers the capture screens that depend on the test server or on other apps: the "执法仪取证" device
 * recorder, the "电话录音" call line, the "移动录音" web page and the local video player. Each test except
 * the player's starts its screen through HomeCapture's tile and, where evidence comes back, checks
 * that the server holds the file the evidence names. Teardown deletes every ZFYISRecordingbean row
 * before stopping the server, so a recording left open by one test cannot reach the next.
 */
package com.brinenor.aenterprise.ui.forensics;

import static com.brinenor.aenterprise.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.VideoView;
import android.webkit.WebView;

import com.alibaba.fastjson.JSONObject;
import com.brinenor.aenterprise.AppTestSupport;
import com.brinenor.aenterprise.BaseApplication;
import com.brinenor.aenterprise.R;
import com.brinenor.aenterprise.bean.ZFYISRecordingbean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.nio.file.Files;

import standin.NotaryServer;

@RunWith(RobolectricTestRunner.class)
public class ServerCaptureTest {

    private NotaryServer server;
    private HomeCapture user;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.startServer();
        // HomeCapture signs in against the server, so it is created after startServer.
        user = new HomeCapture();
    }

    @After
    public void tearDown() throws Exception {
        BaseApplication.dbManager.delete(ZFYISRecordingbean.class);
        AppTestSupport.stopServer(server);
    }

    @Test
    public void theRecorderStartsAndHomeBringsTheUserBackToStopIt() throws Exception {
        InstrumentActivity screen = user.tap("执法仪取证", InstrumentActivity.class);
        ((EditText) screen.findViewById(R.id.et_device_no)).setText("ZFY-0002");
        screen.findViewById(R.id.btn_start).performClick();
        // Starting writes a ZFYISRecordingbean row for the device number, and that row marks the
        // device as recording.
        waitFor(() -> BaseApplication.dbManager.selector(ZFYISRecordingbean.class).where("deviceNo", "=", "ZFY-0002").findFirst() != null);
        // The screen is left while the device is still recording.
        screen.findViewById(R.id.back).performClick();

        // A fresh Home is opened; with the row still present it starts InstrumentActivity again,
        // and user.start picks it up.
        user.openHome();
        InstrumentActivity back = user.start(InstrumentActivity.class);
        back.findViewById(R.id.btn_stop).performClick();
        JSONObject evidence = user.evidence(back);
        // The returned videopath sits under instrument/ followed by the device number.
        assertTrue(evidence.getString("videopath").startsWith("instrument/ZFY-0002/"));
        assertTrue(server.files(evidence.getIntValue("strforensicId")).containsKey(evidence.getString("videopath")));
        // Stopping deletes the device's row, so Home no longer brings the user back.
        assertNull(BaseApplication.dbManager.selector(ZFYISRecordingbean.class).where("deviceNo", "=", "ZFY-0002").findFirst());
    }

    @Test
    public void aCallIsPlacedThroughTheRecordingLineAndItsRecordReturns() throws Exception {
        DhlyRecordActivity screen = user.tap("电话录音", DhlyRecordActivity.class);
        ((EditText) screen.findViewById(R.id.et_phone)).setText("13900000000");
        screen.findViewById(R.id.btn_call).performClick();
        Intent[] dialled = new Intent[1];
        // The call is an ACTION_CALL intent started from the screen, so the next started activity
        // is searched until one of that action appears.
        waitFor(() -> (dialled[0] = shadowOf(screen).getNextStartedActivity()) != null && Intent.ACTION_CALL.equals(dialled[0].getAction()));
        // The tel URI is the recording line's number, a comma, then the number typed; in a dial
        // string the comma makes a pause before the rest is dialled.
        assertEquals(Uri.fromParts("tel", "95105,13900000000", null), dialled[0].getData());

        screen.findViewById(R.id.btn_end).performClick();
        JSONObject evidence = user.evidence(screen);
        assertTrue(evidence.getString("otherpath").startsWith("callrecord/"));
        assertTrue(server.files(evidence.getIntValue("strforensicId")).containsKey(evidence.getString("otherpath")));
    }

    @Test
    public void theChinaMobilePageOpensAndReportsItsResult() throws Exception {
        YDH5Activity page = user.tap("移动录音", YDH5Activity.class);
        assertEquals("https://hdh.10086.cn/jz2018/index.jsp", shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
        page.findViewById(R.id.complete).performClick();
        // The complete button closes the page with result code 10002.
        assertEquals(10002, shadowOf(page).getResultCode());
    }

    @Test
    public void thePlayerPlaysARecordedFile() throws Exception {
        File video = File.createTempFile("LX-video", ".mp4");
        // Four bytes are enough because the shadow VideoView only records the URI and the state;
        // nothing is decoded.
        Files.write(video.toPath(), new byte[]{0, 0, 0, 24});
        // The player takes the file path from the recordurl extra.
        RecordVideoViewActivity player = Robolectric.buildActivity(RecordVideoViewActivity.class,
                new Intent(user.app, RecordVideoViewActivity.class).putExtra("recordurl", video.getPath())).setup().get();
        ShadowVideoView shadow = shadowOf((VideoView) player.findViewById(R.id.mVideoView));
        assertEquals(video.getPath(), shadow.getVideoURIString());
        // START shows that the player calls start once the video is set.
        assertEquals(ShadowVideoView.START, shadow.getCurrentVideoState());
    }
}
