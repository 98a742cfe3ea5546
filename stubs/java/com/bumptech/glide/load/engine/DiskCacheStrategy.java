// Stand-in for Glide 4's DiskCacheStrategy: the strategy names the code passes (no disk cache is
// kept by the stand-in).
package com.bumptech.glide.load.engine;

public final class DiskCacheStrategy {

    public static final DiskCacheStrategy NONE = new DiskCacheStrategy();

    private DiskCacheStrategy() {
    }
}
