package com.brinenor.aenterprise.ui.evidencedetail;

import static com.brinenor.aenterprise.AppTestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brinenor.aenterprise.AppTestSupport;
import com.brinenor.aenterprise.BaseApplication;
import com.brinenor.aenterprise.R;
import com.brinenor.aenterprise.base.SeverConfig;
import com.brinenor.aenterprise.bean.EvidenceTimebean;
import com.brinenor.aenterprise.bean.LoginResponse;
import com.brinenor.aenterprise.bean.MattersEvidence;
import com.brinenor.aenterprise.listener.CallrefreshInterface;
import com.brinenor.aenterprise.listener.LoadDataListener;
import com.brinenor.aenterprise.ui.fragment.HomeFragment;
import com.brinenor.aenterprise.ui.model.LoginModel;
import com.brinenor.aenterprise.upload.UPloadDB;
import com.brinenor.aenterprise.util.DigestUtil;
import com.brinenor.aenterprise.view.ClearEditText;
import com.brinenor.aenterprise.view.SelfDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.Callable;

import standin.NotaryServer;

@RunWith(RobolectricTestRunner.class)
public class EvidenceParticularsActivityTest {

    private static final int MIB = 1024 * 1024;

    private NotaryServer server;
    private Application app;
    private HomeFragment home;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.startServer();
        app = RuntimeEnvironment.getApplication();
        BaseApplication.dbManager.delete(MattersEvidence.class);
        BaseApplication.dbManager.delete(UPloadDB.class);
        final boolean[] done = new boolean[1];
        new LoginModel(app).loadLogin("13800000001", "abc123456", new LoadDataListener<LoginResponse>() {
            public void loadSuccess(LoginResponse response) {
                done[0] = true;
            }

            public void loadFailure(String message) {
                throw new AssertionError(message);
            }
        });
        waitFor(() -> done[0]);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        home = new HomeFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        waitFor(() -> home.homeAdapter != null);
    }

    @After
    public void tearDown() throws Exception {
        SeverConfig.isUploadMatter = false;
        EvidenceParticularsActivity.setCallrefreshInterface(null);
        AppTestSupport.stopServer(server);
    }

    private static byte[] bytes(int size, long seed) {
        byte[] bytes = new byte[size];
        new Random(seed).nextBytes(bytes);
        return bytes;
    }

    private Intent started() throws Exception {
        final Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        return next[0];
    }

    /**
     * Taps the Home tile, then plays its capture screen: the recording (and screenshots) are
     * files of the given bytes, returned as matterjson. Gives the matter screen Home opens.
     */
    private Intent capture(String tile, byte[] video, byte[] screenshots) throws Exception {
        RecyclerView list = home.homeFragmentBinding.recyclerView;
        layout(list);
        for (int i = 0; i < home.homeAdapter.getItemCount(); i++) {
            if (tile.equals(home.homeAdapter.getItem(i).getMoudleName())) {
                list.findViewHolderForAdapterPosition(i).itemView.performClick();
            }
        }
        int forensicId = started().getIntExtra("forensicId", 0);
        long now = System.currentTimeMillis();
        EvidenceTimebean bean = new EvidenceTimebean();
        bean.setStrforensicId(String.valueOf(forensicId));
        bean.setEvidencePackageUUID("pkg" + now);
        bean.seteType(tile);
        bean.setCreateTime("2026-12-12 10:00:0" + (now % 10));
        bean.setEndTime("2026-12-12 10:05:00");
        bean.setDuration("300");
        new File(SeverConfig.FILE_DOWNLOAD).mkdirs();
        File file = new File(SeverConfig.FILE_DOWNLOAD + "LX" + now + ".mp4");
        Files.write(file.toPath(), video);
        bean.setVideopath(file.getPath());
        if (screenshots != null) {
            File zip = new File(SeverConfig.FILE_DOWNLOAD + now + ".zip");
            Files.write(zip.toPath(), screenshots);
            bean.setOtherpath(zip.getPath());
            bean.setPictartime("2026-12-12 10:01:00");
        }
        home.onActivityResult(10011, 10011, new Intent().putExtra("matterjson", JSON.toJSONString(bean)));
        return started();
    }

    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    private static RecyclerView list(EvidenceParticularsActivity screen) {
        RecyclerView list = screen.findViewById(R.id.recyleview);
        layout(list);
        return list;
    }

    private static Button button(EvidenceParticularsActivity screen, int row) {
        return list(screen).findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.btn);
    }

    private static String label(EvidenceParticularsActivity screen, int row) {
        return button(screen, row).getText().toString();
    }

    private static void waitForLabel(EvidenceParticularsActivity screen, int row, String label) throws Exception {
        waitFor(() -> label.equals(label(screen, row)));
    }

    /** Runs the main looper's tasks one by one until the condition holds (answers arrive one at a time). */
    private static void step(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (!shadowOf(Looper.getMainLooper()).isIdle()) {
                shadowOf(Looper.getMainLooper()).runOneTask();
            } else if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            } else {
                Thread.sleep(5);
            }
        }
    }

    private static UPloadDB uploadRow(String localFile) throws Exception {
        return BaseApplication.dbManager.selector(UPloadDB.class).where("uploadurl", "=", localFile).findFirst();
    }

    private static MattersEvidence local(int forensicId, int row) throws Exception {
        return BaseApplication.dbManager.selector(MattersEvidence.class).where("forensicId", "=", forensicId).orderBy("crttime").findAll().get(row);
    }

    @Test
    public void homeOpensTheCapturedMatterSubmitKeepsItsFieldsAndASwipeDeletesALocalRow() throws Exception {
        Intent intent = capture("视频取证", bytes(3 * MIB, 1), bytes(200 * 1024, 2));
        int forensicId = intent.getIntExtra("forensicId", 0);
        EvidenceParticularsActivity screen = Robolectric.buildActivity(EvidenceParticularsActivity.class, intent).setup().get();
        waitFor(() -> "张三".contentEquals(((TextView) screen.findViewById(R.id.editName)).getText()));
        assertEquals("视频取证", ((ClearEditText) screen.findViewById(R.id.edname)).getText().toString());
        assertEquals(View.GONE, screen.findViewById(R.id.rel_expressCompany).getVisibility());
        assertEquals(2, list(screen).getAdapter().getItemCount());
        assertEquals("视频取证", ((TextView) list(screen).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvname)).getText().toString());
        assertEquals("录像截屏", ((TextView) list(screen).findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tvname)).getText().toString());
        waitForLabel(screen, 0, "上传");
        waitForLabel(screen, 1, "上传");

        // a swipe on the screenshots' row, confirmed, deletes it with its file
        String screenshots = local(forensicId, 1).getLocalFile();
        RecyclerView list = list(screen);
        View row = list.findViewHolderForAdapterPosition(1).itemView;
        long time = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, row.getRight() + 10, row.getTop() + 10, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, row.getRight() + 10, row.getTop() + 10, 0));
        SelfDialog dialog = (SelfDialog) ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.yes)).performClick();
        assertEquals(1, list(screen).getAdapter().getItemCount());
        assertFalse(new File(screenshots).exists());

        final List<Integer> refreshed = new ArrayList<>();
        EvidenceParticularsActivity.setCallrefreshInterface(new CallrefreshInterface() {
            public void callrefresh(boolean refresh, int type) {
                refreshed.add(type);
            }
        });
        ((ClearEditText) screen.findViewById(R.id.edname)).setText("门店视频");
        ((ClearEditText) screen.findViewById(R.id.edreason)).setText("现场录像留证");
        screen.findViewById(R.id.btn_submit).performClick();
        waitFor(screen::isFinishing);
        assertEquals(forensicId, (int) refreshed.get(0));
        JSONObject detail = server.matterDetailFor(8, forensicId);
        assertEquals("门店视频", detail.getString("name"));
        assertEquals("现场录像留证", detail.getString("reason"));
    }

    @Test
    public void aRowUploadsInSlicesWithProgressPausesResumesAndIsStoredOnItsMatter() throws Exception {
        byte[] video = bytes(3 * MIB + 12345, 3);
        Intent intent = capture("视频取证", video, null);
        int forensicId = intent.getIntExtra("forensicId", 0);
        EvidenceParticularsActivity screen = Robolectric.buildActivity(EvidenceParticularsActivity.class, intent).setup().get();
        waitForLabel(screen, 0, "上传");
        String file = local(forensicId, 0).getLocalFile();

        button(screen, 0).performClick();
        step(() -> "25%".equals(label(screen, 0)));
        button(screen, 0).performClick();
        waitForLabel(screen, 0, "继续上传");
        int sent = server.slicesReceived;
        assertTrue(sent < 4);

        button(screen, 0).performClick();
        waitForLabel(screen, 0, "打开");
        assertEquals(4, server.slicesReceived);
        List<JSONObject> records = server.evidences(forensicId);
        assertEquals(1, records.size());
        assertArrayEquals(video, server.storedFile(records.get(0).getString("filepath")));
        assertEquals(DigestUtil.md5DigestAsHex(video).length(), 32);
        MattersEvidence stored = local(forensicId, 0);
        assertEquals("0", stored.getIsNeedUp());
        assertEquals(stored.getTimedigest(), records.get(0).getString("timedigest"));
        assertTrue(server.isTimeSign(stored.getTimedigest(), records.get(0).getString("fixtime"), records.get(0).getString("timesign"))
                || records.get(0).getString("timesign").equals(stored.getTimesign()));
    }
}
