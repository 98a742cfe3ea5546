/*
 * Declares the view and presenter pair for managing withdrawal accounts. The presenter methods
 * start requests to list, add and delete accounts, send an SMS code and withdraw, and each outcome
 * comes back through a matching View callback.
 */
package com.dorromex.qxun.ui.main.Mine.pay;

import com.dorromex.qxun.base.BasePresenter;
import com.dorromex.qxun.base.BaseView;

import java.util.List;

public class ExtractContarct {

    public interface View extends BaseView {

        void getListSuccess(List<ExtractAccountBean> list);

        void addSuccess();

        void deleteSuccess();

        void getCodeSucess();

        void extractSuccess();
    }



    public interface Presenter extends BasePresenter<View> {
        void getAccountList(int type);

        void addAccount(String phone, String code,int type, String bankName, String account, String name);

        void deleteAccount(String id);
        void getMessageCode(String phone,int type);

        void extractMoney(String money, String type, String code, String password, String num);

    }

}
