/*
 * Shared helper for the capture tests. The constructor grants the camera, audio, fine-location and
 * call permissions, signs in the seeded account through LoginModel, waits for success, and then
 * opens Home. tap and tapped lay out Home's tile list and click each tile whose module name
 * matches; controller then waits until Home's host has started the requested screen with request
 * 10011 and builds that screen from the recorded intent. evidence completes the round trip: it
 * waits for the screen to finish, passes the result to Home, checks that Home opened the matching
 * EvidenceParticularsActivity, and returns the matterjson. Each openHome call replaces home, so
 * later taps go to the newest fragment.
 */
package com.brinenor.aenterprise.ui.forensics;

import static com.brinenor.aenterprise.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brinenor.aenterprise.bean.LoginResponse;
import com.brinenor.aenterprise.listener.LoadDataListener;
import com.brinenor.aenterprise.ui.fragment.HomeFragment;
import com.brinenor.aenterprise.ui.model.LoginModel;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/**
 * What the capture tests share: the seeded account signed in with the capture permissions
 * allowed, Home's tiles, and the capture screen a tile starts, with its result handed back to Home.
 */
class HomeCapture {

    final Application app = RuntimeEnvironment.getApplication();
    HomeFragment home;

    HomeCapture() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CALL_PHONE);
        // A one-element array lets the anonymous listener set a flag that the lambda in waitFor
        // can read.
        final boolean[] done = new boolean[1];
        new LoginModel(app).loadLogin("13800000001", "abc123456", new LoadDataListener<LoginResponse>() {
            public void loadSuccess(LoginResponse response) {
                done[0] = true;
            }

            public void loadFailure(String message) {
                // A rejected sign-in is raised as an error instead of leaving done false.
                throw new AssertionError(message);
            }
        });
        waitFor(() -> done[0]);
        openHome();
    }

    /** Home in a plain host, its tiles loaded. */
    void openHome() throws Exception {
        // A plain FragmentActivity host holds only Home, and the screens Home starts for a result
        // are recorded on this host's shadow, which controller reads.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        home = new HomeFragment();
        // commitNow attaches the fragment synchronously, so home.getActivity() is non-null before
        // the wait.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        waitFor(() -> home.homeAdapter != null);
    }

    /** Taps the tile and builds the screen it starts for the evidence (request 10011). */
    @SuppressWarnings("unchecked")
    <T extends Activity> T tap(String tile, Class<T> screen) throws Exception {
        return tapped(tile, screen).get();
    }

    /** Taps the tile and sets up the screen it starts, under its controller. */
    <T extends Activity> ActivityController<T> tapped(String tile, Class<T> screen) throws Exception {
        RecyclerView list = home.homeFragmentBinding.recyclerView;
        // RecyclerView creates view holders only after measure and layout. With an exact 1080x1920
        // area, only tiles laid out inside that area get a holder; for any other tile
        // findViewHolderForAdapterPosition returns null and the click throws.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        for (int i = 0; i < home.homeAdapter.getItemCount(); i++) {
            // Every tile with a matching name is clicked, not just the first one.
            if (tile.equals(home.homeAdapter.getItem(i).getMoudleName())) {
                list.findViewHolderForAdapterPosition(i).itemView.performClick();
            }
        }
        return controller(screen);
    }

    /** Builds the screen Home started for the evidence. */
    <T extends Activity> T start(Class<T> screen) throws Exception {
        return controller(screen).get();
    }

    private <T extends Activity> ActivityController<T> controller(Class<T> screen) throws Exception {
        final ShadowActivity.IntentForResult[] next = new ShadowActivity.IntentForResult[1];
        // Each poll takes the next recorded intent and discards any that names a different class,
        // so an unrelated start made earlier is skipped.
        waitFor(() -> (next[0] = shadowOf(home.getActivity()).getNextStartedActivityForResult()) != null
                && screen.getName().equals(next[0].intent.getComponent().getClassName()));
        // Requests started from a fragment carry a fragment index in the upper 16 bits, so only
        // the low 16 bits are compared with 10011.
        assertEquals(10011, next[0].requestCode & 0xffff);
        // setup runs create, start and resume on the screen built from Home's own intent.
        return Robolectric.buildActivity(screen, next[0].intent).setup();
    }

    /** The evidence the screen returned (10011, matterjson), handed to Home, which opens its matter. */
    JSONObject evidence(Activity screen) throws Exception {
        waitFor(screen::isFinishing);
        // The screen reports result code 10011 as well as being started with request code 10011.
        assertEquals(10011, shadowOf(screen).getResultCode());
        Intent result = shadowOf(screen).getResultIntent();
        // Home receives 10011 as both the request code and the result code, as the system would
        // deliver them.
        home.onActivityResult(10011, 10011, result);
        JSONObject evidence = JSON.parseObject(result.getStringExtra("matterjson"));
        Intent matter = shadowOf(app).getNextStartedActivity();
        // Other started activities are skipped until EvidenceParticularsActivity appears; if it
        // never appears, matter ends as null and the check below throws.
        while (matter != null && !matter.getComponent().getClassName().endsWith("EvidenceParticularsActivity")) {
            matter = shadowOf(app).getNextStartedActivity();
        }
        // Home opens the matter for the same id that the screen put in its evidence.
        assertEquals(evidence.getIntValue("strforensicId"), matter.getIntExtra("forensicId", 0));
        return evidence;
    }
}
