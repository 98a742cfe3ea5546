/*
 * Contract between the expression list screen and its presenter: the presenter loads a numbered
 * page and adds a pack by id, and the view receives each page and the added bean.
 */
package com.dorromex.qxun.ui.main.Mine.expression;

import com.dorromex.qxun.base.BasePresenter;
import com.dorromex.qxun.base.BaseView;
import com.dorromex.qxun.ui.main.EmoticonBean;

import java.util.List;

public class ExpressionContract {


    interface View extends BaseView {

        /**
         *表情列表
         * @param list
         */
        void emoticonList(List<ExpressionBean> list);

        /**
         * 添加表情
         *
         * @param emoticonBean
         */
        void addSuccess(EmoticonBean emoticonBean);
    }

    interface Presenter extends BasePresenter<View> {

        /**
         * 表情列表
         * @param p
         */
        void emoticonList(int p);

        /**
         * 添加表情
         *
         * @param id
         */
        void addEmojion(String id);
    }
}
