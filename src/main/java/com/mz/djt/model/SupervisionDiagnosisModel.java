/*
 * Sends the animal treatment-site inspection requests by reusing the static params, get, post and
 * PAGE_SIZE of SuperviseRecordModelImp, so it shares that class's session handling and page
 * length. Reads go out as GET. Create and update serialise the DTO to JSON and POST it together
 * with a status.
 */
package com.mz.djt.model;

import com.mz.djt.bean.SupervisionAnimalCurelocalityDto;
import com.mz.djt.utils.GsonUtil;
import com.wellenia.Listener.FailureListener;
import com.wellenia.Listener.SuccessListener;

import java.util.Map;

import static com.mz.djt.model.SuperviseRecordModelImp.PAGE_SIZE;
import static com.mz.djt.model.SuperviseRecordModelImp.get;
import static com.mz.djt.model.SuperviseRecordModelImp.params;
import static com.mz.djt.model.SuperviseRecordModelImp.post;

/**
 * 动物诊疗点监督检查的接口调用
 */
public class SupervisionDiagnosisModel {

    /** 本人的诊疗点检查记录，分页 */
    public void getPaging(int pageNum, SuccessListener listener, FailureListener failureListener) {
        Map<String, Object> params = params("app.supervision.curelocality.paging");
        params.put("pageNum", pageNum);
        // PAGE_SIZE is the value of 10 defined in SuperviseRecordModelImp.
        params.put("pageSize", PAGE_SIZE);
        get(params, listener, failureListener);
    }

    public void getCheckContent(SuccessListener listener, FailureListener failureListener) {
        get(params("app.supervision.checkContent.cure.list"), listener, failureListener);
    }

    public void getDetailsById(long id, SuccessListener listener, FailureListener failureListener) {
        Map<String, Object> params = params("app.supervision.curelocality.details");
        params.put("id", id);
        get(params, listener, failureListener);
    }

    /** status：0 暂存，1 提交 */
    public void create(SupervisionAnimalCurelocalityDto dto, int status, SuccessListener listener, FailureListener failureListener) {
        Map<String, Object> params = params("app.supervision.curelocality.create");
        // The DTO travels as one JSON string under the json key.
        params.put("json", GsonUtil.obj2Json(dto));
        // The status is sent as the int it is given, with nothing here limiting it to 0 or 1.
        params.put("status", status);
        post(params, listener, failureListener);
    }

    /**
     * Differs from create only in the pampasCall name.
     */
    public void update(SupervisionAnimalCurelocalityDto dto, int status, SuccessListener listener, FailureListener failureListener) {
        Map<String, Object> params = params("app.supervision.curelocality.update");
        params.put("json", GsonUtil.obj2Json(dto));
        params.put("status", status);
        post(params, listener, failureListener);
    }
}
