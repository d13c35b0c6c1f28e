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
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brinenor.aenterprise.BaseApplication;
import com.brinenor.aenterprise.upload.UPloadService;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import standin.NotaryServer;

/**
 * The start (not a test of the suite): run by `mvn -B -ntp -Pstart test`. Robolectric is the host:
 * it starts the server stand-in, launches the manifest's launcher activity as a device would, lets
 * the main looper run, follows the activities it starts, prints which one is in front and saves
 * the screen as target/start.png. `-Dstart.tap=同意,游客模式` taps those buttons, one after the
 * other, as a user would; an entry `hint=text` types the text into the field with that hint.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    private Activity front;
    /** the screens under the front one, and the intent that started each */
    private final java.util.ArrayDeque<Activity> back = new java.util.ArrayDeque<>();
    private final java.util.Map<Activity, Intent> startedBy = new java.util.HashMap<>();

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
                String[] typed = text.split("=", 2);
                View root = (dialog != null ? dialog.getWindow() : front.getWindow()).getDecorView();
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
                    // a tap on a label lands on the control that holds it
                    while (!target.isClickable() && target.getParent() instanceof View) {
                        target = (View) target.getParent();
                    }
                    target.performClick();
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

    /** Starts the intent's activity (none: only runs the looper), then each one started after it. */
    @SuppressWarnings("unchecked")
    private void follow(Intent intent) throws Exception {
        while (true) {
            if (intent != null && intent.getComponent() == null) {
                // a screen of the system (a permission request, a call), not the app's
                System.out.println("System screen: " + intent.getAction());
            } else if (intent != null) {
                Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
                if (front != null) {
                    back.push(front);
                }
                front = Robolectric.buildActivity(cls, intent).setup().get();
                startedBy.put(front, intent);
            }
            // the main looper runs on for 4 s: delayed steps (such as the splash's) fall due, and the
            // server's answers come within that time
            for (int i = 0; i < 20 && (intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) == null; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(200, TimeUnit.MILLISECONDS);
                Thread.sleep(100);
            }
            if (intent == null && !(front.isFinishing() && returnToPrevious())) {
                return;
            }
        }
    }

    /** The front screen finished: the one under it comes back, with the result it was waiting for. */
    private boolean returnToPrevious() {
        Activity done = front;
        while (!back.isEmpty() && back.peek().isFinishing()) {
            back.pop();
        }
        if (back.isEmpty()) {
            return false;
        }
        front = back.pop();
        System.out.println("Back to: " + front.getClass().getName());
        try {
            shadowOf(front).receiveResult(startedBy.get(done), shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
        } catch (RuntimeException notStartedForResult) {
            // it was started without asking for a result
        }
        return true;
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
        if (view instanceof TextView && (text.contentEquals(((TextView) view).getText()) || text.contentEquals(String.valueOf(((TextView) view).getHint())))) {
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
