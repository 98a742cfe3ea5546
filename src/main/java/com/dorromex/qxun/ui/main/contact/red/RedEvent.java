package com.dorromex.qxun.ui.main.contact.red;

/**
 * Tells the red-packet screen about a payment step; the index says which.
 */
public class RedEvent {
    /**
     * Sender and receiver must agree on what each index value means.
     */
    private int index;

    public RedEvent(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
