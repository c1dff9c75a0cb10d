/*
 * Hosts StaffFragment in its container. It also gives public access to one shared
 * DrugKeepRecordModel and to the logged-in enterprise id.
 */
package com.mz.djt.ui.opratorArchives;

import android.view.View;

import com.mz.djt.ImApplication;
import com.mz.djt.R;
import com.mz.djt.model.DrugKeepRecordModel;
import com.mz.djt.model.DrugKeepRecordModelImp;
import com.mz.djt.ui.BaseActivity;

/**
 * 人员资质档案：本企业从业人员的资质（StaffFragment）。
 */
public class QualificationArchiveActivity extends BaseActivity {
    private final DrugKeepRecordModel mModel = new DrugKeepRecordModelImp();

    @Override
    public int getChildLayoutId() {
        return R.layout.activity_qualification_archive;
    }

    @Override
    public void initView() {
        setChildTitle("人员资质");
        setLeftButtonBackground(R.drawable.back);
        setLeftButtonVisibility(View.VISIBLE);
        setLeftButton(v -> finishActivity());
        // The fragment is added in initView, so the container has its content once the screen is
        // built.
        getSupportFragmentManager().beginTransaction().add(R.id.container, new StaffFragment()).commit();
    }

    /**
     * The same model instance is returned on every call; it is created once per activity.
     */
    public DrugKeepRecordModel getDrugKeepRecordModel() {
        return mModel;
    }

    /** 登录的经营户所属企业 */
    public long getEntryId() {
        // Read from ImApplication on each call rather than cached, so it follows the current
        // login.
        return ImApplication.getEnterpryInfo().getEnterpriseId();
    }
}
