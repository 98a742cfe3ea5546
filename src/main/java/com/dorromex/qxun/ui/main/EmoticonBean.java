/*
 * Holds one sticker pack: its id, its name, its icon address and the list of stickers in it. Each
 * sticker is a nested name and picture-address pair.
 */
package com.dorromex.qxun.ui.main;

import java.util.List;

/**
 * A sticker pack: its tab icon and its pictures.
 */
public class EmoticonBean {

    private String id;
    private String name;
    private String image_url;
    /**
     * Null until set, so callers must check before they iterate.
     */
    private List<EmoticonUrlBean> emoticon_url;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public List<EmoticonUrlBean> getEmoticon_url() {
        return emoticon_url;
    }

    public void setEmoticon_url(List<EmoticonUrlBean> emoticon_url) {
        this.emoticon_url = emoticon_url;
    }

    /**
     * One sticker in a pack: its picture address and its name. CollectEmoticonBean reuses this
     * type for the stickers a user collected.
     */
    public static class EmoticonUrlBean {

        private String image_url;
        private String name;

        public String getImage_url() {
            return image_url;
        }

        public void setImage_url(String image_url) {
            this.image_url = image_url;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
