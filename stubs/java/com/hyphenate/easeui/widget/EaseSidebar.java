// Stand-in for the EaseUI kit's EaseSidebar: the A-Z# index beside a contact list. Touching a letter scrolls
// the list to its first contact with that initial letter and shows the letter in the sibling TextView with id
// "floating_header", when the layout has one.
package com.hyphenate.easeui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.easeui.domain.EaseUser;

public class EaseSidebar extends View {
    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ListView listView;

    public EaseSidebar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.DKGRAY);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setListView(ListView listView) {
        this.listView = listView;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = (int) (20 * getResources().getDisplayMetrics().density);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), getMeasuredHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = (float) getHeight() / LETTERS.length;
        paint.setTextSize(Math.min(cell * 0.8f,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics())));
        for (int i = 0; i < LETTERS.length; i++) {
            canvas.drawText(LETTERS[i], getWidth() / 2f, cell * (i + 0.8f), paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        TextView header = floatingHeader();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                int index = (int) (event.getY() / getHeight() * LETTERS.length);
                String letter = LETTERS[Math.max(0, Math.min(LETTERS.length - 1, index))];
                setBackgroundColor(Color.argb(0x33, 0, 0, 0));
                if (header != null) {
                    header.setText(letter);
                    header.setVisibility(VISIBLE);
                }
                scrollTo(letter);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setBackgroundColor(Color.TRANSPARENT);
                if (header != null) header.setVisibility(GONE);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /**
     * The kit's sidebar asks the list's adapter, as a SectionIndexer, for the letter's position;
     * this stub walks the adapter instead and stops at the first EaseUser whose initial letter
     * matches, so a list whose items are not EaseUser objects never scrolls.
     */
    private void scrollTo(String letter) {
        if (listView == null || listView.getAdapter() == null) return;
        ListAdapter adapter = listView.getAdapter();
        int offset = 0;
        if (adapter instanceof HeaderViewListAdapter) {
            offset = ((HeaderViewListAdapter) adapter).getHeadersCount();
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            if (item instanceof EaseUser && letter.equals(((EaseUser) item).getInitialLetter())) {
                listView.setSelection(i + offset);
                return;
            }
        }
    }

    private TextView floatingHeader() {
        int id = getResources().getIdentifier("floating_header", "id", getContext().getPackageName());
        if (id == 0 || !(getParent() instanceof View)) return null;
        View view = ((View) getParent()).findViewById(id);
        return view instanceof TextView ? (TextView) view : null;
    }
}
