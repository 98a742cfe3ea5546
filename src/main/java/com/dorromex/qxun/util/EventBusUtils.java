/*
 * Wraps the default EventBus for registering, unregistering and posting, and defines the event
 * type that is posted. Subscribers register through register and receive every EventMessage posted
 * through post until they call unregister.
 */
package com.dorromex.qxun.util;

import org.greenrobot.eventbus.EventBus;

public class EventBusUtils {

    public static void register(Object subscriber) {
        // EventBus throws when a subscriber registers twice, so the check lets callers call this
        // repeatedly.
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public static void unregister(Object subscriber) {
        EventBus.getDefault().unregister(subscriber);
    }

    public static void post(EventMessage event) {
        EventBus.getDefault().post(event);
    }

    /**
     * An event: its code says what happened; data and extra carry what goes with it.
     */
    public static class EventMessage<T> {

        private int code;
        private T data;
        private String extra;

        /**
         * With this constructor, data and extra stay null; subscribers should not expect them.
         */
        public EventMessage(int code) {
            this.code = code;
        }

        public EventMessage(int code, T data, String extra) {
            this.code = code;
            this.data = data;
            this.extra = extra;
        }

        public int getCode() {
            return code;
        }

        public T getData() {
            return data;
        }

        public String getExtra() {
            return extra;
        }
    }
}
