/*
 * Hosts a single ArchivesManagerFragment in the archives_container of its layout as a child
 * fragment.
 */
package com.mz.djt.ui.archives;

import android.os.Bundle;
import android.view.View;

import com.mz.djt.R;
import com.mz.djt.ui.BaseFragment;
import com.mz.djt.ui.archivesTown.ArchivesManagerFragment;

/** 档案 tab of the officials: the archives menu (scale farms, retail farms), ArchivesManagerFragment. */
public class ArchivesFragment extends BaseFragment {
    @Override
    public int getLayoutId() {
        return R.layout.fragment_archives;
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        // The page is added only when the container is empty. After recreation the restored child
        // stays, and a second ArchivesManagerFragment is not stacked on top of it.
        if (getChildFragmentManager().findFragmentById(R.id.archives_container) == null) {
            getChildFragmentManager().beginTransaction()
                    .add(R.id.archives_container, new ArchivesManagerFragment()).commit();
        }
    }
}
