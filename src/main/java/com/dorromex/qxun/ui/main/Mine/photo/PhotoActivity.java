/*
 * Hosts a two-page pager, photos first and videos second, with a text tab and an underline view
 * for each page. Tapping a tab or swiping a page both move the pager. The page-change listener
 * colours the selected tab's text and underline green and resets the other tab. Views are bound in
 * loadViewLayout, before processLogic builds the pager, so that order must hold.
 */
package com.dorromex.qxun.ui.main.Mine.photo;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorromex.qxun.R;
import com.dorromex.qxun.base.BaseActivity;
import com.dorromex.qxun.base.BaseFragment;
import com.dorromex.qxun.ui.main.Mine.photo.photo.PhotoFragment;
import com.dorromex.qxun.ui.main.Mine.photo.video.VideoFragment;

import java.util.ArrayList;
import java.util.List;

public class PhotoActivity extends BaseActivity {
    @BindView(R.id.tv_photo)
    TextView tv_photo;
    @BindView(R.id.tv_video)
    TextView tv_video;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    /**
     * These are underline indicators under the two tabs; only onPageSelected recolours them.
     */
    @BindView(R.id.view_one)
    View view_one;
    @BindView(R.id.view_two)
    View view_two;
    PhotoFragment photoFragment;
    VideoFragment videoFragment;
    /**
     * Index 0 is the photo fragment and index 1 is the video fragment. The tab handlers and the
     * page listener rely on this order.
     */
    List<BaseFragment> fragmentList;
    FragmentViewPagerAdapter viewPagerAdapter;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_photo);
        setActivityTitle("相册");
        ButterKnife.bind(this);
    }

    @Override
    protected void processLogic() {
        initViewPager();
    }

    private void initViewPager() {
        photoFragment = new PhotoFragment();
        videoFragment = new VideoFragment();
        fragmentList = new ArrayList<>();
        fragmentList.clear();
        fragmentList.add(photoFragment);
        fragmentList.add(videoFragment);
        // The adapter receives this activity as its context, because it casts it to
        // FragmentActivity to show and hide pages.
        viewPagerAdapter = new FragmentViewPagerAdapter(getSupportFragmentManager(), this, fragmentList);
        viewpager.setAdapter(viewPagerAdapter);
        // The listener is not attached yet, so this first selection reports nothing to it.
        viewpager.setCurrentItem(0);
        viewpager.setOnPageChangeListener(new MyOnPageChangeListener());
        viewpager.setCurrentItem(0, false);
    }

    /**
     * Only the tab text and selected state are changed here. The underline views are recoloured by
     * onPageSelected, which the setCurrentItem call triggers when the page actually changes.
     */
    @OnClick({R.id.tv_photo, R.id.tv_video})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_photo:
                tv_photo.setTextColor(getResources().getColor(R.color.greeny));
                tv_photo.setSelected(true);
                tv_video.setTextColor(getResources().getColor(R.color.color_text));
                tv_video.setSelected(false);
                viewpager.setCurrentItem(0);
                break;
            case R.id.tv_video:
                tv_photo.setTextColor(getResources().getColor(R.color.color_text));
                tv_photo.setSelected(false);

                tv_video.setSelected(true);
                tv_video.setTextColor(getResources().getColor(R.color.greeny));
                viewpager.setCurrentItem(1);
                break;
        }
    }

    /**
     * Keeps the tab styling in step with the pager whether the page changed by swipe or by tab
     * tap.
     */
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageSelected(int index) {
            viewpager.setCurrentItem(index);
            // Index 0 styles the photo tab as selected and index 1 the video tab. Any other index
            // leaves the tabs unchanged, which is enough for the two-page list.
            if (index == 0) {
                // The selected tab uses greeny for both its text and its underline. The other tab
                // gets color_text for its text and a white underline.
                tv_photo.setTextColor(getResources().getColor(R.color.greeny));
                view_one.setBackgroundColor(getResources().getColor(R.color.greeny));
                tv_photo.setSelected(true);
                tv_video.setTextColor(getResources().getColor(R.color.color_text));
                view_two.setBackgroundColor(getResources().getColor(R.color.white));
                tv_video.setSelected(false);
                viewpager.setCurrentItem(0);
            } else if (index == 1) {
                tv_photo.setTextColor(getResources().getColor(R.color.color_text));
                view_one.setBackgroundColor(getResources().getColor(R.color.white));
                tv_photo.setSelected(false);

                tv_video.setSelected(true);
                tv_video.setTextColor(getResources().getColor(R.color.greeny));
                view_two.setBackgroundColor(getResources().getColor(R.color.greeny));
                viewpager.setCurrentItem(1);
            }
        }
    }
}
