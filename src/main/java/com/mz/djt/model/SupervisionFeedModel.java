/*
 * Sends feed-business inspection requests and the paged lists of supervised enterprises, built on
 * the static helpers of SuperviseRecordModelImp. The three paged queries share paging, which adds
 * the page number and PAGE_SIZE before a GET. Create and update share save, which serialises the
 * DTO to JSON and POSTs it with a status. Single-record reads and the checklist are plain GETs.
 */
package com.mz.djt.model;

import com.mz.djt.bean.SupervisionForageManageBusinessDto;
import com.mz.djt.contract.SupervisionFeedContract;
import com.mz.djt.utils.GsonUtil;
import com.wellenia.Listener.FailureListener;
import com.wellenia.Listener.SuccessListener;

import java.util.Map;

import static com.mz.djt.model.SuperviseRecordModelImp.PAGE_SIZE;
import static com.mz.djt.model.SuperviseRecordModelImp.get;
import static com.mz.djt.model.SuperviseRecordModelImp.params;
import static com.mz.djt.model.SuperviseRecordModelImp.post;

/**
 * 饲料经营监督检查的接口调用，以及被监督企业（诊疗点、饲料经营企业）的分页列表
 */
public class SupervisionFeedModel implements SupervisionFeedContract.Model {

    /** 本人的饲料经营检查记录，分页 */
    public void getPaging(int pageNum, SuccessListener listener, FailureListener failureListener) {
        // This and the two enterprise lists below differ only in the pampasCall name they pass to
        // paging.
        paging("app.supervision.forage.paging", pageNum, listener, failureListener);
    }

    /** 诊疗点，分页 */
    public void getCurePaging(int pageNum, SuccessListener listener, FailureListener failureListener) {
        paging("app.supervision.enterprise.cure.paging", pageNum, listener, failureListener);
    }

    /** 饲料经营企业，分页 */
    public void getEnterprisePaging(int pageNum, SuccessListener listener, FailureListener failureListener) {
        paging("app.supervision.enterprise.forage.paging", pageNum, listener, failureListener);
    }

    @Override
    public void create(SupervisionForageManageBusinessDto dto, int status, SuccessListener listener, FailureListener failureListener) {
        // Create and update differ only in the pampasCall name passed to save.
        save("app.supervision.forage.create", dto, status, listener, failureListener);
    }

    @Override
    public void update(SupervisionForageManageBusinessDto dto, int status, SuccessListener listener, FailureListener failureListener) {
        save("app.supervision.forage.update", dto, status, listener, failureListener);
    }

    @Override
    public void getDetailsById(long id, SuccessListener listener, FailureListener failureListener) {
        Map<String, Object> params = params("app.supervision.forage.details");
        params.put("id", id);
        get(params, listener, failureListener);
    }

    @Override
    public void getCHeckContent(SuccessListener listener, FailureListener failureListener) {
        get(params("app.supervision.checkContent.forage.list"), listener, failureListener);
    }

    /**
     * Nothing to release: every request builds its own RetrofitUtil, and the class keeps no
     * fields.
     */
    @Override
    public void onDestroy() {
    }

    private void paging(String pampasCall, int pageNum, SuccessListener listener, FailureListener failureListener) {
        // All three paged lists share this step, each page holding PAGE_SIZE rows.
        Map<String, Object> params = params(pampasCall);
        params.put("pageNum", pageNum);
        params.put("pageSize", PAGE_SIZE);
        get(params, listener, failureListener);
    }

    /** status：0 暂存，1 提交 */
    private void save(String pampasCall, SupervisionForageManageBusinessDto dto, int status, SuccessListener listener, FailureListener failureListener) {
        Map<String, Object> params = params(pampasCall);
        // The DTO is sent as a JSON string under the json key, the same shape the diagnosis model
        // uses.
        params.put("json", GsonUtil.obj2Json(dto));
        params.put("status", status);
        post(params, listener, failureListener);
    }
}
