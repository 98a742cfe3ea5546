/*
 * Contract for a presenter that is bound to a view, then released.
 */
package com.dorromex.qxun.base;

public interface BasePresenter<V> {

    void attachView(V view);

    void detachView();
}
