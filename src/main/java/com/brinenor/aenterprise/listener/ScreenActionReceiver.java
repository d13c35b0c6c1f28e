/*
 * Registers itself for the screen-off broadcast on demand and forwards each one to a listener that
 * can be set or replaced at any time. The registered flag makes repeated register or unregister
 * calls do nothing, so the receiver is never registered twice and is never unregistered while not
 * registered, which the platform would reject.
 */
package com.brinenor.aenterprise.listener;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/** Tells its listener when the screen goes off, for as long as it is registered. */
public class ScreenActionReceiver extends BroadcastReceiver {

    private static final String TAG = "ScreenActionReceiver";
    private BRInteraction listener;
    /**
     * Records only whether the receiver is registered, not with which context, so unregistering
     * must use the same context.
     */
    private boolean registered;

    public void setBRInteractionListener(BRInteraction listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // With no listener set, the broadcast is dropped.
        if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction()) && listener != null) {
            listener.setFilename(TAG, "ACTION_SCREEN_OFF");
        }
    }

    public void registerScreenActionReceiver(Context context) {
        if (!registered) {
            registered = true;
            context.registerReceiver(this, new IntentFilter(Intent.ACTION_SCREEN_OFF));
        }
    }

    public void unRegisterScreenActionReceiver(Context context) {
        if (registered) {
            registered = false;
            context.unregisterReceiver(this);
        }
    }
}
