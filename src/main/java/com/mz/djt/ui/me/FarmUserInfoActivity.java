/*
 * Shows a screen with a fixed title and a back button that closes it, using its own layout and no
 * further logic.
 */
package com.mz.djt.ui.me;

import android.view.View;

import com.mz.djt.R;
import com.mz.djt.ui.BaseActivity;

public class FarmUserInfoActivity extends BaseActivity {

    @Override
    public void initView() {
        setChildTitle("我的");

        setLeftButtonBackground(R.drawable.back);
        setLeftButtonVisibility(View.VISIBLE);
        setLeftButton(v -> finishActivity());
    }

    @Override
    public int getChildLayoutId() {
        return R.layout.activity_farm_user_info;
    }
}
