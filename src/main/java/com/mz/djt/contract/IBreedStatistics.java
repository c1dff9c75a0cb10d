/*
 * Sets out the contract for breed statistics: the view supplies farm id, date type and date text,
 * then receives a BreedStaticsBean or a failure message.
 */
package com.mz.djt.contract;

import com.mz.djt.bean.BreedStaticsBean;

/**
 * 养殖统计
 */
public interface IBreedStatistics {
    interface BreedStatisticsI {
        void getBreedStatisticsData();
    }

    interface BreedStatisticsViewI {
        long getFarmId();

        int getDateType();

        String getDateStr();

        void getDataSuccess(BreedStaticsBean bean);

        void getDataFailed(String msg);
    }
}
