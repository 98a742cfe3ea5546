/*
 * Plain holder for one album video entry, with a getter and setter for each of its four string
 * fields.
 */
package com.dorromex.qxun.ui.main.Mine.photo.video;

public class VideoBean {
    /**
     * Passed as the "community_id" extra when a thumbnail is tapped in VideoFragment.
     */
    private String community_id;
    /**
     * Shown as-is in the row's time text.
     */
    private String create_time;
    private String community_video_url;
    /**
     * Image address that VideoAdapter loads into the thumbnail.
     */
    private String community_video_thumb;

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

    public String getCommunity_video_url() {
        return community_video_url;
    }

    public void setCommunity_video_url(String community_video_url) {
        this.community_video_url = community_video_url;
    }

    public String getCommunity_video_thumb() {
        return community_video_thumb;
    }

    public void setCommunity_video_thumb(String community_video_thumb) {
        this.community_video_thumb = community_video_thumb;
    }
}
