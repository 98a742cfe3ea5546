/*
 * Handles push broadcasts by reading a JSON string extra, mapping its "type" field to an internal
 * code, posting an event-bus message and, when the broadcast is a notification-opened action,
 * bringing the app forward. Types "1" and "2" both post 1000006 and open NewFriendActivity; type
 * "3" posts 1000010 and opens NewMessActivity. If SystemUtil reports the process alive,
 * MainActivity is started with the target activity stacked above it. Otherwise only the package's
 * launch intent is started.
 */
package com.dorromex.qxun.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.dorromex.qxun.ui.main.MainActivity;
import com.dorromex.qxun.ui.main.contact.NewFriendActivity;
import com.dorromex.qxun.ui.main.find.friendcircle.newmsg.NewMessActivity;
import com.dorromex.qxun.util.EventBusUtils;
import com.dorromex.qxun.util.SystemUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class JiGuangReceiver extends BroadcastReceiver {
    private static final String TAG = "open_notice";
    @Override
    public void onReceive(Context context, Intent intent) {
        // The whole payload is a JSON string under this extra key; TextUtils.isEmpty treats null
        // and "" alike, so either skips all handling.
        String myValue = intent.getExtras().getString("cn.jpush.android.EXTRA");
        // -1 marks an unknown type, and no case in the second switch matches it; for example,
        // "type":"4" leaves -1, so nothing is posted or opened.
        int type=-1;
        if (!TextUtils.isEmpty(myValue)) {
            try {
                JSONObject push_event = new JSONObject(myValue);
                // getString throws JSONException when "type" is absent, which lands in the catch
                // below and ends handling.
                String pushType = push_event.getString("type");
                switch (pushType) {
                    case "1":
                        type = 0;
                        break;
                    case "2":
                        type = 1;
                        break;
                    case "3":
                        type = 2;
                        break;
                }
                switch (type){
                    // Codes 0 and 1 share one path.
                    case 0:case 1:
                        // Posted for every matching broadcast, whether or not the user opened the
                        // notification.
                        EventBusUtils.post(new EventBusUtils.EventMessage<>(1000006));
                        if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
                            Log.d(TAG, "用户点击打开了通知");
                            boolean running = SystemUtil.isAppAlive(context, "com.dorromex.qxun");
                            if (running) {
                                Log.i("NotificationReceiver", "the app process is alive");
                                Intent mianintent= new Intent(context, MainActivity.class);
                                mianintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                // A receiver's Context is not an activity, so the first intent
                                // needs FLAG_ACTIVITY_NEW_TASK; MainActivity sits beneath
                                // NewFriendActivity, so Back returns to it.
                                context.startActivities(new Intent[]{mianintent,new Intent(context, NewFriendActivity.class)});
                            } else {
                                Log.i("NotificationReceiver", "the app process is dead");
                                // This path opens only the launcher entry, not NewFriendActivity.
                                Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage("com.dorromex.qxun");
                                launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                                context.startActivity(launchIntent);               }
                        }
                        break;
                    case 2:
                        // Type "3" takes the same steps as above, with a different event code and
                        // NewMessActivity on top.
                        EventBusUtils.post(new EventBusUtils.EventMessage<>(1000010));
                        if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
                            Log.d(TAG,  "用户点击打开了通知");
                            boolean running = SystemUtil.isAppAlive(context, "com.dorromex.qxun");
                            if (running) {
                                Log.i("NotificationReceiver", "the app process is alive");
                                Intent mianintent= new Intent(context, MainActivity.class);
                                mianintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivities(new Intent[]{mianintent,new Intent(context, NewMessActivity.class)});
                            } else {
                                Log.i("NotificationReceiver", "the app process is dead");
                                Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage("com.dorromex.qxun");
                                launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                                context.startActivity(launchIntent);               }
                        }
                        break;
                }
            } catch (JSONException e) {
                // Malformed JSON or a missing "type" is only printed; no event is posted.
                e.printStackTrace();
            }
        }
    }
}
