/*
 * Sends one farm's input-record requests through RetailModelImp's static helpers. The class holds
 * no state, so separate instances behave the same.
 */
package com.mz.djt.model;

import com.mz.djt.bean.RetailInputFileBean;
import com.mz.djt.utils.GsonUtil;
import com.wellenia.Listener.FailureListener;
import com.wellenia.Listener.SuccessListener;

import java.util.Date;
import java.util.Map;

import static com.mz.djt.model.RetailModelImp.filter;
import static com.mz.djt.model.RetailModelImp.get;
import static com.mz.djt.model.RetailModelImp.params;
import static com.mz.djt.model.RetailModelImp.post;

/**
 * 散户投入品记录：一户的分页与新增。
 */
public class RetailInputFileModel {
    public void getInputPaging(int pageNum, long farmId, Date fromDate, Date toDate, int animalType, int villageId, SuccessListener listener, FailureListener failureListener) {
        Map<String, Object> params = params("app.shda.retailInputFile.paging");
        params.put("pageNum", pageNum);
        // The page size is fixed at 16, as in the breed-file list. filter adds the dates and the
        // 0-means-any fields.
        params.put("pageSize", 16);
        params.put("farmsId", farmId);
        filter(params, fromDate, toDate, animalType, villageId);
        get(params, listener, failureListener);
    }

    public void createInputFile(RetailInputFileBean bean, SuccessListener listener, FailureListener failureListener) {
        Map<String, Object> params = params("app.shda.retailInputFile.create");
        // Turns the bean into one JSON string under retailInputFile and posts it.
        params.put("retailInputFile", GsonUtil.obj2Json(bean));
        post(params, listener, failureListener);
    }
}
