/*
 * Pairs the post screen with its presenter: the presenter sends the post fields with can_see, and
 * reports acceptance back through upLoadSuccessful.
 */
package com.dorromex.qxun.ui.main.find.friendcircle.pushcircle;

import com.dorromex.qxun.base.BasePresenter;
import com.dorromex.qxun.base.BaseView;

public class PushCircleContract {
    public interface View extends BaseView{
        void  upLoadSuccessful();
    }
    public interface Presenter extends BasePresenter<View> {
        void post_update(String token,String community_content,String community_pic,String community_address,String community_video_url,String community_video_thumb,int can_see);

    }
}
