/*
 * Works both as a viewer and as an entry form for one inspection record. If the intent carries a
 * bean, the fields are filled from it and locked, and the submit button is hidden. Otherwise a new
 * bean dated now is shown as editable. On submit, the fields are copied back into the bean, the
 * two required ones are checked, and the bean is posted as JSON through RegulatoryModelImpl.
 */
package com.mz.djt.ui.task.jcjd;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.mz.djt.R;
import com.mz.djt.bean.DruInspectionAndSupervisionBean;
import com.mz.djt.model.RegulatoryModelImpl;
import com.mz.djt.ui.BaseActivity;
import com.mz.djt.ui.components.TextColLayout;
import com.mz.djt.utils.DateUtil;
import com.mz.djt.utils.GsonUtil;

import java.util.Date;

/**
 * 检查监督记录：带 "druInspectionAndSupervisionBean" 时只读显示，否则新建并提交（成功后 RESULT_OK）
 */
public class InspectionDetailActivity extends BaseActivity {
    private TextColLayout mObject, mOwner, mDate, mContent, mResult, mInspector;
    /**
     * Holds either the record passed in or the new one being built; submit writes the form into it
     * before sending.
     */
    private DruInspectionAndSupervisionBean mBean;

    @Override
    public int getChildLayoutId() {
        return R.layout.activity_inspection_detail;
    }

    @Override
    public void initView() {
        setLeftButtonVisibility(View.VISIBLE);
        setLeftButtonBackground(R.drawable.back);
        setLeftButton(v -> finishActivity());
        mObject = findViewById(R.id.inspect_object);
        mOwner = findViewById(R.id.owner_name);
        mDate = findViewById(R.id.inspect_date);
        mContent = findViewById(R.id.content);
        mResult = findViewById(R.id.result);
        mInspector = findViewById(R.id.inspector);
        Button submit = findViewById(R.id.submit);
        mBean = (DruInspectionAndSupervisionBean) getIntent().getSerializableExtra("druInspectionAndSupervisionBean");
        boolean add = mBean == null;
        setChildTitle(add ? "添加检查监督" : "检查监督详情");
        if (add) {
            mBean = new DruInspectionAndSupervisionBean();
            // A new record is dated, in milliseconds, at the moment the screen opens.
            mBean.setInspectDate(new Date().getTime());
        }
        mObject.setValue(mBean.getInspectObject());
        mOwner.setValue(mBean.getOwnerName());
        mDate.setValue(DateUtil.getYYYY_MM_DD(mBean.getInspectDate()));
        mContent.setValue(mBean.getContent());
        mResult.setValue(mBean.getResult());
        mInspector.setValue(mBean.getInspector());
        // Only a new record is editable; an existing record is view only.
        for (TextColLayout col : new TextColLayout[]{mObject, mOwner, mContent, mResult, mInspector}) col.setEnable(add);
        // The date can never be edited, not even when adding.
        mDate.setEnable(false);
        submit.setVisibility(add ? View.VISIBLE : View.GONE);
        // The listener is always set, but for existing records the button is GONE, so it cannot be
        // pressed.
        submit.setOnClickListener(v -> submit());
    }

    private void submit() {
        // The fields are copied into the bean before validation, so after a rejected attempt the
        // bean already holds the typed values.
        mBean.setInspectObject(mObject.getValue());
        mBean.setOwnerName(mOwner.getValue());
        mBean.setContent(mContent.getValue());
        mBean.setResult(mResult.getValue());
        mBean.setInspector(mInspector.getValue());
        // Only the inspection object and the result are required; owner, content and inspector may
        // be empty.
        if (TextUtils.isEmpty(mBean.getInspectObject())) {
            showToast("请填写检查对象");
            return;
        }
        if (TextUtils.isEmpty(mBean.getResult())) {
            showToast("请填写检查结果");
            return;
        }
        showWaitProgress("数据提交...");
        new RegulatoryModelImpl().createInspect(GsonUtil.obj2Json(mBean), s -> {
            hideWaitProgress();
            showToast("添加成功");
            // RESULT_OK tells the screen that opened this one that a record was added.
            setResult(RESULT_OK);
            finishActivity();
        }, e -> {
            hideWaitProgress();
            showToast("添加失败，error:" + e);
        });
    }
}
