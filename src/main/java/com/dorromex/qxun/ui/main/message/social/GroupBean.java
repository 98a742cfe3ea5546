package com.dorromex.qxun.ui.main.message.social;

import com.dorromex.qxun.ui.main.contact.bean.MyGroupBean;

/**
 * 共同群聊的一项：与我的群聊同样的字段
 */
public class GroupBean extends MyGroupBean {
}
