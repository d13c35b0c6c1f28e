package com.brinenor.aenterprise.listener;

/**
 * Asks a screen that lists matters to reload; type says which list (0: the home tab).
 */
public interface CallrefreshInterface {

    /**
     * refresh says whether to reload; type picks the list, 0 the home tab.
     */
    void callrefresh(boolean refresh, int type);
}
