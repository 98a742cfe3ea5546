// Stand-in for the EaseUI kit's EaseEmojiconGroupEntity (the app's modified kit: the tab icon is a path):
// one group (tab) of emoticons. Only its emoticons are read back; its icon and type are not kept.
package com.hyphenate.easeui.domain;

import java.util.ArrayList;
import java.util.List;

public class EaseEmojiconGroupEntity {
    private List<EaseEmojicon> emojiconList = new ArrayList<>();

    public List<EaseEmojicon> getEmojiconList() {
        return emojiconList;
    }

    public void setEmojiconList(List<EaseEmojicon> emojiconList) {
        this.emojiconList = emojiconList;
    }

    public void setIconPath(String iconPath) {
    }

    public void setType(EaseEmojicon.Type type) {
    }
}
