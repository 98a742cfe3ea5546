/*
 * Fits TabLayout tabs to their text and converts between dp and pixels using the system display
 * density. showTabTextAdapteIndicator waits for the first layout pass, reads the tab strip through
 * reflection, and sets equal left and right margins on every tab view. It uses dip2px and px2dip
 * to add spacing per character and to trim a small offset.
 */
package com.dorromex.qxun.util;

import android.content.res.Resources;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.lang.reflect.Field;

public class ViewUtils {

    /**
     *
     * 隐藏TabLayout的文字与Indicator长度保持一致的问题
     *
     */
    public static void showTabTextAdapteIndicator(final TabLayout tab) {
        tab.getViewTreeObserver().addOnGlobalLayoutListener(

    new ViewTreeObserver.OnGlobalLayoutListener()

    {
        @Override
        public void onGlobalLayout () {
            // Removing the listener at once makes the margin change run on the first layout only,
            // not on every later pass.
            tab.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            Class<?> tablayout = tab.getClass();
            Field tabStrip = null;
            try {
                // Reflection reaches the private LinearLayout that holds the tab views;
                // getDeclaredField looks only at the tab's exact runtime class.
                tabStrip = tablayout.getDeclaredField("mTabStrip");
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            }

            tabStrip.setAccessible(true);
            LinearLayout linearLayout = null;
            try {
                linearLayout = (LinearLayout) tabStrip.get(tab);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
            int tabCount = linearLayout.getChildCount();
            int maxTextSize = 0;
            int maxTextLength = 0;

            // Maximum text size and length accumulate across the loop, so each tab's margin uses
            // the largest values seen from the first tab up to this one.
            for (int i = 0; i < tabCount; i++) {
                View child = linearLayout.getChildAt(i);
                child.setPadding(0, 0, 0, 0);
                if (child instanceof ViewGroup) {
                    ViewGroup childG = (ViewGroup) child;
                    for (int j = 0; j < childG.getChildCount(); j++) {
                        if (childG.getChildAt(j) instanceof TextView) {
                            TextView tabText = (TextView) childG.getChildAt(j);

                            int textLength = tabText.getText().length();
                            if ((int) tabText.getTextSize() > maxTextSize) {
                                maxTextSize = (int) tabText.getTextSize();
                            }

                            if (textLength > maxTextLength) {
                                maxTextLength = textLength;
                            }
                        }
                    }
                }

                // Margin is half of the space left in the tab's share of the width after the text,
                // minus a small offset. Example: width 1080, 4 tabs, 42 px text size, 4
                // characters, density 3 gives 1080/4 = 270; dip2px(2) = 6.5, so (42 + 6.5) * 4 =
                // 194; (270 - 194) / 2 = 38; px2dip(2) = 1; margin 37.
                int leftMargin = (int) ((tab.getWidth() / tabCount - (maxTextSize + ViewUtils.dip2px(2)) * maxTextLength) / 2 - ViewUtils.px2dip(2));
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0,
                        ViewGroup.LayoutParams.MATCH_PARENT, 1);
                layoutParams.leftMargin = leftMargin;
                layoutParams.rightMargin = leftMargin;
                child.setLayoutParams(layoutParams);
                child.invalidate();
            }
        }
    }
    );
    }

    /**
     * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
     */
    public static int px2dip(int pxValue) {
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest dp, e.g. 2 px at density 3 gives
        // 0.67 + 0.5 = 1.
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * 根据手机分辨率从 dp 的单位 转成为 px(像素)
     *
     * @param dpValue
     * @return
     */
    public static float dip2px(float dpValue) {
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        // The result stays a float, so the added 0.5 is not truncated away; at density 3, 2 dp
        // gives 6.5.
        return dpValue * scale + 0.5f;
    }
}
