package com.brinenor.aenterprise.listener;

/** Told by ScreenActionReceiver of a screen action: action is "ACTION_SCREEN_OFF" when the screen goes off. */
public interface BRInteraction {

    /**
     * tag is always "ScreenActionReceiver"; screen-off is the only action sent.
     */
    void setFilename(String tag, String action);
}
