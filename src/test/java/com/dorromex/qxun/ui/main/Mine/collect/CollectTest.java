/*
 * Tests favourites end to end against the test server. collect drives the CollectionDialog that a
 * friend-circle post opens and returns its toast; rows, search and longPressAndConfirm read and
 * operate the CollectActivity list. The first test collects a text, a picture and a video, then
 * checks newest-first order, keyword search, the picture preview, the video player and deletion.
 * The second covers an empty item, deleting a row the server no longer holds, and a failed
 * load-more. The third pages through the picture preview.
 */
package com.dorromex.qxun.ui.main.Mine.collect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.VideoView;

import com.alibaba.fastjson.JSONObject;
import com.dorromex.qxun.AppTestCase;
import com.dorromex.qxun.R;
import com.dorromex.qxun.ui.main.find.friendcircle.GSYVideoPlayerActivity;
import com.dorromex.qxun.ui.main.find.friendcircle.ImagePreviewActivity;
import com.dorromex.qxun.ui.main.find.friendcircle.dialog.CollectionDialog;
import com.lzy.ninegrid.ImageInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowVideoView;

import java.util.ArrayList;
import java.util.List;

/** Favourites: collect text, picture and video; list, search, delete; open a picture or a video. */
public class CollectTest extends AppTestCase {

    private static final String PICTURE = "http://oss.example/circle/1.png";
    private static final String VIDEO = "http://oss.example/circle/2.mp4";
    /**
     * The video's thumbnail is never passed to collect; it reaches the player only through the
     * server post that pairs it with VIDEO.
     */
    private static final String THUMB = "http://oss.example/circle/2.jpg";

    /** Long press → the dialog a friend-circle post opens → "收藏"; returns the toast. */
    private static String collect(Activity host, int type, String text, String image, String video) {
        CollectionDialog dialog = new CollectionDialog(host, type, text, image, video);
        dialog.canceable(true);
        dialog.show();
        // Takes the most recently shown dialog, which is the one just opened by show.
        Dialog shown = ShadowDialog.getLatestDialog();
        shown.findViewById(R.id.tv_collect).performClick();
        String toast = latestToast();
        // The dialog is expected to close after the click whether the item was saved or refused.
        assertFalse(shown.isShowing());
        return toast;
    }

    /** Each row's first text: the text item's content, "▶ 视频", or the time under a picture. */
    private static List<String> rows(RecyclerView rv) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            // Takes each laid-out child's first visible text; get(0) throws if a row shows none.
            rows.add(texts(rv.getChildAt(i)).get(0));
        }
        return rows;
    }

    private static void longPressAndConfirm(RecyclerView rv, int position) {
        // Uses the laid-out child at that index, then the confirm dialog it opens.
        rv.getChildAt(position).performLongClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定要删除该收藏?", shadowOf(dialog).getMessage());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the delete request's reply update the list and post its toast before returning.
        idle();
    }

    private static void search(CollectActivity screen, String keyword) {
        EditText edit = screen.findViewById(R.id.edit_search);
        edit.setText(keyword);
        // Focus is requested and reported before the editor action so the screen's search handling
        // sees the field as focused.
        edit.requestFocus();
        shadowOf(screen).setCurrentFocus(edit); // Robolectric reports the focus only when told
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH); // the keyboard's search key: ENTER from the IME
        idle();
    }

    @SuppressWarnings("unchecked")
    @Test
    public void collectsThreeKindsListsNewestFirstSearchesDeletesAndOpensThem() {
        JSONObject user = newUser("13800000001", "secret", "小明");
        signIn(user);
        JSONObject videoPost = new JSONObject();
        videoPost.put("community_video_url", VIDEO);
        videoPost.put("community_video_thumb", THUMB);
        // Adding a server post with both URLs lets the player intent later carry THUMB, which the
        // test checks against video_thumb.
        server.circle.posts.add(videoPost);
        Activity post = Robolectric.buildActivity(Activity.class).setup().get();
        // Types 1, 2 and 3 are used here with text only, picture only and video only; each is
        // expected to be saved.
        assertEquals("收藏成功", collect(post, 1, "明天十点开会", "", ""));
        assertEquals("收藏成功", collect(post, 2, "", PICTURE, ""));
        assertEquals("收藏成功", collect(post, 3, "", "", VIDEO));

        CollectActivity screen = launch(CollectActivity.class);
        RecyclerView rv = screen.findViewById(R.id.rv);
        assertEquals("收藏", texts(screen).get(1));
        // The picture row's first text is its time, read here from the first server record, so the
        // test expects all three items saved in this test to show the same time.
        String time = server.stickers.collections(user.getString("user_id")).get(0).getString("add_time");
        // Newest first: the video, collected last, is at the top and the text, collected first, is
        // at the bottom.
        assertEquals(List.of("▶ 视频", time, "明天十点开会"), rows(rv));
        // A text row shows its content first and then its time.
        assertEquals(List.of("明天十点开会", time), texts(rv.getChildAt(2)));

        search(screen, "开会");
        assertEquals(List.of("明天十点开会"), rows(rv));
        // An empty keyword brings back all three rows.
        search(screen, "");
        assertEquals(3, rv.getChildCount());
        // isShown also checks every ancestor, so this confirms the picture row really shows the
        // image view.
        assertTrue(rv.getChildAt(1).findViewById(R.id.iv_content).isShown());

        rv.getChildAt(1).findViewById(R.id.iv_content).performClick();
        Intent preview = nextStarted(screen);
        assertEquals(ImagePreviewActivity.class.getName(), preview.getComponent().getClassName());
        ImagePreviewActivity previewScreen = launch(ImagePreviewActivity.class, preview);
        // With a single picture the page indicator reads "1/1" and is the screen's only text.
        assertEquals(List.of("1/1"), texts(previewScreen));
        assertEquals(PICTURE, ((List<ImageInfo>) preview.getSerializableExtra("IMAGE_INFO")).get(0).getBigImageUrl());

        rv.getChildAt(0).findViewById(R.id.iv_content).performClick();
        Intent play = nextStarted(screen);
        assertEquals(GSYVideoPlayerActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(THUMB, play.getStringExtra("video_thumb"));
        GSYVideoPlayerActivity player = launch(GSYVideoPlayerActivity.class, play);
        ShadowVideoView video = shadowOf((VideoView) player.findViewById(R.id.video_view));
        assertEquals(VIDEO, video.getVideoURIString());
        // The player is expected to start the video as soon as it opens.
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());

        // Deletes the bottom row, which is the text item, and then checks it is gone both on
        // screen and on the server.
        longPressAndConfirm(rv, 2);
        assertEquals("删除成功", latestToast());
        assertEquals(2, rv.getChildCount());
        assertEquals(2, server.stickers.collections(user.getString("user_id")).size());
        search(screen, "开会");
        // Searching for the deleted text now finds nothing, so the row is gone rather than just
        // hidden by the list.
        assertEquals(0, rv.getChildCount());
    }

    @Test
    public void emptyItemsAreRefusedAndARowGoneFromTheServerStays() {
        JSONObject user = newUser("13800000001", "secret", "小明");
        signIn(user);
        Activity post = Robolectric.buildActivity(Activity.class).setup().get();
        assertEquals("收藏内容不能为空", collect(post, 1, "", "", ""));
        assertEquals("收藏成功", collect(post, 1, "第一条", "", ""));

        CollectActivity screen = launch(CollectActivity.class);
        RecyclerView rv = screen.findViewById(R.id.rv);
        // The records are cleared after the list has loaded, so the row is still on screen but the
        // server has nothing left to delete.
        server.stickers.collections(user.getString("user_id")).clear();
        longPressAndConfirm(rv, 0);
        assertEquals("该收藏不存在", latestToast());
        // A refused delete leaves the row in place.
        assertEquals(List.of("第一条"), rows(rv));

        server.stop(); // the load-more request meets a network error
        pullUp(screen.findViewById(R.id.refreshLayout), rv);
        assertEquals("网络错误", latestToast());
        // After the error the loading footer's text must no longer be visible.
        assertFalse(texts(screen).contains("正在加载..."));
    }

    @Test
    public void previewPagesThePicturesFromTheChosenOne() {
        ArrayList<ImageInfo> pictures = new ArrayList<>();
        for (int i = 1; i <= 3; i++) {
            ImageInfo info = new ImageInfo();
            info.setBigImageUrl("http://oss.example/circle/" + i + ".png");
            pictures.add(info);
        }
        Bundle extras = new Bundle();
        extras.putSerializable("IMAGE_INFO", pictures);
        // CURRENT_ITEM is zero-based, so index 1 of three pictures shows the indicator "2/3".
        extras.putInt("CURRENT_ITEM", 1);
        ImagePreviewActivity preview = launch(ImagePreviewActivity.class, new Intent().putExtras(extras));
        assertEquals(List.of("2/3"), texts(preview));

        View pager = preview.findViewById(R.id.viewPager);
        long t = SystemClock.uptimeMillis();
        float y = pager.getHeight() / 2f;
        // A 20 ms swipe from 90% to 10% of the width is expected to move forward one page, from
        // "2/3" to "3/3".
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, pager.getWidth() * 0.9f, y, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, pager.getWidth() * 0.5f, y, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, pager.getWidth() * 0.1f, y, 0));
        assertEquals(List.of("3/3"), texts(preview));

        ((ViewGroup) pager).getChildAt(2).performClick();
        // A click on a picture page is expected to finish the preview.
        assertTrue(preview.isFinishing());
    }
}
