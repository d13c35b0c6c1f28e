/*
 * A dialog showing a message from R.layout.load_progress_dialog, which outside touches do not
 * close.
 */
package com.brinenor.aenterprise.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.brinenor.aenterprise.R;

/**
 * The waiting dialog that screens show during a request: a spinner and a message.
 */
public class LoadProgressDialog extends Dialog {

    private String msg;

    public LoadProgressDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.load_progress_dialog);
        setCanceledOnTouchOutside(false);
        setTvmsg(msg);
    }

    /**
     * Callable before or after show: the text is always stored, findViewById finds no tv_msg until
     * onCreate has set the layout, and onCreate then applies the stored text.
     */
    public void setTvmsg(String msg) {
        this.msg = msg;
        TextView tvMsg = findViewById(R.id.tv_msg);
        if (tvMsg != null) {
            tvMsg.setText(msg);
        }
    }
}
