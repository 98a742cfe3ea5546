/*
 * Robolectric UI tests for the balance-record list and the red-packet record screen. Each test
 * fills the server's wallet, signs in, launches the activity and then checks the texts on screen.
 * The bills test expects a first page of ten records, newest first, and then drags the refresh
 * layout to load the rest. The red-packet test switches between the received and sent tabs, then
 * picks last month in the date dialog's number pickers.
 */
package com.dorromex.qxun.ui.main.Mine.readbag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dorromex.qxun.AppTestCase;
import com.dorromex.qxun.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/** The record jobs: bills, red-packet records. */
public class BillsTest extends AppTestCase {

    /** Drags a finger up the view by dy pixels in small moves. */
    private static void dragUp(View view, float dy) {
        // The gesture starts at the horizontal centre, 10 px above the bottom edge, so the touch
        // lands inside the view and has room to travel upward.
        float x = view.getWidth() / 2f, y = view.getHeight() - 10;
        long t = SystemClock.uptimeMillis();
        // There are twelve events: i = 0 is DOWN, i = 1..10 are MOVEs and i = 11 is UP. With dy =
        // 200, each move rises 20 px. Math.min keeps the UP at the full 200 px rather than 220.
        for (int i = 0; i <= 11; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 11 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // All events share the down time t, and each one is stamped 10 ms after the previous
            // one.
            MotionEvent event = MotionEvent.obtain(t, t + i * 10, action, x, y - dy * Math.min(i, 10) / 10, 0);
            view.dispatchTouchEvent(event);
            // Each obtained event goes back to the pool once it has been dispatched.
            event.recycle();
        }
        // idle() runs once, after the whole gesture, so that work the view posted in response has
        // run before the caller asserts.
        idle();
    }

    @Test
    public void billsNewestFirstPageByPage() throws Exception {
        JSONObject user = newUser("13800000001", "secret", "小明");
        String id = user.getString("user_id");
        // Twelve credits of 1..12, followed by one debit of 3, make thirteen records. The debit is
        // recorded last, so it is the newest record and must head the list.
        for (int i = 1; i <= 12; i++) {
            server.wallet.credit(id, String.valueOf(i), "领取红包" + i);
        }
        server.wallet.debit(id, "3", "提现");
        signIn(user);
        ChangeActivity bills = launch(ChangeActivity.class);
        RecyclerView list = bills.findViewById(R.id.record_balance);
        // Only ten of the thirteen records are shown after launch, so the first page holds ten.
        assertEquals(10, list.getAdapter().getItemCount());
        assertEquals("提现", ((TextView) list.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        assertEquals("-3.00", ((TextView) list.getChildAt(0).findViewById(R.id.tv_price)).getText().toString());
        // Row 1 is the newest credit, the one of 12. It is shown with a sign and two decimals, as
        // the debit above is shown as -3.00.
        assertEquals("+12.00", ((TextView) list.getChildAt(1).findViewById(R.id.tv_price)).getText().toString());

        View refresh = bills.findViewById(R.id.smart_refresh);
        // A long upward drag followed by a short one must bring in the second page, so 10 + 3 = 13
        // rows.
        dragUp(refresh, 3000);
        dragUp(refresh, 200);
        assertEquals(13, list.getAdapter().getItemCount());
        // The oldest credit, 1, ends up last, at index 12.
        assertEquals("领取红包1", ((TextView) list.getChildAt(12).findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void noBillsShowsEmptyView() {
        signIn(newUser("13800000001", "secret", "小明"));
        ChangeActivity bills = launch(ChangeActivity.class);
        // With no records, the empty layout is shown and the refresh layout is removed from the
        // layout entirely (GONE), not just hidden.
        assertEquals(View.VISIBLE, bills.findViewById(R.id.layout_no_datas).getVisibility());
        assertEquals(View.GONE, bills.findViewById(R.id.smart_refresh).getVisibility());
        assertTrue(texts(bills).contains("暂无数据"));
    }

    /**
     * A depth-first walk adds every NumberPicker in child order. The month test relies on the year
     * picker coming before the month picker.
     */
    private static void pickers(View view, List<NumberPicker> found) {
        if (view instanceof NumberPicker) {
            found.add((NumberPicker) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                pickers(((ViewGroup) view).getChildAt(i), found);
            }
        }
    }

    @Test
    public void redPacketRecordsReceivedAndSentForTheChosenMonth() {
        JSONObject user = newUser("13800000001", "secret", "小明");
        String id = user.getString("user_id");
        Calendar last = Calendar.getInstance();
        last.add(Calendar.MONTH, -1);
        // The yyyy-MM form is the same text the screen later shows on tv_right_blue once that
        // month has been chosen.
        String lastMonth = new SimpleDateFormat("yyyy-MM").format(last.getTime());
        server.wallet.recordGift(id, false, "1", "恭喜发财", "5.00", "小红");
        // Only this gift gets an add_time in last month, on the 15th. The other two gifts are kept
        // out of this month range, so the screen must hide this one until last month is picked.
        server.wallet.recordGift(id, false, "2", "上月红包", "8.00", "小刚").put("add_time", lastMonth + "-15 10:00:00");
        // The true flag puts this gift on the second tab. It must not show on the first tab but
        // must show after the second tab is clicked.
        server.wallet.recordGift(id, true, "3", "大吉大利", "2.00", "小红");
        signIn(user);

        RedBagActivity red = launch(RedBagActivity.class);
        List<String> shown = texts(red);
        // The first tab lists received gifts, with the sender's name, the wish and the amount
        // prefixed by ¥.
        assertTrue(shown.containsAll(List.of("我收到的", "我发出的", "小红", "恭喜发财", "¥5.00")));
        assertFalse(shown.contains("上月红包"));
        assertFalse(shown.contains("大吉大利"));

        // Child 0 of the TabLayout is its strip, and the strip's children are the individual tab
        // views, clicked here by index.
        ViewGroup strip = (ViewGroup) ((ViewGroup) red.findViewById(R.id.tabLayout)).getChildAt(0);
        strip.getChildAt(1).performClick();
        idle();
        assertTrue(texts(red).containsAll(List.of("大吉大利", "¥2.00")));
        // The test returns to the received tab before changing the month, so the checks after the
        // dialog read received gifts.
        strip.getChildAt(0).performClick();

        click(red, R.id.tv_right_blue);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        List<NumberPicker> found = new ArrayList<>();
        pickers(dialog.getWindow().getDecorView(), found);
        // Picker 0 takes the year. Picker 1 takes a 1-based month, while Calendar.MONTH is
        // 0-based: for March, last.get gives 2 and the picker gets 3.
        found.get(0).setValue(last.get(Calendar.YEAR));
        found.get(1).setValue(last.get(Calendar.MONTH) + 1);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        shown = texts(red);
        // After the positive button, the title button shows the chosen month in yyyy-MM form.
        assertEquals(lastMonth, ((TextView) red.findViewById(R.id.tv_right_blue)).getText().toString());
        assertTrue(shown.containsAll(List.of("小刚", "上月红包", "¥8.00")));
        assertFalse(shown.contains("恭喜发财"));
    }
}
