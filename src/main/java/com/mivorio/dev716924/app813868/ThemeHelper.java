package com.mivorio.dev716924.app813868;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

public final class ThemeHelper {

    /** The theme the manifest gives the activity, or the application's when it gives none. */
    public static int resolveTheme(Context context) {
        try {
            return context.getPackageManager()
                    .getActivityInfo(((Activity) context).getComponentName(), 0)
                    .getThemeResource();
        } catch (PackageManager.NameNotFoundException e) {
            return context.getApplicationInfo().theme;
        }
    }
}
