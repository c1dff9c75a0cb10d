/*
 * Shows and edits one immunization record with its list of vaccination rows. The record is either
 * loaded from the server by file id or started fresh from a farm passed in the intent. initView
 * builds the views and a one-row placeholder model, then initData replaces that model and fills
 * the fields through setDataToComponent. The vaccination rows are edited inside an
 * ImmuneMessageAdapter, and its data is copied back into mBean before each save. The stored role
 * code and the record's status decide whether the buttons show and whether they create, update or
 * only resend ear tags; each successful server call closes the screen.
 */
package com.mz.djt.ui.task.shda;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.mz.djt.ImApplication;
import com.mz.djt.R;
import com.mz.djt.bean.BreedManagerBean;
import com.mz.djt.bean.OptionItem;
import com.mz.djt.bean.RetailsFarmListItemBean;
import com.mz.djt.bean.RetailImmuneFileDetailsBean;
import com.mz.djt.constants.MapConstants;
import com.mz.djt.constants.RoleEnum;
import com.mz.djt.model.FarmModelIml;
import com.mz.djt.model.RetailImmuneModel;
import com.mz.djt.model.RetailImmuneModelImp;
import com.mz.djt.ui.BaseActivity;
import com.mz.djt.ui.components.TextColForSelectLayout;
import com.mz.djt.ui.components.TextColLayout;
import com.mz.djt.ui.task.cdjy.choose.EarTagsSelectActivity;
import com.mz.djt.utils.GsonUtil;
import com.mz.djt.utils.PreferencesUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ImmuneFileDetailsActivity extends BaseActivity {

    /**
     * Intent extra holding the record id. When it is present the record is fetched from the server
     * instead of built locally.
     */
    public static final String IMMUNE_FILE_ID = "immuneFileId";
    private RetailImmuneModel mModel;
    /**
     * Model edited by the screen. initData or the server response replaces it entirely, so the
     * views must be refilled after each replacement.
     */
    private RetailImmuneFileDetailsBean mBean;
    private TextColLayout mNumberView, mVillageView, mFarmView, mOwnerView, mMobileView, mStockView, mAreaView;
    private TextColForSelectLayout mMarkView;
    private Button mSubmitButton, mSaveButton;
    private RecyclerView mImmuneMessage;
    private ImmuneMessageAdapter mAdapter;

    /**
     * Farm details fetched asynchronously after a load. They stay null for new records, and in
     * that case checkData skips the stock check.
     */
    private BreedManagerBean mFarmsBean;

    @Override
    public int getChildLayoutId() {
        return R.layout.activity_immune_file_details;
    }

    @Override
    public void initView() {
        setChildTitle("免疫档案");
        setLeftButtonBackground(R.drawable.back);
        setLeftButtonVisibility(View.VISIBLE);
        setLeftButton(view -> ImmuneFileDetailsActivity.this.finishActivity());
        initViews();
        // initViews must run first, because initData uses the adapter and the views it creates.
        initData();
    }

    interface BackData {
        void onActivityResult(int requestCode, int resultCode, Intent data);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for every request code.
        if (resultCode != RESULT_OK) return;
        // 123 is the request code used when opening the ear tag picker. Any other code is passed
        // to the adapter's onActivityResult.
        if (requestCode == 123) {
            // The picker returns the full selected list under "selectedMarks". It replaces the
            // record's tags, and the field then shows their count.
            ArrayList result = (ArrayList) data.getSerializableExtra("selectedMarks");
            mBean.getImmunizationRecord().setEar_number(result);
            mMarkView.setValue(mBean.getImmunizationRecord().getEar_number().size() + "");
            return;
        }
        mAdapter.onActivityResult(requestCode, resultCode, data);
    }

    private void initViews() {
        // Placeholder model with one empty vaccination row, so the list shows an editable row
        // before initData runs.
        mBean = new RetailImmuneFileDetailsBean();
        List<RetailImmuneFileDetailsBean.VaccinesBean> beans = new ArrayList<>();
        beans.add(new RetailImmuneFileDetailsBean.VaccinesBean());
        mBean.setVaccines(beans);

        mNumberView = (TextColLayout) findViewById(R.id.number);
        mVillageView = (TextColLayout) findViewById(R.id.village);
        mFarmView = (TextColLayout) findViewById(R.id.farm);
        mOwnerView = (TextColLayout) findViewById(R.id.owner);
        mMobileView = (TextColLayout) findViewById(R.id.phone);
        mStockView = (TextColLayout) findViewById(R.id.stock);
        mAreaView = (TextColLayout) findViewById(R.id.area);
        mMarkView = (TextColForSelectLayout) findViewById(R.id.ear_tags);
        mSubmitButton = (Button) findViewById(R.id.submit);
        mSaveButton = (Button) findViewById(R.id.save);

        mImmuneMessage = (RecyclerView) findViewById(R.id.immune_message);
        mAdapter = new ImmuneMessageAdapter();
        mAdapter.bindToRecyclerView(mImmuneMessage);
        mImmuneMessage.setLayoutManager(new LinearLayoutManager(this));
        mImmuneMessage.setAdapter(mAdapter);
        mImmuneMessage.setHasFixedSize(true);
        mModel = new RetailImmuneModelImp();

        // Sends the farm id, the current tags and the animal type to the picker. The selection
        // comes back through onActivityResult with code 123.
        mMarkView.setOnClickListener(v -> {
            Intent intent = new Intent(this, EarTagsSelectActivity.class);
            intent.putExtra("farmId", mBean.getImmunizationRecord().getFarm_id());
            intent.putExtra("selectedMarks", (Serializable) mBean.getImmunizationRecord().getEar_number());
            intent.putExtra("fromTransportation", false);
            intent.putExtra("markType", mBean.getImmunizationRecord().getBreed_second_type());
            startActivityForResult(intent, 123);
        });

        mAdapter.setNewData(mBean.getVaccines());
        // Initial animal type for the adapter; both initData branches later set the record's own
        // type.
        mAdapter.setAnimalSecondType(102);
    }

    private void initData() {
        Intent intent = getIntent();
        if (intent.hasExtra(IMMUNE_FILE_ID)) {
            getData(intent.getIntExtra(IMMUNE_FILE_ID, 0));
        } else if (intent.hasExtra("retailFarmId")) {
            // The "retailFarmId" extra holds a whole RetailsFarmListItemBean, not an id. Its
            // contact, village and farm fields seed a new record.
            RetailsFarmListItemBean bean = intent.getParcelableExtra("retailFarmId");
            // New record seeded from the farm. Its single vaccination row is dated now, with times
            // 1, vaccine type 101, the first use method option and drug unit 5.
            mBean = new RetailImmuneFileDetailsBean();
            RetailImmuneFileDetailsBean.ImmunizationRecordBean recordsBean = new RetailImmuneFileDetailsBean.ImmunizationRecordBean();
            recordsBean.setName(bean.getLinkman());
            recordsBean.setVillage_id(bean.getVillageId());
            recordsBean.setVillage(bean.getVillage());
            recordsBean.setMobile(bean.getPhone());
            recordsBean.setFarm_id(bean.getFarmsId());
            recordsBean.setFarm_name(bean.getFarmsName());
            recordsBean.setUnit(MapConstants.getAnimalToUnit(recordsBean.getBreed_second_type()));
            mBean.setImmunizationRecord(recordsBean);
            List<RetailImmuneFileDetailsBean.VaccinesBean> beans = new ArrayList<>();
            RetailImmuneFileDetailsBean.VaccinesBean newBean = new RetailImmuneFileDetailsBean.VaccinesBean();
            newBean.setDate(new Date().getTime());
            newBean.setVaccine_type(101);
            newBean.setTimes(1);
            newBean.setMethod(Integer.valueOf(((OptionItem) MapConstants.getUseMethodList().get(0)).getType()));
            newBean.setDrug_unit(5);
            beans.add(newBean);
            mBean.setVaccines(beans);
            mAdapter.setNewData(mBean.getVaccines());
            mAdapter.setAnimalSecondType(mBean.getImmunizationRecord().getBreed_second_type());
            setDataToComponent();
        }
    }

    /**
     * Runs asynchronously and stores the result for checkData. A failure only shows a toast and
     * leaves mFarmsBean as it was.
     */
    private void getFarmDetails(long farmId) {
        new FarmModelIml().getFarmById(farmId,
                s -> mFarmsBean = GsonUtil.json2Obj(s, BreedManagerBean.class),
                e -> showToast("获取养殖场信息异常,error:" + e));
    }

    private void getData(int fileId) {
        showWaitProgress("加载数据...");
        mModel.getRetailImmuneFileById(fileId, json -> {
            hideWaitProgress();
            // An empty response keeps the placeholder model and leaves the fields blank.
            if (TextUtils.isEmpty(json)) return;
            mBean = GsonUtil.json2Obj(json, RetailImmuneFileDetailsBean.class);
            // The farm details arrive independently, possibly after the user has already pressed
            // submit.
            getFarmDetails(mBean.getImmunizationRecord().getFarm_id());
            // For a record whose status is not 0, a village vet gets a new row appended after the
            // existing ones. For example, with 2 rows the new one gets times 3 and copies the
            // second row's vaccine type and drug unit.
            if (mBean.getImmunizationRecord().getStatus() != 0) {
                if (Integer.valueOf(new PreferencesUtil(ImApplication.mAppContext).get("approleCode")) == RoleEnum.VILLAGE_VET.getRoleCode()) {
                    List<RetailImmuneFileDetailsBean.VaccinesBean> beans = mBean.getVaccines();
                    RetailImmuneFileDetailsBean.VaccinesBean oldBean = beans.get(beans.size() - 1);
                    RetailImmuneFileDetailsBean.VaccinesBean lastBean = new RetailImmuneFileDetailsBean.VaccinesBean();
                    lastBean.setDate(new Date().getTime());
                    lastBean.setVaccine_type(oldBean == null ? 101 : oldBean.getVaccine_type());
                    lastBean.setVaccine_id(mBean.getImmunizationRecord().getId());
                    lastBean.setTimes(beans.size() + 1);
                    if (ImApplication.getLoginInfo() != null) {
                        lastBean.setOperator_name(ImApplication.getLoginInfo().getRealName());
                    }
                    List list = MapConstants.getUseMethodList();
                    if (list != null) {
                        lastBean.setMethod(Integer.valueOf(((OptionItem) list.get(0)).getType()));
                    }
                    lastBean.setDrug_unit(oldBean == null ? 5 : oldBean.getDrug_unit());
                    mBean.getVaccines().add(lastBean);
                }
            }
            // The adapter is given the model's own list, which the buttons later copy back from
            // the adapter's data.
            mAdapter.setNewData(mBean.getVaccines());
            mAdapter.setAnimalSecondType(mBean.getImmunizationRecord().getBreed_second_type());
            setDataToComponent();
        }, e -> {
            hideWaitProgress();
            showToast("获取数据异常,error:" + e);
        });
    }

    private void setDataToComponent() {
        RetailImmuneFileDetailsBean.ImmunizationRecordBean bean = mBean.getImmunizationRecord();
        // With no record, the method returns before the role check, so the buttons keep their
        // layout state and get no listeners.
        if (bean == null) return;
        mNumberView.setValue(bean.getNumber());
        mVillageView.setValue(bean.getVillage());
        mFarmView.setValue(bean.getFarm_name());
        mOwnerView.setValue(bean.getName());
        mMobileView.setValue(bean.getMobile());
        mStockView.setValue(String.valueOf(bean.getStock()));
        mAreaView.setValue(String.valueOf(bean.getAcreage()));
        mMarkView.setValue(bean.getEar_number() == null ? "0" : String.valueOf(bean.getEar_number().size()));

        // Only the village vet role gets working buttons; every other role sees both buttons
        // hidden.
        if (Integer.valueOf(new PreferencesUtil(ImApplication.mAppContext).get("approleCode")) == RoleEnum.VILLAGE_VET.getRoleCode()) {
            // For status 0, submit validates and sends status 1, while save sends status 0 without
            // validation. An id of 0 means the record is not stored yet, so it is created rather
            // than updated.
            if (bean.getStatus() == 0) {
                mSubmitButton.setText("提交");
                mSubmitButton.setOnClickListener(v -> {
                    // Acreage and the adapter's rows are copied into the model first, because
                    // checkData reads both.
                    mBean.getImmunizationRecord().setAcreage(parseAcreage());
                    mBean.setVaccines(mAdapter.getData());
                    if (!checkData()) return;
                    if (mBean.getImmunizationRecord().getId() == 0) {
                        createData(1);
                    } else {
                        updateData(1);
                    }
                });
                mSaveButton.setText("暂存");
                mSaveButton.setOnClickListener(v -> {
                    mBean.setVaccines(mAdapter.getData());
                    mBean.getImmunizationRecord().setAcreage(parseAcreage());
                    if (mBean.getImmunizationRecord().getId() == 0) {
                        createData(0);
                    } else {
                        updateData(0);
                    }
                });
            } else {
                // For a status other than 0, submit always updates with status 1, and the second
                // button only resends the ear tags.
                mSubmitButton.setText("提交");
                mSubmitButton.setOnClickListener(v -> {
                    mBean.setVaccines(mAdapter.getData());
                    mBean.getImmunizationRecord().setAcreage(parseAcreage());
                    if (!checkData()) return;
                    updateData(1);
                });
                mSaveButton.setText("更新耳标");
                mSaveButton.setOnClickListener(v -> updateMarks());
            }
        } else {
            mSubmitButton.setVisibility(View.GONE);
            mSaveButton.setVisibility(View.GONE);
        }
    }

    /**
     * Validates the record's acreage and tag count, and only the last vaccination row. The checks
     * run in order, and the first failure shows a toast and returns false. For example, 5 selected
     * ear tags with a quantity of 3 fails the tag check.
     */
    private boolean checkData() {
        RetailImmuneFileDetailsBean.ImmunizationRecordBean bean = mBean.getImmunizationRecord();
        RetailImmuneFileDetailsBean.VaccinesBean data = mBean.getVaccines().get(mBean.getVaccines().size() - 1);
        // Skipped when the farm details have not arrived or failed to load.
        if (mFarmsBean != null && data.getQuantity() > mFarmsBean.getStockScale()) {
            showToast("免疫数量超出存栏");
            return false;
        }
        if (bean.getAcreage() <= 0) {
            showToast("圈舍面积输入有误");
            return false;
        }
        // Vaccine type 999 needs the other_type text to be filled in.
        if (data.getVaccine_type() == 999 && TextUtils.isEmpty(data.getOther_type())) {
            showToast("请录入其它免疫病种");
            return false;
        }
        if (TextUtils.isEmpty(data.getVaccine_name())) {
            showToast("请选择或输入疫苗");
            return false;
        }
        if (data.getDays() <= 0) {
            showToast("免疫日龄输入有误");
            return false;
        }
        if (data.getQuantity() <= 0) {
            showToast("免疫数量输入有误");
            return false;
        }
        if (data.getDrug_quantity() <= 0) {
            showToast("免疫剂量输入有误");
            return false;
        }
        if (TextUtils.isEmpty(data.getOperator_name())) {
            showToast("请填写免疫人员");
            return false;
        }
        if (bean.getEar_number() != null && bean.getEar_number().size() > data.getQuantity()) {
            showToast("耳标号数量超过免疫数,请重新选标");
            return false;
        }
        if (data.getBatch() == null || data.getBatch().size() == 0) {
            showToast("请录入批号照片");
            return false;
        }
        if (data.getManufacturer() == null || data.getManufacturer().size() == 0) {
            showToast("请录入生产厂家照片");
            return false;
        }
        return true;
    }

    /**
     * The status is passed through unchanged. Success closes the screen; failure keeps it open so
     * the user can press the button again.
     */
    private void createData(int status) {
        showWaitProgress("提交...");
        mModel.createRetailImmuneFile(mBean, status, json -> {
            hideWaitProgress();
            showToast("提交成功");
            ImmuneFileDetailsActivity.this.finishActivity();
        }, e -> {
            hideWaitProgress();
            showToast("提交失败,error:" + e);
        });
    }

    private void updateData(int status) {
        showWaitProgress("提交...");
        mModel.upDateRetailImmuneFile(mBean, status, json -> {
            hideWaitProgress();
            showToast("提交成功");
            ImmuneFileDetailsActivity.this.finishActivity();
        }, e -> {
            hideWaitProgress();
            showToast("提交失败,error:" + e);
        });
    }

    /**
     * For example, "12.5" gives 12.5, while "abc" gives 0, which checkData then rejects as an
     * invalid acreage.
     */
    private double parseAcreage() {
        try {
            return Double.valueOf(mAreaView.getValue());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private void updateMarks() {
        showWaitProgress("更新...");
        // The vaccination rows are cleared before the call, so the request carries the record with
        // its ear tags and no rows.
        mBean.setVaccines(new ArrayList<>());
        mModel.updateRetailImmuneMarks(mBean, json -> {
            hideWaitProgress();
            showToast("更新成功");
            ImmuneFileDetailsActivity.this.finishActivity();
        }, e -> {
            hideWaitProgress();
            showToast("更新失败,error:" + e);
        });
    }

}
