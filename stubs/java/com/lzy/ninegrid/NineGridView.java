// Stand-in for NineGridView: shows up to nine images of its adapter in a grid, one ImageView child
// per image (child i shows image i). One image takes a single cell sized by the single-image
// ratio (width / height, at most 250dp); four images make a 2x2 grid; otherwise three columns.
// Images past the ninth are not shown; the last cell then carries a "+N" mark. The images are
// handed to the static ImageLoader when the grid is laid out. Taps and long presses on a cell go
// to the adapter's onImageItemClick / onImageItemLongClick.
package com.lzy.ninegrid;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

/**
 * Computes the grid size in onMeasure and places each cell in onLayout. The list it uses comes
 * from the adapter and is kept by setAdapter. Spacing, the single-image size and the nine-image
 * limit are fixed here: the XML attributes passed to the constructor are not read. NineGridView
 * reads them from its styled attributes.
 */
public class NineGridView extends ViewGroup {

    /** Loads an image URL into a cell's ImageView. */
    public interface ImageLoader {
        void onDisplayImage(Context context, ImageView imageView, String url);

        Bitmap getCacheImage(String url);
    }

    private static ImageLoader imageLoader;

    private final int maxSize = 9;
    private final int gridSpacing;
    private final int singleImageSize;
    private float singleImageRatio = 1f;
    private NineGridViewAdapter adapter;
    private List<ImageInfo> imageInfo = Collections.emptyList();
    /** The URL each child was last handed to the loader with (null: not yet). */
    private final List<String> displayed = new ArrayList<>();
    private int columns, cellWidth, cellHeight;
    private final Paint overlayPaint = new Paint();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public NineGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gridSpacing = dp(3);
        singleImageSize = dp(250);
        overlayPaint.setColor(0x88000000);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 28,
                getResources().getDisplayMetrics()));
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public static void setImageLoader(ImageLoader loader) {
        imageLoader = loader;
    }

    public int getMaxSize() {
        return maxSize;
    }

    /** Width / height of the cell when there is a single image. */
    public void setSingleImageRatio(float ratio) {
        singleImageRatio = ratio;
        requestLayout();
    }

    public void setAdapter(NineGridViewAdapter adapter) {
        this.adapter = adapter;
        List<ImageInfo> infos = adapter == null ? null : adapter.getImageInfo();
        imageInfo = infos == null ? Collections.emptyList() : infos;
        int shown = Math.min(imageInfo.size(), maxSize);
        while (getChildCount() > shown) {
            removeViewAt(getChildCount() - 1);
        }
        while (getChildCount() < shown) {
            addView(newCell());
        }
        displayed.clear();
        displayed.addAll(Collections.nCopies(shown, null));
        requestLayout();
        invalidate();
    }

    private ImageView newCell() {
        ImageView cell = new ImageView(getContext());
        cell.setScaleType(ImageView.ScaleType.CENTER_CROP);
        cell.setOnClickListener(v -> {
            if (adapter != null) {
                adapter.onImageItemClick(getContext(), this, indexOfChild(v), imageInfo);
            }
        });
        cell.setOnLongClickListener(v -> {
            if (adapter != null) {
                adapter.onImageItemLongClick(getContext(), this, indexOfChild(v), imageInfo);
            }
            return true;
        });
        return cell;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getChildCount();
        int available = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? singleImageSize : MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        if (count == 1) {
            float ratio = singleImageRatio > 0 && !Float.isInfinite(singleImageRatio) && !Float.isNaN(singleImageRatio)
                    ? singleImageRatio : 1f;
            columns = 1;
            cellWidth = Math.min(singleImageSize, available);
            cellHeight = (int) (cellWidth / ratio);
            if (cellHeight > singleImageSize) {
                cellHeight = singleImageSize;
                cellWidth = (int) (cellHeight * ratio);
            }
        } else {
            columns = count == 4 ? 2 : 3;
            cellWidth = Math.max(0, (available - 2 * gridSpacing) / 3);
            cellHeight = cellWidth;
        }
        int rows = count == 0 ? 0 : (count + columns - 1) / columns;
        int usedColumns = Math.min(count, columns);
        int width = count == 0 ? 0 : usedColumns * cellWidth + (usedColumns - 1) * gridSpacing;
        int height = rows == 0 ? 0 : rows * cellHeight + (rows - 1) * gridSpacing;
        for (int i = 0; i < count; i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(cellWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(cellHeight, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            int left = getPaddingLeft() + (i % columns) * (cellWidth + gridSpacing);
            int top = getPaddingTop() + (i / columns) * (cellHeight + gridSpacing);
            ImageView cell = (ImageView) getChildAt(i);
            cell.layout(left, top, left + cellWidth, top + cellHeight);
            String url = imageInfo.get(i).getThumbnailUrl();
            if (imageLoader != null && !Objects.equals(url, displayed.get(i))) {
                imageLoader.onDisplayImage(getContext(), cell, url);
                displayed.set(i, url);
            }
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        int hidden = imageInfo.size() - maxSize;
        if (hidden > 0 && getChildCount() == maxSize) {
            View last = getChildAt(maxSize - 1);
            canvas.drawRect(last.getLeft(), last.getTop(), last.getRight(), last.getBottom(), overlayPaint);
            float baseline = (last.getTop() + last.getBottom()) / 2f - (textPaint.descent() + textPaint.ascent()) / 2;
            canvas.drawText("+" + hidden, (last.getLeft() + last.getRight()) / 2f, baseline, textPaint);
        }
    }
}
