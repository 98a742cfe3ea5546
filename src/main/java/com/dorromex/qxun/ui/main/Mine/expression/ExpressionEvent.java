package com.dorromex.qxun.ui.main.Mine.expression;

/**
 * 表情界面刷新
 */
public class ExpressionEvent {
}
