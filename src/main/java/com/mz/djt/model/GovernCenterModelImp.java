/*
 * Routes pollution-treatment queries to the shared FarmRecordCalls helpers. The two record lists
 * reuse farmList and govList. The two totals build only the filter map and send it without paging
 * keys, using RetrofitUtil's get().
 */
package com.mz.djt.model;

import com.wellenia.Listener.FailureListener;
import com.wellenia.Listener.SuccessListener;
import com.wellenia.RetrofitUtil;
import com.wellenia.utils.OtherUtil;

/**
 * 治污中心：治污记录（养殖场自己的与政府查看的）及干粪、沼液利用总量
 */
public class GovernCenterModelImp implements GovernCenterModel {
    @Override
    public void getPollutionForGov(int pageNum, long fromDate, long toDate, long farmId, int breedSecondType, SuccessListener listener, FailureListener failureListener) {
        // Passing type 0 makes govList leave the type key out, so this list is never narrowed by
        // type.
        FarmRecordCalls.govList("app.farmrecords.farmrecordspollution.selectForGov", 0, pageNum, fromDate, toDate, farmId, breedSecondType, listener, failureListener);
    }

    @Override
    public void getGovern(long farmId, String status, int pageNum, SuccessListener listener, FailureListener failureListener) {
        FarmRecordCalls.farmList("app.farmrecords.farmrecordspollution.selectByStatus", farmId, status, pageNum, listener, failureListener);
    }

    @Override
    public void getPollutionTotalForGov(long fromDate, long toDate, long farmId, int breedSecondType, SuccessListener listener, FailureListener failureListener) {
        new RetrofitUtil()
                .setParams(OtherUtil.getParams(FarmRecordCalls.filter("app.farmrecords.farmrecordspollution.totalForGov",
                        fromDate, toDate, farmId, breedSecondType)))
                .Success(listener)
                .Failure(failureListener)
                .get();
    }

    @Override
    public void getPollutionAnalysis(long farmId, SuccessListener listener, FailureListener failureListener) {
        // Zero dates and a zero breedSecondType make filter omit those keys, so the request
        // carries only sid, pampasCall and farmId. With farmId 0, even farmId is dropped.
        new RetrofitUtil()
                .setParams(OtherUtil.getParams(FarmRecordCalls.filter("app.farmrecords.farmrecordspollution.analysis",
                        0, 0, farmId, 0)))
                .Success(listener)
                .Failure(failureListener)
                .get();
    }
}
