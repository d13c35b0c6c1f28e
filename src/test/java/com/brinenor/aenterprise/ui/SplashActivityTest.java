/*
 * Launches the splash screen, idles the main looper and checks the consent dialog it shows.
 * Agreeing stores "isconceal" and opens login after a delay; refusing closes the splash, stores
 * nothing and starts nothing. A later launch in the same test reads the stored flag, so after
 * agreeing it skips the dialog and after refusing it asks again.
 */
package com.brinenor.aenterprise.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinenor.aenterprise.R;
import com.brinenor.aenterprise.ui.login.LoginActivity;
import com.brinenor.aenterprise.util.SharedPreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private SplashActivity launch() {
        // Resetting the dialog record keeps a dialog from an earlier launch in the same test from
        // being taken for this launch's dialog.
        ShadowDialog.reset();
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        // Runs work already posted to the main looper so the consent dialog is showing before the
        // test looks for it.
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    private Dialog consentDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    private boolean consentStored() {
        // Reads the stored consent flag, false when it was never written.
        return (boolean) SharedPreferencesUtils.getParam(RuntimeEnvironment.getApplication(), "isconceal", false);
    }

    @Test
    public void launchShowsSplashImageThenConsentDialog() {
        SplashActivity splash = launch();

        ImageView image = splash.findViewById(R.id.splashImage);
        assertEquals(R.mipmap.launchimage_jhxy, shadowOf(image.getDrawable()).getCreatedFromResId());
        Dialog dialog = consentDialog();
        assertEquals("提示", ((TextView) dialog.findViewById(R.id.title)).getText().toString());
        assertEquals("用户协议与隐私政策", ((TextView) dialog.findViewById(R.id.message)).getText().toString());
    }

    @Test
    public void agreeStoresConsentAndOpensLoginAfterTheDelay() {
        SplashActivity splash = launch();
        consentDialog().findViewById(R.id.yes).performClick();

        assertTrue(consentStored());
        // 1100 ms is not yet enough: no screen has been started.
        shadowOf(Looper.getMainLooper()).idleFor(1100, TimeUnit.MILLISECONDS);
        assertNull(shadowOf(splash).getNextStartedActivity());
        // After a further 200 ms (1300 in all) login has started, so the delay lies between 1100
        // and 1300 ms.
        shadowOf(Looper.getMainLooper()).idleFor(200, TimeUnit.MILLISECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // The consent is now stored, so a new launch shows no dialog and goes to login within 1200
        // ms.
        SplashActivity again = launch();
        assertNull(consentDialog());
        shadowOf(Looper.getMainLooper()).idleFor(1200, TimeUnit.MILLISECONDS);
        assertEquals(LoginActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void refuseClosesSplashStoresNothingAndAsksAgain() {
        SplashActivity splash = launch();
        consentDialog().findViewById(R.id.no).performClick();

        assertTrue(splash.isFinishing());
        // Even two seconds later nothing has been started, so refusing also cancels the delayed
        // login.
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(consentStored());

        // Nothing was stored, so the next launch asks again.
        launch();
        assertTrue(consentDialog() != null);
    }
}
