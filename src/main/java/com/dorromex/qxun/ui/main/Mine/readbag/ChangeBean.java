/*
 * Mirrors a bills response: status and info describe the call, and each DataBean carries one
 * movement's description, amount, direction flag and time, all as strings. There are only getters
 * and setters; nothing is parsed or checked.
 */
package com.dorromex.qxun.ui.main.Mine.readbag;

import java.util.List;

/**
 * A page of bills: data holds the account movements, newest first.
 */
public class ChangeBean {

    /**
     * Zero until it is set.
     */
    private int status;
    private String info;
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String desc;
        /**
         * Kept as text, so callers must parse it themselves before doing any arithmetic.
         */
        private String amount;
        /** "0" money out, anything else money in. */
        private String is_add;
        /**
         * Also text, in whatever format the server sends.
         */
        private String add_time;

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getIs_add() {
            return is_add;
        }

        public void setIs_add(String is_add) {
            this.is_add = is_add;
        }

        public String getAdd_time() {
            return add_time;
        }

        public void setAdd_time(String add_time) {
            this.add_time = add_time;
        }
    }
}
