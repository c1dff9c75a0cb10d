/*
 * Shows the farm's stock-in, stock-out and death counts for today, this month or this year. The
 * fragment acts as the presenter's view. refresh asks BreedStatisticsPresenter to load, and the
 * getters supply the period type, a date string for that period and the farm id. The answer comes
 * back through getDataSuccess or getDataFailed, and switching the radio group changes dateType and
 * loads again.
 */
package com.mz.djt.ui.statistics;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.mz.djt.ImApplication;
import com.mz.djt.R;
import com.mz.djt.bean.BreedStaticsBean;
import com.mz.djt.contract.IBreedStatistics;
import com.mz.djt.presenter.BreedStatisticsPresenter;
import com.mz.djt.ui.BaseFragment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 我的账本 of the farm roles: the farm's stock in, out and deaths for today, this month or this
 * year (BreedStatisticsPresenter).
 */
public class BreedStatisticsFragment extends BaseFragment implements IBreedStatistics.BreedStatisticsViewI {
    /** 1 day, 2 month, 3 year. */
    private int dateType = 1;
    private BreedStatisticsPresenter mPresenter;
    private TextView mIn, mOut, mDeath;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_breed_statistics;
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        mIn = (TextView) view.findViewById(R.id.tv_statistics_in);
        mOut = (TextView) view.findViewById(R.id.tv_statistics_out);
        mDeath = (TextView) view.findViewById(R.id.tv_statistics_death);
        // The presenter is created before the listener and the first refresh, because refresh
        // skips the request while mPresenter is null.
        mPresenter = new BreedStatisticsPresenter(this);
        ((RadioGroup) view.findViewById(R.id.rg_statistics_date)).setOnCheckedChangeListener((group, checkedId) -> {
            // Any checked id other than year or month falls back to the day type.
            dateType = checkedId == R.id.rb_statistics_year ? 3 : checkedId == R.id.rb_statistics_month ? 2 : 1;
            refresh();
        });
        refresh();
    }

    @Override
    public void refresh() {
        super.refresh();
        // The guard covers calls to refresh that arrive before initView has created the presenter.
        if (mPresenter != null) {
            mPresenter.getBreedStatisticsData();
        }
    }

    @Override
    public long getFarmId() {
        // With no farm information loaded, the id sent is 0.
        return ImApplication.breedManagerBean == null ? 0 : ImApplication.breedManagerBean.getFarmsId();
    }

    @Override
    public int getDateType() {
        return dateType;
    }

    @Override
    public String getDateStr() {
        // The pattern is chosen to match the period, so type 3 sends only the year, type 2 year
        // and month, and type 1 the full day.
        String pattern = dateType == 3 ? "yyyy" : dateType == 2 ? "yyyy-MM" : "yyyy-MM-dd";
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date());
    }

    @Override
    public void getDataSuccess(BreedStaticsBean bean) {
        // A response can arrive after the fragment has left its activity; then it is dropped
        // instead of touching the views.
        if (!isAdded() || bean == null) {
            return;
        }
        mIn.setText(String.valueOf(bean.getInQuantity()));
        mOut.setText(String.valueOf(bean.getOutQuantity()));
        mDeath.setText(String.valueOf(bean.getDeathQuantity()));
    }

    @Override
    public void getDataFailed(String msg) {
        // The message is shown only while the fragment is attached to its activity.
        if (isAdded()) {
            mActivity.showToast(msg);
        }
    }
}
