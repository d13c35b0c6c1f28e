/*
 * Builds the home screen and routes a tapped business module through the checks it needs before
 * HomeViewModel handles it. onCreateView picks one of two lists from the stored scode, then
 * requests usable modules, the recorder state and the asset status. initHomeBeanList and
 * initHomeBeanCDList fill those lists. A tap stores homeDisplaysBean and moudleType, which later
 * callbacks read after the face check, the permission request or the will notice return. The tap
 * then passes the face, floating-window, asset and CALL_PHONE checks in turn. A granted screen
 * recording registers a local broadcast receiver that removes itself on the first broadcast and
 * opens the matter it carries.
 */
package com.brinenor.aenterprise.ui.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brinenor.aenterprise.BaseApplication;
import com.brinenor.aenterprise.R;
import com.brinenor.aenterprise.adapter.HomeAdapter;
import com.brinenor.aenterprise.adapter.MainCDBAdapter;
import com.brinenor.aenterprise.base.BaseFragment;
import com.brinenor.aenterprise.base.SeverConfig;
import com.brinenor.aenterprise.bean.EvidenceTimebean;
import com.brinenor.aenterprise.bean.HomeDisplaysBean;
import com.brinenor.aenterprise.bean.UsableModelBean;
import com.brinenor.aenterprise.bean.ZFYISRecordingbean;
import com.brinenor.aenterprise.databinding.HomeFragmentBinding;
import com.brinenor.aenterprise.listener.CallAssestInfoInterface;
import com.brinenor.aenterprise.listener.LoadDataListener;
import com.brinenor.aenterprise.listener.OnSelectListener;
import com.brinenor.aenterprise.newlinkface.FaceLiveMainActivity;
import com.brinenor.aenterprise.ui.enotary.EnterpriseActivity;
import com.brinenor.aenterprise.ui.model.ZFYModel;
import com.brinenor.aenterprise.ui.request.UsableModeRequest;
import com.brinenor.aenterprise.ui.response.AssestInfoResponse;
import com.brinenor.aenterprise.ui.response.GetZFYISRecordingReponse;
import com.brinenor.aenterprise.ui.response.VerifyPersonFaceResopnse;
import com.brinenor.aenterprise.ui.shopping.ShoppingCreateActivity;
import com.brinenor.aenterprise.ui.testament.WillRecordingNoticeActivity;
import com.brinenor.aenterprise.ui.userinformation.SettingActivity;
import com.brinenor.aenterprise.ui.viewmodel.HomeViewModel;
import com.brinenor.aenterprise.util.AssestInfoUtil;
import com.brinenor.aenterprise.util.SharedPreferencesUtils;
import com.brinenor.aenterprise.util.StringUtil;
import com.brinenor.aenterprise.util.UIUtils;
import com.brinenor.aenterprise.util.YYQZAuthorization;
import com.brinenor.aenterprise.view.RecyclerSpace;
import com.brinenor.aenterprise.view.TestamentONlineDialog;
import com.tencent.bugly.beta.Beta;

import java.util.ArrayList;
import java.util.List;

import org.xutils.ex.DbException;

/**
 * 主页fragment
 */

public class HomeFragment extends BaseFragment implements OnSelectListener, CallAssestInfoInterface, WillRecordingNoticeActivity.OnSeflWillNoticeListener {
    public HomeFragmentBinding homeFragmentBinding;
    public HomeViewModel homeViewModel;
    /**
     * Serves as both the request code and the success result code: onActivityResult only opens a
     * matter when both equal 10011.
     */
    private static final int EVIDENCE_INFO = 10011;
    private static final int MY_PERMISSIONS_REQUEST_CALL_PHONE = 1;
    //自定义接收广播
    private YYQZReceiver myParticularsReceiver;
    public ArrayList<HomeDisplaysBean> homeDateList;
    /**
     * Will-rule module from the last initHomeBeanList call that supplied one; a later null
     * argument hides the entry but leaves this value in place.
     */
    private HomeDisplaysBean yzgzDetail;
    //云取证录音时间
    public long soundsStartTime;
    public HomeDisplaysBean homeDisplaysBean;
    //监听录屏请求码
    private static final int RECORD_REQUEST_CODE = 101;
    //当前用户
    private int uid;
    /**
     * fmAppId parsed from the last tapped item's module detail; clickitem uses it to decide
     * whether CALL_PHONE is required.
     */
    private String moudleType;
    /**
     * assestinfo and strdhlystatus stay null until callAssestInfo fills them; wgshBQUsableJson is
     * only forwarded to ShoppingCreateActivity.
     */
    private String strdhlystatus, assestinfo, wgshBQUsableJson;
    public HomeAdapter homeAdapter;
    //资产
    private static AssestInfoUtil assestInfoUtil;

    public ArrayList<UsableModelBean> cdlist;
    /**
     * Static, so it is shared by every instance, and each onCreateView replaces it with a new
     * adapter.
     */
    private static MainCDBAdapter cdbAdapter;
    /**
     * Defaults to "1", so until callAssestInfo reports another type, createMatterRequest lets
     * every tap through.
     */
    private String assesttype = "1";
    private ZFYModel zfyModel;

    private String scode;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        homeFragmentBinding = DataBindingUtil.inflate(inflater, R.layout.home_fragment, container, false);
        homeViewModel = new HomeViewModel(this);
        if (SeverConfig.androidFlag == 1) {
            Beta.checkUpgrade();
        }
        homeDateList = new ArrayList<>();
        cdlist = new ArrayList<>();
        // The uid is stored as a string preference; a missing value gives uid 0.
        uid = Integer.parseInt(SharedPreferencesUtils.getParam(getContext(), "uid", "0").toString());
        zfyModel = new ZFYModel(getActivity(), uid);
        // Written to both the field and SeverConfig.SCODE; OnSelectClick later updates only
        // SeverConfig.SCODE, so this field keeps the code read at creation.
        SeverConfig.SCODE = scode = SharedPreferencesUtils.getParam(getActivity(), "scode", "").toString();
        cdbAdapter = new MainCDBAdapter(getActivity());
        homeFragmentBinding.rvBusinessCd.setAdapter(cdbAdapter);
        // Created once per view but registered only after a screen-recording grant in
        // onActivityResult.
        myParticularsReceiver = new HomeFragment.YYQZReceiver();
        //设置切换账户监听
        SettingActivity.setSelectListener(this);
        // This is also static, so getAsset() always calls the util of the most recently created
        // fragment, and it fails if no fragment has been created yet.
        assestInfoUtil = new AssestInfoUtil(getActivity(), uid);
        // Hands this fragment to the util as its CallAssestInfoInterface before getAssestInfo runs
        // below, so the asset result can reach callAssestInfo.
        assestInfoUtil.callAssestinfo(this);
        WillRecordingNoticeActivity.setOnSeflWillNoticeListener(this);
        // Only "CDHT" shows the order list; any other code, including an empty one, shows the
        // module list.
        if ("CDHT".equals(scode)) {
            homeFragmentBinding.recyclerView.setVisibility(View.GONE);
            homeFragmentBinding.rvBusinessCd.setVisibility(View.VISIBLE);
        } else {
            homeFragmentBinding.recyclerView.setVisibility(View.VISIBLE);
            homeFragmentBinding.rvBusinessCd.setVisibility(View.GONE);
        }
        // Runs after the scode branch so that a pending or refused status overrides it and hides
        // both lists.
        certificationState(SeverConfig.verifyStatus);
        // A refused enrollment (115005) is submitted again: the company's part, then the registrant's.
        homeFragmentBinding.companyIsaudithome.btnAuthion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), EnterpriseActivity.class));
            }
        });
        //在主线程加载数据
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                UsableModeRequest usableModeRequest = new UsableModeRequest(1, 20, uid, scode);
                homeViewModel.getUsableModel(usableModeRequest);
                //获取录音仪状态
                getRecording();
                assestInfoUtil.getAssestInfo();
            }
        });

        // Both choices open ShoppingCreateActivity with flag "0" for oneself and "1" for someone
        // else, passing the JSON stored by initHomeBeanList; only the first also points
        // homeDisplaysBean at yzgzDetail.
        homeFragmentBinding.tvWgshbq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TestamentONlineDialog oNlineDialog = new TestamentONlineDialog(getContext());
                oNlineDialog.setForMySelfOnclickListener(new TestamentONlineDialog.onForMySelfOnclickListener() {
                    @Override
                    public void onForMySelfClick() {
                        oNlineDialog.dismiss();
                        homeDisplaysBean = yzgzDetail;
                        Intent in = new Intent(getActivity(), ShoppingCreateActivity.class);
                        in.putExtra("flag", "0");
                        in.putExtra("wgshBQUsableJson", wgshBQUsableJson);
                        startActivity(in);
                    }
                });
                oNlineDialog.setForOtherclickListener(new TestamentONlineDialog.onForOtherclickListener() {
                    @Override
                    public void onForOtherClick() {
                        oNlineDialog.dismiss();
                        Intent in = new Intent(getActivity(), ShoppingCreateActivity.class);
                        in.putExtra("flag", "1");
                        in.putExtra("wgshBQUsableJson", wgshBQUsableJson);
                        startActivity(in);
                    }
                });
                oNlineDialog.show();
                oNlineDialog.setCanceledOnTouchOutside(true);
            }
        });
        //遗嘱规则
        homeFragmentBinding.linYzgz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TestamentONlineDialog oNlineDialog = new TestamentONlineDialog(getContext());
                oNlineDialog.setForMySelfOnclickListener(new TestamentONlineDialog.onForMySelfOnclickListener() {
                    @Override
                    public void onForMySelfClick() {
                        oNlineDialog.dismiss();
                        homeDisplaysBean = yzgzDetail;
                        Intent in = new Intent(getActivity(), WillRecordingNoticeActivity.class);
                        in.putExtra("flag", "0");
                        in.putExtra("yzgzDetail", yzgzDetail);
                        startActivity(in);
                    }
                });
                oNlineDialog.setForOtherclickListener(new TestamentONlineDialog.onForOtherclickListener() {
                    @Override
                    public void onForOtherClick() {
                        oNlineDialog.dismiss();
                        homeDisplaysBean = yzgzDetail;
                        Intent in = new Intent(getActivity(), WillRecordingNoticeActivity.class);
                        in.putExtra("flag", "1");
                        in.putExtra("yzgzDetail", yzgzDetail);
                        startActivity(in);
                    }
                });
                oNlineDialog.show();
                oNlineDialog.setCanceledOnTouchOutside(true);
            }
        });
        return homeFragmentBinding.getRoot();
    }

    /*
        初始化订单列表
     */
    public void initHomeBeanCDList(List<UsableModelBean> cdlist) {
        this.cdlist.clear();
        this.cdlist.addAll(cdlist);
        homeFragmentBinding.relWgshbq.setVisibility(View.GONE);
        homeFragmentBinding.linYzgz.setVisibility(View.GONE);
        cdbAdapter.setData(this.cdlist);
        cdbAdapter.notifyDataSetChanged();
        homeFragmentBinding.rvBusinessCd.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                UsableModelBean usableModelBean = (UsableModelBean) parent.getItemAtPosition(position);
                homeViewModel.clickCDHTItem(usableModelBean);
            }
        });

    }

    /**
     * A null yzgzDetail hides the will entry and an empty wgshjson hides the wgsh entry; otherwise
     * each is stored for the dialogs in onCreateView. The item list is copied into homeDateList
     * and shown through a new adapter.
     */
    public void initHomeBeanList(ArrayList<HomeDisplaysBean> list, HomeDisplaysBean yzgzDetail, String wgshjson) {

        if (yzgzDetail != null) {
            this.yzgzDetail = yzgzDetail;
            homeFragmentBinding.linYzgz.setVisibility(View.VISIBLE);
        } else {
            homeFragmentBinding.linYzgz.setVisibility(View.GONE);
        }
        if (StringUtil.isNullOrEmpty(wgshjson)) {
            homeFragmentBinding.relWgshbq.setVisibility(View.GONE);
        } else {
            this.wgshBQUsableJson = wgshjson;
            homeFragmentBinding.relWgshbq.setVisibility(View.VISIBLE);
        }
        homeDateList.clear();
        homeDateList.addAll(list);
        // Each call builds a new adapter and attaches the click listener to it, so the previous
        // adapter and its listener are dropped.
        homeAdapter = new HomeAdapter(getActivity());
        // The decoration is added on the first load only, so the 10-unit gap stays when the list
        // reloads.
        if (homeFragmentBinding.recyclerView.getItemDecorationCount() == 0) {
            homeFragmentBinding.recyclerView.addItemDecoration(new RecyclerSpace(getActivity(), 10, R.color.gray_bg));
        }
        homeFragmentBinding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        homeAdapter.replaceData(homeDateList);
        homeFragmentBinding.recyclerView.setAdapter(homeAdapter);
        homeAdapter.notifyDataSetChanged();
        homeAdapter.setOnItemClickListener(new com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
                // Stores the tapped item and its module type first, because the face result, the
                // permission result and seflWillNotice read these fields later.
                homeDisplaysBean = (HomeDisplaysBean) adapter.getItem(position);
                UsableModelBean usableModelBean = JSON.parseObject(homeDisplaysBean.getMoudleDetail(), UsableModelBean.class);
                moudleType = usableModelBean.getFmAppId();
                //人脸识别
                if ("SQGZGZ".equals(homeDisplaysBean.getMoudletType())) {
                    Intent intent = new Intent(getActivity(), FaceLiveMainActivity.class);
                    intent.putExtra("type", "1");
                    startActivityForResult(intent, 10041);
                } else {
                    // Other modules are blocked with a dialog while SeverConfig.windowsIsShow is
                    // true.
                    if (SeverConfig.windowsIsShow) {
                        UIUtils.showMsgDialog(getActivity(), "应用取证正在使用悬浮窗功能，如需使用请先关闭应用取证。", "");
                    } else {
                        createMatterRequest();
                    }
                }
            }
        });
    }

    /**
     * Status 115001 or 115002 shows the audit panel with its layout defaults and hides both lists.
     * 115005 also swaps in the refusal image, red text and the resubmit button. Any other status
     * hides the panel and leaves the list visibility as set by the caller.
     */
    private void certificationState(String statusCode) {
        if ("115001".equals(statusCode) || "115002".equals(statusCode)) {
            homeFragmentBinding.linCompanyIsaudithome.setVisibility(View.VISIBLE);
            homeFragmentBinding.recyclerView.setVisibility(View.GONE);
            homeFragmentBinding.rvBusinessCd.setVisibility(View.GONE);
        } else if ("115005".equals(statusCode)) {
            homeFragmentBinding.linCompanyIsaudithome.setVisibility(View.VISIBLE);
            homeFragmentBinding.companyIsaudithome.imgaudit.setImageResource(R.mipmap.ic_refuse);
            homeFragmentBinding.companyIsaudithome.auditmsg.setText("审核未通过，请修改资料后重新提交。");
            homeFragmentBinding.companyIsaudithome.auditmsg.setTextColor(getResources().getColor(R.color.redcolor));
            homeFragmentBinding.companyIsaudithome.btnAuthion.setVisibility(View.VISIBLE);
            homeFragmentBinding.recyclerView.setVisibility(View.GONE);
            homeFragmentBinding.rvBusinessCd.setVisibility(View.GONE);

        } else {
            homeFragmentBinding.linCompanyIsaudithome.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == EVIDENCE_INFO && resultCode == EVIDENCE_INFO) {
            // The matter JSON is parsed only to read the forensicId; the raw string is passed on
            // as well.
            String matterjson = data.getStringExtra("matterjson");
            EvidenceTimebean matter = JSON.parseObject(matterjson, EvidenceTimebean.class);
            String forensicId = matter.getStrforensicId();
            homeViewModel.enterIntoMatterInfo(matterjson, forensicId);
        } else if (requestCode == EVIDENCE_INFO && resultCode == 10012) {

        } else if (requestCode == 10041) {
            //   face
            // A result without facePath (no face taken) verifies nothing.
            if (data != null && data.getStringExtra("facePath") != null) {
                Bundle b = data.getExtras();
                String url = b.getString("facePath");
                homeViewModel.verifyPersonFace(url, SeverConfig.PersionDID);
            }
        } else if (requestCode == RECORD_REQUEST_CODE) {
            // Only RESULT_OK continues; a cancelled recording grant does nothing.
            if (resultCode == Activity.RESULT_OK) {
                // 26: 悬浮窗权限的 AppOps 操作码
                if (!YYQZAuthorization.checkOp(getActivity(), 26)) {
                    Toast.makeText(getActivity(), "截图和录屏功能需要开启悬浮窗权限", Toast.LENGTH_SHORT).show();
                } else {
                    //注册接受集和广播接收,进入应用取证主页面
                    IntentFilter mIntentFilter = new IntentFilter("com.boomstack.preparehigh.service");
                    LocalBroadcastManager.getInstance(getContext()).registerReceiver(myParticularsReceiver, mIntentFilter);
                    //进入应用取证
                    homeViewModel.intoYYQZ(resultCode, data);
                }
            }

        }
    }

    //人脸验证
    public void verifyPersonFaceSuccess(VerifyPersonFaceResopnse response) {
        if (response != null) {
            if (response.getRetCode() == 0) {
                createMatterRequest();
            } else {
                UIUtils.showToast(getActivity(), response.getRetMsg());
            }
        } else {
            UIUtils.showToast(getActivity(), "人脸验证失败");
        }
    }

    /**
     * A type of "1" or "2" always passes. Any other type passes only when assestinfo is "1": type
     * "3" with assestinfo "1" proceeds, while type "3" with assestinfo "0" or null opens the
     * account dialog.
     */
    private void createMatterRequest() {
        if ("1".equals(assesttype) || "2".equals(assesttype)) {
            clickitem(moudleType);
        } else if ("1".equals(assestinfo)) {
            clickitem(moudleType);
        } else {
            UIUtils.showAccountInfo(getActivity(), SeverConfig.isManager, strdhlystatus, assestinfo);
        }
    }

    /**
     * "DHLY" and "YDLY" need CALL_PHONE; without it the permission is requested and
     * onRequestPermissionsResult resumes with the same homeDisplaysBean.
     */
    private void clickitem(String model) {
        if ("DHLY".equals(model) || "YDLY".equals(model)) {
            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                getCallPermissions();
            } else {
                homeViewModel.clickItem(homeDisplaysBean);
            }
        } else {
            homeViewModel.clickItem(homeDisplaysBean);
        }
    }

    /*
    /切换菜单
    */
    @Override
    public void OnSelectClick(String code) {
        SeverConfig.SCODE = code;
        if ("CDHT".equals(code)) {
            homeFragmentBinding.recyclerView.setVisibility(View.GONE);
            homeFragmentBinding.rvBusinessCd.setVisibility(View.VISIBLE);
        } else {
            homeFragmentBinding.recyclerView.setVisibility(View.VISIBLE);
            homeFragmentBinding.rvBusinessCd.setVisibility(View.GONE);
        }
        UsableModeRequest usableModeRequest = new UsableModeRequest(1, 20, uid, code);
        homeViewModel.getUsableModel(usableModeRequest);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // A recording started from here no longer opens its matter once Home is gone.
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(myParticularsReceiver);
        super.onDestroy();
    }

    private void getCallPermissions() {
        requestPermissions(
                new String[]{Manifest.permission.CALL_PHONE},
                MY_PERMISSIONS_REQUEST_CALL_PHONE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_CALL_PHONE:
                // An empty grantResults, as from a dismissed request, is treated the same as a
                // denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    homeViewModel.clickItem(homeDisplaysBean);
                } else {
                    UIUtils.showToast(getActivity(), "授权失败！");

                }
                break;
        }
    }

    public static void getAsset() {
        assestInfoUtil.getAssestInfo();
    }

    /**
     * 获取 资产接口的接口
     *
     * @param response
     */
    @Override
    public void callAssestInfo(AssestInfoResponse response) {
        if (response.getData() != null) {
            assestinfo = response.getData().getStatus();
            strdhlystatus = response.getData().getRecordAsset().getStatus();
            assesttype = response.getData().getType();
        }
    }

    /**
     * 遗嘱规则继续执行
     */
    @Override
    public void seflWillNotice() {
        // homeDisplaysBean was set to yzgzDetail by the will-rule dialog; this path goes straight
        // to clickitem and skips the floating-window and asset checks.
        UsableModelBean usableModelBean = JSON.parseObject(homeDisplaysBean.getMoudleDetail(), UsableModelBean.class);
        String model = usableModelBean.getFmAppId();
        clickitem(model);
    }

    /**
     * 获取云取证录屏录音状态
     */
    private void getRecording() {
        // Only when the server reports a non-empty list does it look up the first stored recording
        // row for this uid and restart the instrument; database errors and load failures are only
        // logged or ignored.
        zfyModel.getZFYStutas(new LoadDataListener<GetZFYISRecordingReponse>() {
            @Override
            public void loadSuccess(GetZFYISRecordingReponse response) {
                try {
                    if (response.getData() != null && response.getData().size() > 0) {
                        ZFYISRecordingbean bean = BaseApplication.dbManager.selector(ZFYISRecordingbean.class).where("userId", "=", String.valueOf(uid)).findFirst();
                        if (bean != null)
                            zfyModel.startinstrument(bean);
                    }
                } catch (DbException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void loadFailure(String error) {

            }
        });
    }

    /*
     *自定义广播接收响应
     * */
    class YYQZReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Unregisters first, so one grant opens at most one matter; the next grant registers
            // the receiver again.
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(myParticularsReceiver);
            String content = intent.getStringExtra("json");
            EvidenceTimebean matter = JSON.parseObject(content, EvidenceTimebean.class);
            String forensicId = matter.getStrforensicId();
            homeViewModel.enterIntoMatterInfo(content, forensicId);
        }
    }
}
