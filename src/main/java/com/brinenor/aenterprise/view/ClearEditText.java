package com.brinenor.aenterprise.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * The text field of the forms (names, id numbers, passwords); callers use it as a plain EditText.
 */
public class ClearEditText extends EditText {

    /**
     * Only the code and layout constructors exist; a default style can't be passed.
     */
    public ClearEditText(Context context) {
        super(context);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
