/*
 * Exercises the profile screen against the test server. Each test signs in a fresh user through
 * openMyInfo and changes one field through its input screen, dialog, picker or upload. It then
 * checks that three places agree: the text shown after resuming, the user record in me, and the
 * user cached by AccountUtils. The avatar tests return a generated 20x20 PNG as the picker's
 * result and poll while the upload calls back from its worker thread. Pictures are compared by
 * width: 48 for the placeholder, 20 for the avatar, 240 for the QR code. openMyInfo must run
 * first, since me, controller and resume() depend on it.
 */
package com.dorromex.qxun.ui.main.Mine.myinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dorromex.qxun.AppTestCase;
import com.dorromex.qxun.R;
import com.dorromex.qxun.util.AccountUtils;
import com.hyphenate.chatuidemo.widget.QCodeDialog;
import com.makeramen.roundedimageview.RoundedDrawable;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

/** Editing my profile: nickname, signature, address, gender, avatar and my QR card. */
public class MyInfoTest extends AppTestCase {

    /**
     * The record newUser returned for the signed-in user. The saved nickname, signature, address,
     * gender and avatar fields show up in it, so the tests read it after each save.
     */
    private JSONObject me;
    /**
     * Kept so that resume() drives the same activity instance that openMyInfo built.
     */
    private ActivityController<MyInfoActivity> controller;

    private MyInfoActivity openMyInfo() {
        me = newUser("13800000001", "pw", "小明");
        signIn(me);
        // setup takes the activity through create, start and resume. idle then lets the requests
        // it started reply before the first check.
        controller = Robolectric.buildActivity(MyInfoActivity.class).setup();
        idle();
        return controller.get();
    }

    /** Back from a screen it opened: MyInfoActivity resumes. */
    private MyInfoActivity resume() {
        // Calls onPause and then onResume on the same instance, as happens on return from the
        // input screen. idle lets any reload this starts reply.
        controller.pause().resume();
        idle();
        return controller.get();
    }

    private InfoInputActivity openInput(MyInfoActivity info, int row) {
        click(info, row);
        // The row click starts InfoInputActivity. Launching it with the captured intent lets the
        // intent's extras choose which field is edited.
        return launch(InfoInputActivity.class, nextStarted(info));
    }

    /**
     * A depth-first walk that adds a view before its children, so the dialog's wheels come back in
     * layout order and index 0 is the province wheel.
     */
    private static <T extends View> List<T> find(View view, Class<T> type, List<T> found) {
        if (type.isInstance(view)) found.add(type.cast(view));
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) find(((ViewGroup) view).getChildAt(i), type, found);
        }
        return found;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The width of the picture the view shows (the placeholder is 48). */
    private static int pictureWidth(ImageView view) {
        // A loaded picture is a RoundedDrawable, so the width of its source bitmap is the
        // picture's own width (20 for the picked avatar). Any other drawable is measured by its
        // intrinsic width, 48 for the placeholder.
        Drawable shown = view.getDrawable();
        return shown instanceof RoundedDrawable ? ((RoundedDrawable) shown).getSourceBitmap().getWidth()
                : shown.getIntrinsicWidth();
    }

    @Test
    public void nicknameAndSignatureAreSavedAndShownOnResume() {
        MyInfoActivity info = openMyInfo();
        assertTrue(texts(info).containsAll(List.of("个人信息", "小明", "男")));

        InfoInputActivity nick = openInput(info, R.id.layout_nick);
        assertEquals("小明", text(nick, R.id.et_content));
        // A lone space counts as empty: the save is refused with a toast and the input screen
        // stays open.
        type(nick, R.id.et_content, " ");
        click(nick, R.id.tv_right);
        assertEquals("昵称不能为空", latestToast());
        assertFalse(nick.isFinishing());
        type(nick, R.id.et_content, "大明");
        click(nick, R.id.tv_right);
        assertEquals("修改成功", latestToast());
        assertTrue(nick.isFinishing());

        // A new user has no signature, so saving straight away is refused.
        InfoInputActivity sign = openInput(resume(), R.id.layout_sign);
        assertEquals("个性签名", text(sign, R.id.tv_title));
        click(sign, R.id.tv_right);
        assertEquals("签名不能为空", latestToast());
        type(sign, R.id.et_content, "今天天气不错");
        click(sign, R.id.tv_right);
        assertTrue(sign.isFinishing());

        info = resume();
        assertEquals("大明", text(info, R.id.tv_name));
        assertEquals("今天天气不错", text(info, R.id.tv_sign));
        // The new values must reach both the user record and the user cached by AccountUtils.
        assertEquals("大明", me.getString("nickname"));
        assertEquals("今天天气不错", me.getString("user_signature"));
        assertEquals("大明", AccountUtils.getUser().getNickname());
        assertEquals("今天天气不错", AccountUtils.getUser().getUser_signature());
    }

    @Test
    public void addressFromCityPickerAndGenderFromDialogAreSaved() {
        MyInfoActivity info = openMyInfo();
        click(info, R.id.layout_address);
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        List<NumberPicker> wheels = find(picker.getWindow().getDecorView(), NumberPicker.class, new ArrayList<>());
        // The province wheel starts on 山东省. Moving the city wheel to index 1 gives the address
        // 山东省青岛市 checked below.
        assertEquals("山东省", wheels.get(0).getDisplayedValues()[wheels.get(0).getValue()]);
        wheels.get(1).setValue(1);
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals("修改成功", latestToast());

        click(info, R.id.layout_sex);
        Dialog sex = ShadowDialog.getLatestDialog();
        // The dialog marks the current gender. A new user shows 男, so the man button starts
        // checked.
        assertTrue(((RadioButton) sex.findViewById(R.id.iv_chooseman)).isChecked());
        sex.findViewById(R.id.layout_woman).performClick();
        idle();
        assertFalse(sex.isShowing());
        assertEquals("女", text(info, R.id.tv_sex));

        info = resume();
        assertEquals("山东省青岛市", text(info, R.id.tv_address));
        assertEquals("女", text(info, R.id.tv_sex));
        assertEquals("山东省青岛市", me.getString("user_address"));
        // Female is stored as the gender code "2".
        assertEquals("2", me.getString("gender"));
        assertEquals("山东省青岛市", AccountUtils.getUser().getUser_address());
        assertEquals("2", AccountUtils.getUser().getGender());
    }

    /** Taps the avatar row and picks a 20x20 picture, which starts its upload. */
    private static void pickAvatar(MyInfoActivity info) throws Exception {
        // Granting the camera and storage permissions first lets the avatar tap open the picker.
        // The last test shows the path taken without them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        click(info, R.id.llHeader);
        Intent pick = shadowOf(info).getNextStartedActivityForResult().intent;
        // An empty temp file that ImageIO then fills with a 20x20 RGB PNG.
        File photo = tempFile("me.png", new byte[0]);
        ImageIO.write(new BufferedImage(20, 20, BufferedImage.TYPE_INT_RGB), "png", photo);
        // Hands the file back as the picker's OK result, which starts the upload.
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
    }

    @Test
    public void pickedAvatarIsUploadedSavedAndShownAndTheQrCardShowsMe() throws Exception {
        MyInfoActivity info = openMyInfo();
        assertEquals(48, pictureWidth(info.findViewById(R.id.ivHeader)));
        pickAvatar(info);
        // Polls up to 250 times, 20 ms apart (about 5 s), until user_logo is set. idle in each
        // round runs the replies posted back to the main thread.
        for (int i = 0; i < 250 && me.getString("user_logo").isEmpty(); i++) {
            Thread.sleep(20); // the upload calls back from its worker thread
            idle();
        }
        assertEquals("修改成功", latestToast());

        // The stored logo path ends in photo/, digits, an underscore and a 36-character
        // hex-and-dash name with .jpg.
        assertTrue(me.getString("user_logo").matches(".*/photo/\\d+_[0-9a-f-]{36}\\.jpg"));
        assertNotEquals("", me.getString("qr_code"));
        assertEquals(me.getString("user_logo_thumb"), AccountUtils.getUser().getUser_logo_thumb());
        assertEquals(me.getString("qr_code"), AccountUtils.getUser().getQr_code());
        // The header now shows the uploaded 20-pixel picture instead of the 48-pixel placeholder.
        assertEquals(20, pictureWidth(info.findViewById(R.id.ivHeader)));

        click(info, R.id.layout_qcode);
        QCodeDialog card = (QCodeDialog) ShadowDialog.getLatestDialog();
        assertTrue(card.isShowing());
        assertEquals("小明", ((TextView) card.findViewById(R.id.tv_name)).getText().toString());
        assertEquals(20, pictureWidth(card.findViewById(R.id.iv_head)));
        // The card shows the avatar at 20 and the QR picture at 240.
        assertEquals(240, pictureWidth(card.findViewById(R.id.iv_qcode)));
    }

    @Test
    public void failedAvatarUploadClosesTheProgressAndSaysSo() throws Exception {
        MyInfoActivity info = openMyInfo();
        // storage that is a plain file, not a folder: the upload fails
        System.setProperty("stub.oss.dir", tempFile("oss", new byte[0]).getPath());
        pickAvatar(info);
        // Waits up to about 5 s for the failure toast.
        for (int i = 0; i < 250 && latestToast() == null; i++) {
            Thread.sleep(20); // the upload calls back from its worker thread
        }
        assertEquals("上传失败 请重试", latestToast());
        // The progress dialog opened for the upload is closed again, and no logo is saved.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("", me.getString("user_logo"));
    }

    @Test
    public void newAccountsQrCardShowsItsCodeAndCaption() {
        MyInfoActivity info = openMyInfo();
        click(info, R.id.layout_qcode);
        QCodeDialog card = (QCodeDialog) ShadowDialog.getLatestDialog();
        assertEquals(240, pictureWidth(card.findViewById(R.id.iv_qcode)));
        // The caption is child 2 of the QR picture's parent. A width above 0 shows it was laid
        // out.
        TextView caption = (TextView) ((ViewGroup) card.findViewById(R.id.iv_qcode).getParent()).getChildAt(2);
        assertEquals("扫一扫上面的二维码，加我为好友", caption.getText().toString());
        assertTrue(caption.getWidth() > 0);
    }

    @Test
    public void avatarWithoutPermissionsToastsAndOpensNoPicker() {
        MyInfoActivity info = openMyInfo();
        // Without the permissions, the tap toasts and sends a permission request. The null that
        // follows shows no picker intent was started after it.
        click(info, R.id.ivHeader);
        assertEquals("权限被禁止，请在权限设置中打开", latestToast());
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS",
                shadowOf(info).getNextStartedActivityForResult().intent.getAction());
        assertEquals(null, shadowOf(info).getNextStartedActivityForResult());
        assertEquals("", me.getString("user_logo"));
    }
}
