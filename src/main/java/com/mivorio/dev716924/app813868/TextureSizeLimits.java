package com.mivorio.dev716924.app813868;

/**
 * The largest bitmap a hardware canvas can draw, as MaxTextureSizeLinearLayout records it on its
 * first draw. 0 means not known yet.
 */
public final class TextureSizeLimits {
    public static volatile int maxWidth;
    public static volatile int maxHeight;
}
