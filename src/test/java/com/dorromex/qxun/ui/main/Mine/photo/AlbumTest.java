/*
 * Checks the album screen, a two-page ViewPager (photos by day, then videos) with two tab labels.
 * Posts are made through the app's publish screen, or sent straight to the server's post_update
 * endpoint. The tests check each page's rows and the sizes of the decoded pictures, and that a tap
 * opens the post's detail with its community_id. They check paging by pull-up and the return to
 * the first page on resume, and that tab clicks, swipes and the pager stay in step. They also
 * check that a failed request or a closed detail leaves no spinner and adds no dialog. page()
 * fails unless exactly the asked-for child of the pager is visible.
 */
package com.dorromex.qxun.ui.main.Mine.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dorromex.qxun.AppTestCase;
import com.dorromex.qxun.R;
import com.dorromex.qxun.ui.main.Mine.photo.circledetail.CircleDetailActivity;
import com.dorromex.qxun.ui.main.find.friendcircle.pushcircle.PushCircleActivity;


import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import static org.robolectric.Shadows.shadowOf;

/** My album: my pictures by day and my videos, each opening its post; tabs and pager together. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AlbumTest extends AppTestCase {

    @Test
    public void albumListsMyPicturesByDayAndMyVideoAndEachOpensItsPost() throws Exception {
        signIn(newUser("13800000010", "pw", "小十"));
        // Two one-color PNGs of different sizes (40x30 and 20x50), so each cell can be matched by
        // its bitmap size.
        File red = png("red.png", 40, 30, Color.RED), blue = png("blue.png", 20, 50, Color.BLUE);
        // Type 3 with a "photo" list of paths publishes a picture post; type 2 with a "path"
        // publishes a video.
        publish(new Intent().putExtra("type", 3).putExtra("photo", new ArrayList<>(Arrays.asList(red.getPath(), blue.getPath()))), "两张图");
        File clip = tempFile("clip.mp4", new byte[]{7});
        // A one-byte clip whose frame at time 1 is a 32x24 bitmap in the shadow retriever. That
        // frame is the size checked on the video row.
        ShadowMediaMetadataRetriever.addFrame(clip.getPath(), 1, Bitmap.createBitmap(32, 24, Bitmap.Config.ARGB_8888));
        publish(new Intent().putExtra("type", 2).putExtra("path", clip.getPath()), "一段视频");
        // Rows are headed by the day in yyyy-MM-dd. Both posts are from today, so each page has
        // one row.
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());

        PhotoActivity album = launch(PhotoActivity.class);
        ViewPager pager = album.findViewById(R.id.viewpager);
        RecyclerView photos = page(pager, 0);
        assertEquals(1, photos.getChildCount());
        assertEquals(List.of(today), texts(photos.getChildAt(0)));
        RecyclerView grid = photos.getChildAt(0).findViewById(R.id.rv);
        assertEquals(2, grid.getChildCount());
        assertPicture(grid.getChildAt(0), 40, 30);
        assertPicture(grid.getChildAt(1), 20, 50);
        // The second picture also opens post "1": pictures in one post share its community_id.
        grid.getChildAt(1).findViewById(R.id.iv_photo).performClick();
        assertTrue(texts(assertOpens(album, "1")).contains("两张图"));

        // Clicking the video label turns the pager to page 1 and recolours the tabs.
        click(album, R.id.tv_video);
        assertEquals(1, pager.getCurrentItem());
        assertTabs(album, false);
        RecyclerView videos = page(pager, 1);
        assertEquals(1, videos.getChildCount());
        assertEquals(List.of(today), texts(videos.getChildAt(0)));
        assertPicture(videos.getChildAt(0), 32, 24);
        videos.getChildAt(0).findViewById(R.id.iv_photo).performClick();
        assertTrue(texts(assertOpens(album, "2")).contains("一段视频"));

        // Direction 1 drags the finger rightward, which brings back the left-hand page.
        swipe(pager, 1); // to the right: back to the photos
        assertEquals(0, pager.getCurrentItem());
        assertTabs(album, true);
        swipe(pager, -1);
        assertEquals(1, pager.getCurrentItem());
        assertTabs(album, false);
        click(album, R.id.tv_photo);
        assertEquals(0, pager.getCurrentItem());
        assertTabs(album, true);
    }

    @Test
    public void albumLoadsMorePageByPageAndReloadsOnReturn() throws Exception {
        JSONObject me = newUser("13800000010", "pw", "小十");
        signIn(me);
        // Twelve one-picture posts, ids 1 to 12. The list shows the newest first.
        for (int i = 1; i <= 12; i++) {
            post(me, "photo/" + i + ".png", "");
        }

        ActivityController<PhotoActivity> controller = Robolectric.buildActivity(PhotoActivity.class).setup();
        PhotoActivity album = controller.get();
        idle();
        RecyclerView photos = page((ViewPager) album.findViewById(R.id.viewpager), 0);
        assertEquals(10, photos.getChildCount());
        // The first page is the ten newest, posts 12 down to 3. The first pull adds posts 2 and 1
        // (12 rows), and the second finds nothing.
        assertEquals(List.of("12", "3"), List.of(opened(album, photos, 0), opened(album, photos, 9)));
        pullUp((View) photos.getParent(), photos);
        assertEquals(12, photos.getChildCount());
        assertEquals("1", opened(album, photos, 11));
        pullUp((View) photos.getParent(), photos); // past the end: nothing more, nothing lost
        assertEquals(12, photos.getChildCount());

        // One post with two comma-separated pictures, id 13.
        post(me, "photo/13.png,photo/14.png", "");
        controller.pause().resume(); // back from a post's detail: the first page again
        idle();
        // Resuming reloads the first page: ten rows again, led by post 13 with its two pictures.
        assertEquals(10, photos.getChildCount());
        assertEquals("13", opened(album, photos, 0));
        assertEquals(2, ((RecyclerView) photos.getChildAt(0).findViewById(R.id.rv)).getChildCount());
    }

    /** A refused or failed list request ends the tab's spinner: an expired login, then no server. */
    @Test
    public void aFailedAlbumRequestStopsEachTabsSpinner() {
        // The copy carries the bad token, leaving the record newUser returned unchanged. The
        // server refuses the token with the expired-login toast.
        JSONObject expired = (JSONObject) newUser("13800000010", "pw", "小十").clone();
        expired.put("token", "expired");
        signIn(expired);
        PhotoActivity album = launch(PhotoActivity.class);
        assertEquals("登录已失效，请重新登录", latestToast());
        ViewPager pager = album.findViewById(R.id.viewpager);
        // Neither tab may be left showing the refreshing text after its request fails.
        assertFalse(texts(pager).contains("正在刷新..."));
        click(album, R.id.tv_video);
        assertFalse(texts(pager).contains("正在刷新..."));
        // With the server stopped, the video tab's pull-up load fails and must not leave the
        // loading text shown.
        server.stop();
        RecyclerView videos = page(pager, 1);
        pullUp((View) videos.getParent(), videos);
        assertFalse(texts(pager).contains("正在加载..."));
    }

    /** The post's detail closed while its replies are on the way: they reach no closed screen. */
    @Test
    public void aPostsDetailClosedBeforeItsRepliesArriveIsLeftAlone() throws Exception {
        JSONObject me = newUser("13800000010", "pw", "小十");
        signIn(me);
        post(me, "photo/1.png", "");
        Intent open = new Intent().putExtra("community_id", "1");
        // This first instance is destroyed before its post request replies, and idle then delivers
        // the reply to a destroyed screen.
        Robolectric.buildActivity(CircleDetailActivity.class, open).create().start().resume().destroy(); // before the post arrives
        idle();
        ActivityController<CircleDetailActivity> controller = Robolectric.buildActivity(CircleDetailActivity.class, open).setup();
        CircleDetailActivity detail = controller.get();
        idle();
        // Item 1 of the popup menu opens the comment input.
        menu(detail, 1); // 评论
        type(detail, R.id.editText, "好");
        click(detail, R.id.tv_send);
        ((ViewGroup) detail.findViewById(R.id.commentList)).getChildAt(0).performClick(); // mine: delete
        // Confirms the delete in the dialog that tapping my own comment opened.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_delete).performClick();
        menu(detail, 0); // 赞
        // The number of dialogs shown before the destroy. Replies that arrive afterwards must not
        // add to it.
        int dialogs = ShadowDialog.getShownDialogs().size();
        controller.destroy();
        idle();
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
    }

    private static void menu(CircleDetailActivity detail, int item) {
        // snsBtn opens a popup window, and the menu item is the child of its content view at that
        // index.
        detail.findViewById(R.id.snsBtn).performClick();
        ((ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()).getChildAt(item).performClick();
    }

    /** The post that tapping the (first) picture of a photos row opens. */
    private static String opened(PhotoActivity album, RecyclerView photos, int row) {
        ((RecyclerView) photos.getChildAt(row).findViewById(R.id.rv)).getChildAt(0).findViewById(R.id.iv_photo).performClick();
        // The intent the picture tap started must target the post detail, and it carries the post
        // id.
        Intent open = nextStarted(album);
        assertEquals(CircleDetailActivity.class.getName(), open.getComponent().getClassName());
        return open.getStringExtra("community_id");
    }

    /** A post made through the server's publish endpoint, as the publish screen sends it. */
    private void post(JSONObject user, String photo, String video) throws Exception {
        // The fields the publish screen sends: the token, the text, the pictures as
        // comma-separated paths, and an empty video URL for a picture post.
        FormBody form = new FormBody.Builder().add("token", user.getString("token")).add("community_content", "说说")
                .add("photo", photo).add("community_video_url", video).build();
        // Sent synchronously to the local test server's port, and the response is closed unread.
        new OkHttpClient().newCall(new Request.Builder().post(form)
                .url("http://127.0.0.1:" + server.port() + "/Api/Community/post_update").build()).execute().close();
    }

    private void publish(Intent intent, String text) throws InterruptedException {
        PushCircleActivity push = launch(PushCircleActivity.class, intent);
        type(push, R.id.edit_content, text);
        click(push, R.id.tv_send);
        // Polls up to 250 times, 20 ms apart, running idle each round, until the publish screen
        // finishes after its uploads.
        for (int i = 0; i < 250 && !push.isFinishing(); i++) { // the upload threads
            Thread.sleep(20);
            idle();
        }
        assertTrue(push.isFinishing());
    }

    private static File png(String name, int width, int height, int color) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // The bitmap is filled with one color, encoded as PNG bytes and written to a temp file.
        bitmap.eraseColor(color);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return tempFile(name, out.toByteArray());
    }

    private static void assertPicture(View cell, int width, int height) {
        Bitmap shown = ((BitmapDrawable) ((ImageView) cell.findViewById(R.id.iv_photo)).getDrawable()).getBitmap();
        // Compared as a "WxH" string, so a failure shows both dimensions.
        assertEquals(width + "x" + height, shown.getWidth() + "x" + shown.getHeight());
    }

    /** The post's detail that the tap opened. */
    private CircleDetailActivity assertOpens(PhotoActivity album, String communityId) {
        Intent open = nextStarted(album);
        assertEquals(CircleDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(communityId, open.getStringExtra("community_id"));
        return launch(CircleDetailActivity.class, open);
    }

    /** The photos tab chosen (its label and underline green, the other's plain), or the videos tab. */
    private static void assertTabs(PhotoActivity album, boolean photos) {
        // The chosen tab's label and underline are greeny. The other tab's label is color_text,
        // and its underline is white.
        int green = album.getColor(R.color.greeny), plain = album.getColor(R.color.color_text), white = album.getColor(R.color.white);
        assertEquals(photos ? green : plain, ((TextView) album.findViewById(R.id.tv_photo)).getCurrentTextColor());
        assertEquals(photos ? plain : green, ((TextView) album.findViewById(R.id.tv_video)).getCurrentTextColor());
        assertEquals(photos ? green : white, ((android.graphics.drawable.ColorDrawable) album.findViewById(R.id.view_one).getBackground()).getColor());
        assertEquals(photos ? white : green, ((android.graphics.drawable.ColorDrawable) album.findViewById(R.id.view_two).getBackground()).getColor());
    }

    /** The list of the pager's page, which must be the one shown. */
    private static RecyclerView page(ViewPager pager, int index) {
        View shown = null;
        // Each visible child is checked against null first, so a second visible child fails the
        // test.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getVisibility() == View.VISIBLE) {
                assertEquals(null, shown);
                shown = pager.getChildAt(i);
            }
        }
        assertEquals(pager.getChildAt(index), shown);
        return shown.findViewById(R.id.rv);
    }

    /** A horizontal swipe across the pager, to the right (1) or to the left (-1). */
    private static void swipe(View pager, int direction) {
        long t = SystemClock.uptimeMillis();
        // Halfway down the pager, starting at 10% of the width for a rightward swipe and 90% for a
        // leftward one.
        float y = pager.getHeight() / 2f, from = pager.getWidth() * (direction > 0 ? 0.1f : 0.9f);
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, y, 0));
        // Eight moves of 10% of the width each, 10 ms apart, and the up at 80% from the start at
        // 100 ms. For a 1000-pixel pager, a rightward swipe goes from 100 to 900.
        for (int i = 1; i <= 8; i++) {
            pager.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, from + direction * i * pager.getWidth() / 10f, y, 0));
        }
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, from + direction * pager.getWidth() * 0.8f, y, 0));
        idle();
    }
}
