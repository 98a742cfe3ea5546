/*
 * Pairs the video list screen with its loader: the presenter fetches a page through photoAlbum,
 * and the view receives the entries through showVideo.
 */
package com.dorromex.qxun.ui.main.Mine.photo.video;

import com.dorromex.qxun.base.BasePresenter;
import com.dorromex.qxun.base.BaseView;

import java.util.List;

public class VideoContract {
    interface View extends BaseView {

        void showVideo(List<VideoBean> data);
    }

    interface Presenter extends BasePresenter<View> {

        void photoAlbum(int type, int p);

    }
}
