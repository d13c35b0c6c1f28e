/*
 * Fills the profile tab from the user JSON kept in SharedPreferences under userInfor and opens the
 * account, password, settings and real-name screens. Signing out clears the in-memory session in
 * BaseApplication and the stored login keys before starting LoginActivity. onResume reads the
 * stored user again each time, so the name and the real-name entry follow changes made on other
 * screens.
 */
package com.brinenor.aenterprise.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.alibaba.fastjson.JSON;
import com.brinenor.aenterprise.BaseApplication;
import com.brinenor.aenterprise.R;
import com.brinenor.aenterprise.base.BaseFragment;
import com.brinenor.aenterprise.bean.UserInfor;
import com.brinenor.aenterprise.databinding.MineFragmentBinding;
import com.brinenor.aenterprise.ui.enotary.TakingPictureActivity;
import com.brinenor.aenterprise.ui.login.LoginActivity;
import com.brinenor.aenterprise.ui.userinformation.AccountActivity;
import com.brinenor.aenterprise.ui.userinformation.ModifyPasswordActivity;
import com.brinenor.aenterprise.ui.userinformation.SettingActivity;
import com.brinenor.aenterprise.util.SharedPreferencesUtils;

/**
 * Tab 4 (我的): who is signed in, the user's own screens, and signing out.
 */
public class MineFragment extends BaseFragment {

    private MineFragmentBinding mineFragmentBinding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mineFragmentBinding = DataBindingUtil.inflate(inflater, R.layout.mine_fragment, container, false);
        // user may be null; logout stores an empty string under this key, and in that case the
        // fields are left as laid out.
        UserInfor user = JSON.parseObject(SharedPreferencesUtils.getParam(getContext(), "userInfor", "").toString(), UserInfor.class);
        if (user != null) {
            mineFragmentBinding.tvRealname.setText(user.getRealName());
            mineFragmentBinding.tvAccount.setText("账号：" + user.getUsername());
            mineFragmentBinding.tvCompany.setText(user.getCompanyName());
        }
        // Each row opens its own screen with no extras; only the real-name row passes data.
        mineFragmentBinding.tvAccountInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), AccountActivity.class));
            }
        });
        mineFragmentBinding.tvModifyPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), ModifyPasswordActivity.class));
            }
        });
        mineFragmentBinding.tvSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), SettingActivity.class));
            }
        });
        mineFragmentBinding.tvRealnameAuth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), TakingPictureActivity.class);
                // The uid is stored as a string; after logout it is "0", which parses to 0 here.
                intent.putExtra("uid", Long.parseLong(SharedPreferencesUtils.getParam(getContext(), "uid", "0").toString()));
                intent.putExtra("isWillVerify", false);
                startActivity(intent);
            }
        });
        mineFragmentBinding.btnLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logout();
            }
        });
        return mineFragmentBinding.getRoot();
    }

    private void logout() {
        // A sign-out the user chose: the single-login socket must not connect again.
        BaseApplication.active_logout = true;
        if (BaseApplication.signLoginWebSocket != null) {
            BaseApplication.signLoginWebSocket.disconnect();
            BaseApplication.signLoginWebSocket = null;
        }
        // Each key cleared here is one that LoginModel.saveSession writes. uid goes back to "0",
        // the default other screens use when they read it, so they see no signed-in user.
        BaseApplication.authToken = "";
        SharedPreferencesUtils.setParam(getContext(), "uid", "0");
        SharedPreferencesUtils.setParam(getContext(), "scode", "");
        SharedPreferencesUtils.setParam(getContext(), "Account", "");
        SharedPreferencesUtils.setParam(getContext(), "AccountPassword", "");
        SharedPreferencesUtils.setParam(getContext(), "userInfor", "");
        // LoginActivity is started on top without finishing this fragment's activity or clearing
        // the task.
        startActivity(new Intent(getActivity(), LoginActivity.class));
    }

    @Override
    public void onResume() {
        super.onResume();
        // The real-name entry shows while the signed-in person is not verified (rncResultCode "2");
        // a verification signs in again, so the stored user is read anew.
        UserInfor user = JSON.parseObject(SharedPreferencesUtils.getParam(getContext(), "userInfor", "").toString(), UserInfor.class);
        // Runs after onCreateView, so this visibility and name override what was set there; a null
        // user hides the entry.
        mineFragmentBinding.tvRealnameAuth.setVisibility(user == null || "2".equals(user.getRncResultCode()) ? View.GONE : View.VISIBLE);
        if (user != null) {
            mineFragmentBinding.tvRealname.setText(user.getRealName());
        }
    }
}
