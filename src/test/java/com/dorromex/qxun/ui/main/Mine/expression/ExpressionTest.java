/*
 * Drives the sticker store screen end to end with native graphics, so text metrics are real for
 * the pull. It signs in a fresh user and checks the first page of packs, then pulls up to load the
 * rest. It adds two packs and checks the buttons, the use count and the packs cached in MMKV, then
 * opens one pack's detail grid. The two row helpers shift every position by one, because child 0
 * of the list is the header.
 */
package com.dorromex.qxun.ui.main.Mine.expression;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dorromex.qxun.AppTestCase;
import com.dorromex.qxun.R;
import com.dorromex.qxun.ui.main.EmoticonBean;
import com.tencent.mmkv.MMKV;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

/** The sticker store: packs page by page, adding one, its detail grid (real text metrics, for the pull). */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ExpressionTest extends AppTestCase {

    private static View row(RecyclerView rv, int position) {
        // Child 0 is the header, so list position 0 is child 1. For example, position 11 (the
        // twelfth pack) is child 12.
        return rv.getChildAt(position + 1); // after the header
    }

    private static TextView addButton(RecyclerView rv, int position) {
        return row(rv, position).findViewById(R.id.iv_btn_add);
    }

    @Test
    public void storeListsPacksPageByPageAddsThemAndOpensADetailGrid() {
        signIn(newUser("13800000001", "secret", "小明"));
        ExpressionActivity store = launch(ExpressionActivity.class);
        RecyclerView rv = store.findViewById(R.id.rv);
        // The header plus a first page of ten packs. After the pull the count is 1 + 12, so the
        // second page brought only two more.
        assertEquals(1 + 10, rv.getChildCount());
        assertTrue(texts(row(rv, 0)).containsAll(List.of("萌宠日常", "1203", "添加")));
        assertTrue(((ImageView) row(rv, 0).findViewById(R.id.iv_header)).getDrawable() instanceof BitmapDrawable);

        pullUp(store.findViewById(R.id.refreshLayout), rv);
        assertEquals(1 + 12, rv.getChildCount());
        assertEquals(List.of("天气", "41", "添加"), texts(row(rv, 11)));

        // idle after each click lets the add request's reply reach the screen before the next
        // click and before the checks below.
        addButton(rv, 0).performClick();
        idle();
        addButton(rv, 1).performClick();
        idle();
        // Adding the pack raises its count from 1203 to 1204 and changes its label to the added
        // state.
        assertEquals(List.of("萌宠日常", "1204", "已添加"), texts(row(rv, 0)));
        assertFalse(addButton(rv, 0).isEnabled());
        assertFalse(addButton(rv, 1).isEnabled());
        assertTrue(addButton(rv, 2).isEnabled());
        // The added packs are read back as a JSON array under the key "MyEmojiconCach". Entry 1 is
        // the pack at position 1, and the check reaches into its own emoticon list.
        List<EmoticonBean> cached = JSON.parseArray(MMKV.defaultMMKV().decodeString("MyEmojiconCach"), EmoticonBean.class);
        assertEquals(2, cached.size());
        assertEquals("熊猫头", cached.get(1).getName());
        assertEquals("无语", cached.get(1).getEmoticon_url().get(1).getName());

        // Tapping the row body, not its button, starts the detail. The started intent is then
        // launched as is, so its extras reach the detail screen.
        row(rv, 1).performClick();
        Intent open = nextStarted(store);
        assertEquals(ExpressionDetailActivity.class.getName(), open.getComponent().getClassName());
        ExpressionDetailActivity detail = launch(ExpressionDetailActivity.class, open);
        // Text 1 on the detail screen is its title.
        assertEquals("表情详情", texts(detail).get(1));
        RecyclerView grid = detail.findViewById(R.id.rv);
        assertEquals(4, grid.getChildCount());
        for (int i = 0; i < 4; i++) {
            ImageView picture = grid.getChildAt(i).findViewById(R.id.iv_expression);
            assertTrue(picture.getDrawable() instanceof BitmapDrawable);
        }
    }

}
