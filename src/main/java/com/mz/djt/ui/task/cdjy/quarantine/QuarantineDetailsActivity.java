/*
 * Shows one origin quarantine application and moves it through its statuses: the farm side fills
 * in the application, and the official side accepts it, records the on-site inspection and issues
 * the certificate. An existing record is fetched by id; initData then picks a handler for its
 * status that sets the section flags, hides containers and wires the buttons, and only afterwards
 * does setDataToView copy the bean into the rows, enabling each row by those flags. A new record
 * is built by initAddData instead. Row taps go to onClick, which opens choosers or date pickers,
 * and their answers come back through onActivityResult into the shared quarantineBean. The buttons
 * copy typed text into the bean, validate it, and send it through createQuarantineReport or
 * updateQuarantineReport with the target status, while station, slaughterhouse and stable lists
 * load in parallel behind one wait dialog.
 */
package com.mz.djt.ui.task.cdjy.quarantine;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.JsonElement;
import com.wellenia.Listener.FailureListener;
import com.wellenia.Listener.SuccessListener;
import com.mz.djt.ImApplication;
import com.mz.djt.R;
import com.mz.djt.bean.AreaBean;
import com.mz.djt.bean.BreedManagerBean;
import com.mz.djt.bean.OrganizationBean;
import com.mz.djt.bean.PointsBean;
import com.mz.djt.bean.OptionItem;
import com.mz.djt.bean.QuarantineBean;
import com.mz.djt.bean.StableAndQuantityBean;
import com.mz.djt.bean.StableBean;
import com.mz.djt.bean.PhotoItem;
import com.mz.djt.constants.BreedReportsStatus;
import com.mz.djt.constants.MapConstants;
import com.mz.djt.constants.RoleEnum;
import com.mz.djt.model.FarmModelIml;
import com.mz.djt.model.LoginModel;
import com.mz.djt.model.LoginModelImp;
import com.mz.djt.model.OrganizationModel;
import com.mz.djt.model.OrganizationModelImp;
import com.mz.djt.model.ProductionCenterModel;
import com.mz.djt.model.ProductionCentreModelImp;
import com.mz.djt.model.QuarantineCenterModel;
import com.mz.djt.model.QuarantineCenterModelImp;
import com.mz.djt.ui.BaseActivity;
import com.mz.djt.ui.CameraActivity;
import com.mz.djt.ui.archives.CowRecordCenter.CowRecordCenterActivity;
import com.mz.djt.ui.components.TextColForSelectLayout;
import com.mz.djt.ui.components.TextColLayout;
import com.mz.djt.ui.login.LoginInfoBean;
import com.mz.djt.ui.task.cdjy.choose.EarTagsSelectActivity;
import com.mz.djt.ui.task.cdjy.choose.EarTagsShowActivity;
import com.mz.djt.ui.task.cdjy.choose.LocationMapActivity;
import com.mz.djt.ui.task.cdjy.choose.PrefectureChooseActivity;
import com.mz.djt.ui.task.cdjy.choose.RetailFarmChooseActivity;
import com.mz.djt.ui.task.cdjy.choose.StableAndQuantitySelectActivity;
import com.mz.djt.ui.task.cdjy.harmless.HarmlessDetailsActivity;
import com.mz.djt.ui.task.yzda.ArchiveGovActivity;
import com.mz.djt.ui.task.yzda.ProductionCenter.adapter.ImageAdapter;
import com.mz.djt.ui.task.yzda.ProductionCenter.choose.AreaChooseActivity;
import com.mz.djt.utils.DateUtil;
import com.mz.djt.utils.GsonUtil;
import com.mz.djt.utils.IdentityCardCheck;
import com.mz.djt.utils.LogUtil;
import com.mz.djt.utils.MyTextUtil;
import com.mz.djt.utils.PreferencesUtil;
import com.mz.djt.utils.ui.dialog.PhotosShowDialog;

import java.io.Serializable;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 检疫申请详细页
 */
@Deprecated
public class QuarantineDetailsActivity extends BaseActivity implements View.OnClickListener {

    /**
     * 身份证号选择弹窗
     */
    private PopupWindow mSelectWindow;

    //是否是养殖端
    private static boolean isFarmer = true;
    private final int VIEW_VISIBLE = View.VISIBLE;
    private final int VIEW_GONE = View.GONE;

    /**
     * Status handlers hide these containers so that only the sections that apply at the record's
     * current stage remain. Nothing in this class makes them visible again, so a hidden container
     * stays hidden for the life of the screen.
     */
    private LinearLayout surveyContainer;//调查表单容器
    private LinearLayout spotSurveyContainer;//现场检疫表单
    private LinearLayout certContainer;//发证表单

    /**
     * Intent extra keys read by init. The presence of QUARANTINE_ID, not its value, decides
     * between loading an existing record and creating a new one. FROM_FARM selects farmer or
     * official behaviour.
     */
    public static final String QUARANTINE_ID = "quarantineId";
    public static final String FROM_FARM = "fromFarm";

    //列表选择条目标志
    private final String SELECT_TAG = "BreedArea";
    //选择列表结果码
    private final String RESULT_KEY = "Q";

    //选择列表标记位
    private final int FARM_SOURCE = 23;
    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult. They must
     * stay distinct from one another, from FARM_SOURCE and from the camera request code 1000, or a
     * result would land in the wrong branch.
     */
    private final int APPLY_STATION = 1;
    private final int CERT_STATION = 2;
    private final int THIRD_TYPE = 3;
    private final int BUTCHER = 4;
    private final int IS_LOCAL = 5;
    private final int AREA = 6;
    private final int USE_WAY = 7;
    private final int TRANSPORT = 8;
    private final int ANIMAL_SOURCE = 9;
    private final int EAR_TAGS = 10;
    private final int QUANTITY = 11;
    private final int LOCATION = 12;
    private final int IS_EFFECTIVE = 13;
    private final int IS_ARCHIVE = 14;
    private final int HAS_ID = 15;
    private final int IS_EPIDEMIC = 16;
    private final int IS_IN_EPIDEMIC = 17;
    private final int EXAMINATION = 18;
    private final int LABORATORY_TEST = 19;
    private final int TEST_RESULT = 20;
    private final int GENERAL_TREATMENT = 21;
    private final int HARMLESS_TREATMENT = 22;

    /**
     * Option lists for the choosers, filled by the loaders from server results. Each OptionItem
     * list stays null until its loader receives a non-empty list.
     */
    private List<OptionItem> mButcheries;
    private List<OptionItem> mApplyStations;
    private List<OptionItem> mCertStations;
    private List<StableBean> stableBeans;

    //是否是零售端
    private static boolean isRetail = false;
    //是否官方兽医到场检疫
    private static boolean toFarm = false;

    //初始化章节视图
    private boolean farmPartEnable = false;
    /**
     * Per-section edit switches. They are set by the status handler that initData runs, or by
     * initAddData, and read later by setDataToView to enable rows. surveyPartEnable and
     * certPartEnable also gate photo deletion on long press, and accessPartEnable unlocks only the
     * opinion row.
     */
    private boolean accessPartEnable = false;
    private boolean surveyPartEnable = false;
    private boolean checkPartEnable = false;
    private boolean certPartEnable = false;

    //检疫对象
    private QuarantineBean quarantineBean;

    //保存历史身份证号
    private LoginModel mSaveMode;
    /**
     * History of owner ID card numbers. It is loaded from the idCards preference in setDataToView,
     * written back by saveIdCards after a successful submit, and drives the suggestion popup under
     * the ID card row.
     */
    private Set<String> idCards;
    /**
     * True when getStableData finds at least one stable. Quantity is then taken from the stable
     * selection screen instead of the typed field, and the ear-tag case in onClick trusts the bean
     * quantity.
     */
    private boolean hasFromStables = false;

    //数据模型(组织机构)
    private OrganizationModel organizationModel;
    /**
     * Created on first use by createQuarantineReport or updateQuarantineReport and reused for
     * later requests.
     */
    private QuarantineCenterModel quarantineCenterModel;

    private final int SUBMIT_BUTTON_ID = R.id.quarantine_submit;
    private final int SAVE_BUTTON_ID = R.id.quarantine_save;

    //申报章节
    private final int COL_DATE_ID = R.id.quarantine_date;
    /**
     * Each selectable row is paired with its view id constant so that onClick can switch on
     * v.getId(). Rows without such a constant are either plain text rows or are wired by their own
     * listeners.
     */
    private TextColForSelectLayout colDate;

    private final int COL_APPLY_STATION_ID = R.id.quarantine_report_station;
    private TextColForSelectLayout colApplyStation;

    private final int COL_CERT_STATION_ID = R.id.quarantine_certificate_station;
    private TextColForSelectLayout colCertStation;

    private final int COL_FIRST_TYPE_ID = R.id.quarantine_first_type;
    private TextColForSelectLayout colFirstType;

    private final int COL_SECOND_TYPE_ID = R.id.quarantine_second_type;
    private TextColForSelectLayout colSecondType;

    private final int COL_THIRD_TYPE_ID = R.id.quarantine_third_type;
    private TextColForSelectLayout colThirdType;

    private final int COL_QUANTITY_SELECT_ID = R.id.quarantine_quantity_select;
    /**
     * Quantity is entered through one of colQuantitySelect and colQuantityInput. getStableData and
     * setDataToView hide the other, and fillQuarantineBeanForFarm reads the typed value only while
     * the input row is visible.
     */
    private TextColForSelectLayout colQuantitySelect;

    private TextColLayout colQuantityInput;

    private final int COL_DELIVER_DATE_ID = R.id.quarantine_deliver_date;
    private TextColForSelectLayout colDeliverDate;

    private TextColLayout colCarryDays;

    private TextColLayout colCarrierMan;

    private TextColLayout colCarrierPhone;

    private TextColLayout colDeliverAddress;

    private final int COL_IS_LOCAL_ID = R.id.quarantine_is_local;
    private TextColForSelectLayout colIsLocal;

    private final int COL_BUTCHERY_ID = R.id.quarantine_butchery;
    private TextColForSelectLayout colButchery;

    /**
     * Holds the detailed destination text. It is stored in receive_address_map under the key
     * butcher rather than in a field of its own.
     */
    private TextColLayout colAreaDetails;

    private final int COL_AREA_ID = R.id.quarantine_area;
    private TextColForSelectLayout colArea;

    private TextColLayout colOwnerName;

    private TextColLayout colOwnerMobile;

    private TextColLayout colOwnerIdCard;

    private final int COL_RECEIVE_DATE_ID = R.id.quarantine_receive_date;
    private TextColForSelectLayout colReceiveDate;

    private final int COL_USE_WAY_ID = R.id.quarantine_use_way;
    private TextColForSelectLayout colUseWay;

    private final int COL_TRANSPORT_WAY_ID = R.id.quarantine_transport_way;
    private TextColForSelectLayout colTransportWay;

    private TextColLayout colTransportNumber;

    private final int COL_SOURCE_ID = R.id.quarantine_animal_source;
    private TextColForSelectLayout colAnimalSource;

    private TextColLayout colDisinfection;

    private TextColLayout colWildFeedNumber;

    private TextColLayout colCaptureNumber;

    private final int COL_EARS_ID = R.id.quarantine_ear_tags;
    private TextColForSelectLayout colEarNumber;

    private TextColLayout colNumber;

    private TextColLayout colUserName;

    private TextColLayout colUserMobile;

    private TextColForSelectLayout colSourceName;

    private TextColLayout colFarmAddress;

    private TextColLayout colUnit;

    //调查章节
    private TextColLayout colSurveyOpinion;

    private TextColLayout colSurveyUserName;

    private TextColLayout colSurveyUserMobile;

    private final int COL_SURVEY_ADDRESS_ID = R.id.quarantine_survey_adress;
    private TextColForSelectLayout colSurveyAddress;

    private RecyclerView colSurveyPhotos;

    //检查章节
    private final int COL_IS_EFFECTIVE_ID = R.id.quarantine_is_effective;
    private TextColForSelectLayout colIsEffective;

    private final int COL_IS_ARCHIVE_ID = R.id.quarantine_is_archive;
    private TextColForSelectLayout colIsArchive;

    private final int COL_HAS_ID_ID = R.id.quarantine_has_id;
    private TextColForSelectLayout colHasEarTags;

    private final int COL_IS_EPIDEMIC_ID = R.id.quarantine_is_epidemic;
    private TextColForSelectLayout colIsEpidemic;

    private final int COL_IS_IN_EPIDEMIC_ID = R.id.quarantine_is_in_epidemic;
    private TextColForSelectLayout colIsInEpidemic;

    private final int COL_EXAMINATION_ID = R.id.quarantine_examination;
    private TextColForSelectLayout colExamination;

    private final int COL_LABORATORY_TEST_ID = R.id.quarantine_laboratory_test;
    private TextColForSelectLayout colLaboratoryTest;

    private final int COL_TEST_RESULT_ID = R.id.quarantine_test_result;
    private TextColForSelectLayout colTestResult;

    /**
     * Derived rows: the qualified and unqualified counts are recomputed by the treatment-quantity
     * watchers and are never typed directly.
     */
    private TextColForSelectLayout colQualifiedQuantity;
    private TextColForSelectLayout colUnqualifiedQuantity;

    private final int COL_GENERAL_TREATMENT_ID = R.id.quarantine_general_treatment;
    private TextColForSelectLayout colGeneralTreatment;

    private final int COL_HARMLESS_TREATMENT_ID = R.id.quarantine_harmless_treatment;
    private TextColForSelectLayout colHarmlessTreatment;

    private TextColForSelectLayout colHarmlessNumber;

    private TextColLayout colGeneralQuantity;
    private TextColLayout colHarmlessQuantity;

    //发证章节
    private TextColLayout colCertNumber;
    private TextColForSelectLayout colVetName;
    private RecyclerView colCertPhotos;

    private Button mSubmitButton;

    private Button mSaveButton;

    private Button mRefuseButton;

    /**
     * One flag per loader started by loadStations. hideProgress closes the wait dialog only once
     * all four are true, whether each request succeeded or failed.
     */
    private boolean butcheriesLoaded = false;
    private boolean applyStationsLoaded = false;
    private boolean certStationsLoaded = false;
    private boolean stablesLoaded = false;

    /**
     * Each photo list is owned by its ImageAdapter. Items of type 1 are photos and type 2 is the
     * add-photo tile, and only type 1 URLs are copied into the bean.
     */
    private ImageAdapter mSurveyPhotoAdapter;
    private List<PhotoItem> mSurveyPhotoList = new ArrayList<>();

    private List<PhotoItem> mCertPhotoList = new ArrayList<>();

    private ImageAdapter mCertAdapter;

    /**
     * Captured when the activity is created. Every date picker opens on this moment rather than on
     * the date already held in the bean.
     */
    private Calendar calendar = Calendar.getInstance();

    /**
     * Farm stock scale fetched by getStockInfo. checkSubmitDataForFarm rejects any quantity above
     * it, so while it is still 0 every farmer submission fails the quantity check; for example,
     * quantity 5 against stock 0 is refused.
     */
    private int realStock = 0;

    /**
     * Opens this screen for an existing record. Because init only tests whether the id extra is
     * present, even id 0 goes down the load-by-id path.
     */
    public static void actionStart(Context context, int id, boolean fromFarm) {
        Intent intent = new Intent(context, QuarantineDetailsActivity.class);
        intent.putExtra(QUARANTINE_ID, id);
        intent.putExtra(FROM_FARM, fromFarm);
        context.startActivity(intent);
    }

    public QuarantineDetailsActivity() {
    }

    /**
     * The role code comes from the approleCode preference. isRetail is reset before the comparison
     * because the field is static and would otherwise keep the value from the previous instance of
     * this screen.
     */
    @Override
    public void initView() {
        setChildTitle("产地检疫申报");
        setLeftButtonBackground(R.drawable.back);
        setLeftButtonVisibility(View.VISIBLE);
        setLeftButton(new BaseLeftClickListener() {
            @Override
            public void LeftButtonClick(View v) {
                finishActivity();
            }
        });
        PreferencesUtil preferencesUtil = new PreferencesUtil(ImApplication.mAppContext);
        int currentRole = Integer.valueOf(preferencesUtil.get("approleCode"));
        isRetail = false;
        if (currentRole == RoleEnum.RETAIL.getRoleCode()) {
            isRetail = true;
        }
        init();
    }

    /**
     * Order matters here. Views are bound first, the retail adjustments then touch colSourceName,
     * and only afterwards is data loaded, because both loading paths write into the bound rows.
     */
    private void init() {
        surveyContainer = findViewById(R.id.quarantine_survey_container);
        spotSurveyContainer = findViewById(R.id.quarantine_spot_survey_container);
        certContainer = findViewById(R.id.quarantine_cert_container);
        // isFarmer is static, so it keeps its last value across instances. It is overwritten only
        // when FROM_FARM is present or, further down, when no record id is passed.
        if (getIntent().hasExtra(FROM_FARM)) {
            isFarmer = getIntent().getBooleanExtra(FROM_FARM, false);
        }
        initViews();
        // Retail users may pick the animal source and do not see the applicant's name and mobile
        // rows.
        if (isRetail) {
            colSourceName.setEnable(true);
            colUserName.setVisibility(VIEW_GONE);
            colUserMobile.setVisibility(VIEW_GONE);
        }
        // Loading an existing record is asynchronous: getQuarantineDetails fills quarantineBean
        // and runs initData and setDataToView in its callback. For a new record everything runs
        // here in sequence, with initAddData creating the bean before setDataToView reads it.
        if (getIntent().hasExtra(QUARANTINE_ID)) {
            int quarantineId = getIntent().getIntExtra(QUARANTINE_ID, 0);
            getQuarantineDetails(quarantineId);
        } else {
            // A new record is always prepared from the farm side, whatever FROM_FARM said.
            isFarmer = true;
            initAddData();
            setDataToView();
            getStockInfo();//获取存栏量,用于检疫数量校验
        }
    }

    /**
     * Binds every row once. Listeners for farmer-editable rows are attached later by
     * setFarmPartClickListener, and listeners for inspection rows by
     * addSurveyComponentClickListeners, depending on status.
     */
    private void initViews() {
        colCarryDays = findViewById(R.id.carry_days);
        colCarrierMan = findViewById(R.id.carrier_man);
        colCarrierPhone = findViewById(R.id.carrier_phone);
        colNumber = findViewById(R.id.quarantine_number);
        colUserName = findViewById(R.id.quarantine_user_name);
        colUserMobile = findViewById(R.id.quarantine_user_mobile);
        colSourceName = findViewById(R.id.quarantine_source_name);
        colFarmAddress = findViewById(R.id.quarantine_farm_address);
        colOwnerName = findViewById(R.id.quarantine_owner);
        colOwnerMobile = findViewById(R.id.quarantine_owner_mobile);
        colOwnerIdCard = findViewById(R.id.quarantine_owner_id_card);
        colUnit = findViewById(R.id.quarantine_unit);
        colQuantityInput = findViewById(R.id.quarantine_quantity_input);
        colDeliverAddress = findViewById(R.id.quarantine_deliver_address);
        colAreaDetails = findViewById(R.id.quarantine_area_details);
        colTransportNumber = findViewById(R.id.quarantine_transport_id);
        colDisinfection = findViewById(R.id.quarantine_disinfection);
        colWildFeedNumber = findViewById(R.id.quarantine_wild_feed_number);
        colCaptureNumber = findViewById(R.id.quarantine_wild_capture_number);
        //申报
        colDate = findViewById(R.id.quarantine_date);
        colApplyStation = findViewById(R.id.quarantine_report_station);
        colCertStation = findViewById(R.id.quarantine_certificate_station);
        colFirstType = findViewById(R.id.quarantine_first_type);
        colSecondType = findViewById(R.id.quarantine_second_type);
        colThirdType = findViewById(R.id.quarantine_third_type);
        colQuantitySelect = findViewById(R.id.quarantine_quantity_select);
        colDeliverDate = findViewById(R.id.quarantine_deliver_date);
        colButchery = findViewById(R.id.quarantine_butchery);
        colIsLocal = findViewById(R.id.quarantine_is_local);
        colArea = findViewById(R.id.quarantine_area);
        colReceiveDate = findViewById(R.id.quarantine_receive_date);
        colUseWay = findViewById(R.id.quarantine_use_way);
        colTransportWay = findViewById(R.id.quarantine_transport_way);
        colAnimalSource = findViewById(R.id.quarantine_animal_source);
        colEarNumber = findViewById(R.id.quarantine_ear_tags);
        //调查
        colSurveyOpinion = findViewById(R.id.quarantine_survey_opinion);
        colSurveyUserName = findViewById(R.id.quarantine_survey_user);
        colSurveyUserMobile = findViewById(R.id.quarantine_survey_mobile);
        colSurveyAddress = findViewById(R.id.quarantine_survey_adress);
        colSurveyPhotos = findViewById(R.id.quarantine_survey_photos);
        //检查
        colIsEffective = findViewById(R.id.quarantine_is_effective);
        colIsArchive = findViewById(R.id.quarantine_is_archive);
        colHasEarTags = findViewById(R.id.quarantine_has_id);
        colIsEpidemic = findViewById(R.id.quarantine_is_epidemic);
        colIsInEpidemic = findViewById(R.id.quarantine_is_in_epidemic);
        colExamination = findViewById(R.id.quarantine_examination);
        colLaboratoryTest = findViewById(R.id.quarantine_laboratory_test);
        colTestResult = findViewById(R.id.quarantine_test_result);
        colQualifiedQuantity = findViewById(R.id.quarantine_qualified_quantity);
        colUnqualifiedQuantity = findViewById(R.id.quarantine_unqualified_quantity);
        colGeneralTreatment = findViewById(R.id.quarantine_general_treatment);
        colHarmlessTreatment = findViewById(R.id.quarantine_harmless_treatment);
        colHarmlessNumber = findViewById(R.id.quarantine_harmless_number);

        colGeneralQuantity = findViewById(R.id.quarantine_general_quantity);
        colHarmlessQuantity = findViewById(R.id.quarantine_harmless_quantity);

        //发证
        colCertNumber = findViewById(R.id.quarantine_cert_number);
        colCertPhotos = findViewById(R.id.quarantine_cert_photos);
        colVetName = findViewById(R.id.quarantine_cert_user);

        mSubmitButton = findViewById(R.id.quarantine_submit);
        mSaveButton = findViewById(R.id.quarantine_save);
        mRefuseButton = findViewById(R.id.quarantine_refuse);

        // The quantity and ear-tag rows get a listener in every status so that both can be opened
        // read-only. onClick then decides whether the opened screen allows editing.
        colQuantitySelect.setOnClickListener(this);
        colEarNumber.setOnClickListener(this);

        //条目类型: 1 图片, 2 添加按钮
        colSurveyPhotos.setLayoutManager(new GridLayoutManager(this, 4));
        // Survey photos show in a four-column grid. Tapping the add tile opens the camera with
        // request code 1000, and tapping a photo opens the full-screen viewer.
        mSurveyPhotoAdapter = new ImageAdapter(this, mSurveyPhotoList);
        colSurveyPhotos.setAdapter(mSurveyPhotoAdapter);
        mSurveyPhotoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The viewer receives only photo URLs, so its index matches the tapped position
                // only while every photo comes before the add tile. With [photo A, photo B, add],
                // a tap on B at position 1 opens index 1 of [A, B].
                if (2 == adapter.getItemViewType(position)) {
                    Intent intent = new Intent(getApplicationContext(), CameraActivity.class);
                    intent.putExtra("Intent", 0);
                    startActivityForResult(intent, 1000);
                } else {
                    List<PhotoItem> dataList = adapter.getData();
                    List<String> urlList = new ArrayList<>();
                    for (PhotoItem w : dataList) {
                        if (1 == w.getItemType()) {
                            urlList.add(w.getUrl());
                        }
                    }
                    PhotosShowDialog photosDialog = new PhotosShowDialog(QuarantineDetailsActivity.this, urlList, position);
                    photosDialog.show();
                }
            }
        });
        // Deletion is offered only while the survey section is editable, and only for photo items.
        // Returning true consumes the long press even on the add tile; returning false lets it
        // pass when the section is read-only.
        mSurveyPhotoAdapter.setOnItemLongClickListener((adapter, view, position) -> {
            if (surveyPartEnable) {
                if (1 == adapter.getItemViewType(position)) {
                    Snackbar.make(view, "确认删除？", Snackbar.LENGTH_LONG)
                            .setAction("确定", v -> adapter.remove(position))
                            .show();
                }
                return true;
            }
            return false;
        });

        // The certificate grid mirrors the survey grid and shares request code 1000.
        // onActivityResult tells the two apart by the record's status, SURVEYED or STAY_LICENSE.
        mCertAdapter = new ImageAdapter(this, mCertPhotoList);
        colCertPhotos.setLayoutManager(new GridLayoutManager(this, 4));
        colCertPhotos.setAdapter(mCertAdapter);
        mCertAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (2 == adapter.getItemViewType(position)) {
                Intent intent = new Intent(getApplicationContext(), CameraActivity.class);
                intent.putExtra("Intent", 0);
                startActivityForResult(intent, 1000);
            } else {
                List<PhotoItem> dataList = adapter.getData();
                List<String> urlList = new ArrayList<>();
                for (PhotoItem w : dataList) {
                    if (1 == w.getItemType()) {
                        urlList.add(w.getUrl());
                    }
                }
                PhotosShowDialog photosDialog = new PhotosShowDialog(QuarantineDetailsActivity.this, urlList, position);
                photosDialog.show();
            }
        });
        // Same deletion rule as the survey grid, gated by certPartEnable instead.
        mCertAdapter.setOnItemLongClickListener((adapter, view, position) -> {
            if (certPartEnable) {
                if (1 == adapter.getItemViewType(position)) {
                    Snackbar.make(view, "确认删除？", Snackbar.LENGTH_LONG)
                            .setAction("确定", v -> adapter.remove(position))
                            .show();
                }
                return true;
            }
            return false;
        });

        //点击检疫来源时
        if (!isFarmer) {
            // Official side. The listener reads quarantineBean when tapped, after the record has
            // loaded. Scale farms (is_scale 1) open an archive screen: the cow record centre for
            // second type 102 and the general archive otherwise. Other farms open the farm
            // chooser, passing farmPartEnable.
            colSourceName.setOnClickListener(v -> {
                if (quarantineBean.getIs_scale() == 1) {
                    if (quarantineBean.getAnimal_second_type() == 102) {
                        Intent intent = new Intent(QuarantineDetailsActivity.this, CowRecordCenterActivity.class);
                        intent.putExtra("farmId", quarantineBean.getFarm_id());
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(QuarantineDetailsActivity.this, ArchiveGovActivity.class);
                        intent.putExtra("farmId", quarantineBean.getFarm_id());
                        startActivity(intent);
                    }
                } else {
                    RetailFarmChooseActivity.actionStart(QuarantineDetailsActivity.this, quarantineBean.getSources(), farmPartEnable, FARM_SOURCE);
                }
            });
        } else if (isRetail) {
            // Retail farmers always get the chooser. In editable statuses,
            // setFarmPartClickListener later replaces this listener with the activity's onClick,
            // which opens the same chooser.
            colSourceName.setOnClickListener(v -> RetailFarmChooseActivity.actionStart(QuarantineDetailsActivity.this, quarantineBean.getSources(), farmPartEnable, FARM_SOURCE));
        }

    }

    /**
     * Dispatches on the server status to at most one handler. Handlers only adjust flags,
     * containers, buttons and default values; setDataToView runs right after in
     * getQuarantineDetails and reflects those changes. A status matching no branch leaves every
     * section read-only.
     */
    private void initData() {
        int stateId = quarantineBean.getStatus();
        // NO_LICENSE, HAS_VERIFY and HAS_LICENSE map to empty handlers, so those records are shown
        // read-only.
        if (BreedReportsStatus.NO_LICENSE.getValue() == stateId) {
            setDataForNoLicense();
        } else if (BreedReportsStatus.REJECT.getValue() == stateId) {
            //驳回
            setDataForReject();
            getStockInfo();//获取存栏量,用于检疫数量校验
        } else if (BreedReportsStatus.DISAPPROVE.getValue() == stateId) {
            //拒绝受理
            setDataForDisapprove();
        } else if (BreedReportsStatus.UNCOMMITTED.getValue() == stateId) {
            //未提交
            setDataForUncommitted();
            getStockInfo();//获取存栏量,用于检疫数量校验
        } else if (BreedReportsStatus.STAY_APPROVE.getValue() == stateId) {
            //待受理
            setDataForStayApprove();
        } else if (BreedReportsStatus.SURVEYED.getValue() == stateId) {
            //已受理,待检疫
            setDataForSurveyed();
        } else if (BreedReportsStatus.STAY_LICENSE.getValue() == stateId) {
            //待发证
            setDataForStayLicense();
        } else if (BreedReportsStatus.HAS_VERIFY.getValue() == stateId) {
            //已复核
            setDataForHasVerify();
        } else if (BreedReportsStatus.HAS_LICENSE.getValue() == stateId) {
            //已发证
            setDataForHasLicense();
        }
    }


    /**
     * Rejected records go back to the farmer for editing, and loadStations refreshes the chooser
     * lists. Submit and save behaviour comes from setFarmPartClickListener. Officials have no
     * action at this stage, so the screen closes.
     */
    private void setDataForReject() {
        if (isFarmer) {
            loadStations();
            farmPartEnable = true;
            surveyContainer.setVisibility(VIEW_GONE);
            mSubmitButton.setVisibility(VIEW_VISIBLE);
            mSaveButton.setVisibility(VIEW_VISIBLE);
            setFarmPartClickListener();
        } else {
            finish();
        }
    }

    /**
     * A refused record sets no edit flag, so every row is read-only. Only the on-site inspection
     * container is hidden.
     */
    private void setDataForDisapprove() {
        spotSurveyContainer.setVisibility(VIEW_GONE);
    }

    /**
     * Draft records get the same farmer setup as a rejected record. The two listeners below then
     * replace the submit and save listeners that setFarmPartClickListener installed a moment
     * earlier.
     */
    private void setDataForUncommitted() {
        if (isFarmer) {
            loadStations();
            farmPartEnable = true;
            surveyContainer.setVisibility(VIEW_GONE);
            mSubmitButton.setVisibility(View.VISIBLE);
            mSaveButton.setVisibility(View.VISIBLE);
            setFarmPartClickListener();
            // Submit targets STAY_APPROVE. For a record without a server id it creates the record
            // directly; for an existing one it first runs checkSubmitDataForFarm and stops at the
            // first failing field.
            mSubmitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (quarantineBean == null) return;
                    fillQuarantineBeanForFarm();
                    if (quarantineBean.getId() == 0) {
                        createQuarantineReport(BreedReportsStatus.STAY_APPROVE.getValue());
                    } else {
                        if (!checkSubmitDataForFarm()) {
                            return;
                        }
                        updateQuarantineReport(BreedReportsStatus.STAY_APPROVE.getValue());
                    }
                }
            });
            // Save keeps the record UNCOMMITTED without validation, and creates it on the server
            // while its id is still 0.
            mSaveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (quarantineBean == null) return;
                    fillQuarantineBeanForFarm();
                    if (quarantineBean.getId() == 0) {
                        createQuarantineReport(BreedReportsStatus.UNCOMMITTED.getValue());
                    } else {
                        updateQuarantineReport(BreedReportsStatus.UNCOMMITTED.getValue());
                    }
                }
            });
        } else {
            finish();
        }
    }

    /**
     * Awaiting acceptance. The farmer can only withdraw, which sends the record back to
     * UNCOMMITTED. An official gets three outcomes that all read the same opinion row: accept,
     * refuse or reject.
     */
    private void setDataForStayApprove() {
        if (isFarmer) {
            surveyContainer.setVisibility(VIEW_GONE);
            mSubmitButton.setVisibility(View.VISIBLE);
            mSubmitButton.setText("撤回提交");
            mSubmitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    updateQuarantineReport(BreedReportsStatus.UNCOMMITTED.getValue());
                }
            });
        } else {
            // accessPartEnable makes only the opinion row editable. The survey officer fields are
            // prefilled from the logged-in user, and the old opinion is cleared so that the
            // official starts from an empty text.
            accessPartEnable = true;
            spotSurveyContainer.setVisibility(VIEW_GONE);
            final LoginInfoBean infoBean = ImApplication.loginInfoBean;
            if (infoBean != null) {
                quarantineBean.setHandle_opinion("");
                quarantineBean.setSurvey_user_id(infoBean.getUserId());
                quarantineBean.setSurvey_user_name(infoBean.getRealName());
                quarantineBean.setSurvey_user_mobile(infoBean.getMobile());
            } else {
                canNotGetInfo();
            }
            mSubmitButton.setVisibility(View.VISIBLE);
            mSubmitButton.setText("受理");
            if (quarantineBean == null) return;
            // Accepting allows an empty opinion and stores a fixed notice instead. toFarm selects
            // which one: the on-site visit notice when true, and the notice to come to the
            // declaration station otherwise.
            mSubmitButton.setOnClickListener(v -> {
                String value = colSurveyOpinion.getValue();
                if (TextUtils.isEmpty(value)) {
                    if (toFarm) {
                        quarantineBean.setHandle_opinion("请等待官方兽医到场检疫");
                    } else {
                        quarantineBean.setHandle_opinion("请到动物检疫申报点接受检疫");
                    }
                } else {
                    quarantineBean.setHandle_opinion(value);
                }
                updateQuarantineReport(BreedReportsStatus.SURVEYED.getValue());
            });
            mSaveButton.setVisibility(VIEW_VISIBLE);
            mSaveButton.setText("不受理");
            // Refusing (DISAPPROVE) and rejecting (REJECT) both require a typed opinion, and stop
            // with a toast if it is empty. A rejected record returns to the farmer for edits,
            // while a refused one is afterwards shown read-only.
            mSaveButton.setOnClickListener(v -> {
                String value = colSurveyOpinion.getValue();
                if (TextUtils.isEmpty(value)) {
                    showToast("请输入处理意见");
                    return;
                }
                quarantineBean.setHandle_opinion(value);
                updateQuarantineReport(BreedReportsStatus.DISAPPROVE.getValue());
            });
            mRefuseButton.setVisibility(View.VISIBLE);
            mRefuseButton.setText("驳回");
            mRefuseButton.setOnClickListener(v -> {
                String value = colSurveyOpinion.getValue();
                if (TextUtils.isEmpty(value)) {
                    showToast("请输入处理意见");
                    return;
                }
                quarantineBean.setHandle_opinion(value);
                updateQuarantineReport(BreedReportsStatus.REJECT.getValue());
            });
        }

    }

    /**
     * Accepted and waiting for inspection. The farmer sees the record without the inspection
     * section. The official may edit both the survey and check parts while the certificate section
     * stays hidden.
     */
    private void setDataForSurveyed() {
        if (isFarmer) {
            spotSurveyContainer.setVisibility(VIEW_GONE);
        } else {
            surveyPartEnable = true;
            checkPartEnable = true;
            certContainer.setVisibility(VIEW_GONE);
            mSubmitButton.setVisibility(View.VISIBLE);
            mSubmitButton.setText("已检疫");
            mSubmitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    fillSurveyedData();
                    if (!checkSurveyData()) return;
                    updateQuarantineReport(BreedReportsStatus.STAY_LICENSE.getValue());
                }
            });
            colSurveyAddress.setOnClickListener(this);//现场定位
            // An add-photo tile of type 2 is appended so the grid offers the camera.
            // fillSurveyedData skips it when collecting URLs.
            PhotoItem addWork = new PhotoItem();
            addWork.setItemType(2);
            mSurveyPhotoAdapter.addData(addWork);
            addSurveyComponentClickListeners();
            // Defaults are written into the bean here, replacing what the loaded record held for
            // these fields. The setDataToView call that follows initData then displays them.
            setDefaultValuesForSurveyed();
        }
    }

    /**
     * Copies only real photo URLs (type 1) from the grid into site_survey_photo_list. It must run
     * before checkSurveyData, which validates the bean rather than the grid.
     */
    private void fillSurveyedData() {
        List<PhotoItem> traceList = mSurveyPhotoAdapter.getData();
        List<String> tempList = new ArrayList<>();
        for (PhotoItem image : traceList) {
            if (1 == image.getItemType()) {
                tempList.add(image.getUrl());
            }
        }
        quarantineBean.setSite_survey_photo_list(tempList);
    }

    /**
     * Checks stop at the first failure with a toast. They require a located survey address, at
     * least one photo, non-negative treatment counts, an unqualified count no larger than the
     * total, and a harmless method once any animal is sent to harmless treatment.
     */
    private boolean checkSurveyData() {
        List<String> photos = quarantineBean.getSite_survey_photo_list();
        if (TextUtils.isEmpty(quarantineBean.getSurvey_address())) {
            showToast("请定位");
            return false;
        }
        if (photos == null || photos.size() == 0) {
            showToast("请上传图片");
            return false;
        }
        if (quarantineBean.getGeneral_treatment_quantity() < 0) {
            showToast("一般处理数量错误");
            return false;
        }
        if (quarantineBean.getHarmless_treatment_quantity() < 0) {
            showToast("无害化处理数量错误");
            return false;
        }
        // Example: a total of 10 with 6 general and 5 harmless gives unqualified 11, which fails
        // here.
        if (quarantineBean.getUnqualified_quantity() > quarantineBean.getQuantity()) {
            showToast("不合格数大于总数");
            return false;
        }
        // Harmless treatment 0 is the default from setDefaultValuesForSurveyed, so a positive
        // harmless count forces the official to pick a method.
        if (quarantineBean.getHarmless_treatment_quantity() > 0 && quarantineBean.getHarmless_treatment() == 0) {
            showToast("请选择无害化处理方式");
            return false;
        }
        return true;
    }

    /**
     * Registers the inspection rows with onClick and keeps the derived counts in step with the two
     * treatment quantity fields.
     */
    private void addSurveyComponentClickListeners() {
        colIsEffective.setOnClickListener(this);
        colIsArchive.setOnClickListener(this);
        colHasEarTags.setOnClickListener(this);
        colIsEpidemic.setOnClickListener(this);
        colIsInEpidemic.setOnClickListener(this);
        colExamination.setOnClickListener(this);
        colLaboratoryTest.setOnClickListener(this);
        colTestResult.setOnClickListener(this);
        colGeneralTreatment.setOnClickListener(this);
        colHarmlessTreatment.setOnClickListener(this);
        colGeneralQuantity.setOnTextChangeListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text counts as 0. Unqualified is the sum of both treatment quantities, and
                // qualified is the total minus that sum: total 10, general 3 and harmless 2 give
                // unqualified 5 and qualified 5.
                int generalQuantity = 0;
                String value = s.toString();
                if (!TextUtils.isEmpty(value)) {
                    generalQuantity = Integer.valueOf(value);
                }
                quarantineBean.setGeneral_treatment_quantity(generalQuantity);
                int unqualifiedQuantity = quarantineBean.getGeneral_treatment_quantity() + quarantineBean.getHarmless_treatment_quantity();
                quarantineBean.setQualified_quantity(quarantineBean.getQuantity() - unqualifiedQuantity);
                quarantineBean.setUnqualified_quantity(unqualifiedQuantity);
                colQualifiedQuantity.setValue(quarantineBean.getQualified_quantity() + "");
                colUnqualifiedQuantity.setValue(quarantineBean.getUnqualified_quantity() + "");
            }
        });
        colHarmlessQuantity.setOnTextChangeListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Mirror of the general-quantity watcher, so editing either field yields the same
                // totals. Typing 4 here with general 3 and total 10 gives unqualified 7 and
                // qualified 3.
                int quantity = 0;
                String value = s.toString();
                if (!TextUtils.isEmpty(value)) {
                    quantity = Integer.valueOf(value);
                }
                quarantineBean.setHarmless_treatment_quantity(quantity);
                int unqualifiedQuantity = quarantineBean.getGeneral_treatment_quantity() + quarantineBean.getHarmless_treatment_quantity();
                quarantineBean.setQualified_quantity(quarantineBean.getQuantity() - unqualifiedQuantity);
                quarantineBean.setUnqualified_quantity(unqualifiedQuantity);
                colQualifiedQuantity.setValue(quarantineBean.getQualified_quantity() + "");
                colUnqualifiedQuantity.setValue(quarantineBean.getUnqualified_quantity() + "");
            }
        });
    }

    /**
     * Preset codes for every check row; setDataToView turns each into a label through the matching
     * MapConstants map. Harmless treatment 0 means none has been picked. Qualified starts at the
     * full quantity because no animal is yet counted as unqualified.
     */
    private void setDefaultValuesForSurveyed() {
        //默认参数
        quarantineBean.setIs_effective(1);
        quarantineBean.setIs_breeding_archive(1);
        quarantineBean.setHas_animal_identify(3);
        quarantineBean.setIs_epidemic(-4);
        quarantineBean.setIs_in_epidemic(-1);
        quarantineBean.setExamination(5);
        quarantineBean.setLaboratory_test(-2);
        quarantineBean.setTest_result(5);
        quarantineBean.setGeneral_treatment(3);
        quarantineBean.setHarmless_treatment(0);
        quarantineBean.setQualified_quantity(quarantineBean.getQuantity());
    }

    /**
     * Awaiting the certificate. The issuing vet is the logged-in user. Without login info the
     * handler stops after a toast, before any button is set up.
     */
    private void setDataForStayLicense() {
        if (isFarmer) {
            certContainer.setVisibility(VIEW_GONE);
        } else {
            certPartEnable = true;
            LoginInfoBean personInfo = ImApplication.getLoginInfo();
            if (personInfo == null) {
                showToast("用户信息获取失败");
                return;
            }
            long uuid = personInfo.getUserId();
            String realName = personInfo.getRealName();
            String mobile = personInfo.getMobile();
            quarantineBean.setVet_user_id(uuid);
            quarantineBean.setVet_user_name(realName);
            quarantineBean.setVet_user_mobile(mobile);
            mSubmitButton.setVisibility(View.VISIBLE);
            mSubmitButton.setText("发证");
            // Issuing runs fillStayLicenseData and then checkStayLicenseData, and moves the record
            // to HAS_LICENSE. On success, updateQuarantineReport may open the harmless-treatment
            // page.
            mSubmitButton.setOnClickListener(v -> {
                fillStayLicenseData();
                if (!checkStayLicenseData()) return;
                updateQuarantineReport(BreedReportsStatus.HAS_LICENSE.getValue());
            });
            mSaveButton.setVisibility(View.VISIBLE);
            mSaveButton.setText("不发证");
            // Declining moves straight to NO_LICENSE without checking the certificate number or
            // photos.
            mSaveButton.setOnClickListener(v -> {
                updateQuarantineReport(BreedReportsStatus.NO_LICENSE.getValue());
            });
            // Add tile for the certificate grid. Its camera results arrive here because
            // onActivityResult routes request 1000 by the STAY_LICENSE status.
            PhotoItem add = new PhotoItem();
            add.setItemType(2);
            mCertAdapter.addData(add);
        }

    }

    /**
     * Copies the typed certificate number and the URLs of type 1 items into the bean, skipping the
     * add tile.
     */
    private void fillStayLicenseData() {
        //填充新值
        String certNumber = colCertNumber.getValue();
        quarantineBean.setQuarantine_cert_number(certNumber);
        List<PhotoItem> traceList = mCertAdapter.getData();
        List<String> tempList = new ArrayList<>();
        for (PhotoItem image : traceList) {
            if (1 == image.getItemType()) {
                tempList.add(image.getUrl());
            }
        }
        quarantineBean.setQuarantine_cert_photo_list(tempList);
    }

    private boolean checkStayLicenseData() {
        String certNumber = quarantineBean.getQuarantine_cert_number();
        // The number must be exactly 10 characters, so a 9- or 11-character entry is refused, as
        // is an empty one. At least one certificate photo is also required.
        if (TextUtils.isEmpty(certNumber) || certNumber.length() != 10) {
            showToast("合格证编号错误");
            return false;
        }
        List<String> photos = quarantineBean.getQuarantine_cert_photo_list();
        if (photos == null || photos.size() == 0) {
            showToast("请给检疫证拍照");
            return false;
        }
        return true;
    }

    /**
     * The final statuses get no setup, so every section flag stays false and setDataToView shows
     * the record read-only.
     */
    private void setDataForNoLicense() {

    }

    private void setDataForHasVerify() {

    }

    private void setDataForHasLicense() {

    }

    /**
     * Copies the bean into every row and sets each row's editable state from the section flags, so
     * it must run after the status handler or initAddData. Code values are turned into labels
     * through the MapConstants maps; a code with no entry yields null, which the helpers show as
     * an empty value.
     */
    private void setDataToView() {
        if (quarantineBean != null) {
            //填充文字数据
            if (quarantineBean.getNumber() != null || !TextUtils.isEmpty(quarantineBean.getNumber())) {
                colNumber.setVisibility(VIEW_VISIBLE);
                setTextColValue(colNumber, quarantineBean.getNumber());
            }
            setTextColValue(colUserName, quarantineBean.getUser_name());
            setTextColValue(colUserMobile, quarantineBean.getUser_mobile());
            setTextColSelectValue(colSourceName, quarantineBean.getFarm_name());
            setTextColValue(colFarmAddress, quarantineBean.getFarm_address());
            // Owner, carrier and trip fields are editable only while farmPartEnable is set.
            // carry_days is an int, so a stored 0 shows as 0 rather than blank.
            setTextColValue(colOwnerName, quarantineBean.getOwner(), farmPartEnable);
            setTextColValue(colOwnerMobile, quarantineBean.getOwner_mobile(), farmPartEnable);
            setTextColValue(colOwnerIdCard, quarantineBean.getIdentity_card(), farmPartEnable);
            setTextColValue(colCarryDays, quarantineBean.getCarry_days() + "", farmPartEnable);
            setTextColValue(colCarrierMan, quarantineBean.getCarrier(), farmPartEnable);
            setTextColValue(colCarrierPhone, quarantineBean.getCarrier_phone(), farmPartEnable);
            setTextColValue(colUnit, MapConstants.getUnitValue(quarantineBean.getUnit()));
            // Both quantity rows receive the value. The select row is always enabled so that the
            // stable breakdown can be viewed in any status.
            setTextColValue(colQuantityInput, quarantineBean.getQuantity() + "", farmPartEnable);
            setTextColSelectValue(colQuantitySelect, quarantineBean.getQuantity() + "", true);
            // The typed field is hidden when stables are selectable during editing, or when the
            // record already lists source stables; otherwise the select row is hidden. Example: a
            // record whose from_stables holds two entries hides the typed field.
            if ((farmPartEnable && hasFromStables) || (quarantineBean.getFrom_stables() != null && quarantineBean.getFrom_stables().size() != 0)) {
                colQuantityInput.setVisibility(VIEW_GONE);
            } else {
                colQuantitySelect.setVisibility(VIEW_GONE);
            }
            setTextColValue(colDeliverAddress, quarantineBean.getDeliver_address(), farmPartEnable);
            // The detailed destination row appears only while editing, and only when is_to_local
            // is not 1. Read-only records fold that detail into the area label further down
            // instead.
            if (!farmPartEnable) {
                colAreaDetails.setVisibility(VIEW_GONE);
            } else {
                if (quarantineBean.getIs_to_local() != 1) {
                    colAreaDetails.setVisibility(VIEW_VISIBLE);
                }
                // The detail text lives in receive_address_map under butcher; a null map shows an
                // empty row.
                String address = quarantineBean.getReceive_address_map() == null ?
                        "" : (String) quarantineBean.getReceive_address_map().get("butcher");
                setTextColValue(colAreaDetails, address, farmPartEnable);
            }
            setTextColValue(colTransportNumber, quarantineBean.getTransport_number(), farmPartEnable);
            setTextColValue(colDisinfection, quarantineBean.getDisinfection(), farmPartEnable);
            setTextColValue(colWildFeedNumber, quarantineBean.getWild_animal_breed_licence(), farmPartEnable);
            setTextColValue(colCaptureNumber, quarantineBean.getWild_animal_capture_licence(), farmPartEnable);
            setTextColValue(colSurveyOpinion, quarantineBean.getHandle_opinion(), accessPartEnable);
            setTextColValue(colSurveyUserName, quarantineBean.getSurvey_user_name());
            setTextColValue(colSurveyUserMobile, quarantineBean.getSurvey_user_mobile());
            setTextColValue(colGeneralQuantity, quarantineBean.getGeneral_treatment_quantity() + "", checkPartEnable);
            setTextColValue(colCertNumber, quarantineBean.getQuarantine_cert_number(), certPartEnable);
            setTextColValue(colHarmlessQuantity, quarantineBean.getHarmless_treatment_quantity() + "", checkPartEnable);
            //填充下拉选项
            setTextColSelectValue(colDate, DateUtil.getYYYY_MM_DD(quarantineBean.getDate()), farmPartEnable);
            // Placeholder text stands in for stations the record does not name yet.
            // loadApplyStations and loadCartStations may overwrite these rows once their lists
            // arrive.
            String applyStation = TextUtils.isEmpty(quarantineBean.getApply_station_name()) ? "请选择" : quarantineBean.getApply_station_name();
            setTextColSelectValue(colApplyStation, applyStation, farmPartEnable);
            String certStation = TextUtils.isEmpty(quarantineBean.getCertificate_station_name()) ? "请选择" : quarantineBean.getCertificate_station_name();
            setTextColSelectValue(colCertStation, certStation, farmPartEnable);
            setTextColSelectValue(colFirstType, quarantineBean.getAnimal_type_name());
            setTextColSelectValue(colSecondType, quarantineBean.getAnimal_second_type_name());
            setTextColSelectValue(colThirdType, quarantineBean.getAnimal_third_type_name(), farmPartEnable);
            setTextColSelectValue(colDeliverDate, DateUtil.getYYYY_MM_DD(quarantineBean.getDeliver_at()), farmPartEnable);
            setTextColSelectValue(colButchery, quarantineBean.getButcher_farm_name(), farmPartEnable);
            setTextColSelectValue(colIsLocal, (String) MapConstants.getIsToLocalMap().get(quarantineBean.getIs_to_local()), farmPartEnable);
            // Builds the area label from province, city and region in that order, skipping missing
            // parts; read-only views append the detail text as well. With no map, the label stays
            // the placeholder while editing and the row is hidden otherwise.
            String location = "请选择";
            if (quarantineBean.getReceive_address_map() != null) {
                String province = (String) quarantineBean.getReceive_address_map().get("province");
                String city = (String) quarantineBean.getReceive_address_map().get("city");
                String region = (String) quarantineBean.getReceive_address_map().get("region");
                location = "";
                location += province == null ? "" : province;
                location += city == null ? "" : city;
                location += region == null ? "" : region;
                if (!farmPartEnable) {
                    String butcher = (String) quarantineBean.getReceive_address_map().get("butcher");
                    location += butcher == null ? "" : butcher;
                }
                colArea.setVisibility(VIEW_VISIBLE);
            } else {
                if (!farmPartEnable) {
                    colArea.setVisibility(VIEW_GONE);
                }
            }
            // A read-only record without a slaughterhouse id hides the slaughterhouse row.
            if (!farmPartEnable && quarantineBean.getButcher_farm_id() == 0) {
                colButchery.setVisibility(VIEW_GONE);
            }
            setTextColSelectValue(colArea, location, farmPartEnable);
            setTextColSelectValue(colReceiveDate, DateUtil.getYYYY_MM_DD(quarantineBean.getReceive_at()), farmPartEnable);
            setTextColSelectValue(colUseWay, (String) MapConstants.getPurposeTypeMap().get(quarantineBean.getPurpose_type()), farmPartEnable);
            setTextColSelectValue(colTransportWay, (String) MapConstants.getTransportMap().get(quarantineBean.getTransportation()), farmPartEnable);
            setTextColSelectValue(colAnimalSource, (String) MapConstants.getAnimalSourceMap().get(quarantineBean.getAnimal_source()), farmPartEnable);
            // The ear-tag row shows a count, not the tags, and a record without a list shows 0.
            // The row stays enabled so that the tags can be viewed in any status.
            setTextColSelectValue(colEarNumber, quarantineBean.getEar_tag_numbers() != null ? quarantineBean.getEar_tag_numbers().size() + "" : "0", true);
            setTextColSelectValue(colSurveyAddress, quarantineBean.getSurvey_address(), surveyPartEnable);
            // Check rows are editable only during inspection. The qualified, unqualified, harmless
            // number and vet rows use the two-argument helper, which leaves their enabled state
            // untouched.
            setTextColSelectValue(colIsEffective, (String) MapConstants.getYesOrNo().get(quarantineBean.getIs_effective()), checkPartEnable);
            setTextColSelectValue(colIsArchive, (String) MapConstants.getYesOrNo().get(quarantineBean.getIs_breeding_archive()), checkPartEnable);
            setTextColSelectValue(colHasEarTags, (String) MapConstants.getMatchOrNot().get(quarantineBean.getHas_animal_identify()), checkPartEnable);
            setTextColSelectValue(colIsEpidemic, (String) MapConstants.getHasOrNot().get(quarantineBean.getIs_epidemic()), checkPartEnable);
            setTextColSelectValue(colIsInEpidemic, (String) MapConstants.getYesOrNo().get(quarantineBean.getIs_in_epidemic()), checkPartEnable);
            setTextColSelectValue(colExamination, (String) MapConstants.getQualifiedOrNot().get(quarantineBean.getExamination()), checkPartEnable);
            setTextColSelectValue(colLaboratoryTest, (String) MapConstants.getNeedOrNot().get(quarantineBean.getLaboratory_test()), checkPartEnable);
            setTextColSelectValue(colTestResult, (String) MapConstants.getQualifiedOrNot().get(quarantineBean.getTest_result()), checkPartEnable);
            setTextColSelectValue(colQualifiedQuantity, quarantineBean.getQualified_quantity() + "");
            setTextColSelectValue(colUnqualifiedQuantity, quarantineBean.getUnqualified_quantity() + "");
            setTextColSelectValue(colGeneralTreatment, (String) MapConstants.getGeneralTreatmentMap().get(quarantineBean.getGeneral_treatment()), checkPartEnable);
            setTextColSelectValue(colHarmlessTreatment, (String) MapConstants.getHarmlessTreatmentType().get(quarantineBean.getHarmless_treatment()), checkPartEnable);
            setTextColSelectValue(colHarmlessNumber, quarantineBean.getHarmless_number());
            setTextColSelectValue(colVetName, quarantineBean.getVet_user_name());
            //填充图片
            List<String> traceList = quarantineBean.getSite_survey_photo_list();
            // Stored photo URLs become type 1 items, appended to each grid.
            if (traceList != null && traceList.size() > 0) {
                List<PhotoItem> tempList = new ArrayList<>();
                for (String uri : traceList) {
                    PhotoItem image = new PhotoItem();
                    image.setUrl(uri);
                    image.setItemType(1);
                    tempList.add(image);
                }
                mSurveyPhotoAdapter.addData(tempList);
            }
            traceList = quarantineBean.getQuarantine_cert_photo_list();
            if (traceList != null && traceList.size() > 0) {
                List<PhotoItem> tempList = new ArrayList<>();
                for (String uri : traceList) {
                    PhotoItem image = new PhotoItem();
                    image.setUrl(uri);
                    image.setItemType(1);
                    tempList.add(image);
                }
                mCertAdapter.addData(tempList);
            }
        }
        // ID card history is prepared only while the farmer edits. mSaveMode and an empty set are
        // created before the preference read, so saveIdCards can still record the first number
        // when nothing is stored yet. The suggestion watcher is attached only when history exists.
        if (farmPartEnable) {
            mSaveMode = new LoginModelImp();
            idCards = new HashSet<>();
            PreferencesUtil preferencesUtil = new PreferencesUtil(ImApplication.mAppContext);
            String json = preferencesUtil.get("idCards");
            if (TextUtils.isEmpty(json)) return;
            // The preference holds the set that saveIdCards serialised as JSON. It is read back as
            // a raw HashSet whose elements are used as strings.
            idCards = GsonUtil.json2Obj(json, HashSet.class);
            colOwnerIdCard.setOnTextChangeListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    String input = s.toString();
                    List<String> list = new ArrayList<>();
                    for (String string : idCards) {
                        // Matches by substring: typing 1234 suggests every stored number that
                        // contains it. An empty field matches all stored numbers, because every
                        // string contains the empty string.
                        if (string.contains(input)) {
                            list.add(string);
                        }
                    }
                    // Each change rebuilds the popup when something matches, and closes any open
                    // popup when nothing does.
                    if (list.size() > 0) {
                        showPickWindow(list);
                    } else {
                        if (mSelectWindow != null) {
                            mSelectWindow.dismiss();
                        }
                    }
                }
            });
        }
    }

    /**
     * Null and empty values both become an empty string, so a row never keeps an earlier value.
     * The three-argument overload below also sets the row's editable state.
     */
    private void setTextColValue(TextColLayout colLayout, String value) {
        if (!TextUtils.isEmpty(value)) {
            colLayout.setValue(value);
        } else {
            colLayout.setValue("");
        }
    }

    private void setTextColValue(TextColLayout colLayout, String value, boolean enable) {
        if (!TextUtils.isEmpty(value)) {
            colLayout.setValue(value);
        } else {
            colLayout.setValue("");
        }
        colLayout.setEnable(enable);
    }

    /**
     * Same null handling for selectable rows; the overload below additionally sets the enabled
     * state.
     */
    private void setTextColSelectValue(TextColForSelectLayout colLayout, String value) {
        if (!TextUtils.isEmpty(value)) {
            colLayout.setValue(value);
        } else {
            colLayout.setValue("");
        }
    }

    private void setTextColSelectValue(TextColForSelectLayout colLayout, String value, boolean enable) {
        if (!TextUtils.isEmpty(value)) {
            colLayout.setValue(value);
        } else {
            colLayout.setValue("");
        }
        colLayout.setEnable(enable);
    }

    /**
     * Builds a new draft from the logged-in user and the managed farm. The bean must exist before
     * loadStations, whose callbacks write the default stations into it. The edit flag and buttons
     * are set here because no status handler runs for a new record.
     */
    private void initAddData() {
        quarantineBean = new QuarantineBean();
        loadStations();
        farmPartEnable = true;
        mSaveButton.setVisibility(VIEW_VISIBLE);
        mSubmitButton.setVisibility(VIEW_VISIBLE);
        surveyContainer.setVisibility(VIEW_GONE);
        BreedManagerBean managerBean = ImApplication.breedManagerBean;
        LoginInfoBean infoBean = ImApplication.getLoginInfo();
        // Without both farm and user info a draft cannot be built, so the screen closes through
        // canNotGetInfo.
        if (managerBean != null && infoBean != null) {
            quarantineBean.setFarm_id(managerBean.getFarmsId());
            quarantineBean.setFarm_name(managerBean.getFarmsName());
            quarantineBean.setIs_scale(1);//规模化养殖场
            quarantineBean.setFarm_address(managerBean.getAddress());
            quarantineBean.setFarm_town(managerBean.getTownId() + "");
            quarantineBean.setDate(new Date().getTime());
            quarantineBean.setUser_id(infoBean.getUserId());
            quarantineBean.setUser_name(infoBean.getRealName());
            quarantineBean.setUser_mobile(infoBean.getMobile());
            quarantineBean.setAnimal_type(managerBean.getAnimalOneType());
            quarantineBean.setAnimal_type_name(managerBean.getAnimalOneName());
            quarantineBean.setAnimal_second_type(managerBean.getAnimalTwoType());
            quarantineBean.setAnimal_second_type_name(managerBean.getAnimalTwoName());
            // The breed defaults to the first entry of the product group for the farm's second
            // type, with its name looked up in the third-type map.
            if (!TextUtils.isEmpty(managerBean.getAnimalTwoName())) {
                List<OptionItem> list = MapConstants.getProductTypeGroup(managerBean.getAnimalTwoType());
                if (list != null) {
                    int code = Integer.parseInt(list.get(0).getType());
                    String name = (String) MapConstants.getAnimalThirdMap().get(code);
                    quarantineBean.setAnimal_third_type(code);
                    quarantineBean.setAnimal_third_type_name(name);
                }
            }
            quarantineBean.setUnit(MapConstants.getAnimalToUnit(managerBean.getAnimalTwoType()));
            quarantineBean.setDeliver_at(new Date().getTime());
            quarantineBean.setDeliver_address(managerBean.getAddress());
            // The slaughterhouse row starts with a placeholder label; the slaughterhouse id is not
            // set here.
            quarantineBean.setButcher_farm_name("请选择");
            // Preset codes for destination scope, transport, animal source and purpose. Each is
            // shown through its MapConstants map and can be changed through its chooser.
            quarantineBean.setIs_to_local(1);
            quarantineBean.setTransportation(1);
            quarantineBean.setReceive_at(new Date().getTime());
            quarantineBean.setAnimal_source(10);
            quarantineBean.setPurpose_type(20);
            //添加申报点击事件
            setFarmPartClickListener();
        } else {
            canNotGetInfo();
        }
    }

    /**
     * Used wherever required farm, user or type data is missing: it shows a toast and closes the
     * screen.
     */
    private void canNotGetInfo() {
        showToast("Can not get farm or user info!");
        finishActivity();
    }

    /**
     * Makes every farmer-editable row open its chooser through onClick. This includes the source
     * row, whose listener from initViews is replaced.
     */
    private void setFarmPartClickListener() {
        colDate.setOnClickListener(this);
        colApplyStation.setOnClickListener(this);
        colCertStation.setOnClickListener(this);
        colThirdType.setOnClickListener(this);
        colQuantitySelect.setOnClickListener(this);
        colDeliverDate.setOnClickListener(this);
        colReceiveDate.setOnClickListener(this);
        colButchery.setOnClickListener(this);
        colIsLocal.setOnClickListener(this);
        colArea.setOnClickListener(this);
        colUseWay.setOnClickListener(this);
        colTransportWay.setOnClickListener(this);
        colAnimalSource.setOnClickListener(this);
        colEarNumber.setOnClickListener(this);
        colSourceName.setOnClickListener(this);//检疫来源
        /*
         * 校验后提交至待受理,已有检疫单则更新,否则新建
         */
        mSubmitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (quarantineBean == null) return;
                fillQuarantineBeanForFarm();
                if (!checkSubmitDataForFarm()) {
                    return;
                }
                // An id of 0 means the record has not reached the server yet. After a temporary
                // save, createQuarantineReport stores the returned id, so a later submit updates
                // that record instead of creating a second one.
                if (quarantineBean.getId() != 0) {
                    updateQuarantineReport(BreedReportsStatus.STAY_APPROVE.getValue());
                } else {
                    createQuarantineReport(BreedReportsStatus.STAY_APPROVE.getValue());
                }
            }
        });
        /*
         * 暂存,已有检疫单则更新,否则新建
         */
        mSaveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (quarantineBean == null) return;
                fillQuarantineBeanForFarm();
                if (quarantineBean.getId() != 0) {
                    updateQuarantineReport(BreedReportsStatus.UNCOMMITTED.getValue());
                } else {
                    createQuarantineReport(BreedReportsStatus.UNCOMMITTED.getValue());
                }
            }
        });
    }

    /**
     * An empty or non-numeric carry-days field is stored as 0, so the submit check rejects it.
     * The quantity field below behaves the same way.
     */
    private void fillQuarantineBeanForFarm() {
        String owner = colOwnerName.getValue();
        String ownerMobile = colOwnerMobile.getValue();
        String ownerIdCard = colOwnerIdCard.getValue();
        String transportNumber = colTransportNumber.getValue();
        String deliverAddress = colDeliverAddress.getValue();
        String disinfection = colDisinfection.getValue();
        String feedNumber = colWildFeedNumber.getValue();
        String captureNumber = colCaptureNumber.getValue();
        String areaDetails = colAreaDetails.getValue();
        String carryDays = colCarryDays.getValue();
        String carrier = colCarrierMan.getValue();
        String carrierMobile = colCarrierPhone.getValue();
        int carryDaysValue = 0;
        try {
            carryDaysValue = Integer.valueOf(carryDays);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        quarantineBean.setCarry_days(carryDaysValue);
        quarantineBean.setCarrier(carrier);
        quarantineBean.setCarrier_phone(carrierMobile);
        quarantineBean.setOwner(owner);
        quarantineBean.setOwner_mobile(ownerMobile);
        quarantineBean.setIdentity_card(ownerIdCard);
        quarantineBean.setTransport_number(transportNumber);
        quarantineBean.setDisinfection(disinfection);
        quarantineBean.setWild_animal_breed_licence(feedNumber);
        quarantineBean.setWild_animal_capture_licence(captureNumber);
        quarantineBean.setDeliver_address(deliverAddress);
        // The typed quantity is used only while its row is visible. When stables are in use, the
        // quantity set by the QUANTITY result is kept.
        if (colQuantityInput.getVisibility() == View.VISIBLE) {
            String quantityVolume = colQuantityInput.getValue();
            int quantity = 0;
            try {
                quantity = Integer.valueOf(quantityVolume);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            quarantineBean.setQuantity(quantity);
        }
        // The detail text is stored only when a receive address map exists, which happens once an
        // area has been chosen. Clearing the field blanks the stored detail.
        if (!TextUtils.isEmpty(areaDetails)) {
            if (quarantineBean.getReceive_address_map() != null) {
                quarantineBean.getReceive_address_map().put("butcher", areaDetails);
            }
        } else if (quarantineBean.getReceive_address_map() != null) {
            quarantineBean.getReceive_address_map().put("butcher", "");
        }
    }

    /**
     * One intent to the generic list chooser is prepared up front and reused by the list-based
     * cases; cases that need another screen build their own intent. Each chooser answers through
     * onActivityResult under the request code used here.
     */
    @Override
    public void onClick(View v) {
        Intent intent = new Intent(QuarantineDetailsActivity.this, AreaChooseActivity.class);
        switch (v.getId()) {
            // The station choosers open only once their lists have arrived and are non-empty.
            case COL_APPLY_STATION_ID:
                if (mApplyStations.size() > 0) {
                    intent.putExtra(SELECT_TAG, (Serializable) mApplyStations);
                    intent.putExtra("title", "申报点选择");
                    startActivityForResult(intent, APPLY_STATION);
                }
                break;
            case COL_CERT_STATION_ID:
                if (mCertStations.size() > 0) {
                    intent.putExtra(SELECT_TAG, (Serializable) mCertStations);
                    intent.putExtra("title", "发证点选择");
                    startActivityForResult(intent, CERT_STATION);
                }
                break;
            case COL_THIRD_TYPE_ID:
                // A missing second type means the farm data is incomplete, so the screen closes;
                // otherwise the breed list for that type is offered.
                int animalType = quarantineBean.getAnimal_second_type();
                if (animalType == 0) {
                    canNotGetInfo();
                } else {
                    List<OptionItem> productList = MapConstants.getProductTypeGroup(animalType);
                    if (productList.size() > 0) {
                        intent.putExtra(SELECT_TAG, (Serializable) productList);
                        intent.putExtra("title", "品种选择");
                        startActivityForResult(intent, THIRD_TYPE);
                    }
                }
                break;
            case COL_QUANTITY_SELECT_ID:
                // Passes the current stable breakdown, when there is one, and whether it may be
                // edited. The result updates both quantity and from_stables.
                Intent stablesIntent = new Intent(QuarantineDetailsActivity.this, StableAndQuantitySelectActivity.class);
                List<StableAndQuantityBean> initStables = quarantineBean.getFrom_stables();
                if (initStables != null) {
                    stablesIntent.putExtra("initStables", (Serializable) initStables);
                }
                stablesIntent.putExtra("enable", farmPartEnable);
                startActivityForResult(stablesIntent, QUANTITY);
                break;
            case COL_DELIVER_DATE_ID:
                // Each date picker starts at the activity's creation date and cannot go past the
                // current moment.
                int year = calendar.get(Calendar.YEAR);
                int month = calendar.get(Calendar.MONTH);
                int day = calendar.get(Calendar.DAY_OF_MONTH);
                DatePickerDialog dateDialog = new DatePickerDialog(QuarantineDetailsActivity.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        setTextColSelectValue(colDeliverDate, year + "-" + (month + 1) + "-" + dayOfMonth);
                        // The picker month is zero-based, so month index 2 and day 5 show as 3-5
                        // after the year in the label. The deprecated Date constructor counts
                        // years from 1900 and stores local midnight of that day in milliseconds.
                        quarantineBean.setDeliver_at(new Date(year - 1900, month, dayOfMonth, 0, 0, 0).getTime());//日期
                    }
                }, year, month, day);
                dateDialog.getDatePicker().setMaxDate(new Date().getTime());
                dateDialog.show();
                break;
            case COL_BUTCHERY_ID:
                // Unlike the station cases, this one also tolerates a null list, which is the
                // state left when the slaughterhouse request failed or returned nothing.
                if (mButcheries != null && mButcheries.size() > 0) {
                    intent.putExtra(SELECT_TAG, (Serializable) mButcheries);
                    intent.putExtra("title", "屠宰场选择");
                    startActivityForResult(intent, BUTCHER);
                }
                break;
            case COL_DATE_ID:
                int year0 = calendar.get(Calendar.YEAR);
                int month0 = calendar.get(Calendar.MONTH);
                int day0 = calendar.get(Calendar.DAY_OF_MONTH);
                DatePickerDialog dateDialog0 = new DatePickerDialog(QuarantineDetailsActivity.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        setTextColSelectValue(colDate, year + "-" + (month + 1) + "-" + dayOfMonth);
                        quarantineBean.setDate(new Date(year - 1900, month, dayOfMonth, 0, 0, 0).getTime());//日期
                    }
                }, year0, month0, day0);
                dateDialog0.getDatePicker().setMaxDate(new Date().getTime());
                dateDialog0.show();
                break;
            case COL_AREA_ID:
                // The region chooser receives the current is_to_local value. The chosen province,
                // city and region come back under AREA.
                Intent intentPrefecture = new Intent(QuarantineDetailsActivity.this, PrefectureChooseActivity.class);
                intentPrefecture.putExtra("isToLocal", quarantineBean.getIs_to_local());
                startActivityForResult(intentPrefecture, AREA);
                break;
            case COL_RECEIVE_DATE_ID:
                int year1 = calendar.get(Calendar.YEAR);
                int month1 = calendar.get(Calendar.MONTH);
                int day1 = calendar.get(Calendar.DAY_OF_MONTH);
                DatePickerDialog dateDialog1 = new DatePickerDialog(QuarantineDetailsActivity.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        setTextColSelectValue(colReceiveDate, year + "-" + (month + 1) + "-" + dayOfMonth);
                        quarantineBean.setReceive_at(new Date(year - 1900, month, dayOfMonth, 0, 0, 0).getTime());//日期
                    }
                }, year1, month1, day1);
                dateDialog1.getDatePicker().setMaxDate(new Date().getTime());
                dateDialog1.show();
                break;
            case COL_TRANSPORT_WAY_ID:
                intent.putExtra(SELECT_TAG, (Serializable) MapConstants.getTransportList());
                intent.putExtra("title", "运输方式选择");
                startActivityForResult(intent, TRANSPORT);
                break;
            case COL_USE_WAY_ID:
                List<OptionItem> useWayList = MapConstants.getPurposeTypeList();
                intent.putExtra("title", "用途选择");
                intent.putExtra(SELECT_TAG, (Serializable) useWayList);
                startActivityForResult(intent, USE_WAY);
                break;
            case COL_SOURCE_ID:
                List<OptionItem> animalSourceList = MapConstants.getAnimalSourceList();
                intent.putExtra("title", "来源选择");
                intent.putExtra(SELECT_TAG, (Serializable) animalSourceList);
                startActivityForResult(intent, ANIMAL_SOURCE);
                break;
            case COL_EARS_ID:
                // Ear tags apply only to second types 101, 102 and 103; for any other type the row
                // does nothing.
                if (quarantineBean.getAnimal_second_type() != 101 &&
                        quarantineBean.getAnimal_second_type() != 102 &&
                        quarantineBean.getAnimal_second_type() != 103) {
                    break;
                }
                int status = quarantineBean.getStatus();
                List<String> list = quarantineBean.getEar_tag_numbers();
                // In the two farmer-editable statuses the selector opens with the current tags and
                // the number of tags expected; in other statuses the tags are only shown.
                if (BreedReportsStatus.REJECT.getValue() == status ||
                        BreedReportsStatus.UNCOMMITTED.getValue() == status) {
                    intent = new Intent(QuarantineDetailsActivity.this, EarTagsSelectActivity.class);
                    if (list != null && list.size() > 0) {
                        intent.putExtra("selectedMarks", (Serializable) list);
                    }
                    // The expected count is the bean quantity, or the typed quantity when the farm
                    // has no stables. Text that cannot be parsed keeps the bean value.
                    int quantityNumber = quarantineBean.getQuantity();
                    if (!hasFromStables) {
                        String quantityVolume = colQuantityInput.getValue();
                        if (!TextUtils.isEmpty(quantityVolume)) {
                            try {
                                quantityNumber = Integer.valueOf(quantityVolume);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    intent.putExtra("quantity", quantityNumber);
                    startActivityForResult(intent, EAR_TAGS);
                } else {
                    // Other statuses open the read-only tag view with the stored list, and no
                    // result is expected.
                    intent = new Intent(QuarantineDetailsActivity.this, EarTagsShowActivity.class);
                    intent.putExtra("earMarks", (Serializable) list);
                    startActivity(intent);
                }
                break;
            case COL_IS_LOCAL_ID:
                intent.putExtra(SELECT_TAG, (Serializable) MapConstants.getIsToLocalList());
                intent.putExtra("title", "本省/外省");
                startActivityForResult(intent, IS_LOCAL);
                break;
            case COL_IS_EFFECTIVE_ID:
                // The check-row cases pass their lists under the literal key BreedArea, which has
                // the same value as SELECT_TAG.
                List<OptionItem> yesOrNoList = MapConstants.getYesOrNoList();
                intent.putExtra("title", "经强制免疫并在有效期内");
                intent.putExtra("BreedArea", (Serializable) yesOrNoList);
                startActivityForResult(intent, IS_EFFECTIVE);
                break;
            case COL_IS_ARCHIVE_ID:
                yesOrNoList = MapConstants.getYesOrNoList();
                intent.putExtra("title", "养殖档案是否符合规定");
                intent.putExtra("BreedArea", (Serializable) yesOrNoList);
                startActivityForResult(intent, IS_ARCHIVE);
                break;
            case COL_HAS_ID_ID:
                List<OptionItem> hasList = MapConstants.getMatchOrNotList();
                intent.putExtra("title", "畜禽标识是否符合规定");
                intent.putExtra("BreedArea", (Serializable) hasList);
                startActivityForResult(intent, HAS_ID);
                break;
            case COL_IS_EPIDEMIC_ID:
                hasList = MapConstants.getHasOrNotList();
                intent.putExtra("title", "养殖场疫情（六个月内）");
                intent.putExtra("BreedArea", (Serializable) hasList);
                startActivityForResult(intent, IS_EPIDEMIC);
                break;
            case COL_IS_IN_EPIDEMIC_ID:
                yesOrNoList = MapConstants.getYesOrNoList();
                intent.putExtra("title", "是否疫区");
                intent.putExtra("BreedArea", (Serializable) yesOrNoList);
                startActivityForResult(intent, IS_IN_EPIDEMIC);
                break;
            case COL_EXAMINATION_ID:
                hasList = MapConstants.getQualifiedOrNotList();
                intent.putExtra("title", "临床检查");
                intent.putExtra("BreedArea", (Serializable) hasList);
                startActivityForResult(intent, EXAMINATION);
                break;
            case COL_LABORATORY_TEST_ID:
                hasList = MapConstants.getNeedOrNotList();
                intent.putExtra("title", "临床检查");
                intent.putExtra("BreedArea", (Serializable) hasList);
                startActivityForResult(intent, LABORATORY_TEST);
                break;
            case COL_TEST_RESULT_ID:
                hasList = MapConstants.getQualifiedOrNotList();
                intent.putExtra("title", "临床检查");
                intent.putExtra("BreedArea", (Serializable) hasList);
                startActivityForResult(intent, TEST_RESULT);
                break;
            case COL_GENERAL_TREATMENT_ID:
                List<OptionItem> generalList = MapConstants.getGeneralTreatmentList();
                intent.putExtra("title", "一般处理");
                intent.putExtra("BreedArea", (Serializable) generalList);
                startActivityForResult(intent, GENERAL_TREATMENT);
                break;
            case COL_HARMLESS_TREATMENT_ID:
                generalList = MapConstants.getHarmlessesTypeList();
                intent.putExtra("title", "无害化处理");
                intent.putExtra("BreedArea", (Serializable) generalList);
                startActivityForResult(intent, HARMLESS_TREATMENT);
                break;
            case COL_SURVEY_ADDRESS_ID:
                startActivityForResult(new Intent(this, LocationMapActivity.class), LOCATION);
                break;
            // Reached once setFarmPartClickListener has made the activity the source row's
            // listener.
            case R.id.quarantine_source_name:
                RetailFarmChooseActivity.actionStart(QuarantineDetailsActivity.this, quarantineBean.getSources(), farmPartEnable, FARM_SOURCE);
                break;
            default:
                break;
        }
    }

    /**
     * Only RESULT_OK answers are handled. List choosers return an OptionItem under RESULT_KEY
     * whose type string holds the numeric code; the code is parsed into the bean before the row
     * label is updated.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (RESULT_OK != resultCode) {
            return;
        }
        switch (requestCode) {
            case APPLY_STATION:
                OptionItem apply = (OptionItem) data.getSerializableExtra(RESULT_KEY);
                if (apply == null) return;
                quarantineBean.setApply_station_id(Integer.parseInt(apply.getType()));
                quarantineBean.setApply_station_name(apply.getName());
                setTextColSelectValue(colApplyStation, quarantineBean.getApply_station_name());
                break;
            case CERT_STATION:
                OptionItem cert = (OptionItem) data.getSerializableExtra(RESULT_KEY);
                if (cert == null) return;
                quarantineBean.setCertificate_station_id(Integer.parseInt(cert.getType()));
                quarantineBean.setCertificate_station_name(cert.getName());
                setTextColSelectValue(colCertStation, quarantineBean.getCertificate_station_name());
                break;
            case AREA:
                // The region value becomes receive_code. A new map replaces the old one, so any
                // detailed address stored under butcher is dropped and must be typed again.
                AreaBean province = (AreaBean) data.getSerializableExtra("province");
                AreaBean city = (AreaBean) data.getSerializableExtra("city");
                AreaBean region = (AreaBean) data.getSerializableExtra("region");
                String provinceName = province.getLabel();
                String cityName = city.getLabel();
                String code = String.valueOf(region.getValue());
                String regionName = region.getLabel();
                quarantineBean.setReceive_code(code);
                Map map = new HashMap<>();
                map.put("province", provinceName);
                map.put("city", cityName);
                map.put("region", regionName);
                quarantineBean.setReceive_address_map(map);
                String location = provinceName + cityName + regionName;
                setTextColSelectValue(colArea, location);
                break;
            case THIRD_TYPE:
                OptionItem third = (OptionItem) data.getSerializableExtra(RESULT_KEY);
                if (third == null) return;
                quarantineBean.setAnimal_third_type(Integer.parseInt(third.getType()));
                quarantineBean.setAnimal_third_type_name(third.getName());
                setTextColSelectValue(colThirdType, quarantineBean.getAnimal_third_type_name());
                break;
            case BUTCHER:
                OptionItem butcher = (OptionItem) data.getSerializableExtra(RESULT_KEY);
                if (butcher == null) return;
                quarantineBean.setButcher_farm_id(Long.valueOf(butcher.getType()));
                quarantineBean.setButcher_farm_name(butcher.getName());
                setTextColSelectValue(colButchery, quarantineBean.getButcher_farm_name());
                break;
            case TRANSPORT:
                OptionItem transport = (OptionItem) data.getSerializableExtra(RESULT_KEY);
                if (transport == null) return;
                quarantineBean.setTransportation(Integer.valueOf(transport.getType()));
                setTextColSelectValue(colTransportWay, transport.getName());
                break;
            case USE_WAY:
                OptionItem useWay = (OptionItem) data.getSerializableExtra(RESULT_KEY);
                if (useWay == null) return;
                quarantineBean.setPurpose_type(Integer.valueOf(useWay.getType()));
                setTextColSelectValue(colUseWay, useWay.getName());
                break;
            case EAR_TAGS:
                // The selection screen returns the complete tag list, which replaces the previous
                // one; the row shows its size.
                ArrayList<String> earMarks = (ArrayList<String>) data.getSerializableExtra("selectedMarks");
                quarantineBean.setEar_tag_numbers(earMarks);
                setTextColSelectValue(colEarNumber, quarantineBean.getEar_tag_numbers().size() + "");
                break;
            case QUANTITY:
                // The stable screen returns both the total and the per-stable breakdown, so
                // quantity and from_stables are set together. The total falls back to 0 if it is
                // absent.
                int number = data.getIntExtra("quantity", 0);
                ArrayList<StableAndQuantityBean> tempStables = (ArrayList<StableAndQuantityBean>) data.getSerializableExtra("stables");
                quarantineBean.setFrom_stables(tempStables);
                quarantineBean.setQuantity(number);
                setTextColSelectValue(colQuantitySelect, String.valueOf(number));
                break;
            case ANIMAL_SOURCE:
                OptionItem animalSource = (OptionItem) data.getSerializableExtra(RESULT_KEY);
                if (animalSource == null) return;
                quarantineBean.setAnimal_source(Integer.valueOf(animalSource.getType()));
                setTextColSelectValue(colAnimalSource, animalSource.getName());
                // Source code 20 reveals the breeding licence row and 30 the capture licence row.
                // checkSubmitDataForFarm demands the matching licence number for the same two
                // codes.
                if (Integer.valueOf(animalSource.getType()) == 20) {
                    colWildFeedNumber.setVisibility(VIEW_VISIBLE);
                    colCaptureNumber.setVisibility(VIEW_GONE);
                } else if (Integer.valueOf(animalSource.getType()) == 30) {
                    colWildFeedNumber.setVisibility(VIEW_GONE);
                    colCaptureNumber.setVisibility(VIEW_VISIBLE);
                } else {
                    colWildFeedNumber.setVisibility(VIEW_GONE);
                    colCaptureNumber.setVisibility(VIEW_GONE);
                }
                break;
            case IS_LOCAL:
                OptionItem local = (OptionItem) data.getSerializableExtra(RESULT_KEY);
                if (local == null) return;
                quarantineBean.setIs_to_local(Integer.valueOf(local.getType()));
                setTextColSelectValue(colIsLocal, local.getName());
                // Changing the scope clears the area map, the slaughterhouse and the detail text,
                // so no destination from the other scope survives. Code 1 shows only the
                // slaughterhouse picker; any other code shows the area and detail rows.
                quarantineBean.setReceive_address_map(null);
                quarantineBean.setButcher_farm_id(0L);
                quarantineBean.setButcher_farm_name("");
                setTextColSelectValue(colArea, "");
                setTextColValue(colAreaDetails, "");
                setTextColSelectValue(colButchery, "请选择");
                if (Integer.valueOf(local.getType()) == 1) {
                    colArea.setVisibility(VIEW_GONE);
                    colAreaDetails.setVisibility(VIEW_GONE);
                    colButchery.setVisibility(VIEW_VISIBLE);
                } else {
                    colArea.setVisibility(VIEW_VISIBLE);
                    colAreaDetails.setVisibility(VIEW_VISIBLE);
                    colButchery.setVisibility(VIEW_GONE);
                }
                break;
            case 1000:
                // Both grids use request code 1000, so the record's status picks the target grid.
                // Results arriving in other statuses are dropped.
                if (quarantineBean.getStatus() == BreedReportsStatus.SURVEYED.getValue()) {
                    if (data.getBooleanExtra("isSuccess", false)) {
                        PhotoItem w = new PhotoItem();
                        String result = data.getStringExtra("result");
                        w.setUrl(result);
                        w.setItemType(1);
                        // The photo goes in just before the last item, which keeps the add tile at
                        // the end: with [A, add], a new photo C gives [A, C, add].
                        mSurveyPhotoAdapter.addData(mSurveyPhotoAdapter.getData().size() - 1, w);
                        colSurveyPhotos.scrollToPosition(mSurveyPhotoAdapter.getData().size() - 1);
                    }
                } else if (quarantineBean.getStatus() == BreedReportsStatus.STAY_LICENSE.getValue()) {
                    if (data.getBooleanExtra("isSuccess", false)) {
                        PhotoItem w = new PhotoItem();
                        String result = data.getStringExtra("result");
                        w.setUrl(result);
                        w.setItemType(1);
                        mCertAdapter.addData(mCertAdapter.getData().size() - 1, w);
                        colCertPhotos.scrollToPosition(mCertAdapter.getData().size() - 1);
                    }
                }
                break;
            case LOCATION:
                // Each location part is taken only when present, and the coordinates are stored in
                // the bean as strings.
                if (data.hasExtra("address")) {
                    quarantineBean.setSurvey_address(data.getStringExtra("address"));
                    colSurveyAddress.setValue(quarantineBean.getSurvey_address());
                }
                if (data.hasExtra("longitude")) {
                    quarantineBean.setSurvey_longitude(data.getDoubleExtra("longitude", 0) + "");
                }
                if (data.hasExtra("latitude")) {
                    quarantineBean.setSurvey_latitude(data.getDoubleExtra("latitude", 0) + "");
                }
                break;
            case IS_ARCHIVE:
                OptionItem archive = (OptionItem) data.getSerializableExtra(RESULT_KEY);
                if (archive == null) return;
                quarantineBean.setIs_breeding_archive(Integer.valueOf(archive.getType()));
                setTextColSelectValue(colIsArchive, archive.getName());
                break;
            case IS_EFFECTIVE:
                OptionItem effective = (OptionItem) data.getSerializableExtra(RESULT_KEY);
                if (effective == null) return;
                quarantineBean.setIs_effective(Integer.valueOf(effective.getType()));
                setTextColSelectValue(colIsEffective, effective.getName());
                break;
            case HAS_ID:
                OptionItem hasId = (OptionItem) data.getSerializableExtra(RESULT_KEY);
                if (hasId == null) return;
                quarantineBean.setHas_animal_identify(Integer.valueOf(hasId.getType()));
                setTextColSelectValue(colHasEarTags, hasId.getName());
                break;
            case IS_EPIDEMIC:
                OptionItem epidemic = (OptionItem) data.getSerializableExtra(RESULT_KEY);
                if (epidemic == null) return;
                quarantineBean.setIs_epidemic(Integer.valueOf(epidemic.getType()));
                setTextColSelectValue(colIsEpidemic, epidemic.getName());
                break;
            case IS_IN_EPIDEMIC:
                OptionItem inEpidemic = (OptionItem) data.getSerializableExtra(RESULT_KEY);
                if (inEpidemic == null) return;
                quarantineBean.setIs_in_epidemic(Integer.valueOf(inEpidemic.getType()));
                setTextColSelectValue(colIsInEpidemic, inEpidemic.getName());
                break;
            case EXAMINATION:
                OptionItem examination = (OptionItem) data.getSerializableExtra(RESULT_KEY);
                if (examination == null) return;
                quarantineBean.setExamination(Integer.valueOf(examination.getType()));
                setTextColSelectValue(colExamination, examination.getName());
                break;
            case LABORATORY_TEST:
                OptionItem labTest = (OptionItem) data.getSerializableExtra(RESULT_KEY);
                if (labTest == null) return;
                quarantineBean.setLaboratory_test(Integer.valueOf(labTest.getType()));
                setTextColSelectValue(colLaboratoryTest, labTest.getName());
                break;
            case TEST_RESULT:
                OptionItem testResult = (OptionItem) data.getSerializableExtra(RESULT_KEY);
                if (testResult == null) return;
                quarantineBean.setTest_result(Integer.valueOf(testResult.getType()));
                setTextColSelectValue(colTestResult, testResult.getName());
                break;
            case GENERAL_TREATMENT:
                OptionItem generalTreatment = (OptionItem) data.getSerializableExtra(RESULT_KEY);
                if (generalTreatment == null) return;
                quarantineBean.setGeneral_treatment(Integer.valueOf(generalTreatment.getType()));
                setTextColSelectValue(colGeneralTreatment, generalTreatment.getName());
                break;
            case HARMLESS_TREATMENT:
                OptionItem harmlessTreatment = (OptionItem) data.getSerializableExtra(RESULT_KEY);
                if (harmlessTreatment == null) return;
                quarantineBean.setHarmless_treatment(Integer.valueOf(harmlessTreatment.getType()));
                setTextColSelectValue(colHarmlessTreatment, harmlessTreatment.getName());
                break;
            default:
                break;
        }
    }

    /**
     * Pads a short code with a leading zero, so 7 becomes 07. Values above 10 are left unchanged,
     * and 10 itself becomes 010.
     */
    private String parseAreaCode(long originCode) {
        String result;
        if (originCode > 10) {
            result = String.valueOf(originCode);
        } else {
            result = "0" + originCode;
        }
        return result;
    }

    /**
     * Starts four independent requests behind one wait dialog. Each callback sets its own loaded
     * flag and calls hideProgress, so the dialog closes after the slowest one.
     */
    private void loadStations() {
        showWaitProgress("信息加载中...");
        loadButcheries();
        loadApplyStations();
        loadCartStations();
        getStableData();
    }

    /**
     * Closes the dialog only when all four loaders have reported, whether they succeeded or
     * failed.
     */
    private void hideProgress() {
        if (butcheriesLoaded && applyStationsLoaded && certStationsLoaded && stablesLoaded) {
            hideWaitProgress();
        }
    }

    //按id获取检疫单详情
    private void getQuarantineDetails(int quarantineId) {
        showWaitProgress("详情加载中...");
        QuarantineCenterModelImp model = new QuarantineCenterModelImp();
        model.FindQuarantineByID(quarantineId, new SuccessListener() {
            @Override
            public void onSuccess(String result) {
                // The record is parsed first. initData and setDataToView then run in that order,
                // because the second reads the flags the first sets.
                quarantineBean = GsonUtil.json2Obj(result, QuarantineBean.class);
                hideWaitProgress();
                initData();
                setDataToView();
            }
        }, new FailureListener() {
            @Override
            public void onError(String error) {
                // A failed load closes the screen, since there is no record to show.
                hideWaitProgress();
                showToast("详情加载错误，error：" + error);
                finishActivity();
            }
        });
    }

    //获取当前服务器中的屠宰场数据
    private void loadButcheries() {
        // Slaughterhouses for the managing user are turned into OptionItems for the BUTCHER
        // chooser, with the id as type and the name as label.
        if (organizationModel == null) {
            organizationModel = new OrganizationModelImp();
        }
        BreedManagerBean managerBean = ImApplication.breedManagerBean;
        if (managerBean != null) {
            organizationModel.getButcherListByUserId(managerBean.getUserId(), result -> {
                List<PointsBean> list = GsonUtil.parseJsonArrayList(GsonUtil.getJsonArray(result), PointsBean.class);
                if (list.size() > 0) {
                    mButcheries = new ArrayList<>();
                    for (PointsBean bean : list) {
                        OptionItem q = new OptionItem();
                        q.setType(bean.getId() + "");
                        q.setName(bean.getName());
                        mButcheries.add(q);
                    }
                } else {
                    // An empty list hides the slaughterhouse row and leaves mButcheries null.
                    colButchery.setVisibility(VIEW_GONE);
                }
                butcheriesLoaded = true;
                hideProgress();
            }, error -> {
                // On failure the row is hidden as well. The loaded flag is still set so that the
                // wait dialog can close.
                colButchery.setVisibility(VIEW_GONE);
                showToast("获取屠宰场信息失败");
                butcheriesLoaded = true;
                hideProgress();
            });
        } else {
            canNotGetInfo();
        }
    }

    //获取当前服务器中的申报点数据
    private void loadApplyStations() {
        if (organizationModel == null) {
            organizationModel = new OrganizationModelImp();
        }
        BreedManagerBean managerBean = ImApplication.breedManagerBean;
        if (managerBean != null) {
            // Declaration stations for the managing user. The station whose town equals the farm's
            // town is preselected in both the bean and the row; if several match, the last one
            // wins.
            organizationModel.getDeclarationPointsList(managerBean.getUserId(), new SuccessListener() {
                @Override
                public void onSuccess(String result) {
                    LogUtil.Log("QUARANTINE:", "APPLY RESULT:" + result);
                    List<OrganizationBean> list = GsonUtil.parseList(result, OrganizationBean.class);
                    if (list.size() > 0) {
                        mApplyStations = new ArrayList<>();
                        for (OrganizationBean bean : list) {
                            OptionItem q = new OptionItem();
                            q.setType(bean.getId() + "");
                            q.setName(bean.getPointName());
                            mApplyStations.add(q);
                            if (managerBean.getTownId() == bean.getTownId()) {
                                quarantineBean.setApply_station_id(bean.getId());
                                quarantineBean.setApply_station_name(bean.getPointName());
                                colApplyStation.setValue(quarantineBean.getApply_station_name());
                            }
                        }
                    } else {
                        colApplyStation.setVisibility(VIEW_GONE);
                    }
                    applyStationsLoaded = true;
                    hideProgress();
                }
            }, new FailureListener() {
                @Override
                public void onError(String error) {
                    LogUtil.Log("QUARANTINE", "APPLY ERROR:" + error);
                    colApplyStation.setVisibility(View.GONE);
                    showToast("获取申报点信息失败");
                    applyStationsLoaded = true;
                    hideProgress();
                }
            });
        } else {
            canNotGetInfo();
        }
    }

    //获取当前服务器中的发证点数据
    private void loadCartStations() {
        if (organizationModel == null) {
            organizationModel = new OrganizationModelImp();
        }
        BreedManagerBean managerBean = ImApplication.breedManagerBean;
        if (managerBean != null) {
            organizationModel.getCertificationPointsList(managerBean.getUserId(), new SuccessListener() {
                @Override
                public void onSuccess(String result) {
                    LogUtil.Log("QUARANTINE", "CERT RESULT:" + result);
                    List<OrganizationBean> list = GsonUtil.parseList(result, OrganizationBean.class);
                    if (list.size() > 0) {
                        mCertStations = new ArrayList<>();
                        // Certificate stations use the same town matching, but when no town
                        // matches, the first station is chosen. With stations A (town 5) and B
                        // (town 7) and a farm in town 9, A is preselected.
                        boolean townMatched = false;
                        for (OrganizationBean bean : list) {
                            OptionItem q = new OptionItem();
                            q.setType(bean.getId() + "");
                            q.setName(bean.getPointName());
                            mCertStations.add(q);
                            if (managerBean.getTownId() == bean.getTownId()) {
                                quarantineBean.setCertificate_station_id(bean.getId());
                                quarantineBean.setCertificate_station_name(bean.getPointName());
                                colCertStation.setValue(quarantineBean.getCertificate_station_name());
                                townMatched = true;
                            }
                        }
                        if (quarantineBean != null && !townMatched) {
                            quarantineBean.setCertificate_station_id(Integer.valueOf(mCertStations.get(0).getType()));
                            quarantineBean.setCertificate_station_name(mCertStations.get(0).getName());
                            colCertStation.setValue(quarantineBean.getCertificate_station_name());
                        }
                    } else {
                        colCertStation.setVisibility(VIEW_GONE);
                    }
                    certStationsLoaded = true;
                    hideProgress();
                }
            }, new FailureListener() {
                @Override
                public void onError(String error) {
                    LogUtil.Log("QUARANTINE", "CERT ERROR:" + error);
                    colCertStation.setVisibility(View.GONE);
                    showToast("获取发证点信息失败");
                    certStationsLoaded = true;
                    hideProgress();
                }
            });
        } else {
            canNotGetInfo();
        }
    }

    /**
     * The stable list under the list node decides how quantity is entered. Any stable switches to
     * the select row and sets hasFromStables; an empty list keeps the typed field.
     */
    private void getStableData() {
        ProductionCenterModel productionCenterModel = new ProductionCentreModelImp();
        if (ImApplication.breedManagerBean != null) {
            productionCenterModel.getStablesByFarmId(ImApplication.breedManagerBean.getFarmsId(), result -> {
                stableBeans = GsonUtil.parseList(GsonUtil.parseJsonGetNode(result, "list").getAsJsonArray().toString(), StableBean.class);
                if (stableBeans.size() > 0) {
                    colQuantityInput.setVisibility(VIEW_GONE);
                    colQuantitySelect.setVisibility(VIEW_VISIBLE);
                    hasFromStables = true;
                } else {
                    colQuantityInput.setVisibility(VIEW_VISIBLE);
                    colQuantitySelect.setVisibility(VIEW_GONE);
                    hasFromStables = false;
                }
                stablesLoaded = true;
                hideProgress();
            }, error -> {
                // A failed request leaves the quantity rows as they were but still counts as
                // loaded.
                stablesLoaded = true;
                hideProgress();
                showToast("请求失败: " + error);
            });
        } else {
            canNotGetInfo();
        }
    }

    /**
     * Sends the whole bean as JSON together with the target status. A status of 0 clears the ear
     * tags first.
     */
    private void createQuarantineReport(int status) {
        //状态为0时清空耳标号
        if (status == 0) {
            quarantineBean.setEar_tag_numbers(new ArrayList<String>());
        }
        showWaitProgress("数据提交中...");
        if (quarantineCenterModel == null) {
            quarantineCenterModel = new QuarantineCenterModelImp();
        }
        String json = GsonUtil.obj2Json(quarantineBean);
        quarantineCenterModel.CreateQuarantine(json, status, result -> {
            hideWaitProgress();
            // A submitted record closes the screen with RESULT_OK and records the owner's ID card.
            // A temporary save keeps the screen open.
            if (status == BreedReportsStatus.STAY_APPROVE.getValue()) {
                showToast("提交成功");
                saveIdCards();
                setResult(RESULT_OK);
                finishActivity();
            } else {
                // The id returned in the result is kept, so the next save or submit goes through
                // updateQuarantineReport instead of creating a duplicate.
                quarantineBean.setId(Integer.valueOf(GsonUtil.parseJsonGetNode(result, "id").toString()));
                showToast("暂存成功");
            }
        }, error -> {
            hideWaitProgress();
            if (status == BreedReportsStatus.STAY_APPROVE.getValue()) {
                showToast("提交失败，error:" + error);
            } else {
                showToast("暂存失败，error" + error);
            }

        });
    }

    /**
     * Shared by every status change. Ear tags are cleared only when both the requested and the
     * current status are 0. The bean's own status is not changed here and still holds the old
     * value while the request runs.
     */
    private void updateQuarantineReport(int status) {
        if (status == 0 && quarantineBean.getStatus() == 0) {
            //新旧状态均为0时清空耳标号
            quarantineBean.setEar_tag_numbers(new ArrayList<String>());
        }
        showWaitProgress("数据提交中...");
        if (quarantineCenterModel == null) {
            quarantineCenterModel = new QuarantineCenterModelImp();
        }
        String json = GsonUtil.obj2Json(quarantineBean);
        quarantineCenterModel.UpdateQuarantine(json, status, result -> {
            hideWaitProgress();
            // Success messages follow the requested status. UNCOMMITTED is a withdrawal when a
            // farmer moves a STAY_APPROVE record back, and otherwise a temporary save that keeps
            // the screen open. Every other status finishes with RESULT_OK.
            if (status == BreedReportsStatus.UNCOMMITTED.getValue()) {
                if (isFarmer && quarantineBean.getStatus() == BreedReportsStatus.STAY_APPROVE.getValue()) {
                    showToast("撤回成功");
                    setResult(RESULT_OK);
                    finishActivity();
                } else {
                    showToast("暂存成功");
                }
            } else if (status == BreedReportsStatus.REJECT.getValue()) {
                showToast("驳回成功");
                setResult(RESULT_OK);
                finishActivity();
            } else {
                showToast("提交成功");
                if (status == BreedReportsStatus.STAY_APPROVE.getValue()) {
                    saveIdCards();
                }
                setResult(RESULT_OK);
                finishActivity();
            }
            // Only the certificate decisions, HAS_LICENSE and NO_LICENSE, continue past this
            // point. They go on to open the harmless-treatment record whose id the server returns
            // as harmlessId.
            if (status != BreedReportsStatus.HAS_LICENSE.getValue() &&
                    status != BreedReportsStatus.NO_LICENSE.getValue()) {
                return;
            }
            if (result == null) return;
            try {
                // A missing node ends quietly. An id that cannot be parsed shows a toast asking
                // the user to submit through the harmless-treatment module instead.
                JsonElement element = GsonUtil.parseJsonGetNode(result, "harmlessId");
                if (element == null) return;
                HarmlessDetailsActivity.startAction(QuarantineDetailsActivity.this, Integer.valueOf(element.toString()));
            } catch (Exception e) {
                e.printStackTrace();
                showToast("数据异常，请至无害化进行提交");
            }

        }, error -> {
            hideWaitProgress();
            if (status == BreedReportsStatus.UNCOMMITTED.getValue()) {
                if (isFarmer) {
                    showToast("撤回失败,error:" + error);
                } else {
                    showToast("暂存失败，error:" + error);
                }
            } else if (status == BreedReportsStatus.REJECT.getValue()) {
                showToast("驳回失败，error:" + error);
            } else {
                showToast("提交失败，error:" + error);
            }
        });
    }

    /**
     * Validates the farmer's bean after fillQuarantineBeanForFarm. The checks run in a fixed
     * order, and the first failure shows its own toast and returns false.
     */
    private boolean checkSubmitDataForFarm() {
        if (TextUtils.isEmpty(quarantineBean.getOwner())) {
            showToast("请输入货主");
            return false;
        }
        if (TextUtils.isEmpty(quarantineBean.getOwner_mobile())) {
            showToast("请输入货主联系电话");
            return false;
        }
        if (TextUtils.isEmpty(quarantineBean.getIdentity_card())) {
            showToast("请输入身份证号");
            return false;
        }
        if (quarantineBean.getApply_station_id() == 0) {
            showToast("未获取到申报点");
            return false;
        }
        if (quarantineBean.getCertificate_station_id() == 0) {
            showToast("未获取到发证点");
            return false;
        }
        if (quarantineBean.getCarry_days() <= 0) {
            showToast("请输入正确运输耗时/日");
            return false;
        }
        if (TextUtils.isEmpty(quarantineBean.getCarrier())) {
            showToast("请输入承运人");
            return false;
        }
        if (TextUtils.isEmpty(quarantineBean.getCarrier_phone())) {
            showToast("请输入承运人电话");
            return false;
        }
        // Quantity must be between 1 and realStock: with stock 30, a quantity of 30 passes and 31
        // fails.
        if (quarantineBean.getQuantity() <= 0 || quarantineBean.getQuantity() > realStock) {
            showToast("请输入正确数量");
            return false;
        }
        // A destination is either a slaughterhouse or a chosen region. With no slaughterhouse id,
        // receive_code must be set, and if an area map exists its detail under butcher must be
        // filled in as well.
        if (quarantineBean.getButcher_farm_id() == 0 &&
                TextUtils.isEmpty(quarantineBean.getReceive_code())) {
            showToast("请选择到达地址");
            return false;
        }
        if (quarantineBean.getButcher_farm_id() == 0 && quarantineBean.getReceive_address_map() != null &&
                TextUtils.isEmpty((CharSequence) quarantineBean.getReceive_address_map().get("butcher"))) {
            showToast("请输入详细地址");
            return false;
        }
        if (TextUtils.isEmpty(quarantineBean.getDeliver_address())) {
            showToast("请输入启运地点");
            return false;
        }
        if (TextUtils.isEmpty(quarantineBean.getTransport_number())) {
            showToast("请输入运载工具牌号");
            return false;
        }
        if (TextUtils.isEmpty(quarantineBean.getDisinfection())) {
            showToast("请输入消毒方式");
            return false;
        }
        int animalSecondType = quarantineBean.getAnimal_second_type();
        List<String> earMarks = quarantineBean.getEar_tag_numbers();
        // For second types 101, 102 and 103, the number of ear tags must equal the quantity
        // exactly, so quantity 5 needs exactly 5 tags.
        if (animalSecondType == 101 ||
                animalSecondType == 102 ||
                animalSecondType == 103) {
            if (earMarks == null || earMarks.size() != quarantineBean.getQuantity()) {
                showToast("请选择正确数量耳标号");
                return false;
            }
        }
        //2-4个汉字
        if (!quarantineBean.getOwner().matches("[\\u4e00-\\u9fa5]{2,4}")) {
            showToast("货主名不正确");
            return false;
        }

        try {
            // IDCardValidate can throw ParseException, which is reported as a parse failure rather
            // than as an invalid number.
            if (!IdentityCardCheck.IDCardValidate(quarantineBean.getIdentity_card())) { //调用IdentityCardCheck类，验证身份证号的合法性
                showToast("身份证号不正确");
                return false;
            }
        } catch (ParseException e) {
            e.printStackTrace();
            showToast("身份证解析失败");
            return false;
        }

        if (!quarantineBean.getCarrier().matches("[\\u4e00-\\u9fa5]{2,4}")) {
            showToast("承运人名不正确");
            return false;
        }
        // Licence numbers are required only for the two sources that show a licence row, 20 and
        // 30.
        if (quarantineBean.getAnimal_source() == 20) {
            if (TextUtils.isEmpty(quarantineBean.getWild_animal_breed_licence())) {
                showToast("请输入养殖许可证号");
                return false;
            }
        } else if (quarantineBean.getAnimal_source() == 30) {
            if (TextUtils.isEmpty(quarantineBean.getWild_animal_capture_licence())) {
                showToast("请输入捕捉许可证号");
                return false;
            }
        }
        return true;
    }

    /**
     * hideProgress closes the wait dialog here only if all four loaders have already reported.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        hideProgress();
    }

    /**
     * Runs after a successful submit. It needs the bean, the history set and the model, and the
     * last two exist only after setDataToView ran in farmer edit mode. The set ignores a number
     * that is already stored, and the whole set is saved again as JSON.
     */
    private void saveIdCards() {
        if (quarantineBean != null && idCards != null && mSaveMode != null) {
            String current = quarantineBean.getIdentity_card();
            idCards.add(current);
            mSaveMode.save("idCards", GsonUtil.obj2Json(idCards));
        }
    }

    /**
     * Shows the matching ID card numbers in a drop-down under the ID card row. Any earlier popup
     * is closed first, so only one is open at a time.
     */
    private void showPickWindow(List<String> list) {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.login_account_list, null);

        RelativeLayout relativeLayout = view.findViewById(R.id.input_select_list_layout);
        RecyclerView inputSelectList = view.findViewById(R.id.input_select_list);
        inputSelectList.setLayoutManager(new LinearLayoutManager(this));
        IdCardAdapter adapter = new IdCardAdapter();
        inputSelectList.setAdapter(adapter);
        adapter.setNewData(list);
        if (mSelectWindow != null) {
            mSelectWindow.dismiss();
        }
        // The popup width matches the ID card row. It is not focusable, so the field keeps the
        // keyboard and typing continues, and touches outside the popup are allowed to close it.
        mSelectWindow = new PopupWindow(relativeLayout, colOwnerIdCard.getMeasuredWidth(),
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mSelectWindow.setOutsideTouchable(true);
        ColorDrawable colorDrawable = new ColorDrawable(Color.WHITE);
        mSelectWindow.setBackgroundDrawable(colorDrawable);
        mSelectWindow.setFocusable(false);

        mSelectWindow.showAsDropDown(colOwnerIdCard, 0, 0);
    }

    /**
     * Lists the suggested ID card numbers for the popup. Tapping a row fills the ID card field,
     * and the row's delete button removes the number from the list and from the in-memory history.
     */
    class IdCardAdapter extends BaseQuickAdapter<String, BaseViewHolder> implements BaseQuickAdapter.OnItemClickListener {

        IdCardAdapter() {
            super(R.layout.login_account_list_item);
            setOnItemClickListener(this);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            helper.setText(R.id.account, MyTextUtil.checkText(item));
            // Deletion changes only idCards in memory. It reaches the preference the next time
            // saveIdCards writes the set.
            helper.getView(R.id.delete_button).setOnClickListener(v -> {
                remove(helper.getAdapterPosition());
                idCards.remove(item);
                mSelectWindow.dismiss();
            });
        }


        /**
         * The chosen number replaces the field's content and the popup closes.
         */
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            String account = (String) adapter.getItem(position);
            colOwnerIdCard.setValue(account);
            mSelectWindow.dismiss();
        }
    }

    /**
     * Reads the farm's stock scale into realStock for the quantity check. On failure, realStock
     * keeps its previous value and only a toast is shown.
     */
    private void getStockInfo() {
        FarmModelIml farmModel = new FarmModelIml();
        farmModel.getFarmById(ImApplication.breedManagerBean.getFarmsId(), result -> {
            BreedManagerBean managerBean = GsonUtil.json2Obj(result, BreedManagerBean.class);
            realStock = managerBean.getStockScale();
        }, error -> {
            showToast("获取养殖场信息异常,error:" + error);
        });
    }

    /**
     * Layout resource for the screen body; every row bound in initViews is looked up in it.
     */
    @Override
    public int getChildLayoutId() {
        return R.layout.view_quarantine_details;
    }
}
