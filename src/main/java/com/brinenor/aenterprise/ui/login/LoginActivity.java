/*
 * Reads the account (trimmed) and the password (as typed) and hands them to LoginModel, which
 * stores the session before calling back. On success the screen opens the single-login socket and
 * moves on, finishing itself so that back does not return here. The login button stays disabled
 * while the request is out and is enabled again only on failure.
 */
package com.brinenor.aenterprise.ui.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import com.brinenor.aenterprise.R;
import com.brinenor.aenterprise.bean.LoginResponse;
import com.brinenor.aenterprise.databinding.LoginActivityBinding;
import com.brinenor.aenterprise.listener.LoadDataListener;
import com.brinenor.aenterprise.ui.MainActivity;
import com.brinenor.aenterprise.ui.TouristsActivity;
import com.brinenor.aenterprise.ui.enotary.AddIdentityInfoActivity;
import com.brinenor.aenterprise.ui.forensics.LoginWsListener;
import com.brinenor.aenterprise.ui.model.LoginModel;

/**
 * The sign-in screen: signs in with the account and password, opens the single-login websocket
 * and goes on to the main screen; a guest looks around in TouristsActivity.
 */
public class LoginActivity extends Activity {

    private LoginActivityBinding loginActivityBinding;
    private LoginModel loginModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loginActivityBinding = DataBindingUtil.setContentView(this, R.layout.login_activity);
        loginModel = new LoginModel(this);
        loginActivityBinding.btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
        loginActivityBinding.tvTourists.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LoginActivity.this, TouristsActivity.class));
            }
        });
    }

    private void login() {
        String account = loginActivityBinding.etAccount.getText().toString().trim();
        String password = loginActivityBinding.etPassword.getText().toString();
        // Disabled until the answer comes, so repeated taps do not send several logins; success
        // finishes the activity, so only failure re-enables the button.
        loginActivityBinding.btnLogin.setEnabled(false);
        loginModel.loadLogin(account, password, new LoadDataListener<LoginResponse>() {
            @Override
            public void loadSuccess(LoginResponse loginResponse) {
                // By this point LoginModel has already stored the session from this response, and
                // saveSession dereferenced getData() there. The socket is started before the
                // branch below, so both activated and unactivated accounts get it.
                new LoginWsListener(LoginActivity.this, loginResponse.getData().getId(), null).reconnect();
                if (loginResponse.getData().getActivateStatus() == 0) {
                    // An account not activated yet adds its identity first.
                    startActivity(new Intent(LoginActivity.this, AddIdentityInfoActivity.class));
                    finish();
                    return;
                }
                Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                // notifyFlag is true exactly when there is notice text; the text itself is passed
                // as it is, possibly null.
                intent.putExtra("notifyFlag", loginResponse.getNotifyContent() != null);
                intent.putExtra("notifyContent", loginResponse.getNotifyContent());
                startActivity(intent);
                finish();
            }

            @Override
            public void loadFailure(String message) {
                // message is the text LoginModel chose: the server's retMsg, the HTTP code, or a
                // fixed network-failure text.
                loginActivityBinding.btnLogin.setEnabled(true);
                Toast.makeText(LoginActivity.this, message, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
