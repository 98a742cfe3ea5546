/*
 * Robolectric tests for the friend-circle publish screen and the screens it opens: place picker,
 * who-can-see and the camera. Each test drives the UI with launch, type and click, then checks
 * what the test server recorded as the post, what landed under OSSClient.storageDir() and how many
 * Event objects reached this instance through the default EventBus. Before each test a fresh user
 * is signed in and this instance is registered as a subscriber; after each test it is
 * unregistered. Picture and video uploads run off the main thread, so those tests poll with
 * waitFor until the screen finishes or the failure toast appears.
 */
package com.dorromex.qxun.ui.main.find.friendcircle.pushcircle;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.sdk.android.oss.OSSClient;
import com.dorromex.qxun.AppTestCase;
import com.dorromex.qxun.R;
import com.dorromex.qxun.ui.main.find.friendcircle.Event;
import com.dorromex.qxun.ui.main.find.friendcircle.pushcircle.map.SelectLoactionActivity;
import com.dorromex.qxun.ui.main.find.friendcircle.pushcircle.util.JCameraView;
import com.dorromex.qxun.ui.main.find.friendcircle.pushcircle.whosee.WhoSeeActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Publishing to the friend circle: text, pictures, video, place and who can see; the camera. */
public class PushCircleTest extends AppTestCase {

    /**
     * Every Event posted on the default EventBus during a test is appended here, so a size of 1
     * means the feed was told once and an empty list means it was not told.
     */
    private final List<Event> events = new ArrayList<>();
    private JSONObject me;

    @Subscribe
    public void onEvent(Event event) {
        events.add(event);
    }

    /**
     * The user is signed in before any activity is launched, so the screen has a token and user_id
     * to send with the post.
     */
    @Before
    public void signInAndListen() {
        me = newUser("13800000008", "pw", "小八");
        signIn(me);
        EventBus.getDefault().register(this);
    }

    /**
     * The default EventBus is a process-wide singleton, so without this each finished test's
     * instance would stay subscribed and keep collecting events.
     */
    @After
    public void stopListening() {
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void publishTextOnlyPostsItClosesAndTellsTheFeed() {
        // Type 0 is the text-only mode, which hides the picture area.
        PushCircleActivity push = launch(PushCircleActivity.class, new Intent().putExtra("type", 0));
        assertEquals(View.GONE, push.findViewById(R.id.layout_img).getVisibility());
        type(push, R.id.edit_content, "今天天气不错");
        click(push, R.id.tv_send);

        JSONObject post = onlyPost();
        assertEquals("今天天气不错", post.getString("community_content"));
        assertEquals(0, post.getIntValue("community_type"));
        assertEquals(me.getString("user_id"), post.getString("user_id"));
        // With no place chosen the address goes as an empty string, and with no who-can-see choice
        // can_see goes as 1.
        assertEquals("", post.getString("community_address"));
        assertEquals(1, post.getIntValue("can_see"));
        assertTrue(push.isFinishing());
        assertEquals(1, events.size());
    }

    @Test
    public void publishPickedPicturesUploadsEachUnderPhotoAndLeavesOutTheDeletedOne() throws Exception {
        File first = tempFile("first.png", new byte[]{1});
        // Type 3 with a "photo" list opens the screen already holding one picture.
        PushCircleActivity push = launch(PushCircleActivity.class,
                new Intent().putExtra("type", 3).putExtra("photo", new ArrayList<>(Arrays.asList(first.getPath()))));
        RecyclerView grid = push.findViewById(R.id.recyclerView);
        assertEquals(2, grid.getChildCount()); // the picture and the "add" tile

        addTile(grid).performClick();
        // The add tile opens an image picker for a result, and the test answers it directly.
        Intent picker = shadowOf(push).getNextStartedActivityForResult().intent;
        assertEquals("image/*", picker.getType());
        File[] picked = {tempFile("a.png", new byte[]{2}), tempFile("b.png", new byte[]{3}), tempFile("c.png", new byte[]{4})};
        Intent result = new Intent();
        // The three picks go in one ClipData, the way a multi-select picker returns them.
        result.setClipData(ClipData.newRawUri("", Uri.fromFile(picked[0])));
        result.getClipData().addItem(new ClipData.Item(Uri.fromFile(picked[1])));
        result.getClipData().addItem(new ClipData.Item(Uri.fromFile(picked[2])));
        shadowOf(push).receiveResult(picker, Activity.RESULT_OK, result);
        // One starting picture, three picked and the add tile: 1 + 3 + 1 = 5 children.
        assertEquals(5, grid.getChildCount());

        grid.getChildAt(0).findViewById(R.id.imgV_delete).performClick(); // takes out "first"
        // Lets the adapter lay out again after the removal; three pictures and the add tile leave
        // 4 children.
        idle();
        assertEquals(4, grid.getChildCount());
        type(push, R.id.edit_content, "三张图");
        click(push, R.id.tv_send);
        // Uploads finish on background threads, and the screen only finishes after the post
        // succeeds.
        waitFor(push::isFinishing);

        JSONObject post = onlyPost();
        assertEquals(1, post.getIntValue("community_type"));
        String[] keys = post.getString("photo").split(",");
        assertEquals(3, keys.length);
        for (int i = 0; i < 3; i++) {
            // Each key is photo/, digits, an underscore, 36 hex-and-dash characters and .png. The
            // order follows the picks a, b, c, which shows the deleted first picture is left out.
            assertTrue(keys[i], keys[i].matches("photo/\\d+_[0-9a-f-]{36}\\.png"));
            // The stored object must hold the same bytes as the picked file.
            assertArrayEquals(Files.readAllBytes(picked[i].toPath()), Files.readAllBytes(new File(OSSClient.storageDir(), keys[i]).toPath()));
            assertEquals(server.fileUrl(keys[i]), post.getJSONArray("images").getString(i));
        }
        assertEquals(1, events.size());
    }

    @Test
    public void picturesStopAtNineAndADeleteGivesTheAddTileBack() throws Exception {
        // Type 1 with a single "path" opens the screen holding one picture.
        PushCircleActivity push = launch(PushCircleActivity.class,
                new Intent().putExtra("type", 1).putExtra("path", tempFile("p0.png", new byte[]{0}).getPath()));
        RecyclerView grid = push.findViewById(R.id.recyclerView);
        addTile(grid).performClick();
        Intent picker = shadowOf(push).getNextStartedActivityForResult().intent;
        Intent result = new Intent();
        result.setClipData(ClipData.newRawUri("", Uri.fromFile(tempFile("p1.png", new byte[]{1}))));
        for (int i = 2; i <= 9; i++) { // nine more chosen for eight free places
            result.getClipData().addItem(new ClipData.Item(Uri.fromFile(tempFile("p" + i + ".png", new byte[]{(byte) i}))));
        }
        shadowOf(push).receiveResult(picker, Activity.RESULT_OK, result);
        // One picture plus nine offered would make ten, but the grid stops at nine pictures and
        // drops the add tile.
        assertEquals(9, grid.getChildCount()); // nine pictures, no "add" tile

        // Deleting any picture below the cap frees a place, and the add tile comes back.
        grid.getChildAt(3).findViewById(R.id.imgV_delete).performClick();
        idle();
        assertEquals(9, grid.getChildCount()); // eight pictures and the "add" tile
        // The add tile's own delete icon stays hidden.
        assertEquals(View.GONE, ((View) addTile(grid).getParent()).findViewById(R.id.imgV_delete).getVisibility());
    }

    @Test
    public void failedUploadKeepsThePicturesToRetryAndRefusedLocationIsTold() throws Exception {
        File kept = tempFile("kept.png", new byte[]{1}), gone = tempFile("gone.png", new byte[]{2});
        PushCircleActivity push = launch(PushCircleActivity.class, new Intent().putExtra("type", 3)
                .putExtra("photo", new ArrayList<>(Arrays.asList(kept.getPath(), gone.getPath()))));
        // The second file is removed after launch, so only its upload fails when sending.
        assertTrue(gone.delete());
        click(push, R.id.tv_send);
        waitFor(() -> "上传失败 请重试".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        assertFalse(push.isFinishing());
        assertTrue(server.circle.posts.isEmpty());
        // Two pictures plus the add tile give 3 children, so nothing was dropped by the failure.
        assertEquals(3, ((RecyclerView) push.findViewById(R.id.recyclerView)).getChildCount()); // both kept to retry

        // The file is written back, so the retry can upload both pictures.
        Files.write(gone.toPath(), new byte[]{2}); // the file is back: the retry sends both
        type(push, R.id.edit_content, "再试");
        click(push, R.id.tv_send);
        waitFor(push::isFinishing);
        assertEquals(2, onlyPost().getJSONArray("images").size());
        events.clear();

        // No location permission is granted in this test, so tapping the place shows a toast and
        // leaves the label as it was.
        PushCircleActivity other = launch(PushCircleActivity.class, new Intent().putExtra("type", 0));
        click(other, R.id.txt_location);
        assertEquals("请开启手机定位权限", latestToast());
        assertEquals("所在位置", text(other, R.id.txt_location));
    }

    @Test
    public void publishVideoUploadsItWithItsThumbnail() throws Exception {
        File clip = tempFile("clip.mp4", new byte[]{7, 7, 7});
        // A frame at time 1 lets MediaMetadataRetriever return a bitmap, which the screen uploads
        // as the thumbnail.
        ShadowMediaMetadataRetriever.addFrame(clip.getPath(), 1, Bitmap.createBitmap(32, 24, Bitmap.Config.ARGB_8888));
        PushCircleActivity push = launch(PushCircleActivity.class, new Intent().putExtra("type", 2).putExtra("path", clip.getPath()));
        // A video takes the one place, so the grid shows no add tile.
        assertEquals(1, ((RecyclerView) push.findViewById(R.id.recyclerView)).getChildCount()); // no "add" tile
        click(push, R.id.tv_send);
        waitFor(push::isFinishing);

        JSONObject post = onlyPost();
        assertEquals(2, post.getIntValue("community_type"));
        String video = post.getString("community_video_url"), thumb = post.getString("community_video_thumb");
        // The video is stored under video/ as .mp4, and its thumbnail under photo/ as .png.
        assertTrue(video, video.matches(".*/video/\\d+_[0-9a-f-]{36}\\.mp4"));
        assertTrue(thumb, thumb.matches(".*/photo/\\d+_[0-9a-f-]{36}\\.png"));
        assertArrayEquals(new byte[]{7, 7, 7}, Files.readAllBytes(stored(video).toPath()));
        assertTrue(stored(thumb).length() > 0);
        assertEquals(1, events.size());
    }

    @Test
    public void aFailedVideoOrThumbnailUploadOrARefusedPostIsToldAndTheScreenStays() throws Exception {
        PushCircleActivity push = launch(PushCircleActivity.class,
                new Intent().putExtra("type", 2).putExtra("path", new File("gone.mp4").getAbsolutePath()));
        click(push, R.id.tv_send); // no video file: its upload fails
        waitFor(() -> "上传失败 请重试".equals(ShadowToast.getTextOfLatestToast()));
        // The progress dialog is dismissed after a failure, not left showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        ShadowToast.reset();
        // No frame is registered for this file, so the video uploads but no thumbnail is produced.
        File clip = tempFile("noframe.mp4", new byte[]{7}); // uploads, but gives no thumbnail to upload
        push = launch(PushCircleActivity.class, new Intent().putExtra("type", 2).putExtra("path", clip.getPath()));
        click(push, R.id.tv_send);
        waitFor(() -> "上传失败 请重试".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(push.isFinishing());
        assertTrue(server.circle.posts.isEmpty());

        PushCircleActivity text = launch(PushCircleActivity.class, new Intent().putExtra("type", 0));
        // Without content the server refuses the post, so the screen stays and no event is posted.
        click(text, R.id.tv_send); // nothing typed: the server refuses the post
        assertEquals("请输入内容", latestToast());
        assertFalse(text.isFinishing());
        assertTrue(events.isEmpty());

        // The presenter is detached before idle() delivers the answer. The post is still stored,
        // but the detached screen is not finished.
        PushCirclePresenter presenter = new PushCirclePresenter(text); // the screen leaves before the answer
        presenter.attachView(text);
        presenter.post_update(me.getString("token"), "走了", "", "", "", "", 1);
        presenter.detachView();
        idle();
        assertEquals("走了", onlyPost().getString("community_content"));
        assertFalse(text.isFinishing());
    }

    @Test
    public void placeAndPrivateChosenOnTheirScreensGoWithThePost() {
        PushCircleActivity push = launch(PushCircleActivity.class, new Intent().putExtra("type", 0));
        // Granting both location permissions makes the place tap open the place picker instead of
        // showing the toast.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        click(push, R.id.txt_location);
        Intent where = shadowOf(push).getNextStartedActivityForResult().intent;
        SelectLoactionActivity place = launch(SelectLoactionActivity.class, where);
        type(place, R.id.et_address, "杭州西湖");
        click(place, R.id.tv_ok);
        // The place screen's result is handed back to the publish screen by hand, as if it had
        // returned.
        shadowOf(push).receiveResult(where, shadowOf(place).getResultCode(), shadowOf(place).getResultIntent());
        assertEquals(2, shadowOf(place).getResultCode());
        assertEquals("杭州西湖", text(push, R.id.txt_location));

        click(push, R.id.txt_who);
        Intent who = shadowOf(push).getNextStartedActivityForResult().intent;
        WhoSeeActivity see = launch(WhoSeeActivity.class, who);
        assertTrue(texts(see).contains("谁可以看"));
        // Tapping the private row checks the second radio button and unchecks the first.
        click(see, R.id.layout_simi);
        assertTrue(((android.widget.RadioButton) see.findViewById(R.id.radio_choose2)).isChecked());
        assertFalse(((android.widget.RadioButton) see.findViewById(R.id.radio_choose1)).isChecked());
        click(see, R.id.tv_ok);
        assertTrue(see.isFinishing());
        shadowOf(push).receiveResult(who, shadowOf(see).getResultCode(), shadowOf(see).getResultIntent());
        assertEquals("私密", text(push, R.id.tv_type));

        type(push, R.id.edit_content, "在湖边");
        click(push, R.id.tv_send);
        JSONObject post = onlyPost();
        assertEquals("杭州西湖", post.getString("community_address"));
        // A private post goes with can_see 0, while the default and public posts go with 1.
        assertEquals(0, post.getIntValue("can_see"));
    }

    @Test
    public void whoSeeGivesPublicBackAfterSwitchingToPrivateAndBack() {
        PushCircleActivity push = launch(PushCircleActivity.class, new Intent().putExtra("type", 0));
        click(push, R.id.txt_who);
        Intent who = shadowOf(push).getNextStartedActivityForResult().intent;
        WhoSeeActivity see = launch(WhoSeeActivity.class, who);
        click(see, R.id.layout_simi);
        // Switching back to the public row must undo the private choice before confirming.
        click(see, R.id.layout_gongkai);
        click(see, R.id.tv_ok);
        shadowOf(push).receiveResult(who, shadowOf(see).getResultCode(), shadowOf(see).getResultIntent());
        assertEquals("公开", text(push, R.id.tv_type));
        type(push, R.id.edit_content, "大家好");
        click(push, R.id.tv_send);
        assertEquals(1, onlyPost().getIntValue("can_see"));
    }

    @Test
    public void cameraPictureOpensThePublishScreenWithIt() {
        CameraActivity camera = launch(CameraActivity.class);
        JCameraView view = camera.findViewById(R.id.cameraview);
        // An NV21 frame holds 640 × 480 luma bytes plus half as many chroma bytes: 307200 + 153600
        // = 460800. Filling it with 128 gives a flat grey picture.
        byte[] frame = new byte[640 * 480 * 3 / 2]; // the camera's preview frame (NV21)
        Arrays.fill(frame, (byte) 128);
        view.onPreviewFrame(frame, null);
        click(camera, R.id.jcamera_capture);

        Intent next = nextStarted(camera);
        assertEquals(PushCircleActivity.class.getName(), next.getComponent().getClassName());
        // A captured picture opens the publish screen in type 1 with the saved file's path.
        assertEquals(1, next.getIntExtra("type", 0));
        assertTrue(new File(next.getStringExtra("path")).length() > 0);
        assertTrue(camera.isFinishing());
        PushCircleActivity push = launch(PushCircleActivity.class, next);
        // The screen opened from the camera shows the captured picture plus the add tile.
        assertEquals(2, ((RecyclerView) push.findViewById(R.id.recyclerView)).getChildCount());
    }

    /**
     * Fails unless exactly one post was recorded, then returns it.
     */
    private JSONObject onlyPost() {
        assertEquals(1, server.circle.posts.size());
        return server.circle.posts.get(0);
    }

    /**
     * The last child of the grid is the add tile's row, and its first child holds the imgView that
     * opens the picker.
     */
    private static View addTile(RecyclerView grid) {
        View footer = grid.getChildAt(grid.getChildCount() - 1);
        return ((ViewGroup) footer).getChildAt(0).findViewById(R.id.imgView);
    }

    private static String text(Activity activity, int id) {
        return ((android.widget.TextView) activity.findViewById(id)).getText().toString();
    }

    private static File stored(String url) {
        return new File(OSSClient.storageDir(), url.substring(url.indexOf("/", "http://".length()) + 1));
    }

    /** Waits for the upload threads, running what they hand to the main thread. */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Up to 250 rounds of 20 ms gives about 5 seconds. Each round runs, through idle(), the
        // main-thread work the upload threads have posted.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            idle();
        }
        // The condition is checked once more, so a timeout fails with "timed out" instead of
        // passing silently.
        assertTrue("timed out", done.getAsBoolean());
    }
}
