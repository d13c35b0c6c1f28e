/*
 * Signs in against a NotaryServer and checks the main screen: its four bottom-bar tabs, the back
 * key, the notice that sign-in delivers, returning home from the enrollment result, and the
 * expired-session dialog when no token is set. Started screens are read from the application's
 * queue, and dialogs only count while they are still showing.
 */
package com.brinenor.aenterprise.ui;

import static com.brinenor.aenterprise.AppTestSupport.signInToMain;
import static com.brinenor.aenterprise.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.brinenor.aenterprise.AppTestSupport;
import com.brinenor.aenterprise.BaseApplication;
import com.brinenor.aenterprise.R;
import com.brinenor.aenterprise.ui.enotary.CompanyAnthResultActivity;
import com.brinenor.aenterprise.ui.login.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

import standin.NotaryServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private NotaryServer server;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.startServer();
    }

    @After
    public void tearDown() throws Exception {
        AppTestSupport.stopServer(server);
    }

    /**
     * Each call takes one intent off the application's queue, so a second call returns the
     * following start or null.
     */
    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static Dialog showingDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A dialog that was dismissed counts as none, so the latest dialog must still be on
        // screen.
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    @Test
    public void theBottomBarSwitchesTheFourTabsAndBackGoesHome() throws Exception {
        MainActivity main = signInToMain();
        ViewPager pager = main.findViewById(R.id.vp_content);
        assertEquals(4, pager.getAdapter().getCount());
        // Ending on tab 0 means the back key below is pressed from the first tab.
        for (int tab : new int[]{1, 2, 3, 0}) {
            ((android.view.ViewGroup) main.findViewById(R.id.bottom_bar)).getChildAt(tab).performClick();
            assertEquals(tab, pager.getCurrentItem());
        }

        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Back is expected to start the launcher, with the home category, while the main screen
        // stays open.
        assertTrue(nextStarted().hasCategory(Intent.CATEGORY_HOME));
        assertTrue(!main.isFinishing());
    }

    @Test
    public void theNoticeFromSignInShowsAndConfirmingItIsSent() throws Exception {
        signInToMain();
        Dialog notice = showingDialog();
        // This text comes from the sign-in response the server sends.
        assertEquals("系统将于本周六 22:00 至 24:00 维护，期间暂停上传证据。", ((TextView) notice.findViewById(R.id.message)).getText().toString());
        notice.findViewById(R.id.yes).performClick();
        // Confirming is sent in the background, so the test polls until the server has recorded
        // key 8 as notified.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return server.notified.contains(8);
            }
        });
    }

    @Test
    public void homeFromTheEnrollmentResultOpensTheTabs() throws Exception {
        signInToMain();
        CompanyAnthResultActivity result = Robolectric.buildActivity(CompanyAnthResultActivity.class).setup().get();
        result.findViewById(R.id.btn_home).performClick();
        // The intent the home button started is used to build the main screen, so the tabs are
        // those that button opens.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, nextStarted()).setup().get();
        assertEquals(4, ((ViewPager) main.findViewById(R.id.vp_content)).getAdapter().getCount());
    }

    @Test
    public void withoutATokenTheExpiredDialogLeadsToLogin() {
        // An empty token must trigger the expired-session dialog as soon as the main screen is set
        // up.
        BaseApplication.authToken = "";
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("notifyFlag", false)).setup().get();
        Dialog dialog = showingDialog();
        assertEquals("登录状态失效，请重新登录。", ((TextView) dialog.findViewById(R.id.message)).getText().toString());
        dialog.findViewById(R.id.yes).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(!main.isFinishing());
    }
}
