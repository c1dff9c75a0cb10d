package com.mz.djt.ui.archives;

import com.mz.djt.R;
import com.mz.djt.ui.BaseActivity;

/**
 * Compile-only placeholder for the farm list (issue 10 writes the real screen, which returns the
 * chosen farm as the Parcelable extra "farm"); take issue 10's file over this one when merging.
 */
public class FarmListActivity extends BaseActivity {
    @Override
    public int getChildLayoutId() {
        return R.layout.base_list_layout;
    }

    @Override
    public void initView() {
    }
}
