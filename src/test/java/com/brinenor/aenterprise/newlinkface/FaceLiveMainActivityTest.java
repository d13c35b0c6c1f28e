/*
 * Walks the notarization entry on the home screen through both face-check paths and checks the
 * face image the server holds under key 8. The first round goes through the face-live screen, the
 * LinkFace screen and the camera screen it starts, answering them innermost first so each result
 * reaches its caller; it expects result code 20 and source LINKFACE. The second round picks the
 * first entry of the method dialog, which opens FaceVerifyDemoActivity and sets TENCENT. Each
 * round places a differently coloured face so the second upload can be told apart from the first.
 */
package com.brinenor.aenterprise.newlinkface;

import static com.brinenor.aenterprise.AppTestSupport.waitFor;
import static com.brinenor.aenterprise.IdentityTestSupport.find;
import static com.brinenor.aenterprise.IdentityTestSupport.open;
import static com.brinenor.aenterprise.IdentityTestSupport.placeFace;
import static com.brinenor.aenterprise.IdentityTestSupport.tap;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import androidx.recyclerview.widget.RecyclerView;

import com.brinenor.aenterprise.AppTestSupport;
import com.brinenor.aenterprise.IdentityTestSupport.Started;
import com.brinenor.aenterprise.R;
import com.brinenor.aenterprise.base.SeverConfig;
import com.brinenor.aenterprise.ui.MainActivity;
import com.brinenor.aenterprise.wbcloud.FaceVerifyDemoActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;

import standin.NotaryServer;

@RunWith(RobolectricTestRunner.class)
public class FaceLiveMainActivityTest {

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
    public void bothChecksReturnTheFaceThatHomeVerifies() throws Exception {
        MainActivity main = AppTestSupport.signInToMain();
        RecyclerView modules = main.findViewById(R.id.recycler_view);
        // The module list is filled later; scrolling to its last item lays out the entry, since
        // find only matches shown views.
        waitFor(() -> modules.getAdapter() != null);
        modules.scrollToPosition(modules.getAdapter().getItemCount() - 1);
        waitFor(() -> find(main.getWindow().getDecorView(), "申请公证") != null);

        byte[] face = placeFace(0xFFE0B090);
        tap(main, "申请公证");
        Started faceLive = open(main);
        tap(faceLive.activity, "开始人脸检测");
        Started linkface = open(faceLive.activity);
        tap(linkface.activity, "开始检测");
        // Answers must run from the innermost screen outwards: each answer hands a finished
        // screen's result to the screen that started it.
        open(linkface.activity).answer();
        linkface.answer();
        assertEquals(20, shadowOf(faceLive.activity).getResultCode());
        assertEquals("LINKFACE", SeverConfig.faceVerifySource);
        faceLive.answer();
        waitFor(() -> server.face(8) != null);
        assertArrayEquals(face, server.face(8));

        byte[] otherFace = placeFace(0xFFD09070);
        tap(main, "申请公证");
        faceLive = open(main);
        tap(faceLive.activity, "选择检测方式");
        // Item 0 of the method dialog is the choice that opens FaceVerifyDemoActivity, as asserted
        // next.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Started tencent = open(faceLive.activity);
        assertEquals(FaceVerifyDemoActivity.class, tencent.activity.getClass());
        tap(tencent.activity, "开始检测");
        tencent.answer();
        assertEquals("TENCENT", SeverConfig.faceVerifySource);
        faceLive.answer();
        // Compares contents instead of waiting for non-null, because key 8 still holds the first
        // face until the second upload replaces it.
        waitFor(() -> Arrays.equals(otherFace, server.face(8)));
    }
}
