package com.mivorio.dev716924.app813868;

import android.app.Activity;

/** Decides from a screen's ad setting whether the screen shows ads: "none" means it shows none. */
public class AdPolicy {

    public boolean shouldShow(Activity activity, String setting) {
        return check(activity, setting);
    }

    public boolean check(Activity activity, String setting) {
        return !"none".equals(setting);
    }
}
