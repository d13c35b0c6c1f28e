/*
 * Shows the logged-in user's account page. In onCreate it wires the views and the price list
 * adapter, registers itself as the refresh callback of the open-service and recharge screens, and
 * fires three presenter requests whose answers come back through the contract view methods.
 * showassetInfo switches the layout on the account status and on the phone-record status, then
 * refills the price list; showOpenservice and showOpenYDLYservice fill the explanatory texts. The
 * renew button and the phone-record price text read strstatus and strdhlystatus, which are saved
 * from the asset answer, so their behaviour depends on whether that answer has arrived. After an
 * opening or a recharge, the callbacks re-request the asset info and ask HomeFragment to reload
 * its asset.
 */
package com.brinenor.aenterprise.ui.userinformation;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brinenor.aenterprise.R;
import com.brinenor.aenterprise.base.BaseActivity;
import com.brinenor.aenterprise.ui.account.AssestContract;
import com.brinenor.aenterprise.ui.account.AssestDetailActivity;
import com.brinenor.aenterprise.ui.account.AssetPresenter;
import com.brinenor.aenterprise.ui.account.OpenServiceActivity;
import com.brinenor.aenterprise.ui.account.OpenYDLYserviceContract;
import com.brinenor.aenterprise.ui.account.OpenserviceContract;
import com.brinenor.aenterprise.ui.account.OpenservicePresenter;
import com.brinenor.aenterprise.ui.account.OpenserviceYDLYPresenter;
import com.brinenor.aenterprise.ui.account.RechargeActivity;
import com.brinenor.aenterprise.ui.fragment.HomeFragment;
import com.brinenor.aenterprise.ui.request.AssestResquest;
import com.brinenor.aenterprise.ui.response.AssestInfoResponse;
import com.brinenor.aenterprise.ui.response.EvidencePriceListBean;
import com.brinenor.aenterprise.ui.response.OpenServiceRponse;
import com.brinenor.aenterprise.util.SharedPreferencesUtils;
import com.brinenor.aenterprise.util.StringUtil;
import com.brinenor.aenterprise.util.UIUtils;
import com.brinenor.aenterprise.view.PowerfulRecyclerView;

import java.util.ArrayList;
import java.util.List;

/*
账户信息页面
 */
public class AccountActivity extends BaseActivity implements AssestContract.View, OpenServiceActivity.OnrefreshListener, RechargeActivity.OnrechargeListener, OpenserviceContract.View, OpenYDLYserviceContract.View {
    private ImageView imageback;
    private LinearLayout linnoopen;
    private RelativeLayout linopen;
    private TextView tvmoney;
    private TextView tvyouxiaoqi;
    private Button btn_open;
    private PowerfulRecyclerView mRvNews;

    /**
     * Backing list for mAdapter, cleared and refilled on each asset answer with retCode 0.
     */
    private List<EvidencePriceListBean> evidencePriceListBeans;
    private AssestResquest request;
    /**
     * User id read from preferences once in onCreate and reused for every asset re-request.
     */
    private long uid;
    private AssetPresenter assetPresenter;
    private QuickAdapter mAdapter;
    private TextView tvdetail,btnxufei,btndhly,tvdhlymsg;
    private RelativeLayout renmoney,relmsg;
    /**
     * Balance from the last asset answer, passed as a string to RechargeActivity; stays 0 until an
     * answer with a status other than "0" has been received.
     */
    private float availableAsset;
    /**
     * Holds "0", "1" or "2" as set by showassetInfo, and is null before the first answer; the
     * renew button treats null like any value other than "1".
     */
    private String strstatus;//存证是否开通
    private TextView tvmsgxufei,tvassetmsg;
    /**
     * Set only when the account status is neither "0" nor "2"; while it is "1",
     * showOpenYDLYservice leaves tvdhlymsg unchanged.
     */
    private String strdhlystatus;
    private OpenservicePresenter openservicePresenter;
    private OpenserviceYDLYPresenter presenter;

    @Override
    protected void init() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account);
        imageback = (ImageView) findViewById(R.id.imageback);
        linnoopen = (LinearLayout) findViewById(R.id.linnoopen);
        tvmoney = (TextView) findViewById(R.id.tvmoney);
        tvyouxiaoqi = (TextView) findViewById(R.id.tvyouxiaoqi);
        btnxufei=(TextView)findViewById(R.id.btnxufei);
        btndhly =(TextView)findViewById(R.id.btndhly);
        tvdhlymsg=(TextView)findViewById(R.id.tvdhlymsg);
        renmoney=(RelativeLayout)findViewById(R.id.renmoney);
        tvmsgxufei=(TextView)findViewById(R.id.tvmsgxufei);
        relmsg=(RelativeLayout)findViewById(R.id.relmsg);
        tvassetmsg=(TextView)findViewById(R.id.tvassetmsg);
        linopen = (RelativeLayout) findViewById(R.id.linopen);
        btn_open = (Button) findViewById(R.id.btn_open);
        tvdetail = (TextView) findViewById(R.id.tvdetail);
        mRvNews = (PowerfulRecyclerView) findViewById(R.id.rv_news);
        evidencePriceListBeans=new ArrayList<>();
        mAdapter=new QuickAdapter();
        // A one-column grid, so the price items stack as a single vertical list.
        GridLayoutManager manager = new GridLayoutManager(this, 1);
        mRvNews.setLayoutManager(manager);
        mRvNews.setAdapter(mAdapter);
        //注册开通和充值完成后的刷新回调
        OpenServiceActivity.setrefreshListener(AccountActivity.this);
        RechargeActivity.setrechargeListener(AccountActivity.this);
        //获取开通活动的内容
        openservicePresenter=new OpenservicePresenter(AccountActivity.this);
        openservicePresenter.getOpenservice();
        //获取电话留证开通服务的内容
        presenter=new OpenserviceYDLYPresenter(this);
        presenter.getOpenYDLYservice();

        assetPresenter = new AssetPresenter(AccountActivity.this);
        // Requires a numeric uid saved under "uid"; an empty or non-numeric value makes
        // Long.parseLong throw NumberFormatException and the screen fails to open.
        uid = Long.parseLong(SharedPreferencesUtils.getParam(AccountActivity.this, "uid", "").toString());
        request = new AssestResquest(uid);
        // The answer arrives in showassetInfo on success or in AcquireassetFail on error.
        assetPresenter.getassetInfo(request);
        btn_open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //跳转到开通活动页面去
                Intent intent=new Intent(AccountActivity.this, OpenServiceActivity.class);
                // The opentype extra separates the account opening ("openaccount", also sent by
                // the renew text and the renew button) from the phone-record opening ("openydly")
                // sent by btndhly.
                intent.putExtra("opentype","openaccount");
                startActivity(intent);
            }
        });
        tvmsgxufei.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //跳转到开通活动页面去
                Intent intent=new Intent(AccountActivity.this, OpenServiceActivity.class);
                intent.putExtra("opentype","openaccount");
                startActivity(intent);
            }
        });
        /*
        立即开通电话留证功能
         */
        btndhly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //跳转到开通活动页面去
                Intent intent=new Intent(AccountActivity.this, OpenServiceActivity.class);
                intent.putExtra("opentype","openydly");
                startActivity(intent);
            }
        });

        //续费或者充值逻辑
        btnxufei.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only status "1" leads to recharge; "0", "2" and a still-null status before the
                // first answer all lead to the opening page.
                if ("1".equals(strstatus)){//账号是正常的，可以直接点击充值按钮进行账号的充值操作
                    Intent intent=new Intent(AccountActivity.this,RechargeActivity.class);
                    // The float is sent as text, so a balance of 12.5 arrives as the string
                    // "12.5".
                    intent.putExtra("availableAsset",String.valueOf(availableAsset));
                    startActivity(intent);
                }else {
                    //账号欠费跳转到开通页面去
                    Intent intent=new Intent(AccountActivity.this, OpenServiceActivity.class);
                    intent.putExtra("opentype","openaccount");
                    startActivity(intent);
                }
            }
        });

        /*
        账号明细查看
         */
        tvdetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(AccountActivity.this, AssestDetailActivity.class);
                startActivity(intent);
            }
        });
        /*
        返回键
         */
        imageback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }

    @Override
    public void showassetInfo(AssestInfoResponse assestInfoResponse) {
        // A non-zero retCode is ignored without a message, so every view keeps its previous state,
        // including the price list.
        if (assestInfoResponse.getRetCode() == 0) {
            //账号状态
            strstatus=assestInfoResponse.getData().getStatus();
            if ("0".equals(strstatus)){//0-未开通，1-有效，2-过期
                //底部信息显示未开通
                linnoopen.setVisibility(View.VISIBLE);
                linopen.setVisibility(View.GONE);
                //续费按钮不显示
                tvmsgxufei.setVisibility(View.GONE);
                //电话留证按钮不可点击
                btndhly.setClickable(false);
                // The phone-record button is shown as disabled by turning off clicks and swapping
                // in the unable style; its click listener stays attached.
                btndhly.setBackground(getResources().getDrawable(R.drawable.buttonunableclickstyle));
            }else if ("2".equals(strstatus)){
                linnoopen.setVisibility(View.GONE);
                linopen.setVisibility(View.VISIBLE);
                renmoney.setBackground(getResources().getDrawable(R.drawable.overdue_backgrand));
                relmsg.setBackgroundColor(getResources().getColor(R.color.overdue));
                tvyouxiaoqi.setText("服务已到期，请续费。 ");
                tvmsgxufei.setVisibility(View.VISIBLE);
                btnxufei.setVisibility(View.VISIBLE);
                // The balance is narrowed to float and shown through float-to-string, so an amount
                // of 100 is displayed as "100.0".
                availableAsset= (float) assestInfoResponse.getData().getAvailableAsset();
                tvmoney.setText(availableAsset+"");
                btnxufei.setVisibility(View.GONE);
                btndhly.setText("开通");
                //电话留证按钮不可点击
                btndhly.setClickable(false);
                btndhly.setBackground(getResources().getDrawable(R.drawable.buttonunableclickstyle));
            }else {//账号剩余的价钱以及到期时间
                tvmsgxufei.setVisibility(View.GONE);
                renmoney.setBackgroundColor(getResources().getColor( R.color.over_blue));
                relmsg.setBackgroundColor(getResources().getColor( R.color.msgguoqi));
                availableAsset= (float) assestInfoResponse.getData().getAvailableAsset();
                tvmoney.setText(availableAsset+"");
                tvyouxiaoqi.setText("账号有效期至 "+assestInfoResponse.getData().getExpireTime());
                //账号是正常的，可以直接点击充值按钮进行账号的充值操作
                linnoopen.setVisibility(View.GONE);
                linopen.setVisibility(View.VISIBLE);
                // Only this branch reads getRecordAsset, so strdhlystatus keeps its earlier value
                // (null at first) when the account is unopened or expired.
                strdhlystatus= assestInfoResponse.getData().getRecordAsset().getStatus();
                if ("0".equals(strdhlystatus)){//电话留证没开通
                    btndhly.setClickable(true);
                    btndhly.setVisibility(View.VISIBLE);
                    btndhly.setBackground(getResources().getDrawable(R.drawable.buttonstyle));
                }else  if ("2".equals(strdhlystatus)){//电话留证过期
                    btndhly.setText("开通");
                    btndhly.setClickable(true);
                    btndhly.setVisibility(View.VISIBLE);
                    btndhly.setBackground(getResources().getDrawable(R.drawable.buttonstyle));
                    // Builds text such as "可使用30分钟,截止:" followed by the record's expire time, for
                    // an exAsset of 30.
                    String info="可使用"+assestInfoResponse.getData().getRecordAsset().getExAsset()+"分钟,截止:"+assestInfoResponse.getData().getRecordAsset().getExpireTime();
                    tvdhlymsg.setText(info);
                } else  if ("1".equals(strdhlystatus)){//电话留证正常使用
                   //取得剩余时间，取得该用户的到期时间
                    String info="可使用"+assestInfoResponse.getData().getRecordAsset().getExAsset()+"分钟,截止:"+assestInfoResponse.getData().getRecordAsset().getExpireTime();
                    tvdhlymsg.setText(info);
                    // With the phone record in normal use, the open button is both hidden and
                    // disabled.
                    btndhly.setVisibility(View.GONE);
                    btndhly.setClickable(false);
                    btndhly.setBackground(getResources().getDrawable(R.drawable.buttonunableclickstyle));
                }
            }
            // Runs for every account status once retCode is 0, so the price list is refreshed even
            // for unopened accounts.
            evidencePriceListBeans.clear();
            evidencePriceListBeans.addAll(assestInfoResponse.getData().getEvidencePriceList());
            mAdapter.replaceData(evidencePriceListBeans);
        }

    }

    @Override
    public void AcquireassetFail(Throwable throwable) {
        //取得信息失败，进行提示
        UIUtils.showErrorToast(AccountActivity.this,throwable);
    }

    /**
     * Binds each EvidencePriceListBean to one listitem_pirce_layout row, with the type description
     * as the name and the description as the detail.
     */
    public class QuickAdapter extends BaseQuickAdapter<EvidencePriceListBean, BaseViewHolder> {

        public QuickAdapter() {
            super(R.layout.listitem_pirce_layout);
        }

        @Override
        protected void convert(BaseViewHolder helper, EvidencePriceListBean item) {
            try {
                String typedesc = item.getTypeDesc();
                String desc = "";
                // A null or empty description is shown as an empty string instead.
                if (!StringUtil.isNullOrEmpty(item.getDesc())) {
                    desc = item.getDesc();
                }
                helper.setText(R.id.evname,typedesc);
                helper.setText(R.id.edisper,desc);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * ItemClick刷新的界面
     */
    @Override
    public void itemrefresh() {
        // Rebuilds the request with the stored uid and reloads both this screen and the home
        // fragment's asset.
        request = new AssestResquest(uid);
        assetPresenter.getassetInfo(request);
        HomeFragment.getAsset();
    }

    /*
    充值成功，刷新界面
     */
    @Override
    public void rechargesuccess() {
        // Same refresh as itemrefresh, triggered when a recharge completes.
        request = new AssestResquest(uid);
        assetPresenter.getassetInfo(request);
        HomeFragment.getAsset();
    }

    /*
    拿到开通服务的相应数据
     */
    @Override
    public void showOpenservice(OpenServiceRponse openServiceRponse) {
        // Does nothing when retCode is non-zero or the list is null.
        if (openServiceRponse.getRetCode() == 0) {
            if (openServiceRponse.getDate() != null) {
               StringBuilder stringBuilder=new StringBuilder();
                // Entries whose type is not year, season or month add nothing. For example, a year
                // entry with amount 100 and gift 20 appends "每年100,赠送20币；".
                for (int i=0;i<openServiceRponse.getDate().size();i++){
                    String neirong=openServiceRponse.getDate().get(i).getAmount()+",赠送"+openServiceRponse.getDate().get(i).getGiftAmount()+"币；";
                    if ("year".equals(openServiceRponse.getDate().get(i).getType())){
                        stringBuilder.append("每年"+neirong);
                    }else if ("season".equals(openServiceRponse.getDate().get(i).getType())){
                        stringBuilder.append("每季"+neirong);
                    }else if ("month".equals(openServiceRponse.getDate().get(i).getType())){
                        stringBuilder.append("每月"+neirong);
                    }
                }

                // The sentence is set whatever the account status is; if no entry matched, the
                // builder is empty and the sentence runs straight from 开通服务费 to 金币.
                String msg="您还未开通账号,开通服务费"+stringBuilder+"金币可直接购买基础功能服务（除增值服务包外）";
                tvassetmsg.setText(msg);

            }
        }

    }

    /*
拿到开通电话留证功能的相应数据
 */
    @Override
    public void showOpenYDLYservice(OpenServiceRponse openYDLYServiceRponse) {
        if (openYDLYServiceRponse.getRetCode() == 0) {
            //电话留证正常使用时显示剩余分钟，不被价格覆盖
            if (openYDLYServiceRponse.getDate() != null && !"1".equals(strdhlystatus)) {
               // strdhlystatus is null until the asset answer sets it. If this answer arrives
               // first, the price text is shown and later replaced by showassetInfo for record
               // statuses "1" and "2".
               StringBuilder stringBuilder=new StringBuilder();
                for (int i=0;i<openYDLYServiceRponse.getDate().size();i++){
                    // Each entry ends with \r\n, so the packages appear on separate lines; a month
                    // entry with amount 10 and gift 60 appends "每月10,包含60分钟通话时长" and a line break.
                    String neirong=openYDLYServiceRponse.getDate().get(i).getAmount()+",包含"+openYDLYServiceRponse.getDate().get(i).getGiftAmount()+"分钟通话时长\r\n";
                    if ("year".equals(openYDLYServiceRponse.getDate().get(i).getType())){
                        stringBuilder.append("每年"+neirong);
                    }else if ("season".equals(openYDLYServiceRponse.getDate().get(i).getType())){
                        stringBuilder.append("每季"+neirong);
                    }else if ("month".equals(openYDLYServiceRponse.getDate().get(i).getType())){
                        stringBuilder.append("每月"+neirong);
                    }
                }
                tvdhlymsg.setText(stringBuilder);
            }
        }

    }

    /**
     * Failures of the two price requests are ignored, and the related texts keep whatever they
     * showed before.
     */
    @Override
    public void OpenserviceFail(Throwable throwable) {

    }

    @Override
    public void OpenserviceYDLYFail(Throwable throwable) {

    }
}
