/*
 * Fetches breed statistics for the farm and date that the view currently shows, and hands them
 * back to the view as a BreedStaticsBean.
 */
package com.mz.djt.presenter;

import com.mz.djt.bean.BreedStaticsBean;
import com.mz.djt.contract.IBreedStatistics;
import com.mz.djt.model.BreedReportModel;
import com.mz.djt.model.BreedReportModelImp;
import com.mz.djt.utils.GsonUtil;

/**
 * 养殖统计 P
 */
public class BreedStatisticsPresenter implements IBreedStatistics.BreedStatisticsI {

    private IBreedStatistics.BreedStatisticsViewI mBreedStatisticsView;
    private BreedReportModel mModel;

    public BreedStatisticsPresenter(IBreedStatistics.BreedStatisticsViewI breedStatisticsView) {
        this.mBreedStatisticsView = breedStatisticsView;
        mModel = new BreedReportModelImp();
    }

    @Override
    public void getBreedStatisticsData() {
        long farmId = mBreedStatisticsView.getFarmId();
        int dateType = mBreedStatisticsView.getDateType();
        String dateStr = mBreedStatisticsView.getDateStr();
        // The view's farm id, date type and date string are read when the method is called, so
        // each request uses its current values. Success JSON is parsed before delivery, while
        // failure text is passed on unchanged.
        mModel.getBreedReportData(farmId, dateType, dateStr, s -> {
            BreedStaticsBean bean = GsonUtil.json2Obj(s, BreedStaticsBean.class);
            mBreedStatisticsView.getDataSuccess(bean);
        }, s -> mBreedStatisticsView.getDataFailed(s));
    }
}
