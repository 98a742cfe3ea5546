/*
 * Shows one line of text about a claimed red packet. It reads user ids and raw names from message
 * attributes and looks up local remark names through DemoHelper. It then picks the sentence
 * according to message direction, whether UserId is the logged-in user, and which remark names
 * were found. EaseChatRedRecivePresenter creates each instance.
 */
package com.dorromex.qxun.ui.main.contact.chatrow;

import android.content.Context;
import android.text.TextUtils;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chatuidemo.DemoHelper;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;
import com.dorromex.qxun.R;

public class ChatRowRedPacketReturnAck extends EaseChatRow{


    private TextView mTvMessage;

    public ChatRowRedPacketReturnAck(Context context, EMMessage message, int position, BaseAdapter adapter){
        super(context, message, position, adapter);
    }

    @Override
    protected void onInflateView() {
        // Nothing is inflated unless this flag is true; both direction branches name the same
        // layout.
        boolean action=     message.getBooleanAttribute("action_contact_red_Return", false);

        if(action){
            inflater.inflate(  message.direct() == EMMessage.Direct.RECEIVE ?
                    R.layout.em_row_red_packet_ack_message:R.layout.em_row_red_packet_ack_message, this);
        }

    }

    @Override
    protected void onFindViewById() {
        mTvMessage = (TextView) findViewById(R.id.ease_tv_money_msg);
    }

    @Override
    protected void onViewUpdate(EMMessage msg) {

    }

    @Override
    protected void onSetUpView() {
        // The comparisons below are called on UserId, which defaults to "". A null current user
        // therefore yields false rather than an exception.
        String currentUser =  EMClient.getInstance().getCurrentUser();
        String messageId = message.getStringAttribute("messageId","");
        
        String fromUser=message.getStringAttribute("fromUser","");
        String toUser=message.getStringAttribute("toUser","");
        String UserId=message.getStringAttribute("UserId","");
        String friendNickName = "";
        String nickName = "";
        // nickName is the remark name for UserId, and friendNickName is the one looked up by
        // messageId. Either stays empty when the user is unknown. TextUtils.isEmpty treats null
        // and empty alike, so a missing remark name falls through to the raw attribute.
        EaseUser easeUser = DemoHelper.getInstance().getUserInfo(UserId);
        if (easeUser != null){
            nickName = easeUser.getRemarkName();
        }

        EaseUser friendUser = DemoHelper.getInstance().getUserInfo(messageId);
        if (friendUser != null){
            friendNickName = friendUser.getRemarkName();
        }
        // For a sent message the text names nickName, or fromUser if nickName is empty. The text
        // is then overwritten when UserId equals the current user, so that check wins regardless
        // of names.
        if (message.direct() == EMMessage.Direct.SEND){
            if (!TextUtils.isEmpty(nickName)){
                mTvMessage.setText("你领取了"+nickName + "的红包");
            }else {
                mTvMessage.setText("你领取了"+fromUser + "的红包");
            }
            if (UserId.equals(currentUser)){
                mTvMessage.setText("你领取了自己的红包");
            }
        }else {
            // For a received message where UserId is the current user, the text names the claimer
            // by friendNickName, or by toUser if that is empty.
            if (UserId.equals(currentUser)){
                //我发的红包 谁领走了我的红包
                if (!TextUtils.isEmpty(friendNickName)){
                    mTvMessage.setText(friendNickName + "领取了你的红包");
                }else {
                    mTvMessage.setText(toUser + "领取了你的红包");
                }
            }else {
                //别人的红包
                if (!TextUtils.isEmpty(nickName) && !TextUtils.isEmpty(friendNickName)){
                    if (friendNickName.equals(nickName)){
                        mTvMessage.setText(friendNickName + "领取了自己的红包");
                    }else {
                        mTvMessage.setText(friendNickName + "领取了" + nickName + "的红包");
                    }
                }else if (!TextUtils.isEmpty(nickName)){
                    mTvMessage.setText(toUser+ "领取了" +  nickName + "的红包");
                }else if (!TextUtils.isEmpty(friendNickName)){
                    mTvMessage.setText(friendNickName + "领取了" +  fromUser + "的红包");
                }else if (messageId.equals(UserId)){
                    mTvMessage.setText(toUser + "领取了自己的红包");
                }else {
                    mTvMessage.setText(toUser + "领取了" + fromUser + "的红包");
                }
            }
        }
    }


}
