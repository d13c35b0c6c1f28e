/*
 * Drives the testament case of the signed-in account through its screens under Robolectric,
 * checking both what the screens show and what the server started in setUp returns from
 * relatePersons(110) and witnesses(110). Each test reaches the case through openCase, then moves
 * through child screens with opened, which waits for a started-for-result intent and builds that
 * screen, and returnTo, which hands the child's result back once it finishes. Card photos are PNGs
 * made by cardImage. Album picks go through the Album provider, which answers every MediaStore
 * query with the file named in albumPath, so albumPath must be set before the pick result is
 * delivered. Face checks are walked through by faceChecked.
 */
package com.brinenor.aenterprise.ui.testament;

import static com.brinenor.aenterprise.AppTestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.brinenor.aenterprise.AppTestSupport;
import com.brinenor.aenterprise.IdentityTestSupport;
import com.brinenor.aenterprise.R;
import com.brinenor.aenterprise.base.SeverConfig;
import com.brinenor.aenterprise.bean.RoleInfo;
import com.brinenor.aenterprise.newlinkface.FaceLiveMainActivity;
import com.brinenor.aenterprise.newlinkface.MainTestActivity;
import com.brinenor.aenterprise.ui.MainActivity;
import com.brinenor.aenterprise.ui.forensics.CamearVideoActivity;
import com.brinenor.aenterprise.view.SelfDialog;

import cn.linkface.liveness.LFLivenessActivity;
import cn.linkface.ocr.LFCardScanActivity;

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

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.zip.CRC32;

import standin.NotaryServer;

/** The testament case of the seeded account, from its row in the Evidence tab. */
@RunWith(RobolectricTestRunner.class)
public class TestamentCaseTest {

    /**
     * Path that Album.query returns. It is static because Robolectric creates the provider itself,
     * so the test can reach it only through shared state; each album pick sets it first, and
     * otherwise the last value carries over.
     */
    private static String albumPath;

    /**
     * Started fresh in setUp and stopped in tearDown; the tests read back what the screens sent
     * through relatePersons and witnesses, and steer the case with setMatterStatus.
     */
    private NotaryServer server;
    /**
     * Signed-in main screen; openCase starts from it each time it is called.
     */
    private MainActivity main;

    /** The photo album: the one picture placed in it. */
    public static class Album extends ContentProvider {
        /**
         * Returns true so the provider counts as loaded once setupContentProvider registers it.
         */
        public boolean onCreate() {
            return true;
        }

        /**
         * Ignores the URI, projection, selection and order: any query, such as the ones for .../1,
         * .../2 or .../3 in the tests, yields a one-row cursor whose DATA column holds albumPath,
         * so the picked image is always the last file the test pointed albumPath at.
         */
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[]{albumPath});
            return cursor;
        }

        /**
         * Every URI reports a PNG type, matching what cardImage writes.
         */
        public String getType(Uri uri) {
            return "image/png";
        }

        /**
         * The album is read-only here: inserts yield no URI, and deletes and updates touch zero
         * rows.
         */
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void setUp() throws Exception {
        // The server is up for the whole sign-in, and the provider is registered after it.
        server = AppTestSupport.startServer();
        main = AppTestSupport.signInToMain();
        // Registering under MediaStore.AUTHORITY routes the MediaStore content URIs the app
        // queries to Album.
        Robolectric.setupContentProvider(Album.class, MediaStore.AUTHORITY);
    }

    @After
    public void tearDown() throws Exception {
        // Stops the server that setUp started.
        AppTestSupport.stopServer(server);
    }

    /** The Evidence tab, its 未取证 page, the testament matter's row. */
    private TestamentDetailActivity openCase() throws Exception {
        ((ViewGroup) main.findViewById(R.id.bottom_bar)).getChildAt(1).performClick();
        // The click above selects the second bottom-bar tab. The pager is then moved off page 1
        // and back, so setCurrentItem(1) is a real page change even when page 1 was already
        // showing, since ViewPager does not re-select the current item.
        ViewPager pages = main.findViewById(R.id.mian_content_vp);
        pages.setCurrentItem(pages.getCurrentItem() == 1 ? 0 : 1);
        pages.setCurrentItem(1);
        // The list fills asynchronously and Robolectric lays nothing out on its own, so each poll
        // forces a 720 by 4000 layout to create row views and then scans them by model name;
        // without the layout, getChildCount stays 0.
        final RecyclerView list = pages.findViewById(R.id.recyleview);
        final View[] row = new View[1];
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
                list.layout(0, 0, 720, 4000);
                // The loop does not stop at a match, so if several rows carry the name, the last
                // one is clicked.
                for (int i = 0; i < list.getChildCount(); i++) {
                    if ("遗嘱公证".equals(((TextView) list.getChildAt(i).findViewById(R.id.tv_model_name)).getText().toString())) {
                        row[0] = list.getChildAt(i);
                    }
                }
                return row[0] != null;
            }
        });
        row[0].performClick();
        // The row starts the detail screen with a plain start, read from the application's queue;
        // the test then builds the screen itself from the same intent.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(TestamentDetailActivity.class.getName(), intent.getComponent().getClassName());
        final TestamentDetailActivity detail = Robolectric.buildActivity(TestamentDetailActivity.class, intent).setup().get();
        // A non-empty status text is taken as the sign that the case has loaded before the test
        // touches the screen.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ((TextView) detail.findViewById(R.id.tv_status)).getText().length() > 0;
            }
        });
        return detail;
    }

    /** The next screen of that kind (null: one named by action) started for a result, others passed over; or null. */
    private static Intent started(Activity from, Class<?> type) {
        // Each call drains the for-result queue up to the first match. Entries it passes over are
        // removed for good, so a later call cannot find them, and it returns null once the queue
        // runs dry.
        for (ShadowActivity.IntentForResult next; (next = shadowOf(from).getNextStartedActivityForResult()) != null; ) {
            String name = next.intent.getComponent() == null ? null : next.intent.getComponent().getClassName();
            // A null type matches only intents without a component, such as the album pick; a
            // named type matches by class name.
            if (type == null ? name == null : type.getName().equals(name)) {
                return next.intent;
            }
        }
        return null;
    }

    /** The screen that the activity started for a result. */
    private <T extends Activity> T opened(final Activity from, final Class<T> type) throws Exception {
        // Polls started until a screen of the given type is launched, discarding intents for other
        // screens seen meanwhile; setup then takes the new activity through create, start and
        // resume.
        final Intent[] intent = new Intent[1];
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return (intent[0] = started(from, type)) != null;
            }
        });
        return Robolectric.buildActivity(type, intent[0]).setup().get();
    }

    /** Taps the choice of the popup that shows. */
    private void choose(String text) {
        // Uses the most recent popup window; if no TextView in it has exactly this text, find
        // returns null and the click throws NullPointerException.
        find(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), text).performClick();
    }

    /**
     * Depth-first with the parent before its children: returns the first TextView whose text
     * equals the given string exactly, else null.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Hands the screen's result back to the one that started it, as the system does. */
    private void returnTo(Activity caller, final Activity child) throws Exception {
        // The child's result code and data are read only after it is finishing, so the values it
        // set are the ones handed back. receiveResult then matches the child's starting intent to
        // the request code the caller used and delivers onActivityResult as the system would.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return child.isFinishing();
            }
        });
        ShadowActivity shadow = shadowOf(child);
        shadowOf(caller).receiveResult(child.getIntent(), shadow.getResultCode(), shadow.getResultIntent());
    }

    /**
     * Exact match: a text that only contains the expected value keeps the wait going.
     */
    private void waitForText(final Activity activity, final int id, final String text) throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return text.equals(((TextView) activity.findViewById(id)).getText().toString());
            }
        });
    }

    /**
     * Counts adapter items rather than laid-out child views, so it works without measuring the
     * list.
     */
    private int rows(Activity activity, int list) {
        return ((RecyclerView) activity.findViewById(list)).getAdapter().getItemCount();
    }

    /** A photo of a card: a small PNG whose text chunks carry what is printed on it. */
    static byte[] cardImage(String... fields) throws Exception {
        // Writes the PNG signature, then IHDR, then one tEXt chunk per key/value pair with key and
        // value joined by a zero byte, then the pixel data and IEND. Arguments come in pairs:
        // cardImage("authority", "杭州市公安局") gives one tEXt chunk, and an odd count makes fields[i +
        // 1] throw.
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        // IHDR holds width 1 and height 1 as 4-byte big-endian numbers, bit depth 8, colour type 2
        // (RGB), and then compression, filter and interlace method 0.
        chunk(png, "IHDR", new byte[]{0, 0, 0, 1, 0, 0, 0, 1, 8, 2, 0, 0, 0});
        for (int i = 0; i < fields.length; i += 2) {
            chunk(png, "tEXt", (fields[i] + "\0" + fields[i + 1]).getBytes(StandardCharsets.UTF_8));
        }
        // The single scanline is a filter byte 0 followed by the three RGB bytes of the one pixel.
        // DeflaterOutputStream writes zlib-wrapped deflate data, the form IDAT holds, and closing
        // it in try-with-resources flushes the final block before the bytes are read.
        ByteArrayOutputStream pixel = new ByteArrayOutputStream();
        try (java.util.zip.DeflaterOutputStream out = new java.util.zip.DeflaterOutputStream(pixel)) {
            out.write(new byte[]{0, (byte) 0x33, 0x66, (byte) 0xCC});
        }
        chunk(png, "IDAT", pixel.toByteArray());
        // IEND has no data, so it is written as a zero length, the type, and the CRC of the type
        // alone.
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream png, String type, byte[] data) throws Exception {
        // ISO-8859-1 maps each byte from 0 to 255 to one char and back, so joining the type with
        // the data through a String keeps the data bytes unchanged, including UTF-8 text bytes.
        byte[] typed = (type + new String(data, StandardCharsets.ISO_8859_1)).getBytes(StandardCharsets.ISO_8859_1);
        // The CRC covers the type and data but not the length field, and the length counts only
        // the data.
        CRC32 crc = new CRC32();
        crc.update(typed);
        png.write(java.nio.ByteBuffer.allocate(4).putInt(data.length).array());
        png.write(typed);
        // getValue holds the unsigned 32-bit CRC in a long; the cast keeps its low 32 bits, and
        // putInt writes them big-endian.
        png.write(java.nio.ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }

    @Test
    public void aRelatedPersonIsAddedFromAScannedCardOrByNumberAndListed() throws Exception {
        // The case already has one related person, so the person added here lands at index 1 on
        // the server.
        TestamentDetailActivity detail = openCase();
        assertEquals(1, rows(detail, R.id.rv_participant));

        detail.findViewById(R.id.tv_add_participant).performClick();
        AddParticipantActivity add = opened(detail, AddParticipantActivity.class);
        // The card is placed before the scan is triggered; the assertions below expect its name,
        // number, birthday and address in the form afterwards.
        IdentityTestSupport.placeCard("李秀英", "330106195502283026");
        add.findViewById(R.id.imagefont).performClick();
        choose("拍照");
        returnTo(add, opened(add, LFCardScanActivity.class));
        waitForText(add, R.id.tv_username, "李秀英");
        assertEquals("330106195502283026", ((TextView) add.findViewById(R.id.ed_tvidcardnumber)).getText().toString());
        assertEquals("1955-02-28", ((TextView) add.findViewById(R.id.ed_tvbrithday)).getText().toString());
        assertEquals("浙江省杭州市西湖区文三路1号", ((TextView) add.findViewById(R.id.ed_idcardaddress)).getText().toString());

        // Marking the person deceased comes before tapping the death-date field.
        add.findViewById(R.id.tv_death_select).performClick();
        add.findViewById(R.id.ed_tvdie).performClick();
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        // DatePicker months are zero-based, so month 4 is May and the server receives 2020-05-01.
        // The main looper is idled after OK so that any work the button queued has run before
        // anything is read.
        findDatePicker(picker).updateDate(2020, 4, 1);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // With death chosen and the beneficiary and table options tapped, the server is expected
        // to hold aliveFlag 1, benefitFlag 0 and createTableFlag 0.
        add.findViewById(R.id.tv_isbeneficiary).performClick();
        add.findViewById(R.id.tv_is_need_participant_table).performClick();
        ((TextView) add.findViewById(R.id.ed_workunits)).setText("母亲");
        add.findViewById(R.id.sure).performClick();
        // The add screen finishes with result code 10012, and the detail list is then expected to
        // grow to two rows.
        returnTo(detail, add);
        assertEquals(10012, shadowOf(add).getResultCode());
        waitFor(rowsAre(detail, 2));
        JSONObject stored = server.relatePersons(110).get(1);
        assertEquals("李秀英", stored.getString("name"));
        assertEquals("母亲", stored.getString("relateName"));
        assertEquals("1", stored.getString("aliveFlag"));
        assertEquals("2020-05-01", stored.getString("deathDate"));
        assertEquals("0", stored.getString("benefitFlag"));
        assertEquals("0", stored.getString("createTableFlag"));
        assertEquals("51", stored.getString("tableId"));
        // cert1 is stored as bytes; any non-empty image passes.
        assertTrue(((byte[]) stored.get("cert1")).length > 0);

        detail.findViewById(R.id.tv_add_participant).performClick();
        // Second add without a card: typing the number alone is expected to fill birthday, sex and
        // address.
        add = opened(detail, AddParticipantActivity.class);
        ((TextView) add.findViewById(R.id.tv_username)).setText("王建国");
        ((TextView) add.findViewById(R.id.ed_tvidcardnumber)).setText("110101198012126517");
        waitForText(add, R.id.ed_tvbrithday, "1980-12-12");
        assertEquals("男", ((TextView) add.findViewById(R.id.ed_tvsex)).getText().toString());
        assertEquals("北京市", ((TextView) add.findViewById(R.id.ed_idcardaddress)).getText().toString());
        add.findViewById(R.id.sure).performClick();
        returnTo(detail, add);
        waitFor(rowsAre(detail, 3));
        // Index 2 is the person typed in by hand; with no death chosen, aliveFlag is 0.
        assertEquals("0", server.relatePersons(110).get(2).getString("aliveFlag"));
        assertEquals("北京市", server.relatePersons(110).get(2).getString("certAddress"));
    }

    @Test
    public void aRelatedPersonIsChangedAndDeletedWhileTheCaseIsOpenAndOnlyShownOnceSubmitted() throws Exception {
        TestamentDetailActivity detail = openCase();
        // The participant list is measured and laid out before row 0 can be clicked; these same
        // two steps repeat each time the list is used.
        detail.findViewById(R.id.rv_participant).measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        detail.findViewById(R.id.rv_participant).layout(0, 0, 720, 2000);
        ((RecyclerView) detail.findViewById(R.id.rv_participant)).getChildAt(0).performClick();
        AddParticipantActivity edit = opened(detail, AddParticipantActivity.class);
        // Opening an existing person shows its data and hides the add button, leaving modify and
        // delete.
        waitForText(edit, R.id.tv_username, "张小明");
        assertEquals(View.GONE, edit.findViewById(R.id.sure).getVisibility());
        // The PNG written to the cache directory becomes the album's one picture through
        // albumPath; Album ignores the trailing 1 in the URI.
        byte[] card = cardImage("name", "张小明", "number", "110101199003071234", "address", "北京市东城区东华门街道1号");
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "card.png");
        Files.write(photo.toPath(), card);
        albumPath = photo.getPath();
        edit.findViewById(R.id.imagefont).performClick();
        choose("相册");
        // The album pick is an implicit intent, so started(edit, null) finds it; its result is
        // delivered directly, with no screen built.
        shadowOf(edit).receiveResult(started(edit, null), Activity.RESULT_OK, new Intent().setData(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1")));
        waitForText(edit, R.id.ed_idcardaddress, "北京市东城区东华门街道1号");
        ((TextView) edit.findViewById(R.id.ed_workunits)).setText("长子");
        edit.findViewById(R.id.tv_nobeneficiary).performClick();
        // Modify sends the changed relation, the not-beneficiary choice and the new card, so cert1
        // on the server must equal the PNG bytes exactly.
        edit.findViewById(R.id.btn_modify).performClick();
        returnTo(detail, edit);
        assertEquals(10012, shadowOf(edit).getResultCode());
        assertEquals("长子", server.relatePersons(110).get(0).getString("relateName"));
        assertEquals("1", server.relatePersons(110).get(0).getString("benefitFlag"));
        assertArrayEquals(card, (byte[]) server.relatePersons(110).get(0).get("cert1"));

        // With status 2, the reopened case refuses adds with a toast and opens the person
        // read-only: no modify or delete button, no focus, and the death toggle does not reveal
        // the date row.
        server.setMatterStatus(110, "2");
        detail = openCase();
        detail.findViewById(R.id.tv_add_participant).performClick();
        assertEquals("事项已提交，不能修改", ShadowToast.getTextOfLatestToast());
        detail.findViewById(R.id.rv_participant).measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        detail.findViewById(R.id.rv_participant).layout(0, 0, 720, 2000);
        ((RecyclerView) detail.findViewById(R.id.rv_participant)).getChildAt(0).performClick();
        AddParticipantActivity shown = opened(detail, AddParticipantActivity.class);
        waitForText(shown, R.id.ed_workunits, "长子");
        assertEquals(View.GONE, shown.findViewById(R.id.btn_modify).getVisibility());
        assertEquals(View.GONE, shown.findViewById(R.id.btn_delete).getVisibility());
        assertFalse(shown.findViewById(R.id.ed_workunits).isFocusable());
        shown.findViewById(R.id.tv_death_select).performClick();
        assertEquals(View.GONE, shown.findViewById(R.id.rel_die).getVisibility());

        // Status 1 makes the case editable again.
        server.setMatterStatus(110, "1");
        detail = openCase();
        detail.findViewById(R.id.rv_participant).measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        detail.findViewById(R.id.rv_participant).layout(0, 0, 720, 2000);
        // the card images are fetched again and saved where captures are kept, to go with a change
        final File kept = new File(SeverConfig.CAPTURE_PATH);
        // Counted before the row is opened; a missing directory counts as zero.
        final int before = kept.list() == null ? 0 : kept.list().length;
        ((RecyclerView) detail.findViewById(R.id.rv_participant)).getChildAt(0).performClick();
        AddParticipantActivity again = opened(detail, AddParticipantActivity.class);
        // The wait needs two new files beyond the earlier count, and both path fields inside that
        // directory; String.valueOf turns a null field into the text null, which fails the prefix
        // test.
        waitFor(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return kept.list() != null && kept.list().length == before + 2
                        && String.valueOf(field(again, "ocrFrontpath")).startsWith(kept.getPath())
                        && String.valueOf(field(again, "ocrBackpath")).startsWith(kept.getPath());
            }
        });
        // Modifying without a new pick must still leave a non-empty cert1 on the server.
        again.findViewById(R.id.btn_modify).performClick();
        returnTo(detail, again);
        assertEquals(10012, shadowOf(again).getResultCode());
        assertTrue(((byte[]) server.relatePersons(110).get(0).get("cert1")).length > 0);

        detail.findViewById(R.id.rv_participant).measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        detail.findViewById(R.id.rv_participant).layout(0, 0, 720, 2000);
        ((RecyclerView) detail.findViewById(R.id.rv_participant)).getChildAt(0).performClick();
        AddParticipantActivity delete = opened(detail, AddParticipantActivity.class);
        waitForText(delete, R.id.tv_username, "张小明");
        // Deleting the case's one person empties both the list and the server's list.
        delete.findViewById(R.id.btn_delete).performClick();
        returnTo(detail, delete);
        waitFor(rowsAre(detail, 0));
        assertTrue(server.relatePersons(110).isEmpty());
    }

    @Test
    public void aDeceasedPersonWithoutDeathDateIsRefused() throws Exception {
        // Choosing death and pressing sure without a date is refused with a toast; the screen
        // stays open and the server still holds only the existing person.
        TestamentDetailActivity detail = openCase();
        detail.findViewById(R.id.tv_add_participant).performClick();
        AddParticipantActivity add = opened(detail, AddParticipantActivity.class);
        ((TextView) add.findViewById(R.id.tv_username)).setText("王建国");
        add.findViewById(R.id.tv_death_select).performClick();
        add.findViewById(R.id.sure).performClick();
        assertEquals("请选择死亡日期", ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
        assertEquals(1, server.relatePersons(110).size());
    }

    /** The witness screen of the case, a witness type chosen and the portrait side picked from the album. */
    private AddWitnessesActivity witnessWithCard(TestamentDetailActivity detail, String name, String number) throws Exception {
        // The witness type comes from the rl_scode popup, and the card is then picked from the
        // album. Waiting for the name shows that the card text has reached the form.
        detail.findViewById(R.id.tv_add_witness).performClick();
        AddWitnessesActivity add = opened(detail, AddWitnessesActivity.class);
        add.findViewById(R.id.rl_scode).performClick();
        choose("见证人(代书人)");
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "witness.png");
        Files.write(photo.toPath(), cardImage("name", name, "number", number, "address", "浙江省杭州市上城区解放路2号"));
        albumPath = photo.getPath();
        add.findViewById(R.id.imagefont).performClick();
        choose("相册");
        shadowOf(add).receiveResult(started(add, null), Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "2")));
        waitForText(add, R.id.tv_username, name);
        return add;
    }

    /** The face check that the screen opened (FaceLiveMainActivity, its LinkFace check), a face placed before the camera. */
    private void faceChecked(Activity caller) throws Exception {
        // The face is placed before the face screens open. The screens open outermost to
        // innermost, and their results return innermost first, with each returnTo waiting for that
        // screen to finish, as a real stack of screens unwinds.
        IdentityTestSupport.placeFace(0xFF996633);
        FaceLiveMainActivity live = opened(caller, FaceLiveMainActivity.class);
        IdentityTestSupport.tap(live, "开始人脸检测");
        MainTestActivity check = opened(live, MainTestActivity.class);
        check.findViewById(R.id.btn_start).performClick();
        returnTo(check, opened(check, LFLivenessActivity.class));
        returnTo(live, check);
        returnTo(caller, live);
    }

    @Test
    public void aVerifiedWitnessRecordsTheWitnessVideoWhichReturnsWithTheWitness() throws Exception {
        // Camera, audio and location are granted before the case opens, ahead of the recording
        // screen reached later.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.ACCESS_FINE_LOCATION);
        TestamentDetailActivity detail = openCase();
        AddWitnessesActivity add = witnessWithCard(detail, "孙七", "33010519920505004X");
        assertEquals("见证人(代书人)", ((TextView) add.findViewById(R.id.tv_witnesses_type)).getText().toString());
        add.findViewById(R.id.sure).performClick();
        faceChecked(add);

        // After the face check, the witness screen starts the recorder for a result with eType
        // set, and the prompt text names the witness and the testator.
        final CamearVideoActivity camera = opened(add, CamearVideoActivity.class);
        assertEquals("见证录音录像", camera.getIntent().getStringExtra("eType"));
        assertTrue(((TextView) camera.findViewById(R.id.tv_will_text)).getText().toString().startsWith("我是代书人孙七，受立遗嘱人张三的委托"));
        // The first tap starts recording. The test waits on the isrecording field, writes four
        // bytes to the video path so a file exists there, and lets three seconds of real time pass
        // before the second tap stops it.
        camera.findViewById(R.id.imagevideo).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return (Boolean) field(camera, "isrecording");
            }
        });
        Files.write(new File((String) field(camera, "videopath")).toPath(), new byte[]{0, 0, 0, 24});
        Thread.sleep(3000);
        camera.findViewById(R.id.imagevideo).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return !(Boolean) field(camera, "isrecording");
            }
        });
        // Idling the main looper for one second runs delayed work before the recorder is expected
        // to finish.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(1, java.util.concurrent.TimeUnit.SECONDS);
        returnTo(add, camera);
        returnTo(detail, add);
        assertEquals(10060, shadowOf(add).getResultCode());
        // The returned number keeps only its first three and last four characters: 18 characters
        // become 330, eleven asterisks and 004X.
        RoleInfo witness = (RoleInfo) shadowOf(add).getResultIntent().getSerializableExtra("roleInfo");
        assertEquals("2", witness.getRncResultCode());
        assertEquals("330***********004X", witness.getCertNo());
        assertEquals("见证录音录像", JSONObject.parseObject(shadowOf(add).getResultIntent().getStringExtra("matterjson")).getString("eType"));
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return rows(detail, R.id.rv_witness) == 1;
            }
        });
        // The stored witness carries type 2 for the 见证人(代书人) choice, along with this personDID.
        assertEquals("2", server.witnesses(110).get(0).getString("witnessType"));
        assertEquals("did:notary:person:13", server.witnesses(110).get(0).getString("personDID"));
    }

    @Test
    public void aWitnessNotVerifiedIsOfferedTheCheckAgainOrLater() throws Exception {
        TestamentDetailActivity detail = openCase();
        // For this witness the face check ends in a retry dialog; yes runs the check again, which
        // shows a second SelfDialog.
        AddWitnessesActivity add = witnessWithCard(detail, "周八", "330105199001010019");
        add.findViewById(R.id.sure).performClick();
        faceChecked(add);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowDialog.getLatestDialog() instanceof SelfDialog && ShadowDialog.getLatestDialog().isShowing();
            }
        });
        Dialog retry = ShadowDialog.getLatestDialog();
        assertEquals("人脸与身份信息不一致，认证失败", ((TextView) retry.findViewById(R.id.message)).getText().toString());
        ((TextView) retry.findViewById(R.id.yes)).performClick();
        faceChecked(add);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // The wait needs a dialog other than the first, so it cannot pass on the one
                // already used. The server holds one witness at this point; no then closes the
                // screen with 10010 and rncResultCode 0.
                return ShadowDialog.getLatestDialog() != retry && ShadowDialog.getLatestDialog() instanceof SelfDialog;
            }
        });
        assertEquals(1, server.witnesses(110).size());
        ShadowDialog.getLatestDialog().findViewById(R.id.no).performClick();
        returnTo(detail, add);
        assertEquals(10010, shadowOf(add).getResultCode());
        assertEquals("0", ((RoleInfo) shadowOf(add).getResultIntent().getSerializableExtra("roleInfo")).getRncResultCode());
    }

    @Test
    public void aWitnessWithoutThePortraitSideHasTheFaceCheckIgnoreTheCard() throws Exception {
        TestamentDetailActivity detail = openCase();
        detail.findViewById(R.id.tv_add_witness).performClick();
        AddWitnessesActivity add = opened(detail, AddWitnessesActivity.class);
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "back.png");
        // Only the back of the card is picked, through imageback and a file carrying just an
        // authority field, and the name and number are typed in. The server must then receive
        // ignoreFr as true.
        Files.write(photo.toPath(), cardImage("authority", "杭州市公安局"));
        albumPath = photo.getPath();
        add.findViewById(R.id.imageback).performClick();
        choose("相册");
        shadowOf(add).receiveResult(started(add, null), Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "3")));
        ((TextView) add.findViewById(R.id.tv_username)).setText("孙七");
        ((TextView) add.findViewById(R.id.ed_tvidcardnumber)).setText("33010519920505004X");
        add.findViewById(R.id.sure).performClick();
        faceChecked(add);
        // The key is checked for before it is read, so the assertion never reads a witness stored
        // without it.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return server.witnesses(110).size() == 1 && server.witnesses(110).get(0).containsKey("ignoreFr");
            }
        });
        assertEquals("true", server.witnesses(110).get(0).getString("ignoreFr"));
    }

    @Test
    public void aWitnessWithoutNameOrFullNumberIsRefused() throws Exception {
        TestamentDetailActivity detail = openCase();
        detail.findViewById(R.id.tv_add_witness).performClick();
        AddWitnessesActivity add = opened(detail, AddWitnessesActivity.class);
        // An empty form fails on the name first; a 16-character number then fails the number
        // check, and started confirms that no face screen was launched, draining that queue as it
        // looks.
        add.findViewById(R.id.sure).performClick();
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
        ((TextView) add.findViewById(R.id.tv_username)).setText("孙七");
        ((TextView) add.findViewById(R.id.ed_tvidcardnumber)).setText("3301051992050500");
        add.findViewById(R.id.sure).performClick();
        assertEquals("请输入有效身份证号码", ShadowToast.getTextOfLatestToast());
        assertNull(started(add, FaceLiveMainActivity.class));
    }

    private static Object field(Object owner, String name) throws Exception {
        // getDeclaredField looks only at the runtime class itself, not its superclasses, and
        // throws NoSuchFieldException for a missing name.
        java.lang.reflect.Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    private static DatePicker findDatePicker(AlertDialog dialog) {
        // The picker is searched from the dialog window's decor view down.
        return findDatePicker((ViewGroup) dialog.getWindow().getDecorView());
    }

    private static DatePicker findDatePicker(ViewGroup group) {
        // Depth-first, returning the first DatePicker found; a subtree that holds one is searched
        // a second time to return it.
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof DatePicker) {
                return (DatePicker) child;
            }
            if (child instanceof ViewGroup && findDatePicker((ViewGroup) child) != null) {
                return findDatePicker((ViewGroup) child);
            }
        }
        return null;
    }

    /**
     * Builds the condition that waitFor polls: the participant adapter holds exactly count items.
     */
    private Callable<Boolean> rowsAre(final Activity detail, final int count) {
        return new Callable<Boolean>() {
            public Boolean call() {
                return rows(detail, R.id.rv_participant) == count;
            }
        };
    }
}
