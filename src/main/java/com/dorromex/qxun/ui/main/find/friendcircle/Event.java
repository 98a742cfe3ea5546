package com.dorromex.qxun.ui.main.find.friendcircle;

/**
 * Posted on EventBus after a post is published: the friend circle reloads its first page.
 */
public class Event {
}
