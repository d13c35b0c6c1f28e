/*
 * Hosts the app's four main tabs in a view pager driven by a bottom bar, and acts as the refresh
 * target ChuZhenSuccessActivity calls to jump to the home or in-progress tab. On creation it
 * starts one background thread that runs four database timestamp and download-status repairs in a
 * fixed order. Each resume writes every MattersEvidence record to a log file and asks the user to
 * log in again when the auth token is empty. When launched with notifyFlag it shows notifyContent
 * in a dialog whose confirmation posts the user's uid to the server.
 */
package com.brinenor.aenterprise.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.chaychan.library.BottomBarItem;
import com.chaychan.library.BottomBarLayout;
import com.brinenor.aenterprise.BaseApplication;
import com.brinenor.aenterprise.R;
import com.brinenor.aenterprise.adapter.MainTabAdapter;
import com.brinenor.aenterprise.base.BaseFragment;
import com.brinenor.aenterprise.base.OkHttpUtils;
import com.brinenor.aenterprise.bean.MattersEvidence;
import com.brinenor.aenterprise.databinding.ActivityMainBinding;
import com.brinenor.aenterprise.fixmatter.DownloadFileDB;
import com.brinenor.aenterprise.fixmatter.FixErrorNoTimeSign;
import com.brinenor.aenterprise.fixmatter.FixMatterNoTimeSign;
import com.brinenor.aenterprise.fixmatter.FixWitnessErrorNoTimeSign;
import com.brinenor.aenterprise.listener.CallrefreshInterface;
import com.brinenor.aenterprise.listener.OnBidRefreshListListener;
import com.brinenor.aenterprise.ui.forensics.ChuZhenSuccessActivity;
import com.brinenor.aenterprise.ui.fragment.BindFragment;
import com.brinenor.aenterprise.ui.fragment.EvidenceFragment;
import com.brinenor.aenterprise.ui.fragment.HomeFragment;
import com.brinenor.aenterprise.ui.fragment.MineFragment;
import com.brinenor.aenterprise.ui.login.LoginActivity;
import com.brinenor.aenterprise.ui.request.ConfirmNotifyRequest;
import com.brinenor.aenterprise.ui.response.BaseResponse;
import com.brinenor.aenterprise.ui.services.ConfirmNotifyService;
import com.brinenor.aenterprise.util.FileUtil;
import com.brinenor.aenterprise.util.SharedPreferencesUtils;
import com.brinenor.aenterprise.util.StringUtil;
import com.brinenor.aenterprise.view.SelfDialog;

import java.util.ArrayList;
import java.util.List;

import org.xutils.ex.DbException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainActivity extends FragmentActivity implements CallrefreshInterface{

    private MainTabAdapter mTabAdapter;
    private List<BaseFragment> mFragments;
    /**
     * Set through setRefresh; selecting tab 1 calls it without a null check, so a listener must be
     * registered before that tab is chosen.
     */
    static OnRefreshListListener listListener;
    private ActivityMainBinding activityMainBinding;
    /**
     * Set through setBidRefresh and called on tab 2 and from callrefresh, likewise with no null
     * check.
     */
    static OnBidRefreshListListener bidRefreshListListener;
    private FixErrorNoTimeSign fixErrorNoTimeSign;
    private FixMatterNoTimeSign fixMatterNoTimeSign;
    private FixWitnessErrorNoTimeSign fixWitnessErrorNoTimeSign;
    private DownloadFileDB downloadFileDB;
    /**
     * Read once from the launching intent; when false the confirmation dialog is never shown.
     */
    private boolean notifyFlag;
    private String notifyContent;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityMainBinding = DataBindingUtil.setContentView(this,R.layout.activity_main);
        notifyFlag = getIntent().getBooleanExtra("notifyFlag",false);
        // Null when launched without extras (CompanyAnthResultActivity's 返回首页).
        notifyContent = getIntent().getStringExtra("notifyContent");
        // The order of adds fixes the positions used below: 0 HomeFragment, 1 EvidenceFragment, 2
        // BindFragment, 3 MineFragment.
        mFragments = new ArrayList<>(4);

        mFragments.add(new HomeFragment());
        mFragments.add(new EvidenceFragment());
        mFragments.add(new BindFragment());
        mFragments.add(new MineFragment());

        ChuZhenSuccessActivity.setCallrefreshInterface(this);
        fixErrorNoTimeSign = new FixErrorNoTimeSign(this);
        fixMatterNoTimeSign = new FixMatterNoTimeSign(this);
        FixMatterNoTimeSign.setFixMatterStatus(null);//清空下
        fixWitnessErrorNoTimeSign = new FixWitnessErrorNoTimeSign(this);
        downloadFileDB = new DownloadFileDB(this);
        // Started before the pager is set up, so the repairs run alongside the first tab's
        // creation rather than blocking it.
        doInBackground();

        mTabAdapter = new MainTabAdapter(mFragments, getSupportFragmentManager());
        activityMainBinding.vpContent.setAdapter(mTabAdapter);
        // A limit equal to the page count (4) keeps every page alive once created, so switching
        // tabs does not recreate fragments.
        activityMainBinding.vpContent.setOffscreenPageLimit(mFragments.size());

        activityMainBinding.bottomBar.setViewPager(activityMainBinding.vpContent);
        activityMainBinding.bottomBar.setOnItemSelectedListener(new BottomBarLayout.OnItemSelectedListener() {
            @Override
            public void onItemSelected(BottomBarItem bottomBarItem, int position) {
                // Positions 0 and 3 trigger nothing here; tabs 1 and 2 reload their lists each
                // time they are selected.
                if(position == 1){
                    listListener.refreshList();////刷新发证数据
                }else if(position == 2){
                    bidRefreshListListener.refreshBidList();////刷新进行中数据
                }
            }
        });
        if(notifyFlag){
            showConfirmDialog();
        }
    }
    @Override
    public void callrefresh(boolean refresh,int type) {
        if(type == 0){
            activityMainBinding.bottomBar.setCurrentItem(0);
            activityMainBinding.bottomBar.getBottomItem(0).setIconSelectedResourceId(R.mipmap.ic_tab_bar_home_sel);
            activityMainBinding.bottomBar.setSelected(true);
        }else{
            if(refresh){//选中进行中
                activityMainBinding.bottomBar.setCurrentItem(2);
                activityMainBinding.bottomBar.getBottomItem(2).setIconSelectedResourceId(R.mipmap.homebottm_select3);
                activityMainBinding.bottomBar.setSelected(true);
                bidRefreshListListener.refreshBidList();////刷新进行中数据
            }
        }
    }

    public static void setRefresh(OnRefreshListListener listener){
        listListener = listener;
    }
    public static void setBidRefresh(OnBidRefreshListListener listener){
        bidRefreshListListener = listener;
    }
    /**
     * 接口回调刷新
     *
     */

    public interface OnRefreshListListener{

        void refreshList();
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The first back press sends the user to the launcher instead of finishing, leaving this
        // activity in its task; repeated key events from a held key go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            startActivity(intent);
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
    /**
     * Runs the four repairs one after another on a single unnamed thread; nothing waits for it or
     * observes failures, so an exception in one stops the later ones.
     */
    private void doInBackground() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                //处理见证失败时间戳
                fixWitnessErrorNoTimeSign.doTimeSign();
                //处理保存案件时间戳问题
                fixMatterNoTimeSign.doMatterNoTimeSign();
                //处理接口返回时间戳问题
                fixErrorNoTimeSign.doTimeSign();
                /**
                 * 下载状态修复
                 */
                downloadFileDB.setdownloadStatus();
            }
        }).start();
    }
    @Override
    protected void onResume() {
        super.onResume();

        try {

            // Loads every MattersEvidence row on each resume and appends its JSON to the matter
            // log, so the cost grows with the table size.
            List<MattersEvidence> mattersfile= BaseApplication.dbManager.selector(MattersEvidence.class).findAll();
            String mattersfileInfo = JSON.toJSONString(mattersfile);
            FileUtil.setMatterInfoLog(BaseApplication.getContext());
            FileUtil.setAppendFile(mattersfileInfo,"全部文件记录：");
        } catch (DbException e) {
            e.printStackTrace();
        }
        //判断用户token是否为空
        if(StringUtil.isNullOrEmpty(BaseApplication.authToken)){
            final SelfDialog selfDialog = new SelfDialog(this);
            selfDialog.setTitle("提示");
            selfDialog.setMessage("登录状态失效，请重新登录。");
            selfDialog.setYesOnclickListener("去登录", new SelfDialog.onYesOnclickListener() {
                @Override
                public void onYesClick() {
                    selfDialog.dismiss();
                    startActivity(new Intent(MainActivity.this, LoginActivity.class));
                }
            });
            selfDialog.setNoOnclickListener("取消", new SelfDialog.onNoOnclickListener() {
                @Override
                public void onNoClick() {
                    selfDialog.dismiss();
                }
            });
            selfDialog.show();

        }
    }
    private void showConfirmDialog(){
        final SelfDialog selfDialog = new SelfDialog(this);
        selfDialog.setTitle("提示");
        selfDialog.setMessage(notifyContent);
        selfDialog.setYesOnclickListener("确认", new SelfDialog.onYesOnclickListener() {
            @Override
            public void onYesClick() {
                selfDialog.dismiss();
                confirm();
            }
        });
        selfDialog.setNoOnclickListener("取消", new SelfDialog.onNoOnclickListener() {
            @Override
            public void onNoClick() {
                selfDialog.dismiss();
            }
        });
        selfDialog.show();
        // Closes the dialog after 5000 ms whether or not the user answered; if a button already
        // dismissed it, this repeats the dismiss.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                selfDialog.dismiss();
            }
        }, 5000);
    }

    private void confirm(){
        // The stored uid is read as text and parsed, e.g. "12345" becomes 12345; with no stored
        // value the default "0" gives uid 0, while non-numeric text makes parseLong throw
        // NumberFormatException.
        long uid = Long.parseLong(SharedPreferencesUtils.getParam(this,"uid","0").toString());
        ConfirmNotifyRequest request = new ConfirmNotifyRequest(uid);
        ConfirmNotifyService confirmNotifyService =
                OkHttpUtils.getJsonInstance().create(ConfirmNotifyService.class);
        Call<BaseResponse> call = confirmNotifyService.confirmNotify(request);
        // Sent asynchronously; both callbacks are empty, so the outcome is neither shown nor
        // retried.
        call.enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {

            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {

            }
        });
    }

}
