package com.mivorio.dev716924.app813868;

import android.app.Activity;

import adnetwork.AdNetwork;

/**
 * The app's interstitial, on the ad network: the pending action runs when the ad closes or fails,
 * or at once when no ad is ready to show.
 */
public final class InterstitialHelper extends InterstitialHelperBase implements AdNetwork.Listener {

    private final Activity activity;
    private final AdNetwork.Interstitial interstitial = new AdNetwork.Interstitial(this);

    public InterstitialHelper(Activity activity) {
        this.activity = activity;
    }

    @Override
    protected int getActionTiming() {
        return ActionTiming.ON_CLOSE_OR_FAILURE;
    }

    /** Shows the ad when one is loaded and ready; otherwise starts loading one and shows nothing. */
    @Override
    protected boolean canShow() {
        if (isLoaded() && isReady()) {
            return showAd(activity);
        }
        loadAd();
        return false;
    }

    @Override
    protected boolean isLoaded() {
        return interstitial.isLoaded();
    }

    @Override
    protected boolean isReady() {
        return !activity.isFinishing();
    }

    @Override
    protected void loadAd() {
        interstitial.load();
    }

    @Override
    protected boolean showAd(Activity activity) {
        return interstitial.show(activity);
    }

    @Override
    public void onShown() {
        onAdShown();
    }

    @Override
    public void onClosed() {
        onAdClosed();
    }

    @Override
    public void onFailed() {
        onAdFailed();
    }
}
