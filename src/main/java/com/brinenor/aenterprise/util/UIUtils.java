package com.brinenor.aenterprise.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

import com.brinenor.aenterprise.ui.userinformation.AccountActivity;

import java.io.IOException;

public class UIUtils {

    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void showMsgDialog(Activity activity, String msg, String title) {
        // A null button listener just closes the dialog.
        new AlertDialog.Builder(activity).setTitle(title).setMessage(msg).setPositiveButton("确定", null).show();
    }

    /**
     * The account has no valid service (assetStatus "0" not opened, "2" expired): a manager may go
     * on to the account screen to open it, others are told to ask their manager.
     */
    public static void showAccountInfo(final Activity activity, String isManager, String dhlyStatus, String assetStatus) {
        // Any status but "2" reads as not opened.
        String msg = "2".equals(assetStatus) ? "您的账号服务已到期" : "您的账号还未开通服务";
        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle("提示");
        // Only "1" is a manager; null or any other value gets the ask-your-manager text.
        if ("1".equals(isManager)) {
            builder.setMessage(msg + "，是否前往开通？").setNegativeButton("取消", null)
                    .setPositiveButton("去开通", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            activity.startActivity(new Intent(activity, AccountActivity.class));
                        }
                    });
        } else {
            builder.setMessage(msg + "，请联系管理员开通。").setPositiveButton("确定", null);
        }
        builder.show();
    }

    /** A request that failed on its way: the network's fault, or what the error says. */
    public static void showErrorToast(Context context, Throwable throwable) {
        // IOException (no network, timeout) gets the fixed text. Other errors show their own
        // message, which may be null.
        showToast(context, throwable instanceof IOException ? "网络连接失败" : throwable.getMessage());
    }

    public interface CallYesOnclickListener {
        void clickYesButton();
    }

    /** The storage is full: the capture can't go on, 确定 leaves the screen. */
    public static void showSDCardAvailSizDialog(final Context context, String msg) {
        // Not cancelable, so back and outside taps can't close it. 确定 finishes the screen only
        // when the context is an Activity.
        new AlertDialog.Builder(context).setTitle("提示").setMessage(msg).setCancelable(false)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (context instanceof Activity) {
                            ((Activity) context).finish();
                        }
                    }
                }).show();
    }

    /** A warning; 确定 tells the listener, if one is given. */
    public static void showLocalErrorDialog(Context context, String msg, final CallYesOnclickListener listener) {
        new AlertDialog.Builder(context).setTitle("提示").setMessage(msg)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Without a listener 确定 only closes the dialog.
                        if (listener != null) {
                            listener.clickYesButton();
                        }
                    }
                }).show();
    }
}
