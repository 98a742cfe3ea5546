/*
 * A plain holder for one post's community_id, its create_time and its community_image list of
 * strings, with one getter and one setter per field and no checks. Each field stays null until it
 * is set.
 */
package com.dorromex.qxun.ui.main.Mine.photo.photo;

import java.util.List;

public class PhotoBean {
    private String community_id;
    private String create_time;
    private List<String> community_image;

    public String getCommunity_id() {
        return community_id;
    }

    public void setCommunity_id(String community_id) {
        this.community_id = community_id;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public List<String> getCommunity_image() {
        return community_image;
    }

    public void setCommunity_image(List<String> community_image) {
        this.community_image = community_image;
    }
}
