/*
 * Government "all" tab of the harmless list: it requests statuses 0, 1 and 2 with no per-site id.
 */
package com.mz.djt.ui.task.cdjy.harmless;

import com.wellenia.Listener.FailureListener;
import com.wellenia.Listener.SuccessListener;

/**
 * 地方政府无害化列表的"全部"页：状态为 [0,1,2] 的处理单。
 */
public class HarmlessListGovAllFragment extends HarmlessTabFragment {
    @Override
    String statuses() {
        return "[0,1,2]";
    }

    /**
     * The host must be a HarmlessListGovActivity, because its model is reached by casting
     * getActivity().
     */
    @Override
    void load(String statuses, int pageNum, SuccessListener listener, FailureListener failureListener) {
        ((HarmlessListGovActivity) getActivity()).getModel().getHarmlessDataForGov(statuses, pageNum, listener, failureListener);
    }
}
