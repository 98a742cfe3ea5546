/*
 * Exercises the friend-circle screens against the test server: the feed and one user's circle in
 * FriendCircleActivity, the post detail in CircleDetailActivity and the notices list in
 * NewMessActivity. Before each test, users creates three users, makes only the first two friends
 * and signs in as the first, so every test acts as that user. Content is seeded straight through
 * the server with post and api, which send form posts carrying a user's token. The screens are
 * then driven through touches, popup menus and dialogs found by their text with clickText. Results
 * are checked both on the views and in the server's circle, user and group state.
 */
package com.dorromex.qxun.ui.main.find.friendcircle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dorromex.qxun.AppTestCase;
import com.dorromex.qxun.R;
import com.dorromex.qxun.ui.main.Mine.photo.circledetail.CircleDetailActivity;
import com.dorromex.qxun.ui.main.find.friendcircle.dialog.CollectionDialog;
import com.dorromex.qxun.ui.main.find.friendcircle.newmsg.NewMessActivity;
import com.dorromex.qxun.ui.main.find.friendcircle.pushcircle.CameraActivity;
import com.dorromex.qxun.ui.main.find.friendcircle.pushcircle.PushCircleActivity;
import com.dorromex.qxun.ui.main.message.UserInfoActivity;
import com.hyphenate.chatuidemo.ui.GroupSimpleDetailActivity;
import com.hyphenate.easeui.model.EventBusMessage;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/** The friend-circle feed, a post's detail and the interaction notices. */
public class FriendCircleTest extends AppTestCase {

    /**
     * These fields are reset by users before each test; me is signed in, friend is linked to me
     * and stranger is not.
     */
    private JSONObject me, friend, stranger;

    @Before
    public void users() {
        me = newUser("13900000009", "pw", "小九");
        friend = newUser("13900000010", "pw", "阿友");
        stranger = newUser("13900000011", "pw", "路人");
        server.makeFriends(me.getString("user_id"), friend.getString("user_id"));
        signIn(me);
    }

    @Test
    public void feedShowsMyAndFriendsPostsNewestFirstPageByPageAndRefreshStartsOver() throws Exception {
        // Eleven posts alternate owners: odd numbers are mine, even ones the friend's, and number
        // 11 is the newest. Together with a friend's post sent with can_see 0 and one from the
        // stranger, the first page should hold posts 11 down to 2 below the header.
        for (int i = 1; i <= 11; i++) {
            post(i % 2 == 0 ? friend : me, "动态" + i);
        }
        post(friend, "只给自己看", "can_see", "0");
        post(stranger, "陌生人的");
        FriendCircleActivity feed = openFeed(true);
        assertEquals(11, list(feed).getChildCount()); // header and the ten newest
        List<String> shown = texts(feed);
        assertTrue(shown.indexOf("动态11") < shown.indexOf("动态10"));
        // Post 1 is left for the next page, and neither the can_see 0 post nor the stranger's post
        // is shown.
        assertFalse(shown.contains("动态1") || shown.contains("只给自己看") || shown.contains("陌生人的"));
        // Row 0 is the header, which carries the signed-in user's nickname.
        assertEquals("小九", ((TextView) list(feed).getChildAt(0).findViewById(R.id.tv_nick)).getText().toString());

        drag(feed.findViewById(R.id.recyclerView), -4000); // to the end: the next page
        // Twelve children means the header plus all eleven visible posts once post 1 has loaded.
        assertEquals(12, list(feed).getChildCount());
        assertTrue(texts(feed).contains("动态1"));
        drag(feed.findViewById(R.id.recyclerView), 8000); // back to the top and pull: page one again, no copies
        drag(feed.findViewById(R.id.recyclerView), 600);
        // A pull from the top replaces the list with the first page, so the count goes back to 11
        // rather than growing.
        assertEquals(11, list(feed).getChildCount());
    }

    @Test
    public void likeCommentReplyAndDeleteOnAFriendsCircle() throws Exception {
        // The friend posts and comments on their own post before my view of the friend's circle
        // opens.
        String id = post(friend, "周末去爬山");
        api(friend, "CommunityComment/post_update", "community_id", id, "comment_content", "一起吗");
        // Opened with the friend's userId, the screen shows only that user's circle. Row 1 is the
        // post under the header, and its delete button is hidden because the post is not mine.
        FriendCircleActivity circle = launch(FriendCircleActivity.class,
                new Intent().putExtra("userId", friend.getString("user_id")));
        View item = list(circle).getChildAt(1);
        assertEquals(View.GONE, item.findViewById(R.id.deleteBtn).getVisibility());

        menu(item, "赞");
        item = list(circle).getChildAt(1);
        // The like shows on the item as a heart and my nickname, and the server stores my user id
        // in the post's like array.
        assertEquals("♥ 小九", text(item, R.id.praiseListView));
        assertEquals(List.of(me.getString("user_id")), server.circle.posts.get(0).getJSONArray("like"));
        // The first clickable span within the first five characters is my name in the like line;
        // clicking it starts a screen for my user id.
        ClickableSpan name = ((Spanned) ((TextView) item.findViewById(R.id.praiseListView)).getText()).getSpans(0, 5, ClickableSpan.class)[0];
        name.onClick(item.findViewById(R.id.praiseListView));
        assertEquals(me.getString("user_id"), nextStarted(circle).getStringExtra("userId"));
        menu(item, "取消"); // the like made here is mine, so it goes again
        item = list(circle).getChildAt(1);
        assertEquals(View.GONE, item.findViewById(R.id.praiseListView).getVisibility());

        commentsOf(item).getChildAt(0).performClick(); // the friend's comment: a reply
        type(circle, R.id.editText, "好啊");
        click(circle, R.id.tv_send);
        // A new comment through the menu after the reply gives three comments in order: the
        // friend's original, my reply and my new comment.
        menu(list(circle).getChildAt(1), "评论");
        type(circle, R.id.editText, "几点出发");
        click(circle, R.id.tv_send);
        // Sending a comment hides the input bar.
        assertEquals(View.GONE, circle.findViewById(R.id.editTextBodyLl).getVisibility());
        ViewGroup comments = commentsOf(list(circle).getChildAt(1));
        assertEquals("阿友: 一起吗", ((TextView) comments.getChildAt(0)).getText().toString());
        assertEquals("小九回复阿友: 好啊", ((TextView) comments.getChildAt(1)).getText().toString());
        assertEquals("小九: 几点出发", ((TextView) comments.getChildAt(2)).getText().toString());

        comments.getChildAt(1).performClick(); // my own comment: copy or delete
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "删除");
        // Deleting the reply leaves two comments on screen and two on the server.
        assertEquals(2, commentsOf(list(circle).getChildAt(1)).getChildCount());
        assertEquals(2, server.circle.posts.get(0).getJSONArray("comment").size());
    }

    @Test
    public void myPostCanBeDeletedItsTextCollectedAndItsPictureAndVideoOpened() throws Exception {
        // The picture post is made first and the video post second, so with newest first the video
        // is row 1 and the picture row 2 under the header.
        String pictures = post(me, "看图打13812345678", "photo", "photo/1.png");
        post(me, "看视频", "community_video_url", "video/1.mp4", "community_video_thumb", "photo/2.png");
        FriendCircleActivity feed = openFeed(true);
        View video = list(feed).getChildAt(1), picture = list(feed).getChildAt(2);

        // The span is clicked directly rather than touched, so only the Intent it starts is
        // checked.
        TextView content = picture.findViewById(R.id.contentTv);
        ((Spanned) content.getText()).getSpans(0, content.length(), ClickableSpan.class)[0].onClick(content);
        assertEquals(Uri.parse("tel:13812345678"), nextStarted(feed).getData()); // the number in the text dials
        content.performLongClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof CollectionDialog);
        ((ViewGroup) picture.findViewById(R.id.custom_gridview)).getChildAt(0).performClick();
        assertEquals(ImagePreviewActivity.class.getName(), nextStarted(feed).getComponent().getClassName());
        longPress(((ViewGroup) picture.findViewById(R.id.custom_gridview)).getChildAt(0));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();
        longPress(video.findViewById(R.id.iv_photo));
        assertTrue(ShadowDialog.getLatestDialog() instanceof CollectionDialog && ShadowDialog.getLatestDialog().isShowing());
        assertNull(nextStarted(feed)); // the press does not start the player too
        // A plain tap on the thumbnail starts the player with the full file URL that the server
        // builds from the stored video path.
        video.findViewById(R.id.iv_photo).performClick();
        Intent player = nextStarted(feed);
        assertEquals(GSYVideoPlayerActivity.class.getName(), player.getComponent().getClassName());
        assertEquals(server.fileUrl("video/1.mp4"), player.getStringExtra("video_url"));

        // Deleting my picture post asks for confirmation. After the positive button the feed keeps
        // the header and the video post, the server keeps one post, and a detail request for the
        // deleted id returns status 0.
        picture.findViewById(R.id.deleteBtn).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(2, list(feed).getChildCount());
        assertEquals(1, server.circle.posts.size());
        assertEquals(0, api(me, "Community/articleDetails", "community_id", pictures).getIntValue("status"));
    }

    @Test
    public void changingTheCoverUploadsThePictureAndShowsIt() throws Exception {
        FriendCircleActivity feed = openFeed(false);
        // Tapping the header cover offers to change it. The chooser is started for result with
        // request code 2, and its result is delivered as a file Uri to a two-byte temp file.
        list(feed).getChildAt(0).findViewById(R.id.iv_headbg).performClick();
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "更换相册封面");
        org.robolectric.shadows.ShadowActivity.IntentForResult picker = shadowOf(feed).getNextStartedActivityForResult();
        assertEquals(2, picker.requestCode);
        File cover = tempFile("cover.jpg", new byte[]{7, 7});
        shadowOf(feed).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(cover)));
        JSONObject user = server.users.get(me.getString("user_id"));
        for (int i = 0; i < 250 && !user.containsKey("background_picture"); i++) { // the upload runs on its own thread
            Thread.sleep(20);
            idle();
        }
        // One more idle after the loop runs any UI work posted when the upload finished.
        idle();
        String url = user.getString("background_picture");
        // The stored URL must end in photo/, digits, an underscore, a 36-character name of hex
        // digits and dashes, and .jpg. The community list request for me must report the same URL.
        assertTrue(url, url.matches("http://oss.example/photo/\\d+_[0-9a-f-]{36}\\.jpg"));
        assertEquals(url, api(me, "Community/get_community_list_1_1", "user_id", "").getJSONObject("data")
                .getJSONObject("user_info").getString("background_picture"));
    }

    @Test
    public void publishButtonOffersThreeChoicesAndALongPressOpensOnlyTheTextPost() throws Exception {
        FriendCircleActivity feed = openFeed(true);
        // A long press on the publish button goes straight to the text post screen with type 0.
        longPress(feed.findViewById(R.id.layout_push));
        Intent text = nextStarted(feed);
        assertEquals(PushCircleActivity.class.getName(), text.getComponent().getClassName());
        assertEquals(0, text.getIntExtra("type", -1));
        assertNull(ShadowDialog.getLatestDialog()); // the press does not open the choices too

        // A tap instead opens the options dialog. Each choice is checked by the request code of
        // the picker it starts and by the type extra of the post screen that follows.
        click(feed, R.id.layout_push);
        View options = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(texts(options).containsAll(List.of("选项", "拍照或视频", "从相册选择照片", "从相册选择视频")));
        clickText(options, "从相册选择照片");
        org.robolectric.shadows.ShadowActivity.IntentForResult picker = shadowOf(feed).getNextStartedActivityForResult();
        // The photo picker uses request 188; its result goes to the post screen as type 3 with a
        // list holding the one path.
        assertEquals(188, picker.requestCode);
        File photo = tempFile("p.png", new byte[]{1});
        shadowOf(feed).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Intent pictures = nextStarted(feed);
        assertEquals(3, pictures.getIntExtra("type", -1));
        assertEquals(List.of(photo.getPath()), pictures.getSerializableExtra("photo"));
        click(feed, R.id.layout_push);
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "从相册选择视频");
        picker = shadowOf(feed).getNextStartedActivityForResult();
        // The video picker uses request 8; its result goes as type 2 with the path as a single
        // string.
        assertEquals(8, picker.requestCode);
        shadowOf(feed).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Intent video = nextStarted(feed);
        assertEquals(2, video.getIntExtra("type", -1));
        assertEquals(photo.getPath(), video.getStringExtra("path"));

        // The four storage, camera and audio permissions are granted to the application before the
        // camera choice, which then starts CameraActivity.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        click(feed, R.id.layout_push);
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "拍照或视频");
        assertEquals(CameraActivity.class.getName(), nextStarted(feed).getComponent().getClassName());
    }

    @Test
    public void postDetailLikesCommentsAndDeletingClosesIt() throws Exception {
        String id = post(me, "详情页", "photo", "photo/1.png"); // a picture post: each reply reloads its pictures
        api(friend, "CommunityComment/post_update", "community_id", id, "comment_content", "沙发");
        // The detail is opened by the post id alone and shows its title, my nickname, the text and
        // the friend's comment.
        CircleDetailActivity detail = launch(CircleDetailActivity.class, new Intent().putExtra("community_id", id));
        assertTrue(texts(detail).containsAll(List.of("详情", "小九", "详情页", "阿友: 沙发")));

        // The detail has a single item, so the whole decor view is passed to menu, which finds the
        // snsBtn inside it.
        menu(detail.getWindow().getDecorView(), "赞");
        assertEquals("♥ 小九", text(detail.getWindow().getDecorView(), R.id.praiseListView));
        menu(detail.getWindow().getDecorView(), "评论");
        type(detail, R.id.editText, "谢谢");
        click(detail, R.id.tv_send);
        // Comment 0 is the friend's and comment 1 is the one just sent.
        ViewGroup comments = detail.findViewById(R.id.commentList);
        assertEquals("小九: 谢谢", ((TextView) comments.getChildAt(1)).getText().toString());

        comments.getChildAt(0).performLongClick(); // someone else's: copy only
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals(View.GONE, dialog.findViewById(R.id.tv_delete).getVisibility());
        ShadowDialog.getLatestDialog().dismiss();
        comments.getChildAt(1).performClick(); // mine: delete
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "删除");
        assertEquals(1, ((ViewGroup) detail.findViewById(R.id.commentList)).getChildCount());

        // Deleting the post from the detail and confirming closes the screen and removes the post
        // on the server.
        click(detail, R.id.deleteBtn);
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        assertTrue(detail.isFinishing());
        assertTrue(server.circle.posts.isEmpty());
    }

    @Test
    public void noticesListLikesAndCommentsOnMyPostsAndCanBeDeleted() throws Exception {
        String id = post(me, "我的动态");
        api(friend, "CommunityLike/post_update", "community_id", id);
        api(friend, "CommunityComment/post_update", "community_id", id, "comment_content", "赞一个");
        api(me, "CommunityComment/post_update", "community_id", id, "comment_content", "自己评论不算");
        FriendCircleActivity mine = openFeed(false);
        // The new-notice bar sits in the header row of my own circle.
        View bar = list(mine).getChildAt(0).findViewById(R.id.layout_newmsg);
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals("2", text(bar, R.id.tv_msg));
        bar.performClick();
        assertEquals(NewMessActivity.class.getName(), nextStarted(mine).getComponent().getClassName());

        NewMessActivity news = launch(NewMessActivity.class);
        RecyclerView rows = news.findViewById(R.id.rv);
        // The list holds the comment first, then the like, whose row shows the like icon.
        assertEquals(2, rows.getChildCount());
        assertEquals("赞一个", text(rows.getChildAt(0), R.id.tv_comment));
        assertEquals(View.VISIBLE, rows.getChildAt(1).findViewById(R.id.iv_zan).getVisibility());
        // Tapping a notice opens the post detail by its community id.
        rows.getChildAt(0).performClick();
        Intent open = nextStarted(news);
        assertEquals(CircleDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(id, open.getStringExtra("community_id"));

        longPress(rows.getChildAt(1));
        assertNull(nextStarted(news)); // the press does not open the post too
        // Confirming the long-press dialog deletes that one notice. The right title-bar button
        // then clears the rest after a second confirmation, which also empties the server's
        // notices.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(1, ((RecyclerView) news.findViewById(R.id.rv)).getChildCount());
        click(news, R.id.tv_right);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(0, ((RecyclerView) news.findViewById(R.id.rv)).getChildCount());
        assertTrue(server.circle.notices.isEmpty());
    }

    @Test
    public void aNoticesPageThatFailedToLoadComesWithTheNextPull() throws Exception {
        String id = post(me, "热闹的动态");
        // Eleven comments from the friend make eleven notices, one more than the first page of
        // ten.
        for (int i = 1; i <= 11; i++) {
            api(friend, "CommunityComment/post_update", "community_id", id, "comment_content", "评论" + i);
        }
        NewMessActivity news = launch(NewMessActivity.class);
        RecyclerView rows = news.findViewById(R.id.rv);
        assertEquals(10, rows.getChildCount()); // the first page
        // The reachable address is saved so it can be restored right after the one failing pull.
        String reachable = System.getProperty("stub.server");
        System.setProperty("stub.server", "http://127.0.0.1:1"); // the network is down for one pull
        pullUp(news.findViewById(R.id.refreshLayout), rows);
        System.setProperty("stub.server", reachable);
        // The failed pull adds nothing. The next pull brings the eleventh notice, the oldest
        // comment.
        assertEquals(10, rows.getChildCount());
        pullUp(news.findViewById(R.id.refreshLayout), rows);
        assertEquals(11, rows.getChildCount());
        assertTrue(texts(news).contains("评论1"));
    }

    @Test
    public void anEmptyCommentIsNotSent() throws Exception {
        post(friend, "阿友的");
        FriendCircleActivity friends = launch(FriendCircleActivity.class, new Intent().putExtra("userId", friend.getString("user_id")));
        // Opening the comment input and sending with nothing typed shows a toast, and no comment
        // is stored.
        menu(list(friends).getChildAt(1), "评论");
        click(friends, R.id.tv_send);
        assertEquals("评论内容不能为空...", latestToast());
        assertTrue(server.circle.posts.get(0).getJSONArray("comment").isEmpty());
    }

    @Test
    public void aGroupLinkOpensTheGroupCardWhereICanJoin() {
        // The group is owned by the friend and has no other members, so its card shows one member.
        server.group.create(friend.getString("user_id"), "g100", "爬山群", List.of());
        FriendCircleActivity feed = openFeed(true);
        // The open feed reacts to these EventBus messages: the one carrying the friend's id starts
        // UserInfoActivity, and the one carrying the group id starts the group card.
        EventBus.getDefault().post(new EventBusMessage(1314816, friend.getString("user_id")));
        assertEquals(UserInfoActivity.class.getName(), nextStarted(feed).getComponent().getClassName());
        EventBus.getDefault().post(new EventBusMessage(1314817, "g100"));
        Intent card = nextStarted(feed);
        assertEquals("g100", card.getStringExtra("groupId"));

        GroupSimpleDetailActivity detail = launch(GroupSimpleDetailActivity.class, card);
        assertTrue(texts(detail).containsAll(List.of("爬山群", "1人", "阿友", "申请加入群聊")));
        click(detail, R.id.btn_add_to_group); // a join request, for the group's owner to accept
        assertEquals("申请已发送", latestToast());
        // The server records one application, with my user id and status 0.
        assertEquals(me.getString("user_id"), server.group.applies.get(0).getString("user_id"));
        assertEquals("0", server.group.applies.get(0).getString("status"));
    }

    // ---- helpers ----

    private FriendCircleActivity openFeed(boolean whole) {
        // With whole set, isfind is added and the feed includes friends' posts, as the first test
        // shows. Without it, the tests use the screen for its header cover and notice bar.
        Intent intent = new Intent().putExtra("userId", me.getString("user_id"));
        return launch(FriendCircleActivity.class, whole ? intent.putExtra("isfind", "true") : intent);
    }

    /** A post by this user through the server; returns its id. */
    private String post(JSONObject user, String content, String... more) throws Exception {
        // Puts the content pair in front of the extra key/value pairs. For example, post(me, "a",
        // "photo", "p.png") sends community_content=a and photo=p.png; data in the reply is the
        // new post's id.
        String[] kv = new String[more.length + 2];
        kv[0] = "community_content";
        kv[1] = content;
        System.arraycopy(more, 0, kv, 2, more.length);
        return api(user, "Community/post_update", kv).getString("data");
    }

    /**
     * Sends a form straight to the stub server with OkHttp, with the user's token first and then
     * kv read as key, value pairs; an odd-length kv throws ArrayIndexOutOfBoundsException on its
     * last key. It builds the address from server.port(), not from the stub.server property, so a
     * test that redirects that property does not affect it. The body is parsed as JSON, and
     * try-with-resources closes the response.
     */
    private JSONObject api(JSONObject user, String path, String... kv) throws Exception {
        FormBody.Builder form = new FormBody.Builder().add("token", user.getString("token"));
        for (int i = 0; i < kv.length; i += 2) {
            form.add(kv[i], kv[i + 1]);
        }
        Request request = new Request.Builder().url("http://127.0.0.1:" + server.port() + "/Api/" + path).post(form.build()).build();
        try (okhttp3.Response response = new OkHttpClient().newCall(request).execute()) {
            return JSON.parseObject(response.body().string());
        }
    }

    private static RecyclerView list(Activity feed) {
        // The list sits two levels inside the recyclerView view, as the first child of its first
        // child; the casts fail if that nesting differs.
        return (RecyclerView) ((ViewGroup) ((ViewGroup) feed.findViewById(R.id.recyclerView)).getChildAt(0)).getChildAt(0);
    }

    private static ViewGroup commentsOf(View item) {
        return item.findViewById(R.id.commentList);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Opens the item's like/comment menu and picks an entry. */
    private static void menu(View item, String entry) {
        // Taps the item's snsBtn, then picks the entry by its text in the newest popup window the
        // application shadow has recorded; a missing entry fails in clickText.
        item.findViewById(R.id.snsBtn).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        clickText(popup.getContentView(), entry);
    }

    /**
     * Fails with every text under root when text is not found, and idles afterwards so whatever
     * the click posted has run.
     */
    private static void clickText(View root, String text) {
        View view = find(root, text);
        assertTrue("no " + text + " in " + texts(root), view != null);
        view.performClick();
        idle();
    }

    /**
     * Depth-first search for the first TextView, Buttons included, whose text equals text exactly.
     * contentEquals compares characters, so spanned texts match too.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** A finger held on the view past the long-press time, then lifted. */
    private static void longPress(View view) {
        // Down and up are sent at the same point, with the main looper advanced 100 ms past the
        // long-press timeout between them, so the view's pending long-press check fires before the
        // up arrives.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        view.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 5, 5, 0));
        idle();
    }

    /** A finger drag over the view: up (negative) or down (positive), in steps. */
    private static void drag(View view, int dy) {
        long t = SystemClock.uptimeMillis();
        // The drag starts 10 px from the edge it moves away from: the bottom for upward drags, the
        // top for downward ones.
        float x = view.getWidth() / 2f, y = dy < 0 ? view.getHeight() - 10 : 10;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Twenty moves, 10 ms apart, reach dy in equal steps; for example, -4000 gives steps of
        // -200. The up then lands at y + dy at 300 ms.
        for (int i = 1; i <= 20; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y + dy * i / 20f, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, x, y + dy, 0));
        idle();
    }
}
