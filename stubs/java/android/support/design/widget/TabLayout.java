// Stand-in for the design library's TabLayout: a row of tabs that share the width equally, built
// from a ViewPager's adapter (one tab per page, titled by getPageTitle) and kept in step with it:
// tapping a tab selects the page, selecting a page marks its tab (selected state, dark text and an
// indicator bar under it). The row is the LinearLayout in field mTabStrip; each tab is a
// LinearLayout holding a TextView.
package android.support.design.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TabLayout extends HorizontalScrollView {
    /**
     * These colours are fixed and no tab attributes are read from attrs, whereas the design
     * library's TabLayout takes them from attributes such as tabSelectedTextColor and
     * tabIndicatorColor.
     */
    private static final int SELECTED_COLOR = Color.rgb(0x21, 0x21, 0x21);
    private static final int NORMAL_COLOR = Color.rgb(0x88, 0x88, 0x88);
    private static final int INDICATOR_COLOR = Color.rgb(0x19, 0xBE, 0x61);

    private final LinearLayout mTabStrip;
    private final Paint indicatorPaint = new Paint();
    private final int indicatorHeight;
    private ViewPager viewPager;
    private PagerAdapter pagerAdapter;
    private int selected = -1;
    private final DataSetObserver adapterObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            buildTabs();
        }
    };
    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {
        // Scroll progress is ignored here, so the indicator jumps when a page is selected; the
        // library's TabLayout slides it along while the pager scrolls.
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            select(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        indicatorHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2,
                getResources().getDisplayMetrics());
        indicatorPaint.setColor(INDICATOR_COLOR);
        mTabStrip = new LinearLayout(context) {
            @Override
            protected void dispatchDraw(Canvas canvas) {
                super.dispatchDraw(canvas);
                View tab = selected >= 0 && selected < getChildCount() ? getChildAt(selected) : null;
                if (tab != null) {
                    canvas.drawRect(tab.getLeft(), getHeight() - indicatorHeight, tab.getRight(), getHeight(),
                            indicatorPaint);
                }
            }
        };
        mTabStrip.setOrientation(LinearLayout.HORIZONTAL);
        addView(mTabStrip, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** Shows one tab per page of the pager's adapter and links tab and page selection. */
    public void setupWithViewPager(ViewPager pager) {
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(pageListener);
        }
        if (pagerAdapter != null) {
            pagerAdapter.unregisterDataSetObserver(adapterObserver);
        }
        viewPager = pager;
        pagerAdapter = pager == null ? null : pager.getAdapter();
        if (pager != null) {
            pager.addOnPageChangeListener(pageListener);
        }
        if (pagerAdapter != null) {
            pagerAdapter.registerDataSetObserver(adapterObserver);
        }
        buildTabs();
    }

    private void buildTabs() {
        mTabStrip.removeAllViews();
        int count = pagerAdapter == null ? 0 : pagerAdapter.getCount();
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                getResources().getDisplayMetrics());
        for (int i = 0; i < count; i++) {
            final int position = i;
            LinearLayout tab = new LinearLayout(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padding, 0, padding, 0);
            TextView title = new TextView(getContext());
            title.setText(pagerAdapter.getPageTitle(i));
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            title.setGravity(Gravity.CENTER);
            tab.addView(title);
            tab.setOnClickListener(v -> viewPager.setCurrentItem(position));
            mTabStrip.addView(tab, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
        selected = -1;
        select(viewPager == null ? 0 : viewPager.getCurrentItem());
    }

    private void select(int position) {
        selected = position;
        for (int i = 0; i < mTabStrip.getChildCount(); i++) {
            LinearLayout tab = (LinearLayout) mTabStrip.getChildAt(i);
            boolean isSelected = i == position;
            tab.setSelected(isSelected);
            ((TextView) tab.getChildAt(0)).setTextColor(isSelected ? SELECTED_COLOR : NORMAL_COLOR);
        }
        mTabStrip.invalidate();
    }
}
