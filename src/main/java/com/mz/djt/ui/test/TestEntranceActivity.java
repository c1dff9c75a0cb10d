/*
 * A role-selection test screen that first sets up app services and then starts other screens.
 * initData creates directories, installs the crash handler, builds the network client and
 * initialises shared preferences, then attaches listeners to the three role buttons. Each role
 * button opens TestMainActivity with a role code. The other four buttons are routed through
 * onViewClicked by id to the supervision screens and the network test.
 */
package com.mz.djt.ui.test;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.wellenia.RetrofitClient;
import com.mz.djt.ImApplication;
import com.mz.djt.R;
import com.mz.djt.constants.RoleEnum;
import com.mz.djt.ui.task.dcfk.other.SupervisionDiagnosisActivity;
import com.mz.djt.ui.task.dcfk.other.SupervisionDrugOperatorActivity;
import com.mz.djt.ui.task.dcfk.other.SupervisionFeedActivity;
import com.mz.djt.utils.CrashHandler;
import com.mz.djt.utils.FileUtil;
import com.mz.djt.utils.PreferencesUtil;
import com.mz.module_common.components.BaseActivityTemp;

public class TestEntranceActivity extends BaseActivityTemp {

    /**
     * 兽医Button
     */
    @BindView(R.id.village_vet_temp)
    Button mVillageVetBtn;
    /**
     * 产地检疫员Button
     */
    @BindView(R.id.chang)
    Button chang;
    /**
     * 乡镇动物卫生监督机构人员Button
     */
    @BindView(R.id.town_vet)
    Button mTownCheckMan;
    /**
     * 兽药经营
     */
    @BindView(R.id.drug_operator)
    Button drugOperator;

    /**
     * 饲料
     */
    @BindView(R.id.feed_operator)
    Button feedOperator;

    /**
     * 动物诊疗
     */
    @BindView(R.id.animal_diagnosis)
    Button animalDiagnosis;

    @BindView(R.id.net_test)
    Button netTest;

    @Override
    protected void initActionbar() {
        setTitle("角色选择");
        setActionbarRightText("确定");
    }

    @Override
    public int initView() {
        return R.layout.activity_test_entrance;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // These setup steps run before any button can be pressed, so every screen opened from here
        // finds the directories, crash handler, network client and preferences already in place.
        FileUtil.initDir();
        CrashHandler.getInstance().init(ImApplication.mAppContext);
        // Debug mode is turned off on the client.
        new RetrofitClient.RetrofitClientBuilder(ImApplication.mAppContext)
                .setBaseUrl("http://server.example:8001")
                .isDebug(false)
                .build();
        new PreferencesUtil(this).initSharePreferences();

        // These three buttons get listeners in code, so they are left out of @OnClick; the bound
        // fields must already be set when initData runs, or these calls fail on null.
        mVillageVetBtn.setOnClickListener(view -> {
            Intent intent = new Intent(this, TestMainActivity.class);
            // TestMainActivity reads the role from this extra under the key TestMainActivity.ROLE.
            intent.putExtra(TestMainActivity.ROLE, RoleEnum.VILLAGE_VET.getRoleCode());
            startActivity(intent);
        });

        mTownCheckMan.setOnClickListener(view -> {
            Intent intent = new Intent(this, TestMainActivity.class);
            intent.putExtra(TestMainActivity.ROLE, RoleEnum.TOWN_WATCHER.getRoleCode());
            startActivity(intent);
        });

        chang.setOnClickListener(view -> {
            Intent intent = new Intent(this, TestMainActivity.class);
            intent.putExtra(TestMainActivity.ROLE, RoleEnum.FARM_EPIDEMIC.getRoleCode());
            startActivity(intent);
        });

    }

    /**
     * One handler serves four buttons, and the switch picks the screen by the clicked view's id;
     * an id not listed does nothing.
     */
    @OnClick({R.id.drug_operator, R.id.feed_operator, R.id.animal_diagnosis, R.id.net_test})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.drug_operator:
                startActivity(new Intent(this, SupervisionDrugOperatorActivity.class));
                break;
            case R.id.feed_operator:
                startActivity(new Intent(this, SupervisionFeedActivity.class));
                break;
            case R.id.animal_diagnosis:
                startActivity(new Intent(this, SupervisionDiagnosisActivity.class));
                break;
            case R.id.net_test:
                startActivity(new Intent(this, NetTestActivity.class));
                break;
        }
    }
}
