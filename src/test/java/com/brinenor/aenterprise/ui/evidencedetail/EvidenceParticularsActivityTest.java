/*
 * Tests the evidence matter screen against a local NotaryServer, from the first capture through
 * upload, download and checking. A capture is played without its camera screen: captured() writes
 * random-byte files and builds the matterjson. HomeViewModel.enterIntoMatterInfo then starts the
 * screen, and launch() builds it from that intent. Row labels are followed through time-sign,
 * sliced upload with pause and resume, slice loss and retry, digest and duplicate answers, resumed
 * downloads, and holder rebinding. setUp empties three local tables so only this test's rows
 * appear. tearDown resets the static upload and download flags and the static refresh callback,
 * which outlive a test.
 */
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
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brinenor.aenterprise.AppTestSupport;
import com.brinenor.aenterprise.BaseApplication;
import com.brinenor.aenterprise.R;
import com.brinenor.aenterprise.adapter.EvidenceDetailAdapter;
import com.brinenor.aenterprise.base.OkHttpUtils;
import com.brinenor.aenterprise.base.SeverConfig;
import com.brinenor.aenterprise.bean.EvidenceTimebean;
import com.brinenor.aenterprise.bean.MattersEvidence;
import com.brinenor.aenterprise.download.DownloadEvidenceDB;
import com.brinenor.aenterprise.download.DownloadFileManager;
import com.brinenor.aenterprise.listener.CallrefreshInterface;
import com.brinenor.aenterprise.ui.MainActivity;
import com.brinenor.aenterprise.ui.forensics.CamearVideoActivity;
import com.brinenor.aenterprise.ui.fragment.HomeFragment;
import com.brinenor.aenterprise.ui.services.UploadFileServices;
import com.brinenor.aenterprise.upload.UPloadDB;
import com.brinenor.aenterprise.upload.UploadResult;
import com.brinenor.aenterprise.util.DigestUtil;
import com.brinenor.aenterprise.view.ClearEditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.xutils.common.util.KeyValue;
import org.xutils.db.sqlite.WhereBuilder;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.concurrent.Callable;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import standin.NotaryServer;

@RunWith(RobolectricTestRunner.class)
public class EvidenceParticularsActivityTest {

    /**
     * Sizes are set around this unit. The slice counts below imply one-MiB slices: 3 MiB + 12345
     * bytes is 4 slices, so one finished slice reads 25%.
     */
    private static final int MIB = 1024 * 1024;

    private NotaryServer server;
    private Application app;
    /**
     * Signed in lazily by home() and kept, so later tab clicks in the same test use the same
     * MainActivity.
     */
    private MainActivity main;
    /**
     * Counts captured() calls so each record gets its own create-time second; local() orders by
     * that time, so its row index follows capture order.
     */
    private int captures;
    /**
     * The controller of the last launched screen, kept so a test can pause, stop and destroy it
     * while work goes on.
     */
    private ActivityController<EvidenceParticularsActivity> shown;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.startServer();
        app = RuntimeEnvironment.getApplication();
        // Without these deletes, rows left by an earlier test would join the lists and shift the
        // indexes local() and row() use.
        BaseApplication.dbManager.delete(MattersEvidence.class);
        BaseApplication.dbManager.delete(UPloadDB.class);
        BaseApplication.dbManager.delete(DownloadEvidenceDB.class);
    }

    @After
    public void tearDown() throws Exception {
        // These statics live on across tests, so a flag or callback left set here would leak into
        // the next test.
        SeverConfig.isUploadMatter = false;
        SeverConfig.isDownloadMatter = false;
        EvidenceParticularsActivity.setCallrefreshInterface(null);
        AppTestSupport.stopServer(server);
    }

    /**
     * The same seed gives the same bytes. Tests use different seeds where contents must differ, as
     * the changed-file test does with seeds 6 and 7 at one size.
     */
    private static byte[] bytes(int size, long seed) {
        byte[] bytes = new byte[size];
        new Random(seed).nextBytes(bytes);
        return bytes;
    }

    /**
     * Polls until an activity start is recorded. getNextStartedActivity removes it, so each call
     * consumes the next intent in order.
     */
    private Intent started() throws Exception {
        final Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        return next[0];
    }

    /**
     * The first call in a test signs in. The fragment's adapter is polled until it is set, because
     * the tile list below reads it.
     */
    private HomeFragment home() throws Exception {
        if (main == null) {
            main = AppTestSupport.signInToMain();
        }
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof HomeFragment) {
                HomeFragment home = (HomeFragment) fragment;
                waitFor(() -> home.homeAdapter != null);
                return home;
            }
        }
        // Fails the test when MainActivity holds no HomeFragment.
        throw new AssertionError("no Home");
    }

    /** Taps the Home tile: a forensic opens and its capture screen starts; gives the forensic. */
    private int newForensic(String tile) throws Exception {
        HomeFragment home = home();
        RecyclerView list = home.homeFragmentBinding.recyclerView;
        // Nothing is measured in a Robolectric test, so without this layout
        // findViewHolderForAdapterPosition returns null for every row.
        layout(list);
        for (int i = 0; i < home.homeAdapter.getItemCount(); i++) {
            if (tile.equals(home.homeAdapter.getItem(i).getMoudleName())) {
                list.findViewHolderForAdapterPosition(i).itemView.performClick();
            }
        }
        // The tapped tile starts the capture screen with the new forensic's id; only that id is
        // read from the intent.
        return started().getIntExtra("forensicId", 0);
    }

    /** A capture from Home: the capture screen (played here) returns files of the given bytes; gives the matter screen. */
    private EvidenceParticularsActivity capture(String tile, byte[] video, byte[] screenshots) throws Exception {
        int forensicId = newForensic(tile);
        return open(home().homeViewModel, forensicId, tile, video, screenshots);
    }

    private EvidenceParticularsActivity open(com.brinenor.aenterprise.ui.viewmodel.HomeViewModel model, int forensicId, String tile,
                                             byte[] video, byte[] screenshots) throws Exception {
        // Passes the capture's matterjson and the forensic id as a string; the matter screen this
        // starts is taken by the next started().
        model.enterIntoMatterInfo(captured(forensicId, tile, video, screenshots), String.valueOf(forensicId));
        return launch(started());
    }

    /** What a capture screen returns (matterjson): its recording, and screenshots, made of the given bytes. */
    private String captured(int forensicId, String tile, byte[] video, byte[] screenshots) throws Exception {
        // nanoTime makes the package UUID and the file names unique within a run, so captures
        // never overwrite each other's files.
        long now = System.nanoTime();
        captures++;
        EvidenceTimebean bean = new EvidenceTimebean();
        bean.setStrforensicId(String.valueOf(forensicId));
        bean.setEvidencePackageUUID("pkg" + now);
        bean.seteType(tile);
        // The seconds are 10 plus the capture count, so the first capture gets :11 and the second
        // :12. This keeps crttime order equal to call order.
        bean.setCreateTime("2026-12-12 10:00:" + (10 + captures));
        bean.setEndTime("2026-12-12 10:05:00");
        bean.setDuration("300");
        // The folder may not exist yet, and Files.write would fail without it.
        new File(SeverConfig.FILE_DOWNLOAD).mkdirs();
        File file = new File(SeverConfig.FILE_DOWNLOAD + "LX" + now + ".mp4");
        Files.write(file.toPath(), video);
        bean.setVideopath(file.getPath());
        // With null screenshots the bean has no other path, so the matter shows only the
        // recording's row; with a zip it shows two rows.
        if (screenshots != null) {
            File zip = new File(SeverConfig.FILE_DOWNLOAD + now + ".zip");
            Files.write(zip.toPath(), screenshots);
            bean.setOtherpath(zip.getPath());
            bean.setPictartime("2026-12-12 10:01:00");
        }
        return JSON.toJSONString(bean);
    }

    private EvidenceParticularsActivity launch(Intent intent) throws Exception {
        shown = Robolectric.buildActivity(EvidenceParticularsActivity.class, intent).setup();
        EvidenceParticularsActivity screen = shown.get();
        // The title keeps its default until the matter has loaded, so this wait ensures the fields
        // and rows are filled before a test reads them.
        waitFor(() -> !"证据详情".contentEquals(((TextView) screen.findViewById(R.id.title_id)).getText()));
        return screen;
    }

    private static void layout(View view) {
        // Exact 1080 by 1920 specs give the list a full screen's height, so the first rows get
        // laid-out holders.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    private static RecyclerView list(EvidenceParticularsActivity screen) {
        RecyclerView list = screen.findViewById(R.id.recyleview);
        layout(list);
        return list;
    }

    private static View row(EvidenceParticularsActivity screen, int row) {
        // Lays the list out again before looking the row up, since adapter changes leave holders
        // unbound until the next layout.
        return list(screen).findViewHolderForAdapterPosition(row).itemView;
    }

    private static Button button(EvidenceParticularsActivity screen, int row) {
        return row(screen, row).findViewById(R.id.btn);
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
        // Upload rows are found by the local file path stored in uploadurl; findFirst gives null
        // when none is kept.
        return BaseApplication.dbManager.selector(UPloadDB.class).where("uploadurl", "=", localFile).findFirst();
    }

    private static MattersEvidence local(int forensicId, int row) throws Exception {
        // get(row) throws when the forensic has fewer rows than asked for.
        return BaseApplication.dbManager.selector(MattersEvidence.class).where("forensicId", "=", forensicId).orderBy("crttime").findAll().get(row);
    }

    private static int forensicId(EvidenceParticularsActivity screen) {
        return screen.getIntent().getIntExtra("forensicId", 0);
    }

    @Test
    public void homeOpensTheCapturedMatterSubmitKeepsItsFieldsAndASwipeDeletesALocalRow() throws Exception {
        // 3 MiB of video and a 200 KiB screenshot zip give the matter two rows: the recording and
        // 录像截屏.
        EvidenceParticularsActivity screen = capture("视频取证", bytes(3 * MIB, 1), bytes(200 * 1024, 2));
        int forensicId = forensicId(screen);
        assertEquals("张三", ((TextView) screen.findViewById(R.id.editName)).getText().toString());
        assertEquals("视频取证", ((ClearEditText) screen.findViewById(R.id.edname)).getText().toString());
        assertEquals(View.GONE, screen.findViewById(R.id.rel_expressCompany).getVisibility());
        assertEquals(2, list(screen).getAdapter().getItemCount());
        assertEquals("录像截屏", ((TextView) row(screen, 1).findViewById(R.id.tvname)).getText().toString());
        // the time sign is fetched for the new rows: 固证中 until it is there
        waitForLabel(screen, 0, "上传");
        waitForLabel(screen, 1, "上传");

        // a swipe on the screenshots' row, confirmed, deletes it with its file
        String screenshots = local(forensicId, 1).getLocalFile();
        RecyclerView list = list(screen);
        View row = row(screen, 1);
        long time = SystemClock.uptimeMillis();
        // A down and an up 50 ms apart at one point, 10 px right of the row's right edge and 10 px
        // below its top; a confirmation dialog follows.
        list.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, row.getRight() + 10, row.getTop() + 10, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, row.getRight() + 10, row.getTop() + 10, 0));
        // Confirming with yes deletes the row from the list and its file from disk.
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        assertEquals(1, list(screen).getAdapter().getItemCount());
        assertFalse(new File(screenshots).exists());

        // add-evidence goes back to the module's capture, on this matter; its record joins the rows
        screen.findViewById(R.id.addevidences).performClick();
        ShadowActivity.IntentForResult add = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(CamearVideoActivity.class.getName(), add.intent.getComponent().getClassName());
        assertEquals(forensicId, add.intent.getIntExtra("forensicId", 0));
        // Result code 10011 with a recording-only matterjson adds exactly one row, bringing the
        // count back to two.
        shadowOf(screen).receiveResult(add.intent, 10011, new Intent().putExtra("matterjson", captured(forensicId, "视频取证", bytes(MIB, 12), null)));
        assertEquals(2, list(screen).getAdapter().getItemCount());

        // The static callback records each refresh type; submit must call it once, with the
        // forensic id as the type.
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
        assertEquals(Arrays.asList(forensicId), refreshed);
        // The server keeps the matter under uid 8; the submitted name and reason must be stored
        // there.
        JSONObject matter = server.matterDetailFor(8, forensicId);
        assertEquals("门店视频", matter.getString("name"));
        assertEquals("现场录像留证", matter.getString("reason"));
    }

    @Test
    public void aRowUploadsInSlicesWithProgressPausesResumesAndIsStoredOnItsMatter() throws Exception {
        // 3 MiB + 12345 bytes is four slices, so one finished slice shows 25%.
        byte[] video = bytes(3 * MIB + 12345, 3);
        EvidenceParticularsActivity screen = capture("视频取证", video, null);
        int forensicId = forensicId(screen);
        waitForLabel(screen, 0, "上传");

        button(screen, 0).performClick();
        step(() -> "25%".equals(label(screen, 0)));
        // A tap while the upload runs pauses it; the label becomes 继续上传, and not all four slices
        // have arrived.
        button(screen, 0).performClick();
        waitForLabel(screen, 0, "继续上传");
        assertTrue(server.slicesReceived < 4);

        // Resuming finishes the upload and the label becomes 打开.
        button(screen, 0).performClick();
        waitForLabel(screen, 0, "打开");
        // a slice in flight when the upload paused may be sent again on resume
        assertTrue(server.slicesReceived >= 4 && server.slicesReceived <= 5);
        List<JSONObject> records = server.evidences(forensicId);
        assertEquals(1, records.size());
        assertArrayEquals(video, server.storedFile(records.get(0).getString("filepath")));
        MattersEvidence stored = local(forensicId, 0);
        // isNeedUp "0" marks the local row as uploaded.
        assertEquals("0", stored.getIsNeedUp());
        // The server record's timedigest must equal the SHA-1 of the local file, and its timesign
        // the local one.
        assertEquals(DigestUtil.getFileDigest(new File(stored.getLocalFile()), "SHA1"), records.get(0).getString("timedigest"));
        assertEquals(stored.getTimesign(), records.get(0).getString("timesign"));
    }

    @Test
    public void slicesAtTheServerAreNotSentAgainOnlyTheRecordFromTab2() throws Exception {
        // 2 MiB + 77 bytes is three slices, so one finished slice reads 33%.
        byte[] video = bytes(2 * MIB + 77, 4);
        EvidenceParticularsActivity screen = capture("视频取证", video, null);
        int forensicId = forensicId(screen);
        waitForLabel(screen, 0, "上传");
        String file = local(forensicId, 0).getLocalFile();
        // the user leaves while the slices go: they all arrive, the record is not posted
        button(screen, 0).performClick();
        step(() -> "33%".equals(label(screen, 0)));
        // Destroying the screen does not stop the slices: the upload row still reaches progress
        // 100, with all three slices in.
        shown.pause().stop().destroy();
        waitFor(() -> uploadRow(file).getProgress() == 100);
        assertEquals(3, server.slicesReceived);
        // Leaving the screen means the evidence record itself is never posted.
        assertEquals(0, server.evidences(forensicId).size());

        // tab 2 lists the matter; its row opens the matter screen, whose row checks and posts the record
        ((ViewGroup) main.findViewById(R.id.bottom_bar)).getChildAt(2).performClick();
        RecyclerView inProgress = main.findViewById(R.id.rv_bind);
        layout(inProgress);
        inProgress.findViewHolderForAdapterPosition(0).itemView.performClick();
        EvidenceParticularsActivity again = launch(started());
        // A row whose slices are all at the server waits at 文件校验中; a tap posts only the record,
        // and the slice count stays at three.
        waitForLabel(again, 0, "文件校验中");
        button(again, 0).performClick();
        waitForLabel(again, 0, "打开");
        assertEquals(3, server.slicesReceived);
        assertArrayEquals(video, server.storedFile(server.evidences(forensicId).get(0).getString("filepath")));
    }

    @Test
    public void aStoredFileDownloadsOnFromWhereItStoppedIsCheckedAndOpens() throws Exception {
        // a download of the seeded matter's photo was cut off after 1 MiB
        JSONObject record = server.evidences(101).get(0);
        // These stored bytes are what the resumed download must rebuild exactly.
        byte[] stored = server.storedFile(record.getString("filepath"));
        new File(SeverConfig.FILE_DOWNLOAD).mkdirs();
        // The partial file sits at the name the download writes to and holds the first MiB.
        File part = new File(SeverConfig.FILE_DOWNLOAD + record.getString("name"));
        Files.write(part.toPath(), Arrays.copyOf(stored, MIB));
        // A DOWNLOADING row with the server size is what makes the row read 继续下载 instead of 下载.
        DownloadEvidenceDB cut = new DownloadEvidenceDB();
        cut.setDownloadurl(DownloadFileManager.downloadUrl(record.getString("filepath")));
        cut.setDownloadStatus(DownloadEvidenceDB.DOWNLOADING);
        cut.setIsdownload(true);
        cut.setServerFilesize(stored.length);
        BaseApplication.dbManager.save(cut);

        // the Evidence tab's row of the matter opens its screen
        home();
        ((ViewGroup) main.findViewById(R.id.bottom_bar)).getChildAt(1).performClick();
        ViewPager pages = main.findViewById(R.id.mian_content_vp);
        RecyclerView matters = pages.findViewById(R.id.recyleview);
        // the pages share one filter (static): 全部, whatever an earlier test chose
        pages.setCurrentItem(1);
        pages.setCurrentItem(0);
        final View[] row = new View[1];
        // Lays the list out on each poll and picks the row whose create-time text is the seeded
        // matter's, since rows load asynchronously.
        waitFor(() -> {
            layout(matters);
            for (int i = 0; i < matters.getChildCount(); i++) {
                if ("2026-11-02 09:30:00".contentEquals(((TextView) matters.getChildAt(i).findViewById(R.id.tv_create_time)).getText())) {
                    row[0] = matters.getChildAt(i);
                }
            }
            return row[0] != null;
        });
        row[0].performClick();
        EvidenceParticularsActivity screen = launch(started());
        assertEquals("门店现场情况取证", ((ClearEditText) screen.findViewById(R.id.edreason)).getText().toString());

        waitForLabel(screen, 0, "继续下载");
        button(screen, 0).performClick();
        // The 40% shown at once is the MiB already on disk over the stored size, which puts that
        // file at about 2.5 MiB.
        assertEquals("40%", label(screen, 0));
        waitForLabel(screen, 0, "打开");
        // Exactly one Range request was made, from byte MIB on, so the first MiB was not fetched
        // again.
        assertEquals(Arrays.asList("bytes=" + MIB + "-"), server.rangesAsked);
        assertArrayEquals(stored, Files.readAllBytes(part.toPath()));
        waitFor(() -> "核验通过，文件与存证一致".equals(ShadowToast.getTextOfLatestToast()));
        // The check after the download sends the file's SHA-1, which equals the record's
        // timedigest.
        assertEquals(record.getString("timedigest"), server.digestLogs.get(0).getString("sha1"));

        // Once downloaded, the button opens the file with an ACTION_VIEW intent typed image/jpeg.
        button(screen, 0).performClick();
        Intent view = started();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("image/jpeg", view.getType());
    }

    @Test
    public void aSliceTheServerLostIsSentAgainFromTheOneItNames() throws Exception {
        byte[] video = bytes(3 * MIB + 5, 5);
        EvidenceParticularsActivity screen = capture("视频取证", video, null);
        int forensicId = forensicId(screen);
        waitForLabel(screen, 0, "上传");
        // 3 MiB + 5 bytes is four slices. Slices 1 to 3 are sent, slice 3 is refused naming slice
        // 2, and 2, 3 and 4 follow: six in all.
        server.loseSlice(2);
        button(screen, 0).performClick();
        waitForLabel(screen, 0, "打开");
        // slice 3 was refused naming slice 2: 2, 3 and 4 went again
        assertEquals(6, server.slicesReceived);
        assertArrayEquals(video, server.storedFile(server.evidences(forensicId).get(0).getString("filepath")));
    }

    @Test
    public void aFileChangedAfterItsTimeSignIsRefusedByTheDigestThenSignedAgain() throws Exception {
        EvidenceParticularsActivity screen = capture("视频取证", bytes(MIB + 10, 6), null);
        int forensicId = forensicId(screen);
        waitForLabel(screen, 0, "上传");
        MattersEvidence signed = local(forensicId, 0);
        // A new seed at the same size changes the content but not the length, so only the digest
        // can tell the file changed.
        byte[] changed = bytes(MIB + 10, 7);
        Files.write(new File(signed.getLocalFile()).toPath(), changed);

        button(screen, 0).performClick();
        waitForLabel(screen, 0, "打开");
        // The first post is refused with HASH_VERIFY_ERROR. The file is then signed again, and the
        // second post is accepted with "0".
        assertEquals(Arrays.asList("HASH_VERIFY_ERROR", "0"), server.evidenceAnswers);
        JSONObject record = server.evidences(forensicId).get(0);
        // The stored digest is the changed file's SHA-1, not the signed one, and the time sign is
        // a new one.
        assertNotEquals(signed.getTimedigest(), record.getString("timedigest"));
        assertEquals(DigestUtil.getFileDigest(new File(signed.getLocalFile()), "SHA1"), record.getString("timedigest"));
        assertNotEquals(signed.getTimesign(), record.getString("timesign"));
    }

    @Test
    public void theSameFileTwiceOnAMatterIsStoredOnceTheDuplicateCountsAsDone() throws Exception {
        byte[] video = bytes(MIB / 2, 8);
        EvidenceParticularsActivity first = capture("视频取证", video, null);
        int forensicId = forensicId(first);
        waitForLabel(first, 0, "上传");
        button(first, 0).performClick();
        waitForLabel(first, 0, "打开");
        // Finishing the first screen lets the same matter open again with both records listed.
        first.finish();

        EvidenceParticularsActivity second = open(home().homeViewModel, forensicId, "视频取证", video, null);
        // The second record of the same bytes is row 1, because it has the later create time.
        waitForLabel(second, 1, "上传");
        button(second, 1).performClick();
        waitForLabel(second, 1, "打开");
        // The server accepts the first post and answers DUPLICATE_EVIDENCE_ERROR to the second;
        // only one record is kept.
        assertEquals(Arrays.asList("0", "DUPLICATE_EVIDENCE_ERROR"), server.evidenceAnswers);
        assertEquals(1, server.evidences(forensicId).size());
        // The duplicate is marked done locally, just like an upload that went through.
        assertEquals("0", local(forensicId, 1).getIsNeedUp());
    }

    @Test
    public void aSliceWhoseMd5DiffersIsRefusedAndAskedForAgain() throws Exception {
        // Signs in first, so the upload client below sends the signed-in session.
        home();
        byte[] slice = bytes(1000, 9);
        UploadFileServices service = OkHttpUtils.getUploadInstance().create(UploadFileServices.class);
        MultipartBody.Part part = MultipartBody.Part.createFormData("uploadFile", "a.mp4", RequestBody.create(MediaType.parse("video/mp4"), slice));
        // The declared MD5 is that of other bytes, so the server refuses the slice with retCode 1
        // and names slice "1" as missing.
        UploadResult refused = service.upload(part, null, "1000", 1, "1000", DigestUtil.md5DigestAsHex(bytes(1000, 10)), 1, "a.mp4", "101", "pkg").execute().body();
        assertEquals(1, refused.getRetCode());
        assertEquals("1", refused.getData().getMissSlice());
        part = MultipartBody.Part.createFormData("uploadFile", "a.mp4", RequestBody.create(MediaType.parse("video/mp4"), slice));
        // The retry sends the matching MD5 and the file path from the refusal; status 1 means
        // merged, and the merge path holds the slice.
        UploadResult merged = service.upload(part, refused.getData().getFilePath(), "1000", 1, "1000", DigestUtil.md5DigestAsHex(slice), 1, "a.mp4", "101", "pkg").execute().body();
        assertEquals(1, merged.getData().getStatus());
        assertArrayEquals(slice, server.storedFile(merged.getData().getMergePath()));
    }

    @Test
    public void aRecordLeftWithoutItsTimeSignIsSignedAtTheNextStart() throws Exception {
        int forensicId = newForensic("视频取证");
        String token = BaseApplication.authToken;
        // A bad token makes the time-sign request fail, so the new row stays 固证中.
        BaseApplication.authToken = "expired";
        home().homeViewModel.enterIntoMatterInfo(captured(forensicId, "视频取证", bytes(MIB, 13), null), String.valueOf(forensicId));
        ActivityController<EvidenceParticularsActivity> refused = Robolectric.buildActivity(EvidenceParticularsActivity.class, started()).setup();
        // Gives the failing request time to answer before the looper is idled and the label read.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("固证中", label(refused.get(), 0));
        refused.pause().stop().destroy();

        BaseApplication.authToken = token;
        // A fresh MainActivity start with notifyFlag false signs the record left without a time
        // sign, once the real token is back.
        Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("notifyFlag", false)).setup();
        waitFor(() -> local(forensicId, 0).getTimesign() != null && !local(forensicId, 0).getTimesign().isEmpty());
        EvidenceParticularsActivity again = launch(new Intent(app, EvidenceParticularsActivity.class).putExtra("uid", 8).putExtra("forensicId", forensicId));
        waitForLabel(again, 0, "上传");
        // The local digest, fix time and signature must form a time sign that the server
        // recognises.
        assertTrue(server.isTimeSign(local(forensicId, 0).getTimedigest(), local(forensicId, 0).getFixtime(), local(forensicId, 0).getTimesign()));
    }

    @Test
    public void aPlainServerErrorRetriesTheSliceAndLeavesTheRecordToBePostedOnTheNextTap() throws Exception {
        // a file of two equal slices
        byte[] video = new byte[2 * MIB + 100];
        // The second MiB is copied from the first, so slices 1 and 2 have the same bytes and the
        // same MD5; with the 100 extra bytes there are three slices.
        System.arraycopy(bytes(MIB, 14), 0, video, 0, MIB);
        System.arraycopy(video, 0, video, MIB, MIB);
        EvidenceParticularsActivity screen = capture("视频取证", video, null);
        int forensicId = forensicId(screen);
        waitForLabel(screen, 0, "上传");
        // a slice refused twice pauses the upload with the server's answer; a retry gets it through
        server.failNext("dataFile/uploadSlice", 3);
        button(screen, 0).performClick();
        // After the failures the upload stops, shows the server's 500 toast, and the row returns
        // to 上传.
        waitFor(() -> "请求失败(500)：服务器内部错误".equals(ShadowToast.getTextOfLatestToast()));
        waitForLabel(screen, 0, "上传");
        server.failNext("evidence/upload", 1);
        button(screen, 0).performClick();
        waitFor(() -> "请求错误!".equals(ShadowToast.getTextOfLatestToast()));
        // Across both taps only three slices reached the server, and the failed record post leaves
        // the row waiting at 文件校验中.
        assertEquals(3, server.slicesReceived);
        waitForLabel(screen, 0, "文件校验中");
        button(screen, 0).performClick();
        waitForLabel(screen, 0, "打开");
        assertArrayEquals(video, server.storedFile(server.evidences(forensicId).get(0).getString("filepath")));
    }

    @Test
    public void aTimeSignTheServerDoesNotKnowIsAskedAgainAndAFailedAskLetsTheUserTapAgain() throws Exception {
        EvidenceParticularsActivity signed = capture("视频取证", bytes(MIB + 10, 15), null);
        int forensicId = forensicId(signed);
        waitForLabel(signed, 0, "上传");
        shown.pause().stop().destroy();
        // Replaces the stored time sign with one the server never issued, while the screen is
        // closed.
        BaseApplication.dbManager.update(MattersEvidence.class, WhereBuilder.b("forensicId", "=", forensicId), new KeyValue("timesign", "signed-elsewhere"));
        EvidenceParticularsActivity screen = launch(new Intent(app, EvidenceParticularsActivity.class).putExtra("uid", 8).putExtra("forensicId", forensicId));
        waitForLabel(screen, 0, "上传");
        // The first re-ask for a time sign fails with a 500, so the row stops at 文件校验中 until the
        // next tap.
        server.failNext("timeSign/getTimeSign", 1);
        button(screen, 0).performClick();
        waitFor(() -> "请求失败(500)：服务器内部错误".equals(ShadowToast.getTextOfLatestToast()));
        waitForLabel(screen, 0, "文件校验中");
        button(screen, 0).performClick();
        waitForLabel(screen, 0, "打开");
        // Each tap first gets TIMESIGN_VERIFY_FAILURE; the second tap re-signs successfully, and
        // its post is accepted with "0".
        assertEquals(Arrays.asList("TIMESIGN_VERIFY_FAILURE", "TIMESIGN_VERIFY_FAILURE", "0"), server.evidenceAnswers);
    }

    @Test
    public void aRecycledRowTakesItsOwnButtonsAndAStoredRowWithoutItsFileNeitherUploadsNorFailsOnAnUnknownSize() throws Exception {
        home();
        // Nine failing time-sign asks keep the waiting row at 固证中 for the rest of the test.
        server.failNext("timeSign/getTimeSign", 9);
        new File(SeverConfig.FILE_DOWNLOAD).mkdirs();
        File photos = new File(SeverConfig.FILE_DOWNLOAD + System.nanoTime() + ".zip");
        Files.write(photos.toPath(), bytes(1000, 16));
        MattersEvidence waiting = new MattersEvidence();
        waiting.setForensicId(101);
        waiting.setCrttime("2026-11-01 08:00:00");
        waiting.setEvname("拍照资料");
        waiting.setMattersType("PZ");
        waiting.setFileListJson("[\"1.jpg\"]");
        waiting.setLocalFile(photos.getPath());
        // isNeedUp "1" marks the row as not uploaded. It lists at row 0, above the seeded stored
        // photo at row 1.
        waiting.setIsNeedUp("1");
        BaseApplication.dbManager.save(waiting);
        EvidenceParticularsActivity screen = launch(new Intent(app, EvidenceParticularsActivity.class).putExtra("uid", 8).putExtra("forensicId", 101));
        waitForLabel(screen, 1, "下载");
        assertEquals("固证中", label(screen, 0));
        assertEquals(View.VISIBLE, row(screen, 0).findViewById(R.id.btnsupplement).getVisibility());
        // the waiting row's holder, bound to the stored photo
        EvidenceDetailAdapter adapter = (EvidenceDetailAdapter) list(screen).getAdapter();
        EvidenceDetailAdapter.ViewHolder holder = (EvidenceDetailAdapter.ViewHolder) list(screen).findViewHolderForAdapterPosition(0);
        // Binds the stored photo into the waiting row's holder. The button and the supplement view
        // must be reset, not kept from the earlier binding.
        adapter.onBindViewHolder(holder, 1);
        assertEquals("下载", holder.btn.getText().toString());
        assertTrue(holder.btn.isClickable());
        assertEquals(View.GONE, holder.btnsupplement.getVisibility());

        // offline, the stored photo is labelled 上传: it has no file here to upload
        adapter.setnetWorkIsConnect(false);
        adapter.notifyDataSetChanged();
        assertEquals("上传", label(screen, 1));
        button(screen, 1).performClick();
        assertEquals("本地文件不存在，无法上传", ShadowToast.getTextOfLatestToast());
        adapter.setnetWorkIsConnect(true);

        // a download cut off whose size at the server was not kept goes on
        JSONObject record = server.evidences(101).get(0);
        byte[] stored = server.storedFile(record.getString("filepath"));
        Files.write(new File(SeverConfig.FILE_DOWNLOAD + record.getString("name")).toPath(), Arrays.copyOf(stored, MIB));
        DownloadEvidenceDB cut = new DownloadEvidenceDB();
        cut.setDownloadurl(DownloadFileManager.downloadUrl(record.getString("filepath")));
        // A PAUSED row without a server size still reads 继续下载. The tap shows 等待下载中 and then
        // finishes at 打开.
        cut.setDownloadStatus(DownloadEvidenceDB.PAUSED);
        cut.setIsdownload(true);
        BaseApplication.dbManager.save(cut);
        adapter.notifyDataSetChanged();
        assertEquals("继续下载", label(screen, 1));
        button(screen, 1).performClick();
        assertEquals("等待下载中", button(screen, 1).getText().toString());
        waitForLabel(screen, 1, "打开");
    }
}
