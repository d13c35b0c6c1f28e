// Stand-in for Android-PickerView's OnOptionsSelectListener (not served by the registry), written
// from the app's calls.
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface OnOptionsSelectListener {
    /** The chosen indexes of the three option levels (this stand-in has one level: 2 and 3 are 0). */
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
