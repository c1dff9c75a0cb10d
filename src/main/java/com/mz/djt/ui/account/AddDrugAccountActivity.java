/*
 * Form that records one drug purchase or sale. The KIND extra is compared with
 * DrugAccountModel.PURCHASE, and any other value is treated as a sale. Dates go into mBean as they
 * are picked; the text fields are copied in only after submit's checks pass. submit sends the bean
 * through DrugAccountModelImp.addAccount, and on success sets RESULT_OK so the caller can reload.
 */
package com.mz.djt.ui.account;

import android.text.TextUtils;
import android.view.View;

import com.mz.djt.ImApplication;
import com.mz.djt.R;
import com.mz.djt.bean.DrugAccountBean;
import com.mz.djt.model.DrugAccountModel;
import com.mz.djt.model.DrugAccountModelImp;
import com.mz.djt.ui.BaseActivity;
import com.mz.djt.ui.components.TextColForSelectLayout;
import com.mz.djt.ui.components.TextColLayout;
import com.mz.djt.utils.DateUtil;

/**
 * 记一笔采购或销售（extra KIND）：药品、批号、数量、单位、供货方/购买方、日期，采购另有有效期。
 */
public class AddDrugAccountActivity extends BaseActivity {
    public static final String KIND = "kind";
    /**
     * Holds the picked dates between clicks. It is reused if a submit fails and the user retries.
     */
    private final DrugAccountBean mBean = new DrugAccountBean();
    private TextColLayout mName, mBatch, mQuantity, mUnit, mCounterpart;
    private TextColForSelectLayout mDate, mExpiry;
    private boolean purchase;

    @Override
    public int getChildLayoutId() {
        return R.layout.activity_add_drug_account;
    }

    @Override
    public void initView() {
        purchase = DrugAccountModel.PURCHASE.equals(getIntent().getStringExtra(KIND));
        setChildTitle(purchase ? "添加采购" : "添加销售");
        setLeftButtonBackground(R.drawable.back);
        setLeftButtonVisibility(View.VISIBLE);
        setLeftButton(v -> finishActivity());
        mName = (TextColLayout) findViewById(R.id.drug_name);
        mBatch = (TextColLayout) findViewById(R.id.batch);
        mQuantity = (TextColLayout) findViewById(R.id.quantity);
        mUnit = (TextColLayout) findViewById(R.id.unit);
        // The counterpart field is the supplier for a purchase and the buyer for a sale; the other
        // one is hidden.
        mCounterpart = (TextColLayout) findViewById(purchase ? R.id.supplier : R.id.buyer);
        findViewById(purchase ? R.id.buyer : R.id.supplier).setVisibility(View.GONE);
        mDate = (TextColForSelectLayout) findViewById(R.id.date);
        mExpiry = (TextColForSelectLayout) findViewById(R.id.term);
        mExpiry.setVisibility(purchase ? View.VISIBLE : View.GONE);

        // The default date is today's yyyy-MM-dd string turned back into a time with
        // getTimeStampDate.
        mBean.setDate(DateUtil.getTimeStampDate(DateUtil.getYYYY_MM_DD(System.currentTimeMillis())));
        mDate.setValue(DateUtil.getYYYY_MM_DD(mBean.getDate()));
        mDate.setOnClickListener(v -> DateUtil.showCalendar(this, d -> {
            mBean.setDate(d.getTime());
            mDate.setValue(DateUtil.getYYYY_MM_DD(d.getTime()));
        }));
        mExpiry.setOnClickListener(v -> DateUtil.showCalendar(this, d -> {
            mBean.setExpiryDate(d.getTime());
            mExpiry.setValue(DateUtil.getYYYY_MM_DD(d.getTime()));
        }));
        findViewById(R.id.submit).setOnClickListener(v -> submit());
    }

    private void submit() {
        int quantity = 0;
        try {
            // isDigitsOnly is true for empty text, hence the extra isEmpty check. Too many digits
            // make parseInt throw, which is caught and leaves 0, so the quantity toast is shown.
            quantity = TextUtils.isDigitsOnly(mQuantity.getValue()) && !TextUtils.isEmpty(mQuantity.getValue())
                    ? Integer.parseInt(mQuantity.getValue()) : 0;
        } catch (NumberFormatException ignored) {
        }
        if (TextUtils.isEmpty(mName.getValue())) {
            showToast("请输入药品名称");
            return;
        }
        if (TextUtils.isEmpty(mBatch.getValue())) {
            showToast("请输入批号");
            return;
        }
        if (quantity <= 0) {
            showToast("请输入数量");
            return;
        }
        // The expiry date is required only for purchases; 0 is taken to mean none was chosen.
        if (purchase && mBean.getExpiryDate() == 0) {
            showToast("请选择有效期");
            return;
        }
        mBean.setEnterpriseId(ImApplication.getEnterpryInfo().getEnterpriseId());
        mBean.setDrugName(mName.getValue());
        mBean.setBatchNo(mBatch.getValue());
        mBean.setQuantity(quantity);
        mBean.setUnit(mUnit.getValue());
        mBean.setCounterpart(mCounterpart.getValue());
        showWaitProgress("提交...");
        new DrugAccountModelImp().addAccount(purchase ? DrugAccountModel.PURCHASE : DrugAccountModel.SALE, mBean, result -> {
            hideWaitProgress();
            showToast("提交成功");
            setResult(RESULT_OK);
            finishActivity();
        }, error -> {
            // On failure the form stays open with its values, so the user can submit again.
            hideWaitProgress();
            showToast("提交失败，" + error);
        });
    }
}
