/*
 * Presenter contract for binding a view of type V and releasing it.
 */
package com.mz.module_common.mvp;

public interface IPresenter<V> {
    void attachView(V v);
    void detachView();
}
