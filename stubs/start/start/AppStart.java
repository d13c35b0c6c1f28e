package start;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.compat.Compatibility;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.media.projection.IMediaProjection;
import android.media.projection.MediaProjectionManager;
import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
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
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowImageReader;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import standin.NotaryServer;

/**
 * The start (not a test of the suite): run by `mvn -B -ntp -Pstart test`. Robolectric is the host:
 * it starts the server stand-in, launches the manifest's launcher activity as a device would, lets
 * the main looper run, follows the activities it starts, prints which one is in front and saves
 * the screen as target/start.png. `-Dstart.tap=同意,游客模式` taps those buttons, one after the
 * other, as a user would (a picture by its description); an entry `hint=text` types the text into
 * the field with that hint. It is also the rest of the phone: it runs the services the app starts,
 * answers the system's screens as a user who allows, and with the shadows beside it (DeviceCamera,
 * DeviceRecorder, ScreenMirror) its camera, recorders and screen take what the device folder holds.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = {DeviceCamera.class, DeviceCamera.OldCamera.class, DeviceRecorder.class, ScreenMirror.class, ShadowImageReader.class, ScreenMirror.Frame.class},
        instrumentedPackages = "com.otaliastudios.cameraview")
public class AppStart {

    private Activity front;
    /** each screen opened after the first: the one that started it, the intent, the request code */
    private final Map<Activity, Object[]> openedBy = new HashMap<>();
    private final Map<Activity, ActivityController<?>> controllers = new HashMap<>();
    /** the services started and not yet stopped, by class */
    private final Map<String, ServiceController<?>> services = new HashMap<>();
    private int startId;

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
        // and the floating window (drawing over other apps, AppOps 26)
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE)).setMode(26, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        if (app.getApplicationInfo().targetSdkVersion < 34) {
            // as Android 14 does for an app that targets an older SDK, it keeps its change 269849258
            // (MediaProjection's: a screen capture registers a callback first) off for this app
            Compatibility.setOverrides(new Compatibility.ChangeConfig(Collections.<Long>emptySet(), Collections.singleton(269849258L)));
        }
        // the GPS: location.txt of the device folder (latitude,longitude) is its fix
        File located = device("location.txt");
        if (located.isFile()) {
            String[] at = new String(Files.readAllBytes(located.toPath())).trim().split(",");
            Location fix = new Location(LocationManager.GPS_PROVIDER);
            fix.setLatitude(Double.parseDouble(at[0].trim()));
            fix.setLongitude(Double.parseDouble(at[1].trim()));
            fix.setTime(System.currentTimeMillis());
            shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        }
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
                View target = null;
                View over = null;
                for (View window : overlays()) {
                    // a window over all the others (a floating window) is tapped first
                    if (target == null && (target = find(window, typed[0])) != null) {
                        over = window;
                    }
                }
                if (target == null) {
                    target = find(root, typed[0]);
                }
                if (target == null && scrollLists(root)) {
                    // a control further down a list: the user scrolls to it
                    shadowOf(Looper.getMainLooper()).idleFor(200, TimeUnit.MILLISECONDS);
                    target = find(root, typed[0]);
                }
                System.out.println((typed.length == 2 ? "Type: " : "Tap: ") + text + (target == null ? " (not found)" : ""));
                int toasts = ShadowToast.shownToastCount();
                if (target != null && typed.length == 2) {
                    ((TextView) target).setText(typed[1]);
                } else if (over != null) {
                    // a floating window reads the finger's touch itself
                    touch(over, target);
                    follow(null);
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
                if (ShadowToast.shownToastCount() > toasts) {
                    System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
                }
            }
        }
        System.out.println("In front: " + front.getClass().getName() + (showingDialog() != null ? " with a dialog" : "")
                + (overlays().isEmpty() ? "" : " under a floating window"));
        File png = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            screen().compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen saved to " + png.getAbsolutePath());
    }

    /** The screen: the front activity, a dialog over it (the rest dimmed), the windows over all. */
    private Bitmap screen() {
        Dialog dialog = showingDialog();
        View decor = front.getWindow().getDecorView();
        Bitmap screen = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(screen);
        decor.draw(canvas);
        if (dialog != null) {
            View dialogView = dialog.getWindow().getDecorView();
            canvas.drawARGB(0x80, 0, 0, 0);
            canvas.save();
            canvas.translate((decor.getWidth() - dialogView.getWidth()) / 2f, (decor.getHeight() - dialogView.getHeight()) / 2f);
            dialogView.draw(canvas);
            canvas.restore();
        }
        for (View window : overlays()) {
            int[] at = new int[2];
            window.getLocationOnScreen(at);
            canvas.save();
            canvas.translate(at[0], at[1]);
            window.draw(canvas);
            canvas.restore();
        }
        return screen;
    }

    /** The windows over all the others (TYPE_APPLICATION_OVERLAY), such as a floating window. */
    private static List<View> overlays() {
        List<View> overlays = new ArrayList<>();
        WindowManager manager = (WindowManager) RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
        for (View window : ((ShadowWindowManagerImpl) Shadow.extract(manager)).getViews()) {
            if (((WindowManager.LayoutParams) window.getLayoutParams()).type == WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY) {
                overlays.add(window);
            }
        }
        return overlays;
    }

    /** A finger's tap on the control, given to its window as a touch down and up where it is. */
    private static void touch(View window, View control) {
        int[] at = new int[2];
        control.getLocationOnScreen(at);
        float x = at[0] + control.getWidth() / 2f;
        float y = at[1] + control.getHeight() / 2f;
        long time = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0));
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
            if (intent != null && (intent.getComponent() == null || !intent.getComponent().getPackageName().equals(RuntimeEnvironment.getApplication().getPackageName()))) {
                // a screen of the system (a permission request, a call, the camera, a consent), not the app's
                System.out.println("System screen: " + (intent.getAction() != null ? intent.getAction() : intent.getComponent().getClassName()));
                MediaProjectionManager projection = (MediaProjectionManager) front.getSystemService(Context.MEDIA_PROJECTION_SERVICE);
                // Other system screens give no result, unlike Android, where a screen started for
                // a result always answers its caller, with RESULT_CANCELED at least.
                if (MediaStore.ACTION_IMAGE_CAPTURE.equals(intent.getAction())) {
                    takePhoto(intent);
                } else if (intent.filterEquals(projection.createScreenCaptureIntent())) {
                    // the user allows the screen capture
                    shadowOf(front).receiveResult(intent, Activity.RESULT_OK, consent());
                }
            } else if (intent != null) {
                Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
                while (front != null && front.isFinishing() && openedBy.containsKey(front)) {
                    // a screen that finished as this one was started: the one under it started it
                    back();
                }
                Activity caller = front;
                // Each start builds a new instance, unlike Android, which honours launch modes and
                // flags such as singleTop or clear-top by reusing an existing screen.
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
                startServices();
                if (ScreenMirror.mirroring()) {
                    ScreenMirror.show(screen());
                }
            }
            if (intent != null) {
                // each start is also listed with its request code (-1: no result wanted)
                requestCode = shadowOf(front).getNextStartedActivityForResult().requestCode;
            } else if (front.isFinishing() && openedBy.containsKey(front)) {
                back();
            } else {
                return;
            }
        }
    }

    /** The front screen finished: the one that started it is in front again, with its result. */
    private void back() {
        Object[] opened = openedBy.remove(front);
        // The finished screen is never stopped or destroyed here, unlike Android, which destroys
        // it.
        Activity done = front;
        front = (Activity) opened[0];
        if ((Integer) opened[2] != -1) {
            // The result arrives while the caller still counts as resumed, unlike Android, which
            // paused it when the new screen started and delivers the result just before it
            // resumes.
            shadowOf(front).receiveResult((Intent) opened[1], shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
        }
        // back in front, it resumes
        controllers.get(front).pause().resume();
    }

    /**
     * Creates and starts each service that the app started, as Android does (one instance a class:
     * a started one only starts again); one that stopped itself is destroyed.
     */
    @SuppressWarnings("unchecked")
    private void startServices() throws Exception {
        Intent started;
        while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            ServiceController<?> service = services.get(started.getComponent().getClassName());
            if (service == null) {
                service = Robolectric.buildService((Class<? extends Service>) Class.forName(started.getComponent().getClassName()), started).create();
                services.put(started.getComponent().getClassName(), service);
            }
            // The flags are always 0, unlike Android, which sets START_FLAG_REDELIVERY or
            // START_FLAG_RETRY on a redelivered or retried start.
            service.withIntent(started).startCommand(0, ++startId);
        }
        for (Iterator<ServiceController<?>> running = services.values().iterator(); running.hasNext(); ) {
            ServiceController<?> service = running.next();
            // A service that stopped itself is destroyed even while something is bound to it,
            // unlike Android, which keeps it until it is unbound.
            if (shadowOf(service.get()).isStoppedBySelf()) {
                service.destroy();
                running.remove();
            }
        }
    }

    /** What the system's screen-capture consent gives when the user allows: a projection token. */
    private static Intent consent() {
        final Binder token = new Binder();
        Object projection = Proxy.newProxyInstance(IMediaProjection.class.getClassLoader(), new Class<?>[]{IMediaProjection.class}, new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) {
                Class<?> type = method.getReturnType();
                // Every method of this token answers true, 0 or null, unlike the system's
                // projection, which reports its real state.
                return "asBinder".equals(method.getName()) ? token : type == boolean.class ? Boolean.TRUE : type == int.class ? (Object) 0 : null;
            }
        });
        token.attachInterface((IMediaProjection) projection, IMediaProjection.class.getName());
        Bundle extras = new Bundle();
        extras.putBinder("android.media.projection.extra.EXTRA_MEDIA_PROJECTION", token);
        return new Intent().putExtras(extras);
    }

    /** A file of the device folder that -Daenterprise.device names. */
    static File device(String name) {
        return new File(System.getProperty("aenterprise.device", ""), name);
    }

    /** The camera takes the photo placed as photo.jpg in the folder -Daenterprise.device names. */
    private void takePhoto(Intent capture) throws Exception {
        File photo = device("photo.jpg");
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
