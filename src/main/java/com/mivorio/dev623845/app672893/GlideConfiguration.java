package com.mivorio.dev623845.app672893;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;

/**
 * Define an options for the glide Modules
 */
public class GlideConfiguration implements com.bumptech.glide.d.a {

    /**
     * Hands DecodeFormat.PREFER_ARGB_8888 to the builder, preferring full 32-bit colour.
     */
    @Override
    public void a(GlideBuilder builder) {
        builder.g = DecodeFormat.PREFER_ARGB_8888;
    }
}
