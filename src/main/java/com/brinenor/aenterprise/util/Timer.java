/*
 * Posts a repeating Runnable on a main-looper Handler; it formats the time elapsed since a start
 * that the caller gives and reposts itself every second until stopTimer removes it.
 */
package com.brinenor.aenterprise.util;

import android.os.Handler;
import android.os.Looper;

/**
 * A recording's clock: tells the time elapsed since its start, "HH:mm:ss", each second on the
 * main thread.
 */
public class Timer {

    public interface CallTimerTimeInteraction {
        void callBackTime(String hhmmss);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private CallTimerTimeInteraction callBack;
    private long start;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // Elapsed time is read from the clock rather than counted in ticks, so delays do not
            // add up; 3725 s shows as 01:02:05.
            long seconds = (System.currentTimeMillis() - start) / 1000;
            if (callBack != null) {
                callBack.callBackTime(String.format("%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60));
            }
            handler.postDelayed(this, 1000);
        }
    };

    public void setTimerBack(CallTimerTimeInteraction callBack) {
        this.callBack = callBack;
    }

    public void startTimer(long startMillis) {
        start = startMillis;
        // Removing a pending tick first keeps a restart from running two chains, and the first
        // tick arrives one second later.
        handler.removeCallbacks(tick);
        handler.postDelayed(tick, 1000);
    }

    public void stopTimer() {
        handler.removeCallbacks(tick);
    }
}
