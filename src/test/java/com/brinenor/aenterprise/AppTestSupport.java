package com.brinenor.aenterprise;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.core.content.FileProvider;

import com.brinenor.aenterprise.base.SeverConfig;
import com.brinenor.aenterprise.bean.NotarialInfo;
import com.brinenor.aenterprise.ui.MainActivity;
import com.brinenor.aenterprise.ui.login.LoginActivity;
import com.brinenor.aenterprise.upload.UPloadService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashMap;
import java.util.concurrent.Callable;

import standin.NotaryServer;

/**
 * What the tests share: the server stand-in with the app pointed at it, and waiting for answers
 * that arrive on the main looper.
 */
public class AppTestSupport {

    /**
     * Call before each test and pair with stopServer. It starts the app signed out, with no token.
     */
    public static NotaryServer startServer() throws Exception {
        NotaryServer server = NotaryServer.start();
        BaseApplication.authToken = "";
        BaseApplication.active_logout = false;
        SeverConfig.setServerURL(new NotarialInfo());
        // FileProvider keeps each authority's roots (the app's folders) statically: the last test's are gone
        ReflectionHelpers.setStaticField(FileProvider.class, "sCache", new HashMap<String, Object>());
        // Robolectric creates no service for bindService: the upload service is made here
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), UPloadService.class),
                Robolectric.setupService(UPloadService.class).onBind(null));
        return server;
    }

    public static void stopServer(NotaryServer server) throws Exception {
        // Marked before the socket is closed, so its close counts as a chosen logout.
        BaseApplication.active_logout = true;
        if (BaseApplication.signLoginWebSocket != null) {
            BaseApplication.signLoginWebSocket.disconnect();
            // Cleared so no socket is carried into the next test.
            BaseApplication.signLoginWebSocket = null;
        }
        server.stop();
    }

    /** Signs the seeded account in through LoginActivity and opens the main screen it asks for. */
    public static MainActivity signInToMain() throws Exception {
        // The account that the server seeds at start.
        return signInToMain("13800000001", "abc123456");
    }

    /** Signs the account in through LoginActivity and opens the main screen it asks for. */
    public static MainActivity signInToMain(String account, String password) throws Exception {
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_account)).setText(account);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        // LoginActivity finishes itself once the sign-in succeeds; a failed sign-in times out
        // here.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return login.isFinishing();
            }
        });
        // Robolectric doesn't start the next screen, so it is built here from the intent that
        // LoginActivity started.
        Intent main = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        // Runs what the main screen posted during setup.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Runs the main looper until the condition holds (at most 30 s). */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // The deadline is wall-clock time, because answers come from the server on other threads.
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            // Callbacks posted to the main looper run only when it is idled.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // Gives the server's threads time between checks.
            Thread.sleep(20);
        }
    }
}
