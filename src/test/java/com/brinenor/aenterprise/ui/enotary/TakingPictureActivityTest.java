/*
 * Runs the real-name check end to end in Robolectric against a local NotaryServer. It signs in to
 * MainActivity, taps its verification entry, and builds TakingPictureActivity from the intent that
 * tap started. It then walks the screen's order: front photo, back photo, ID number, liveness
 * answer, face. Each step is refused with a toast until the one before it is done. On success it
 * checks the uploaded face bytes, the static SeverConfig.PersionDID, the stored userInfor JSON,
 * and that MainActivity hides the entry after it resumes.
 */
package com.brinenor.aenterprise.ui.enotary;

import static com.brinenor.aenterprise.AppTestSupport.waitFor;
import static com.brinenor.aenterprise.IdentityTestSupport.answer;
import static com.brinenor.aenterprise.IdentityTestSupport.open;
import static com.brinenor.aenterprise.IdentityTestSupport.passFaceCheck;
import static com.brinenor.aenterprise.IdentityTestSupport.placeCard;
import static com.brinenor.aenterprise.IdentityTestSupport.placeFace;
import static com.brinenor.aenterprise.IdentityTestSupport.signIn;
import static com.brinenor.aenterprise.IdentityTestSupport.type;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.brinenor.aenterprise.AppTestSupport;
import com.brinenor.aenterprise.R;
import com.brinenor.aenterprise.base.SeverConfig;
import com.brinenor.aenterprise.ui.MainActivity;
import com.brinenor.aenterprise.util.SharedPreferencesUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import standin.NotaryServer;

@RunWith(RobolectricTestRunner.class)
public class TakingPictureActivityTest {

    /**
     * Started before each test and stopped after it; the final assertions read the face file it
     * received.
     */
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
    public void bothSidesAValidNumberAndTheFaceVerifyThePersonAndSignInAgain() throws Exception {
        // setup() drives create, start and resume, so the entry's visibility is already settled
        // when it is read.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, signIn("13800000001")).setup();
        View entry = main.get().findViewById(R.id.tv_realname_auth);
        // Visible only while the user is not yet verified; it must turn GONE at the end of the
        // test.
        assertEquals(View.VISIBLE, entry.getVisibility());
        entry.performClick();
        // Robolectric records the started activity instead of launching it, so the test builds the
        // screen itself from that intent.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The same uid 8 keys the server's face file and appears in the DID checked at the end.
        assertEquals(8L, started.getLongExtra("uid", 0));
        TakingPictureActivity take = Robolectric.buildActivity(TakingPictureActivity.class, started).setup().get();

        // The name placed here is what the front capture fills into name_edt, as checked after the
        // answer below.
        placeCard("张三", "110101199003071234");
        // Next with no front photo is refused, and the toast asks for the front picture.
        take.findViewById(R.id.next_btn).performClick();
        assertEquals("请拍摄身份证正面图片", ShadowToast.getTextOfLatestToast());
        take.findViewById(R.id.im_front).performClick();
        // Completes the capture the front-image tap started; without it name_edt stays empty.
        open(take).answer();
        assertEquals("张三", ((TextView) take.findViewById(R.id.name_edt)).getText().toString());
        take.findViewById(R.id.next_btn).performClick();
        assertEquals("请拍摄身份证反面图片", ShadowToast.getTextOfLatestToast());
        take.findViewById(R.id.im_back).performClick();
        open(take).answer();
        // Differs from the placed number only in its last character, and it draws the toast asking
        // for a valid ID number.
        type(take, R.id.editidcardnumber, "11010119900307123x");
        take.findViewById(R.id.next_btn).performClick();
        assertEquals("请输入有效身份证号码", ShadowToast.getTextOfLatestToast());

        type(take, R.id.editidcardnumber, "110101199003071234");
        take.findViewById(R.id.next_btn).performClick();
        // a liveness answer without a face ends quietly
        answer(take, 20, new Intent());
        // The empty answer under request code 20 must leave the screen open, so the flow can go
        // on.
        assertFalse(take.isFinishing());
        // The returned bytes are the face that is uploaded; they are compared with the server's
        // uploadBiometric file below.
        byte[] face = placeFace(0xFFE0B090);
        take.findViewById(R.id.next_btn).performClick();
        passFaceCheck(take);
        waitFor(take::isFinishing);
        assertEquals("认证成功", ShadowToast.getTextOfLatestToast());
        assertArrayEquals(face, server.identityFile(8, "uploadBiometric"));
        assertEquals("did:notary:person:8", SeverConfig.PersionDID);
        // The stored user JSON must now carry rncResultCode "2".
        assertEquals(true, SharedPreferencesUtils.getParam(take, "userInfor", "").toString().contains("\"rncResultCode\":\"2\""));
        // A pause and resume make MainActivity re-read the stored state, which hides the
        // verification entry.
        main.pause().resume();
        assertEquals(View.GONE, entry.getVisibility());
    }
}
