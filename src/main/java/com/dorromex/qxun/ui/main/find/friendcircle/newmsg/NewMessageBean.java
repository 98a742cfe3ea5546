/*
 * Plain data holder with a getter and a setter for each field. getItemType lets a multi-type list
 * adapter pick the row layout depending on whether img is set.
 */
package com.dorromex.qxun.ui.main.find.friendcircle.newmsg;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 一条互动消息（Community/interactiveNews）：谁在什么时候赞了或评论了我的哪条动态。
 * type 1 评论，2 赞；动态有图（img）时用带图的行（2），否则用文字行（1）。
 */
public class NewMessageBean implements MultiItemEntity {
    private String id;
    private String user_id;
    private String nickname;
    private String user_logo;
    private String add_time;
    private String community_id;
    private String community_content;
    private String content;
    private String img;
    /**
     * Kept apart from getItemType, which depends only on img.
     */
    private int type;

    @Override
    public int getItemType() {
        // TextUtils.isEmpty treats null and "" the same way. A null img gives 1 and an img of
        // "a.jpg" gives 2, whatever type holds.
        return TextUtils.isEmpty(img) ? 1 : 2;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getUser_logo() {
        return user_logo;
    }

    public void setUser_logo(String user_logo) {
        this.user_logo = user_logo;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getCommunity_id() {
        return community_id;
    }

    public void setCommunity_id(String community_id) {
        this.community_id = community_id;
    }

    public String getCommunity_content() {
        return community_content;
    }

    public void setCommunity_content(String community_content) {
        this.community_content = community_content;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
