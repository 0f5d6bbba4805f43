package com.mivorio.dev716924.app813868;

import com.bumptech.glide.f_2;
import com.bumptech.glide.load.DecodeFormat;

public class GlideConfiguration implements com.bumptech.glide.d.a {
    @Override
    public final void a(f_2 builder) {
        // Prefer ARGB_8888 decoding: 4 bytes per pixel, with full color and alpha.
        builder.g = DecodeFormat.PREFER_ARGB_8888;
    }
}
