package com.mivorio.dev716924.app813868;

import android.app.Activity;
import android.content.Intent;

public final class ActivityNavigator {

    /** Starts the intent through the app's interstitial, at the timing that the interstitial names. */
    public static void navigate(final Activity activity, final Intent intent) {
        AdLoader.interstitial(activity).showInterstitial(new Runnable() {
            @Override
            public void run() {
                activity.startActivity(intent);
            }
        });
    }
}
