package com.mz.djt.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.midaria.behaviormonitor.util.BehaviorUtil;

/**
 * Base of the app's fragments: inflates {@link #getLayoutId()}, then {@link #initView}.
 * {@link #lazyLoad()} runs whenever the fragment becomes the visible page of a pager once its
 * view exists (GovInFragment loads straight from it), and right after initView when it is visible.
 */
public abstract class BaseFragment extends Fragment {

    /** The hosting screen. */
    public BaseActivity mActivity;

    public abstract int getLayoutId();

    public abstract void initView(View view, Bundle savedInstanceState);

    /** Reloads what the fragment shows; subclasses override. */
    public void refresh() {
    }

    /** Loads the data when the fragment becomes visible; subclasses override. */
    protected void lazyLoad() {
    }

    public BaseActivity getBaseActivity() {
        return (BaseActivity) getActivity();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof BaseActivity) {
            mActivity = (BaseActivity) context;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view, savedInstanceState);
        if (getUserVisibleHint()) {
            lazyLoad();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && getView() != null) {
            lazyLoad();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        BehaviorUtil.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        BehaviorUtil.onPause(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BehaviorUtil.onCreate(this);
    }

    @Override
    public void onDestroy() {
        BehaviorUtil.onDestroy(this);
        super.onDestroy();
    }
}
