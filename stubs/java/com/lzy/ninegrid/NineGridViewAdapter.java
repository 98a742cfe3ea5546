// Stand-in for NineGridView's adapter (with the app's long-click addition): holds the images of a
// grid and receives taps and long presses on its cells.
package com.lzy.ninegrid;

import android.content.Context;

import java.util.List;

public class NineGridViewAdapter {
    private final List<ImageInfo> imageInfo;

    public NineGridViewAdapter(Context context, List<ImageInfo> imageInfo) {
        this.imageInfo = imageInfo;
    }

    public List<ImageInfo> getImageInfo() {
        return imageInfo;
    }

    /** A tap on the cell of image index. */
    protected void onImageItemClick(Context context, NineGridView nineGridView, int index, List<ImageInfo> imageInfo) {
    }

    /** A long press on the cell of image index. */
    protected void onImageItemLongClick(Context context, NineGridView nineGridView, int index, List<ImageInfo> imageInfo) {
    }
}
