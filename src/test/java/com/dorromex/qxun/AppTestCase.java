package com.dorromex.qxun;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dorromex.qxun.ui.main.login.LoginBean;
import com.dorromex.qxun.util.AccountUtils;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chatuidemo.DemoHelper;
import com.hyphenate.chatuidemo.db.DemoDBManager;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import stubserver.ApiServer;

/**
 * Shared base of the tests: the API server stand-in on a free port, reached through the
 * {@code stub.server} setting, and helpers that drive screens as a user would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    protected ApiServer server;
    private final List<ActivityController<?>> launched = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        server = new ApiServer(0);
        server.start();
        System.setProperty("stub.server", "http://127.0.0.1:" + server.port());
        System.setProperty("stub.oss.dir", Files.createTempDirectory("oss").toString());
        EMClient.reset();
    }

    /** Ends the test's screens, as Android would: a finished one no longer hears events in the next test. */
    @After
    public void stopServer() {
        for (ActivityController<?> controller : launched) {
            controller.destroy();
        }
        server.stop();
    }

    /** A user on the server, as sign-up makes one. */
    protected JSONObject newUser(String mobile, String password, String nickname) {
        return server.newUser(mobile, password, nickname, "");
    }

    /** Signs the user in as login does (the cached user and the chat account), after signing out whoever was. */
    protected LoginBean signIn(JSONObject user) {
        EMClient.getInstance().logout(true, null);
        DemoDBManager.getInstance().closeDB();
        LoginBean bean = user.toJavaObject(LoginBean.class);
        AccountUtils.saveUserCache(bean);
        DemoHelper.getInstance().setCurrentUserName(bean.getUser_emchat_name());
        EMClient.getInstance().login(bean.getUser_emchat_name(), bean.getUser_emchat_password(), null);
        return bean;
    }

    protected <T extends Activity> T launch(Class<T> type) {
        return launch(type, new Intent());
    }

    protected <T extends Activity> T launch(Class<T> type, Intent intent) {
        intent.setClassName(org.robolectric.RuntimeEnvironment.getApplication(), type.getName());
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        launched.add(controller);
        idle();
        return controller.get();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    protected static String latestToast() {
        idle();
        return ShadowToast.getTextOfLatestToast();
    }

    /** The next activity the screen started, or null. */
    protected static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Every text the screen shows, in layout order. */
    protected static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    protected static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if ((text == null || text.length() == 0) && view instanceof EditText) {
                text = ((EditText) view).getHint();
            }
            if (text != null && text.length() > 0) {
                texts.add(text.toString());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    protected static File tempFile(String name, byte[] content) throws Exception {
        File file = new File(Files.createTempDirectory("pick").toFile(), name);
        Files.write(file.toPath(), content);
        return file;
    }
}
