/*
 * Edits one livestock immunisation record: eleven vaccine counts are shown in editable fields,
 * checked against the farm's stock and saved either to the server or, in offline mode, to the
 * local LitePal database. initView reads the Intent extras to choose how the record and the stock
 * are loaded, and the asynchronous callbacks then fill immuneBean, the stock fields and the form.
 * The fields map to the bean's numbered vaccine types out of order, and three parts follow that
 * same map: collectDataFromComponent, the two setters that fill the form, and checkData. A submit
 * click parses the fields, validates them, then saves locally or calls the update service.
 */
package com.mz.djt.ui.task.shda;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.mz.djt.ImApplication;
import com.mz.djt.R;
import com.mz.djt.bean.LastRetailImmuneBean;
import com.mz.djt.bean.MessageEvent;
import com.mz.djt.bean.RetailBreedFileBean;
import com.mz.djt.bean.RetailImmuneBean;
import com.mz.djt.bean.RetailsFarmListItemBean;
import com.mz.djt.model.CRetailImmuneModel;
import com.mz.djt.model.RetailBreedFileModelImp;
import com.mz.djt.ui.BaseActivity;
import com.mz.djt.utils.DateUtil;
import com.mz.djt.utils.EventBusUtil;
import com.mz.djt.utils.GsonUtil;
import com.mz.module_common.components.RadioDialog;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.litepal.crud.DataSupport;

public class CImmuneDetailsActivity extends BaseActivity {


    @BindView(R.id.tnow_quantity)
    TextView tnowQuantity;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    @BindView(R.id.ll_newcastle_disease)
    LinearLayout llNewcastleDisease;
    @BindView(R.id.ll_duck_flu)
    LinearLayout llDuckFlu;
    @BindView(R.id.ll_goose_flu)
    LinearLayout llGooseFlu;
    @BindView(R.id.ll_other)
    LinearLayout llOther;
    @BindView(R.id.ll_title)
    LinearLayout llTitle;
    @BindView(R.id.tv_title_illness)
    TextView tvTitleIllness;
    @BindView(R.id.tv_chicken_flu_quantity)
    EditText tvChickenFluQuantity;
    @BindView(R.id.ll_chicken_flu)
    LinearLayout llChickenFlu;
    @BindView(R.id.tv_newcastle_disease_quantity)
    EditText tvNewcastleDiseaseQuantity;
    @BindView(R.id.tv_duck_flu_quantity)
    EditText tvDuckFluQuantity;
    @BindView(R.id.tv_goose_flu_quantity)
    EditText tvGooseFluQuantity;
    @BindView(R.id.tv_other_quantity)
    EditText tvOtherQuantity;
    @BindView(R.id.ll_pig_mark)
    LinearLayout llPigMark;
    @BindView(R.id.ll_cow_mark)
    LinearLayout llCowMark;
    @BindView(R.id.ll_sheep_mark)
    LinearLayout llSheepMark;
    @BindView(R.id.tv_pig_mark_quantity)
    TextView tvPigMarkQuantity;
    @BindView(R.id.tv_cow_mark_quantity)
    TextView tvCowMarkQuantity;
    @BindView(R.id.tv_sheep_mark_quantity)
    TextView tvSheepMarkQuantity;
    @BindView(R.id.pig_arrow)
    ImageView pigArrow;
    @BindView(R.id.cow_arrow)
    ImageView cowArrow;
    @BindView(R.id.sheep_arrow)
    ImageView sheepArrow;
    @BindView(R.id.tv_swine_fever_quantity)
    EditText tvSwineFeverQuantity;
    @BindView(R.id.ll_swine_fever)
    LinearLayout llSwineFever;
    @BindView(R.id.tv_mouth_illness_quantity)
    EditText tvMouthIllnessQuantity;
    @BindView(R.id.ll_mouth_illness)
    LinearLayout llMouthIllness;
    @BindView(R.id.tv_ear_illness_quantity)
    EditText tvEarIllnessQuantity;
    @BindView(R.id.ll_ear_illness)
    LinearLayout llEarIllness;
    @BindView(R.id.tv_cow_mouth_quantity)
    EditText tvCowMouthQuantity;
    @BindView(R.id.ll_cow_mouth)
    LinearLayout llCowMouth;
    @BindView(R.id.tv_sheep_mouth_quantity)
    EditText tvSheepMouthQuantity;
    @BindView(R.id.ll_sheep_mouth)
    LinearLayout llSheepMouth;
    @BindView(R.id.tv_sheep_ruminant_quantity)
    EditText tvSheepRuminantQuantity;
    @BindView(R.id.ll_sheep_ruminant)
    LinearLayout llSheepRuminant;
    /**
     * Set in initView and cleared in onDestroy, so a null value tells late network callbacks that
     * the views are gone.
     */
    private Unbinder mUnbinder;
    /**
     * Intent key under which callers pass an existing RetailImmuneBean to edit, not a bare id.
     */
    public static final String IMMUNE_FILE_ID = "farmsId";

    /**
     * Record being edited; every form read and write goes through it, and getOriginStockLast can
     * replace the whole object.
     */
    private RetailImmuneBean immuneBean;
    /**
     * Stock totals that checkData compares the counts against; submit stays disabled while it is
     * being fetched.
     */
    private RetailBreedFileBean retailBreedFileBean;
    /**
     * Per-species stock parsed in getOriginStock; written only there, after being copied into the
     * bean's vaccine counts.
     */
    private int pigStock = 0;
    private int oxScale = 0;
    private int sheepStock = 0;
    private int chickenStock = 0;
    private int duckStock = 0;
    private int gooseStock = 0;
    private int otherStock = 0;
    private RadioDialog mDialog;
    /**
     * Set to false only when an existing record is opened; setComponentStatus reads it.
     */
    private boolean enable;


    @Override
    public void initView() {
        mUnbinder = ButterKnife.bind(this);
        setChildTitle("修改免疫记录");
        setLeftButtonBackground(R.drawable.back);
        setLeftButtonVisibility(View.VISIBLE);
        setLeftButton(v -> finishActivity());
        Intent intent = getIntent();
        // Started for a farm ("retailFarmId": the records hub and the immune tab), the form starts
        // from the farm's stock, or from its last record when "updateLast" is set.
        if (intent.hasExtra("retailFarmId")) {
            immuneBean = new RetailImmuneBean();
            // The farm item from the list seeds farm, contact and user fields before any stock
            // arrives.
            setDefaultValue(intent.getParcelableExtra("retailFarmId"));
            getOriginStock();
        }
        // Without this extra or "retailFarmId", immuneBean stays null and nothing is loaded.
        // Later reads of it on submit would then fail.
        if (intent.hasExtra(IMMUNE_FILE_ID)) {
            // The passed bean supplies at least the farmsId used by the local queries or the
            // server fetch below.
            immuneBean = intent.getParcelableExtra(IMMUNE_FILE_ID);
            enable = false;
            if (ImApplication.offlineMode) {
                // Local rows whose offLine is "2" are preferred, with "1" tried next; if neither
                // exists the passed bean is shown as it came.
                List<RetailImmuneBean> beans = DataSupport.where("farmsId = ? and offLine = ?",
                        String.valueOf(immuneBean.getFarmsId()), "2")
                        .find(RetailImmuneBean.class);
                if (beans != null && beans.size() > 0) {
                    immuneBean = beans.get(0);
                } else {
                    beans = DataSupport.where("farmsId = ? and offLine = ?",
                            String.valueOf(immuneBean.getFarmsId()), "1")
                            .find(RetailImmuneBean.class);
                    if (beans != null && beans.size() > 0) {
                        immuneBean = beans.get(0);
                    }
                }
                setValueToComponent();
            } else {
                getOriginStockLast();
            }
        }
        if (intent.hasExtra("retailBreedFileBean")) {
            retailBreedFileBean = intent.getParcelableExtra("retailBreedFileBean");
        } else if (immuneBean != null) {
            // Callers that pass no stock: the farm's current stock is loaded for the check first.
            btnSubmit.setEnabled(false);
            // The same stock service as getOriginStock, but here the JSON is parsed into a typed
            // bean for validation only, not copied into the counts.
            new RetailBreedFileModelImp().getOriginStock(immuneBean.getFarmsId(), result -> {
                if (mUnbinder == null) return;
                // Submit is enabled again only after this parse, so checkData never runs on this
                // path while the stock is still missing.
                retailBreedFileBean = GsonUtil.json2Obj(result, RetailBreedFileBean.class);
                btnSubmit.setEnabled(true);
            }, msg -> {
                showToast(msg);
                // Offline, a stored record is checked against the farm's stock kept with the
                // offline data instead.
                if (mUnbinder == null || !ImApplication.offlineMode || !intent.hasExtra(IMMUNE_FILE_ID)) return;
                List<RetailBreedFileBean> files = DataSupport.where("farmsId = ?",
                        String.valueOf(immuneBean.getFarmsId())).find(RetailBreedFileBean.class);
                if (files != null && files.size() > 0) {
                    retailBreedFileBean = files.get(0);
                    btnSubmit.setEnabled(true);
                }
            });
        }
    }



    /**
     * Fills the form from a LastRetailImmuneBean using the same field-to-type map as
     * setValueToComponent, e.g. vacType2 goes to swine fever and vacType10 to Newcastle disease.
     */
    private void setLastValueToComponent(LastRetailImmuneBean lastBean) {
        tvSwineFeverQuantity.setText(lastBean.getVacType2() + "");
        tvMouthIllnessQuantity.setText(lastBean.getVacType1() + "");
        tvEarIllnessQuantity.setText(lastBean.getVacType3() + "");
        tvCowMouthQuantity.setText(lastBean.getVacType4() + "");
        tvSheepMouthQuantity.setText(lastBean.getVacType5() + "");
        tvSheepRuminantQuantity.setText(lastBean.getVacType6() + "");
        tvChickenFluQuantity.setText(lastBean.getVacType7() + "");
        tvNewcastleDiseaseQuantity.setText(lastBean.getVacType10() + "");
        tvDuckFluQuantity.setText(lastBean.getVacType8() + "");
        tvGooseFluQuantity.setText(lastBean.getVacType9() + "");
        tvOtherQuantity.setText(lastBean.getVacType11() + "");
        setComponentStatus();
    }

    /**
     * Fetches the farm's latest immune record and replaces immuneBean entirely with the parsed
     * result. Fields set earlier by setDefaultValue or getOriginStock are then dropped, not
     * merged.
     */
    private void getOriginStockLast() {
        new RetailBreedFileModelImp().getOriginStockLast(immuneBean.getFarmsId(),
                result -> {
                    if (mUnbinder == null) {
                        return;
                    }
                    Log.i("immunelog10","result = " + result);

                    // The parsed record becomes the object that submit and the offline save will
                    // write.
                    immuneBean = GsonUtil.json2Obj(result, RetailImmuneBean.class);
                    setValueToComponent();
                }, msg -> showToast(msg));
    }


    /**
     * Starts a new record dated now and credited to the logged-in user. If login info is missing
     * it closes the screen, shows a toast and returns, leaving the bean with only default fields.
     */
    private void setDefaultValue(RetailsFarmListItemBean bean) {
        if (ImApplication.getLoginInfo() == null) {
            finishActivity();
            showToast("用户信息获取失败");
            return;
        }
        immuneBean.setImmDate(new Date().getTime());
        immuneBean.setVacUserId(ImApplication.getLoginInfo().getUserId());
        immuneBean.setVacUserName(ImApplication.getLoginInfo().getRealName());
        immuneBean.setFarmsId(bean.getFarmsId());
        immuneBean.setFarmsName(bean.getFarmsName());
        immuneBean.setLinkman(bean.getLinkman());
        immuneBean.setPhone(bean.getPhone());
        // DateUtil.getMM returns the month as text that Integer.valueOf parses. For example "05"
        // gives 5, so immType is 1, while "06" gives 6, so immType is 2.
        if (Integer.valueOf(DateUtil.getMM(System.currentTimeMillis())) < 6) {
            immuneBean.setImmType(1);
        } else {
            immuneBean.setImmType(2);
        }
        immuneBean.setMakerUser(ImApplication.getLoginInfo().getRealName());
        // Empty ear-mark lists stand in for null until a selection result replaces them in
        // onActivityResult.
        immuneBean.setEarmarkPigList(new ArrayList<>());
        immuneBean.setEarmarkOxList(new ArrayList<>());
        immuneBean.setEarmarkSheepList(new ArrayList<>());

    }



    /**
     * Takes ear-mark selections back: request code 123 sets the pig list, 456 the ox list and 789
     * the sheep list. Each quantity label then shows the list size.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed selections leave the current lists and labels as they were.
        if (RESULT_OK != resultCode) {
            return;
        }
        // A result without "selectedMarks" changes nothing, and a null list in the extra shows as
        // "0".
        if (123 == requestCode) {
            if (data.hasExtra("selectedMarks")) {
                ArrayList<String> marks = data.getStringArrayListExtra("selectedMarks");
                immuneBean.setEarmarkPigList(marks);
                if (immuneBean.getEarmarkPigList() != null) {
                    tvPigMarkQuantity.setText(immuneBean.getEarmarkPigList().size() + "");
                } else {
                    tvPigMarkQuantity.setText("0");
                }
            }
        } else if (456 == requestCode) {
            if (data.hasExtra("selectedMarks")) {
                ArrayList<String> marks = data.getStringArrayListExtra("selectedMarks");
                immuneBean.setEarmarkOxList(marks);
                if (immuneBean.getEarmarkOxList() != null) {
                    tvCowMarkQuantity.setText(immuneBean.getEarmarkOxList().size() + "");
                } else {
                    tvCowMarkQuantity.setText("0");
                }
            }
        } else if (789 == requestCode) {
            if (data.hasExtra("selectedMarks")) {
                ArrayList<String> marks = data.getStringArrayListExtra("selectedMarks");
                immuneBean.setEarmarkSheepList(marks);
                if (immuneBean.getEarmarkSheepList() != null) {
                    tvSheepMarkQuantity.setText(immuneBean.getEarmarkSheepList().size() + "");
                } else {
                    tvSheepMarkQuantity.setText("0");
                }
            }
        }
    }


    /**
     * All eleven fields are parsed before any setter runs. A NumberFormatException from one field
     * therefore leaves immuneBean with its earlier counts.
     */
    private void collectDataFromComponent() {
        int pigFever = getIntFromEdit(tvSwineFeverQuantity);
        int pigMouth = getIntFromEdit(tvMouthIllnessQuantity);
        int pigEat = getIntFromEdit(tvEarIllnessQuantity);
        int oxMouth = getIntFromEdit(tvCowMouthQuantity);
        int sheepMouth = getIntFromEdit(tvSheepMouthQuantity);
        int sheepRuminant = getIntFromEdit(tvSheepRuminantQuantity);
        int chickenFlu = getIntFromEdit(tvChickenFluQuantity);
        int newCastle = getIntFromEdit(tvNewcastleDiseaseQuantity);
        int duckFlu = getIntFromEdit(tvDuckFluQuantity);
        int gooseFlu = getIntFromEdit(tvGooseFluQuantity);
        int other = getIntFromEdit(tvOtherQuantity);
        // The field-to-type map is not in screen order: type1 is the pig mouth field, type2 swine
        // fever, type3 the ear field, and types 8, 9 and 10 are duck flu, goose flu and Newcastle
        // disease.
        immuneBean.setVacType1(pigMouth);
        immuneBean.setVacType2(pigFever);
        immuneBean.setVacType3(pigEat);
        immuneBean.setVacType4(oxMouth);
        immuneBean.setVacType5(sheepMouth);
        immuneBean.setVacType6(sheepRuminant);
        immuneBean.setVacType7(chickenFlu);
        immuneBean.setVacType8(duckFlu);
        immuneBean.setVacType9(gooseFlu);
        immuneBean.setVacType10(newCastle);
        immuneBean.setVacType11(other);
    }


    /**
     * 验证数据合法性
     */
    private boolean checkData() {
        // Types 1 to 3 are each compared with pigScale alone, so 50 pigs allows up to 50 for each
        // pig vaccine rather than 50 in total.
        if (immuneBean.getVacType1() > retailBreedFileBean.getPigScale()) {
            showToast("猪免疫数不能大于存栏数");
            return false;
        }
        if (immuneBean.getVacType2() > retailBreedFileBean.getPigScale()) {
            showToast("猪免疫数不能大于存栏数");
            return false;
        }
        if (immuneBean.getVacType3() > retailBreedFileBean.getPigScale()) {
            showToast("猪免疫数不能大于存栏数");
            return false;
        }
        if (immuneBean.getVacType4() > retailBreedFileBean.getOxScale()) {
            showToast("牛免疫数不能大于存栏数");
            return false;
        }
        if (immuneBean.getVacType5() > retailBreedFileBean.getSheepScale()) {
            showToast("羊免疫数不能大于存栏数");
            return false;
        }

        if (immuneBean.getVacType6() > retailBreedFileBean.getSheepScale()) {
            showToast("羊免疫数不能大于存栏数");
            return false;
        }
        // Types 7 and 10 are both chicken vaccines and each is capped by chickenScale.
        if (immuneBean.getVacType7() > retailBreedFileBean.getChickenScale()) {
            showToast("鸡免疫数不能大于存栏数");
            return false;
        }
        if (immuneBean.getVacType10() > retailBreedFileBean.getChickenScale()) {
            showToast("鸡免疫数不能大于存栏数");
            return false;
        }
        if (immuneBean.getVacType8() > retailBreedFileBean.getDuckScale()) {
            showToast("鸭免疫数不能大于存栏数");
            return false;
        }
        if (immuneBean.getVacType9() > retailBreedFileBean.getGooseScale()) {
            showToast("鹅免疫数不能大于存栏数");
            return false;
        }
        // Only strictly greater counts fail, so a count equal to the stock passes. Negative input
        // from a field also passes.
        if (immuneBean.getVacType11() > retailBreedFileBean.getOtherScale()) {
            showToast("其它免疫数不能大于存栏数");
            return false;
        }
        return true;
    }

    /**
     * Online save. On success the progress is hidden, MessageEvent 12 is posted for listeners and
     * the screen closes. On failure the server message is shown and the screen stays open for
     * another try.
     */
    private void submit() {
        showWaitProgress("修改");
        CRetailImmuneModel.getInstance().updateRetailImmune(immuneBean, result -> {
            hideWaitProgress();
            showToast("修改成功");

            EventBusUtil.post(new MessageEvent(12));
            finishActivity();
        }, msg -> {
            hideWaitProgress();
            showToast(msg);
        });
    }


    /**
     * Fetches the farm's current stock as JSON and prefills every vaccine count with its species
     * total. For example pigScale 30 sets types 1, 2 and 3 to 30.
     */
    private void getOriginStock() {
        new RetailBreedFileModelImp().getOriginStock(immuneBean.getFarmsId(),
                result -> {
                    if (mUnbinder == null) {
                        return;
                    }
                    // Parsed into an untyped map, so numeric values come back as Double and are
                    // converted by getIntFromMap.
                    Map map = GsonUtil.json2Obj(result, HashMap.class);
                    pigStock = getIntFromMap("pigScale", map);
                    immuneBean.setVacType1(pigStock);
                    immuneBean.setVacType2(pigStock);
                    immuneBean.setVacType3(pigStock);
                    oxScale = getIntFromMap("oxScale", map);
                    immuneBean.setVacType4(oxScale);
                    sheepStock = getIntFromMap("sheepScale", map);
                    immuneBean.setVacType5(sheepStock);
                    immuneBean.setVacType6(sheepStock);
                    chickenStock = getIntFromMap("chickenScale", map);
                    immuneBean.setVacType7(chickenStock);
                    immuneBean.setVacType10(chickenStock);
                    duckStock = getIntFromMap("duckScale", map);
                    immuneBean.setVacType8(duckStock);
                    gooseStock = getIntFromMap("gooseScale", map);
                    immuneBean.setVacType9(gooseStock);
                    otherStock = getIntFromMap("otherScale", map);
                    immuneBean.setVacType11(otherStock);
                    // With "updateLast" the stock defaults are shown only until the last record,
                    // fetched next, replaces the bean and the form.
                    if(getIntent().hasExtra("updateLast")){
                    getOriginStockLast();
                    }else {
                        setValueToComponent();
                    }
                }, msg -> showToast(msg));
    }


    /**
     * Casts the value to Double and truncates it, e.g. 12.0 gives 12. A missing key yields null,
     * and the unboxing then throws.
     */
    private int getIntFromMap(String key, Map map) {
        return ((Double) map.get(key)).intValue();
    }

    /**
     * An empty field counts as 0.
     */
    private int getIntFromEdit(EditText editText) {
        String value = editText.getText().toString();
        if (TextUtils.isEmpty(value)) {
            return 0;
        }
        // Text that is not a whole number, or is past the int range, throws NumberFormatException,
        // which onViewClicked turns into a toast.
        return Integer.valueOf(value);
    }


    /**
     * Writes the bean's counts into the form using the same map as collectDataFromComponent, so a
     * load followed by a save keeps each value in its type.
     */
    private void setValueToComponent() {
        tvSwineFeverQuantity.setText(immuneBean.getVacType2() + "");
        tvMouthIllnessQuantity.setText(immuneBean.getVacType1() + "");
        tvEarIllnessQuantity.setText(immuneBean.getVacType3() + "");
        tvCowMouthQuantity.setText(immuneBean.getVacType4() + "");
        tvSheepMouthQuantity.setText(immuneBean.getVacType5() + "");
        tvSheepRuminantQuantity.setText(immuneBean.getVacType6() + "");
        tvChickenFluQuantity.setText(immuneBean.getVacType7() + "");
        tvNewcastleDiseaseQuantity.setText(immuneBean.getVacType10() + "");
        tvDuckFluQuantity.setText(immuneBean.getVacType8() + "");
        tvGooseFluQuantity.setText(immuneBean.getVacType9() + "");
        tvOtherQuantity.setText(immuneBean.getVacType11() + "");
        setComponentStatus();
    }

    /**
     * Runs after every form fill. Both branches currently enable all eleven quantity fields.
     */
    private void setComponentStatus() {
        if (enable) {
            tvSwineFeverQuantity.setEnabled(true);
            tvMouthIllnessQuantity.setEnabled(true);
            tvEarIllnessQuantity.setEnabled(true);
            tvCowMouthQuantity.setEnabled(true);
            tvSheepMouthQuantity.setEnabled(true);
            tvSheepRuminantQuantity.setEnabled(true);
            tvChickenFluQuantity.setEnabled(true);
            tvNewcastleDiseaseQuantity.setEnabled(true);
            tvDuckFluQuantity.setEnabled(true);
            tvGooseFluQuantity.setEnabled(true);
            tvOtherQuantity.setEnabled(true);
        } else {
            tvSwineFeverQuantity.setEnabled(true);
            tvMouthIllnessQuantity.setEnabled(true);
            tvEarIllnessQuantity.setEnabled(true);
            tvCowMouthQuantity.setEnabled(true);
            tvSheepMouthQuantity.setEnabled(true);
            tvSheepRuminantQuantity.setEnabled(true);
            tvChickenFluQuantity.setEnabled(true);
            tvNewcastleDiseaseQuantity.setEnabled(true);
            tvDuckFluQuantity.setEnabled(true);
            tvGooseFluQuantity.setEnabled(true);
            tvOtherQuantity.setEnabled(true);
        }
    }


    /**
     * Unbinding and then nulling mUnbinder is what makes the pending callbacks return early
     * instead of touching released views.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mUnbinder != null) {
            // Nulled after unbinding so the callbacks' null check sees the screen as gone.
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }

    @Override
    public int getChildLayoutId() {
        return R.layout.activity_update_cimmune_details;
    }

    /**
     * Submit handler, which runs in order: parse, validate, then save locally or remotely. Each
     * step stops the chain on failure with a toast.
     */
    @OnClick(R.id.btn_submit)
    public void onViewClicked() {
        try {
            // Parsing comes first because checkData reads the counts from immuneBean, not from the
            // fields.
            collectDataFromComponent();
        } catch (NumberFormatException e) {
            showToast("数量输入有误");
            return;
        }
        // checkData also needs retailBreedFileBean to be present before it can compare.
        if (!checkData()) {
            return;
        }

        if (ImApplication.offlineMode) {//无网络情况，数据暂时存本地
            // Only offline value 1 is changed to 3 before saving, and other values are stored
            // unchanged.
            if (immuneBean.getOffline() == 1) {
                immuneBean.setOffline(3);
            }
            // Updates the existing local row by its id; no new row is inserted. MessageEvent 12 is
            // then posted and the screen closes, as after an online save.
            immuneBean.update(immuneBean.getId());
            showToast("当前无网络，数据将暂存在本地");
            EventBusUtil.post(new MessageEvent(12));
            finishActivity();
        } else {
            submit();
        }
    }
}
