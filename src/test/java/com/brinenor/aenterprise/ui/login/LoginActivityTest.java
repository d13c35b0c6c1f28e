/*
 * Drives LoginActivity under Robolectric against a test NotaryServer that setUp starts and
 * tearDown stops for each test. Each test builds the screen through signIn, which types the
 * account and password and taps login. The reply arrives asynchronously after the click returns,
 * so each test polls with waitFor until the screen has visibly changed. Results are read back from
 * the next activity started on the application shadow, from SharedPreferences through pref, and
 * from the static fields of BaseApplication and SeverConfig. The guest test asserts right after
 * each click, with no polling.
 */
package com.brinenor.aenterprise.ui.login;

import static com.brinenor.aenterprise.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.provider.Settings;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brinenor.aenterprise.AppTestSupport;
import com.brinenor.aenterprise.BaseApplication;
import com.brinenor.aenterprise.R;
import com.brinenor.aenterprise.base.SeverConfig;
import com.brinenor.aenterprise.ui.TouristsActivity;
import com.brinenor.aenterprise.util.SharedPreferencesUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import standin.NotaryServer;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /**
     * A new instance comes from setUp for every test, so socket counts and stored case data start
     * over each time.
     */
    private NotaryServer server;
    private Application app;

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
     * setup() takes the activity through create, start and resume, so its views exist before the
     * fields are filled. The login request runs asynchronously, so callers must wait on an
     * observable effect before asserting anything.
     */
    private LoginActivity signIn(String account, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_account)).setText(account);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        return login;
    }

    /**
     * Each call consumes one queued intent from the application shadow. It returns null when
     * nothing more was started, which the failure test relies on.
     */
    private Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    /**
     * The empty-string default means a key that was never written compares equal to "" rather than
     * to null.
     */
    private Object pref(String key) {
        return SharedPreferencesUtils.getParam(app, key, "");
    }

    @Test
    public void signInStoresTheSessionAndOpensMain() throws Exception {
        final LoginActivity login = signIn("13800000001", "abc123456");
        // A successful login finishes the screen, so isFinishing marks the point where the
        // response has been handled.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return login.isFinishing();
            }
        });

        assertEquals("com.brinenor.aenterprise.ui.MainActivity", nextStarted().getComponent().getClassName());
        assertFalse(BaseApplication.authToken.isEmpty());
        assertEquals("8", pref("uid"));
        assertEquals("QYQZ", pref("scode"));
        assertEquals("13800000001", pref("Account"));
        assertEquals("abc123456", pref("AccountPassword"));
        assertEquals("QYQZ", SeverConfig.SCODE);
        assertEquals("115003", SeverConfig.verifyStatus);
        assertEquals("13800000001", SeverConfig.USERNAME);
        // The server must settle at exactly one open socket for 8, the same value the login stored
        // as uid.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return server.openSockets(8) == 1;
            }
        });
    }

    @Test
    public void wrongPasswordOrEmptyFieldShowsTheServersMessageAndStoresNothing() throws Exception {
        final LoginActivity wrong = signIn("13800000001", "wrong");
        // Waits until the login button is enabled again, which this test takes as the end of each
        // attempt before it reads the latest toast.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return wrong.findViewById(R.id.btn_login).isEnabled();
            }
        });
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());

        // An empty password still goes through signIn. Its toast is read only after the first
        // attempt has ended, so the two messages cannot mix.
        final LoginActivity empty = signIn("13800000001", "");
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return empty.findViewById(R.id.btn_login).isEnabled();
            }
        });
        assertEquals("账号和密码不能为空", ShadowToast.getTextOfLatestToast());

        // Neither attempt may finish its screen, store a token or uid, or start another activity.
        assertFalse(wrong.isFinishing() || empty.isFinishing());
        assertEquals("", BaseApplication.authToken);
        assertEquals("", pref("uid"));
        assertNull(nextStarted());
    }

    @Test
    public void signingInOnASecondDeviceSendsTheFirstBackToLogin() throws Exception {
        // ANDROID_ID is changed before each sign-in, so the two logins with the same account come
        // from different devices.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "first-device");
        signIn("13800000001", "abc123456");
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return server.openSockets(8) == 1;
            }
        });
        // Consumes the MainActivity intent of the first login, so the polling below only sees
        // intents started afterwards.
        nextStarted();

        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "second-device");
        signIn("13800000001", "abc123456");
        final Intent[] told = new Intent[1];
        // Polls the queue and skips other intents until SignLoginDialogActivity is started. The
        // match is kept in a one-element array because the anonymous Callable can only capture
        // final locals.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                Intent next = nextStarted();
                if (next != null && next.getComponent().getClassName().equals(SignLoginDialogActivity.class.getName())) {
                    told[0] = next;
                }
                return told[0] != null;
            }
        });

        // The dialog is built from the captured intent so it gets the same extras. Confirming it
        // must finish it and start LoginActivity.
        SignLoginDialogActivity dialog = Robolectric.buildActivity(SignLoginDialogActivity.class, told[0]).setup().get();
        dialog.findViewById(R.id.btn_confirm).performClick();
        assertTrue(dialog.isFinishing());
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void guestSeesTheNineTilesAndATileLeadsToLogin() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_tourists).performClick();
        Intent guest = nextStarted();
        assertEquals(TouristsActivity.class.getName(), guest.getComponent().getClassName());

        TouristsActivity tourists = Robolectric.buildActivity(TouristsActivity.class, guest).setup().get();
        assertEquals("示例机构E", ((TextView) tourists.findViewById(R.id.notaryname)).getText().toString());
        RecyclerView tiles = tourists.findViewById(R.id.new_list);
        // Nine tiles are expected. Position 8 is the last one, and tapping it must lead to
        // LoginActivity.
        assertEquals(9, tiles.getAdapter().getItemCount());
        tiles.findViewHolderForAdapterPosition(8).itemView.performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
