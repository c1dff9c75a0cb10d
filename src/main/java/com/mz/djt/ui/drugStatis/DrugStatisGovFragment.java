package com.mz.djt.ui.drugStatis;

import com.wellenia.Listener.FailureListener;
import com.wellenia.Listener.SuccessListener;

/** 统计 of the drug officials: totals over the stores they supervise. */
public class DrugStatisGovFragment extends DrugStatisFragment {
    @Override
    protected void load(SuccessListener listener, FailureListener failureListener) {
        mModel.getGovStatis(listener, failureListener);
    }
}
