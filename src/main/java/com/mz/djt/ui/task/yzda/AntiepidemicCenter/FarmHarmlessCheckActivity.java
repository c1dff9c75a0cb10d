/*
 * Shows the fixed activity_farm_harmless_check layout titled 无害化处理, with a visible back button
 * that finishes the activity; it loads no data.
 */
package com.mz.djt.ui.task.yzda.AntiepidemicCenter;

import android.view.View;

import com.mz.djt.R;
import com.mz.djt.ui.BaseActivity;

public class FarmHarmlessCheckActivity extends BaseActivity {

    @Override
    public int getChildLayoutId() {
        return R.layout.activity_farm_harmless_check;
    }

    @Override
    public void initView() {
        setChildTitle("无害化处理");
        setLeftButtonBackground(R.drawable.back);
        setLeftButtonVisibility(View.VISIBLE);
        // Tapping the left button closes this screen through finishActivity.
        setLeftButton(v -> finishActivity());
    }

}
