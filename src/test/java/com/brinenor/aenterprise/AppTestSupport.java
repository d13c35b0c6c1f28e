package com.brinenor.aenterprise;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.brinenor.aenterprise.base.SeverConfig;
import com.brinenor.aenterprise.bean.NotarialInfo;

import java.util.concurrent.Callable;

import standin.NotaryServer;

/**
 * What the tests share: the server stand-in with the app pointed at it, and waiting for answers
 * that arrive on the main looper.
 */
public class AppTestSupport {

    public static NotaryServer startServer() throws Exception {
        NotaryServer server = NotaryServer.start();
        BaseApplication.authToken = "";
        BaseApplication.active_logout = false;
        SeverConfig.setServerURL(new NotarialInfo());
        return server;
    }

    public static void stopServer(NotaryServer server) throws Exception {
        BaseApplication.active_logout = true;
        if (BaseApplication.signLoglinWebSocket != null) {
            BaseApplication.signLoglinWebSocket.disconnect();
            BaseApplication.signLoglinWebSocket = null;
        }
        server.stop();
    }

    /** Runs the main looper until the condition holds (at most 10 s). */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(20);
        }
    }
}
