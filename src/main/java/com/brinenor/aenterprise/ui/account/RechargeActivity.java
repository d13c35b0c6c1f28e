/*
 * Lets the user top up coins by choosing a preset amount or typing one, then paying through
 * WeChat. The adapter's MoneyInputListener keeps amount up to date, the PushDialog callback sends
 * a RechargeRequest, and showrecharge turns the returned order into a WeChat PayReq. When
 * WXPayEntryActivity reports success through paysuccess, the statically registered
 * OnrechargeListener is told and the screen closes.
 */
package com.brinenor.aenterprise.ui.account;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.alibaba.fastjson.JSON;
import com.brinenor.aenterprise.R;
import com.brinenor.aenterprise.adapter.RechargeMyAdapter;
import com.brinenor.aenterprise.listener.MoneyInputListener;
import com.brinenor.aenterprise.listener.OnPaysuccessListener;
import com.brinenor.aenterprise.ui.request.RechargeRequest;
import com.brinenor.aenterprise.ui.response.RechargeResponse;
import com.brinenor.aenterprise.util.SharedPreferencesUtils;
import com.brinenor.aenterprise.util.UIUtils;
import com.brinenor.aenterprise.view.GridSpacingItemDecoration;
import com.brinenor.aenterprise.view.LoadProgressDialog;
import com.brinenor.aenterprise.view.PushDialog;
import com.brinenor.aenterprise.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

public class RechargeActivity extends Activity implements PushDialog.ReturnType, RechargeContract.View, OnPaysuccessListener {
    private TextView tv_money;
    private Button btn_open;
    private RechargePresenter rechargePresenter;
    /**
     * Starts at 100, the first preset, so paying without touching the grid orders 100.
     */
    private float amount=100;
    private int userId;
    private String payWay;
    private IWXAPI api;
    /**
     * Never assigned in this class, so requests send the int default 0.
     */
    private int pricePackageId;
    private TextView tvavailableAsset;
    private LoadProgressDialog loadProgressDialog;
    private String source;
    private String type;
    /**
     * Static, so it keeps whichever listener setrechargeListener set last, across instances.
     */
    private static OnrechargeListener onrechargeListener;
    private ImageView imageback;
    private String availableAsset;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recharge_lay);
        tv_money = (TextView) findViewById(R.id.text);
        btn_open = (Button) findViewById(R.id.btn_open);
        imageback=(ImageView)findViewById(R.id.imageback);
        tvavailableAsset=(TextView)findViewById(R.id.tvavailableAsset);
        // Registers this activity with WXPayEntryActivity before any payment starts, so a finished
        // payment reaches paysuccess.
        WXPayEntryActivity.setrefreshListener(this);
        // The intent must carry an "availableAsset" extra; its text is shown as the current
        // balance.
        availableAsset=getIntent().getExtras().getString("availableAsset");
         tvavailableAsset.setText(availableAsset+" 金币");
        imageback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btn_open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopFormBottom(v);
            }
        });
        // uid must be stored as an int string, or parseInt throws here.
        userId=Integer.parseInt(SharedPreferencesUtils.getParam(RechargeActivity.this, "uid", "").toString());
        loadProgressDialog = new LoadProgressDialog(RechargeActivity.this, R.style.MyDialog);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        api.registerApp("YOUR_WECHAT_APP_ID");
        rechargePresenter = new RechargePresenter(RechargeActivity.this);
        // Change animations are switched off just below, so an item rebound on selection, such as
        // a newly chosen preset, does not cross-fade.
        RecyclerView rv = (RecyclerView) findViewById(R.id.rv);
        ((SimpleItemAnimator) rv.getItemAnimator()).setSupportsChangeAnimations(false);
        GridLayoutManager manager = new GridLayoutManager(this,3);
        rv.addItemDecoration(new GridSpacingItemDecoration(3, 30, false));//这是计算好间距的一个方法
        // Five presets, none selected at start, laid out three per row; the default amount of 100
        // matches the first preset.
        List<MoneyEntity> list = new ArrayList<>();
        list.add(new MoneyEntity("100",false));
        list.add(new MoneyEntity("200",false));
        list.add(new MoneyEntity("300",false));
        list.add(new MoneyEntity("500",false));
        list.add(new MoneyEntity("1000",false));
        final RechargeMyAdapter adapter = new RechargeMyAdapter(list, this);
        adapter.setMoneyInputListener(new MoneyInputListener() {
            @Override
            public void onGetMoneyInput(String text,int position) {
                tv_money.setText(text);
                // Typed text goes to the else branch, whose pattern accepts digits with an
                // optional decimal part or a leading point: "50" gives 50, "12." gives 12.0, ".5"
                // gives 0.5, and "1.2.3" gives 0; the grid selection is left unchanged there.
                if(text.contains("元")) {
                    amount = Float.parseFloat(text.substring(0,text.length()-1));
                    adapter.setSelectedIndex(position);
                }else{
                    // Typed input that is not (yet) a number, such as "" or ".", orders nothing.
                    amount=text.matches("\\d+\\.?\\d*|\\.\\d+")?Float.parseFloat(text):0;
                }
            }
        });
        rv.setLayoutManager(manager);
        rv.setAdapter(adapter);
    }
    public void showPopFormBottom(View view) {
        PushDialog pushDialog = new PushDialog(this,this);
        pushDialog.showAtLocation(this.findViewById(R.id.btn_open),
                Gravity.CENTER, 0, 0);
    }

    /**
     * "pay" with url "1" places a WeChat order, "2" only shows a toast, and anything else is
     * ignored.
     */
    @Override
    public void getCallback(String type, String url) {
        if ("pay".equals(type)) {
            if ("1".equals(url)) {
                // The amount text is stored before the check for WeChat, e.g. 300 gives "￥300.0".
                WXPayEntryActivity.setMoney("￥"+amount);
                if(isWeChatAppInstalled(this)){
                    // Unlike OpenServiceActivity, which passes its service type code, this request
                    // always ends with "2"; the progress dialog stays up until showrecharge or
                    // rechargeFail closes it.
                    RechargeRequest rechargeRequest = new RechargeRequest(userId, amount, "2", pricePackageId, "1","2");
                    rechargePresenter.getrecharge(rechargeRequest);
                    loadProgressDialog.show();

                }else{
                    UIUtils.showToast(this, "请安装最新版微信!");
                }

            } else if ("2".equals(url)) {
                UIUtils.showToast(this, "暂未接入支付宝支付");
            }
        }

    }

    @Override
    public void showrecharge(RechargeResponse responsebody) {
        // Only a zero return code leads on to WeChat; the dialog is dismissed on both paths.
        if (responsebody.getRetCode() == 0) {
            PayReq req = new PayReq();
            Log.d("order", "" + JSON.toJSONString(responsebody));
            // The order fields are copied from data; if data is null, the request is sent without
            // them.
            if(responsebody.getData()!=null) {
                req.appId = responsebody.getData().getAppid();
                req.partnerId = responsebody.getData().getPartnerid();
                req.prepayId = responsebody.getData().getPrepayid();
                req.nonceStr = responsebody.getData().getNoncestr();
                req.timeStamp = responsebody.getData().getTimestamp();
                req.sign = responsebody.getData().getSign();
                req.packageValue = "Sign=WXPay";
            }
            api.sendReq(req);
            loadProgressDialog.dismiss();
        } else {
            loadProgressDialog.dismiss();
            UIUtils.showToast(this, responsebody.getRetMsg());
        }
    }

    @Override
    public void rechargeFail(Throwable throwable) {
        loadProgressDialog.dismiss();
        UIUtils.showErrorToast(this, throwable);
    }

    /**
     * Scans all installed packages for the WeChat package name, ignoring case; returns false when
     * the list is null or has no match.
     */
    public boolean isWeChatAppInstalled(Context context) {
        final PackageManager packageManager = context.getPackageManager();// 获取packagemanager
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equalsIgnoreCase("com.tencent.mm")) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void paysuccess() {
        onrechargeListener.rechargesuccess();
        finish();
    }

    public static void setrechargeListener(OnrechargeListener rechargeListener){
        onrechargeListener=rechargeListener;
    }
    public interface OnrechargeListener{
        void rechargesuccess();
    }

}
