/*
 * Shows a fixed notice that the account signed in elsewhere and, on confirm, drops the in-memory
 * token and restarts at LoginActivity in a fresh task.
 */
package com.brinenor.aenterprise.ui.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.brinenor.aenterprise.BaseApplication;
import com.brinenor.aenterprise.R;
import com.brinenor.aenterprise.databinding.SignLoginDialogActivityBinding;

/**
 * Shown when the account signed in on another device: this device's session has ended, and the
 * user goes back to sign-in.
 */
public class SignLoginDialogActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SignLoginDialogActivityBinding binding = DataBindingUtil.setContentView(this, R.layout.sign_login_dialog_activity);
        // Taps outside the dialog do not close it, so the user confirms.
        setFinishOnTouchOutside(false);
        binding.tvContent.setText("您的账号已在其他设备登录，请重新登录");
        binding.btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the in-memory token is cleared; the stored uid and account keys are left as
                // they were.
                BaseApplication.authToken = "";
                Intent intent = new Intent(SignLoginDialogActivity.this, LoginActivity.class);
                // Clears every activity in the task so back from LoginActivity cannot reach the
                // screens of the ended session.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
            }
        });
    }
}
