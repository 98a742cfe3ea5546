/*
 * Pairs the complaint presenter, which submits a report, with a view that can close itself.
 */
package com.dorromex.qxun.ui.main.message.complain;

import com.dorromex.qxun.base.BaseView;

public class TouSuContract {
    interface Present {

        void addComplaint(String uid, String content, String photoPath);
    }

    interface View extends BaseView {

        void finishActivity();
    }
}
