/*
 * Lets the user pick a price package for a service and pay for it through WeChat. The "opentype"
 * intent extra decides which presenter loads the package list and which service type code goes
 * into the payment request. Both list callbacks fill openbeanList and preselect its first entry.
 * Tapping the open button shows a PushDialog whose getCallback starts the recharge request, and
 * showrecharge turns the server's order data into a WeChat PayReq. When WXPayEntryActivity reports
 * success through paysuccess, the statically registered OnrefreshListener is told to refresh and
 * the screen closes.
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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.brinenor.aenterprise.R;
import com.brinenor.aenterprise.adapter.OpenserviceMyAdapter;
import com.brinenor.aenterprise.listener.OnPaysuccessListener;
import com.brinenor.aenterprise.ui.request.RechargeRequest;
import com.brinenor.aenterprise.ui.response.OpenServiceRponse;
import com.brinenor.aenterprise.ui.response.RechargeResponse;
import com.brinenor.aenterprise.util.SharedPreferencesUtils;
import com.brinenor.aenterprise.util.UIUtils;
import com.brinenor.aenterprise.view.LoadProgressDialog;
import com.brinenor.aenterprise.view.PushDialog;
import com.brinenor.aenterprise.view.SpacesItemDecoration;
import com.brinenor.aenterprise.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

public class OpenServiceActivity extends Activity implements PushDialog.ReturnType, RechargeContract.View,OpenserviceContract.View,OpenserviceMyAdapter.OnClickitemListener,OpenYDLYserviceContract.View, OnPaysuccessListener {
    private Button btn_open;
    private RechargePresenter rechargePresenter;
    private OpenservicePresenter openservicePresenter;
    /**
     * amount and pricePackageId describe the currently selected package: they are set from the
     * first loaded entry, then by item taps, and getCallback sends them with the order.
     */
    private float amount;
    private int userId;
    private String payWay;
    private IWXAPI api;
    private int pricePackageId;
    private RecyclerView rv;
    private List<OpenServiceRponse.Openbean> openbeanList;
    private LoadProgressDialog loadProgressDialog;
    private OpenserviceMyAdapter openserviceMyAdapter;
    /**
     * Service type code sent with the recharge request: "1" for "openaccount", "3" for "openydly",
     * and null for any other opentype.
     */
    private String openservicetype;
    private String source;
    private ImageView imageback;
    private String opentype;
    private OpenserviceYDLYPresenter presenter;
    /**
     * Static, so it outlives this activity instance and keeps whichever listener
     * setrefreshListener set last.
     */
    private static OnrefreshListener refreshListener;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_openservice);
        imageback=(ImageView)findViewById(R.id.imageback);
        btn_open = (Button) findViewById(R.id.btn_open);
        rv=(RecyclerView)findViewById(R.id.rv);
        rv.addItemDecoration(new SpacesItemDecoration(30));
        rv.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
        // Registers this activity with WXPayEntryActivity before any payment starts, so that a
        // finished payment can reach paysuccess.
        WXPayEntryActivity.setrefreshListener(this);
        loadProgressDialog = new LoadProgressDialog(this, R.style.MyDialog);
        // The WeChat API handle is created and registered with the app id once here; showrecharge
        // reuses it to send the pay request.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        api.registerApp("YOUR_WECHAT_APP_ID");
        rechargePresenter = new RechargePresenter(OpenServiceActivity.this);
        presenter=new OpenserviceYDLYPresenter(OpenServiceActivity.this);
        openservicePresenter = new OpenservicePresenter(OpenServiceActivity.this);
        // The intent must carry extras with "opentype", because getExtras() is dereferenced
        // directly.
        opentype=getIntent().getExtras().getString("opentype");
        openbeanList=new ArrayList<>();
        // uid must be stored as an int string, or parseInt throws and the screen fails to open.
        userId=Integer.parseInt(SharedPreferencesUtils.getParam(OpenServiceActivity.this, "uid", "").toString());
       // Only these two values load a list; any other opentype leaves the list empty and amount at
       // 0.
       if("openaccount".equals(opentype)){
           openservicetype="1";
           openservicePresenter.getOpenservice();
       }else if("openydly".equals(opentype)){
           openservicetype="3";
           presenter.getOpenYDLYservice();
       }
        btn_open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopFormBottom(v);
            }
        });
        imageback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }
    /**
     * Shows the payment-method dialog centred over the open button; the user's choice comes back
     * through getCallback.
     */
    public void showPopFormBottom(View view) {
        PushDialog pushDialog = new PushDialog(this,this);
        pushDialog.showAtLocation(this.findViewById(R.id.btn_open),
                Gravity.CENTER, 0, 0);
    }


    @Override
    public void getCallback(String type, String url) {
        // url carries the chosen payment method: "1" starts a WeChat order, "2" only shows a
        // toast, and any other type or value does nothing.
        if ("pay".equals(type)) {
            if ("1".equals(url)) {
                // The amount text is stored before the order is placed; because a float
                // concatenates with its decimal part, amount 198 gives "￥198.0".
                WXPayEntryActivity.setMoney("￥"+amount);
                if(isWeChatAppInstalled(this)){
                    // The request carries the selected amount and package plus the service type
                    // code; the progress dialog stays up until showrecharge or rechargeFail
                    // dismisses it.
                    RechargeRequest rechargeRequest = new RechargeRequest(userId, amount, "2", pricePackageId, "1",openservicetype);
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
        // Only a zero return code leads on to WeChat; any other code shows the server's message.
        if (responsebody.getRetCode() == 0) {
            PayReq req = new PayReq();
            Log.d("order", "" + JSON.toJSONString(responsebody));
            // The PayReq fields are copied from the server's order data; if data is null, the
            // request is still sent, without these fields.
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

    @Override
    public void showOpenservice(OpenServiceRponse responsebody) {
        // Entries are added only on a zero return code with a non-empty list, and they are
        // appended, not replaced, so a second successful load would add its entries after the
        // first.
        if(responsebody.getRetCode()==0){
            if(responsebody.getDate()!=null&&responsebody.getDate().size()>0){
                openbeanList.addAll(responsebody.getDate());
                // A new adapter is built over the shared list each time, so the shown selection
                // starts fresh; amount and pricePackageId are reset to the first entry to match.
                openserviceMyAdapter=new OpenserviceMyAdapter(openbeanList,OpenServiceActivity.this);
                openserviceMyAdapter.setOnclickitemListener(this);
                rv.setAdapter(openserviceMyAdapter);
                openserviceMyAdapter.notifyDataSetChanged();
               amount=openbeanList.get(0).getAmount();
               pricePackageId=openbeanList.get(0).getPricePackageId();
            }
        }
    }

    @Override
    public void OpenserviceFail(Throwable throwable) {
        UIUtils.showErrorToast(this, throwable);
    }

    @Override
    public void clickitem(OpenServiceRponse.Openbean beans, int position) {
        openserviceMyAdapter.setSelectedIndex(position);
        amount=beans.getAmount();
        pricePackageId=beans.getPricePackageId();
    }

    /**
     * Looks for the WeChat package among all installed packages, comparing names without regard to
     * case; returns false when the list is null or has no match.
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
    public void showOpenYDLYservice(OpenServiceRponse responsebody) {
        if(responsebody.getRetCode()==0){
            if(responsebody.getDate()!=null&&responsebody.getDate().size()>0){
                openbeanList.addAll(responsebody.getDate());
                openserviceMyAdapter=new OpenserviceMyAdapter(openbeanList,OpenServiceActivity.this);
                openserviceMyAdapter.setOnclickitemListener(this);
                rv.setAdapter(openserviceMyAdapter);
                openserviceMyAdapter.notifyDataSetChanged();
                amount=openbeanList.get(0).getAmount();
                pricePackageId=openbeanList.get(0).getPricePackageId();
            }
        }
    }

    @Override
    public void OpenserviceYDLYFail(Throwable throwable) {
        UIUtils.showErrorToast(this, throwable);
    }
    /**
     * Must be called with a listener before a payment succeeds, because paysuccess calls the
     * listener without a null check.
     */
    public static void setrefreshListener(OnrefreshListener onrefreshListener){
        refreshListener=onrefreshListener;
    }

    @Override
    public void paysuccess() {
        refreshListener.itemrefresh();
        finish();
    }

    public interface OnrefreshListener{
      void itemrefresh();
    }
}
