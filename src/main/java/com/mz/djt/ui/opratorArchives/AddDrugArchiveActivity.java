/*
 * Builds one inspection record field by field and submits it through DrugKeepRecordModelImp. The
 * operator field starts with the logged-in user's real name and the date starts at today; the
 * result comes back from AreaChooseActivity used as a two-option picker. submit checks operator,
 * result and address in that order and stops at the first gap with a toast. A successful submit
 * returns RESULT_OK so the list screen that opened this one can reload.
 */
package com.mz.djt.ui.opratorArchives;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.mz.djt.ImApplication;
import com.mz.djt.R;
import com.mz.djt.bean.InspectionBean;
import com.mz.djt.bean.OptionItem;
import com.mz.djt.model.DrugKeepRecordModelImp;
import com.mz.djt.ui.BaseActivity;
import com.mz.djt.ui.components.TextColForSelectLayout;
import com.mz.djt.ui.components.TextColLayout;
import com.mz.djt.ui.task.yzda.ProductionCenter.choose.AreaChooseActivity;
import com.mz.djt.utils.DateUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * 添加一条检查档案：经营者、结果（合格/不合格）、地址、日期。
 */
public class AddDrugArchiveActivity extends BaseActivity {
    /**
     * Request code that marks the result picker's reply in onActivityResult.
     */
    private static final int STATE = 101;
    private TextColLayout mOperator, mAddress;
    private TextColForSelectLayout mState, mDate;
    /**
     * The record being edited: date and state are set as the user picks them, while operator,
     * address and enterprise id are copied in only at submit.
     */
    private final InspectionBean mInspection = new InspectionBean();

    @Override
    public int getChildLayoutId() {
        return R.layout.activity_add_drug_archive;
    }

    @Override
    public void initView() {
        setChildTitle("添加检查档案");
        setLeftButtonBackground(R.drawable.back);
        setLeftButtonVisibility(View.VISIBLE);
        setLeftButton(v -> finishActivity());
        mOperator = (TextColLayout) findViewById(R.id.operator_name);
        mAddress = (TextColLayout) findViewById(R.id.address);
        mState = (TextColForSelectLayout) findViewById(R.id.inspection_state);
        mDate = (TextColForSelectLayout) findViewById(R.id.date);
        mOperator.setValue(ImApplication.getLoginInfo().getRealName());
        // The default date is derived from the current time through DateUtil's day-string helpers,
        // and the field shows the stored value in the same day format.
        mInspection.setDate(DateUtil.getTimeStampDate(DateUtil.getYYYY_MM_DD(System.currentTimeMillis())));
        mDate.setValue(DateUtil.getYYYY_MM_DD(mInspection.getDate()));

        mState.setOnClickListener(v -> {
            Intent intent = new Intent(this, AreaChooseActivity.class);
            intent.putExtra(AreaChooseActivity.TITLE, "检查结果");
            // The options carry type "1" for pass and "2" for fail; the list goes out under
            // "BreedArea" and the choice comes back under "Q".
            intent.putExtra("BreedArea", (Serializable) new ArrayList<>(Arrays.asList(new OptionItem("1", "合格"), new OptionItem("2", "不合格"))));
            startActivityForResult(intent, STATE);
        });
        mDate.setOnClickListener(v -> DateUtil.showCalendar(this, date -> {
            // The picked date's milliseconds replace the default, and the field is redrawn from
            // that same value.
            mInspection.setDate(date.getTime());
            mDate.setValue(DateUtil.getYYYY_MM_DD(date.getTime()));
        }));
        findViewById(R.id.submit).setOnClickListener(v -> submit());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the picker's reply with RESULT_OK is handled; a cancelled pick leaves any earlier
        // choice in place.
        if (requestCode == STATE && resultCode == RESULT_OK) {
            OptionItem q = (OptionItem) data.getSerializableExtra("Q");
            // The option's type string is parsed to a number, so "1" becomes state 1 and "2"
            // becomes state 2.
            mInspection.setState(Integer.valueOf(q.getType()));
            mState.setValue(q.getName());
        }
    }

    private void submit() {
        if (TextUtils.isEmpty(mOperator.getValue())) {
            showToast("请输入经营者");
            return;
        }
        // Zero stands for no result chosen, since the picker only yields 1 or 2.
        if (mInspection.getState() == 0) {
            showToast("请选择检查结果");
            return;
        }
        if (TextUtils.isEmpty(mAddress.getValue())) {
            showToast("请输入地址");
            return;
        }
        // The text fields are read only now, so any edits made up to the tap are what gets sent.
        mInspection.setOperatorName(mOperator.getValue());
        mInspection.setAddress(mAddress.getValue());
        // The record is tied to the enterprise of the logged-in operator.
        mInspection.setEnterpriseId(ImApplication.getEnterpryInfo().getEnterpriseId());
        showWaitProgress("提交...");
        new DrugKeepRecordModelImp().addDrugArchive(mInspection, result -> {
            hideWaitProgress();
            showToast("提交成功");
            // DrugArchiveActivity opens this screen with request ADD and refreshes its list when
            // it sees RESULT_OK.
            setResult(RESULT_OK);
            finishActivity();
        }, error -> {
            hideWaitProgress();
            // The error value is appended to the toast as it arrives, and the screen stays open so
            // the user can retry.
            showToast("提交失败，" + error);
        });
    }
}
