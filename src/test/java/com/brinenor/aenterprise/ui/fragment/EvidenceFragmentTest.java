/*
 * Tests the evidence tab's pager of status pages against a per-test NotaryServer and a signed-in
 * MainActivity. The tests cover which matters each page lists and in what order, and reloading by
 * tab click, callrefresh and pull-down. They also cover paging by pull-up, and the row button that
 * opens the matter's model screen or toasts the server error. A last test builds a second
 * MainActivity, checks its own loading view, and shows that a model answer arriving after the
 * screen is destroyed starts nothing. shown is the common wait-and-read step: it blocks until the
 * adapter has a given count, then lays the list out and returns each visible row's date.
 */
package com.brinenor.aenterprise.ui.fragment;

import static com.brinenor.aenterprise.AppTestSupport.signInToMain;
import static com.brinenor.aenterprise.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.brinenor.aenterprise.AppTestSupport;
import com.brinenor.aenterprise.R;
import com.brinenor.aenterprise.ui.MainActivity;
import com.brinenor.aenterprise.ui.autoloan.ContractApplyActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import standin.NotaryServer;

@RunWith(RobolectricTestRunner.class)
public class EvidenceFragmentTest {

    private NotaryServer server;
    private MainActivity main;
    /**
     * The RecyclerView inside the content pager that every shown call reads. The last test
     * replaces it with the second screen's list.
     */
    private RecyclerView list;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.startServer();
        main = signInToMain();
        list = ((ViewPager) main.findViewById(R.id.mian_content_vp)).findViewById(R.id.recyleview);
        // the pages share one filter (static): start from 全部, whatever an earlier test chose
        selectPage(1);
        // Waiting for page 1's three rows confirms the filter change has landed before returning
        // to page 0, so every test begins on the unfiltered list of five.
        shown(3);
        selectPage(0);
    }

    @After
    public void tearDown() throws Exception {
        AppTestSupport.stopServer(server);
    }

    /**
     * After the count is reached, an exact 720x4000 measure and layout makes the RecyclerView
     * create child views. Each child's create time is then cut to its first ten characters, the
     * date part. Only laid-out children are read, so rows that do not fit in 4000 px are missing
     * from the returned list even though the adapter counts them.
     */
    private List<String> shown(final int count) throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter().getItemCount() == count;
            }
        });
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 4000);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_create_time)).getText().toString().substring(0, 10));
        }
        return rows;
    }

    /**
     * Synthesizes a drag: DOWN at fromY, ten MOVE events 10 ms apart, each a further tenth of the
     * distance, then UP at 120 ms. For example, 50 to 600 advances 55 px per move.
     */
    private void pull(View view, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100, fromY + (toY - fromY) * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 100, toY, 0));
    }

    private void selectPage(int page) {
        ((ViewPager) main.findViewById(R.id.mian_content_vp)).setCurrentItem(page);
    }

    @Test
    public void eachStatusPageShowsItsMattersFromTheServerAndTheTabReloads() throws Exception {
        // Page 0 lists all five of the user's matters, newest first.
        assertEquals(List.of("2026-11-10", "2026-11-08", "2026-11-06", "2026-11-05", "2026-11-02"), shown(5));
        // The added matter only appears after a reload. Clicking bottom-bar tab 1 while on it
        // triggers that reload, raising page 0 to six rows.
        server.addMatter(JSONObject.parseObject("{\"id\":300,\"uid\":8,\"modelId\":2,\"status\":\"2\",\"stage\":\"\",\"scode\":\"QYQZ\",\"createTime\":\"2026-11-03 08:00:00\"}"));
        ((ViewGroup) main.findViewById(R.id.bottom_bar)).getChildAt(1).performClick();
        assertEquals(6, shown(6).size());
        selectPage(1);
        // Pages 1 to 3 each show a status-filtered subset. The added matter with status "2"
        // appears on page 2 as its oldest row.
        assertEquals(List.of("2026-11-10", "2026-11-06", "2026-11-02"), shown(3));
        selectPage(2);
        assertEquals(List.of("2026-11-08", "2026-11-05", "2026-11-03"), shown(3));
        selectPage(3);
        assertEquals(List.of("2026-11-08"), shown(1));
    }

    @Test
    public void pullDownReloadsAndPullUpLoadsTheNextPage() throws Exception {
        shown(5);
        // Adds twenty status-"1" matters, ids 210 to 229, one per day from 10 to 29, to make a
        // second page possible.
        for (int day = 10; day < 30; day++) {
            server.addMatter(JSONObject.parseObject("{\"id\":" + (200 + day) + ",\"uid\":8,\"modelId\":2,\"modelName\":\"现场取证\",\"status\":\"1\",\"stage\":\"\",\"scode\":\"QYQZ\",\"createTime\":\"2026-11-" + day + " 08:00:00\"}"));
        }
        View refresh = main.findViewById(R.id.refresh_layout);
        pull(refresh, 50, 600);
        // Pulling down reloads from the start, so the adapter holds a first page of 20 rows with
        // the day-29 matter on top.
        assertEquals("2026-11-29", shown(20).get(0));

        // Pull-up loads more only from the end of the list, so the list is scrolled to its last
        // loaded row first.
        list.scrollToPosition(19);
        pull(refresh, 600, 50);
        // The next page brings the count to 25, the five original matters plus the twenty added.
        shown(25);
    }

    @Test
    public void theRowButtonOpensTheMattersModelOrToastsTheError() throws Exception {
        shown(5);
        // The button fetches the row's model from the server asynchronously, so the started intent
        // is polled for rather than read at once.
        list.getChildAt(1).findViewById(R.id.btn_apply).performClick();
        final Intent[] apply = new Intent[1];
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                apply[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                return apply[0] != null;
            }
        });
        assertEquals(ContractApplyActivity.class.getName(), apply[0].getComponent().getClassName());
        // Row 1 is forensic 103; its intent carries the model name and typeConfig that
        // ContractApplyActivity turns into the roles line checked below.
        assertEquals(103, apply[0].getIntExtra("forensicId", 0));
        assertEquals("车贷合同公证", apply[0].getStringExtra("modelName"));
        assertEquals("LX", apply[0].getStringExtra("typeConfig"));
        assertEquals("借款人：身份证（PZ）、签约视频（LX）", ((TextView) Robolectric.buildActivity(ContractApplyActivity.class, apply[0]).setup().get().findViewById(R.id.tv_roles)).getText().toString());

        // Matter 300 uses modelId 9, for which the server answers 404. Its newer createTime puts
        // it at row 0 after the reload.
        server.addMatter(JSONObject.parseObject("{\"id\":300,\"uid\":8,\"modelId\":9,\"status\":\"1\",\"stage\":\"\",\"scode\":\"QYQZ\",\"createTime\":\"2026-12-01 08:00:00\"}"));
        // Relies on EvidenceFragment being the second fragment in main's manager and
        // EvidenceManagerFragment the first of its children; reordering either breaks this cast.
        EvidenceFragment evidence = (EvidenceFragment) main.getSupportFragmentManager().getFragments().get(1);
        ((EvidenceManagerFragment) evidence.getChildFragmentManager().getFragments().get(0)).callrefresh(true, 300);
        shown(6);
        list.getChildAt(0).findViewById(R.id.btn_apply).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowToast.getTextOfLatestToast() != null;
            }
        });
        // The toast carries the server's status code and message.
        assertEquals("请求失败(404)：模型不存在", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aScreenBuiltAgainShowsItsOwnLoadingAndAModelAnsweredAfterLeavingOpensNothing() throws Exception {
        shown(5);
        // A second MainActivity, built with notifyFlag false, is used so that the loading view
        // checked belongs to this new screen and not to main.
        ActivityController<MainActivity> again = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("notifyFlag", false)).setup();
        ViewPager pages = again.get().findViewById(R.id.mian_content_vp);
        ((ViewGroup) again.get().findViewById(R.id.bottom_bar)).getChildAt(1).performClick();
        View loading = pages.findViewById(R.id.rel_loading);
        // Right after the tab click the new screen's loading view is visible, and it turns GONE
        // once its five rows arrive.
        assertEquals(View.VISIBLE, loading.getVisibility());
        list = pages.findViewById(R.id.recyleview);
        shown(5);
        assertEquals(View.GONE, loading.getVisibility());

        // the user leaves before the row's model arrives
        list.getChildAt(1).findViewById(R.id.btn_apply).performClick();
        // The screen is destroyed while the model request is still pending. The sleep lets the
        // answer arrive, and idling the main looper runs any work it posted.
        again.pause().stop().destroy();
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        // No screen may be started by an answer that arrives after destruction.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
