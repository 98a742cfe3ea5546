/*
 * Holds one sticker pack row for the shop list, with plain getters and setters.
 */
package com.dorromex.qxun.ui.main.Mine.expression;

/**
 * A row of the sticker shop: a sticker pack, with whether this user has added it.
 */
public class ExpressionBean {

    private String id;
    private String name;
    /**
     * A string, not a number, so any arithmetic on it needs parsing first.
     */
    private String use_count;
    private String image_url;
    /**
     * An int flag that is 0 until set.
     */
    private int is_add;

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

    public String getUse_count() {
        return use_count;
    }

    public void setUse_count(String use_count) {
        this.use_count = use_count;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public int getIs_add() {
        return is_add;
    }

    public void setIs_add(int is_add) {
        this.is_add = is_add;
    }
}
