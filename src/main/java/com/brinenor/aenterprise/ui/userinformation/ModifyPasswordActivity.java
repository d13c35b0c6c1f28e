/*
 * Lets the user set a new password with an SMS code. The username shown comes from
 * SeverConfig.USERNAME. The code button starts a 60-second countdown and asks the server, by
 * username, for an SMS whose id is kept in smsId. The confirm button checks the new password
 * locally, then sends the password, smsId, username and typed code in one reset request. On
 * success the new password is stored in preferences and the login screen opens. The code request
 * must come first for smsId to be set, and the shared timer is cancelled on a failed code request
 * and on destroy.
 */
package com.brinenor.aenterprise.ui.userinformation;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import com.brinenor.aenterprise.R;
import com.brinenor.aenterprise.base.BaseActivity;
import com.brinenor.aenterprise.base.OkHttpUtils;
import com.brinenor.aenterprise.base.SeverConfig;
import com.brinenor.aenterprise.databinding.ActivityModifyPasswordLayoutBinding;
import com.brinenor.aenterprise.ui.login.LoginActivity;
import com.brinenor.aenterprise.ui.request.ResetPWByUsernameRequest;
import com.brinenor.aenterprise.ui.response.BaseResponse;
import com.brinenor.aenterprise.ui.response.SmsByUserNameResponse;
import com.brinenor.aenterprise.ui.services.ResetPWByUsernameService;
import com.brinenor.aenterprise.ui.services.SmsByUserNameService;
import com.brinenor.aenterprise.util.SharedPreferencesUtils;
import com.brinenor.aenterprise.util.StringUtil;
import com.brinenor.aenterprise.util.UIUtils;
import com.brinenor.aenterprise.view.LoadProgressDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/*
修改密码页面
 */
public class ModifyPasswordActivity extends BaseActivity{

    private ActivityModifyPasswordLayoutBinding modifyPasswordLayoutBinding;
    /**
     * Id of the last SMS sent for this username; it is null until a code answer arrives and is
     * then passed unchanged to the reset request.
     */
    private Long smsId;
    private LoadProgressDialog loadProgressDialog;

    @Override
    protected void init() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        modifyPasswordLayoutBinding= DataBindingUtil.setContentView(ModifyPasswordActivity.this,R.layout.activity_modify_password_layout);
        // One dialog reused by every reset attempt: shown before the request and dismissed in both
        // callbacks.
        loadProgressDialog = new LoadProgressDialog(ModifyPasswordActivity.this, R.style.MyDialog);
        modifyPasswordLayoutBinding.tvUsername.setText(SeverConfig.USERNAME);
        modifyPasswordLayoutBinding.back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        modifyPasswordLayoutBinding.btnYanzhengma.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String userName=modifyPasswordLayoutBinding.tvUsername.getText().toString();
                // The countdown starts before the request is sent, so the button is locked while
                // waiting; onFailure unlocks it early.
                timer.start();
                //用户名来获取验证码
                 getSmsByName(userName);
            }
        });
        modifyPasswordLayoutBinding.sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String userName=modifyPasswordLayoutBinding.tvUsername.getText().toString();
                String password=modifyPasswordLayoutBinding.edPassword.getText().toString();
                String rePassword=modifyPasswordLayoutBinding.edRevPassword.getText().toString();
                // The checks run in order and stop at the first failure; for example, a valid
                // password with an empty repeat field shows only the repeat message.
                if (!ispassword(password)){
                    Toast.makeText(ModifyPasswordActivity.this,"密码必须为8~16位数字和字母组合",Toast.LENGTH_SHORT).show();
                }else if (TextUtils.isEmpty(rePassword)){
                    Toast.makeText(ModifyPasswordActivity.this,"请输入重复密码验证码",Toast.LENGTH_SHORT).show();
                }else if (!rePassword.equals(password)){
                    Toast.makeText(ModifyPasswordActivity.this,"密码与重复密码不一致",Toast.LENGTH_SHORT).show();
                }else {
                    //重置密码
                    resetPWB(password,userName);
                }
            }
        });
    }

    /*
    通过用户名获取smsid
     */
    private void getSmsByName(String userName) {
        Retrofit jsonInstance= OkHttpUtils.getJsonInstance();
        SmsByUserNameService userNameService=jsonInstance.create(SmsByUserNameService.class);
        Call<SmsByUserNameResponse> smscall=userNameService.getSmsByUserName(userName);
        smscall.enqueue(new Callback<SmsByUserNameResponse>() {
            @Override
            public void onResponse(Call<SmsByUserNameResponse> call, Response<SmsByUserNameResponse> response) {
                // A null body means an HTTP error: the error text is shown and the countdown keeps
                // running.
                if (response.body()!=null){
                    // smsId is kept unless the returned verify code is empty; a null verify code
                    // also passes this check.
                    if (!"".equals(response.body().getVerifyCode())){
                        smsId=response.body().getSmsId();
                    }
                }else {
                    UIUtils.showToast(ModifyPasswordActivity.this,StringUtil.printErrorLog(response));
                }
            }

            @Override
            public void onFailure(Call<SmsByUserNameResponse> call, Throwable t) {
                // On a network failure, stop the countdown and unlock the button at once so the
                // user can retry.
                timer.cancel();
                modifyPasswordLayoutBinding.btnYanzhengma.setText("|   重新获取");
                modifyPasswordLayoutBinding.btnYanzhengma.setClickable(true);
            }
        });
    }
    /*
    重置密码
     */
    private void resetPWB(final String password, String userName) {
        loadProgressDialog.show();
        loadProgressDialog.setTvmsg("提交中");
        Retrofit jsonInstance=OkHttpUtils.getJsonInstance();
        ResetPWByUsernameService pwByUsernameService=jsonInstance.create(ResetPWByUsernameService.class);
        // The typed code is sent as it is, and no local check is made on it or on smsId.
        ResetPWByUsernameRequest usernameRequest=new ResetPWByUsernameRequest(password,smsId,userName,modifyPasswordLayoutBinding.edCode.getText().toString());
        Call<BaseResponse> call=pwByUsernameService.reSetPassWord(usernameRequest);
        call.enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                loadProgressDialog.dismiss();
                if (response.body()!=null){
                    if (response.body().getRetCode()==0){
                        // The new password replaces the value stored under "AccountPassword"
                        // before the user is sent back to login.
                        SharedPreferencesUtils.setParam(ModifyPasswordActivity.this, "AccountPassword", password);
                        UIUtils.showToast(ModifyPasswordActivity.this, "修改成功");
                        Intent intent=new Intent(ModifyPasswordActivity.this,LoginActivity.class);
                        startActivity(intent);
                        finish();
                    }else{
                        // On a server refusal, its retMsg is shown and the user stays on this page
                        // to try again.
                        UIUtils.showToast(ModifyPasswordActivity.this,response.body().getRetMsg());
                    }
                }else {
                    UIUtils.showToast(ModifyPasswordActivity.this,StringUtil.printErrorLog(response));
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                loadProgressDialog.dismiss();
                UIUtils.showErrorToast(ModifyPasswordActivity.this,t);
            }
        });
    }
    /*
    判断密码是否合法
     */
    private boolean ispassword(String password) {
        // The lookaheads reject strings made only of non-letters or only of non-digits. So at
        // least one letter and one digit are needed in 8 to 16 characters of any kind: "abcdefgh"
        // and "12345678" fail, while "abc12345" passes.
        String pwb = "^(?![^a-zA-Z]+$)(?!\\D+$).{8,16}$";
        return  password.matches(pwb);
    }

    //设置短信验证码码等1分钟
    final CountDownTimer timer=new CountDownTimer(60000,1000) {
        // The timer counts 60 s in 1 s steps and keeps the button locked on every tick. The label
        // uses whole seconds from integer division, so 59400 ms shows "59秒后可重发". Because it is a
        // field, it exists before onCreate but touches the binding only when it ticks.
        @Override
        public void onTick(long millisUntilFinished) {
            modifyPasswordLayoutBinding.btnYanzhengma.setClickable(false);
            modifyPasswordLayoutBinding.btnYanzhengma.setText("|   "+millisUntilFinished/1000+"秒后可重发");
        }

        @Override
        public void onFinish() {
            modifyPasswordLayoutBinding.btnYanzhengma.setText("|   重新获取");
            modifyPasswordLayoutBinding.btnYanzhengma.setClickable(true);
        }
    };

    @Override
    protected void onDestroy() {
        // Stops pending ticks so they do not reach the views after the activity is gone.
        timer.cancel();
        super.onDestroy();
    }
}
