package com.dorromex.qxun.ui.main;

import java.util.List;

/**
 * The stickers the user collected one by one, shown as a single group.
 */
public class CollectEmoticonBean {

    /**
     * Uses a pack's element type, so each entry has image_url and name.
     */
    private List<EmoticonBean.EmoticonUrlBean> emoticon_url;

    public List<EmoticonBean.EmoticonUrlBean> getEmoticon_url() {
        return emoticon_url;
    }

    public void setEmoticon_url(List<EmoticonBean.EmoticonUrlBean> emoticon_url) {
        this.emoticon_url = emoticon_url;
    }
}
