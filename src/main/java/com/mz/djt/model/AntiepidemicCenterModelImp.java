/*
 * Passes each record query to FarmRecordCalls with a call name for its record kind. Farm-side
 * lists go through farmList with farm id, status and page number. Government lists go through
 * govList with page number, date range, farm id and breed subtype. The five kinds are
 * immunization, disinfection, diagnosis, inspection and harmless treatment, and each uses the
 * suffix selectByStatus or selectForGov. Only the single immune record lookup builds its own
 * request here.
 */
package com.mz.djt.model;

import com.wellenia.Listener.FailureListener;
import com.wellenia.Listener.SuccessListener;
import com.wellenia.RetrofitUtil;
import com.wellenia.utils.OtherUtil;
import com.mz.djt.ImApplication;
import com.mz.djt.utils.PreferencesUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 防疫中心：免疫、消毒、诊疗、检验检测、无害化处理记录（养殖场自己的与政府查看的）
 */
public class AntiepidemicCenterModelImp implements AntiepidemicCenterModel {
    @Override
    public void getImmuneRecord(long farmId, String status, int pageNum, SuccessListener listener, FailureListener failureListener) {
        // Passes status through as the String the caller gave; no page size is chosen in this
        // class.
        FarmRecordCalls.farmList("app.farmrecords.farmrecordsimmunization.selectByStatus", farmId, status, pageNum, listener, failureListener);
    }

    @Override
    public void getDisinfectRecord(long farmId, String status, int pageNum, SuccessListener listener, FailureListener failureListener) {
        FarmRecordCalls.farmList("app.farmrecords.farmrecordsdisinfect.selectByStatus", farmId, status, pageNum, listener, failureListener);
    }

    @Override
    public void getTreatmentRecord(long farmId, String status, int pageNum, SuccessListener listener, FailureListener failureListener) {
        // Treatment records are read with the diagnosis call name.
        FarmRecordCalls.farmList("app.farmrecords.farmrecordsdiagnosis.selectByStatus", farmId, status, pageNum, listener, failureListener);
    }

    @Override
    public void getCheckoutRecord(long farmId, String status, int pageNum, SuccessListener listener, FailureListener failureListener) {
        // Checkout records are read with the inspection call name.
        FarmRecordCalls.farmList("app.farmrecords.farmrecordsinspection.selectByStatus", farmId, status, pageNum, listener, failureListener);
    }

    @Override
    public void getHarmlessRecord(long farmId, String status, int pageNum, SuccessListener listener, FailureListener failureListener) {
        // Keep the capitalised farmrecordsHarmlesses segment exactly as written, since it differs
        // from the lower-case segments of the other four kinds.
        FarmRecordCalls.farmList("app.farmrecords.farmrecordsHarmlesses.selectByStatus", farmId, status, pageNum, listener, failureListener);
    }

    @Override
    public void getImmuneListForGov(int pageNum, long fromDate, long toDate, long farmId, int breedSecondType, SuccessListener listener, FailureListener failureListener) {
        // Every government query passes the same literal 0 as the second argument to govList,
        // between the call name and the page number. fromDate and toDate are passed unchanged as
        // longs.
        FarmRecordCalls.govList("app.farmrecords.farmrecordsimmunization.selectForGov", 0, pageNum, fromDate, toDate, farmId, breedSecondType, listener, failureListener);
    }

    @Override
    public void getDisinfectionListForGov(int pageNum, long fromDate, long toDate, long farmId, int breedSecondType, SuccessListener listener, FailureListener failureListener) {
        FarmRecordCalls.govList("app.farmrecords.farmrecordsdisinfect.selectForGov", 0, pageNum, fromDate, toDate, farmId, breedSecondType, listener, failureListener);
    }

    @Override
    public void getDiagnosisListForGov(int pageNum, long fromDate, long toDate, long farmId, int breedSecondType, SuccessListener listener, FailureListener failureListener) {
        FarmRecordCalls.govList("app.farmrecords.farmrecordsdiagnosis.selectForGov", 0, pageNum, fromDate, toDate, farmId, breedSecondType, listener, failureListener);
    }

    @Override
    public void getInspectionListForGov(int pageNum, long fromDate, long toDate, long farmId, int breedSecondType, SuccessListener listener, FailureListener failureListener) {
        FarmRecordCalls.govList("app.farmrecords.farmrecordsinspection.selectForGov", 0, pageNum, fromDate, toDate, farmId, breedSecondType, listener, failureListener);
    }

    @Override
    public void getHarmlessListForGov(int pageNum, long fromDate, long toDate, long farmId, int breedSecondType, SuccessListener listener, FailureListener failureListener) {
        FarmRecordCalls.govList("app.farmrecords.farmrecordsHarmlesses.selectForGov", 0, pageNum, fromDate, toDate, farmId, breedSecondType, listener, failureListener);
    }

    /**
     * Unlike the list queries, this builds its request inline: sid from preferences, the
     * selectById call name and the record id, sent as a GET. The result holds the record together
     * with its vaccines.
     */
    @Override
    public void getExisitingImmuneDataById(long id, SuccessListener listener, FailureListener failureListener) {
        Map<String, Object> params = new HashMap<>();
        params.put("sid", new PreferencesUtil(ImApplication.mAppContext).get("sessionId"));
        params.put("pampasCall", "app.farmrecords.farmrecordsimmunization.selectById");
        params.put("id", id);
        new RetrofitUtil()
                .setParams(OtherUtil.getParams(params))
                .Success(listener)
                .Failure(failureListener)
                .get();
    }
}
