/*
 * Shows one staff member's name, phone, post, certificate name and certificate number, read from
 * the serializable "drugPersonBean" extra. The screen is read-only.
 */
package com.mz.djt.ui.opratorArchives;

import android.view.View;

import com.mz.djt.R;
import com.mz.djt.bean.DrugPersonBean;
import com.mz.djt.ui.BaseActivity;
import com.mz.djt.ui.components.TextColLayout;

/**
 * 一位从业人员的资质（extra "drugPersonBean"），只读。
 */
public class StaffDetailActivity extends BaseActivity {

    @Override
    public int getChildLayoutId() {
        return R.layout.activity_staff_detail;
    }

    @Override
    public void initView() {
        setChildTitle("人员资质");
        setLeftButtonBackground(R.drawable.back);
        setLeftButtonVisibility(View.VISIBLE);
        setLeftButton(v -> finishActivity());
        // The title and back button are already set up, so a missing extra still leaves a usable
        // screen with empty fields.
        DrugPersonBean person = (DrugPersonBean) getIntent().getSerializableExtra("drugPersonBean");
        if (person == null) {
            return;
        }
        ((TextColLayout) findViewById(R.id.name)).setValue(person.getRealName());
        ((TextColLayout) findViewById(R.id.phone)).setValue(person.getPhone());
        ((TextColLayout) findViewById(R.id.post)).setValue(person.getPost());
        ((TextColLayout) findViewById(R.id.cert)).setValue(person.getCertName());
        ((TextColLayout) findViewById(R.id.number)).setValue(person.getCertNumber());
    }
}
