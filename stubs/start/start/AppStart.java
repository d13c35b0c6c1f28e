package start;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brinenor.aenterprise.BaseApplication;
import com.brinenor.aenterprise.upload.UPloadService;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import standin.NotaryServer;

/**
 * The start (not a test of the suite): run by `mvn -B -ntp -Pstart test`. Robolectric is the host:
 * it starts the server stand-in, launches the manifest's launcher activity as a device would, lets
 * the main looper run, follows the activities it starts, prints which one is in front and saves
 * the screen as target/start.png. `-Dstart.tap=同意,游客模式` taps those buttons, one after the
 * other, as a user would (a picture by its description); an entry `hint=text` types the text into
 * the field with that hint.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    private Activity front;
    /** each screen opened after the first: the one that started it, the intent, the request code */
    private final Map<Activity, Object[]> openedBy = new HashMap<>();
    private final Map<Activity, ActivityController<?>> controllers = new HashMap<>();

    @Test
    public void start() throws Exception {
        NotaryServer server = NotaryServer.start();
        try {
            run();
        } finally {
            BaseApplication.active_logout = true;
            server.stop();
        }
    }

    private void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // a user who allowed what the captures ask: camera, microphone, location, phone calls
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CALL_PHONE);
        // Robolectric creates no service for bindService: the upload service the screens bind is made here
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, UPloadService.class),
                Robolectric.setupService(UPloadService.class).onBind(null));
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo launcher = app.getPackageManager().resolveActivity(launch, 0);
        launch.setClassName(app, launcher.activityInfo.name);
        follow(launch);
        for (String text : System.getProperty("start.tap", "").split(",")) {
            if (!text.isEmpty()) {
                Dialog dialog = showingDialog();
                PopupWindow popup = shadowOf(app).getLatestPopupWindow();
                String[] typed = text.split("=", 2);
                View root = popup != null && popup.isShowing() ? popup.getContentView()
                        : (dialog != null ? dialog.getWindow() : front.getWindow()).getDecorView();
                View target = find(root, typed[0]);
                if (target == null && scrollLists(root)) {
                    // a control further down a list: the user scrolls to it
                    shadowOf(Looper.getMainLooper()).idleFor(200, TimeUnit.MILLISECONDS);
                    target = find(root, typed[0]);
                }
                System.out.println((typed.length == 2 ? "Type: " : "Tap: ") + text + (target == null ? " (not found)" : ""));
                if (target != null && typed.length == 2) {
                    ((TextView) target).setText(typed[1]);
                } else if (target != null) {
                    if (target.getParent() instanceof AdapterView) {
                        // a row of a list (a picker's choice): the list takes the tap
                        AdapterView<?> list = (AdapterView<?>) target.getParent();
                        int position = list.getPositionForView(target);
                        list.performItemClick(target, position, list.getItemIdAtPosition(position));
                    } else {
                        // a tap on a label lands on the control that holds it
                        while (!target.isClickable() && target.getParent() instanceof View) {
                            target = (View) target.getParent();
                        }
                        target.performClick();
                    }
                    follow(null);
                }
            }
        }
        Dialog dialog = showingDialog();
        boolean dialogShowing = dialog != null;
        System.out.println("In front: " + front.getClass().getName() + (dialogShowing ? " with a dialog" : ""));

        View decor = front.getWindow().getDecorView();
        Bitmap screen = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(screen);
        decor.draw(canvas);
        if (dialogShowing) {
            View dialogView = dialog.getWindow().getDecorView();
            canvas.drawARGB(0x80, 0, 0, 0);
            canvas.translate((decor.getWidth() - dialogView.getWidth()) / 2f, (decor.getHeight() - dialogView.getHeight()) / 2f);
            dialogView.draw(canvas);
        }
        File png = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen saved to " + png.getAbsolutePath());
    }

    /**
     * Starts the intent's activity (none: only runs the looper), then each one started after it. A
     * screen that finishes gives the front back to the one that started it, with its result when
     * that one asked for a result.
     */
    @SuppressWarnings("unchecked")
    private void follow(Intent intent) throws Exception {
        int requestCode = -1;
        while (true) {
            if (intent != null && intent.getComponent() == null) {
                // a screen of the system (a permission request, a call, the camera), not the app's
                System.out.println("System screen: " + intent.getAction());
                if (MediaStore.ACTION_IMAGE_CAPTURE.equals(intent.getAction())) {
                    takePhoto(intent);
                }
            } else if (intent != null) {
                Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
                Activity caller = front;
                ActivityController<?> controller = Robolectric.buildActivity(cls, intent).setup();
                front = controller.get();
                controllers.put(front, controller);
                if (caller != null) {
                    openedBy.put(front, new Object[]{caller, intent, requestCode});
                }
            }
            // the main looper runs on for 4 s: delayed steps (such as the splash's) fall due, and the
            // server's answers come within that time
            for (int i = 0; i < 20 && (intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) == null; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(200, TimeUnit.MILLISECONDS);
                Thread.sleep(100);
            }
            if (intent != null) {
                // each start is also listed with its request code (-1: no result wanted)
                requestCode = shadowOf(front).getNextStartedActivityForResult().requestCode;
            } else if (front.isFinishing() && openedBy.containsKey(front)) {
                Object[] opened = openedBy.remove(front);
                Activity done = front;
                front = (Activity) opened[0];
                if ((Integer) opened[2] != -1) {
                    shadowOf(front).receiveResult((Intent) opened[1], shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
                }
                // back in front, it resumes
                controllers.get(front).pause().resume();
            } else {
                return;
            }
        }
    }

    /** The camera takes the photo placed as photo.jpg in the folder -Daenterprise.device names. */
    private void takePhoto(Intent capture) throws Exception {
        File photo = new File(System.getProperty("aenterprise.device", ""), "photo.jpg");
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        if (!photo.isFile() || output == null) {
            return;
        }
        // the app's FileProvider serves its external files' capture/ as content://<authority>/capture/
        Files.copy(photo.toPath(), new File(front.getExternalFilesDir(null), output.getPath()).toPath(), StandardCopyOption.REPLACE_EXISTING);
        shadowOf(front).receiveResult(capture, Activity.RESULT_OK, null);
    }

    private static Dialog showingDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** Scrolls each list to its end; whether there was one. */
    private static boolean scrollLists(View view) {
        boolean any = false;
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() != null) {
            ((RecyclerView) view).scrollToPosition(((RecyclerView) view).getAdapter().getItemCount() - 1);
            any = true;
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                any |= scrollLists(((ViewGroup) view).getChildAt(i));
            }
        }
        return any;
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && (text.contentEquals(((TextView) view).getText()) || text.contentEquals(String.valueOf(((TextView) view).getHint())))
                || text.contentEquals(String.valueOf(view.getContentDescription()))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
