/*
 * Runs the three time-stamp repair passes (FixWitnessErrorNoTimeSign, FixErrorNoTimeSign and
 * FixMatterNoTimeSign) against a NotaryServer started for each test. Each test saves
 * MattersEvidence rows straight into the app database, usually signs in first so
 * BaseApplication.authToken is set, runs one repair, then reloads the rows by crttime. A row
 * counts as repaired only when its stored digest matches and the server confirms its timesign over
 * that digest and its fixtime. Rows that must be left alone are checked to keep their timesign and
 * their original fixtime.
 */
package com.brinenor.aenterprise.fixmatter;

import static com.brinenor.aenterprise.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.brinenor.aenterprise.AppTestSupport;
import com.brinenor.aenterprise.BaseApplication;
import com.brinenor.aenterprise.bean.LoginResponse;
import com.brinenor.aenterprise.bean.MattersEvidence;
import com.brinenor.aenterprise.listener.LoadDataListener;
import com.brinenor.aenterprise.ui.model.LoginModel;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.NotaryServer;

@RunWith(RobolectricTestRunner.class)
public class TimeSignRepairTest {

    /**
     * Saved as the digest of rows that already have one; the file test expects the repair to
     * compute this same value from its file's text.
     */
    private static final String DIGEST = "2fd4e1c67a2d28fced849ee1bb76e7391b93eb12";

    private NotaryServer server;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.startServer();
        activity = Robolectric.buildActivity(Activity.class).get();
        // Clears rows from earlier tests, since the repairs scan the whole table.
        BaseApplication.dbManager.delete(MattersEvidence.class);
    }

    @After
    public void tearDown() throws Exception {
        // The status listener is static on FixMatterNoTimeSign, so it is cleared here to keep one
        // test's callback from firing in the next.
        FixMatterNoTimeSign.setFixMatterStatus(null);
        AppTestSupport.stopServer(server);
    }

    private void signIn() throws Exception {
        // The listener ignores the outcome; success is detected by polling the token below, so a
        // failed sign-in shows up as the wait never finishing.
        new LoginModel(RuntimeEnvironment.getApplication()).loadLogin("13800000001", "abc123456", new LoadDataListener<LoginResponse>() {
            public void loadSuccess(LoginResponse response) {
            }

            public void loadFailure(String message) {
            }
        });
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !BaseApplication.authToken.isEmpty();
            }
        });
    }

    /**
     * fixtime starts equal to crttime so a test can tell whether a repair rewrote it; load uses
     * crttime as the row id, so each saved row needs its own crttime.
     */
    private static MattersEvidence save(String crttime, String obtainWay, String timesign, String timedigest) throws Exception {
        MattersEvidence matter = new MattersEvidence();
        matter.setCrttime(crttime);
        matter.setObtainWay(obtainWay);
        matter.setTimesign(timesign);
        matter.setTimedigest(timedigest);
        matter.setFixtime(crttime);
        matter.setIsNeedUp("1");
        BaseApplication.dbManager.save(matter);
        return matter;
    }

    private static MattersEvidence load(String crttime) throws Exception {
        return BaseApplication.dbManager.findById(MattersEvidence.class, crttime);
    }

    private void assertSigned(String crttime, String digest) throws Exception {
        MattersEvidence matter = load(crttime);
        assertEquals(digest, matter.getTimedigest());
        // The server must confirm the timesign was made over the digest and the row's current
        // fixtime, so a repair has to store both together.
        assertTrue(server.isTimeSign(digest, matter.getFixtime(), matter.getTimesign()));
    }

    @Test
    public void witnessRecordingWithAFailedStampIsSignedOthersAreLeft() throws Exception {
        signIn();
        // Only this row carries the witness obtain way; the second row differs in way and has no
        // timesign, and must stay unsigned.
        save("2024-05-01 10:00:00", FixWitnessErrorNoTimeSign.WITNESS, "timesign", DIGEST);
        save("2024-05-01 10:05:00", "录像资料", null, DIGEST);

        new FixWitnessErrorNoTimeSign(activity).doTimeSign();

        assertSigned("2024-05-01 10:00:00", DIGEST);
        assertNull(load("2024-05-01 10:05:00").getTimesign());
    }

    @Test
    public void savedMatterWithoutStampIsSignedOverItsFilesDigestAndReported() throws Exception {
        signIn();
        File file = File.createTempFile("LX_", ".mp4");
        file.deleteOnExit();
        Files.write(file.toPath(), "The quick brown fox jumps over the lazy dog".getBytes(StandardCharsets.US_ASCII));
        // No digest and an empty timesign: the repair has to hash the local file, attached below,
        // to sign it.
        MattersEvidence unsigned = save("2024-05-01 11:00:00", "录像资料", "", null);
        unsigned.setLocalFile(file.getPath());
        // save takes no file path, so the path is set afterwards and the row written again.
        BaseApplication.dbManager.saveOrUpdate(unsigned);
        // Already has a timesign, so the repair must leave both its timesign and its fixtime
        // unchanged and report nothing for it.
        save("2024-05-01 11:05:00", "录像资料", "already-signed", DIGEST);
        final List<Boolean> reported = new ArrayList<>();
        FixMatterNoTimeSign.setFixMatterStatus(new FixMatterNoTimeSign.OnFixMatterStatus() {
            public void onFixMatterStatus(MattersEvidence matter, boolean fixed) {
                reported.add(fixed);
            }
        });

        new FixMatterNoTimeSign(activity).doMatterNoTimeSign();

        assertSigned("2024-05-01 11:00:00", DIGEST);
        assertEquals("already-signed", load("2024-05-01 11:05:00").getTimesign());
        assertEquals("2024-05-01 11:05:00", load("2024-05-01 11:05:00").getFixtime());
        // Exactly one callback with fixed = true: the unsigned row was reported and the
        // already-signed one was skipped.
        assertEquals("[true]", reported.toString());
    }

    @Test
    public void recordWhoseStampRequestFailedIsSigned() throws Exception {
        signIn();
        save("2024-05-01 12:00:00", "视频取证", "timesign", DIGEST);

        new FixErrorNoTimeSign(activity).doTimeSign();

        assertSigned("2024-05-01 12:00:00", DIGEST);
    }

    @Test
    public void withoutASessionTheServerRefusesAndTheRecordWaitsForTheNextStart() throws Exception {
        // No sign-in here, so the server is expected to refuse and the row keeps "timesign" and
        // its original fixtime.
        save("2024-05-01 13:00:00", "视频取证", "timesign", DIGEST);

        new FixErrorNoTimeSign(activity).doTimeSign();

        MattersEvidence matter = load("2024-05-01 13:00:00");
        assertEquals("timesign", matter.getTimesign());
        assertEquals("2024-05-01 13:00:00", matter.getFixtime());
    }
}
