/*
 * Posted by DisinfectRecordFragment after a failed first page, and when run it hands a
 * UiRefreshRunnable to the fragment activity's UI thread.
 */
package com.mz.djt.ui.task.yzda.AntiepidemicCenter;

class PostRefreshRunnable implements Runnable {
    final DisinfectRecordFragment fragment;

    PostRefreshRunnable(DisinfectRecordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.getBaseActivity().runOnUiThread(new UiRefreshRunnable(this));
    }
}
