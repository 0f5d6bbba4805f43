package com.mivorio.dev716924.app813868;

import android.app.Activity;
import android.widget.LinearLayout;

import adnetwork.AdNetwork;

/** Fills the screens' banner areas and keeps the interstitial round in progress. */
public final class AdLoader {

    /** The interstitial of the round in progress, or null between rounds. */
    static InterstitialHelperBase interstitial;

    public static void load(MivorioActivity activity, LinearLayout layout) {
        showBanner(activity, layout, AdConfig.Placement.CONTENT);
    }

    /** Puts a banner in the banner area when the screen's ad policy allows, else leaves it empty. */
    public static void showBanner(MivorioActivity activity, LinearLayout layout, AdConfig.Placement placement) {
        if (activity.shouldShowAds()) {
            layout.addView(new AdNetwork.Banner(activity, placement.name()));
        }
    }

    /** The interstitial of the round in progress; the first call of a round opens it. */
    static InterstitialHelperBase interstitial(Activity activity) {
        if (interstitial == null) {
            interstitial = new InterstitialHelper(activity);
        }
        return interstitial;
    }

    /** Closes the round. The next navigation opens a new one: nothing here starts it. */
    public static void onInterstitialDone() {
        interstitial = null;
    }
}
