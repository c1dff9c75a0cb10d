/*
 * Shows the ear-tag issuing detail screen. initView binds the views, sets up a title bar whose
 * back button closes the activity, and makes the vet column open VetListActivity; onDestroy
 * releases the binding.
 */
package com.mz.djt.ui.material.earMark.down;

import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.mz.djt.R;
import com.mz.djt.ui.BaseActivity;
import com.mz.djt.ui.components.TextColForSelectLayout;

/**
 * 耳标下发-详情页
 */
public class EarMarkDownDetailsActivity extends BaseActivity {

    @BindView(R.id.vet)
    TextColForSelectLayout mVetCol;

    private Unbinder mUnbinder;

    @Override
    public void initView() {
        // Binding must come before mVetCol is used below, because the field stays null until bind
        // fills it.
        mUnbinder = ButterKnife.bind(this);
        // 标题栏
        setChildTitle("耳标下发");
        setLeftButtonBackground(R.drawable.back);
        setLeftButtonVisibility(View.VISIBLE);
        setLeftButton(v -> {
            finishActivity();
        });
        mVetCol.setOnClickListener(v -> startActivity(VetListActivity.class, null));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
    }

    @Override
    public int getChildLayoutId() {
        return R.layout.activity_ear_mark_down_details;
    }
}
