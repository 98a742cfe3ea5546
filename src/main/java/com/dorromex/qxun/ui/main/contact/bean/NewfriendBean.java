package com.dorromex.qxun.ui.main.contact.bean;

/**
 * A friend request (FriendsApi/getNewFriendList); its id is what ContectPresenter.AgreeOrCancel answers.
 */
public class NewfriendBean {
    private String apply_id;

    public String getApply_id() {
        return apply_id;
    }

    public void setApply_id(String apply_id) {
        this.apply_id = apply_id;
    }
}
