/*
 * Displays a letter image loaded from a web address or from a local file path, and can download
 * the server copy into the capture folder. init copies the two intent extras into fields that
 * onCreate and the save click read. onCreate picks the image source by the letter's prefix. It
 * shows the save button only when the caller asked for saving and a letter exists. save runs the
 * download on a worker thread and posts the outcome back to the UI thread as a toast.
 */
package com.brinenor.aenterprise.ui.evidencedetail;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.brinenor.aenterprise.BaseApplication;
import com.brinenor.aenterprise.R;
import com.brinenor.aenterprise.base.BaseActivity;
import com.brinenor.aenterprise.base.SeverConfig;
import com.brinenor.aenterprise.util.StringUtil;
import com.brinenor.aenterprise.util.UIUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Shows a letter: regDelegateAuthLetter is the image's address on the server or a file the user
 * picked. With issave the letter is the server's (a template, or the evidence letter whose
 * document forensicLetterUrl names) and can be saved to the phone.
 */
public class RegDelegateAuthLetterActivity extends BaseActivity {

    /**
     * Image source: an address beginning with http, or a local file path; null or empty means no
     * letter was passed.
     */
    private String letter;
    /**
     * Preferred download address for saving; when it is empty, save falls back to letter.
     */
    private String letterUrl;

    @Override
    protected void init() {
        letter = getIntent().getStringExtra("regDelegateAuthLetter");
        letterUrl = getIntent().getStringExtra("forensicLetterUrl");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reg_delegate_auth_letter_layout);
        findViewById(R.id.imageback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ImageView image = findViewById(R.id.iv_letter);
        // An empty letter leaves the image blank and only shows a toast; the save button is hidden
        // below in the same case.
        if (StringUtil.isNullOrEmpty(letter)) {
            UIUtils.showToast(this, "委托书暂未获取，请稍后再试");
        } else if (letter.startsWith("http")) {
            Glide.with(this).load(letter).into(image);
        } else {
            Glide.with(this).load(new File(letter)).into(image);
        }
        View save = findViewById(R.id.btn_save);
        // Visible only when issave is true and a letter exists; for example, issave true with an
        // empty letter gives GONE.
        save.setVisibility(getIntent().getBooleanExtra("issave", false) && !StringUtil.isNullOrEmpty(letter) ? View.VISIBLE : View.GONE);
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // letterUrl wins when set, so the downloaded file can differ from the image shown.
                save(StringUtil.isNullOrEmpty(letterUrl) ? letter : letterUrl);
            }
        });
    }

    /** Downloads the letter into CAPTURE_PATH/letter/ and tells where it went. */
    private void save(final String url) {
        // Network and file work run off the main thread; only the toast goes back to it through
        // runOnUiThread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                File dir = new File(SeverConfig.CAPTURE_PATH, "letter");
                dir.mkdirs();
                // The name is the text after the last slash, e.g. a/b/letter01.png gives
                // letter01.png; with no slash, lastIndexOf gives -1 and substring(0) keeps the
                // whole url. A second save of the same name writes over the first.
                final File file = new File(dir, url.substring(url.lastIndexOf('/') + 1));
                // Built for each save with BaseApplication's SSL socket factory and trust manager.
                OkHttpClient client = new OkHttpClient.Builder()
                        .sslSocketFactory(BaseApplication.sslParams.sSLSocketFactory, BaseApplication.sslParams.trustManager).build();
                boolean saved = false;
                try (Response response = client.newCall(new Request.Builder().url(url).build()).execute();
                     FileOutputStream out = new FileOutputStream(file)) {
                    // A non-2xx status or a missing body leaves saved false, so the failure toast
                    // is shown.
                    if (response.isSuccessful() && response.body() != null) {
                        // bytes() reads the whole body into memory before it is written in one
                        // call.
                        out.write(response.body().bytes());
                        saved = true;
                    }
                } catch (IOException e) {
                    // An IOException from the call or the file ends with the same failure message
                    // as a bad status.
                    e.printStackTrace();
                }
                final String message = saved ? "已保存至" + file.getPath() : "保存失败，请检查网络";
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        UIUtils.showToast(RegDelegateAuthLetterActivity.this, message);
                    }
                });
            }
        }).start();
    }
}
