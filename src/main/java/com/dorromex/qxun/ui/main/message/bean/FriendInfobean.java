/*
 * Holds one user's profile as plain fields read and written through getters and setters that add
 * no checks. Text fields are strings, including level and self_level, while counts, stars and
 * state flags are ints. Because it implements Serializable, every field type, including the image
 * list, must stay serializable for the object to be written whole.
 */
package com.dorromex.qxun.ui.main.message.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 用户资料（好友、陌生人或自己），由 getInfo 与 searchUser 返回；friend_state 0 好友，1/2 陌生人，3 自己
 */
public class FriendInfobean implements Serializable {

    private String user_id;
    private String user_emchat_name;
    private String nickname;
    private String alias;
    private String user_name;
    private String user_logo_thumb;
    private String user_address;
    private String gender;
    private String user_signature;
    private String source;
    /**
     * Image addresses as strings; null unless setCommunity_image is called.
     */
    private List<String> community_image;
    private String tags;
    private String friend_desc;
    /**
     * Like every int field here, this reads 0 when it was never set, since that is Java's default.
     */
    private int common_group_count;
    private int stars;
    private String level;
    private String self_level;
    /**
     * Never set, it reads 0, which is the friend value, so a profile lacking this field is handled
     * as a friend's.
     */
    private int friend_state;
    /**
     * This and the two int fields below are read as numbers; no meaning for their values is fixed
     * in this class.
     */
    private int is_black;
    private int no_let_see;
    private int no_see;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUser_emchat_name() {
        return user_emchat_name;
    }

    public void setUser_emchat_name(String user_emchat_name) {
        this.user_emchat_name = user_emchat_name;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getUser_logo_thumb() {
        return user_logo_thumb;
    }

    public void setUser_logo_thumb(String user_logo_thumb) {
        this.user_logo_thumb = user_logo_thumb;
    }

    public String getUser_address() {
        return user_address;
    }

    public void setUser_address(String user_address) {
        this.user_address = user_address;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getUser_signature() {
        return user_signature;
    }

    public void setUser_signature(String user_signature) {
        this.user_signature = user_signature;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public List<String> getCommunity_image() {
        return community_image;
    }

    public void setCommunity_image(List<String> community_image) {
        this.community_image = community_image;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public String getFriend_desc() {
        return friend_desc;
    }

    public void setFriend_desc(String friend_desc) {
        this.friend_desc = friend_desc;
    }

    public int getCommon_group_count() {
        return common_group_count;
    }

    public void setCommon_group_count(int common_group_count) {
        this.common_group_count = common_group_count;
    }

    public int getStars() {
        return stars;
    }

    public void setStars(int stars) {
        this.stars = stars;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getSelf_level() {
        return self_level;
    }

    public void setSelf_level(String self_level) {
        this.self_level = self_level;
    }

    public int getFriend_state() {
        return friend_state;
    }

    public void setFriend_state(int friend_state) {
        this.friend_state = friend_state;
    }

    public int getIs_black() {
        return is_black;
    }

    public void setIs_black(int is_black) {
        this.is_black = is_black;
    }

    public int getNo_let_see() {
        return no_let_see;
    }

    public void setNo_let_see(int no_let_see) {
        this.no_let_see = no_let_see;
    }

    public int getNo_see() {
        return no_see;
    }

    public void setNo_see(int no_see) {
        this.no_see = no_see;
    }
}
