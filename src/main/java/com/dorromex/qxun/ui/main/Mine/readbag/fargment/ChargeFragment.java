/*
 * Lists red-packet records for one month, one page at a time, with pull to refresh and load more.
 * getDataFromServer records the page and month, then POSTs the token, the type from getType, the
 * month and the page. On status 1 it either replaces the list (page 1) or appends to it. The
 * adapter and the request callback share lists, and p always holds the page last asked for.
 * SendFragment changes only getType.
 */
package com.dorromex.qxun.ui.main.Mine.readbag.fargment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorromex.qxun.R;
import com.dorromex.qxun.base.BaseFragment;
import com.dorromex.qxun.net.OkGoRequest;
import com.dorromex.qxun.net.UrlUtils;
import com.dorromex.qxun.util.AccountUtils;
import com.dorromex.qxun.util.ToastUtil;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The red packets received in a month ("yyyy-MM"), page by page; the current month at first.
 */
public class ChargeFragment extends BaseFragment implements OnRefreshListener, OnLoadmoreListener {

    /**
     * Found in getLayout, which must run before processLogic uses these views.
     */
    SmartRefreshLayout smartRefresh;
    RecyclerView recordList;
    View layoutNoDatas;

    BaseQuickAdapter<JSONObject, BaseViewHolder> adapter;
    /**
     * Backs the adapter directly, so it is only changed in place, followed by
     * notifyDataSetChanged.
     */
    List<JSONObject> lists = new ArrayList<>();
    /**
     * The page most recently requested, starting at 1.
     */
    int p = 1;
    /**
     * Formatted once when the fragment is created, using the device's default locale and time
     * zone.
     */
    String month = new SimpleDateFormat("yyyy-MM").format(new Date());

    /** "1" the packets received, "2" those sent. */
    protected String getType() {
        return "1";
    }

    @Override
    public View getLayout(LayoutInflater inflater) {
        // Inflated without a parent, so the root element's layout parameters are not resolved
        // against a container.
        View view = inflater.inflate(R.layout.fragment_red_record, null);
        smartRefresh = view.findViewById(R.id.smart_refresh);
        recordList = view.findViewById(R.id.record_list);
        layoutNoDatas = view.findViewById(R.id.layout_no_datas);
        return view;
    }

    @Override
    protected void processLogic() {
        adapter = new BaseQuickAdapter<JSONObject, BaseViewHolder>(R.layout.item_red_record, lists) {
            @Override
            protected void convert(BaseViewHolder helper, JSONObject item) {
                helper.setText(R.id.tv_title, item.getString("title"))
                        .setText(R.id.tv_name, item.getString("nickname"))
                        .setText(R.id.tv_price, "¥" + item.getString("money"))
                        .setText(R.id.tv_time, item.getString("add_time"));
            }
        };
        recordList.setLayoutManager(new LinearLayoutManager(context));
        recordList.setAdapter(adapter);
        smartRefresh.setOnRefreshListener(this);
        smartRefresh.setOnLoadmoreListener(this);
        // The first load asks for page 1 of the current month.
        getDataFromServer(1, month);
    }

    public void setPage(int p) {
        this.p = p;
    }

    public void getDataFromServer(int page, String month) {
        // p and month are set before the request leaves, so they hold the requested values whether
        // or not the request succeeds.
        this.p = page;
        this.month = month;
        HttpParams params = new HttpParams();
        params.put("token", AccountUtils.getUserToken());
        params.put("type", getType());
        params.put("month", month);
        params.put("p", page);
        OkGoRequest.post(UrlUtils.gift_records, this, params, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // Both are finished because this one handler serves both refresh and load more.
                smartRefresh.finishRefresh();
                smartRefresh.finishLoadmore();
                JSONObject object = JSON.parseObject(response.body());
                // On any status but 1 the server's info is shown and the list stays as it was.
                if (object.getIntValue("status") != 1) {
                    ToastUtil.showToast(object.getString("info"));
                    return;
                }
                // Page 1 replaces the old rows; any later page appends to them. For example, 10
                // rows from page 1 plus 10 rows from page 2 make 20.
                if (p == 1) {
                    lists.clear();
                }
                // Each element of data is kept as a JSONObject; convert reads title, nickname,
                // money and add_time from it.
                lists.addAll(object.getJSONArray("data").toJavaList(JSONObject.class));
                // The empty view follows the whole list, not just the page that arrived last.
                layoutNoDatas.setVisibility(lists.isEmpty() ? View.VISIBLE : View.GONE);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                smartRefresh.finishRefresh();
                smartRefresh.finishLoadmore();
                ToastUtil.showToast("网络错误");
            }
        });
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        getDataFromServer(1, month);
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // With p at 2, this requests page 3 of the same month.
        getDataFromServer(p + 1, month);
    }
}
