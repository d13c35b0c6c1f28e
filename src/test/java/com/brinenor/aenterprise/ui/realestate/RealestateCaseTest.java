/*
 * Exercises the real-estate case screen, RealestateDetailActivity, under Robolectric. setUp starts
 * the test server, grants camera and fine-location permission and signs in to MainActivity.
 * openCase then walks from the Evidence tab to the case's row and builds the detail screen that
 * row starts. Child screens started for a result are built with opened, and their outcome is
 * passed back by hand through receiveResult, because Robolectric does not deliver one activity's
 * result to another on its own. Local evidence rows are written straight into the static
 * BaseApplication database by localRow, and assertions compare the screen's rows with what the
 * server holds for case 105.
 */
package com.brinenor.aenterprise.ui.realestate;

import static com.brinenor.aenterprise.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.brinenor.aenterprise.AppTestSupport;
import com.brinenor.aenterprise.BaseApplication;
import com.brinenor.aenterprise.IdentityTestSupport;
import com.brinenor.aenterprise.R;
import com.brinenor.aenterprise.base.SeverConfig;
import com.brinenor.aenterprise.bean.MattersEvidence;
import com.brinenor.aenterprise.newlinkface.FaceLiveMainActivity;
import com.brinenor.aenterprise.upload.UPloadDB;
import com.brinenor.aenterprise.util.ntptime.NtpTimeUtils;
import com.brinenor.aenterprise.ui.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.xutils.db.sqlite.WhereBuilder;

import java.io.File;
import java.math.BigDecimal;
import java.nio.file.Files;

import cn.linkface.ocr.LFCardOcr;
import standin.NotaryServer;

/** The seeded real-estate transfer case (105) of the seeded account, from its row in the Evidence tab. */
@RunWith(RobolectricTestRunner.class)
public class RealestateCaseTest {

    /**
     * The thirteen photo slots, by the label the camera screen shows for each, in the order the
     * tests photograph them. One test takes all but the last and then expects the refusal to name
     * that last entry, so the final element must stay the slot whose toast it checks.
     */
    private static final String[] REQUIRED = {"财产约定具结书", "银行抵押合同", "不动产登记申请书正面", "不动产登记申请书反面", "询问笔录",
            "买卖网签合同首页", "买卖网签合同第2页", "买卖网签合同签字页1", "买卖网签合同签字页2", "买卖网签合同齐缝页", "资金监管协议第1页",
            "资金监管协议第2页", "资金监管协议齐缝页"};

    private NotaryServer server;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.startServer();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION);
        main = AppTestSupport.signInToMain();
    }

    @After
    public void tearDown() throws Exception {
        // Clears the static refresh callback that the submit test installs, so it cannot fire in a
        // later test.
        RealestateDetailActivity.setCallrefreshInterface(null);
        // the database outlives the test (BaseApplication.dbManager is static)
        BaseApplication.dbManager.delete(MattersEvidence.class, WhereBuilder.b("forensicId", "=", 105));
        // Removes every upload-queue row, not only the rows of this case.
        BaseApplication.dbManager.delete(UPloadDB.class);
        AppTestSupport.stopServer(server);
    }

    /** The Evidence tab, its 未取证 page, the real-estate matter's row. */
    private RealestateDetailActivity openCase() throws Exception {
        ((ViewGroup) main.findViewById(R.id.bottom_bar)).getChildAt(1).performClick();
        ViewPager pages = main.findViewById(R.id.mian_content_vp);
        // Moving the pager off page 1 and back makes that page go through a selection change even
        // when it was already current.
        pages.setCurrentItem(pages.getCurrentItem() == 1 ? 0 : 1);
        pages.setCurrentItem(1);
        final RecyclerView list = pages.findViewById(R.id.recyleview);
        final View[] row = new View[1];
        // Each poll lays the list out by hand before searching it, because without a size it
        // creates no rows. If several rows have the model name, the last one wins.
        waitFor(() -> {
            layout(list);
            for (int i = 0; i < list.getChildCount(); i++) {
                if ("不动产登记".contentEquals(((TextView) list.getChildAt(i).findViewById(R.id.tv_model_name)).getText())) {
                    row[0] = list.getChildAt(i);
                }
            }
            return row[0] != null;
        });
        row[0].performClick();
        // The row click starts the detail screen on the application. openCase only returns once
        // the seller list has at least one row, that is, once the case data has arrived.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(RealestateDetailActivity.class.getName(), intent.getComponent().getClassName());
        RealestateDetailActivity screen = Robolectric.buildActivity(RealestateDetailActivity.class, intent).setup().get();
        waitFor(() -> list(screen, R.id.rvseller).getAdapter().getItemCount() > 0);
        return screen;
    }

    private static void layout(View view) {
        // A fixed 1080 by 4000 pixel layout gives RecyclerViews a size so they create view
        // holders. findViewHolderForAdapterPosition returns null for rows that do not fit in it.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 4000);
    }

    private static RecyclerView list(Activity screen, int id) {
        // The list is laid out again on every call, so its view holders reflect the adapter's
        // current data after a change.
        RecyclerView list = screen.findViewById(id);
        layout(list);
        return list;
    }

    private static View row(Activity screen, int list, int position) {
        return list(screen, list).findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The screen that the activity started for a result, built. */
    private static <T extends Activity> T opened(Activity from, Class<T> type) {
        // Consumes the next for-result intent recorded on the source activity and checks its
        // target class. It then builds that activity from the same intent so the extras carry
        // over.
        Intent intent = shadowOf(from).getNextStartedActivityForResult().intent;
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** A tap on the row's delete button (the row menu at its right), confirmed. */
    private static void deleteRow(Activity screen, int listId, int position) {
        // The list, not the row, receives the touch, at a point 10 pixels past the row's right
        // edge and 10 below its top. A down and an up 50 ms apart form a tap, and the yes button
        // of the latest dialog then confirms it.
        RecyclerView list = list(screen, listId);
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        long time = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, row.getRight() + 10, row.getTop() + 10, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, row.getRight() + 10, row.getTop() + 10, 0));
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
    }

    private static View find(View view, String text) {
        // Depth-first search for the first TextView whose text equals the given string. It returns
        // null when none matches.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Opens the camera from the control with that text and gives its photo back. */
    private static void photograph(Activity screen, String label) throws Exception {
        View control = find(screen.getWindow().getDecorView(), label);
        // A label is often not clickable itself, so the walk climbs parents until it reaches one
        // that is. A missing label gives a null control here and ends in an exception.
        while (!control.isClickable()) {
            control = (View) control.getParent();
        }
        control.performClick();
        // The tap must start ACTION_IMAGE_CAPTURE for a result. The last path segment of the
        // EXTRA_OUTPUT Uri is the file name the screen expects under CAPTURE_PATH/realeastate/.
        ShadowActivity.IntentForResult camera = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // the camera app writes the photo into the file the FileProvider address names
        Files.write(new File(SeverConfig.CAPTURE_PATH + "realeastate/" + output.getLastPathSegment()).toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 7});
        // RESULT_OK arrives with no data intent, so the screen can only find the photo through the
        // file it named.
        shadowOf(screen).receiveResult(camera.intent, Activity.RESULT_OK, null);
    }

    /** A local photo row of the case, waiting for upload, with its file. */
    private static MattersEvidence localPhotoRow(String crttime) throws Exception {
        // The zip name is crttime with every non-digit removed, so "12-34 56:78" would give
        // 12345678.zip.
        return localRow(crttime, "PZ", "拍照资料", crttime.replaceAll("\\D", "") + ".zip", 3000);
    }

    /** A local row of the case of that type and name, waiting for upload, with its file of that size. */
    private static MattersEvidence localRow(String crttime, String type, String name, String fileName, int size) throws Exception {
        // Writes size zero bytes to FILE_DOWNLOAD/fileName, creating directories first. It then
        // saves a MattersEvidence for case 105 with both time fields set to crttime, the name used
        // as obtainWay as well, the file's path and length, and isNeedUp "1", the value the upload
        // test later sees turn to "0".
        File file = new File(SeverConfig.FILE_DOWNLOAD, fileName);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), new byte[size]);
        MattersEvidence row = new MattersEvidence();
        row.setCrttime(crttime);
        row.setCreateTime(crttime);
        row.setForensicId(105);
        row.setMattersType(type);
        row.setEvname(name);
        row.setObtainWay(name);
        row.setLocalFile(file.getPath());
        row.setFilesize(file.length());
        row.setIsNeedUp("1");
        BaseApplication.dbManager.saveOrUpdate(row);
        return row;
    }

    @Test
    public void theCaseLoadsItsPeopleDocumentsVideosAndUploadState() throws Exception {
        // The local row added here gives the photo list two entries: the stored one at position 0,
        // whose button offers download, and the local one at position 1. The local row's button is
        // polled because it only changes to upload after a check that runs asynchronously.
        localPhotoRow("2026-12-01 10:00:00");
        RealestateDetailActivity screen = openCase();
        assertEquals("示例市示例区幸福路8号2单元301室", ((EditText) screen.findViewById(R.id.editaddress)).getText().toString());
        // compareTo is used so a value such as 1250000.00 still counts as equal to 1250000.
        assertEquals(0, new BigDecimal("1250000").compareTo(new BigDecimal(((EditText) screen.findViewById(R.id.ed_hose_money)).getText().toString())));
        View seller = row(screen, R.id.rvseller, 0);
        assertEquals("王卖方", text(seller, R.id.tv_person_name));
        // Only the first three and last four characters of the 18-character number show, with
        // eleven asterisks between them.
        assertEquals("110***********1234", text(seller, R.id.tv_person_idcard));
        assertEquals("已认证", text(seller, R.id.tv_person_rnc));
        View buyer = row(screen, R.id.rvbuyer, 0);
        assertEquals("赵买方", text(buyer, R.id.tv_person_name));
        assertEquals("110***********3456", text(buyer, R.id.tv_person_idcard));
        assertEquals("未认证", text(buyer, R.id.tv_person_rnc));
        assertEquals(2, list(screen, R.id.recyleviewpz).getAdapter().getItemCount());
        assertEquals("下载", text(row(screen, R.id.recyleviewpz, 0), R.id.btn));
        waitFor(() -> "上传".equals(text(row(screen, R.id.recyleviewpz, 1), R.id.btn)));
        assertEquals(1, list(screen, R.id.recyleviewlx).getAdapter().getItemCount());
        assertEquals("录像资料", text(row(screen, R.id.recyleviewlx, 0), R.id.tvname));
    }

    @Test
    public void aSellerIsAddedByIdCardScanAndFaceCheckAndListedWithTheNumberMasked() throws Exception {
        RealestateDetailActivity screen = openCase();
        screen.findViewById(R.id.tvaddseller).performClick();
        AddIdCardActivity card = opened(screen, AddIdCardActivity.class);
        assertEquals("添加卖方", ((TextView) card.findViewById(R.id.title_name)).getText().toString());
        // placeCard sets what the scan will return. Tapping next before any side has been scanned
        // is refused.
        IdentityTestSupport.placeCard("孙卖方", "330106198807071236");
        card.findViewById(R.id.next_btn).performClick();
        assertEquals("请先拍摄身份证正面", ShadowToast.getTextOfLatestToast());
        card.findViewById(R.id.imagefont).performClick();
        // Each side is scanned by tapping its image and answering the scan that
        // IdentityTestSupport opened. The number field is then filled from the card.
        IdentityTestSupport.open(card).answer();
        card.findViewById(R.id.imageback).performClick();
        IdentityTestSupport.open(card).answer();
        assertEquals("330106198807071236", ((EditText) card.findViewById(R.id.editidcardnumber)).getText().toString());
        // A face image is placed, next starts the face check, and passFaceCheck completes it. The
        // finished card screen's result is then handed to the detail screen by hand.
        IdentityTestSupport.placeFace(0xFF808080);
        card.findViewById(R.id.next_btn).performClick();
        IdentityTestSupport.passFaceCheck(card);
        waitFor(card::isFinishing);
        assertEquals("认证成功", ShadowToast.getTextOfLatestToast());
        shadowOf(screen).receiveResult(card.getIntent(), shadowOf(card).getResultCode(), shadowOf(card).getResultIntent());

        View added = row(screen, R.id.rvseller, 1);
        assertEquals("孙卖方", text(added, R.id.tv_person_name));
        assertEquals("330***********1236", text(added, R.id.tv_person_idcard));
        assertEquals("已认证", text(added, R.id.tv_person_rnc));
        // The new seller is index 1 on the server, after the seeded one, and carries rncResultCode
        // 2.
        assertEquals(2, server.realestateCase(105).getJSONArray("sellerInfoList").getJSONObject(1).getIntValue("rncResultCode"));
    }

    @Test
    public void aBuyerWithoutACardIsAddedByHandAndListedWithTheNumberMasked() throws Exception {
        RealestateDetailActivity screen = openCase();
        screen.findViewById(R.id.tvaddbuyer).performClick();
        AddIdCardActivity card = opened(screen, AddIdCardActivity.class);
        assertEquals("添加买方", ((TextView) card.findViewById(R.id.title_name)).getText().toString());
        card.findViewById(R.id.noidcard).performClick();
        AddsellerActivity byHand = opened(card, AddsellerActivity.class);
        ((EditText) byHand.findViewById(R.id.name_edt)).setText("钱买方");
        ((EditText) byHand.findViewById(R.id.editidcardnumber)).setText("11010119900307");
        // The 14-digit number is refused with a toast. The 18-digit one below is accepted and
        // finishes the screen.
        byHand.findViewById(R.id.next_btn).performClick();
        assertEquals("请输入有效身份证号码", ShadowToast.getTextOfLatestToast());
        ((EditText) byHand.findViewById(R.id.editidcardnumber)).setText("110101199003078888");
        byHand.findViewById(R.id.next_btn).performClick();
        waitFor(byHand::isFinishing);
        // The result travels back two levels by hand: from the by-hand screen to the card screen,
        // which finishes on it, and then from the card screen to the detail screen.
        shadowOf(card).receiveResult(byHand.getIntent(), shadowOf(byHand).getResultCode(), shadowOf(byHand).getResultIntent());
        assertTrue(card.isFinishing());
        shadowOf(screen).receiveResult(card.getIntent(), shadowOf(card).getResultCode(), shadowOf(card).getResultIntent());

        View added = row(screen, R.id.rvbuyer, 1);
        assertEquals("钱买方", text(added, R.id.tv_person_name));
        assertEquals("110***********8888", text(added, R.id.tv_person_idcard));
        assertEquals("未认证", text(added, R.id.tv_person_rnc));
        JSONObject person = server.realestateCase(105).getJSONArray("buyerInfoList").getJSONObject(1);
        assertEquals("110101199003078888", person.getString("idCardNo"));
    }

    @Test
    public void documentsArePhotographedSlotBySlotSavedWithTimeAndPlaceAndRestoredWhenReopened() throws Exception {
        RealestateDetailActivity screen = openCase();
        screen.findViewById(R.id.tvaddpz).performClick();
        AddCameraActivity camera = opened(screen, AddCameraActivity.class);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(30.5);
        fix.setLongitude(114.3);
        fix.setTime(System.currentTimeMillis());
        // A GPS fix is simulated and the main looper idled, so the camera screen has its location
        // before saving. Its latitude of 30.5 is checked in the saved record.
        shadowOf((LocationManager) camera.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idle();

        camera.findViewById(R.id.next_btn).performClick();
        assertEquals("请添加委托书买方", ShadowToast.getTextOfLatestToast());
        // All slots but the last are photographed, so the next refusal must name the last one.
        for (int i = 0; i < REQUIRED.length - 1; i++) {
            photograph(camera, REQUIRED[i]);
        }
        camera.findViewById(R.id.next_btn).performClick();
        assertEquals("请添加资金监管协议齐缝页", ShadowToast.getTextOfLatestToast());
        photograph(camera, REQUIRED[REQUIRED.length - 1]);
        // a retake of a slot replaces its photo
        photograph(camera, "询问笔录");

        // an "other proof" group, photographed in its own screen
        camera.findViewById(R.id.relother).performClick();
        RealestCameraActivity other = opened(camera, RealestCameraActivity.class);
        photograph(other, "拍照");
        photograph(other, "拍照");
        // Both photos of the other-proof group are counted on its screen before it returns its
        // result.
        assertEquals("已拍摄 2 张", ((TextView) other.findViewById(R.id.tv_count)).getText().toString());
        other.findViewById(R.id.btn_finish).performClick();
        shadowOf(camera).receiveResult(other.getIntent(), shadowOf(other).getResultCode(), shadowOf(other).getResultIntent());

        camera.findViewById(R.id.next_btn).performClick();
        waitFor(camera::isFinishing);
        // The save must finish the camera screen with result code 10011 and a JSON record in the
        // matterjson extra.
        assertEquals(10011, shadowOf(camera).getResultCode());
        JSONObject record = JSONObject.parseObject(shadowOf(camera).getResultIntent().getStringExtra("matterjson"));
        assertFalse(record.getString("createTime").isEmpty());
        assertFalse(record.getString("endTime").isEmpty());
        assertEquals(30.5, record.getDoubleValue("latitude"), 1e-6);
        String photos = new String(android.util.Base64.decode(record.getString("fileListJson"), 0), "UTF-8");
        // fileListJson is Base64 of a JSON array with 15 entries: the thirteen slots, where the
        // retaken slot counts once, plus the group's two photos.
        assertEquals(15, com.alibaba.fastjson.JSON.parseArray(photos).size());
        shadowOf(screen).receiveResult(camera.getIntent(), shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());

        // the documents are a photo row of the case, to upload; 补充 opens them again, restored
        assertEquals(2, list(screen, R.id.recyleviewpz).getAdapter().getItemCount());
        // The returned record adds the second photo row, so the list still holds two rows.
        View row = row(screen, R.id.recyleviewpz, 1);
        assertEquals("拍照资料", text(row, R.id.tvname));
        row.findViewById(R.id.btnsupplement).performClick();
        AddCameraActivity again = opened(screen, AddCameraActivity.class);
        // The reopened screen restores itself from the saved record, which these three
        // visibilities reflect.
        assertEquals(View.GONE, again.findViewById(R.id.imageask).getVisibility());
        assertEquals(View.GONE, again.findViewById(R.id.imageother).getVisibility());
        assertEquals(View.VISIBLE, again.findViewById(R.id.imageother2).getVisibility());
        again.findViewById(R.id.next_btn).performClick();
        waitFor(again::isFinishing);
        shadowOf(screen).receiveResult(again.getIntent(), shadowOf(again).getResultCode(), shadowOf(again).getResultIntent());
        // Saving again without changes keeps two rows rather than adding a third.
        assertEquals(2, list(screen, R.id.recyleviewpz).getAdapter().getItemCount());
    }

    @Test
    public void theAddressAndPriceEditedAreKeptWhenLeaving() throws Exception {
        RealestateDetailActivity screen = openCase();
        ((EditText) screen.findViewById(R.id.editaddress)).setText("示例市示例区和平路1号");
        ((EditText) screen.findViewById(R.id.ed_hose_money)).setText("980000.50");
        // Leaving with back saves the edits to the server asynchronously, so the address is
        // polled. The amount is compared with equals, so its scale of two decimals must match as
        // well.
        screen.onBackPressed();
        waitFor(() -> "示例市示例区和平路1号".equals(server.realestateCase(105).getString("located")));
        assertEquals(new BigDecimal("980000.50"), server.realestateCase(105).getBigDecimal("amount"));
    }

    @Test
    public void aParticipantIsDeletedAfterConfirming() throws Exception {
        RealestateDetailActivity screen = openCase();
        // The buyer list empties on screen at once, while the server's list is polled. The seller
        // list keeps its one entry.
        deleteRow(screen, R.id.rvbuyer, 0);
        assertEquals(0, list(screen, R.id.rvbuyer).getAdapter().getItemCount());
        waitFor(() -> server.realestateCase(105).getJSONArray("buyerInfoList").isEmpty());
        assertEquals(1, server.realestateCase(105).getJSONArray("sellerInfoList").size());
    }

    @Test
    public void aLocalEvidenceFileIsDeletedWhileAStoredOneStays() throws Exception {
        MattersEvidence local = localPhotoRow("2026-12-01 10:00:00");
        RealestateDetailActivity screen = openCase();
        // Deleting the local row at position 1 removes both its file and its database row.
        deleteRow(screen, R.id.recyleviewpz, 1);
        assertEquals(1, list(screen, R.id.recyleviewpz).getAdapter().getItemCount());
        assertFalse(new File(local.getLocalFile()).exists());
        assertNull(BaseApplication.dbManager.selector(MattersEvidence.class).where("crttime", "=", local.getCrttime()).findFirst());

        RecyclerView videos = list(screen, R.id.recyleviewlx);
        View row = videos.findViewHolderForAdapterPosition(0).itemView;
        long time = SystemClock.uptimeMillis();
        // The same tap on the stored video row deletes nothing. It only shows the already-uploaded
        // toast, and the list keeps its one row.
        videos.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, row.getRight() + 10, row.getTop() + 10, 0));
        videos.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, row.getRight() + 10, row.getTop() + 10, 0));
        assertEquals("文件已上传", ShadowToast.getTextOfLatestToast());
        assertEquals(1, videos.getAdapter().getItemCount());
    }

    @Test
    public void theCaseFilesUploadAndAreStoredOnTheCase() throws Exception {
        localPhotoRow("2026-12-01 10:00:00");
        RealestateDetailActivity screen = openCase();
        // The upload button is only tapped after the local row's state is known. After the upload
        // the server holds three evidences, this one at index 2, and the local row's isNeedUp
        // turns to "0".
        waitFor(() -> "上传".equals(text(row(screen, R.id.recyleviewpz, 1), R.id.btn)));
        row(screen, R.id.recyleviewpz, 1).findViewById(R.id.btn).performClick();
        waitFor(() -> server.evidences(105).size() == 3);
        waitFor(() -> "0".equals(BaseApplication.dbManager.selector(MattersEvidence.class).where("forensicId", "=", 105).findFirst().getIsNeedUp()));
        assertEquals("拍照资料", server.evidences(105).get(2).getString("evname"));
    }

    @Test
    public void submitSaysWhatIsMissingOrWaitsForUploadThenHandsTheCaseIn() throws Exception {
        MattersEvidence local = localPhotoRow("2026-12-01 10:00:00");
        RealestateDetailActivity screen = openCase();
        EditText address = screen.findViewById(R.id.editaddress);
        // Submit refuses in turn: first for the empty address, then for the evidence still waiting
        // for upload, and, once that row is deleted, for the buyer's missing face check.
        address.setText("");
        screen.findViewById(R.id.next_btn).performClick();
        assertEquals("请添加房屋坐落地址", ShadowToast.getTextOfLatestToast());
        address.setText("示例市示例区幸福路8号2单元301室");
        screen.findViewById(R.id.next_btn).performClick();
        assertEquals("请先上传完证据", ShadowToast.getTextOfLatestToast());

        deleteRow(screen, R.id.recyleviewpz, 1);
        screen.findViewById(R.id.next_btn).performClick();
        // The face-check refusal is polled rather than read at once.
        waitFor(() -> "赵买方未完成人脸认证".equals(ShadowToast.getTextOfLatestToast()));

        // the buyer's face check, from the buyer's row
        row(screen, R.id.rvbuyer, 0).performClick();
        Intent face = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(FaceLiveMainActivity.class.getName(), face.getComponent().getClassName());
        File image = new File(SeverConfig.CAPTURE_PATH, "face.jpg");
        image.getParentFile().mkdirs();
        Files.write(image.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 9});
        // The face screen's result is delivered by hand with code 20 and the written image's path
        // as facePath. The buyer row turns to the verified label once the app handles it.
        shadowOf(screen).receiveResult(face, 20, new Intent().putExtra("facePath", image.getPath()));
        waitFor(() -> "已认证".equals(text(row(screen, R.id.rvbuyer, 0), R.id.tv_person_rnc)));

        final int[] refreshed = new int[1];
        // The callback keeps the id it is called with. A successful submit must call it with 105,
        // finish the screen, set the server status to "5" and delete the local file.
        RealestateDetailActivity.setCallrefreshInterface((refresh, id) -> refreshed[0] = id);
        screen.findViewById(R.id.next_btn).performClick();
        waitFor(screen::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertEquals(105, refreshed[0]);
        assertEquals("5", server.realestateCase(105).getString("status"));
        assertFalse(new File(local.getLocalFile()).exists());
    }

    @Test
    public void aScanThatKeptNoCardImageLeavesTheSideToTakeAgain() throws Exception {
        RealestateDetailActivity screen = openCase();
        screen.findViewById(R.id.tvaddseller).performClick();
        AddIdCardActivity card = opened(screen, AddIdCardActivity.class);
        IdentityTestSupport.placeCard("孙卖方", "330106198807071236");
        card.findViewById(R.id.imagefont).performClick();
        IdentityTestSupport.Started scan = IdentityTestSupport.open(card);
        // the scanner read the card's fields but handed no image of it
        ReflectionHelpers.callStaticMethod(LFCardOcr.class, "setReturnResults",
                ReflectionHelpers.ClassParameter.from(Object.class, LFCardOcr.getReturnResult(LFCardOcr.KEY_SCAN_RESULT)),
                ReflectionHelpers.ClassParameter.from(byte[].class, null));
        // The scan answered here has its image set to null, so the front side counts as not taken
        // and next is refused again.
        scan.answer();
        card.findViewById(R.id.next_btn).performClick();
        assertEquals("请先拍摄身份证正面", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void addedOtherProofGroupsAreNumberedOnAndASaveRefusedForTheClockCanBeRetried() throws Exception {
        RealestateDetailActivity screen = openCase();
        screen.findViewById(R.id.tvaddpz).performClick();
        AddCameraActivity camera = opened(screen, AddCameraActivity.class);
        // Each added group gets the next number in its pzName, 2 and then 3 here. The result of
        // each group is returned before the next one is added.
        for (int group = 2; group <= 3; group++) {
            camera.findViewById(R.id.add_other).performClick();
            RealestCameraActivity other = opened(camera, RealestCameraActivity.class);
            assertEquals("其他证明材料" + group, other.getIntent().getStringExtra("pzName"));
            photograph(other, "拍照");
            other.findViewById(R.id.btn_finish).performClick();
            shadowOf(camera).receiveResult(other.getIntent(), shadowOf(other).getResultCode(), shadowOf(other).getResultIntent());
        }
        for (String slot : REQUIRED) {
            photograph(camera, slot);
        }
        // The server's time offset is pushed one minute past MAX_CLOCK_OFFSET, so the save is
        // refused with an alert dialog. The next button must stay clickable, and after the offset
        // returns to 0 the same tap saves and finishes.
        server.ntpOffset(NtpTimeUtils.MAX_CLOCK_OFFSET + 60000);
        camera.findViewById(R.id.next_btn).performClick();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertTrue(camera.findViewById(R.id.next_btn).isClickable());
        server.ntpOffset(0);
        camera.findViewById(R.id.next_btn).performClick();
        waitFor(camera::isFinishing);
        assertEquals(10011, shadowOf(camera).getResultCode());
    }

    @Test
    public void aLocalRowWithoutTypeTakesItsTypeFromItsFileAndUploads() throws Exception {
        // Type and name are null and the file name starts with LX. After upload the server shows
        // type LX and the video name, so both were taken from the file name.
        localRow("2026-12-01 10:05:00", null, null, "LX20261201100500.mp4", 3000);
        RealestateDetailActivity screen = openCase();
        waitFor(() -> "上传".equals(text(row(screen, R.id.recyleviewlx, 1), R.id.btn)));
        row(screen, R.id.recyleviewlx, 1).findViewById(R.id.btn).performClick();
        waitFor(() -> server.evidences(105).size() == 3);
        assertEquals("录像资料", server.evidences(105).get(2).getString("evname"));
        assertEquals("LX", server.evidences(105).get(2).getString("mattersType"));
    }

    @Test
    public void aPhotoAndAVideoUploadedTogetherAreEachStored() throws Exception {
        localPhotoRow("2026-12-01 10:00:00");
        // 6 << 20 is 6,291,456 bytes, far larger than the 3000-byte photo. Both uploads run
        // together, and the server must store the photo at index 2 and the video at index 3.
        localRow("2026-12-01 10:05:00", "LX", "录像资料", "LX20261201100500.mp4", 6 << 20);
        RealestateDetailActivity screen = openCase();
        waitFor(() -> "上传".equals(text(row(screen, R.id.recyleviewpz, 1), R.id.btn)) && "上传".equals(text(row(screen, R.id.recyleviewlx, 1), R.id.btn)));
        row(screen, R.id.recyleviewpz, 1).findViewById(R.id.btn).performClick();
        row(screen, R.id.recyleviewlx, 1).findViewById(R.id.btn).performClick();
        waitFor(() -> server.evidences(105).size() == 4);
        assertEquals("拍照资料", server.evidences(105).get(2).getString("evname"));
        assertEquals("录像资料", server.evidences(105).get(3).getString("evname"));
    }

    @Test
    public void aPriceThatIsNoNumberIsNotSavedAndSubmitSaysSo() throws Exception {
        RealestateDetailActivity screen = openCase();
        ((EditText) screen.findViewById(R.id.ed_hose_money)).setText(".");
        screen.findViewById(R.id.next_btn).performClick();
        assertEquals("请输入正确的房屋价格", ShadowToast.getTextOfLatestToast());
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
        assertEquals(0, new BigDecimal("1250000").compareTo(server.realestateCase(105).getBigDecimal("amount")));
    }
}
