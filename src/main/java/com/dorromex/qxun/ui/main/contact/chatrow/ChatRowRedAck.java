/*
 * Renders a red packet message row when the message carries the red flag, inflating either the
 * sent or the received layout. It shows the greeting and sponsor name taken from attributes and
 * toggles a background label by an opened flag. For sent messages it also shows progress or status
 * views according to the delivery state. EaseChatRedPresenter creates each instance.
 */
package com.dorromex.qxun.ui.main.contact.chatrow;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;
import com.dorromex.qxun.R;

public class ChatRowRedAck extends EaseChatRow {


    private TextView mTvGreeting;
    private TextView mTvSponsorName;
    private TextView mTvBg;

    public ChatRowRedAck(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void onInflateView() {
        boolean action=     message.getBooleanAttribute("action_contact_red", false);

        if(action){
            inflater.inflate(message.direct() == EMMessage.Direct.RECEIVE ?
                    R.layout.em_row_received_red_packet : R.layout.em_row_sent_red_packet, this);
        }

    }

    @Override
    protected void onFindViewById() {
        mTvGreeting = (TextView) findViewById(R.id.tv_money_greeting);
        mTvSponsorName = (TextView) findViewById(R.id.tv_sponsor_name);
        mTvBg = (TextView) findViewById(R.id.tv_bg);
    }

    @Override
    protected void onViewUpdate(EMMessage msg) {
        // Every update callback refreshes the whole adapter, so all visible rows are rebuilt, not
        // only this one.
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onSetUpView() {
        EMMessage msg = message;

        String sponsorName = msg.getStringAttribute("subtitle", "");
        String greeting = msg.getStringAttribute("redtitel", "");
        // An empty or absent subtitle falls back to the fixed label "q讯".
        if (TextUtils.isEmpty(sponsorName)){
            sponsorName = "q讯";
        }
        // Defaults to false, so a message without this attribute hides mTvBg. Both branches set
        // the visibility explicitly, so the result never depends on earlier view state.
        boolean isOpen=  msg.getBooleanAttribute("action_contact_red_isopen",false);
       if(isOpen){
           mTvBg.setVisibility(View.VISIBLE);
       }else {
           mTvBg.setVisibility(View.GONE);
       }



        mTvGreeting.setText(greeting);
        mTvSponsorName.setText(sponsorName);

        // Runs after the texts are set and touches only the inherited progressBar and statusView.
        handleTextMessage();
    }

    /**
     * shows the progress and status views according to the send status
     */
    protected void handleTextMessage() {
        // Received messages skip this block, leaving both views as they were. For a sent message,
        // CREATE or FAIL shows statusView and hides progressBar, INPROGRESS does the reverse, and
        // SUCCESS hides both.
        if (message.direct() == EMMessage.Direct.SEND) {
            switch (message.status()) {
                case CREATE:
                    progressBar.setVisibility(View.GONE);
                    statusView.setVisibility(View.VISIBLE);
                    break;
                case SUCCESS:
                    progressBar.setVisibility(View.GONE);
                    statusView.setVisibility(View.GONE);
                    break;
                case FAIL:
                    progressBar.setVisibility(View.GONE);
                    statusView.setVisibility(View.VISIBLE);
                    break;
                case INPROGRESS:
                    progressBar.setVisibility(View.VISIBLE);
                    statusView.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        }
    }

}
