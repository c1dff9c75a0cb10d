/*
 * Holds one shared instance that sends retail immune records as JSON under "retailImmune" through
 * the params and post helpers of RetailModelImp. Create and update differ only in the call name.
 */
package com.mz.djt.model;

import com.mz.djt.bean.RetailImmuneBean;
import com.mz.djt.utils.GsonUtil;
import com.wellenia.Listener.FailureListener;
import com.wellenia.Listener.SuccessListener;

import java.util.Map;

import static com.mz.djt.model.RetailModelImp.params;
import static com.mz.djt.model.RetailModelImp.post;

/**
 * 散户免疫登记的新增与修改。
 */
public class CRetailImmuneModel {
    /**
     * Created eagerly when the class loads. The class has no instance fields, so sharing the
     * instance carries no state.
     */
    private static final CRetailImmuneModel INSTANCE = new CRetailImmuneModel();

    public static CRetailImmuneModel getInstance() {
        return INSTANCE;
    }

    public void createRetailImmune(RetailImmuneBean bean, SuccessListener listener, FailureListener failureListener) {
        Map<String, Object> params = params("app.shda.retailImmune.create");
        params.put("retailImmune", GsonUtil.obj2Json(bean));
        post(params, listener, failureListener);
    }

    /** 按 id 修改；尚无 id 的记录（按户预填的新登记）由服务器新建。 */
    public void updateRetailImmune(RetailImmuneBean bean, SuccessListener listener, FailureListener failureListener) {
        Map<String, Object> params = params("app.shda.retailImmune.update");
        params.put("retailImmune", GsonUtil.obj2Json(bean));
        post(params, listener, failureListener);
    }
}
