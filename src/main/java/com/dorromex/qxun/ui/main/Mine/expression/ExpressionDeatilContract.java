/*
 * Contract for the expression detail screen: the presenter loads one pack by id, and the view
 * receives its list of strings.
 */
package com.dorromex.qxun.ui.main.Mine.expression;

import com.dorromex.qxun.base.BasePresenter;
import com.dorromex.qxun.base.BaseView;

import java.util.List;

public class ExpressionDeatilContract {


    interface View extends BaseView {
        /**
         * 表情详情
         *
         * @param list
         */
        void emoticonDetail(List<String> list);

    }

    interface Presenter extends BasePresenter<View> {
        void emoticonDetail(String id);
    }
}
