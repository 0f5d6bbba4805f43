/*
 * Base for interstitial ad helpers. showInterstitial stores a caller action and runs it at most
 * once, at a moment set by the subclass's getActionTiming: before showing, on showing, on close,
 * or on close or failure; when canShow reports false the action runs at once. Each path that runs
 * the action, and every close or failure, also calls AdLoader.onInterstitialDone. A static
 * broadcast receiver separately keeps the audio item sent with a Paused playback state while
 * awaitingAudioItem is set.
 */
package com.mivorio.dev716924.app813868;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class InterstitialHelperBase {
    /**
     * Converts the state name in the intent extra into an AudioPlayer.PlaybackState; only Paused
     * acts, copying the parcelable audio item into lastAudioItem while awaitingAudioItem is set,
     * then clearing the flag so only the first such item is kept.
     */
    public static class AudioServiceReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String action = intent.getAction();

                if ("".equals(action)) {
                    String result = intent.getStringExtra("");
                    switch (AudioPlayer.PlaybackState.valueOf(result)) {
                        case Playing:
                            break;
                        case Preparing:
                            // do nothing
                            break;
                        case Paused:
                            // keep the paused audio item while one is awaited
                            if (awaitingAudioItem) {
                                InterstitialHelperBase.lastAudioItem = intent.getParcelableExtra("");
                                awaitingAudioItem = false;
                            }
                            break;
                        case Stopped:
                            break;
                        default:
                            break;
                    }
                }
            }
        }
    }

    boolean enabled = true;
    private Runnable pendingAction;
    static boolean awaitingAudioItem;
    static AudioItem lastAudioItem;
    static AudioServiceReceiver audioReceiver;
    static Context appContext;

    /**
     * With BEFORE_SHOW the action runs before canShow is asked; with ON_SHOW it runs only if
     * canShow is true. For the close-based timings a true result leaves the action pending for
     * onAdClosed or onAdFailed. Returns the result of canShow.
     */
    public final boolean showInterstitial(Runnable action) {
        pendingAction = action;

        if (getActionTiming() == ActionTiming.BEFORE_SHOW) {
            runPendingAction();
            AdLoader.onInterstitialDone();
        }

        boolean displayed = canShow();
        if (displayed) {
            if (getActionTiming() == ActionTiming.ON_SHOW) {
                runPendingAction();
                AdLoader.onInterstitialDone();
            }
        } else {
            runPendingAction();
            AdLoader.onInterstitialDone();
        }

        return displayed;
    }

    protected abstract int getActionTiming();

    protected abstract boolean canShow();

    protected abstract boolean isLoaded();

    protected abstract boolean isReady();

    protected abstract void loadAd();

    protected abstract boolean showAd(Activity activity);

    protected void onAdShown() {

    }

    protected final void onAdClosed() {
        // Both close-based timings run the pending action here; AdLoader is told the interstitial
        // is done for any timing.
        if (getActionTiming() == ActionTiming.ON_CLOSE || getActionTiming() == ActionTiming.ON_CLOSE_OR_FAILURE) {
            runPendingAction();
        }
        AdLoader.onInterstitialDone();
    }

    protected final void onAdFailed() {
        // A failure runs the action only for ON_CLOSE_OR_FAILURE; with ON_CLOSE it stays pending.
        if (getActionTiming() == ActionTiming.ON_CLOSE_OR_FAILURE) {
            runPendingAction();
        }
        AdLoader.onInterstitialDone();
    }

    private void runPendingAction() {
        if (pendingAction != null) {
            // pendingAction is nulled after it runs, so any later callback finds nothing to run.
            pendingAction.run();
            pendingAction = null;
        }
    }
}
