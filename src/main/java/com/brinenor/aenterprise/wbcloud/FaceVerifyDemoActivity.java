package com.brinenor.aenterprise.wbcloud;

import android.app.Activity;

/** The Tencent face check screen; a later issue completes it. */
public class FaceVerifyDemoActivity extends Activity {
}
