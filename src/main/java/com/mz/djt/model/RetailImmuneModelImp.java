/*
 * Builds immune-record requests with RetailModelImp's static helpers. The list read and the
 * single-record read go out as GET. Create, update and the marks update all go through save, which
 * turns the bean into JSON and posts it. These three differ only in the call name and the status
 * they pass.
 */
package com.mz.djt.model;

import com.mz.djt.bean.RetailImmuneFileDetailsBean;
import com.mz.djt.utils.GsonUtil;
import com.wellenia.Listener.FailureListener;
import com.wellenia.Listener.SuccessListener;

import java.util.Date;
import java.util.Map;

import static com.mz.djt.model.RetailModelImp.filter;
import static com.mz.djt.model.RetailModelImp.get;
import static com.mz.djt.model.RetailModelImp.params;
import static com.mz.djt.model.RetailModelImp.post;

public class RetailImmuneModelImp implements RetailImmuneModel {
    @Override
    public void getRetailImmuneFileList(int pageNum, int pageSize, long farmsId, Date fromDate, Date toDate, int animalType, int villageId, SuccessListener listener, FailureListener failureListener) {
        Map<String, Object> params = params("app.shda.retailImmune.paging");
        params.put("pageNum", pageNum);
        // Unlike the breed-file and input-file lists, the page size here comes from the caller.
        params.put("pageSize", pageSize);
        params.put("farmsId", farmsId);
        filter(params, fromDate, toDate, animalType, villageId);
        get(params, listener, failureListener);
    }

    @Override
    public void getRetailImmuneFileById(int id, SuccessListener listener, FailureListener failureListener) {
        Map<String, Object> params = params("app.shda.retailImmuneFile.get");
        params.put("id", id);
        get(params, listener, failureListener);
    }

    @Override
    public void createRetailImmuneFile(RetailImmuneFileDetailsBean bean, int status, SuccessListener listener, FailureListener failureListener) {
        save("app.shda.retailImmuneFile.create", bean, status, listener, failureListener);
    }

    @Override
    public void upDateRetailImmuneFile(RetailImmuneFileDetailsBean bean, int status, SuccessListener listener, FailureListener failureListener) {
        save("app.shda.retailImmuneFile.update", bean, status, listener, failureListener);
    }

    @Override
    public void updateRetailImmuneMarks(RetailImmuneFileDetailsBean bean, SuccessListener listener, FailureListener failureListener) {
        // Passing -1 makes save leave out the status key, so only the bean is sent.
        save("app.shda.retailImmuneFile.marks.update", bean, -1, listener, failureListener);
    }

    /** status -1：不改状态，只更新耳标。 */
    private void save(String pampasCall, RetailImmuneFileDetailsBean bean, int status, SuccessListener listener, FailureListener failureListener) {
        Map<String, Object> params = params(pampasCall);
        // The bean travels as one JSON string under retailImmuneFile, the same key for all three
        // save calls.
        params.put("retailImmuneFile", GsonUtil.obj2Json(bean));
        // Any negative status is dropped, not only -1. For example, create with status 1 sends
        // status=1, while the marks update with -1 sends no status key.
        if (status >= 0) params.put("status", status);
        post(params, listener, failureListener);
    }
}
