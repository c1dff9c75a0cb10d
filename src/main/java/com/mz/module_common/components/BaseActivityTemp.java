package com.mz.module_common.components;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.mz.module_common.R;
import com.mz.module_common.mvp.IPresenter;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the MVP screens: an action bar (title, right text) above the layout that
 * {@link #initView()} returns; views are bound with ButterKnife, then {@link #initActionbar()},
 * the presenter from {@link #createPresenter()} and {@link #initData(Bundle)}.
 */
public abstract class BaseActivityTemp<P extends IPresenter> extends AppCompatActivity {

    protected P mPresenter;
    private Unbinder mUnbinder;
    private TextView mTitle;
    private TextView mRightText;

    protected abstract void initActionbar();

    /** The layout id of the screen. */
    protected abstract int initView();

    protected void initData(@Nullable Bundle savedInstanceState) {
    }

    /** The screen's presenter; none by default. */
    protected P createPresenter() {
        return null;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_temp);
        mTitle = (TextView) findViewById(R.id.temp_title);
        mRightText = (TextView) findViewById(R.id.temp_right_text);
        FrameLayout container = (FrameLayout) findViewById(R.id.temp_container);
        LayoutInflater.from(this).inflate(initView(), container, true);
        mUnbinder = ButterKnife.bind(this);
        initActionbar();
        mPresenter = createPresenter();
        initData(savedInstanceState);
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    public void setActionbarRightText(String text) {
        mRightText.setText(text);
        mRightText.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
        if (mPresenter != null) {
            mPresenter.detachView();
        }
    }
}
