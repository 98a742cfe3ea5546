/*
 * Holds the favourites list reply: a list of items. Each item has an id, a type, text, a picture
 * address, video and thumbnail addresses, and the time it was added.
 */
package com.dorromex.qxun.ui.main.Mine.collect;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * The favourites list: the reply of collectionList.
 */
public class CollectBean {

    /**
     * Null until set, so callers must check before they iterate.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /** One favourite; type 1 text, 2 picture, 3 video. */
    public static class DataBean implements MultiItemEntity {

        private String id;
        /**
         * An int that is 0 until set.
         */
        private int type;
        private String content;
        private String img_url;
        private String video_url;
        private String video_url_thumb;
        /**
         * Kept as the string it was set to; it is not parsed as a date here.
         */
        private String add_time;

        /**
         * Hands type to MultiItemEntity as the view type, so a multi-type adapter picks each row's
         * layout from the values 1, 2 or 3.
         */
        @Override
        public int getItemType() {
            return type;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getImg_url() {
            return img_url;
        }

        public void setImg_url(String img_url) {
            this.img_url = img_url;
        }

        public String getVideo_url() {
            return video_url;
        }

        public void setVideo_url(String video_url) {
            this.video_url = video_url;
        }

        public String getVideo_url_thumb() {
            return video_url_thumb;
        }

        public void setVideo_url_thumb(String video_url_thumb) {
            this.video_url_thumb = video_url_thumb;
        }

        public String getAdd_time() {
            return add_time;
        }

        public void setAdd_time(String add_time) {
            this.add_time = add_time;
        }
    }
}
