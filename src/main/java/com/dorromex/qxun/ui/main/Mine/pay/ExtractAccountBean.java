/*
 * Holds one withdrawal account row, with plain getters and setters.
 */
package com.dorromex.qxun.ui.main.Mine.pay;

/**
 * A withdrawal account: account_type "1" Alipay, "2" bank card; checked is the screen's own choice.
 */
public class ExtractAccountBean {

    private String id;
    private String account;
    private String name;
    /**
     * A string, so the type codes in the class comment must be compared as text.
     */
    private String account_type;
    /**
     * False until the screen sets it.
     */
    private boolean checked;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAccount_type() {
        return account_type;
    }

    public void setAccount_type(String account_type) {
        this.account_type = account_type;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
