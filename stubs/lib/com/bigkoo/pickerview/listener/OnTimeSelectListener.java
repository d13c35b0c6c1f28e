// Stand-in for Android-PickerView's OnTimeSelectListener (not served by the registry), written from
// the app's calls.
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {
    /** The chosen time; v is the view given to TimePickerView.show(View). */
    void onTimeSelect(Date date, View v);
}
