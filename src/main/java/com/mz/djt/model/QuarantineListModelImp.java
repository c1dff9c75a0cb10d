/*
 * Fetches one page of quarantine declarations with a single GET carrying the session id, the page
 * number and a fixed page size.
 */
package com.mz.djt.model;

import com.mz.djt.ImApplication;
import com.mz.djt.utils.PreferencesUtil;
import com.wellenia.Listener.FailureListener;
import com.wellenia.Listener.SuccessListener;
import com.wellenia.RetrofitUtil;
import com.wellenia.utils.OtherUtil;

import java.util.HashMap;
import java.util.Map;

public class QuarantineListModelImp implements QuarantineListModel {
    @Override
    public void getQuarantineList(int pageNum, SuccessListener listener, FailureListener failureListener) {
        Map<String, Object> params = new HashMap<>();
        params.put("sid", new PreferencesUtil(ImApplication.mAppContext).get("sessionId"));
        params.put("pampasCall", "app.quarantine.animal.paging");
        params.put("pageNum", pageNum);
        // The page size is fixed at 16, so callers choose only the page number, not the page
        // length.
        params.put("pageSize", 16);
        new RetrofitUtil().setParams(OtherUtil.getParams(params))
                .Success(listener).Failure(failureListener).get();
    }
}
