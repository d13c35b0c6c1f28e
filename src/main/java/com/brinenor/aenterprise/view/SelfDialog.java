package com.brinenor.aenterprise.view;

import android.content.Context;

/**
 * The app's message dialog: a title, a message and two buttons, as ConcealDialog has them.
 */
public class SelfDialog extends ConcealDialog {

    /**
     * Same layout, setters and listeners as ConcealDialog; nothing is overridden.
     */
    public SelfDialog(Context context) {
        super(context);
    }
}
