/*
 * Runs on the UI thread for DisinfectRecordFragment's failure path. It reads every stored
 * DisinfectRecordBean through LitePal, keeps those whose farm id matches the current farm's, and
 * sets them as the adapter's entire data. With no farm selected, the adapter is given an empty
 * list.
 */
package com.mz.djt.ui.task.yzda.AntiepidemicCenter;

import com.mz.djt.ImApplication;
import com.mz.djt.bean.DisinfectRecordBean;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

class UiRefreshRunnable implements Runnable {
    final PostRefreshRunnable postRefreshRunnable;

    UiRefreshRunnable(PostRefreshRunnable postRefreshRunnable) {
        this.postRefreshRunnable = postRefreshRunnable;
    }

    @Override
    public void run() {
        List<DisinfectRecordBean> list = new ArrayList<>();
        List<DisinfectRecordBean> list4 = DataSupport.findAll(DisinfectRecordBean.class);
        if (ImApplication.breedManagerBean != null) {
            for (DisinfectRecordBean bean : list4) {
                if (ImApplication.breedManagerBean.getFarmsId() == bean.getFarm_id()) {
                    list.add(bean);
                }
            }
        }
        // Replaces rather than appends, so any server rows loaded earlier are dropped from the
        // list.
        postRefreshRunnable.fragment.disinfectRecordAdapter.setNewData(list);
    }
}
