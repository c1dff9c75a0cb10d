/*
 * Holds the view only through a weak reference. getView returns null before attachView, after
 * detachView, or once the view has been collected.
 */
package com.mz.djt.presenter;

import java.lang.ref.WeakReference;

/**
 * 基类 p
 */
public abstract class BasePresenter<V> {

    private WeakReference<V> mViewRef;

    public void attachView(V view) {
        mViewRef = new WeakReference<>(view);
    }

    public void detachView() {
        if (mViewRef != null) {
            mViewRef.clear();
            mViewRef = null;
        }
    }

    public V getView() {
        return mViewRef == null ? null : mViewRef.get();
    }
}
