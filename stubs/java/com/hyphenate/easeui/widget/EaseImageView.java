// Stand-in for the EaseUI kit's EaseImageView: the kit's avatar image view, here a plain ImageView that crops
// its picture to fill.
package com.hyphenate.easeui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class EaseImageView extends ImageView {
    public EaseImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only draws a rectangle, while the kit's view can round or circle it.
        setScaleType(ScaleType.CENTER_CROP);
    }
}
