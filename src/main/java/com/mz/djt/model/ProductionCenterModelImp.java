/*
 * Serves the government views of a farm's production, feed and drug records through
 * FarmRecordCalls.govList. It gets the per-species stock total through a map from
 * FarmRecordCalls.filter, and a farm's stables through a map built here. The total and stables
 * calls send GET requests themselves; the three list calls leave the sending to govList.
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

/**
 * 生产中心：生产、饲料、兽药使用记录（政府查看），养殖场的栏舍
 */
public class ProductionCenterModelImp implements ProductionCenterModel {
    @Override
    public void getProductionDataForGov(int pageNum, long fromDate, long toDate, long farmId, int breedSecondType, SuccessListener listener, FailureListener failureListener) {
        // The 0 fills the slot where PurchasingCenterModelImp passes its purchase type; these
        // record lists pass no type.
        FarmRecordCalls.govList("app.farmrecords.farmrecordsproduction.selectForGov", 0, pageNum, fromDate, toDate, farmId, breedSecondType, listener, failureListener);
    }

    @Override
    public void getFeedListForGov(int pageNum, long fromDate, long toDate, long farmId, int breedSecondType, SuccessListener listener, FailureListener failureListener) {
        FarmRecordCalls.govList("app.farmrecors.farmrecordsfeed.selectForGov", 0, pageNum, fromDate, toDate, farmId, breedSecondType, listener, failureListener);
    }

    @Override
    public void getDrugListForGov(int pageNum, long fromDate, long toDate, long farmId, int breedSecondType, SuccessListener listener, FailureListener failureListener) {
        FarmRecordCalls.govList("app.farmrecords.farmrecordsdrugs.selectForGov", 0, pageNum, fromDate, toDate, farmId, breedSecondType, listener, failureListener);
    }

    @Override
    public void getProductionTotalDataForGov(long farmId, int breedSecondType, SuccessListener listener, FailureListener failureListener) {
        // The total takes no page or dates from its caller. filter gets 0 in its two slots before
        // farmId, and its map goes through OtherUtil.getParams like the other calls.
        new RetrofitUtil()
                .setParams(OtherUtil.getParams(FarmRecordCalls.filter("app.farmrecords.farmrecordsproduction.totalForGov",
                        0, 0, farmId, breedSecondType)))
                .Success(listener)
                .Failure(failureListener)
                .get();
    }

    @Override
    public void getStablesByFarmId(long farmsId, SuccessListener listener, FailureListener failureListener) {
        Map<String, Object> params = new HashMap<>();
        params.put("sid", new PreferencesUtil(ImApplication.mAppContext).get("sessionId"));
        params.put("pampasCall", "app.Stables.findByFarmId");
        // The key here is farmsId, matching the parameter name, not the farmId used by the other
        // calls.
        params.put("farmsId", farmsId);
        new RetrofitUtil().setParams(OtherUtil.getParams(params))
                .Success(listener).Failure(failureListener).get();
    }
}
