// Stand-in for the EaseUI kit's EaseChatRow: one message row of a chat list. On creation it lets the subclass
// inflate its layout (onInflateView) and find its views (onFindViewById); setUpView shows the message
// (time stamp, sender avatar and nickname when the layout has the kit's views, then onSetUpView) and routes a
// click on the bubble to the row's action callback. onViewUpdate is the subclasses' hook for a changed message
// (the kit's updateView, which calls it, is not needed here).
// Kit view id names looked up in the inflated layout: "timestamp", "iv_userhead", "tv_userid", "bubble",
// "progress_bar", "msg_status". When the layout has no progress bar or status icon, the row adds its own
// (hidden) ones so that subclasses can always show the send state.
package com.hyphenate.easeui.widget.chatrow;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.utils.EaseUserUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public abstract class EaseChatRow extends LinearLayout {
    /** What a row reports to its presenter. */
    public interface EaseChatRowActionCallback {
        void onBubbleClick(EMMessage message);
    }

    private static final long TIME_GAP_MS = 5 * 60 * 1000;

    protected final Context context;
    protected final LayoutInflater inflater;
    protected EMMessage message;
    protected int position;
    protected BaseAdapter adapter;

    protected TextView timeStampView;
    protected ImageView userAvatarView;
    protected TextView usernickView;
    protected View bubbleLayout;
    protected ProgressBar progressBar;
    protected ImageView statusView;
    private EaseChatRowActionCallback actionCallback;

    public EaseChatRow(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context);
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.message = message;
        this.position = position;
        this.adapter = adapter;
        setOrientation(VERTICAL);
        onInflateView();
        timeStampView = kitView("timestamp", TextView.class);
        userAvatarView = kitView("iv_userhead", ImageView.class);
        usernickView = kitView("tv_userid", TextView.class);
        bubbleLayout = kitView("bubble", View.class);
        progressBar = kitView("progress_bar", ProgressBar.class);
        statusView = kitView("msg_status", ImageView.class);
        addMissingStatusViews();
        onFindViewById();
    }

    /** Shows {@code message} at {@code position} of the list; bubble clicks go to {@code callback}. */
    public void setUpView(EMMessage message, int position, EaseChatRowActionCallback callback) {
        this.message = message;
        this.position = position;
        this.actionCallback = callback;
        setUpBaseView();
        onSetUpView();
    }

    protected abstract void onInflateView();

    protected abstract void onFindViewById();

    protected abstract void onViewUpdate(EMMessage msg);

    protected abstract void onSetUpView();

    private void setUpBaseView() {
        if (timeStampView != null) {
            Object previous = position > 0 && adapter != null && position - 1 < adapter.getCount()
                    ? adapter.getItem(position - 1) : null;
            boolean show = !(previous instanceof EMMessage)
                    || message.getMsgTime() - ((EMMessage) previous).getMsgTime() > TIME_GAP_MS;
            timeStampView.setText(new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault())
                    .format(new Date(message.getMsgTime())));
            timeStampView.setVisibility(show ? VISIBLE : GONE);
        }
        if (userAvatarView != null) EaseUserUtils.setUserAvatar(context, message.getFrom(), userAvatarView);
        if (usernickView != null) EaseUserUtils.setUserNick(message.getFrom(), usernickView);
        View clickable = bubbleLayout != null ? bubbleLayout : this;
        clickable.setOnClickListener(v -> {
            if (actionCallback != null) actionCallback.onBubbleClick(message);
        });
    }

    private void addMissingStatusViews() {
        if (progressBar != null && statusView != null) return;
        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(message.direct() == EMMessage.Direct.SEND ? Gravity.END : Gravity.START);
        int size = (int) (20 * getResources().getDisplayMetrics().density);
        if (progressBar == null) {
            progressBar = new ProgressBar(context);
            progressBar.setVisibility(GONE);
            bar.addView(progressBar, new LayoutParams(size, size));
        }
        if (statusView == null) {
            statusView = new ImageView(context);
            statusView.setImageResource(android.R.drawable.stat_notify_error);
            statusView.setVisibility(GONE);
            bar.addView(statusView, new LayoutParams(size, size));
        }
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    private <T extends View> T kitView(String idName, Class<T> type) {
        int id = getResources().getIdentifier(idName, "id", context.getPackageName());
        View view = id == 0 ? null : findViewById(id);
        return type.isInstance(view) ? type.cast(view) : null;
    }
}
