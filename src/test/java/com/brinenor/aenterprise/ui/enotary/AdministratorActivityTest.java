/*
 * Drives company enrollment as an agent: resubmitting a refused company, the company details with
 * a licence from the album, both ID cards, the authorisation letter photo and the face check.
 * Scans reuse the card files placeCard writes, and camera and album screens are answered with a
 * chosen result. A first try with an agent card whose number the server rejects is refused and
 * sends nothing; after rescanning the agent card, enrollment goes through, the result screen shows
 * it pending and the server's record carries the agent and company. Started screens are read from
 * the application's queue, skipping the camera and album intents.
 */
package com.brinenor.aenterprise.ui.enotary;

import static com.brinenor.aenterprise.AppTestSupport.waitFor;
import static com.brinenor.aenterprise.IdentityTestSupport.answer;
import static com.brinenor.aenterprise.IdentityTestSupport.choose;
import static com.brinenor.aenterprise.IdentityTestSupport.open;
import static com.brinenor.aenterprise.IdentityTestSupport.passFaceCheck;
import static com.brinenor.aenterprise.IdentityTestSupport.picture;
import static com.brinenor.aenterprise.IdentityTestSupport.placeCard;
import static com.brinenor.aenterprise.IdentityTestSupport.placeFace;
import static com.brinenor.aenterprise.IdentityTestSupport.signIn;
import static com.brinenor.aenterprise.IdentityTestSupport.tap;
import static com.brinenor.aenterprise.IdentityTestSupport.type;
import static com.brinenor.aenterprise.IdentityTestSupport.write;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.alibaba.fastjson.JSONObject;
import com.brinenor.aenterprise.AppTestSupport;
import com.brinenor.aenterprise.R;
import com.brinenor.aenterprise.base.SeverConfig;
import com.brinenor.aenterprise.ui.MainActivity;
import com.brinenor.aenterprise.ui.evidencedetail.RegDelegateAuthLetterActivity;
import com.brinenor.aenterprise.view.SelfDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import standin.NotaryServer;

@RunWith(RobolectricTestRunner.class)
public class AdministratorActivityTest {

    private NotaryServer server;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.startServer();
    }

    @After
    public void tearDown() throws Exception {
        AppTestSupport.stopServer(server);
    }

    /** The next screen of the type started (the camera and album intents come in between). */
    private static Intent started(Class<?> screen) {
        // Every intent taken before the match is consumed; null means the queue ran empty without
        // one.
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            // Camera and album intents carry no component, so they are skipped.
            if (next.getComponent() != null && next.getComponent().getClassName().equals(screen.getName())) {
                return next;
            }
        }
        return null;
    }

    /** Scans the side the view stands for, and the other side when the screen asks for it next. */
    private static void scanCard(AdministratorActivity admin, int view, boolean bothSides) throws Exception {
        admin.findViewById(view).performClick();
        // The second pass relies on the screen starting the back-side scan once the front is
        // confirmed.
        for (int side = 0; side < (bothSides ? 2 : 1); side++) {
            open(admin).answer();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void theAgentRoleAsksForALetterWhicheverCardWasScannedLast() throws Exception {
        signIn("13800000005");
        AdministratorActivity admin = Robolectric.buildActivity(AdministratorActivity.class).setup().get();
        // Choosing the agent role brings in the agent's card and the letter.
        tap(admin, "代理人");
        placeCard("孙七", "33010519920505004X");
        scanCard(admin, R.id.imagent_front, true);
        placeCard("赵六", "330106197811230035");
        // Scanning the company's card after the agent's one checks the letter is still required
        // when the agent card was not scanned last.
        scanCard(admin, R.id.im_front, true);
        tap(admin, "下一步 代理人人脸识别");
        assertEquals("请上传委托书", ShadowToast.getTextOfLatestToast());
        // a letter photo the user cancelled is no letter
        admin.findViewById(R.id.imageattorney).performClick();
        choose("拍照");
        // A cancelled camera result with no data.
        answer(admin, Activity.RESULT_CANCELED, null);
        // Clearing toasts makes the next check come from the second tap, not the first.
        ShadowToast.reset();
        tap(admin, "下一步 代理人人脸识别");
        assertEquals("请上传委托书", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anAgentEnrollsTheRefusedCompanyAgainAndItIsPending() throws Exception {
        // This account's company was refused, so its main screen offers resubmission.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, signIn("13800000005")).setup().get();
        tap(main, "重新提交");
        EnterpriseActivity enterprise = Robolectric.buildActivity(EnterpriseActivity.class, started(EnterpriseActivity.class)).setup().get();
        type(enterprise, R.id.ed_companyname, "示例企业三");
        type(enterprise, R.id.ed_companycode, "91330100MA2H000001");
        final File licence = new File(enterprise.getExternalFilesDir("Pictures"), "licence.jpg");
        write(licence, picture(0xFF80A040));
        Uri photo = Uri.parse("content://gallery/images/7");
        // The album result resolves through this cursor: any column is index 0 and its value is
        // the licence path, so the screen loads the file written above.
        shadowOf(enterprise.getContentResolver()).setCursor(photo, new BaseCursor() {
            public boolean moveToFirst() {
                return true;
            }

            public int getColumnIndex(String column) {
                return 0;
            }

            public String getString(int column) {
                return licence.getPath();
            }

            public void close() {
            }
        });
        enterprise.findViewById(R.id.image_busilice).performClick();
        choose("相册");
        answer(enterprise, Activity.RESULT_OK, new Intent().setData(photo));
        tap(enterprise, "下一步");
        Intent started = started(AdministratorActivity.class);
        // The chosen licence path is handed on to the next screen as busilice_path.
        assertEquals(licence.getPath(), started.getStringExtra("busilice_path"));
        AdministratorActivity admin = Robolectric.buildActivity(AdministratorActivity.class, started).setup().get();

        tap(admin, "代理人");
        placeCard("赵六", "330106197811230035");
        scanCard(admin, R.id.im_front, true);
        // This agent card's number differs from the one scanned later, and the server rejects it.
        placeCard("孙七", "330105199205050000");
        scanCard(admin, R.id.imagent_front, true);
        admin.findViewById(R.id.imageattorney).performClick();
        choose("拍照");
        // The test relies on choosing the camera having created a file in this folder; it is
        // filled before the camera answers OK.
        File[] taken = new File(SeverConfig.CAPTURE_PATH, "相机连拍").listFiles();
        write(taken[0], picture(0xFFF0F0E0));
        answer(admin, Activity.RESULT_OK, null);
        assertEquals(View.VISIBLE, admin.findViewById(R.id.relagent).getVisibility());
        final Intent[] template = new Intent[1];
        // Each poll clicks again and drains the queue, until a letter screen started with a
        // non-null regDelegateAuthLetter.
        waitFor(() -> admin.findViewById(R.id.imageexp).performClick()
                && (template[0] = started(RegDelegateAuthLetterActivity.class)).getStringExtra("regDelegateAuthLetter") != null);
        String letter = template[0].getStringExtra("regDelegateAuthLetter");
        // The letter extra is a URL; fetching it must return a PNG.
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(letter).build()).execute()) {
            assertEquals("image/png", response.header("Content-Type"));
        }
        RegDelegateAuthLetterActivity shown = Robolectric.buildActivity(RegDelegateAuthLetterActivity.class, template[0]).setup().get();
        assertEquals(View.VISIBLE, shown.findViewById(R.id.btn_save).getVisibility());

        // the agent's number is not his: refused, and a retry sends the same agent
        placeFace(0xFFE0B090);
        tap(admin, "下一步 代理人人脸识别");
        passFaceCheck(admin);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof SelfDialog);
        assertEquals("代理人姓名与身份证号码不一致", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        // Without the reset, the wait below would see the first refusal's dialog at once.
        ShadowDialog.reset();
        passFaceCheck(admin);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof SelfDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.no).performClick();
        // Declining the retry leaves the first attempts unsent: the server holds no enrollment.
        assertTrue(server.enrollments().isEmpty());

        placeCard("孙七", "33010519920505004X");
        // Only the agent card is rescanned, one side, with the number the server accepts.
        scanCard(admin, R.id.imagent_front, false);
        tap(admin, "下一步 代理人人脸识别");
        passFaceCheck(admin);
        waitFor(admin::isFinishing);
        CompanyAnthResultActivity result = Robolectric.buildActivity(CompanyAnthResultActivity.class, started(CompanyAnthResultActivity.class)).setup().get();
        assertEquals("企业信息已提交，审核中", ((TextView) result.findViewById(R.id.tv_result)).getText().toString());
        JSONObject enrollment = server.enrollments().get(0);
        // With the agent role chosen, the enrollment carries registrantRole "1" and the agent's
        // name from the rescanned card.
        assertEquals("1", enrollment.getString("registrantRole"));
        assertEquals("孙七", enrollment.getString("agentName"));
        assertEquals("91330100MA2H000001", enrollment.getString("companyCode"));
        signIn("13800000005");
        // Signing in again now reports verifyStatus "115002" for this account.
        assertEquals("115002", SeverConfig.verifyStatus);
    }
}
