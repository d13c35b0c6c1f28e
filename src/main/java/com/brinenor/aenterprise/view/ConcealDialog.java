/*
 * A two-button dialog: the setters store the title, message, button texts and listeners, and
 * onCreate copies them into R.layout.conceal_dialog. onCreate runs on the first show, so the texts
 * must be set before show(); later setters change the fields but not the views. The listeners are
 * read at click time, and neither button dismisses the dialog, so a listener has to call dismiss()
 * itself.
 */
package com.brinenor.aenterprise.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.brinenor.aenterprise.R;

/**
 * The consent dialog: a title, a message and two buttons whose texts and actions the caller sets.
 */
public class ConcealDialog extends Dialog {

    private String titleStr;
    private String messageStr;
    private String yesStr;
    private String noStr;
    private onYesOnclickListener yesOnclickListener;
    private onNoOnclickListener noOnclickListener;

    public ConcealDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.conceal_dialog);
        // A touch outside does not close the dialog; the back key still cancels it.
        setCanceledOnTouchOutside(false);
        ((TextView) findViewById(R.id.title)).setText(titleStr);
        ((TextView) findViewById(R.id.message)).setText(messageStr);
        Button yes = findViewById(R.id.yes);
        Button no = findViewById(R.id.no);
        yes.setText(yesStr);
        no.setText(noStr);
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, the button does nothing.
                if (yesOnclickListener != null) {
                    yesOnclickListener.onYesClick();
                }
            }
        });
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (noOnclickListener != null) {
                    noOnclickListener.onNoClick();
                }
            }
        });
    }

    /**
     * Callers passing a String get this overload rather than Dialog.setTitle(CharSequence), so the
     * text goes to R.id.title, not to the window title.
     */
    public void setTitle(String title) {
        titleStr = title;
    }

    public void setMessage(String message) {
        messageStr = message;
    }

    public void setYesOnclickListener(String text, onYesOnclickListener listener) {
        yesStr = text;
        yesOnclickListener = listener;
    }

    public void setNoOnclickListener(String text, onNoOnclickListener listener) {
        noStr = text;
        noOnclickListener = listener;
    }

    public interface onYesOnclickListener {
        void onYesClick();
    }

    public interface onNoOnclickListener {
        void onNoClick();
    }
}
