package com.brinenor.aenterprise.ui.evidencedetail;

import android.app.Activity;

/**
 * Placeholder (owned by [G]): shows a forensic's evidence letter.
 */
public class RegDelegateAuthLetterActivity extends Activity {
}
