/*
 * "Done" tab of the harmless-treatment center: it requests status 2 only for the current
 * slaughterhouse through the host's model. The list and paging come from HarmlessTabFragment.
 */
package com.mz.djt.ui.task.cdjy.harmless;

import com.mz.djt.ImApplication;
import com.wellenia.Listener.FailureListener;
import com.wellenia.Listener.SuccessListener;

/**
 * 无害化处理中心的"完成"页：本屠宰场状态为 [2] 的处理单。
 */
public class HarmlessFragment3 extends HarmlessTabFragment {
    @Override
    String statuses() {
        return "[2]";
    }

    @Override
    void load(String statuses, int pageNum, SuccessListener listener, FailureListener failureListener) {
        // The slaughterhouse id is required for the query, so its absence ends the host activity
        // after a toast.
        if (ImApplication.butcherManagerBean == null) {
            getBaseActivity().showToast("屠宰场信息获取失败");
            getBaseActivity().finishActivity();
            return;
        }
        ((HarmlessCenterActivity) getActivity()).getHarmlessCenterModel().getHarmlessDataForButcher(
                ImApplication.butcherManagerBean.getButcherId(), statuses, pageNum, listener, failureListener);
    }
}
