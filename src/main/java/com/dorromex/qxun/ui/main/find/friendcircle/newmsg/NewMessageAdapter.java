/*
 * Renders notice rows in two layouts chosen by view type, 1 for a text row and 2 for a picture
 * row. Both show avatar, time and nickname, then either the comment text or a like icon, and a tap
 * on the avatar opens UserInfoActivity with the item's user id. The text row picks comment or like
 * by whether the content is empty; the picture row picks by the item's own type field.
 */
package com.dorromex.qxun.ui.main.find.friendcircle.newmsg;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorromex.qxun.R;
import com.dorromex.qxun.ui.main.message.UserInfoActivity;
import com.dorromex.qxun.util.XImage;

import java.util.List;

public class NewMessageAdapter extends BaseMultiItemQuickAdapter<NewMessageBean, BaseViewHolder> {
    public NewMessageAdapter(List<NewMessageBean> data) {
        super(data);
        // View type 1 maps to the text row layout and view type 2 to the picture row layout.
        addItemType(1, R.layout.item_newmsg_txt);
        addItemType(2, R.layout.item_newmsg_pic);
    }

    @Override
    protected void convert(BaseViewHolder helper, final NewMessageBean item) {
        // A view type other than 1 or 2 matches no case, so nothing is bound for it.
        switch (helper.getItemViewType()) {
            case 1:
                XImage.loadImage(helper.<ImageView>getView(R.id.iv_head), item.getUser_logo());
                helper.setText(R.id.tv_time, item.getAdd_time());
                helper.setText(R.id.tv_nick, item.getNickname());
                helper.setText(R.id.tv_content, item.getCommunity_content());
                TextView tv_comment = helper.getView(R.id.tv_comment);
                ImageView iv_zan = helper.getView(R.id.iv_zan);
                // TextUtils.isEmpty treats null as empty, so a missing or empty comment shows the
                // like icon and hides the comment text.
                if (TextUtils.isEmpty(item.getContent())) {
                    tv_comment.setVisibility(View.GONE);
                    iv_zan.setVisibility(View.VISIBLE);
                } else {
                    tv_comment.setVisibility(View.VISIBLE);
                    tv_comment.setText(item.getContent());
                    iv_zan.setVisibility(View.GONE);

                }
                // The listener is set again on each bind, so a recycled row opens the user of the
                // item it now shows.
                helper.getView(R.id.iv_head).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, UserInfoActivity.class);
                        intent.putExtra("userId", item.getUser_id());
                        mContext.startActivity(intent);
                    }
                });
                break;
            case 2:
                // Picture rows load the item image into iv_img before the avatar; there is no post
                // text here as in the text row.
                XImage.loadImage(helper.<ImageView>getView(R.id.iv_img), item.getImg());
                XImage.loadImage(helper.<ImageView>getView(R.id.iv_head), item.getUser_logo());
                helper.setText(R.id.tv_time, item.getAdd_time());
                helper.setText(R.id.tv_nick, item.getNickname());
                TextView tvComment = helper.getView(R.id.tv_comment);
                ImageView zan = helper.getView(R.id.iv_zan);
                // Decided by getType rather than content: an item with type 2 shows the like icon
                // even if its content is not empty.
                if (item.getType() == 2) {
                    tvComment.setVisibility(View.GONE);
                    zan.setVisibility(View.VISIBLE);
                } else {
                    tvComment.setVisibility(View.VISIBLE);
                    tvComment.setText(item.getContent());
                    zan.setVisibility(View.GONE);
                }
                helper.getView(R.id.iv_head).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, UserInfoActivity.class);
                        intent.putExtra("userId", item.getUser_id());
                        mContext.startActivity(intent);
                    }
                });
                break;
        }
    }
}
