/*
 * Tests the change-password screen against a NotaryServer. setUp signs the default account in,
 * taps the change-password entry, builds ModifyPasswordActivity from the intent that tap started
 * and takes its data binding, so tests can type into its fields and tap 确定 through submit. Whether
 * a password works is checked by calling LoginModel.loadLogin directly instead of going through
 * the login screen. One test changes the password with the SMS code sent and checks that only the
 * new password then signs in; the other checks that weak, mismatched or unconfirmed passwords and
 * a wrong code are all refused while the old password keeps working.
 */
package com.brinenor.aenterprise.ui.userinformation;

import static com.brinenor.aenterprise.AppTestSupport.signInToMain;
import static com.brinenor.aenterprise.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;

import com.brinenor.aenterprise.AppTestSupport;
import com.brinenor.aenterprise.R;
import com.brinenor.aenterprise.bean.LoginResponse;
import com.brinenor.aenterprise.databinding.ActivityModifyPasswordLayoutBinding;
import com.brinenor.aenterprise.listener.LoadDataListener;
import com.brinenor.aenterprise.ui.login.LoginActivity;
import com.brinenor.aenterprise.ui.model.LoginModel;

import androidx.databinding.DataBindingUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import standin.NotaryServer;

@RunWith(RobolectricTestRunner.class)
public class ModifyPasswordActivityTest {

    private NotaryServer server;
    private Application app;
    /**
     * Taken from the content view's first child; DataBindingUtil.getBinding finds a binding only
     * for a layout inflated through data binding.
     */
    private ActivityModifyPasswordLayoutBinding screen;
    private ModifyPasswordActivity activity;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.startServer();
        app = RuntimeEnvironment.getApplication();
        // With no arguments, signInToMain signs in 13800000001, the number that the username field
        // shows and that signIn uses.
        signInToMain().findViewById(R.id.tv_modify_password).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(ModifyPasswordActivity.class.getName(), next.getComponent().getClassName());
        activity = Robolectric.buildActivity(ModifyPasswordActivity.class, next).setup().get();
        screen = DataBindingUtil.getBinding(((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
    }

    @After
    public void tearDown() throws Exception {
        AppTestSupport.stopServer(server);
    }

    /** Types the new password twice (the second as given) and the code, then taps 确定. */
    private void submit(String password, String repeat, String code) {
        screen.edPassword.setText(password);
        screen.edRevPassword.setText(repeat);
        screen.edCode.setText(code);
        screen.sure.performClick();
    }

    /** What signing in with the password answers: null when it signs in, else the message. */
    private String signIn(String password) throws Exception {
        // Two slots are needed because success leaves the message null: slot 0 holds any failure
        // message and slot 1 marks that an answer came.
        final String[] answer = new String[2];
        new LoginModel(app).loadLogin("13800000001", password, new LoadDataListener<LoginResponse>() {
            public void loadSuccess(LoginResponse response) {
                answer[1] = "done";
            }

            public void loadFailure(String message) {
                answer[0] = message;
                answer[1] = "done";
            }
        });
        waitFor(() -> answer[1] != null);
        return answer[0];
    }

    @Test
    public void theSmsCodeChangesThePasswordSoOnlyTheNewOneSignsIn() throws Exception {
        assertEquals("13800000001", screen.tvUsername.getText().toString());
        screen.btnYanzhengma.performClick();
        waitFor(() -> server.smsCode("13800000001") != null);
        // the screen has the SMS's answer (its id goes with the code) once the server has sent it
        waitFor(() -> ReflectionHelpers.getField(activity, "smsId") != null);
        // Sixteen letters and digits, the upper end of the 8 to 16 rule.
        submit("abcd1234efgh5678", "abcd1234efgh5678", server.smsCode("13800000001"));
        waitFor(() -> ShadowToast.showedToast("修改成功"));
        // After the change the app sends the user to LoginActivity.
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // The old password now fails with a message, while the new one returns null.
        assertNotNull(signIn("abc123456"));
        assertEquals(null, signIn("abcd1234efgh5678"));
    }

    @Test
    public void aWeakOrMismatchedPasswordOrAWrongCodeIsRefused() throws Exception {
        screen.btnYanzhengma.performClick();
        waitFor(() -> server.smsCode("13800000001") != null);
        String code = server.smsCode("13800000001");
        // These four refusals are read right after the click, with no waiting, so the checks give
        // their toasts on the click itself: 7 characters is too short, 10 letters have no digit,
        // the repeat is empty, and the repeat differs.
        submit("abc1234", "abc1234", code);
        assertEquals("密码必须为8~16位数字和字母组合", ShadowToast.getTextOfLatestToast());
        submit("abcdefghij", "abcdefghij", code);
        assertEquals("密码必须为8~16位数字和字母组合", ShadowToast.getTextOfLatestToast());
        submit("abcd12345", "", code);
        assertEquals("请输入重复密码验证码", ShadowToast.getTextOfLatestToast());
        submit("abcd12345", "abcd12346", code);
        assertEquals("密码与重复密码不一致", ShadowToast.getTextOfLatestToast());
        // A code that is never the one sent: 111111 if the sent code is 000000, else 000000.
        submit("abcd12345", "abcd12345", code.equals("000000") ? "111111" : "000000");
        waitFor(() -> ShadowToast.showedToast("验证码错误"));
        // The refused change left the old password working.
        assertEquals(null, signIn("abc123456"));
    }
}
