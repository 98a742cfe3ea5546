/*
 * Callbacks a view gets when loaded data is empty or failed.
 */
package com.dorromex.qxun.base;

public interface BaseView {

    void onEmpty();

    void onError();
}
