/*
 * Drives the account screens under Robolectric against a NotaryServer that is started before each
 * test and stopped after it. Each test signs a seeded account in, follows each tap by reading the
 * activity intent it started and building that activity from it, then checks what the screen shows
 * or what order the server recorded. Helpers stand in for the user: a recursive text search finds
 * popup items, synthetic touch events pull the ledger list up, and WeChat is played by registering
 * its package and sending its pay response back to WXPayEntryActivity. The application's queue of
 * started intents is shared, so an intent left unread is what the next next() call returns, and
 * that call's class check then fails.
 */
package com.brinenor.aenterprise.ui.userinformation;

import static com.brinenor.aenterprise.AppTestSupport.signInToMain;
import static com.brinenor.aenterprise.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.brinenor.aenterprise.AppTestSupport;
import com.brinenor.aenterprise.R;
import com.brinenor.aenterprise.base.SeverConfig;
import com.brinenor.aenterprise.ui.account.AssestDetailActivity;
import com.brinenor.aenterprise.ui.account.OpenServiceActivity;
import com.brinenor.aenterprise.ui.account.RechargeActivity;
import com.brinenor.aenterprise.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.LocalDate;
import java.util.List;
import java.util.concurrent.TimeUnit;

import standin.NotaryServer;

@RunWith(RobolectricTestRunner.class)
public class AccountActivityTest {

    /**
     * Started fresh for every test; tests read what it recorded (lastOrder, smsCode) and steer it
     * (markPaid, timeSources, ntpOffset).
     */
    private NotaryServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.startServer();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() throws Exception {
        AppTestSupport.stopServer(server);
    }

    /** The screen that the tap started, built as the system would. */
    private <T extends Activity> T next(Class<T> screen) throws Exception {
        // A one-element array lets the lambda keep the intent it polled, since a lambda can only
        // capture effectively final locals.
        final Intent[] next = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so this consumes the first intent
        // started and not yet read.
        waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(screen.getName(), next[0].getComponent().getClassName());
        // Robolectric launches nothing by itself, so the screen only exists once it is built here
        // from the captured intent; setup() takes it through create, start and resume.
        return Robolectric.buildActivity(screen, next[0]).setup().get();
    }

    /** Signs the account in, then taps 我的账户 on the Mine tab. */
    private AccountActivity openAccount(String account) throws Exception {
        // The same password signs in all three seeded numbers used below.
        signInToMain(account, "abc123456").findViewById(R.id.tv_account_info).performClick();
        AccountActivity screen = next(AccountActivity.class);
        // Returns only once the list holds at least one row, so callers see the screen after its
        // data has arrived.
        waitFor(() -> ((RecyclerView) screen.findViewById(R.id.rv_news)).getAdapter().getItemCount() > 0);
        return screen;
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Depth-first search for the first TextView whose text equals the string exactly, or null if
     * there is none; contentEquals also matches texts held as other CharSequence types.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        // The instanceof test in the loop condition also guards the casts: a view that is not a
        // group runs no iterations.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Scrolls the list to its end and pulls it up. */
    private static void pullUp(RecyclerView list, View refresh) {
        // The drag below starts with the list already at its last row.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        // Runs the posted work so the scroll has taken effect before the touches arrive.
        shadowOf(Looper.getMainLooper()).idle();
        long t = SystemClock.uptimeMillis();
        // The gesture is a down at y=600, ten moves 55 px higher each, 10 ms apart (y 545, 490 …
        // 50), then an up at y=50 at 120 ms: a 550 px upward drag.
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 600, 0));
        for (int i = 1; i <= 10; i++) {
            refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100, 600 - 55 * i, 0));
        }
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 100, 50, 0));
    }

    /** Taps the pay button, then the way of paying in the popup it shows. */
    private void pay(Activity screen, String way) {
        // On OpenServiceActivity and RechargeActivity alike this button opens the popup that
        // offers the ways of paying.
        screen.findViewById(R.id.btn_open).performClick();
        // The shadow lists the views added as windows; the popup is taken to be the last one
        // added.
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(screen.getWindowManager())).getViews();
        // If the label is not in that window, find returns null and the click throws
        // NullPointerException.
        find(windows.get(windows.size() - 1), way).performClick();
    }

    private void installWeChat() {
        // Before this runs, paying with WeChat only shows the toast 请安装最新版微信!; afterwards the pay
        // request is started as an intent to the com.tencent.mm package.
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        wechat.applicationInfo = new ApplicationInfo();
        wechat.applicationInfo.packageName = "com.tencent.mm";
        wechat.applicationInfo.metaData = new Bundle();
        wechat.applicationInfo.metaData.putString("com.tencent.mm.BuildInfo.OPEN_SDK_PAY_ENTRY_CLASSNAME", "com.tencent.mm.PayEntry");
        shadowOf(app.getPackageManager()).installPackage(wechat);
    }

    /** WeChat, once the user paid, answers the app's WXPayEntryActivity. */
    private void weChatAnswersPaid(String prepayId) throws Exception {
        // The response carries the order's prepayId, so the app can match it to the order it
        // placed.
        PayResp resp = new PayResp();
        resp.prepayId = prepayId;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = app.getPackageName() + ".wxapi.WXPayEntryActivity";
        args.content = "weixin://sendresp";
        args.bundle = bundle;
        // Sent to the app's WXPayEntryActivity the way WeChat would send it.
        MMessageActV2.send(app, args);
        // Checks that the answer was addressed to WXPayEntryActivity, and builds that activity so
        // the answer is actually handled.
        next(WXPayEntryActivity.class);
    }

    @Test
    public void theOverviewShowsBalanceValidityAndMinutesForEachState() throws Exception {
        // The three seeded numbers cover the states: 13800000002 has never opened the service,
        // 13800000001 is valid and 13800000003 has expired.
        AccountActivity notOpened = openAccount("13800000002");
        // The message is filled in only after the account data answers, so it is awaited before
        // any reading.
        waitFor(() -> text(notOpened, R.id.tvassetmsg).length() > 0);
        assertEquals(View.VISIBLE, notOpened.findViewById(R.id.linnoopen).getVisibility());
        assertEquals(View.GONE, notOpened.findViewById(R.id.linopen).getVisibility());
        assertEquals("您还未开通账号,开通服务费每年1000.0,赠送200币；每季300.0,赠送50币；每月120.0,赠送10币；金币可直接购买基础功能服务（除增值服务包外）",
                text(notOpened, R.id.tvassetmsg));
        assertFalse(notOpened.findViewById(R.id.btndhly).isClickable());

        AccountActivity valid = openAccount("13800000001");
        waitFor(() -> text(valid, R.id.tvmoney).length() > 0);
        // tvmoney filling in does not show that the other lines have; the sleep and idle give
        // later answers time to arrive and their posted updates time to run.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("520.0", text(valid, R.id.tvmoney));
        assertEquals("账号有效期至 2027-12-31", text(valid, R.id.tvyouxiaoqi));
        assertEquals("可使用300分钟,截止:2027-06-30", text(valid, R.id.tvdhlymsg));
        assertEquals(View.GONE, valid.findViewById(R.id.btndhly).getVisibility());
        assertEquals(3, ((RecyclerView) valid.findViewById(R.id.rv_news)).getAdapter().getItemCount());

        AccountActivity expired = openAccount("13800000003");
        waitFor(() -> text(expired, R.id.tvmoney).length() > 0);
        assertEquals("12.5", text(expired, R.id.tvmoney));
        // The expected text ends with a space, and the match is exact.
        assertEquals("服务已到期，请续费。 ", text(expired, R.id.tvyouxiaoqi));
        assertEquals(View.VISIBLE, expired.findViewById(R.id.tvmsgxufei).getVisibility());
        assertEquals(View.GONE, expired.findViewById(R.id.btnxufei).getVisibility());
    }

    @Test
    public void theLedgerPagesFifteenAtATimeAndSaysNoMoreAtTheEnd() throws Exception {
        openAccount("13800000001").findViewById(R.id.tvdetail).performClick();
        AssestDetailActivity ledger = next(AssestDetailActivity.class);
        RecyclerView list = ledger.findViewById(R.id.rv_news);
        // The first page holds 15 rows.
        waitFor(() -> list.getAdapter().getItemCount() == 15);
        View refresh = ledger.findViewById(R.id.refresh_layout);
        // a page that fails to load is asked again on the next pull-up
        String host = SeverConfig.APP_HOST;
        // A path under the host makes the next page request fail, and the toast shows that the
        // failure reached the screen; APP_HOST is static, so it is restored straight after.
        SeverConfig.APP_HOST = host + "down/";
        ShadowToast.reset();
        pullUp(list, refresh);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        SeverConfig.APP_HOST = host;
        // Runs a second of delayed work on the main looper before the next pull is made.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        pullUp(list, refresh);
        // The retried page adds 2 rows (15 + 2 = 17), so the failed page was asked again rather
        // than skipped.
        waitFor(() -> list.getAdapter().getItemCount() == 17);
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        // A third pull finds nothing more: the footer text appears and the count stays 17.
        pullUp(list, refresh);
        waitFor(() -> find(refresh, "没有更多了") != null && find(refresh, "没有更多了").isShown());
        assertEquals(17, list.getAdapter().getItemCount());
        // A 720×4000 layout gives the list room to bind rows down to the 17th, so getChildAt(16)
        // is that row; without a layout there are no children to read.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 4000);
        assertEquals("充值", ((TextView) list.getChildAt(16).findViewById(R.id.showyear)).getText().toString());
        assertEquals("余额：300.0", ((TextView) list.getChildAt(16).findViewById(R.id.tvyue)).getText().toString());
    }

    @Test
    public void aPackagePaidWithWeChatOpensTheService() throws Exception {
        // WeChat is another app, so it can only start WXPayEntryActivity if the manifest exports
        // it.
        assertTrue(app.getPackageManager().getActivityInfo(new ComponentName(app, WXPayEntryActivity.class), 0).exported);
        // This account has not opened the service, so btn_open leads to OpenServiceActivity.
        AccountActivity account = openAccount("13800000002");
        account.findViewById(R.id.btn_open).performClick();
        OpenServiceActivity open = next(OpenServiceActivity.class);
        RecyclerView packages = open.findViewById(R.id.rv);
        // The adapter is null until the packages load, hence the null check in the condition.
        waitFor(() -> packages.getAdapter() != null && packages.getAdapter().getItemCount() == 3);
        // RecyclerView creates no child views until it is measured and laid out.
        packages.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        packages.layout(0, 0, 720, 2000);
        // The second package; the order below shows pricePackageId 2 and amount 300, the 每季300.0
        // price in the not-opened text.
        packages.getChildAt(1).performClick();

        // The Alipay choice and, without WeChat installed, the WeChat choice each end in a toast
        // and start no activity.
        pay(open, "支付宝支付");
        assertEquals("暂未接入支付宝支付", ShadowToast.getTextOfLatestToast());
        pay(open, "微信支付");
        assertEquals("请安装最新版微信!", ShadowToast.getTextOfLatestToast());

        installWeChat();
        pay(open, "微信支付");
        waitFor(() -> server.lastOrder() != null);
        JSONObject order = server.lastOrder();
        assertEquals(2, order.getJSONObject("package").getIntValue("pricePackageId"));
        assertEquals(300f, order.getFloatValue("amount"), 0);
        // The order is still unpaid when the pay request goes out to WeChat.
        assertFalse(order.getBooleanValue("paid"));
        Intent toWeChat = shadowOf(app).getNextStartedActivity();
        assertEquals("com.tencent.mm", toWeChat.getComponent().getPackageName());
        PayReq sent = new PayReq();
        // fromBundle reads back the fields the app put in the intent's extras.
        sent.fromBundle(toWeChat.getExtras());
        assertEquals(order.getString("prepayId"), sent.prepayId);
        assertEquals("Sign=WXPay", sent.packageValue);

        // The server records the order as paid before WeChat's answer arrives, as it would after a
        // real payment.
        server.markPaid(order.getString("prepayId"));
        weChatAnswersPaid(order.getString("prepayId"));
        assertTrue(open.isFinishing());
        // The account screen updates itself: a balance of 50.0 matches the quarterly package's
        // gift of 50 coins, and the validity runs three months from today.
        waitFor(() -> account.findViewById(R.id.linopen).getVisibility() == View.VISIBLE);
        assertEquals("50.0", text(account, R.id.tvmoney));
        assertEquals("账号有效期至 " + LocalDate.now().plusMonths(3), text(account, R.id.tvyouxiaoqi));
    }

    @Test
    public void aTypedTopUpAmountIsTheAmountOrdered() throws Exception {
        // Installed first, so paying with WeChat goes on to place an order.
        installWeChat();
        AccountActivity account = openAccount("13800000001");
        waitFor(() -> text(account, R.id.tvmoney).length() > 0);
        account.findViewById(R.id.btnxufei).performClick();
        RechargeActivity recharge = next(RechargeActivity.class);
        // The recharge screen shows the balance of 520.0 that the account screen showed.
        assertEquals("520.0 金币", text(recharge, R.id.tvavailableAsset));
        RecyclerView amounts = recharge.findViewById(R.id.rv);
        amounts.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        amounts.layout(0, 0, 720, 2000);
        amounts.getChildAt(1).performClick();
        assertEquals("200元", text(recharge, R.id.text));
        // The sixth child of the amount list is the field for any other amount.
        EditText other = (EditText) amounts.getChildAt(5);
        other.setText("88.5");
        pay(recharge, "微信支付");
        waitFor(() -> server.lastOrder() != null);
        // The typed 88.5 is what gets ordered, not the 200 picked before it.
        assertEquals(88.5f, server.lastOrder().getFloatValue("amount"), 0);
        assertEquals("2", server.lastOrder().getString("type"));

        // An empty amount is refused with a toast; waitFor is used because the toast is not read
        // straight after the click.
        other.setText("");
        pay(recharge, "微信支付");
        waitFor(() -> "充值金额必须大于0".equals(ShadowToast.getTextOfLatestToast()));
    }
}
