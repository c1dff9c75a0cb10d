package com.mz.djt.model;

import com.mz.djt.ImApplication;
import com.mz.djt.utils.PreferencesUtil;
import com.wellenia.Listener.FailureListener;
import com.wellenia.Listener.SuccessListener;
import com.wellenia.RetrofitUtil;
import com.wellenia.utils.OtherUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 入场查验单（此处只有无害化处理取耳标所用的详情）
 */
public class AdmissionInspectionModelIpl implements AdmissionInspectionModel {
    @Override
    public void getAdmissionDetailsById(long id, SuccessListener listener, FailureListener failureListener) {
        Map<String, Object> params = new HashMap<>();
        params.put("sid", new PreferencesUtil(ImApplication.mAppContext).get("sessionId"));
        params.put("pampasCall", "app.quarantine.admission.findById");
        params.put("id", id);
        new RetrofitUtil().setParams(OtherUtil.getParams(params))
                .Success(listener).Failure(failureListener).get();
    }
}
