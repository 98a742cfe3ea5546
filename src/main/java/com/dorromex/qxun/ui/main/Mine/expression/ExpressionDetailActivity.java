/*
 * Shows every image of one expression pack in a four-column grid. The pack id comes from the "id"
 * extra; loadViewLayout creates and attaches the presenter, processLogic asks it for that id, and
 * the result arrives in emoticonDetail.
 */
package com.dorromex.qxun.ui.main.Mine.expression;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorromex.qxun.R;
import com.dorromex.qxun.base.BaseActivity;

import java.util.List;

public class ExpressionDetailActivity extends BaseActivity implements ExpressionDeatilContract.View {

    @BindView(R.id.rv)
    RecyclerView rv;

    ExpressionDeatilContract.Presenter presenter;
    ExpressionDetailAdapter adapter;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_expressiondetail);
        ButterKnife.bind(this);
        setActivityTitle("表情详情");
        presenter = new ExpressionDeatilPresenter(context);
        presenter.attachView(this);
    }

    @Override
    protected void processLogic() {
        // A missing "id" extra is passed on as null.
        presenter.emoticonDetail(getIntent().getStringExtra("id"));
    }

    @Override
    public void emoticonDetail(List<String> strings) {
        // Each result builds a new adapter over the returned list instead of updating an old one.
        adapter = new ExpressionDetailAdapter(strings);
        rv.setAdapter(adapter);
        rv.setLayoutManager(new GridLayoutManager(context, 4));
    }

    @Override
    public void onEmpty() {

    }

    @Override
    public void onError() {

    }
}
