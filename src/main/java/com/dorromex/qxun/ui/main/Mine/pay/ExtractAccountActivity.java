/*
 * Lists the user's payout accounts in a pull-to-refresh list and lets the user delete one or add a
 * new one. Each refresh, whether pulled or started by autoRefresh in onResume, calls
 * getAccountList(0). The presenter answers with getListSuccess, onError or onEmpty, and each of
 * them ends the refresh animation. A delete sends the row's id to the presenter, and deleteSuccess
 * closes the swipe menu and refreshes again. The adapter and this class share one list, so
 * positions from the adapter index straight into extractAccountBeanList.
 */
package com.dorromex.qxun.ui.main.Mine.pay;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorromex.qxun.R;
import com.dorromex.qxun.base.BaseActivity;
import com.dorromex.qxun.widget.SlideRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class ExtractAccountActivity extends BaseActivity implements ExtractContarct.View, OnRefreshListener{

    @BindView(R.id.head_back_ly)
    LinearLayout headBackLy;
    @BindView(R.id.head_title_tv)
    TextView headTitleTv;
    @BindView(R.id.right_btn_ly)
    LinearLayout rightBtnLy;
    @BindView(R.id.smart_refresh_view)
    SmartRefreshLayout smartRefreshView;
    @BindView(R.id.account_recycle)
    SlideRecyclerView account_recycle;
    //--------------------------------Presenter区域-----------------------------------------------------------
    private ExtractContarct.Presenter mPresenter;
    //--------------------------------全局变量区-----------------------------------------------------------
    private Intent intent = new Intent();
    /**
     * Given to the adapter when it is created and refilled in place by getListSuccess, so row
     * positions match the indexes here.
     */
    private List<ExtractAccountBean> extractAccountBeanList=new ArrayList<>();
    private ExtractAccountAdapter accountAdapter;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_extract_account);
        ButterKnife.bind(this);
    }

    @Override
    protected void processLogic() {
        headTitleTv.setText("银行卡");
        mPresenter = new ExtractPresenter(this);
        mPresenter.attachView(this);
        account_recycle.setLayoutManager(new LinearLayoutManager(this));
        accountAdapter = new ExtractAccountAdapter(extractAccountBeanList);
        // Binding the adapter to the list view lets it show the empty view that getListSuccess
        // sets by layout id.
        accountAdapter.bindToRecyclerView(account_recycle);
        account_recycle.setAdapter(accountAdapter);
        smartRefreshView.setOnRefreshListener(this);
        accountAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()){
                    case R.id.delete_account:
                        // The position comes from the adapter and indexes the shared list. The row
                        // stays until the refresh after deleteSuccess replaces the list.
                        mPresenter.deleteAccount(extractAccountBeanList.get(position).getId());
                    break;

                    default:
                    break;
                }
            }
        });
    }


    @OnClick({R.id.head_back_ly, R.id.right_btn_ly})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.head_back_ly:
                finish();
                break;
            case R.id.right_btn_ly:
                // A newly added account appears because onResume refreshes when this screen comes
                // back.
                intent.setClass(this, AddAccountActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing on every resume loads the list on first show and again after returning from
        // AddAccountActivity.
        smartRefreshView.autoRefresh();
    }

    @Override
    public void getListSuccess(List<ExtractAccountBean> accountBeanList) {
        // The null check guards against a callback that arrives after the bound view was cleared.
        if(smartRefreshView!=null){
            smartRefreshView.finishRefresh();
        }
        // Clearing and refilling the same list keeps the adapter's data and the index lookups in
        // onItemChildClick in step.
        extractAccountBeanList.clear();
        extractAccountBeanList.addAll(accountBeanList);
        // With an empty result the no-data layout is shown in place of rows.
        if (extractAccountBeanList.size() == 0) {
            accountAdapter.setEmptyView(R.layout.layout_no_datas);
        }
        accountAdapter.setNewData(extractAccountBeanList);
    }

    @Override
    public void extractSuccess() {
        // Only closes the screen. addSuccess and getCodeSucess do nothing here, because this
        // screen neither adds accounts nor requests codes.
        finish();
    }

    @Override
    public void deleteSuccess() {
        account_recycle.closeMenu();
        smartRefreshView.autoRefresh();
    }


    @Override
    public void onError() {
        if(smartRefreshView!=null){
            smartRefreshView.finishRefresh();
        }
    }

    @Override
    public void onEmpty() {
        if(smartRefreshView!=null){
            smartRefreshView.finishRefresh();
        }
    }

    @Override
    public void addSuccess() {

    }

    @Override
    public void getCodeSucess() {

    }



    @Override
    public void onRefresh(@NonNull RefreshLayout refreshlayout) {
        // Every refresh passes the same argument, 0, and getListSuccess clears the list first, so
        // results replace the old rows rather than being appended.
        mPresenter.getAccountList(0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.detachView();
    }
}
