/*
 * Signs in with an account not yet activated, which lands on AddIdentityInfoActivity, then scans
 * the ID card, passes the face check and expects the activation-success screen. The scanner reads
 * the card fields and images written by placeCard; each scan opens the scanner, answers it and
 * confirms its dialog. Saving before the back side is scanned only shows a toast. After activation
 * the same account signs in to MainActivity.
 */
package com.brinenor.aenterprise.ui.enotary;

import static com.brinenor.aenterprise.AppTestSupport.waitFor;
import static com.brinenor.aenterprise.IdentityTestSupport.open;
import static com.brinenor.aenterprise.IdentityTestSupport.passFaceCheck;
import static com.brinenor.aenterprise.IdentityTestSupport.placeCard;
import static com.brinenor.aenterprise.IdentityTestSupport.placeFace;
import static com.brinenor.aenterprise.IdentityTestSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.brinenor.aenterprise.AppTestSupport;
import com.brinenor.aenterprise.IdentityTestSupport.Started;
import com.brinenor.aenterprise.R;
import com.brinenor.aenterprise.ui.MainActivity;
import com.brinenor.aenterprise.ui.login.LoginActivity;

import cn.linkface.ocr.LFCardScanActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.NotaryServer;

@RunWith(RobolectricTestRunner.class)
public class AddIdentityInfoActivityTest {

    private NotaryServer server;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.startServer();
    }

    @After
    public void tearDown() throws Exception {
        AppTestSupport.stopServer(server);
    }

    /** Scans one side and answers the confirm dialog with the button. */
    private static void scan(AddIdentityInfoActivity add, int tile, int button) throws Exception {
        // Tapping the tile starts the scanner for a result; open builds that screen and answer
        // hands its result back, after which the confirm dialog shows.
        add.findViewById(tile).performClick();
        open(add).answer();
        confirm(button);
    }

    private static void confirm(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        // Runs work the button posted to the main looper, so the scan is applied before the test
        // continues.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void anAccountNotActivatedAddsItsIdentityAndIsActivated() throws Exception {
        Intent next = signIn("13800000004");
        assertEquals(AddIdentityInfoActivity.class.getName(), next.getComponent().getClassName());
        // Built from the intent sign-in started, so the screen sees the same extras it would in
        // the app.
        AddIdentityInfoActivity add = Robolectric.buildActivity(AddIdentityInfoActivity.class, next).setup().get();

        // The birth date fields are cut from the number: 1985, 07, 15 for this one.
        placeCard("钱八", "330102198507150018");
        scan(add, R.id.rl_identity_card_front, DialogInterface.BUTTON_POSITIVE);
        assertEquals("钱八", ((TextView) add.findViewById(R.id.ed_name)).getText().toString());
        // Saving with only the front scanned must refuse with a toast and start nothing.
        add.findViewById(R.id.save).performClick();
        assertEquals("请扫描身份证反面", ShadowToast.getTextOfLatestToast());
        // the back side scanned again is scanned on its own side
        scan(add, R.id.rl_identity_card_back, DialogInterface.BUTTON_NEGATIVE);
        Started again = open(add);
        // The default passed is 1, so the check only passes if the screen set side 0 on this
        // second scanner start.
        assertEquals(0, again.activity.getIntent().getIntExtra(LFCardScanActivity.EXTRA_SIDE, 1));
        again.answer();
        confirm(DialogInterface.BUTTON_POSITIVE);

        // The face is placed before saving, since saving starts the face check that reads it.
        placeFace(0xFFE0B090);
        add.findViewById(R.id.save).performClick();
        passFaceCheck(add);
        waitFor(add::isFinishing);
        // The success screen is read from the application's queue after the identity screen
        // finishes.
        Intent success = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ActivationSuccessActiviry.class.getName(), success.getComponent().getClassName());
        ActivationSuccessActiviry done = Robolectric.buildActivity(ActivationSuccessActiviry.class, success).setup().get();
        done.findViewById(R.id.btn_login).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(done).getNextStartedActivity().getComponent().getClassName());
        // The same account now signs in to MainActivity, so the activation reached the server.
        assertEquals(MainActivity.class.getName(), signIn("13800000004").getComponent().getClassName());
    }
}
