package com.mz.djt.ui.archivesTown;

import android.os.Bundle;
import android.view.View;

import com.mz.djt.R;
import com.mz.djt.ui.BaseFragment;

/**
 * 乡镇防疫员列表（参数 "townShow"、"townId"）。
 * So far only what its hosts need to compile and open it (an empty list); the list itself is the
 * town-archives job TOWN-5.
 */
public class VillageVetListFragment extends BaseFragment {
    @Override
    public int getLayoutId() {
        return R.layout.base_list_layout;
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
    }
}
