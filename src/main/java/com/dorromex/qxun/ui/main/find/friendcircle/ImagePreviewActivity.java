/*
 * Shows the IMAGE_INFO list in a ViewPager whose adapter makes one FIT_CENTER ImageView per page
 * from each big-picture URL. tv_pager keeps a position/total counter. The list is read in
 * processLogic and shared by the adapter and the page listener.
 */
package com.dorromex.qxun.ui.main.find.friendcircle;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorromex.qxun.R;
import com.dorromex.qxun.base.BaseActivity;
import com.dorromex.qxun.util.XImage;
import com.lzy.ninegrid.ImageInfo;

import java.util.List;

/**
 * The picture preview: the pictures of IMAGE_INFO, one a page, starting at CURRENT_ITEM; a tap closes it.
 */
public class ImagePreviewActivity extends BaseActivity {

    /**
     * Intent extra keys: a serializable List of ImageInfo, and the zero-based index to open at.
     */
    public static final String IMAGE_INFO = "IMAGE_INFO";
    public static final String CURRENT_ITEM = "CURRENT_ITEM";

    private List<ImageInfo> imageInfo;
    private TextView tv_pager;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_image_preview);
        tv_pager = findViewById(R.id.tv_pager);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void processLogic() {
        // The caller must put a List of ImageInfo under IMAGE_INFO, because getCount and both
        // counter updates read its size.
        imageInfo = (List<ImageInfo>) getIntent().getSerializableExtra(IMAGE_INFO);
        ViewPager viewPager = findViewById(R.id.viewPager);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return imageInfo.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page's key object is its own ImageView, because instantiateItem returns it.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(context);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                XImage.loadImage(imageView, imageInfo.get(position).getBigImageUrl());
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                // Added to the container here, because the pager expects instantiateItem to attach
                // the page itself.
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Detaches a page view the pager no longer keeps.
                container.removeView((View) object);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The counter is one-based: position 0 of 3 pictures reads "1/3".
                tv_pager.setText((position + 1) + "/" + imageInfo.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        int current = getIntent().getIntExtra(CURRENT_ITEM, 0);
        viewPager.setCurrentItem(current);
        // Set directly because the page listener may not fire for the starting page. For example,
        // CURRENT_ITEM 2 with 5 pictures shows "3/5" from the start.
        tv_pager.setText((current + 1) + "/" + imageInfo.size());
    }
}
