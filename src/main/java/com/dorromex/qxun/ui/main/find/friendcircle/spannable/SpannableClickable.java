/*
 * Subclasses supply onClick. updateDrawState replaces ClickableSpan's default look, painting every
 * span in the fixed LINK_COLOR with the underline turned off.
 */
package com.dorromex.qxun.ui.main.find.friendcircle.spannable;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * A clickable span drawn as a link without underline.
 */
public abstract class SpannableClickable extends ClickableSpan {

    private static final int LINK_COLOR = 0xFF576B95;

    @Override
    public abstract void onClick(View widget);

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(LINK_COLOR);
        ds.setUnderlineText(false);
    }
}
