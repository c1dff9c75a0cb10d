/*
 * Builds one ear-mark use record in mBean and submits it. The date defaults to today and the user
 * is the logged-in one; the household and the marks are picked on two other screens, and their
 * results come back through onActivityResult. Submit checks that both picks were made, then on
 * success posts event 19 and closes, or on failure shows the error and stays open.
 */
package com.mz.djt.ui.material.earMark.use;

import android.content.Intent;
import android.view.View;

import com.mz.djt.ImApplication;
import com.mz.djt.R;
import com.mz.djt.bean.MessageEvent;
import com.mz.djt.bean.RetailMarkUseBean;
import com.mz.djt.bean.RetailsFarmListItemBean;
import com.mz.djt.model.RetailMarkModel;
import com.mz.djt.ui.BaseActivity;
import com.mz.djt.ui.components.TextColForSelectLayout;
import com.mz.djt.ui.material.earMark.choose.RetailEarMarkSelectActivity;
import com.mz.djt.ui.task.shda.SelectRetailFarmActivity;
import com.mz.djt.utils.DateUtil;
import com.mz.djt.utils.EventBusUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 耳标领用：选日期、散户和库存中的耳标后提交，耳标离开库存；成功后发事件 19（领用列表重新加载）
 */
public class EarMarkUseDetailsActivity extends BaseActivity {
    private TextColForSelectLayout date, owner, mark;
    /**
     * The record being built; every picker writes straight into it, and submit sends it as it is.
     */
    private RetailMarkUseBean mBean;
    private RetailMarkModel mModel;

    @Override
    public int getChildLayoutId() {
        return R.layout.activity_ear_mark_use_details;
    }

    @Override
    public void initView() {
        setChildTitle("耳标领用");
        setLeftButtonBackground(R.drawable.back);
        setLeftButtonVisibility(View.VISIBLE);
        setLeftButton(v -> finishActivity());
        date = findViewById(R.id.date);
        owner = findViewById(R.id.owner);
        mark = findViewById(R.id.mark);
        mModel = new RetailMarkModel();
        mBean = new RetailMarkUseBean();
        // The use date is kept in epoch milliseconds and shown as a day.
        mBean.setUseDate(new Date().getTime());
        mBean.setVacUserId(ImApplication.getLoginInfo().getUserId());
        date.setValue(DateUtil.getYYYY_MM_DD(mBean.getUseDate()));
        // The mark field shows the number of chosen marks, which is zero until the picker returns.
        mark.setValue("0");
        date.setOnClickListener(v -> DateUtil.showCalendar(this, selectedDate -> {
            mBean.setUseDate(selectedDate.getTime());
            date.setValue(DateUtil.getYYYY_MM_DD(mBean.getUseDate()));
        }));
        owner.setOnClickListener(v -> {
            Intent intent = new Intent(this, SelectRetailFarmActivity.class);
            intent.putExtra("forChoose", true);
            // Request code 666 identifies the household pick in onActivityResult.
            startActivityForResult(intent, 666);
        });
        mark.setOnClickListener(v -> {
            Intent intent = new Intent(this, RetailEarMarkSelectActivity.class);
            intent.putExtra("markSelectable", true);
            // Passes the marks already chosen so the picker can show them as selected.
            intent.putStringArrayListExtra("selectedMarks", (ArrayList<String>) mBean.getEarmarkNumberList());
            startActivityForResult(intent, 777);
        });
        findViewById(R.id.submit_button).setOnClickListener(v -> submit());
    }

    private void submit() {
        // A farm id of 0 is taken to mean that no household has been picked.
        if (mBean.getFarmsId() == 0) {
            showToast("请选择散户");
            return;
        }
        if (mBean.getEarmarkNumberCount() == 0) {
            showToast("请选择耳标");
            return;
        }
        showWaitProgress("提交");
        mModel.createMarkUse(mBean, result -> {
            hideWaitProgress();
            EventBusUtil.post(new MessageEvent(19));
            finishActivity();
        }, error -> {
            hideWaitProgress();
            showToast(error);
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or an empty result changes nothing.
        if (resultCode != RESULT_OK || data == null) return;
        if (requestCode == 666) {
            RetailsFarmListItemBean farm = data.getParcelableExtra("farm");
            // A result without a farm leaves the earlier pick in place.
            if (farm != null) {
                mBean.setFarmsId(farm.getFarmsId());
                mBean.setFarmsName(farm.getFarmsName());
                owner.setValue(farm.getFarmsName());
            }
        } else if (requestCode == 777) {
            List<String> marks = data.getStringArrayListExtra("selectedMarks");
            mBean.setEarmarkNumberList(marks);
            mBean.setEarmarkNumberCount(marks == null ? 0 : marks.size());
            // The type comes from the first character of the first mark, so a first mark starting
            // with 2 gives type 2. An empty or null selection gives type 0 and a count of 0, so
            // submit refuses it.
            mBean.setEarmarkType(marks == null || marks.isEmpty() ? 0 : Integer.valueOf(marks.get(0).substring(0, 1)));
            mark.setValue(mBean.getEarmarkNumberCount() + "");
        }
    }
}
