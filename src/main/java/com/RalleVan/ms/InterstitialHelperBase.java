/*
 * Base for interstitial ad helpers: subclasses report readiness, state and close status and try to
 * show the ad, while this class times a caller's follow-up action. showThen stores the action and
 * runs it according to getState: before showing, right after, after close, or after close or
 * failure. A failed show runs it at once. Each finishing path also tells AdLoader the interstitial
 * is done.
 */
package com.RalleVan.ms;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class InterstitialHelperBase {

    protected abstract boolean canShowFor(Activity activity);

    public String getAdKey() {
        return "developer_forgot_about_this_one";
    }

    static AudioItem currentAudio;
    private Runnable pendingAction;
    boolean enabled = true;
    static boolean audioPending;

    /**
     * Runs and clears the action, so it runs at most once even when several hooks reach this
     * point.
     */
    private void runPendingAction() {
        if (pendingAction != null) {
            pendingAction.run();
            pendingAction = null;
        }
    }

    public final boolean showThen(Runnable action) {
        pendingAction = action;
        boolean shown;
        // BEFORE_SHOW runs the action before tryShow; the later runPendingAction then finds it
        // cleared.
        if (getState() == ActionTiming.BEFORE_SHOW) {
            runPendingAction();
            AdLoader.onInterstitialDone();
        }
        shown = tryShow();
        // A failed show runs the action immediately so it is not lost; for the close timings a
        // shown ad leaves it for onAdClosed or onAdFailed.
        if (!shown || getState() == ActionTiming.AFTER_SHOW) {
            runPendingAction();
            AdLoader.onInterstitialDone();
        }
        return shown;
    }


    public static class AudioServiceReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null || !"".equals(intent.getAction())) {
                return;
            }
            String stateStr = intent.getStringExtra("");
            AudioPlayer.PlaybackState state = AudioPlayer.PlaybackState.valueOf(stateStr);
            switch (state) {
                case Paused:
                    // Captures the current audio item from a pause broadcast only while
                    // audioPending is set, then clears the flag.
                    if (audioPending) {
                        currentAudio = intent.getParcelableExtra("");
                        audioPending = false;
                    }
                    break;
            }
        }
    }


    protected abstract boolean isLoaded();

    protected abstract int getState();

    protected abstract boolean isClosed();

    protected abstract boolean tryShow();

    protected abstract void reset();

    protected final void onAdClosed() {
        // Only the two close timings run the action here; AdLoader is told the ad is done in every
        // case.
        if (getState() == ActionTiming.AFTER_CLOSE || getState() == ActionTiming.AFTER_CLOSE_OR_FAILURE) {
            runPendingAction();
        }
        AdLoader.onInterstitialDone();
    }

    protected final void onAdFailed() {
        // Only the close-or-failure timing runs the action when the ad fails; other timings drop
        // it.
        if (getState() == ActionTiming.AFTER_CLOSE_OR_FAILURE) {
            runPendingAction();
        }
        AdLoader.onInterstitialDone();
    }

    static AudioServiceReceiver audioReceiver;
    static android.support.v4.content.LocalBroadcastManager broadcastManager;
    static Context appContext;

}
