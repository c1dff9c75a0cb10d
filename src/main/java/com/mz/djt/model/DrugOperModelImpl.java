/*
 * Maps each inspection call onto a pampasCall name and sends it through the static params, get and
 * post helpers of SuperviseRecordModelImp. The page query goes through get with the shared
 * PAGE_SIZE. Create and update share one private save path that hands json and status to post, so
 * they differ only in the call name.
 */
package com.mz.djt.model;

import com.wellenia.Listener.FailureListener;
import com.wellenia.Listener.SuccessListener;

import java.util.Map;

import static com.mz.djt.model.SuperviseRecordModelImp.PAGE_SIZE;
import static com.mz.djt.model.SuperviseRecordModelImp.get;
import static com.mz.djt.model.SuperviseRecordModelImp.params;
import static com.mz.djt.model.SuperviseRecordModelImp.post;

/**
 * 兽药经营户监督检查的接口调用
 */
public class DrugOperModelImpl implements DrugOperModel {
    @Override
    public void queryList(int pageNum, SuccessListener listener, FailureListener failureListener) {
        Map<String, Object> params = params("app.supervision.drug.paging");
        params.put("pageNum", pageNum);
        params.put("pageSize", PAGE_SIZE);
        get(params, listener, failureListener);
    }

    @Override
    public void createDrugDucha(String json, String status, SuccessListener listener, FailureListener failureListener) {
        save("app.supervision.drug.create", json, status, listener, failureListener);
    }

    @Override
    public void updateDrug(String json, String status, SuccessListener listener, FailureListener failureListener) {
        save("app.supervision.drug.update", json, status, listener, failureListener);
    }

    /**
     * Status is sent exactly as given. The interface documents "0" for a draft and "1" for submit,
     * but nothing here checks the value.
     */
    private void save(String pampasCall, String json, String status, SuccessListener listener, FailureListener failureListener) {
        Map<String, Object> params = params(pampasCall);
        params.put("json", json);
        params.put("status", status);
        post(params, listener, failureListener);
    }
}
