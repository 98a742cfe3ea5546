// Stand-in for the app's modified EaseUI kit's EventBusMessage: an EventBus event with a code and a payload
// (code 1314816 carries a user id, 1314817 a group id).
package com.hyphenate.easeui.model;

public class EventBusMessage {
    private final int code;
    private final Object data;

    public EventBusMessage(int code, Object data) {
        this.code = code;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public Object getData() {
        return data;
    }
}
