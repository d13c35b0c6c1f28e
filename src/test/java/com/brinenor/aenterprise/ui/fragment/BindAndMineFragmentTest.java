/*
 * Tests the in-progress tab and the mine page of a signed-in MainActivity against a NotaryServer
 * that each test starts and stops. The first test writes evidence records straight into the app
 * database. It then checks that the in-progress list groups them by forensic id, and that the list
 * reloads through callrefresh or when the tab is selected again. The second test checks the
 * signed-in name and account and that the settings row opens SettingActivity. It also checks that
 * sign-out clears the token, closes the server socket and makes a later resume show the
 * session-expired dialog.
 */
package com.brinenor.aenterprise.ui.fragment;

import static com.brinenor.aenterprise.AppTestSupport.signInToMain;
import static com.brinenor.aenterprise.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;
import androidx.viewpager.widget.ViewPager;

import com.brinenor.aenterprise.AppTestSupport;
import com.brinenor.aenterprise.BaseApplication;
import com.brinenor.aenterprise.R;
import com.brinenor.aenterprise.bean.MattersEvidence;
import com.brinenor.aenterprise.ui.MainActivity;
import com.brinenor.aenterprise.ui.login.LoginActivity;
import com.brinenor.aenterprise.ui.userinformation.SettingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

import standin.NotaryServer;

@RunWith(RobolectricTestRunner.class)
public class BindAndMineFragmentTest {

    private NotaryServer server;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        // The server must be up before signInToMain, since signing in talks to it; setUp therefore
        // starts it first.
        server = AppTestSupport.startServer();
        main = signInToMain();
    }

    @After
    public void tearDown() throws Exception {
        // Stopping the server here lets the next test's startServer begin from a fresh one.
        AppTestSupport.stopServer(server);
    }

    /**
     * Writes one MattersEvidence for clerk user 8 through dbManager. crttime is used twice: as the
     * record's crttime and as the seconds field of createTime, so "02" yields a createTime ending
     * in ":02".
     */
    private static void saveEvidence(String crttime, int forensicId, String name) throws Exception {
        MattersEvidence record = new MattersEvidence();
        record.setCrttime(crttime);
        record.setForensicId(forensicId);
        record.setClerkUserId(8);
        record.setEvname(name);
        record.setCreateTime("2026-12-01 10:00:" + crttime);
        BaseApplication.dbManager.saveOrUpdate(record);
    }

    /**
     * Each call consumes one intent from the application's started-activity queue, so a second
     * call never returns the same intent and returns null once the queue is empty.
     */
    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void tab2ShowsTheMattersInProgressAndReloadsWhenSelectedOrACaptureFinishes() throws Exception {
        RecyclerView inProgress = main.findViewById(R.id.rv_bind);
        // Nothing has been saved yet, so the in-progress adapter starts empty.
        assertEquals(0, inProgress.getAdapter().getItemCount());

        saveEvidence("01", 501, "现场照片");
        saveEvidence("02", 501, "现场照片");
        // callrefresh(true, 501) moves the pager to page 2 and reloads it. The two records saved
        // for forensic 501 show as a single row.
        main.callrefresh(true, 501);
        assertEquals(2, ((ViewPager) main.findViewById(R.id.vp_content)).getCurrentItem());
        assertEquals(1, inProgress.getAdapter().getItemCount());

        // A record under the new forensic id 502 is not shown until a reload. Clicking bottom-bar
        // tab 0 and then tab 2 selects the in-progress tab again, which reloads it to two rows.
        saveEvidence("03", 502, "签约视频");
        ((ViewGroup) main.findViewById(R.id.bottom_bar)).getChildAt(0).performClick();
        ((ViewGroup) main.findViewById(R.id.bottom_bar)).getChildAt(2).performClick();
        assertEquals(2, inProgress.getAdapter().getItemCount());
    }

    @Test
    public void mineShowsWhoIsSignedInAndSignOutEndsTheSession() throws Exception {
        assertEquals("张三", ((TextView) main.findViewById(R.id.tv_realname)).getText().toString());
        assertEquals("账号：13800000001", ((TextView) main.findViewById(R.id.tv_account)).getText().toString());
        main.findViewById(R.id.tv_setting).performClick();
        assertEquals(SettingActivity.class.getName(), nextStarted().getComponent().getClassName());
        // waitFor polls until the server counts exactly one open socket for user 8.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return server.openSockets(8) == 1;
            }
        });

        main.findViewById(R.id.btn_logout).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        // Sign-out empties the static authToken as well as starting LoginActivity.
        assertEquals("", BaseApplication.authToken);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return server.openSockets(8) == 0;
            }
        });
        // After the count first reaches zero, the sleep and second check show that it stays at
        // zero rather than reconnecting.
        Thread.sleep(500);
        assertEquals(0, server.openSockets(8));

        // Resetting the dialog shadows makes getLatestDialog return only a dialog raised by the
        // following resume.
        ShadowDialog.reset();
        // Resuming main after sign-out, with no token left, must raise the session-expired dialog
        // checked below.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(main);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("登录状态失效，请重新登录。", ((TextView) dialog.findViewById(R.id.message)).getText().toString());
    }
}
