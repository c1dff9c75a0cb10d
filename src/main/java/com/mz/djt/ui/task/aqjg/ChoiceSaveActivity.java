/*
 * Lets the user pick one earlier safety-supervision record of a single enterprise and returns it
 * to the caller. The enterprise id arrives as an Intent extra and goes unchanged into one request
 * to the regulatory model. Each reply element is a wrapper bean, and rows and the result both use
 * the record nested inside it. A tap finishes the screen with RESULT_OK and the record under
 * "druSecuritySupervise".
 */
package com.mz.djt.ui.task.aqjg;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mz.djt.R;
import com.mz.djt.bean.DruSecuritySupervise;
import com.mz.djt.bean.DruSecuritySuperviseBean;
import com.mz.djt.model.RegulatoryModelImpl;
import com.mz.djt.ui.BaseActivity;
import com.mz.djt.utils.DateUtil;
import com.mz.djt.utils.GsonUtil;

/**
 * 选择企业（extra "enterpriseId"）的一条历史安全监管记录：点一行，以 "druSecuritySupervise" 返回。
 */
public class ChoiceSaveActivity extends BaseActivity {

    @Override
    public int getChildLayoutId() {
        return R.layout.activity_choice_list;
    }

    @Override
    public void initView() {
        setChildTitle("上次监管记录");
        setLeftButtonBackground(R.drawable.back);
        setLeftButtonVisibility(View.VISIBLE);
        setLeftButton(v -> finishActivity());

        RecyclerView list = findViewById(R.id.rv_choice);
        list.setLayoutManager(new LinearLayoutManager(this));
        BaseQuickAdapter<DruSecuritySuperviseBean, BaseViewHolder> adapter =
                new BaseQuickAdapter<DruSecuritySuperviseBean, BaseViewHolder>(R.layout.item_choice) {
                    @Override
                    protected void convert(BaseViewHolder helper, DruSecuritySuperviseBean item) {
                        // Every value shown in a row is read from the nested record, not from the
                        // wrapper.
                        DruSecuritySupervise record = item.getDruSecuritySupervise();
                        helper.setText(R.id.choice_title, record.getReportId());
                        // The info line is the record's creation time formatted by DateUtil as a
                        // year-month-day date, then two spaces and the check results.
                        helper.setText(R.id.choice_info, DateUtil.getYYYY_MM_DD(record.getCreatedAt())
                                + "  " + record.getCheckResults());
                    }
                };
        adapter.setEmptyView(LayoutInflater.from(this).inflate(R.layout.view_empty, null));
        adapter.setOnItemClickListener((a, view, position) -> {
            Intent intent = new Intent();
            // Only the nested record goes into the result, not the wrapper, so the caller gets a
            // DruSecuritySupervise.
            intent.putExtra("druSecuritySupervise", adapter.getItem(position).getDruSecuritySupervise());
            setResult(RESULT_OK, intent);
            finishActivity();
        });
        list.setAdapter(adapter);

        showWaitProgress("数据加载...");
        // A missing "enterpriseId" extra defaults to 0, and that 0 is sent to the server as the
        // id.
        new RegulatoryModelImpl().getSuperviseRecords(getIntent().getLongExtra("enterpriseId", 0), result -> {
            hideWaitProgress();
            adapter.setNewData(GsonUtil.parseList(result, DruSecuritySuperviseBean.class));
        }, error -> {
            hideWaitProgress();
            showToast("获取数据失败，error：" + error);
        });
    }
}
