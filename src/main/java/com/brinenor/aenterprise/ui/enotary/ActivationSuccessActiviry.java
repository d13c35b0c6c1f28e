/*
 * Shows the activation success screen, whose single button sends the user on to LoginActivity.
 */
package com.brinenor.aenterprise.ui.enotary;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.brinenor.aenterprise.R;
import com.brinenor.aenterprise.base.BaseActivity;
import com.brinenor.aenterprise.ui.login.LoginActivity;

/**
 * The account is activated: the user signs in again, now into the app.
 */
public class ActivationSuccessActiviry extends BaseActivity {

    /**
     * Left empty; this screen does all its setup in onCreate.
     */
    @Override
    protected void init() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activation_success_layout);
        findViewById(R.id.btn_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The login screen starts before finish(), so this screen leaves the back stack
                // and pressing back on the login screen does not return here.
                startActivity(new Intent(ActivationSuccessActiviry.this, LoginActivity.class));
                finish();
            }
        });
    }
}
