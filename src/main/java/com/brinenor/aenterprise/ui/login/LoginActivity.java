package com.brinenor.aenterprise.ui.login;

import android.app.Activity;
import android.os.Bundle;

import androidx.databinding.DataBindingUtil;

import com.brinenor.aenterprise.R;
import com.brinenor.aenterprise.databinding.LoginActivityBinding;

/**
 * The sign-in screen: account, password and the sign-in button.
 */
public class LoginActivity extends Activity {

    private LoginActivityBinding loginActivityBinding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loginActivityBinding = DataBindingUtil.setContentView(this, R.layout.login_activity);
    }
}
