/*
 * Checks that ChuZhenSuccessActivity's two buttons move the signed-in MainActivity's ViewPager:
 * btn_bid switches it to page 2 and finishes the done screen, and btn_home switches it back to
 * page 0. MainActivity is signed in first and stays alive while each done screen runs as a
 * separate activity, so the pager shows the effect on the main screen.
 */
package com.brinenor.aenterprise.ui.forensics;

import static com.brinenor.aenterprise.AppTestSupport.signInToMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.viewpager.widget.ViewPager;

import com.brinenor.aenterprise.AppTestSupport;
import com.brinenor.aenterprise.R;
import com.brinenor.aenterprise.ui.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.NotaryServer;

@RunWith(RobolectricTestRunner.class)
public class ChuZhenSuccessActivityTest {

    private NotaryServer server;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.startServer();
    }

    @After
    public void tearDown() throws Exception {
        AppTestSupport.stopServer(server);
    }

    @Test
    public void theDoneScreenTakesTheMainScreenToTheMattersInProgressOrHome() throws Exception {
        MainActivity main = signInToMain();
        ViewPager pager = main.findViewById(R.id.vp_content);
        // The done screen is built on its own, with no intent; it acts on the MainActivity that is
        // already running.
        ChuZhenSuccessActivity done = Robolectric.buildActivity(ChuZhenSuccessActivity.class).setup().get();
        done.findViewById(R.id.btn_bid).performClick();
        assertEquals(2, pager.getCurrentItem());
        assertTrue(done.isFinishing());

        // A fresh instance is needed because the first one is already finishing.
        Robolectric.buildActivity(ChuZhenSuccessActivity.class).setup().get().findViewById(R.id.btn_home).performClick();
        assertEquals(0, pager.getCurrentItem());
    }
}
