/*
 * Lets the user pick filter criteria for quarantine records and hands them back to the calling
 * screen. initView sets up the title bar, looks up the views, attaches the picker listeners and
 * shows default dates, then starts two network loads that fill the declaration-point and
 * certification-point option lists. Date fields change through dialogs. Every other field changes
 * in onActivityResult, which turns the chosen item's id string into an int and shows its label.
 * The fields and the asynchronously filled lists are shared state between the callbacks and the
 * click listeners, and the confirm button reads all fields at the moment it is pressed.
 */
package com.mz.djt.ui.task.cdjy.choose;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.mz.djt.ImApplication;
import com.mz.djt.R;
import com.mz.djt.bean.OptionItem;
import com.mz.djt.constants.MapConstants;
import com.mz.djt.model.OrganizationModelImp;
import com.mz.djt.model.QuarantineCenterModel;
import com.mz.djt.model.QuarantineCenterModelImp;
import com.mz.djt.ui.BaseActivity;
import com.mz.djt.ui.components.TextColForSelectLayout;
import com.mz.djt.ui.task.yzda.ProductionCenter.choose.AreaChooseActivity;
import com.mz.djt.utils.DateUtil;
import com.mz.djt.utils.GsonUtil;
import com.mz.djt.utils.MyTextUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Filter screen for quarantine records. Every list picker opens AreaChooseActivity with its list
 * under SELECT_TAG and reads the chosen OptionItem back from the "Q" extra. The confirm button returns all
 * criteria to the caller in one result intent.
 */
public class QuarantineFilterGovActivity extends BaseActivity {

    /**
     * Keys for the result intent built by the confirm button. The two dates travel as Serializable
     * Date extras and the rest as ints, so callers must read each key with the matching getter.
     */
    public static final String FROM_DATE = "fromDate";
    public static final String TO_DATE = "toDate";
    public static final String ANIMAL_TYPE = "animalType";
    public static final String IS_SCALE = "isScale";
    public static final String VILLAGE = "village";
    public static final String RETAIL_FARM_ID = "retailFarmId";
    public static final String APPLY_STATION_ID = "applyStationId";
    public static final String CERT_STATION_ID = "certStationId";

    private final String SELECT_TAG = "BreedArea";
    /**
     * Request codes tell onActivityResult which picker a result belongs to, so each must stay
     * distinct.
     */
    private final int ANIMAL_TYPE_REQUEST = 0;
    private final int IS_SCALE_REQUEST = 1;
    private final int VILLAGE_REQUEST = 2;
    private final int RETAIL_FARM_REQUEST = 3;
    private final int APPLY_STATION_REQUEST = 4;
    private final int CERT_STATION_REQUEST = 5;

    TextColForSelectLayout mFromDateView;
    /**
     * Both dates start at the moment the screen is created, including the time of day, while a
     * date picked in a dialog is set to local midnight.
     */
    Date mFromDate = new Date();
    TextColForSelectLayout mToDateView;
    Date mToDate = new Date();
    private TextColForSelectLayout mAnimalTypeView;
    /**
     * These int criteria stay 0 until a picker result sets them.
     */
    private int mAnimalType;
    private TextColForSelectLayout mIsScaleView;
    /**
     * The default 2 matches the id given to the 全部 option in the scale picker list.
     */
    private int mIsScale = 2; //0--小户分散养殖,1--规模场是, 2 --全部
    private TextColForSelectLayout mVillageView;
    private int mVillage;
    /**
     * Filled by network callbacks and handed to the chooser when it is clicked, so opening a
     * picker before its load finishes passes a shorter or empty list.
     */
    private List<OptionItem> villages = new ArrayList<>();

    private TextColForSelectLayout mRetailFarmView;
    private int mRetailFarmId;

    private TextColForSelectLayout mApplyStation;
    private int mApplyStationId;
    private List<OptionItem> certStations = new ArrayList<>();

    private TextColForSelectLayout mCertStation;
    private int mCertStationId;
    private List<OptionItem> applyStations = new ArrayList<>();

    private QuarantineCenterModel mModel;

    /**
     * Read only when a date dialog opens and never updated, so both dialogs always open on the
     * screen's creation date rather than the last date picked.
     */
    private Calendar calendar = Calendar.getInstance();

    @Override
    public void initView() {
        setChildTitle("条件选择");
        setLeftButtonBackground(R.drawable.back);
        setLeftButtonVisibility(View.VISIBLE);
        setLeftButton(v -> finishActivity());

        setRightTextViewContent("确定");
        setRightButtonVisibility(View.VISIBLE);
        // Collects whatever is in the fields at the moment of the press, defaults included, and
        // returns it with RESULT_OK.
        setRightButton(v -> {
            Intent intent = new Intent();
            intent.putExtra(FROM_DATE,mFromDate);
            intent.putExtra(TO_DATE,mToDate);
            intent.putExtra(ANIMAL_TYPE,mAnimalType);
            intent.putExtra(IS_SCALE,mIsScale);
            intent.putExtra(VILLAGE,mVillage);
            intent.putExtra(RETAIL_FARM_ID,mRetailFarmId);
            intent.putExtra(APPLY_STATION_ID,mApplyStationId);
            intent.putExtra(CERT_STATION_ID,mCertStationId);
            setResult(RESULT_OK,intent);
            finishActivity();
        });

        mModel = new QuarantineCenterModelImp();

        // initViews must run first because the listeners and the default date labels dereference
        // the view fields it assigns. getUserInfo runs last because its failure paths hide those
        // views.
        initViews();
        addClickListeners();
        setDefaultValues();
        getUserInfo();
    }

    @Override
    public int getChildLayoutId() {
        return R.layout.activity_quarantine_filter_gov;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or failed picker leaves the previous value and label unchanged.
        if (resultCode != RESULT_OK) return;

        // Without a "Q" extra an empty OptionItem is used, so the type falls back to "0" below.
        OptionItem q = new OptionItem();
        if (data.hasExtra("Q")) {
            q = (OptionItem) data.getSerializableExtra("Q");
        }

        // OptionItem's type string carries the numeric id. An empty id maps to 0, and a non-numeric id
        // makes Integer.valueOf throw NumberFormatException.
        int type = Integer.valueOf(!TextUtils.isEmpty(q.getType()) ? q.getType() : "0");
        // The label is passed through MyTextUtil.checkText before it is shown in the row.
        String name = MyTextUtil.checkText(q.getName());

        switch (requestCode) {
            case ANIMAL_TYPE_REQUEST:
                mAnimalType = type;
                mAnimalTypeView.setValue(name);
                break;
            case IS_SCALE_REQUEST:
                mIsScale = type;
                mIsScaleView.setValue(name);
                break;
            case VILLAGE_REQUEST:
                mVillage = type;
                mVillageView.setValue(name);
                break;
            case RETAIL_FARM_REQUEST:
                break;
            case APPLY_STATION_REQUEST:
                mApplyStationId = type;
                mApplyStation.setValue(name);
                break;
            case CERT_STATION_REQUEST:
                mCertStationId = type;
                mCertStation.setValue(name);
                break;
        }

    }

    private void initViews() {
        mFromDateView = findViewById(R.id.from_date);
        mToDateView = findViewById(R.id.to_date);
        mAnimalTypeView = findViewById(R.id.animal_type);
        // The animal type, village and retail farm rows are hidden here, so their values stay at
        // their defaults unless set elsewhere.
        mAnimalTypeView.setVisibility(View.GONE);

        mIsScaleView = findViewById(R.id.is_scale);
        mVillageView = findViewById(R.id.village);
        mVillageView.setVisibility(View.GONE);

        mRetailFarmView = findViewById(R.id.retail_name);
        mRetailFarmView.setVisibility(View.GONE);

        mApplyStation = findViewById(R.id.apply_station);
        mCertStation = findViewById(R.id.cert_station);

    }

    private void addClickListeners() {
        mFromDateView.setOnClickListener(v -> {

                int getYear = calendar.get(Calendar.YEAR);
                int getMonth = calendar.get(Calendar.MONTH);
                int getDay = calendar.get(Calendar.DAY_OF_MONTH);

                DatePickerDialog datePickerDialog = new DatePickerDialog(QuarantineFilterGovActivity.this,
                        new DatePickerDialog.OnDateSetListener() {
                            public void onDateSet(DatePicker view, int year, int month, int day) {
                                // DatePicker months are zero-based, so month index 2 and day 5 are
                                // shown as "03" and "05", giving a yyyy-MM-dd label.
                                mFromDateView.setValue(year + "-" + ((month + 1) > 9 ? "" : "0") + (month + 1) + "-" + (day > 9 ? "" : "0") + day);
                                // This Date constructor takes years counted from 1900 and a
                                // zero-based month, so the stored value is local midnight of the
                                // chosen day.
                                mFromDate = new Date(year - 1900, month, day, 0, 0, 0);
                            }
                        }, getYear, getMonth, getDay);

                DatePicker datePicker = datePickerDialog.getDatePicker();
                // Stops the dialog from offering any day after today.
                datePicker.setMaxDate(new Date().getTime());
                datePickerDialog.show();

        });

        mToDateView.setOnClickListener(v -> {

            int getYear = calendar.get(Calendar.YEAR);
            int getMonth = calendar.get(Calendar.MONTH);
            int getDay = calendar.get(Calendar.DAY_OF_MONTH);

            DatePickerDialog datePickerDialog = new DatePickerDialog(QuarantineFilterGovActivity.this,
                    new DatePickerDialog.OnDateSetListener() {
                        public void onDateSet(DatePicker view, int year, int month, int day) {
                            mToDateView.setValue(year + "-" + ((month + 1) > 9 ? "" : "0") + (month + 1) + "-" + (day > 9 ? "" : "0") + day);
                            // Same conversion as the start date: local midnight of the chosen day.
                            mToDate  = new Date(year - 1900, month, day, 0, 0, 0);
                        }
                    }, getYear, getMonth, getDay);

            DatePicker datePicker = datePickerDialog.getDatePicker();
            datePicker.setMaxDate(new Date().getTime());
            datePickerDialog.show();
        });

        mAnimalTypeView.setOnClickListener(v -> {
            List<OptionItem> animalTypes = MapConstants.getProductSecondTypeList();
            // Puts 全部 with id "0" at the top of the list, so choosing it sets mAnimalType back to
            // 0.
            animalTypes.add(0,new OptionItem("0","全部"));
            Intent intent = new Intent(QuarantineFilterGovActivity.this, AreaChooseActivity.class);
            intent.putExtra(SELECT_TAG, (Serializable) animalTypes);
            intent.putExtra("title", "养殖品种");
            startActivityForResult(intent, ANIMAL_TYPE_REQUEST);
        });

        // onActivityResult parses these ids back to ints: 全部 gives 2, 散户 gives 0 and 规模场 gives 1.
        mIsScaleView.setOnClickListener(v -> {
            List<OptionItem> isScales = new ArrayList<>();
            OptionItem all = new OptionItem("2", "全部");
            OptionItem retail = new OptionItem("0", "散户");
            OptionItem scale = new OptionItem("1", "规模场");
            isScales.add(all);
            isScales.add(retail);
            isScales.add(scale);
            Intent intent = new Intent(QuarantineFilterGovActivity.this, AreaChooseActivity.class);
            intent.putExtra(SELECT_TAG, (Serializable) isScales);
            intent.putExtra("title", "养殖户类型");
            startActivityForResult(intent, IS_SCALE_REQUEST);
        });

        mVillageView.setOnClickListener(v -> {
            Intent intent = new Intent(QuarantineFilterGovActivity.this, AreaChooseActivity.class);
            intent.putExtra(SELECT_TAG, (Serializable) villages);
            intent.putExtra("title", "村");
            startActivityForResult(intent, VILLAGE_REQUEST);
        });

        mRetailFarmView.setOnClickListener(v -> {

        });

        // The list sent to the chooser is whatever getApplyStations has added so far. Its id
        // becomes mApplyStationId.
        mApplyStation.setOnClickListener(v->{
            Intent intent = new Intent(QuarantineFilterGovActivity.this, AreaChooseActivity.class);
            intent.putExtra(SELECT_TAG, (Serializable) applyStations);
            intent.putExtra("title", "申报点");
            startActivityForResult(intent, APPLY_STATION_REQUEST);
        });
        // The list comes from getCertStations. The id of the chosen entry becomes mCertStationId.
        mCertStation.setOnClickListener(v->{
            Intent intent = new Intent(QuarantineFilterGovActivity.this, AreaChooseActivity.class);
            intent.putExtra(SELECT_TAG, (Serializable) certStations);
            intent.putExtra("title", "发证点");
            startActivityForResult(intent, CERT_STATION_REQUEST);
        });
    }

    private void setDefaultValues() {
        // Both labels start at the creation-time date formatted by DateUtil, matching the Date
        // objects the confirm button would return.
        mFromDateView.setValue(DateUtil.getYYYY_MM_DD(mFromDate.getTime()));
        mToDateView.setValue(DateUtil.getYYYY_MM_DD(mToDate.getTime()));
    }

    private void getVillages() {
        showWaitProgress("获取数据...");
        mModel.getVillages(o -> {
            hideWaitProgress();
            if (o == null) return;
            JsonArray jsonPigTypes = GsonUtil.getJsonArray(o);
            if (jsonPigTypes == null) return;
            for (JsonElement e : jsonPigTypes) {
                String id = GsonUtil.parseJsonGetNode(e.toString(), "villageId").toString();
                String name = GsonUtil.parseJsonGetNode(e.toString(), "villageName").toString();
                OptionItem data = new OptionItem(id, name);

                villages.add(data);
            }

            if (villages.size()==0){
                runOnUiThread(()->{
                    mVillageView.setVisibility(View.GONE);
                });
            }

        }, throwable -> {
            hideWaitProgress();
            showToast("获取数据异常，error：" + throwable);
            runOnUiThread(()->{
                mVillageView.setVisibility(View.GONE);
            });
        });
    }

    /**
     * Starts both station loads at once. Each one shows and hides the same wait dialog, so the
     * first to finish hides it.
     */
    private void getUserInfo(){
        getCertStations();
        getApplyStations();
    }

    /**
     * With no login info there is no user id to query, so the load stops at once, a toast is shown
     * and the certification-point row is hidden.
     */
    private void getCertStations(){
        showWaitProgress("获取数据...");
        if (ImApplication.loginInfoBean==null){
            hideWaitProgress();
            showToast("获取数据失败");
            runOnUiThread(()->{
                mCertStation.setVisibility(View.GONE);
            });
            return;
        }
        // Each array element's id and pointName become one OptionItem. The id string is later
        // parsed to an int in onActivityResult.
        new OrganizationModelImp().getCertificationPointsList(ImApplication.loginInfoBean.getUserId(), o -> {
            hideWaitProgress();
            if (o==null) return;
            JsonArray jsonPigTypes = GsonUtil.getJsonArray(o);
            if (jsonPigTypes == null) return;
            for (JsonElement e : jsonPigTypes) {
                String id = GsonUtil.parseJsonGetNode(e.toString(), "id").toString();
                String certificationPoints = GsonUtil.parseJsonGetNode(e.toString(), "pointName").getAsString();
                OptionItem q = new OptionItem(id, certificationPoints);
                certStations.add(q);
            }
            // An empty result hides the row so it cannot open an empty chooser. The hide is posted
            // through a Handler with zero delay and then run on the UI thread.
            if (certStations.size()==0){
                new Handler().postDelayed(() -> {
                    runOnUiThread(()->{
                        mCertStation.setVisibility(View.GONE);
                    });
                },  0);
            }
        }, throwable -> {
            // On a network error the row is hidden the same way after the error text is shown as a
            // toast.
            hideWaitProgress();
            showToast("获取数据异常，error：" + throwable);
            new Handler().postDelayed(() -> {
                runOnUiThread(()->{mCertStation.setVisibility(View.GONE);});
            },0);
        });
    }

    private void getApplyStations() {
        // Unlike getCertStations, the login check comes before showWaitProgress, so on this path
        // hideWaitProgress is called without a matching show.
        if (ImApplication.loginInfoBean==null){
            hideWaitProgress();
            showToast("获取数据失败");
            runOnUiThread(()->{
                mApplyStation.setVisibility(View.GONE);
            });
            return;
        }
        showWaitProgress("获取数据...");
        new OrganizationModelImp().getDeclarationPointsList(ImApplication.loginInfoBean.getUserId(), o -> {
            hideWaitProgress();
            if (o==null) return;
            JsonArray jsonPigTypes = GsonUtil.getJsonArray(o);
            if (jsonPigTypes == null) return;
            for (JsonElement e : jsonPigTypes) {
                // getAsString returns the bare id text, which onActivityResult can parse with
                // Integer.valueOf.
                String id = GsonUtil.parseJsonGetNode(e.toString(), "id").getAsString();
                String certificationPoints = GsonUtil.parseJsonGetNode(e.toString(), "pointName").getAsString();
                OptionItem q = new OptionItem(id, certificationPoints);
                applyStations.add(q);
            }
            // An empty declaration-point list hides its row, posted the same way as for
            // certification points.
            if (applyStations.size()==0){
                new Handler().postDelayed(() -> {
                    runOnUiThread(()->{
                        mApplyStation.setVisibility(View.GONE);
                    });
                },  0);
            }
        }, throwable -> {
            // A load failure shows the error as a toast and removes the declaration-point row.
            hideWaitProgress();
            showToast("获取数据异常，error：" + throwable);
            new Handler().postDelayed(() -> {
                runOnUiThread(()->{mApplyStation.setVisibility(View.GONE);});
            },0);
        });
    }
}
