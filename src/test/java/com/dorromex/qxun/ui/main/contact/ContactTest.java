/*
 * Robolectric tests for the contacts tab of MainActivity and the screens it opens. These are: the
 * friend list grouped under initials, new-friend and group-join requests, scanning a QR picture,
 * and matching phone contacts against app users. Native graphics mode lets the generated PNG files
 * decode with real pixels. twoUsers fills the me and other fields, and the list helpers read
 * visible rows through texts(). Phonebook serves the phone's contacts from a static table that the
 * test sets before registering it.
 */
package com.dorromex.qxun.ui.main.contact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.alibaba.fastjson.JSONObject;
import com.dorromex.qxun.AppTestCase;
import com.dorromex.qxun.R;
import com.dorromex.qxun.ui.main.MainActivity;
import com.dorromex.qxun.ui.main.Mine.addressbook.AddressBookActivity;
import com.dorromex.qxun.ui.main.find.scan.CapTureActivity;
import com.dorromex.qxun.ui.main.message.ApplyAddFriendActivity;
import com.dorromex.qxun.ui.main.message.UserInfoActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.hyphenate.chatuidemo.ui.AddContactActivity;
import com.hyphenate.chatuidemo.ui.GroupSimpleDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowContentResolver;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.imageio.ImageIO;

/** The contacts tab, new friends, scan, phone contacts. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ContactTest extends AppTestCase {

    private JSONObject me;
    private JSONObject other;

    /**
     * Creates both users but signs in only me.
     */
    private void twoUsers() {
        me = newUser("13800000001", "pw", "小明");
        other = newUser("13800000002", "pw", "小红");
        signIn(me);
    }

    /**
     * Flattens the texts of all visible rows into one list, in row order.
     */
    private static List<String> rows(Activity activity, int listId) {
        return texts(activity.findViewById(listId));
    }

    /**
     * Returns the first visible row that shows the text. If none does, it fails and lists every
     * text in the list.
     */
    private static View row(Activity activity, int listId, String text) {
        ListView list = (ListView) activity.findViewById(listId);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
        }
        throw new AssertionError(text + " not in " + texts(list));
    }

    private static void clickIn(View row, int id) {
        row.findViewById(id).performClick();
        idle();
    }

    /** The user signs in and asks `to` to be friends on the add-friend screen. */
    private void askFriend(JSONObject from, JSONObject to) {
        signIn(from);
        Activity apply = launch(ApplyAddFriendActivity.class, new Intent()
                .putExtra("user_id", to.getString("user_id")).putExtra("user_emchat_name", to.getString("user_emchat_name")));
        click(apply, R.id.tv_right);
    }

    /**
     * The new-friend header item starts the screen, and the test then launches it with that same
     * intent.
     */
    private NewFriendActivity openNewFriends(MainActivity main) {
        main.findViewById(R.id.item_new_friend).performClick();
        return launch(NewFriendActivity.class, nextStarted(main));
    }

    @Test
    public void contactsListFriendsByInitialAndTheirRowsOpenScreens() {
        twoUsers();
        // The names are given out of order. The list must sort them under A, W and Z, with Latin
        // and Chinese names mixed.
        for (String name : new String[]{"王五", "Alice", "张三"}) {
            server.makeFriends(me.getString("user_id"), newUser("1390000000" + name.length(), "pw", name).getString("user_id"));
        }
        MainActivity main = launch(MainActivity.class);
        // The header's three items come first, then each initial letter followed by its friends.
        assertEquals(Arrays.asList("新的朋友", "群聊", "个性签名", "A", "Alice", "W", "王五", "Z", "张三"), rows(main, R.id.list));

        ListView list = (ListView) main.findViewById(R.id.list);
        list.performItemClick(list.getChildAt(0), 0, 0); // the header row, outside its items
        assertEquals(null, nextStarted(main));
        // Position 0 is the header, so position 2 is 王五, after Alice at 1.
        list.performItemClick(list.getChildAt(2), 2, 2);
        Intent profile = nextStarted(main);
        assertEquals(UserInfoActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(server.userByMobile("1390000000" + "王五".length()).getString("user_emchat_name"), profile.getStringExtra("user_emchat_name"));

        // Header views and their target screens are paired by index.
        int[] header = {R.id.item_new_friend, R.id.item_group_chat, R.id.item_signature, R.id.iv_to_search};
        Class<?>[] screens = {NewFriendActivity.class, MyGroupsActivity.class, SignatureActivity.class, AddContactActivity.class};
        for (int i = 0; i < header.length; i++) {
            click(main, header[i]);
            assertEquals(screens[i].getName(), nextStarted(main).getComponent().getClassName());
        }

        click(main, R.id.iv_btn_add);
        // The "+" menu is read as the application's latest popup window.
        PopupWindow pop = shadowOf((Application) RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals(Arrays.asList("扫一扫", "手机联系人"), texts(pop.getContentView()));
        pop.getContentView().findViewById(R.id.tv_2).performClick();
        assertEquals(AddressBookActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        // Picking an item also dismisses the popup.
        assertFalse(pop.isShowing());
    }

    @Test
    public void acceptingAFriendRequestMakesBothFriendsAndTheContactsShowIt() {
        twoUsers();
        askFriend(other, me);
        signIn(me);
        MainActivity main = launch(MainActivity.class);
        // Text 1 of the new-friend item is the pending count badge, here one request.
        assertEquals("1", texts(main.findViewById(R.id.item_new_friend)).get(1));

        NewFriendActivity newFriends = openNewFriends(main);
        // A pending request shows the sender, the message, and accept and refuse buttons.
        assertEquals(Arrays.asList("小红", "我是小红", "接受", "拒绝"), rows(newFriends, R.id.lv_new_friend));
        clickIn(row(newFriends, R.id.lv_new_friend, "小红"), R.id.btn_agree);

        assertEquals("已添加好友", latestToast());
        // Accepting records the friendship in both directions on the server.
        assertTrue(server.friends.get(me.getString("user_id")).contains(other.getString("user_id")));
        assertTrue(server.friends.get(other.getString("user_id")).contains(me.getString("user_id")));
        // After the answer, the two buttons give way to a status text.
        assertEquals(Arrays.asList("小红", "我是小红", "已同意"), rows(newFriends, R.id.lv_new_friend));
        // The contacts list in the still-open main screen picks up the new friend without being
        // relaunched.
        assertTrue(rows(main, R.id.list).contains("小红"));
    }

    @Test
    public void groupJoinRequestAcceptedAddsTheMemberAndRefusedFriendRequestDoesNot() {
        twoUsers();
        JSONObject group = server.group.create(me.getString("user_id"), "g100", "周末群", Collections.<String>emptyList());
        signIn(other);
        // other asks to join me's group from the group's detail screen, then also sends a friend
        // request, so me sees two pending items.
        Activity detail = launch(GroupSimpleDetailActivity.class, new Intent().putExtra("groupId", "g100"));
        click(detail, R.id.btn_add_to_group);
        askFriend(other, me);
        signIn(me);
        // Main is built through a controller so it can be paused and resumed later, and idle()
        // lets its loads finish.
        ActivityController<MainActivity> mainController = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        MainActivity main = mainController.get();
        assertEquals("2", texts(main.findViewById(R.id.item_new_friend)).get(1));

        NewFriendActivity newFriends = openNewFriends(main);
        clickIn(row(newFriends, R.id.lv_new_friend, "申请加入群聊「周末群」"), R.id.btn_agree);
        assertEquals("已同意入群", latestToast());
        assertTrue(group.getJSONArray("members").contains(other.getString("user_id")));
        clickIn(row(newFriends, R.id.lv_new_friend, "我是小红"), R.id.btn_refuse);
        assertEquals("已拒绝", latestToast());
        assertFalse(server.friends.get(me.getString("user_id")).contains(other.getString("user_id")));
        // Each answered request keeps its row, now with its status instead of buttons.
        assertEquals(Arrays.asList("小红", "我是小红", "已拒绝", "小红", "申请加入群聊「周末群」", "已同意"),
                rows(newFriends, R.id.lv_new_friend));

        // answered: the dot goes when the contacts tab comes back
        mainController.pause().resume();
        idle();
        // The unread badge becomes INVISIBLE rather than GONE.
        assertEquals(View.INVISIBLE, main.findViewById(R.id.unread_msg_number).getVisibility());
    }

    /**
     * Encodes the text as a 200×200 QR matrix and paints set modules black (0) and the rest white
     * (0xFFFFFF). The result is written as PNG into a temp file that starts empty.
     */
    private static File qrPicture(String text) throws Exception {
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
        BufferedImage image = new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 200; x++) {
            for (int y = 0; y < 200; y++) image.setRGB(x, y, matrix.get(x, y) ? 0 : 0xFFFFFF);
        }
        File file = tempFile("qr.png", new byte[0]);
        ImageIO.write(image, "png", file);
        return file;
    }

    /** Scans this picture from the contacts tab's "+" menu; returns what the tab started, or null. */
    private Intent scan(MainActivity main, File picture) {
        click(main, R.id.iv_btn_add);
        shadowOf((Application) RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_1).performClick();
        idle();
        Intent scanner = shadowOf(main).getNextStartedActivityForResult().intent;
        nextStarted(main); // the same start, in the list of all starts
        CapTureActivity capture = launch(CapTureActivity.class, scanner);
        click(capture, R.id.tv_xc);
        Intent pick = shadowOf(capture).getNextStartedActivityForResult().intent;
        nextStarted(capture);
        // The picture comes back the way a gallery answers, with RESULT_OK and the file's URI as
        // data.
        shadowOf(capture).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        assertTrue(capture.isFinishing());
        // Main's result handler gets exactly what the scanner set on finishing.
        shadowOf(main).receiveResult(scanner, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
        idle();
        return nextStarted(main);
    }

    @Test
    public void scanningAQrPictureOpensTheProfileOrTheGroupOrSaysItFailed() throws Exception {
        twoUsers();
        server.group.create(other.getString("user_id"), "g200", "读书会", Collections.<String>emptyList());
        MainActivity main = launch(MainActivity.class);
        click(main, R.id.iv_btn_add);
        shadowOf((Application) RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_1).performClick();
        assertEquals("权限被禁止，无法使用", latestToast());
        // only the permission was asked for, no scanner opened
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(main).getNextStartedActivityForResult().intent.getAction());
        nextStarted(main);
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);

        // type=1 carries a user id and opens that user's profile. type=2 carries a group id and
        // opens the group's detail screen.
        Intent opened = scan(main, qrPicture("http://qxun.example/qrcode?type=1&id=" + other.getString("user_id")));
        assertEquals(UserInfoActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(other.getString("user_id"), opened.getStringExtra("userId"));

        opened = scan(main, qrPicture("http://qxun.example/qrcode?type=2&id=g200"));
        assertEquals(GroupSimpleDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("g200", opened.getStringExtra("groupId"));

        // Three bytes that are not an image yield no start and a toast. A valid QR code naming an
        // unknown group yields a different toast.
        assertEquals(null, scan(main, tempFile("cat.png", new byte[]{1, 2, 3})));
        assertEquals("扫码失败，暂不支持非APP生成的二维码", latestToast());
        assertEquals(null, scan(main, qrPicture("http://qxun.example/qrcode?type=2&id=nogroup")));
        assertEquals("群组不存在", latestToast());
    }

    /** The phone's contacts: name and number rows. */
    public static class Phonebook extends ContentProvider {
        /**
         * Static, so the test fills it before the provider instance is registered and the query
         * reads it.
         */
        static String[][] people;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            for (String[] person : people) cursor.addRow(person);
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void phoneContactsShowFriendsUsersToAddAndOthers() {
        twoUsers();
        server.makeFriends(me.getString("user_id"), other.getString("user_id"));
        JSONObject stranger = newUser("13800000003", "pw", "刚子");
        // The numbers are in mixed forms, with spaces, +86 and dashes. The screen must strip them:
        // 13800000002 matches the friend other, +86 138-0000-0003 matches the stranger, and 139
        // 1111 2222 becomes 13911112222 with no match.
        Phonebook.people = new String[][]{{"张阿姨", "139 1111 2222"}, {"小刚", "+86 138-0000-0003"}, {"红红", "13800000002"}};
        // Registering under the ContactsContract authority sends the screen's contacts queries to
        // Phonebook.
        ShadowContentResolver.registerProviderInternal(ContactsContract.AUTHORITY, new Phonebook());
        AddressBookActivity book = launch(AddressBookActivity.class);
        // Without READ_CONTACTS, the screen shows only its title bar and a notice.
        assertEquals(Arrays.asList("返回", "手机联系人", "未获得通讯录权限"), texts(book));
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);

        book = launch(AddressBookActivity.class);
        // There are three sections: friends marked 已添加, registered users with an 添加 button, and
        // unregistered contacts with their bare number. Each registered row pairs the phone-book
        // name with the user's nickname.
        assertEquals(Arrays.asList("好友", "红红", "昵称：小红", "已添加", "可添加", "小刚", "昵称：刚子", "添加",
                "其他联系人", "张阿姨", "13911112222", "未注册"), rows(book, R.id.lv_address_book));
        clickIn(row(book, R.id.lv_address_book, "小刚"), R.id.btn_add);
        Intent apply = nextStarted(book);
        assertEquals(ApplyAddFriendActivity.class.getName(), apply.getComponent().getClassName());
        assertEquals(stranger.getString("user_id"), apply.getStringExtra("user_id"));
    }
}
