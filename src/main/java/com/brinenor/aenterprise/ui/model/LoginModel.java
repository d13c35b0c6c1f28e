/*
 * Sends the account, the password and this device's id to the login service. On retCode 0 it
 * writes the session to BaseApplication, SharedPreferences and SeverConfig before calling
 * loadSuccess, so the caller can read that state as soon as it is called back. Every other outcome
 * reaches loadFailure as a display string.
 */
package com.brinenor.aenterprise.ui.model;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.brinenor.aenterprise.BaseApplication;
import com.brinenor.aenterprise.base.OkHttpUtils;
import com.brinenor.aenterprise.base.SeverConfig;
import com.brinenor.aenterprise.bean.CompanyScope;
import com.brinenor.aenterprise.bean.LoginResponse;
import com.brinenor.aenterprise.bean.UserInfor;
import com.brinenor.aenterprise.listener.LoadDataListener;
import com.brinenor.aenterprise.ui.request.LoginRequest;
import com.brinenor.aenterprise.ui.services.LoginService;
import com.brinenor.aenterprise.util.DeviceIdUtil;
import com.brinenor.aenterprise.util.SharedPreferencesUtils;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Signs in and, on success, keeps the session that the rest of the app reads.
 */
public class LoginModel {

    private Context context;

    public LoginModel(Context context) {
        this.context = context;
    }

    public void loadLogin(final String account, final String password, final LoadDataListener<LoginResponse> listener) {
        LoginRequest request = new LoginRequest(account, password, DeviceIdUtil.getDeviceId(context));
        OkHttpUtils.getJsonInstance().create(LoginService.class).login(request).enqueue(new Callback<LoginResponse>() {
            @Override
            public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                LoginResponse body = response.body();
                if (body == null) {
                    // No parsed body: the message carries the HTTP status, for example 登录失败：500.
                    listener.loadFailure("登录失败：" + response.code());
                } else if (body.getRetCode() != 0) {
                    listener.loadFailure(body.getRetMsg());
                } else {
                    // Stored first, so the listener's success path already sees the new token, uid
                    // and user.
                    saveSession(account, password, body);
                    listener.loadSuccess(body);
                }
            }

            @Override
            public void onFailure(Call<LoginResponse> call, Throwable t) {
                listener.loadFailure("网络连接失败");
            }
        });
    }

    private void saveSession(String account, String password, LoginResponse body) {
        UserInfor user = body.getData();
        BaseApplication.authToken = body.getToken();
        // Reset so that a sign-out chosen earlier, which sets this flag, no longer holds for the
        // new session.
        BaseApplication.active_logout = false;
        // A null scope list becomes empty; scode is then empty, otherwise the code of the first
        // scope.
        ArrayList<CompanyScope> scopes = user.getCompanyScope() == null ? new ArrayList<CompanyScope>() : user.getCompanyScope();
        BaseApplication.companyScopes = scopes;
        String scode = scopes.isEmpty() ? "" : scopes.get(0).getCode();
        SharedPreferencesUtils.setParam(context, "uid", String.valueOf(user.getId()));
        SharedPreferencesUtils.setParam(context, "scode", scode);
        SharedPreferencesUtils.setParam(context, "Account", account);
        // These five stored keys are the same five that MineFragment's sign-out clears.
        SharedPreferencesUtils.setParam(context, "AccountPassword", password);
        SharedPreferencesUtils.setParam(context, "userInfor", JSON.toJSONString(user));
        // The SeverConfig fields are static and are set alongside the stored values, so code
        // reading either one sees the same session.
        SeverConfig.SCODE = scode;
        SeverConfig.AppStyle = user.getAppstyle();
        SeverConfig.verifyStatus = user.getCompanyResultCode();
        SeverConfig.PersionDID = user.getPersonDID();
        SeverConfig.isManager = user.getIsManager();
        SeverConfig.USERNAME = user.getUsername();
    }
}
