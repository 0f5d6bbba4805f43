package com.mivorio.dev716924.app813868;

import android.content.res.Resources;

public final class DeviceCapabilities {

    /**
     * Whether this device lets no app change the wallpaper: its framework configuration turns the
     * wallpaper service off.
     */
    public static boolean isWallpaperBlocked() {
        Resources system = Resources.getSystem();
        int id = system.getIdentifier("config_enableWallpaperService", "bool", "android");
        return id != 0 && !system.getBoolean(id);
    }
}
