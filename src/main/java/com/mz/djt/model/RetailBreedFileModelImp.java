/*
 * Builds the breed-file requests on the static helpers imported from RetailModelImp. params starts
 * the map with the session id and the call name. filter adds the list filters. get or post then
 * sends the map with the caller's listeners. The class keeps no state.
 */
package com.mz.djt.model;

import com.mz.djt.bean.RetailBreedFileBean;
import com.mz.djt.utils.GsonUtil;
import com.wellenia.Listener.FailureListener;
import com.wellenia.Listener.SuccessListener;

import java.util.Date;
import java.util.Map;

import static com.mz.djt.model.RetailModelImp.filter;
import static com.mz.djt.model.RetailModelImp.get;
import static com.mz.djt.model.RetailModelImp.params;
import static com.mz.djt.model.RetailModelImp.post;

public class RetailBreedFileModelImp implements RetailBreedFileModel {
    @Override
    public void getBreedFileList(int pageNum, long farmId, Date fromDate, Date toDate, int animalType, int villageId, SuccessListener listener, FailureListener failureListener) {
        Map<String, Object> params = params("app.shda.retailBreedFile.paging");
        params.put("pageNum", pageNum);
        // The page size is fixed at 16 here, while the immune list takes its page size from the
        // caller.
        params.put("pageSize", 16);
        params.put("farmsId", farmId);
        // A null date is left out of the map. animalType and villageId are always put, so a 0
        // reaches the server as the no-filter value.
        filter(params, fromDate, toDate, animalType, villageId);
        get(params, listener, failureListener);
    }

    @Override
    public void createBreedFile(RetailBreedFileBean bean, SuccessListener listener, FailureListener failureListener) {
        Map<String, Object> params = params("app.shda.retailBreedFile.create");
        // The whole bean goes as one JSON string under retailBreedFile, not as separate fields.
        params.put("retailBreedFile", GsonUtil.obj2Json(bean));
        post(params, listener, failureListener);
    }

    @Override
    public void getOriginStock(long farmsId, SuccessListener listener, FailureListener failureListener) {
        Map<String, Object> params = params("app.shda.retailFarm.stock");
        params.put("farmsId", farmsId);
        get(params, listener, failureListener);
    }

    @Override
    public void getOriginStockLast(long farmsId, SuccessListener listener, FailureListener failureListener) {
        Map<String, Object> params = params("app.shda.retailImmune.last");
        params.put("farmsId", farmsId);
        get(params, listener, failureListener);
    }
}
