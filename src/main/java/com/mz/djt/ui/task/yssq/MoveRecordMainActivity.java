/*
 * Drives one screen that adds, shows or confirms a single transfer record held in
 * `moveRecordBean`. `initView` picks the mode from the stored role and from any record passed in.
 * With no record it calls `initAdd`, which builds a new record with editable fields. With a record
 * it calls one of three methods: `showMoveInfo` or `showAllInfo` show it read-only, and
 * `initLogInfo` shows the first section read-only and the logistics section editable. Text
 * watchers and chooser results write straight into the bean, and `setStock` refreshes the stock
 * figure whenever company, species or breed changes. The button handler in `onClick` validates the
 * bean and sends it through `createOne` or `updateOne`, and the `okClick` flag lets only one
 * submission run at a time.
 */
package com.mz.djt.ui.task.yssq;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;

import com.wellenia.Listener.FailureListener;
import com.wellenia.Listener.SuccessListener;
import com.mz.djt.ImApplication;
import com.mz.djt.R;
import com.mz.djt.bean.BreedManagerBean;
import com.mz.djt.bean.CollectManagerBean;
import com.mz.djt.bean.MoveRecordBean;
import com.mz.djt.bean.PointsBean;
import com.mz.djt.bean.OptionItem;
import com.mz.djt.constants.MapConstants;
import com.mz.djt.constants.RoleEnum;
import com.mz.djt.model.MoveRecordModel;
import com.mz.djt.model.MoveRecordModelImp;
import com.mz.djt.ui.BaseActivity;
import com.mz.djt.ui.components.TextColForSelectLayout;
import com.mz.djt.ui.components.TextColLayout;
import com.mz.djt.ui.task.cdjy.choose.EarTagsSelectActivity;
import com.mz.djt.ui.task.cdjy.choose.EarTagsShowActivity;
import com.mz.djt.ui.task.yzda.ProductionCenter.choose.AreaChooseActivity;
import com.mz.djt.utils.DateUtil;
import com.mz.djt.utils.GsonUtil;
import com.mz.djt.utils.PreferencesUtil;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/***
 * 创建移送记录界面
 * 起运地点、出发时间、预计到达时间、运输车号(车牌号)、运输来源(车辆来源)、空车重、装载重、货物净重、运输人、监督单位、监督人、接收单位、接收人
 */
public class MoveRecordMainActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Role code read from preferences in initView; it chooses the screen mode and, on submit,
     * which validation branch runs.
     */
    private int role;
    /**
     * Views of the first section, bound by initMoveWidget; every mode calls that first, so these
     * stay null until it has run.
     */
    private TextColLayout number;
    private TextColLayout areaName;
    private TextColLayout litigant; //当事人
    private TextColLayout companyName;
    private TextColLayout companyAddress;
    private TextColForSelectLayout  date;
    private TextColForSelectLayout  logisticsCompaniesName;
    private TextColForSelectLayout productType;
    private TextColForSelectLayout breedSecondType;
    private TextColForSelectLayout breedThirdType;
    private TextColLayout unit;
    private TextColLayout stock; //存栏
    private TextColLayout quantity;
    private TextColForSelectLayout treatReason;
    private TextColForSelectLayout  earNumbers;
    /**
     * Ear tags of the record; in add mode this is the same list object that was handed to the
     * bean, until onActivityResult replaces it.
     */
    private List<String> earNumbersList;
    /**
     * Option lists sent to AreaChooseActivity; each is filled only by the code path that also
     * attaches the matching click listener, e.g. breedSecondTypeList only in the non-farm branch
     * of initAdd.
     */
    private List<OptionItem> productTypeList;
    private List<OptionItem> breedSecondTypeList;
    private List<OptionItem> breedThirdTypeList;
    private List<OptionItem> logisticsList;
    private List<OptionItem> treatReasonList;

    private Button okBtn;

    /**
     * Extra key under which an option list goes to the chooser; the chosen OptionItem comes back
     * under "Q".
     */
    private final String SELECT_TAG = "BreedArea";
    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult to tell which
     * chooser returned.
     */
    private final int LOGCODE = 10;
    private final int DATECODE = 11;
    private final int PRODUCTCODE = 12;
    private final int SECONDCODE = 13;
    private final int THIRDCODE = 14;
    private final int TREATREASONCODE = 15;
    private final int EARNUMBERS = 16;

    /**
     * Captured when the activity is created; every date picker opens on this day.
     */
    private Calendar calendar = Calendar.getInstance();
    /**
     * Submission gate: set true when the button is wired, cleared on the first tap, and set true
     * again on each validation failure or request error, so a second tap during a pending request
     * is ignored.
     */
    private boolean okClick;
    /**
     * The one record being built or confirmed; watchers and chooser results write into it and it
     * is serialized to JSON on submit.
     */
    private MoveRecordBean moveRecordBean;
    /**
     * Created here, again in initLogInfo and in initAdd; setStock calls it, so it must exist
     * before any path reaches setStock.
     */
    private MoveRecordModel moveRecordModel;

    @Override
    public int getChildLayoutId() {
        return R.layout.activity_move_record_main;
    }


    /**
     * Parses the stored role code with Integer.valueOf, so a non-numeric stored value throws
     * NumberFormatException here, then picks one of four setups from the role and the passed
     * record.
     */
    @Override
    public void initView() {
        setChildTitle("移送记录");
        setLeftButtonBackground(R.drawable.back);
        setLeftButtonVisibility(View.VISIBLE);
        setLeftButton(v -> finishActivity());

        PreferencesUtil preferencesUtil = new PreferencesUtil(ImApplication.mAppContext);
        role = Integer.valueOf(preferencesUtil.get("approleCode"));
        Intent intent = getIntent();
        // The presence of the extra, not its value, separates view or confirm from add; a null
        // record under that extra leaves no widgets bound and no setup run.
        if (intent.hasExtra("MoveRecordBean")){
            moveRecordBean = (MoveRecordBean) intent.getSerializableExtra("MoveRecordBean");
            //得到model层
            moveRecordModel = new MoveRecordModelImp();

            if (moveRecordBean != null){
                // Traced: status 2 shows everything read-only for any role; logistics-center role
                // with status 1 gets initLogInfo; other roles with status 1 get showMoveInfo; any
                // other status gets initLogInfo for any role.
                if (role == RoleEnum.LOGISTICS_CENTER.getRoleCode() || moveRecordBean.getStatus() != 1){
                    if(moveRecordBean.getStatus() == 2){
                        showAllInfo();
                    }else{
                        initLogInfo();
                    }
                }else{
                    showMoveInfo();
                }
            }
        }else{
            initAdd();
        }
    }

    /**
     * Binds the first-section views and the button; must run before initMoveInfo or initAdd touch
     * these fields.
     */
    private void initMoveWidget(){
        number = findViewById(R.id.number);
        areaName = findViewById(R.id.areaName);
        litigant = findViewById(R.id.litigant);
        companyName = findViewById(R.id.companyName);
        companyAddress = findViewById(R.id.companyAddress);
        date = findViewById(R.id.date);
        logisticsCompaniesName = findViewById(R.id.logisticsCompaniesName);
        productType = findViewById(R.id.productType);
        breedSecondType = findViewById(R.id.breedSecondType);
        breedThirdType = findViewById(R.id.breedThirdType);
        unit = findViewById(R.id.unit);
        stock = findViewById(R.id.stock);
        quantity = findViewById(R.id.quantity);
        treatReason = findViewById(R.id.treatReason);
        earNumbers = findViewById(R.id.earNumbers);

        okBtn = findViewById(R.id.okBtn);
    }

    /**
     * Binds the logistics-section views and makes their container visible; only showAllInfo and
     * initLogInfo call it, so the section is shown only in those modes.
     */
    private void initLogWidget(){
        logisticsInfo = findViewById(R.id.logisticsInfo);
        logisticsInfo.setVisibility(View.VISIBLE);
        deliverAddress = findViewById(R.id.deliverAddress);
        deliverAt = findViewById(R.id.deliverAt);
        receiveAt = findViewById(R.id.receiveAt);
        transportNumber = findViewById(R.id.transportNumber);
        transportSource = findViewById(R.id.transportSource);
        curbWeight = findViewById(R.id.curbWeight);
        ladenWeight = findViewById(R.id.ladenWeight);
        cargoWeight = findViewById(R.id.cargoWeight);
        driver = findViewById(R.id.driver);
        superviseName = findViewById(R.id.superviseName);
        supervisor = findViewById(R.id.supervisor);
        receiveCompaniesName = findViewById(R.id.receiveCompaniesName);
        receiver = findViewById(R.id.receiver);
    }

    /**
     * Fills the first section from the bean and disables the selectors; setStock goes first so the
     * stock request, keyed on company id and species and breed codes already in the bean, starts
     * right away.
     */
    private void initMoveInfo(){
        setStock();

        number.setValue(moveRecordBean.getNumber());
        areaName.setValue(moveRecordBean.getArea_name());
        litigant.setValue(moveRecordBean.getLitigant());
        litigant.setEnable(false);
        companyName.setValue(moveRecordBean.getCompany_name());
        companyAddress.setValue(moveRecordBean.getCompany_address());
        // The bean holds epoch milliseconds; DateUtil turns them into the displayed date text.
        date.setValue(DateUtil.getYYYY_MM_DD(moveRecordBean.getDate()));
        date.setEnable(false);
        logisticsCompaniesName.setValue(moveRecordBean.getLogistics_companies_name());
        logisticsCompaniesName.setEnable(false);
        productType.setValue(MapConstants.getCollectTypeMap().get(moveRecordBean.getProduct_type()));
        productType.setEnable(false);
        breedSecondType.setValue(MapConstants.getAnimalSecondType(moveRecordBean.getBreed_second_type()));
        breedSecondType.setEnable(false);
        breedThirdType.setValue(MapConstants.getAnimalThreedType(moveRecordBean.getBreed_third_type()));
        breedThirdType.setEnable(false);
        unit.setValue(MapConstants.getUnitValue(moveRecordBean.getUnit()));
        // Product type 1 shows quantity cut to an int, e.g. 12.0 becomes "12"; other types show
        // the float text, e.g. "12.5".
        quantity.setValue(moveRecordBean.getProduct_type() == 1?String.valueOf((int)moveRecordBean.getQuantity()):String.valueOf(moveRecordBean.getQuantity()));
        quantity.setEnable(false);
        treatReason.setValue(MapConstants.getHarmlessDeath(moveRecordBean.getTreat_reason()));
        treatReason.setEnable(false);
        earNumbersList = moveRecordBean.getEar_number();
        // The label carries the tag count, "0" when the record has no list.
        earNumbers.setValue("查看耳标(" + (earNumbersList == null?"0":earNumbersList.size()) + ")");
        earNumbers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no tags the tap does nothing; otherwise the tags open in the display screen
                // with request code 1, which onActivityResult has no case for, so whatever it
                // returns is ignored.
                if(earNumbersList != null && earNumbersList.size() > 0){
                    Intent intent = new Intent(MoveRecordMainActivity.this, EarTagsShowActivity.class);
                    intent.putExtra("earMarks", (Serializable)earNumbersList);
                    startActivityForResult(intent,1);
                }
            }
        });
    }

    /**
     * Read-only first section with the button hidden, used for a status-1 record seen by a role
     * other than logistics center.
     */
    private void showMoveInfo(){
        initMoveWidget();
        initMoveInfo();
        okBtn.setVisibility(View.GONE);
    }

    /**
     * Read-only view of both sections for a status-2 record; the button is hidden, so nothing can
     * be submitted.
     */
    private void showAllInfo(){
        initMoveWidget();
        initMoveInfo();
        initLogWidget();
        okBtn.setVisibility(View.GONE);

        deliverAddress.setValue(moveRecordBean.getDeliver_address());
        deliverAddress.setEnable(false);
        // Delivery and receipt times are epoch milliseconds formatted the same way as the record
        // date.
        deliverAt.setValue(DateUtil.getYYYY_MM_DD(moveRecordBean.getDeliver_at()));
        deliverAt.setEnable(false);
        receiveAt.setValue(DateUtil.getYYYY_MM_DD(moveRecordBean.getReceive_at()));
        receiveAt.setEnable(false);
        transportNumber.setValue(moveRecordBean.getTransport_number());
        transportNumber.setEnable(false);
        transportSource.setValue(moveRecordBean.getTransport_source());
        transportSource.setEnable(false);
        // Weights are floats shown through String.valueOf, e.g. 3.5f as "3.5".
        curbWeight.setValue(String.valueOf(moveRecordBean.getCurb_weight()));
        curbWeight.setEnable(false);
        ladenWeight.setValue(String.valueOf(moveRecordBean.getLaden_weight()));
        ladenWeight.setEnable(false);
        cargoWeight.setValue(String.valueOf(moveRecordBean.getCargo_weight()));
        cargoWeight.setEnable(false);
        driver.setValue(moveRecordBean.getDriver());
        driver.setEnable(false);
        superviseName.setValue(moveRecordBean.getSupervise_name());
        superviseName.setEnable(false);
        supervisor.setValue(moveRecordBean.getSupervisor());
        supervisor.setEnable(false);
        receiveCompaniesName.setValue(moveRecordBean.getReceive_companies_name());
        receiver.setValue(moveRecordBean.getReceiver());
        receiver.setEnable(false);
    }

    /**
     * Logistics-section views, bound by initLogWidget; they stay null in add mode and in the
     * first-section-only view.
     */
    private LinearLayout logisticsInfo;
    private TextColLayout deliverAddress;
    private TextColForSelectLayout deliverAt;
    private TextColForSelectLayout receiveAt;
    private TextColLayout transportNumber;
    private TextColLayout transportSource;
    private TextColLayout curbWeight;
    private TextColLayout ladenWeight;
    private TextColLayout cargoWeight;
    private TextColLayout driver;
    private TextColLayout superviseName;
    private TextColLayout supervisor;
    private TextColLayout receiveCompaniesName;
    private TextColLayout receiver;

    /**
     * Confirm mode: shows the first section read-only, then makes every logistics field editable
     * with defaults, and each watcher keeps the bean in step with its field.
     */
    private void initLogInfo(){
        initMoveWidget();
        initMoveInfo();
        initLogWidget();
        moveRecordModel = new MoveRecordModelImp();
        // The watcher is attached after this value is set, so the default is written into the bean
        // directly; otherwise an untouched field would leave the bean's delivery address unset.
        deliverAddress.setValue(moveRecordBean.getCompany_address());
        moveRecordBean.setDeliver_address(moveRecordBean.getCompany_address());
        deliverAddress.setOnTextChangeListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Emptied text is stored as "" rather than null, so the submit check with
                // TextUtils.isEmpty catches it either way.
                String data = "";
                if (!TextUtils.isEmpty(s.toString())){
                    data = s.toString();
                }
                moveRecordBean.setDeliver_address(data);
            }
        });
        // Delivery and receipt default to now in both view and bean, because the pickers write the
        // bean only when a date is actually chosen.
        deliverAt.setValue(DateUtil.getYYYY_MM_DD(new Date().getTime()));
        moveRecordBean.setDeliver_at(new Date().getTime());
        deliverAt.setOnClickListener(this);
        receiveAt.setValue(DateUtil.getYYYY_MM_DD(new Date().getTime()));
        moveRecordBean.setReceive_at(new Date().getTime());
        receiveAt.setOnClickListener(this);
        // Transport number gets no default, so confirming needs it typed in.
        transportNumber.setOnTextChangeListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String data = "";
                if (!TextUtils.isEmpty(s.toString())){
                    data = s.toString();
                }
                moveRecordBean.setTransport_number(data);
            }
        });
        // Vehicle source defaults to the logistics company name, again written to the bean as well
        // since the watcher only reacts to later edits.
        transportSource.setValue(moveRecordBean.getLogistics_companies_name());
        moveRecordBean.setTransport_source(moveRecordBean.getLogistics_companies_name());
        transportSource.setOnTextChangeListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String data = "";
                if (!TextUtils.isEmpty(s.toString())){
                    data = s.toString();
                }
                moveRecordBean.setTransport_source(data);
            }
        });
        curbWeight.setOnTextChangeListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty field counts as "0" and unparseable text such as "." falls back to 0;
                // both fail the later check that each weight is above zero.
                String data = "0";
                if (!TextUtils.isEmpty(s.toString())){
                    data = s.toString();
                }
                try {
                    moveRecordBean.setCurb_weight(Float.parseFloat(data));
                } catch (NumberFormatException e) {
                    moveRecordBean.setCurb_weight(0);
                }
            }
        });
        ladenWeight.setOnTextChangeListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String data = "0";
                if (!TextUtils.isEmpty(s.toString())){
                    data = s.toString();
                }
                try {
                    moveRecordBean.setLaden_weight(Float.parseFloat(data));
                } catch (NumberFormatException e) {
                    moveRecordBean.setLaden_weight(0);
                }
            }
        });
        cargoWeight.setOnTextChangeListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String data = "0";
                if (!TextUtils.isEmpty(s.toString())){
                    data = s.toString();
                }
                try {
                    moveRecordBean.setCargo_weight(Float.parseFloat(data));
                } catch (NumberFormatException e) {
                    moveRecordBean.setCargo_weight(0);
                }
            }
        });
        // Driver, supervising unit, supervisor, receiving unit and receiver have no defaults, so
        // each must be typed before confirming.
        driver.setOnTextChangeListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String data = "";
                if (!TextUtils.isEmpty(s.toString())){
                    data = s.toString();
                }
                moveRecordBean.setDriver(data);
            }
        });
        superviseName.setOnTextChangeListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String data = "";
                if (!TextUtils.isEmpty(s.toString())){
                    data = s.toString();
                }
                moveRecordBean.setSupervise_name(data);
            }
        });
        supervisor.setOnTextChangeListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String data = "";
                if (!TextUtils.isEmpty(s.toString())){
                    data = s.toString();
                }
                moveRecordBean.setSupervisor(data);
            }
        });
        receiveCompaniesName.setOnTextChangeListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String data = "";
                if (!TextUtils.isEmpty(s.toString())){
                    data = s.toString();
                }
                moveRecordBean.setReceive_companies_name(data);
            }
        });
        receiver.setOnTextChangeListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String data = "";
                if (!TextUtils.isEmpty(s.toString())){
                    data = s.toString();
                }
                moveRecordBean.setReceiver(data);
            }
        });
        // Opens the gate for a confirm; which branch onClick then runs is chosen by role, not by
        // which setup method ran.
        okBtn.setText("确认");
        okClick = true;
        okBtn.setOnClickListener(this);
    }

    /**
     * Add mode: starts an empty record, fills company, location and species from the logged-in
     * farm or collection point, sets each selector to its first option, and wires watchers,
     * pickers and choosers.
     */
    private void initAdd(){
        moveRecordBean = new MoveRecordBean();
        moveRecordModel = new MoveRecordModelImp();
        initMoveWidget();
        // Without login info, only the widgets get bound: no defaults, no listeners and an unwired
        // button.
        if(ImApplication.loginInfoBean == null){
            return;
        }
        // Fetches logistics points for the user asynchronously; the first one becomes the default,
        // and the selector gets a click listener only when at least one point came back.
        moveRecordModel.getLogistics(ImApplication.loginInfoBean.getUserId(),
                jsonStr -> {
                    // Each PointsBean becomes an OptionItem whose type holds the id as text and
                    // whose name is the display text, the shape the chooser takes.
                    List<PointsBean> pList = GsonUtil.parseJsonArrayList(
                            GsonUtil.getJsonArray(jsonStr)
                            , PointsBean.class);
                    logisticsList = new ArrayList<>();
                    for (PointsBean p:pList) {
                        OptionItem q = new OptionItem();
                        q.setType(String.valueOf(p.getId()));
                        q.setName(p.getName());
                        logisticsList.add(q);
                    }
                    if(logisticsList.size() > 0){
                        // OptionItem.type carries the numeric id as text, so it is parsed back into a long
                        // here.
                        moveRecordBean.setLogistics_companies_id(Long.parseLong(logisticsList.get(0).getType()));
                        moveRecordBean.setLogistics_companies_name(logisticsList.get(0).getName());
                        logisticsCompaniesName.setValue(logisticsList.get(0).getName());
                        logisticsCompaniesName.setOnClickListener(this);
                    }
                },
                errorInfo -> {
                    // On failure the id is set to 0, which the submit check rejects with its
                    // "logistics point not loaded" message.
                    moveRecordBean.setLogistics_companies_id(0);
                    showToast("物流公司获取失败" + errorInfo);
                });

        // Product type defaults to the first collect type; its type text is parsed to the int code
        // stored in the bean.
        productTypeList = MapConstants.getCollectTypeList();
        moveRecordBean.setProduct_type(Integer.valueOf(productTypeList.get(0).getType()));
        productType.setValue(productTypeList.get(0).getName());
        productType.setOnClickListener(this);

        // Farm roles take location and species from breedManagerBean and leave species fixed (no
        // listener on it); every other role takes them from collectManagerBean and may change
        // species.
        if (role == RoleEnum.FARM_STAFF.getRoleCode() || role == RoleEnum.FARM_MANAGER.getRoleCode()){
            if (ImApplication.breedManagerBean != null){
                BreedManagerBean breedManagerBean = ImApplication.breedManagerBean;
                if (breedManagerBean != null){
                    // Area code is the town id as text; the area name joins province, city, county
                    // and town, and is also used as the company address.
                    String areaCode = String.valueOf(breedManagerBean.getTownId());
                    String areaNameStr =breedManagerBean.getProvince()+breedManagerBean.getCity()+ breedManagerBean.getCounty() + breedManagerBean.getTown();
                    //给物理地点赋值
                    moveRecordBean.setArea_code(areaCode);
                    moveRecordBean.setArea_name(areaNameStr);
                    moveRecordBean.setCompany_id(breedManagerBean.getFarmsId());
                    moveRecordBean.setCompany_name(breedManagerBean.getFarmsName());
                    moveRecordBean.setCompany_address(areaNameStr);

                    areaName.setValue(areaNameStr);
                    companyName.setValue(breedManagerBean.getFarmsName());
                    companyAddress.setValue(areaNameStr);

                    moveRecordBean.setBreed_type(breedManagerBean.getAnimalOneType());
                    moveRecordBean.setBreed_second_type(breedManagerBean.getAnimalTwoType());
                    breedSecondType.setValue(breedManagerBean.getAnimalTwoName());

                    // The breed list comes from the species code and its first entry is the
                    // default; setStock runs only after species and breed are set, since the
                    // request is keyed on both.
                    breedThirdTypeList = MapConstants.getProductTypeGroup(breedManagerBean.getAnimalTwoType());
                    moveRecordBean.setBreed_third_type(Integer.valueOf(breedThirdTypeList.get(0).getType()));
                    breedThirdType.setValue(breedThirdTypeList.get(0).getName());
                    setStock();

                    //赋值单位
                    moveRecordBean.setUnit(MapConstants.getAnimalToUnit(moveRecordBean.getBreed_second_type()));
                    unit.setValue(MapConstants.getUnitValue(moveRecordBean.getUnit()));
                    breedThirdType.setOnClickListener(this);
                }
            }
        }else{
            if (ImApplication.collectManagerBean != null){
                CollectManagerBean collectManagerBean = ImApplication.collectManagerBean;
                //拼接物理地点
                String areaNameStr =collectManagerBean.getProvince()+collectManagerBean.getCity()+collectManagerBean.getCounty()+collectManagerBean.getTown();
                //给物理地点赋值
                moveRecordBean.setArea_code(String.valueOf(collectManagerBean.getTownId()));
                moveRecordBean.setArea_name(areaNameStr);
                moveRecordBean.setCompany_id(collectManagerBean.getCollectId());
                moveRecordBean.setCompany_name(collectManagerBean.getCollectName());
                moveRecordBean.setCompany_address(areaNameStr);

                areaName.setValue(areaNameStr);
                companyName.setValue(collectManagerBean.getCollectName());
                companyAddress.setValue(areaNameStr);

                //设置种类
                moveRecordBean.setBreed_type(1);
                breedSecondTypeList = MapConstants.getProductSecondTypeList();
                moveRecordBean.setBreed_second_type(101);
                breedSecondType.setValue(MapConstants.getAnimalSecondType(101));
                breedThirdTypeList = MapConstants.getProductTypeGroup(moveRecordBean.getBreed_second_type());
                breedSecondType.setEnable(true);
                breedSecondType.setOnClickListener(this);

                moveRecordBean.setBreed_third_type(Integer.valueOf(breedThirdTypeList.get(0).getType()));
                breedThirdType.setValue(breedThirdTypeList.get(0).getName());
                setStock();


                //赋值单位
                moveRecordBean.setUnit(MapConstants.getAnimalToUnit(moveRecordBean.getBreed_second_type()));
                unit.setValue(MapConstants.getUnitValue(moveRecordBean.getUnit()));
                breedThirdType.setOnClickListener(this);
            }
        }
        // Party name has no default, so the non-logistics submit requires it typed.
        litigant.setOnTextChangeListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String data = "";
                if (!TextUtils.isEmpty(s.toString())){
                    data = s.toString();
                }
                moveRecordBean.setLitigant(data);
            }
        });
        // The record date defaults to now; the picker can only move it back, since its maximum is
        // today.
        moveRecordBean.setDate(new Date().getTime());
        date.setValue(DateUtil.getYYYY_MM_DD(new Date().getTime()));
        date.setOnClickListener(this);
        // The watcher reads the unit at each keystroke, so quantity typed before a unit change is
        // parsed under the old unit until edited again.
        quantity.setOnTextChangeListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Unit 7 stores quantity as a float. Every other unit parses it as an integer.
                // Empty text or a lone "." counts as 0, which the submit check rejects for product
                // type 1.
                if (moveRecordBean.getUnit() == 7){
                    float num = 0;
                    if (!TextUtils.isEmpty(s.toString()) && !".".equals(s.toString())) num = Float.parseFloat(s.toString());
                    moveRecordBean.setQuantity(num);
                }else{
                    int num = 0;
                    if (!TextUtils.isEmpty(s.toString()) && !".".equals(s.toString())) num = Integer.parseInt(s.toString());
                    moveRecordBean.setQuantity(num);
                }
            }
        });
        // Treatment reason defaults to the first option, parsed from its type text.
        treatReasonList = MapConstants.getHarmlessDeathList();
        moveRecordBean.setTreat_reason(Integer.parseInt(treatReasonList.get(0).getType()));
        treatReason.setValue(treatReasonList.get(0).getName());
        treatReason.setOnClickListener(this);
        // Starts with no tags; the same list object goes to the bean, and the label shows the
        // count 0.
        earNumbersList = new ArrayList<>();
        moveRecordBean.setEar_number(earNumbersList);
        earNumbers.setValue("选择耳标(" + earNumbersList.size() + ")");
        earNumbers.setOnClickListener(this);

        // Button labelled as submit and gate opened for the create request.
        okBtn.setText("提交");
        okClick = true;
        okBtn.setOnClickListener(this);
    }

    /**
     * One handler for every selector and the button: the three date cases open pickers and return,
     * the chooser cases send an option list and title to AreaChooseActivity, and the button case
     * validates and submits.
     */
    @Override
    public void onClick(View view) {
        // Built on every click, though only the chooser cases use it.
        Intent intent = new Intent(this,AreaChooseActivity.class);
        // The pickers open on the day stored in the calendar field, not on the value already in
        // the field.
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        switch (view.getId()){
            case R.id.date:
                DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        // Picker months are 0-based, so month 0 shows as 1; the label is built by
                        // hand, not through DateUtil.
                        date.setValue(year + "-" + (month+1) + "-" + dayOfMonth);
                        // The Date(year, month, day, ...) constructor counts years from 1900,
                        // hence year-1900; it yields local midnight of the picked day in
                        // milliseconds.
                        moveRecordBean.setDate(new Date(year-1900,month,dayOfMonth,0,0,0).getTime());
                    }
                },year,month,day);
                // Limits the picker to today or earlier; the same limit holds for delivery and
                // receipt dates.
                datePickerDialog.getDatePicker().setMaxDate(new Date().getTime());
                datePickerDialog.show();
                return;
            case R.id.deliverAt:
                DatePickerDialog datePickerDialogDeliver = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        deliverAt.setValue(year + "-" + (month+1) + "-" + dayOfMonth);
                        moveRecordBean.setDeliver_at(new Date(year-1900,month,dayOfMonth,0,0,0).getTime());
                    }
                },year,month,day);
                datePickerDialogDeliver.getDatePicker().setMaxDate(new Date().getTime());
                datePickerDialogDeliver.show();
                return;
            case R.id.receiveAt:
                DatePickerDialog datePickerDialogreceive = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        receiveAt.setValue(year + "-" + (month+1) + "-" + dayOfMonth);
                        moveRecordBean.setReceive_at(new Date(year-1900,month,dayOfMonth,0,0,0).getTime());
                    }
                },year,month,day);
                datePickerDialogreceive.getDatePicker().setMaxDate(new Date().getTime());
                datePickerDialogreceive.show();
                return;
            case R.id.logisticsCompaniesName:
                // An empty list leaves the tap without effect; the same holds for each chooser
                // below.
                if(logisticsList.size() > 0){
                    intent.putExtra(SELECT_TAG,(Serializable)logisticsList);
                    intent.putExtra("title","物流公司");
                    startActivityForResult(intent,LOGCODE);
                }
                break;
            case R.id.productType:
                if(productTypeList.size() > 0){
                    intent.putExtra(SELECT_TAG,(Serializable)productTypeList);
                    intent.putExtra("title","收集类型");
                    startActivityForResult(intent,PRODUCTCODE);
                }
                break;
            case R.id.breedSecondType:
                if(breedSecondTypeList.size() > 0){
                    intent.putExtra(SELECT_TAG,(Serializable)breedSecondTypeList);
                    intent.putExtra("title","畜种");
                    startActivityForResult(intent,SECONDCODE);
                }
                break;
            case R.id.breedThirdType:
                if(breedThirdTypeList.size() > 0){
                    intent.putExtra(SELECT_TAG,(Serializable)breedThirdTypeList);
                    intent.putExtra("title","品种");
                    startActivityForResult(intent,THIRDCODE);
                }
                break;
            case R.id.treatReason:
                if(treatReasonList.size() > 0){
                    intent.putExtra(SELECT_TAG,(Serializable)treatReasonList);
                    intent.putExtra("title","处理原因");
                    startActivityForResult(intent,TREATREASONCODE);
                }
                break;
            case R.id.earNumbers:
                // With a passed record the tags only open for viewing; in add mode the selector
                // gets the current selection, the species code as mark type, and the quantity.
                if (getIntent().hasExtra("MoveRecordBean")){
                    if(earNumbersList != null && earNumbersList.size() > 0){
                        Intent intentEar = new Intent(MoveRecordMainActivity.this, EarTagsShowActivity.class);
                        intentEar.putExtra("earMarks", (Serializable)earNumbersList);
                        startActivityForResult(intentEar,1);
                    }
                }else{
                    // 耳标选择界面
                    Intent earIntent = new Intent(this, EarTagsSelectActivity.class);
                    earIntent.putExtra("fromTransportation", true);
                    earIntent.putExtra("selectedMarks", (Serializable) moveRecordBean.getEar_number());
                    earIntent.putExtra("markType", moveRecordBean.getBreed_second_type());
                    earIntent.putExtra("quantity",moveRecordBean.getQuantity());
                    startActivityForResult(earIntent, EARNUMBERS);
                }
                break;
            case R.id.okBtn:
                // The first tap clears the gate; further taps return at once until some failure
                // path sets it back.
                if (okClick){
                    okClick = false;
                } else {
                    return;
                }

                // Non-logistics roles create a record; the logistics-center role confirms one
                // through the second branch.
                if (role != RoleEnum.LOGISTICS_CENTER.getRoleCode()){ //不是物流中心
                    // setStock writes "获取失败" into the field on failure, and the field is empty
                    // until a request succeeds, so either text blocks submission.
                    if (stock.getValue().equals("获取失败") || TextUtils.isEmpty(stock.getValue())){
                        showToast("库存获取失败");
                        okClick = true;
                    }else if (TextUtils.isEmpty(moveRecordBean.getLitigant())){
                        showToast("请填写当事人");
                        okClick = true;
                    }else if (moveRecordBean.getLogistics_companies_id() == 0 || TextUtils.isEmpty(String.valueOf(moveRecordBean.getLogistics_companies_id()))){
                        showToast("物流点未获取");
                        okClick = true;
                    }else if (moveRecordBean.getProduct_type() == 1 && (moveRecordBean.getQuantity() <= 0 || moveRecordBean.getQuantity() > Integer.valueOf(stock.getValue()))){
                        showToast("数量未录入或超出存栏");
                        okClick = true;
                    }else {
                        //满足条件即可提交
                        if(moveRecordBean.getProduct_type() == 2){
                            moveRecordBean.setEar_number(new ArrayList<>());
                        }else{
                            if (moveRecordBean.getEar_number().size() != moveRecordBean.getQuantity()){
                                showToast("耳标数与申报数不匹配");
                                okClick = true;
                                return;
                            }
                        }
                        // Status 0 is set before serializing; created_at, delete_flag and
                        // updated_at are removed from the JSON before the create request.
                        moveRecordBean.setStatus(0);
                        String jsonStr = GsonUtil.obj2Json(moveRecordBean);
                        jsonStr = GsonUtil.removeProperty(jsonStr, "created_at", "delete_flag","updated_at");
                        moveRecordModel.createOrUpdateTransferRecord(jsonStr, "app.djtHarmlessDeportationRecords.createOne", new SuccessListener() {
                            @Override
                            public void onSuccess(String jsonStr) {
                                showToast("提交成功");
                                // Result 1 tells the calling screen the record changed; the screen
                                // then closes.
                                setResult(1);
                                finishActivity();
                            }
                        }, new FailureListener() {
                            @Override
                            public void onError(String errorInfo) {
                                // A failed request reopens the gate so the user can retry.
                                okClick = true;
                                showToast("提交失败：" + errorInfo);
                            }
                        });
                    }
                }else{
                    // Confirm checks run in this order; the first one that fails shows its
                    // message, reopens the gate and stops.
                    if(TextUtils.isEmpty(moveRecordBean.getDeliver_address())){
                        showToast("请输入起运地点");
                        okClick = true;
                        return;
                    }
                    if(TextUtils.isEmpty(moveRecordBean.getTransport_number())){
                        showToast("请输入运载车号");
                        okClick = true;
                        return;
                    }
                    if(TextUtils.isEmpty(moveRecordBean.getTransport_source())){
                        showToast("请输入车辆来源");
                        okClick = true;
                        return;
                    }
                    // Written as !(x > 0), so a zero or negative weight is rejected.
                    if(!(moveRecordBean.getCurb_weight() > 0)){
                        showToast("空车重输入有误");
                        okClick = true;
                        return;
                    }
                    if(!(moveRecordBean.getLaden_weight() > 0)){
                        showToast("装载重输入有误");
                        okClick = true;
                        return;
                    }
                    if(!(moveRecordBean.getCargo_weight() > 0)){
                        showToast("货物净重输入有误");
                        okClick = true;
                        return;
                    }
                    // The weights must add up exactly as the decimals shown: curb plus net must equal laden,
                    // for example 3.5 + 1.5 = 5.0. No tolerance is applied.
                    if(!weightsAddUp(moveRecordBean.getCurb_weight(), moveRecordBean.getCargo_weight(), moveRecordBean.getLaden_weight())){
                        showToast("空车重加净重应为装载重");
                        okClick = true;
                        return;
                    }
                    if(TextUtils.isEmpty(moveRecordBean.getDriver())){
                        showToast("请输入运输人");
                        okClick = true;
                        return;
                    }
                    if(TextUtils.isEmpty(moveRecordBean.getSupervise_name())){
                        showToast("请输入监督单位");
                        okClick = true;
                        return;
                    }
                    if(TextUtils.isEmpty(moveRecordBean.getSupervisor())){
                        showToast("请输入监督人");
                        okClick = true;
                        return;
                    }
                    if(TextUtils.isEmpty(moveRecordBean.getReceive_companies_name())){
                        showToast("请输入接收单位");
                        okClick = true;
                        return;
                    }
                    if(TextUtils.isEmpty(moveRecordBean.getReceiver())){
                        showToast("请输入接收人");
                        okClick = true;
                        return;
                    }

                    //没问题
                    moveRecordModel.createOrUpdateTransferRecord(GsonUtil.obj2Json(moveRecordBean),
                            "app.djtHarmlessDeportationRecords.updateOne",
                            new SuccessListener() {
                                @Override
                                public void onSuccess(String jsonStr) {
                                    showToast("确认成功");
                                    setResult(1);
                                    finishActivity();
                                }
                            }, new FailureListener() {
                                @Override
                                public void onError(String errorInfo) {
                                    okClick = true;
                                    showToast("确认失败：" + errorInfo);
                                }
                            }
                    );
                }
                break;
        }
    }

    /**
     * Results other than RESULT_OK are ignored; each chooser returns its OptionItem under "Q",
     * while the ear-tag selector returns a string list.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case PRODUCTCODE:
                if(data.hasExtra("Q")){
                    OptionItem product = (OptionItem) data.getSerializableExtra("Q");
                    int type = Integer.valueOf(product.getType());
                    moveRecordBean.setProduct_type(type);
                    productType.setValue(product.getName());
                    //根据收集类型 判断单位
                    if(type == 1){
                        breedThirdTypeList = MapConstants.getProductTypeGroup(moveRecordBean.getBreed_second_type());
                        moveRecordBean.setUnit(MapConstants.getAnimalToUnit(moveRecordBean.getBreed_second_type()));
                    }else{
                        breedThirdTypeList = MapConstants.getProductionThirdList();
                        moveRecordBean.setUnit(7);
                    }
                    // Changing type resets the breed to the first option and refreshes stock,
                    // since the breed code it had may not exist in the new list.
                    moveRecordBean.setBreed_third_type(Integer.valueOf(breedThirdTypeList.get(0).getType()));
                    setStock();
                    breedThirdType.setValue(breedThirdTypeList.get(0).getName());

                    unit.setValue(MapConstants.getUnitValue(moveRecordBean.getUnit()));
                }
                break;
            case LOGCODE:
                if (data.hasExtra("Q")){
                    //得到新Activity 关闭后返回的数据
                    OptionItem logistics = (OptionItem) data.getSerializableExtra("Q");
                    moveRecordBean.setLogistics_companies_id(Integer.valueOf(logistics.getType()));
                    moveRecordBean.setLogistics_companies_name(logistics.getName());
                    logisticsCompaniesName.setValue(logistics.getName());
                }
                break;
            case SECONDCODE:
                if (data.hasExtra("Q")){
                    //得到新Activity 关闭后返回的数据
                    OptionItem breedSecond = (OptionItem) data.getSerializableExtra("Q");
                    moveRecordBean.setBreed_second_type(Integer.valueOf(breedSecond.getType()));
                    breedSecondType.setValue(breedSecond.getName());
                    // Breed type is the first digit of the species code, e.g. "101" gives 1.
                    moveRecordBean.setBreed_type(Integer.valueOf(breedSecond.getType().substring(0,1)));
                    //设置品种
                    if (moveRecordBean.getProduct_type() == 1){
                        breedThirdTypeList = MapConstants.getProductTypeGroup(moveRecordBean.getBreed_second_type());
                        moveRecordBean.setUnit(MapConstants.getAnimalToUnit(moveRecordBean.getBreed_second_type()));
                    }
                    moveRecordBean.setBreed_third_type(Integer.valueOf(breedThirdTypeList.get(0).getType()));
                    setStock();
                    breedThirdType.setValue(breedThirdTypeList.get(0).getName());
                    unit.setValue(MapConstants.getUnitValue(moveRecordBean.getUnit()));
                }
                break;
            case THIRDCODE:
                if (data.hasExtra("Q")){
                    //得到新Activity 关闭后返回的数据
                    OptionItem breedThird = (OptionItem) data.getSerializableExtra("Q");
                    // Choosing a breed only refreshes stock; unit and species stay unchanged.
                    moveRecordBean.setBreed_third_type(Integer.valueOf(breedThird.getType()));
                    setStock();
                    breedThirdType.setValue(breedThird.getName());
                }
                break;
            case TREATREASONCODE:
                if (data.hasExtra("Q")){
                    //得到新Activity 关闭后返回的数据
                    OptionItem treatReason = (OptionItem) data.getSerializableExtra("Q");
                    // The local OptionItem shadows the view field, hence this.treatReason for the
                    // view.
                    moveRecordBean.setTreat_reason(Integer.parseInt(treatReason.getType()));
                    this.treatReason.setValue(treatReason.getName());
                }
                break;
            case EARNUMBERS:
                // The old list is emptied, then replaced by the returned one, which also becomes
                // the bean's list; the label then shows only the count, e.g. "3".
                earNumbersList.clear();
                earNumbersList = data.getStringArrayListExtra("selectedMarks");
                moveRecordBean.setEar_number(earNumbersList);
                earNumbers.setValue(earNumbersList.size() + "");
                break;
        }
    }

    /**
     * Adds through BigDecimal built from Float.toString, so the check runs on the shortest decimal
     * text of each value, e.g. 1.1 + 2.2 equals 3.3, rather than on a rounded binary float sum;
     * infinite values cannot become BigDecimal and fall back to plain float addition. Callers
     * reach this only after each weight passed the > 0 check.
     */
    private static boolean weightsAddUp(float curb, float cargo, float laden){
        if (Float.isInfinite(curb) || Float.isInfinite(cargo) || Float.isInfinite(laden)){
            return curb + cargo == laden;
        }
        return new BigDecimal(Float.toString(curb)).add(new BigDecimal(Float.toString(cargo)))
                .compareTo(new BigDecimal(Float.toString(laden))) == 0;
    }

    /**
     * Asks for stock by company id, species and breed codes; on success the "quantity" node's text
     * goes into the stock field, and on failure the field gets the failure text that submit checks
     * for. The call is asynchronous, so submit reads whatever value the field holds at that
     * moment.
     */
    private void setStock(){
        moveRecordModel.getTransferRecordDeathStock(moveRecordBean.getCompany_id(),moveRecordBean.getBreed_second_type(),moveRecordBean.getBreed_third_type(), successInfo -> {
            String  jsonStr = GsonUtil.parseJsonGetNode(successInfo, "quantity").toString();
            stock.setValue(jsonStr);
        }, errorInfo -> {
            stock.setValue("获取失败");
            showToast("库存获取失败" + errorInfo);
        });
    }
}
