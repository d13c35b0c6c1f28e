package com.brinenor.aenterprise;

import static com.brinenor.aenterprise.AppTestSupport.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.linkface.ocr.LFCardOcr;

import com.brinenor.aenterprise.ui.login.LoginActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * What the identity tests share: the device the stand-ins of the ID-card scanner and the face
 * checks read (cards and faces placed under the app's external files, device/), screens started
 * for a result run as the user lets them run, and taps by text.
 */
public class IdentityTestSupport {

    /** A screen that another started for a result, and how to hand its result back. */
    public static class Started {
        public final Activity activity;
        private final Activity caller;
        private final Intent intent;

        Started(Activity caller, Intent intent, Activity activity) {
            this.caller = caller;
            this.intent = intent;
            this.activity = activity;
        }

        /** Hands what the screen finished with back to the one that started it. */
        public void answer() {
            // Delivers the screen's result code and data to the caller's onActivityResult, matched
            // by the intent that started it. Call it only after the screen has set its result.
            shadowOf(caller).receiveResult(intent, shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
        }
    }

    public static File device() {
        return LFCardOcr.deviceDir(RuntimeEnvironment.getApplication());
    }

    /** A small picture of one colour, as PNG bytes. */
    public static byte[] picture(int color) {
        // The picture is 8×6 pixels of one colour. The quality argument is ignored for PNG. The
        // bytes stay PNG even where the file is named .jpg.
        Bitmap bitmap = Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    public static void write(File file, byte[] bytes) throws IOException {
        // Missing folders are made first; mkdirs returns false when they already exist, which does
        // no harm here. An existing file is overwritten.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
    }

    /** Places an ID card before the scanner: its fields (birth date from the number) and both sides. */
    public static void placeCard(String name, String number) throws IOException {
        // The birth date is cut from the number: characters 6–9 give the year, 10–11 the month and
        // 12–13 the day, counting from 0. The number must be at least 14 characters, or substring
        // throws. Name and number are pasted into the JSON as they are, so they must hold no quote
        // or backslash.
        String card = "{\"name\":\"" + name + "\",\"number\":\"" + number + "\",\"sex\":\"男\",\"year\":\"" + number.substring(6, 10)
                + "\",\"month\":\"" + number.substring(10, 12) + "\",\"day\":\"" + number.substring(12, 14)
                + "\",\"address\":\"浙江省杭州市西湖区文三路1号\",\"nation\":\"汉\",\"timelimit\":\"2016.01.01-2036.01.01\",\"authority\":\"杭州市公安局\"}";
        write(new File(device(), "idcard.json"), card.getBytes(StandardCharsets.UTF_8));
        write(new File(device(), "idcard_front.jpg"), picture(0xFF3366CC));
        write(new File(device(), "idcard_back.jpg"), picture(0xFFCC6633));
    }

    /** Places a face before the camera; its bytes. */
    public static byte[] placeFace(int color) throws IOException {
        byte[] face = picture(color);
        write(new File(device(), "face.jpg"), face);
        return face;
    }

    /** Opens the screen the caller started last for a result, once it has. */
    public static Started open(final Activity caller) throws Exception {
        // The one-slot array lets the lambda hand out the entry it polled. Each poll removes an
        // entry, so the plain starts it passes over are gone afterwards.
        final ShadowActivity.IntentForResult[] next = new ShadowActivity.IntentForResult[1];
        // screens started without a result (request code -1) are recorded in the same list
        waitFor(() -> (next[0] = shadowOf(caller).getNextStartedActivityForResult()) != null && next[0].requestCode != -1);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next[0].intent.getComponent().getClassName());
        // The screen is built from the very intent it was started with, so its extras reach
        // onCreate. setup() runs it through to resumed.
        return new Started(caller, next[0].intent, Robolectric.buildActivity(type, next[0].intent).setup().get());
    }

    /** Answers the screen (of another app: camera, album) that the caller started last for a result. */
    public static void answer(final Activity caller, int resultCode, Intent data) throws Exception {
        final ShadowActivity.IntentForResult[] next = new ShadowActivity.IntentForResult[1];
        // This polls the same way as open, but builds no screen, because camera and album belong
        // to other apps.
        waitFor(() -> (next[0] = shadowOf(caller).getNextStartedActivityForResult()) != null && next[0].requestCode != -1);
        shadowOf(caller).receiveResult(next[0].intent, resultCode, data);
    }

    /** Chooses the item of the popup shown last (TakePhotoPopWinDialog). */
    public static void choose(String item) {
        // Only the latest popup is searched, and the item must be showing, since find skips hidden
        // views.
        find(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), item).performClick();
    }

    /** The face check of FaceLiveMainActivity that the caller just started, with the LinkFace check. */
    public static void passFaceCheck(Activity caller) throws Exception {
        // The order matters. Each screen is opened from the one that started it, and results are
        // handed back innermost first, so the face-live screen sees the check's result before it
        // returns its own.
        Started faceLive = open(caller);
        tap(faceLive.activity, "开始人脸检测");
        Started check = open(faceLive.activity);
        tap(check.activity, "开始检测");
        open(check.activity).answer();
        check.answer();
        faceLive.answer();
    }

    /** Taps the control that shows the text. */
    public static void tap(Activity activity, String text) {
        View view = find(activity.getWindow().getDecorView(), text);
        // This climbs from the text to the nearest clickable ancestor. If no text is shown, find
        // returns null and this throws.
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    public static View find(View view, String text) {
        // The search is depth-first and takes the first match in child order. It matches only the
        // whole text, and only on views currently shown. It returns null when nothing matches.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) {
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

    /** Signs the account in on the sign-in screen; what it opens next. */
    public static Intent signIn(String account) throws Exception {
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_account, account);
        // Every account these tests sign in with uses this one password.
        type(login, R.id.et_password, "abc123456");
        login.findViewById(R.id.btn_login).performClick();
        // Sign-in runs asynchronously. After the screen finishes, the next intent started anywhere
        // in the app is taken as what sign-in opened.
        waitFor(login::isFinishing);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
