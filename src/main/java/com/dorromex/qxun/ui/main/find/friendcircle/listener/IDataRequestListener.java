/*
 * Callback interface whose single method receives a loaded result as an untyped Object.
 */
package com.dorromex.qxun.ui.main.find.friendcircle.listener;

public interface IDataRequestListener {

    void loadSuccess(Object obj);
}
