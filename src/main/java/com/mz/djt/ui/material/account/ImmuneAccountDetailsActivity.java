/*
 * Sets up an immunisation-detail screen with sixteen labelled TextColLayout columns bound through
 * ButterKnife, a title and a back button that closes the activity. The binding is released in
 * onDestroy.
 */
package com.mz.djt.ui.material.account;

import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.mz.djt.R;
import com.mz.djt.ui.BaseActivity;
import com.mz.djt.ui.components.TextColLayout;

/**
 * 免疫详情
 */
public class ImmuneAccountDetailsActivity extends BaseActivity {
    /**
     * Holds the ButterKnife binding so onDestroy can release the bound view references.
     */
    private Unbinder mUnbinder;

    @BindView(R.id.village)
    TextColLayout mVillageCol;
    @BindView(R.id.batch)
    TextColLayout mBatchCol;
    @BindView(R.id.animal_type)
    TextColLayout mAnimalTypeCol;
    @BindView(R.id.type)
    TextColLayout mTypeCol;
    @BindView(R.id.vaccine_name)
    TextColLayout mVaccineNameCol;
    @BindView(R.id.date)
    TextColLayout mDateCol;
    @BindView(R.id.quantity)
    TextColLayout mQuantityCol;
    @BindView(R.id.unit)
    TextColLayout mUnitCol;
    @BindView(R.id.number)
    TextColLayout mNumberCol;
    @BindView(R.id.times)
    TextColLayout mTimesCol;
    @BindView(R.id.owner)
    TextColLayout mOwnerCol;
    @BindView(R.id.phone)
    TextColLayout mPhoneCol;
    @BindView(R.id.vet_name)
    TextColLayout mVetNameCol;
    @BindView(R.id.access_no)
    TextColLayout mAccessNoCol;
    @BindView(R.id.days)
    TextColLayout mDaysCol;
    @BindView(R.id.use_quantity)
    TextColLayout mUseQuantityCol;

    @Override
    public void initView() {
        // Binding first makes the sixteen column fields usable for the rest of this activity's
        // life.
        mUnbinder = ButterKnife.bind(this);
        setChildTitle("免疫详情");
        setLeftButtonBackground(R.drawable.back);
        setLeftButtonVisibility(View.VISIBLE);
        // The back button finishes this screen through the base class's finishActivity.
        setLeftButton(view -> finishActivity());
    }

    @Override
    protected void onDestroy() {
        // The null check covers a destroy that happens before initView set mUnbinder.
        super.onDestroy();
        if (mUnbinder != null)
            mUnbinder.unbind();
    }

    @Override
    public int getChildLayoutId() {
        return R.layout.activity_immune_account_details;
    }
}
