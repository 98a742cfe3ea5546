// Stand-in for the EaseUI kit's EaseEmojicon: one emoticon (a text emoji or a big sticker picture). Only its
// identity code is read back, so only that is kept.
package com.hyphenate.easeui.domain;

public class EaseEmojicon {
    public enum Type { BIG_EXPRESSION }

    private String identityCode;

    public EaseEmojicon(int icon, String emojiText, Type type) {
    }

    public void setBigIconPath(String bigIconPath) {
    }

    public void setIconPath(String iconPath) {
    }

    public void setName(String name) {
    }

    public String getIdentityCode() {
        return identityCode;
    }

    public void setIdentityCode(String identityCode) {
        this.identityCode = identityCode;
    }
}
