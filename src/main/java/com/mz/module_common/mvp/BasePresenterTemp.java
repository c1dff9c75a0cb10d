/*
 * Deprecated base presenter that holds a model, a weakly referenced view and a lazily created
 * container of Rx subscriptions. detachView tears all three down and leaves the presenter with
 * none of them.
 */
package com.mz.module_common.mvp;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;

@Deprecated
public class BasePresenterTemp<M extends IModel, V extends IView> implements IPresenter<V> {

    //Model层引用
    protected M mModel;
    //view层引用（弱引用避免内存泄露）
    private WeakReference<V> mViewRef;
    /**
     * Stays null until the first addDispose call creates it.
     */
    protected CompositeDisposable mCompositeDisposable;

    public BasePresenterTemp() {
    }

    public BasePresenterTemp(V v) {
        attachView(v);
    }

    public BasePresenterTemp(M m, V v) {
        this.mModel = m;
        attachView(v);
    }

    /**
     * 绑定view层
     */
    @Override
    public void attachView(V v) {
        mViewRef = new WeakReference<>(v);
    }

    @Override
    public void detachView() {
        // Subscriptions are cleared before the model is destroyed. After detaching, getView throws
        // NullPointerException, and a later addDispose builds a new container.
        unDispose();
        if (mModel != null) {
            mModel.onDestroy();
            mModel = null;
        }
        if (mViewRef != null) {
            mViewRef.clear();
            mViewRef = null;
        }
        if (mCompositeDisposable != null) {
            mCompositeDisposable = null;
        }
    }

    /**
     * 获取View层接口
     */
    public V getView() {
        if (mViewRef == null)
            throw new NullPointerException("mViewRef in BasePresenterTemp is null!!");
        // Can return null while attached if the view has already been garbage-collected.
        return mViewRef.get();
    }

    public void addDispose(Disposable disposable) {
        if (mCompositeDisposable == null)
            mCompositeDisposable = new CompositeDisposable();
        mCompositeDisposable.add(disposable);
    }

    public void unDispose() {
        if (mCompositeDisposable != null) {
            // clear disposes every held subscription but keeps the container usable for later
            // adds.
            mCompositeDisposable.clear();
        }
    }
}
