/*
 * Base activity that asks the subclass for a presenter and binds this activity to it as its view
 * for the activity's lifetime; a null presenter is allowed and skipped.
 */
package com.mz.djt.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.mz.djt.presenter.BasePresenter;

public abstract class MVPBaseActivity<V,P extends BasePresenter<V>> extends BaseActivity{

    /**
     * 每个实现该基类的子Activity都需要创建一个Presenter对象
     */
    protected P mPresenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        mPresenter = createPresenter();
        if(mPresenter!=null){
            // Unchecked cast: the subclass must itself implement V.
            mPresenter.attachView((V)this);
        }
        // The view is attached before super.onCreate, so the presenter already holds it during
        // BaseActivity's creation steps.
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(mPresenter!=null){
            mPresenter.detachView();
        }
    }

    protected abstract P createPresenter();

}
