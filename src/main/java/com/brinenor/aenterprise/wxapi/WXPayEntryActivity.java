/*
 * Receives WeChat's payment results: the SDK's handleIntent parses the starting intent and calls
 * onResp, which toasts the outcome, notifies the static listener on success, and then finishes.
 * The listener and the amount are static because WeChat starts a fresh instance of this activity,
 * so they must be set before the payment begins.
 */
package com.brinenor.aenterprise.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.brinenor.aenterprise.listener.OnPaysuccessListener;
import com.brinenor.aenterprise.util.UIUtils;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Where WeChat answers a payment: it starts <package>.wxapi.WXPayEntryActivity with the result.
 * A payment made tells the screen that asked for it (setrefreshListener), which refreshes the
 * account; each result is shown with the amount (setMoney), then this closes.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private static OnPaysuccessListener onPaysuccessListener;
    private static String money;
    private IWXAPI api;

    public static void setrefreshListener(OnPaysuccessListener listener) {
        onPaysuccessListener = listener;
    }

    public static void setMoney(String amount) {
        money = amount;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        // handleIntent returns false when the intent carries no WeChat message; with nothing to
        // handle, the screen closes.
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the intent being handled when the activity is
        // reused.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only payment responses are read; a response of any other type just closes the screen.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                UIUtils.showToast(this, "支付成功 " + money);
                if (onPaysuccessListener != null) {
                    // Called only on ERR_OK; a cancel or a failure leaves the listener untouched.
                    onPaysuccessListener.paysuccess();
                }
            } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                UIUtils.showToast(this, "支付已取消");
            } else {
                UIUtils.showToast(this, "支付失败");
            }
        }
        // Every response closes the screen once it has been shown.
        finish();
    }
}
