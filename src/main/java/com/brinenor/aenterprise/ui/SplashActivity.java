/*
 * Shows the launch image, writes a fixed set of server endpoints and the notary code into
 * SeverConfig, then gates entry on the user agreement. Acceptance is stored under the "isconceal"
 * preference, so the dialog appears only until it is accepted once. After acceptance, now or
 * earlier, the activity waits 1200 ms and hands over to LoginActivity.
 */
package com.brinenor.aenterprise.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

import com.brinenor.aenterprise.R;
import com.brinenor.aenterprise.base.SeverConfig;
import com.brinenor.aenterprise.bean.NotarialInfo;
import com.brinenor.aenterprise.ui.login.LoginActivity;
import com.brinenor.aenterprise.util.DeviceIdUtil;
import com.brinenor.aenterprise.util.SharedPreferencesUtils;
import com.brinenor.aenterprise.view.ConcealDialog;

public class SplashActivity extends Activity{

    private ImageView splashImage;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcom);
        splashImage = (ImageView) findViewById(R.id.splashImage);
        // The device id is only printed to standard output here and not kept.
        String deviceId = DeviceIdUtil.getDeviceId(getApplicationContext());
        System.out.println("设备id :" + deviceId);
        splashImage.setImageResource(R.mipmap.launchimage_jhxy);
        // The same code is also put on notarialInfo below before it is passed to
        // SeverConfig.setServerURL.
        SeverConfig.notary_code = "YIWUGZ";

        NotarialInfo notarialInfo = new NotarialInfo();

        notarialInfo.setServer_url("https://203.0.113.10:23100/api/");
        notarialInfo.setSafe_support_url("https://support.example:23100/support/");
        notarialInfo.setEasy_server_url("https://203.0.113.10:23100/easy/");
        notarialInfo.setWeb_url("http://portal.example:23141/");


        notarialInfo.setNotary_name("示例机构E");
        notarialInfo.setNotary_code("YIWUGZ");
        SeverConfig.setServerURL(notarialInfo);

        // The cast relies on the stored value being a Boolean; the default false applies on first
        // launch.
        boolean isConceal = (boolean) SharedPreferencesUtils.getParam(this,
                "isconceal", false);
        if (!isConceal) {
            final ConcealDialog concealDialog = new ConcealDialog(this);
            concealDialog.setTitle("提示");
            concealDialog.setMessage("用户协议与隐私政策");
            concealDialog.setYesOnclickListener("同意", new ConcealDialog.onYesOnclickListener() {
                @Override
                public void onYesClick() {
                    concealDialog.dismiss();
                    SharedPreferencesUtils.setParam(SplashActivity.this, "isconceal",
                            true);
                    intoApp();
                }
            });
            concealDialog.setNoOnclickListener("不同意", new ConcealDialog.onNoOnclickListener() {
                @Override
                public void onNoClick() {
                    concealDialog.dismiss();
                    // Declining only finishes this activity without saving, so the agreement is
                    // asked again on the next launch.
                    finish();
                }
            });
            concealDialog.show();
        } else {
            intoApp();
        }
    }

    private void intoApp() {
        // The delay runs on the main thread; checklogin finishes this activity so back does not
        // return to the splash.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                checklogin();
            }
        }, 1200);
    }

    private void checklogin() {
        Intent intent = new Intent(SplashActivity.this, LoginActivity.class);
        startActivity(intent);//启动下一个页面
        finish();//退出当前页面
    }
}
