/*
 * Builds the sticker groups for the chat emoji panel from a JSON list cached in the default MMKV
 * store. createData parses the cache into EmoticonBean objects and keeps them in the static
 * emoticons field. It then turns each bean into one big-expression group, whose entries come from
 * that bean's image list and whose tab icon is the bean's own image URL.
 */
package com.dorromex.qxun.util;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.hyphenate.easeui.domain.EaseEmojicon;
import com.hyphenate.easeui.domain.EaseEmojiconGroupEntity;
import com.dorromex.qxun.ui.main.EmoticonBean;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.List;

public class MyEmojiconUtil {

    /**
     * Holds the most recent parse result and is replaced on every createData call that finds a
     * non-empty cache string.
     */
    public static List<EmoticonBean> emoticons;

    public MyEmojiconUtil() {
    }

    public static List<EaseEmojiconGroupEntity> createData() {

        List<EaseEmojiconGroupEntity> datas = new ArrayList<>();

        String cache = MMKV.defaultMMKV().decodeString("MyEmojiconCach");
        if (TextUtils.isEmpty(cache)) {
            // Null, not an empty list, means nothing is cached, so callers must check for null
            // before using the result.
            return null;
        }
        emoticons = JSON.parseArray(cache, EmoticonBean.class);

        if (emoticons != null && !emoticons.isEmpty()) {
            EaseEmojicon emojicon;
            EaseEmojiconGroupEntity data;
            List<EaseEmojicon> emojiconList;
            for (int j = 0; j < emoticons.size(); j++) {
                data = new EaseEmojiconGroupEntity();
                emojiconList = new ArrayList<>();
                for (int i = 0; i < emoticons.get(j).getEmoticon_url().size(); i++) {

                    // Each image URL fills the big icon, the small icon and the identity code, so
                    // two entries with the same URL end up with the same identity code.
                    emojicon = new EaseEmojicon(0, null, EaseEmojicon.Type.BIG_EXPRESSION);
                    emojicon.setBigIconPath(emoticons.get(j).getEmoticon_url().get(i).getImage_url());
                    emojicon.setName(emoticons.get(j).getEmoticon_url().get(i).getName());
                    emojicon.setIconPath(emoticons.get(j).getEmoticon_url().get(i).getImage_url());
                    emojicon.setIdentityCode(emoticons.get(j).getEmoticon_url().get(i).getImage_url());
                    emojiconList.add(emojicon);
                }
                data.setEmojiconList(emojiconList);

                data.setIconPath(emoticons.get(j).getImage_url());
                data.setType(EaseEmojicon.Type.BIG_EXPRESSION);
                datas.add(data);
            }
        } else {
            return null;
        }

        return datas;

    }
}
