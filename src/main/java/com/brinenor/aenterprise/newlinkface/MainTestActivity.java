package com.brinenor.aenterprise.newlinkface;

import android.app.Activity;

/** The LinkFace liveness check screen; a later issue completes it. */
public class MainTestActivity extends Activity {
}
