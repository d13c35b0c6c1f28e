// Stand-in for Android-PickerView's TimePickerView (not served by the registry), written from the
// app's calls. show(v) opens a dialog with the framework's DatePicker (when year, month or day is
// chosen), TimePicker (hours or minutes) and a seconds NumberPicker, as the type flags say. Parts
// that the flags leave out keep the value of the time shown first. OK calls onTimeSelect(date, v)
// with the chosen time, kept within the range; the next show() starts from it.
package com.bigkoo.pickerview.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TimePicker;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class TimePickerView {

    private final Context context;
    private final OnTimeSelectListener listener;
    private final boolean[] type;
    private final Calendar startDate;
    private final Calendar endDate;
    private final String titleText;
    private final Calendar selected = Calendar.getInstance();

    public TimePickerView(Context context, OnTimeSelectListener listener, boolean[] type,
                          Calendar date, Calendar startDate, Calendar endDate, String titleText) {
        this.context = context;
        this.listener = listener;
        this.type = type;
        this.startDate = startDate;
        this.endDate = endDate;
        this.titleText = titleText;
        if (date != null) {
            selected.setTimeInMillis(date.getTimeInMillis());
        }
    }

    private boolean shows(int part) {
        return type != null && part < type.length && type[part];
    }

    /** Shows the picker; the callback gets v back. */
    @SuppressWarnings("deprecation")
    public void show(final View v) {
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);

        final DatePicker datePicker;
        // One DatePicker shows year, month and day together whenever any of the three is flagged,
        // unlike the library, which shows a wheel only for each flagged part; the parts left
        // unflagged are shown but not stored on OK.
        if (shows(0) || shows(1) || shows(2)) {
            datePicker = new DatePicker(context);
            if (startDate != null) {
                datePicker.setMinDate(startDate.getTimeInMillis());
            }
            if (endDate != null) {
                datePicker.setMaxDate(endDate.getTimeInMillis());
            }
            datePicker.updateDate(selected.get(Calendar.YEAR), selected.get(Calendar.MONTH),
                    selected.get(Calendar.DAY_OF_MONTH));
            content.addView(datePicker);
        } else {
            datePicker = null;
        }

        final TimePicker timePicker;
        if (shows(3) || shows(4)) {
            timePicker = new TimePicker(context);
            timePicker.setIs24HourView(true);
            timePicker.setCurrentHour(selected.get(Calendar.HOUR_OF_DAY));
            timePicker.setCurrentMinute(selected.get(Calendar.MINUTE));
            content.addView(timePicker);
        } else {
            timePicker = null;
        }

        final NumberPicker secondPicker;
        if (shows(5)) {
            secondPicker = new NumberPicker(context);
            secondPicker.setMinValue(0);
            secondPicker.setMaxValue(59);
            secondPicker.setValue(selected.get(Calendar.SECOND));
            content.addView(secondPicker);
        } else {
            secondPicker = null;
        }

        // A plain AlertDialog with the framework pickers stands in for the library's wheel picker,
        // and the title is the only styling it applies.
        new AlertDialog.Builder(context)
                .setTitle(titleText)
                .setView(content)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (datePicker != null) {
                            if (shows(0)) {
                                selected.set(Calendar.YEAR, datePicker.getYear());
                            }
                            if (shows(1)) {
                                selected.set(Calendar.MONTH, datePicker.getMonth());
                            }
                            if (shows(2)) {
                                selected.set(Calendar.DAY_OF_MONTH, datePicker.getDayOfMonth());
                            }
                        }
                        if (timePicker != null) {
                            if (shows(3)) {
                                selected.set(Calendar.HOUR_OF_DAY, timePicker.getCurrentHour());
                            }
                            if (shows(4)) {
                                selected.set(Calendar.MINUTE, timePicker.getCurrentMinute());
                            }
                        }
                        if (secondPicker != null) {
                            selected.set(Calendar.SECOND, secondPicker.getValue());
                        }
                        if (startDate != null && selected.before(startDate)) {
                            selected.setTimeInMillis(startDate.getTimeInMillis());
                        }
                        if (endDate != null && selected.after(endDate)) {
                            selected.setTimeInMillis(endDate.getTimeInMillis());
                        }
                        if (listener != null) {
                            listener.onTimeSelect(selected.getTime(), v);
                        }
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
