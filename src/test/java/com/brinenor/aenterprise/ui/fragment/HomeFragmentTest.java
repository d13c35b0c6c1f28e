/*
 * Tests HomeFragment hosted alone in a plain FragmentActivity after signing in through LoginModel
 * against a per-test NotaryServer. The tests cover the module tiles and the will and shopping
 * entries, the audit states, the dialog for an account without service, and capture screens with
 * their request codes. They also cover the for-whom dialog, matter fields saved on the server, the
 * face-check route, scope switching from settings, resuming a recorder session, and the face check
 * being tied to the signed-in person. Most tests follow the same order: signIn, then openHome,
 * then tap or click, then started or matter. started and requestCodes drain Robolectric's
 * started-activity queues, so every call consumes what it returns.
 */
package com.brinenor.aenterprise.ui.fragment;

import static com.brinenor.aenterprise.AppTestSupport.waitFor;
import static com.brinenor.aenterprise.IdentityTestSupport.choose;
import static com.brinenor.aenterprise.IdentityTestSupport.passFaceCheck;
import static com.brinenor.aenterprise.IdentityTestSupport.placeFace;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.brinenor.aenterprise.AppTestSupport;
import com.brinenor.aenterprise.BaseApplication;
import com.brinenor.aenterprise.R;
import com.brinenor.aenterprise.base.SeverConfig;
import com.brinenor.aenterprise.bean.HomeDisplaysBean;
import com.brinenor.aenterprise.bean.LoginResponse;
import com.brinenor.aenterprise.bean.ZFYISRecordingbean;
import com.brinenor.aenterprise.databinding.HomeFragmentBinding;
import com.brinenor.aenterprise.listener.LoadDataListener;
import com.brinenor.aenterprise.ui.evidencedetail.EvidenceParticularsActivity;
import com.brinenor.aenterprise.ui.forensics.InstrumentActivity;
import com.brinenor.aenterprise.ui.model.LoginModel;
import com.brinenor.aenterprise.ui.shopping.ShoppingCreateActivity;
import com.brinenor.aenterprise.ui.testament.WillRecordingNoticeActivity;
import com.brinenor.aenterprise.ui.userinformation.SettingActivity;
import com.brinenor.aenterprise.util.SharedPreferencesUtils;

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

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.NotaryServer;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    /**
     * Package prefix for comparing class names of screens that are not imported here.
     */
    private static final String APP = "com.brinenor.aenterprise.";

    private NotaryServer server;
    private Application app;
    /**
     * Set by openHome. requestCodes and passFaceCheck read the for-result starts recorded on this
     * host.
     */
    private FragmentActivity host;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.startServer();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() throws Exception {
        AppTestSupport.stopServer(server);
    }

    /**
     * Signs in with a fixed password. Success sets the flag that waitFor polls, and failure throws
     * AssertionError from inside the callback.
     */
    private void signIn(String account) throws Exception {
        final boolean[] done = new boolean[1];
        new LoginModel(app).loadLogin(account, "abc123456", new LoadDataListener<LoginResponse>() {
            public void loadSuccess(LoginResponse response) {
                done[0] = true;
            }

            public void loadFailure(String message) {
                throw new AssertionError(message);
            }
        });
        waitFor(() -> done[0]);
    }

    /** Home in a plain host, with its tiles loaded (or, for an audit state, the request answered). */
    private HomeFragment openHome() throws Exception {
        // commitNow adds the fragment synchronously, so its views exist before the wait begins.
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        HomeFragment home = new HomeFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        // Returns as soon as homeAdapter is set or cdlist holds an item, whichever response the
        // fragment received.
        waitFor(() -> home.homeAdapter != null || home.cdlist.size() > 0);
        return home;
    }

    /**
     * Lays the tile list out at 1080x1920 so that view holders exist, then clicks every tile whose
     * name matches. A matching tile outside that area has no holder, and the click then throws a
     * NullPointerException.
     */
    private void tap(HomeFragment home, String name) {
        RecyclerView list = home.homeFragmentBinding.recyclerView;
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        for (int i = 0; i < home.homeAdapter.getItemCount(); i++) {
            if (name.equals(home.homeAdapter.getItem(i).getMoudleName())) {
                list.findViewHolderForAdapterPosition(i).itemView.performClick();
            }
        }
    }

    /** The next screen started, once it is. */
    private Intent started() throws Exception {
        final Intent[] next = new Intent[1];
        // The assignment inside the condition keeps the first non-null intent. Each poll consumes
        // one intent from the queue.
        waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        return next[0];
    }

    /** The request codes of the screens started since the last call. */
    private List<Integer> requestCodes() {
        List<Integer> codes = new ArrayList<>();
        for (ShadowActivity.IntentForResult next; (next = shadowOf(host).getNextStartedActivityForResult()) != null; ) {
            // Masking keeps the low 16 bits, so a code such as 10011 compares as itself whatever
            // bits the hosting activity sets above them.
            codes.add(next.requestCode & 0xffff);
        }
        return codes;
    }

    /** The matter screen started next, its fields loaded from the server. */
    private EvidenceParticularsActivity matter() throws Exception {
        final Intent[] next = new Intent[1];
        // Intents for other screens are consumed and skipped until an EvidenceParticularsActivity
        // intent appears.
        waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null
                && EvidenceParticularsActivity.class.getName().equals(next[0].getComponent().getClassName()));
        EvidenceParticularsActivity matter = Robolectric.buildActivity(EvidenceParticularsActivity.class, next[0]).setup().get();
        // The screen counts as loaded once its title no longer reads 证据详情.
        waitFor(() -> !"证据详情".contentEquals(((TextView) matter.findViewById(R.id.title_id)).getText()));
        return matter;
    }

    /**
     * Reads a private field by reflection. getDeclaredField searches only the runtime class, not
     * its superclasses, and throws if the name is absent.
     */
    private static Object field(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    @Test
    public void homeListsTheUsableModulesWithTheWillAndShoppingEntriesApart() throws Exception {
        signIn("13800000001");
        HomeFragment home = openHome();
        HomeFragmentBinding binding = home.homeFragmentBinding;
        List<String> names = new ArrayList<>();
        for (HomeDisplaysBean tile : home.homeDateList) {
            names.add(tile.getMoudleName());
        }
        // The tile names and their order are both fixed by this assertion.
        assertEquals(Arrays.asList("拍照取证", "录音取证", "视频取证", "执法仪取证", "应用取证", "电话录音", "移动录音", "申请公证"), names);
        assertEquals(View.VISIBLE, binding.linYzgz.getVisibility());
        assertEquals(View.VISIBLE, binding.relWgshbq.getVisibility());
        assertEquals(View.GONE, binding.rvBusinessCd.getVisibility());
        assertEquals(View.GONE, binding.linCompanyIsaudithome.getVisibility());
    }

    @Test
    public void auditStatesShowTheAuditPanelInsteadOfTheLists() throws Exception {
        signIn("13800000001");
        // Each state gets a freshly opened host. Only 115003 is expected to show the module list
        // instead of the audit panel, and only 115005 the btnAuthion button. verifyStatus is
        // static and keeps the last value, 115003, after the loop.
        for (String state : new String[]{"115001", "115002", "115005", "115003"}) {
            SeverConfig.verifyStatus = state;
            HomeFragmentBinding binding = openHome().homeFragmentBinding;
            boolean audit = !"115003".equals(state);
            assertEquals(state, audit ? View.VISIBLE : View.GONE, binding.linCompanyIsaudithome.getVisibility());
            assertEquals(state, audit ? View.GONE : View.VISIBLE, binding.recyclerView.getVisibility());
            assertEquals(state, View.GONE, binding.rvBusinessCd.getVisibility());
            assertEquals(state, "115005".equals(state) ? View.VISIBLE : View.GONE, binding.companyIsaudithome.btnAuthion.getVisibility());
        }
    }

    @Test
    public void aModuleOfAnAccountWithoutServiceShowsTheAccountDialog() throws Exception {
        signIn("13800000002");
        HomeFragment home = openHome();
        // Tapping waits until the fragment's private assestinfo is set, so the tap acts on loaded
        // account data.
        waitFor(() -> field(home, "assestinfo") != null);
        tap(home, "拍照取证");

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("您的账号还未开通服务，是否前往开通？", shadowOf(dialog).getMessage().toString());
        // The positive button of the no-service dialog leads to AccountActivity.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(APP + "ui.userinformation.AccountActivity", started().getComponent().getClassName());
    }

    @Test
    public void aModuleOpensItsCaptureScreenOnANewForensicAndTheEvidenceItsMatter() throws Exception {
        signIn("13800000001");
        HomeFragment home = openHome();
        tap(home, "拍照取证");
        Intent capture = started();
        assertEquals(APP + "ui.forensics.CameraOptimizeActivity", capture.getComponent().getClassName());
        assertEquals("拍照取证", capture.getStringExtra("eType"));
        assertTrue(capture.getBooleanExtra("ishome", false));
        // So far exactly one for-result start has been made, with code 10011.
        assertEquals(Arrays.asList(10011), requestCodes());
        int forensicId = capture.getIntExtra("forensicId", 0);
        assertTrue(forensicId > 0);

        // Simulates the capture screen returning with code 10011 and a matterjson whose
        // strforensicId carries the new id as a string. Home then opens that matter.
        home.onActivityResult(10011, 10011, new Intent().putExtra("matterjson", "{\"strforensicId\":\"" + forensicId + "\"}"));
        Intent matter = started();
        assertEquals(APP + "ui.evidencedetail.EvidenceParticularsActivity", matter.getComponent().getClassName());
        assertEquals(forensicId, matter.getIntExtra("forensicId", 0));

        tap(home, "应用取证");
        // started consumes the plain start queue, while requestCodes drains the host's for-result
        // queue, which must include 101.
        started();
        assertTrue(requestCodes().contains(101));
    }

    @Test
    public void theWillAndShoppingEntriesGoThroughTheForWhomDialog() throws Exception {
        signIn("13800000001");
        HomeFragment home = openHome();
        home.homeFragmentBinding.linYzgz.performClick();
        // tv_for_other is the "for another person" choice. It puts flag "1" on the notice intent,
        // and continuing from the notice opens CamearVideoActivity with iswill set.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_for_other).performClick();
        Intent notice = started();
        assertEquals(WillRecordingNoticeActivity.class.getName(), notice.getComponent().getClassName());
        assertEquals("1", notice.getStringExtra("flag"));
        Robolectric.buildActivity(WillRecordingNoticeActivity.class, notice).setup().get().findViewById(R.id.btn_continue).performClick();
        Intent will = started();
        assertEquals(APP + "ui.forensics.CamearVideoActivity", will.getComponent().getClassName());
        assertTrue(will.getBooleanExtra("iswill", false));
    }

    @Test
    public void theShoppingEntryCreatesItsMatterWhoseOrderAndExpressAreKept() throws Exception {
        signIn("13800000001");
        HomeFragment home = openHome();
        home.homeFragmentBinding.tvWgshbq.performClick();
        // tv_for_myself gives flag "0", which ShoppingCreateActivity shows in its title.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_for_myself).performClick();
        Intent shop = started();
        assertEquals("0", shop.getStringExtra("flag"));
        ShoppingCreateActivity create = Robolectric.buildActivity(ShoppingCreateActivity.class, shop).setup().get();
        assertEquals("网购保全（为本人办理）", ((TextView) create.findViewById(R.id.tv_title)).getText().toString());

        // Building ShoppingCreateActivity creates the matter, starts its
        // EvidenceParticularsActivity and finishes itself. matter() waits for that start.
        EvidenceParticularsActivity matter = matter();
        assertTrue(create.isFinishing());
        assertEquals("网购保全", ((TextView) matter.findViewById(R.id.title_id)).getText().toString());
        assertEquals(View.VISIBLE, matter.findViewById(R.id.rel_expressNumber).getVisibility());
        ((EditText) matter.findViewById(R.id.edno)).setText("DD202612120001");
        ((EditText) matter.findViewById(R.id.ed_expressCompany)).setText("示例快递");
        ((EditText) matter.findViewById(R.id.ed_expressNumber)).setText("SF2000300040");
        matter.findViewById(R.id.btn_submit).performClick();
        waitFor(matter::isFinishing);
        // After submit, the server's stored detail for user 8 and this forensic id must hold the
        // order number and the two express fields typed above.
        com.alibaba.fastjson.JSONObject kept = server.matterDetailFor(8, matter.getIntent().getIntExtra("forensicId", 0));
        assertEquals("DD202612120001", kept.getString("orderNo"));
        assertEquals("示例快递", kept.getString("expressCompany"));
        assertEquals("SF2000300040", kept.getString("expressNumber"));
    }

    @Test
    public void aModuleWithoutACaptureScreenOpensItsNewMatterAfterTheFaceCheckWithACaptureToChoose() throws Exception {
        signIn("13800000001");
        HomeFragment home = openHome();
        placeFace(0xFFE0B090);
        tap(home, "申请公证");
        // placeFace prepares the face used by the check, and passFaceCheck completes it through
        // the host. Only then does the new matter open.
        passFaceCheck(host);
        EvidenceParticularsActivity matter = matter();
        assertEquals("申请公证", ((TextView) matter.findViewById(R.id.title_id)).getText().toString());

        matter.findViewById(R.id.addevidences).performClick();
        choose("拍照取证");
        // Adding evidence to the matter starts the chosen capture screen for result with the
        // matter's own forensic id.
        Intent capture = shadowOf(matter).getNextStartedActivityForResult().intent;
        assertEquals(APP + "ui.forensics.CameraOptimizeActivity", capture.getComponent().getClassName());
        assertEquals(matter.getIntent().getIntExtra("forensicId", 0), capture.getIntExtra("forensicId", 0));
        assertEquals("拍照取证", capture.getStringExtra("eType"));
    }

    @Test
    public void switchingTheScopeInSettingsReloadsHomeWithTheContractList() throws Exception {
        signIn("13800000001");
        HomeFragment home = openHome();
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        ((ListView) setting.findViewById(R.id.lv_scope)).performItemClick(null, 1, 1);
        assertEquals("CDHT", SharedPreferencesUtils.getParam(app, "scode", ""));

        ListView contracts = home.homeFragmentBinding.rvBusinessCd;
        waitFor(() -> contracts.getAdapter().getCount() == 2);
        assertEquals(View.VISIBLE, contracts.getVisibility());
        assertEquals(View.GONE, home.homeFragmentBinding.recyclerView.getVisibility());
        assertEquals(View.GONE, home.homeFragmentBinding.linYzgz.getVisibility());
        contracts.performItemClick(null, 0, 0);
        Intent apply = started();
        assertEquals(APP + "ui.autoloan.ContractApplyActivity", apply.getComponent().getClassName());
        // The first contract opens ContractApplyActivity with its modelId, 201.
        assertEquals(201, apply.getIntExtra("modelId", 0));
    }

    @Test
    public void aRecordingThisPhoneStartedOnARecordingRecorderIsResumed() throws Exception {
        ZFYISRecordingbean kept = new ZFYISRecordingbean();
        kept.setUserId("8");
        kept.setDeviceNo("ZFY-0001");
        // The recording record for user 8 and its device is saved before signing in, so opening
        // home finds it and starts InstrumentActivity.
        BaseApplication.dbManager.saveOrUpdate(kept);
        signIn("13800000001");
        openHome();
        Intent instrument = started();
        // The record is deleted before the assertions, so a failing assertion still leaves no
        // record for later tests.
        BaseApplication.dbManager.delete(kept);
        assertEquals(InstrumentActivity.class.getName(), instrument.getComponent().getClassName());
        assertEquals(8, instrument.getIntExtra("uid", 0));
        assertEquals("ZFY-0001", instrument.getStringExtra("deviceNo"));
    }

    @Test
    public void aFaceCheckGoesOnOnlyForTheSignedInPerson() throws Exception {
        signIn("13800000001");
        HomeFragment home = openHome();
        tap(home, "视频取证");
        // Discards the screen the tap starts, so the later started call sees only what the face
        // result opens.
        started();
        File face = File.createTempFile("face", ".jpg");
        Files.write(face.toPath(), new byte[]{1, 2, 3});
        // A three-byte temporary file is enough to serve as the facePath carried by the result.
        Intent result = new Intent().putExtra("facePath", face.getPath());

        // Request 10041 with result 20 and a face path continues to CamearVideoActivity while
        // PersionDID is the signed-in person's.
        home.onActivityResult(10041, 20, result);
        assertEquals(APP + "ui.forensics.CamearVideoActivity", started().getComponent().getClassName());

        // With PersionDID set to a different DID, the same result must toast the failure instead.
        // This static value is not restored after the test.
        SeverConfig.PersionDID = "did:notary:person:9";
        home.onActivityResult(10041, 20, result);
        waitFor(() -> "人脸验证失败，非本人操作".equals(ShadowToast.getTextOfLatestToast()));
    }
}
