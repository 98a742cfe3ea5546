/*
 * Turns the cached collection of stickers into one group of big expressions for the chat emoji
 * panel. It reads the cache from MMKV, parses it with fastjson, builds one emojicon per entry and
 * uses the first entry's image as the group's tab icon.
 */
package com.dorromex.qxun.util;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.hyphenate.easeui.domain.EaseEmojicon;
import com.hyphenate.easeui.domain.EaseEmojiconGroupEntity;
import com.dorromex.qxun.ui.main.CollectEmoticonBean;
import com.dorromex.qxun.ui.main.EmoticonBean;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.List;

public class CollectEmojiconUtil {

    /**
     * Builds one big-expression group from the cached collected stickers (each picture's URL is
     * its identity code, as in MyEmojiconUtil); null when the cache is missing, "null" or empty.
     */
    public static EaseEmojiconGroupEntity createData() {
        String cache = MMKV.defaultMMKV().decodeString("MyCollectEmojiconCach");
        if (TextUtils.isEmpty(cache)) {
            return null;
        }
        CollectEmoticonBean bean = JSON.parseObject(cache, CollectEmoticonBean.class);
        if (bean == null || bean.getEmoticon_url() == null || bean.getEmoticon_url().isEmpty()) {
            return null;
        }
        List<EaseEmojicon> emojicons = new ArrayList<>();
        for (EmoticonBean.EmoticonUrlBean item : bean.getEmoticon_url()) {
            // Icon resource 0 and a null emoji text, since the picture comes only from the image
            // address set below.
            EaseEmojicon emojicon = new EaseEmojicon(0, null, EaseEmojicon.Type.BIG_EXPRESSION);
            // The same address serves as big image, small icon and identity code.
            emojicon.setBigIconPath(item.getImage_url());
            emojicon.setName(item.getName());
            emojicon.setIconPath(item.getImage_url());
            emojicon.setIdentityCode(item.getImage_url());
            emojicons.add(emojicon);
        }
        EaseEmojiconGroupEntity group = new EaseEmojiconGroupEntity();
        group.setEmojiconList(emojicons);
        // The emptiness check above guarantees get(0) exists here.
        group.setIconPath(bean.getEmoticon_url().get(0).getImage_url());
        group.setType(EaseEmojicon.Type.BIG_EXPRESSION);
        return group;
    }
}
