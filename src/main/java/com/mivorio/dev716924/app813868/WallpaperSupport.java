package com.mivorio.dev716924.app813868;

import android.app.Activity;
import android.os.Build;
import android.os.Environment;
import android.widget.Toast;

/** What the platform offers for handing a photo to the system's "Set as" chooser or wallpaper picker. */
public final class WallpaperSupport {

    /**
     * The Set-as chooser is handed a copy of the photo in the public Pictures folder, so it needs
     * external storage that is mounted.
     */
    public static boolean supportsSetAsChooser() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static boolean isSupported() {
        return supportsSetAsChooser();
    }

    /**
     * Before API 5 there is no WallpaperManager for the app to write to: only the system's own
     * wallpaper picker can set the photo.
     */
    public static boolean hasFallbackPicker() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.ECLAIR;
    }

    public static boolean isChooserNeeded() {
        return hasFallbackPicker();
    }

    /** Tells the user how to reach the system's wallpaper picker and find the saved photo there. */
    public static void openFallbackPicker(Activity activity) {
        Toast.makeText(activity, R.string.set_as_help, Toast.LENGTH_LONG).show();
    }

    public static void showChooserHelp(Activity activity) {
        openFallbackPicker(activity);
    }
}
