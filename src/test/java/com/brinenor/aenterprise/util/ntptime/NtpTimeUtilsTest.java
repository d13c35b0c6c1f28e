/*
 * Tests NtpTimeUtils.getNtpTime against a NotaryServer that answers both NTP and the server time
 * request. setUp zeroes the static SeverConfig.SeverTimeDifference and builds NtpTimeUtils with
 * the application before any lookup. ask() makes one lookup and waits for its success callback;
 * failures are ignored, so a path that only fails leaves ask waiting for as long as waitFor
 * allows. The tests cover each time code the results show: 0 from NTP or from the server, 1 for
 * the device's own time when neither answers, and 2 when the device clock is too far off.
 */
package com.brinenor.aenterprise.util.ntptime;

import static com.brinenor.aenterprise.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.brinenor.aenterprise.AppTestSupport;
import com.brinenor.aenterprise.BaseApplication;
import com.brinenor.aenterprise.base.SeverConfig;
import com.brinenor.aenterprise.bean.TimeDataBean;
import com.brinenor.aenterprise.bean.TimeInfo;
import com.brinenor.aenterprise.listener.LoadDataListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.NotaryServer;

@RunWith(RobolectricTestRunner.class)
public class NtpTimeUtilsTest {

    private NotaryServer server;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.startServer();
        // Static and changed by a test, so it is reset before each one.
        SeverConfig.SeverTimeDifference = 0;
        new NtpTimeUtils(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() throws Exception {
        AppTestSupport.stopServer(server);
    }

    private static TimeInfo ask() throws Exception {
        // The failure callback does nothing; ask returns only on success.
        final TimeInfo[] answer = new TimeInfo[1];
        NtpTimeUtils.getNtpTime(true, new LoadDataListener<TimeInfo>() {
            public void loadSuccess(TimeInfo info) {
                answer[0] = info;
            }

            public void loadFailure(String message) {
            }
        });
        waitFor(() -> answer[0] != null);
        return answer[0];
    }

    @Test
    public void theTimeComesFromNtpWithItsDifferenceToTheDeviceKept() throws Exception {
        // NTP time runs 120000 ms (2 minutes) ahead of the device, and the checks allow 10000 ms
        // either way.
        server.ntpOffset(120000);
        TimeInfo time = ask();
        assertEquals(0, time.getTimeCode());
        assertEquals("国家授时中心", time.getTimeSouce());
        assertEquals(120000, SeverConfig.SeverTimeDifference, 10000);
        assertEquals(System.currentTimeMillis() + 120000, time.getTimes(), 10000);
        // The result is also stored in the database, where it can be found by its formatTime.
        assertNotNull(BaseApplication.dbManager.selector(TimeDataBean.class).where("formatTime", "=", time.getFormatTime()).findFirst());
    }

    @Test
    public void aDeviceClockFarOffTheTrustedTimeStopsTheCapture() throws Exception {
        // 60 s beyond the allowed offset is answered with code 2.
        server.ntpOffset(NtpTimeUtils.MAX_CLOCK_OFFSET + 60000);
        assertEquals(2, ask().getTimeCode());
    }

    @Test
    public void withoutNtpTheServersTimeIsTakenAndWithNeitherTheDevicesTime() throws Exception {
        server.timeSources(false);
        // A difference of 5000 ms is added to the device time: the result must lie between the
        // time asked plus 5000 and now plus 5000.
        SeverConfig.SeverTimeDifference = 5000;
        long asked = System.currentTimeMillis();
        TimeInfo device = ask();
        assertEquals(1, device.getTimeCode());
        assertEquals("取证设备时间(断网)", device.getTimeSouce());
        // the device's time when it was asked, before the NTP server's silence ran out
        assertTrue(device.getTimes() >= asked + 5000 && device.getTimes() <= System.currentTimeMillis() + 5000);

        server.timeSources(true);
        server.ntpOffset(0);
        // NTP is pointed at port 9 on the local host, where it gets no answer, so the time is
        // taken from the server: code 0, type "C", with a difference near the 0 offset set just
        // above.
        SeverConfig.NTP_HOST = "127.0.0.1:9";
        TimeInfo fromServer = ask();
        assertEquals(0, fromServer.getTimeCode());
        assertEquals("互联网授时中心", fromServer.getTimeSouce());
        assertEquals("C", SeverConfig.severTimeType);
        assertTrue(Math.abs(SeverConfig.SeverTimeDifference) < 10000);
    }
}
