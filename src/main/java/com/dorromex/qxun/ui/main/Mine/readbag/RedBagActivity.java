/*
 * Shows red-packet records in two tabs, each a fragment in a ViewPager, with a month picker in the
 * title bar. processLogic labels the picker button with the current year and month and computes
 * the current year and the two before it. It then builds a picker limited to that span. Choosing a
 * month relabels the button and makes both fragments reset to page 1 and reload for that month
 * string.
 */
package com.dorromex.qxun.ui.main.Mine.readbag;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bigkoo.pickerview.TimePickerView;
import com.dorromex.qxun.R;
import com.dorromex.qxun.base.BaseActivity;
import com.dorromex.qxun.ui.main.Mine.readbag.fargment.ChargeFragment;
import com.dorromex.qxun.ui.main.Mine.readbag.send.SendFragment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class RedBagActivity extends BaseActivity {

    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right_blue)
    TextView tvRightBlue;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    private ViewPagerAdapter adapter;
    private List<Fragment> fragmentList;
    private List<String> titeList;
    public static int index;

    private TimePickerView pvTime;
    /**
     * Year strings: index 0 is the current year, 1 the year before, and 2 two years back;
     * initTimePicker parses indexes 0 and 2, so they must be filled before it runs.
     */
    String[] dates = new String[3];
    String[] tab;
    SendFragment sendFragment;
    ChargeFragment chargeFragment;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_red_bag);
        ButterKnife.bind(this);
    }

    @Override
    protected void processLogic() {
        tvTitle.setText("红包明细");
        tvRightBlue.setVisibility(View.VISIBLE);
        ButterKnife.bind(this);
        // setCompoundDrawables draws nothing unless the drawable has bounds, so its bounds are set
        // to its own minimum size first.
        Drawable drawable = getResources().getDrawable(R.mipmap.icon_down);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tvRightBlue.setCompoundDrawables(null, null, drawable, null);

        // "yyyy-MM" is the month string shown in the title bar and passed to the fragments; "yyyy"
        // gives the year strings.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
        SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy");

        long curTime = System.currentTimeMillis();
        String curDateStr = sdf.format(curTime);
        tvRightBlue.setText(curDateStr);
        dates[0] = yearFormat.format(curTime);
        tab = new String[]{curDateStr, curDateStr, curDateStr, curDateStr};

        Calendar lastYear = Calendar.getInstance();
        lastYear.set(Calendar.YEAR, lastYear.get(Calendar.YEAR) - 1);
        dates[1] = yearFormat.format(lastYear.getTime());

        Calendar yearBeforeLast = Calendar.getInstance();
        // Built from lastYear's year, so this is two years before now: if the current year is Y,
        // dates holds Y, Y-1 and Y-2.
        yearBeforeLast.set(Calendar.YEAR, lastYear.get(Calendar.YEAR) - 1);
        dates[2] = yearFormat.format(yearBeforeLast.getTime());

        titeList = new ArrayList<>();
        fragmentList = new ArrayList<>();
        adapter = new ViewPagerAdapter(getSupportFragmentManager());
        viewpager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewpager);
        titeList.add("我收到的");
        titeList.add("我发出的");
        // Must run after dates is filled and before the title button can show the picker.
        initTimePicker();

        chargeFragment = new ChargeFragment();
        sendFragment = new SendFragment();
        // Fragment order matches title order: the first title pairs with chargeFragment and the
        // second with sendFragment.
        fragmentList.add(chargeFragment);
        fragmentList.add(sendFragment);

        adapter.bind(fragmentList, titeList);


        tvRightBlue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pvTime.show();
            }
        });

        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });


    }

    private void initTimePicker() {
        Calendar currentTime = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        // Calendar.set(year, month, day) leaves the time of day unchanged, so the range starts on
        // that day at the current clock time.
        startDate.set(Integer.parseInt(dates[2]), Calendar.JANUARY, 23);
        Calendar endDate = Calendar.getInstance();
        endDate.set(Integer.parseInt(dates[0]), Calendar.DECEMBER, 28);

        //时间选择器
        pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // Both fragments are set back to page 1 and then reload with page argument 1, so a
                // month change restarts paging on each tab.
                tvRightBlue.setText(getTime(date));
                chargeFragment.setPage(1);
                sendFragment.setPage(1);
                //设置当前选择的数据.分别调用发出或收到的接口,并将数据改变
                chargeFragment.getDataFromServer(1, getTime(date));
                sendFragment.getDataFromServer(1, getTime(date));

            }
        })
                .setType(new boolean[]{true, true, false, false, false, false})
                .setLabel("", "", "", "", "", "")
                .isCenterLabel(false)
                .setDividerColor(Color.DKGRAY)
                .setContentSize(21)
                .setSubmitColor(Color.parseColor("#19BE61"))
                .setCancelColor(Color.parseColor("#19BE61"))
                .setDate(currentTime)
                .setRangDate(startDate, endDate)
                .setBackgroundId(0x00FFFFFF)
                .setDecorView(null)
                .isDialog(false)
                .build();
    }

    /**
     * Formats only year and month, matching the picker, which is configured to show only year and
     * month columns.
     */
    private String getTime(Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
        return sdf.format(date);
    }

}
