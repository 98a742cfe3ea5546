/*
 * Pairs a view that shows a page of album entries with a presenter that requests one page by type
 * and page number.
 */
package com.dorromex.qxun.ui.main.Mine.photo.photo;

import com.dorromex.qxun.base.BasePresenter;
import com.dorromex.qxun.base.BaseView;

import java.util.List;

public class PhotoContract {
    interface View extends BaseView {
        void showPhoto(List<PhotoBean> list);
    }

    interface Presenter extends BasePresenter<View> {
        void photoAlbum(int type,int p);
    }
}
