/*
 * Reports whether the device configuration disables the wallpaper service.
 */
package com.mivorio.dev716924.app813868;

public final class DeviceCompat {

    public static boolean disablesWallpaper() {
        return DeviceCapabilities.isWallpaperBlocked();
    }
}
