/*
 * Shows one origin-quarantine declaration and lets the viewer fill it in, review it or move it on,
 * depending on the record's status and the logged-in role. init either builds a blank record for a
 * farm user (setDefaultValue, then setDataToView) or asks the presenter for an existing record,
 * whose callback getDetailsSuccess runs initData and then setDataToView. initData picks a
 * per-status setup that sets the *PartEnable flags and rebinds the three buttons, so it must run
 * before setDataToView, which reads those flags to decide which fields are editable. Dialogs, date
 * pickers and child screens write straight into the shared quarantineBean and quarantineFlowBean,
 * and the buttons hand those objects to the presenter.
 */
package com.mz.djt.ui.task.cdjy.quarantine;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.JsonArray;
import com.mz.djt.ImApplication;
import com.mz.djt.R;
import com.mz.djt.bean.AreaBean;
import com.mz.djt.bean.BreedManagerBean;
import com.mz.djt.bean.BreedReportSourceBean;
import com.mz.djt.bean.ButcherFactoryBean;
import com.mz.djt.bean.CertPointBean;
import com.mz.djt.bean.EarMarkBean;
import com.mz.djt.bean.OptionItem;
import com.mz.djt.bean.QuarantineFlowBean;
import com.mz.djt.bean.QuarantineMainBean;
import com.mz.djt.bean.QuarantineOwnerBean;
import com.mz.djt.bean.StableAndQuantityBean;
import com.mz.djt.bean.StableBean;
import com.mz.djt.bean.PhotoItem;
import com.mz.djt.constants.BreedReportsStatus;
import com.mz.djt.constants.MapConstants;
import com.mz.djt.constants.RoleEnum;
import com.mz.djt.contract.IQuarantineView;
import com.mz.djt.model.LoginModel;
import com.mz.djt.model.LoginModelImp;
import com.mz.djt.model.OrganizationModel;
import com.mz.djt.model.OrganizationModelImp;
import com.mz.djt.model.ProductionCenterModel;
import com.mz.djt.model.ProductionCentreModelImp;
import com.mz.djt.model.QuarantineCenterModel;
import com.mz.djt.model.QuarantineCenterModelImp;
import com.mz.djt.presenter.QuarantineDetailsPresenter;
import com.mz.djt.ui.CameraActivity;
import com.mz.djt.ui.MVPBaseActivity;
import com.mz.djt.ui.archives.CowRecordCenter.CowRecordCenterActivity;
import com.mz.djt.ui.components.DivisionColLayout;
import com.mz.djt.ui.components.TextColForSelectLayout;
import com.mz.djt.ui.components.TextColLayout;
import com.mz.djt.ui.login.GovUserInfoBean;
import com.mz.djt.ui.login.LoginInfoBean;
import com.mz.djt.ui.task.cdjy.choose.EarTagsSelectActivity;
import com.mz.djt.ui.task.cdjy.choose.EarTagsShowActivity;
import com.mz.djt.ui.task.cdjy.choose.LocationMapActivity;
import com.mz.djt.ui.task.cdjy.choose.PrefectureChooseActivity;
import com.mz.djt.ui.task.cdjy.choose.RetailFarmChooseActivity;
import com.mz.djt.ui.task.cdjy.choose.SelectMarkForHarmlessActivity;
import com.mz.djt.ui.task.cdjy.choose.StableAndQuantitySelectActivity;
import com.mz.djt.ui.task.cdjy.harmless.HarmlessDetailsActivity;
import com.mz.djt.ui.task.tzjy.choose.SelectEarTagsForAdmissionActivity;
import com.mz.djt.ui.task.yzda.ArchiveGovActivity;
import com.mz.djt.ui.task.yzda.ProductionCenter.adapter.ImageAdapter;
import com.mz.djt.utils.DateUtil;
import com.mz.djt.utils.GsonUtil;
import com.mz.djt.utils.IdentityCardCheck;
import com.mz.djt.utils.MyTextUtil;
import com.mz.djt.utils.PreferencesUtil;
import com.mz.djt.utils.ui.dialog.PhotosShowDialog;
import com.mz.module_common.components.RadioDialog;
import com.mz.module_common.entry.DialogItem;
import com.squareup.picasso.Picasso;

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
 * Acts as the presenter's view. Results such as getDetailsSuccess, getButcherSuccess and the
 * submit callbacks come back through the IQuarantineView methods. The presenter gets its models
 * from getOrgModel and getQuarantineMode, which create them on first use. Child screens report
 * back through onActivityResult, keyed by the request-code constants and the numeric literals used
 * for camera screens.
 */
public class MVPQuarantineDetailsActivity extends MVPBaseActivity<IQuarantineView, QuarantineDetailsPresenter> implements IQuarantineView {
    /**
     * Views are bound by ButterKnife. Binding runs both in onCreate and in initView, but only the
     * Unbinder from initView is kept, and onDestroy releases that one.
     */
    @BindView(R.id.img_whole)
    ImageView imgWhole;
    @BindView(R.id.img_single)
    ImageView imgSingle;
    @BindView(R.id.quarantine_number)
    TextColLayout colNumber;
    @BindView(R.id.quarantine_user_name)
    TextColLayout colUserName;
    @BindView(R.id.quarantine_user_mobile)
    TextColLayout colUserMobile;
    /**
     * Shows the printing vet's name when the flow record has one, otherwise the checking vet's
     * name. setDataToView sets it without an enable flag.
     */
    @BindView(R.id.quarantine_cert_user)
    TextColForSelectLayout colVetName;
    @BindView(R.id.quarantine_farm_address)
    TextColLayout colFarmAddress;
    @BindView(R.id.quarantine_source_name)
    TextColForSelectLayout colSourceName;
    @BindView(R.id.quarantine_owner)
    TextColLayout colOwnerName;
    @BindView(R.id.quarantine_owner_mobile)
    TextColLayout colOwnerMobile;
    @BindView(R.id.quarantine_owner_id_card)
    TextColLayout colOwnerIdCard;
    @BindView(R.id.carry_days)
    TextColLayout colCarryDays;
    @BindView(R.id.carrier_man)
    TextColLayout colCarrierMan;
    @BindView(R.id.carrier_phone)
    TextColLayout colCarrierPhone;
    @BindView(R.id.quarantine_unit)
    TextColLayout colUnit;
    /**
     * Quantity typed by hand. At any time only one of this field and colQuantitySelect is shown.
     * setDataToView and getStableData choose between them by whether the farm has stables.
     */
    @BindView(R.id.quarantine_quantity_input)
    TextColLayout colQuantityInput;
    /**
     * Quantity picked per stable in StableAndQuantitySelectActivity. The total comes back under
     * request code QUANTITY.
     */
    @BindView(R.id.quarantine_quantity_select)
    TextColForSelectLayout colQuantitySelect;
    @BindView(R.id.quarantine_deliver_address)
    TextColLayout colDeliverAddress;
    /**
     * Start address type is display-only. setDefaultValue decides it: 3 for a retail login and 0
     * otherwise.
     */
    @BindView(R.id.quarantine_deliver_address_type)
    TextColLayout colDeliverAddressType;
    /**
     * Arrival address type. Taps are ignored while endAddressSelectable is false, which happens
     * after a butchery is picked or after destination key 3 is chosen.
     */
    @BindView(R.id.tcfsl_end_address_type)
    TextColForSelectLayout colEndAddressType;
    @BindView(R.id.quarantine_area_details)
    TextColLayout colAreaDetails;
    @BindView(R.id.quarantine_transport_id)
    TextColLayout colTransportNumber;
    @BindView(R.id.quarantine_disinfection)
    TextColLayout colDisinfection;
    @BindView(R.id.quarantine_wild_feed_number)
    TextColLayout colWildFeedNumber;
    @BindView(R.id.quarantine_wild_capture_number)
    TextColLayout colCaptureNumber;
    /**
     * Apply date. The date picker stores it as a timestamp parsed from a y-m-d string.
     */
    @BindView(R.id.quarantine_date)
    TextColForSelectLayout colDate;
    @BindView(R.id.has_exam)
    TextColForSelectLayout colHasExam;
    @BindView(R.id.quarantine_report_station)
    TextColForSelectLayout colApplyStation;
    @BindView(R.id.quarantine_certificate_station)
    TextColForSelectLayout colCertStation;
    @BindView(R.id.quarantine_second_type)
    TextColForSelectLayout colSecondType;
    @BindView(R.id.quarantine_third_type)
    TextColForSelectLayout colThirdType;
    @BindView(R.id.quarantine_deliver_date)
    TextColForSelectLayout colDeliverDate;
    @BindView(R.id.quarantine_butchery)
    TextColForSelectLayout colButchery;
    @BindView(R.id.quarantine_is_local)
    TextColForSelectLayout colIsLocal;
    /**
     * The five fields from qunti to tiwen show the survey's local checks. Their values live in
     * quarantineFlowBean's localCheckJsonMap as numeric strings under the keys "qunti", "yundong",
     * "pifu", "maose" and "tiwen". setDefaultValuesForSurveyed seeds each key with "1".
     */
    @BindView(R.id.quarantine_is_qunti)
    TextColForSelectLayout qunti;
    @BindView(R.id.quarantine_is_yundong)
    TextColForSelectLayout yundong;
    @BindView(R.id.quarantine_is_pifu)
    TextColForSelectLayout pifu;
    @BindView(R.id.quarantine_is_maose)
    TextColForSelectLayout maose;
    @BindView(R.id.quarantine_is_tiwen)
    TextColForSelectLayout tiwen;
    @BindView(R.id.quarantine_area)
    TextColForSelectLayout colArea;
    @BindView(R.id.quarantine_receive_date)
    TextColForSelectLayout colReceiveDate;
    @BindView(R.id.quarantine_use_way)
    TextColForSelectLayout colUseWay;
    @BindView(R.id.quarantine_transport_way)
    TextColForSelectLayout colTransportWay;
    @BindView(R.id.quarantine_animal_source)
    TextColForSelectLayout colAnimalSource;
    /**
     * Shows how many ear marks are stored, not the marks themselves. Tapping it opens a selector
     * or a viewer, but only for second types 101, 102 and 103.
     */
    @BindView(R.id.quarantine_ear_tags)
    TextColForSelectLayout colEarNumber;
    @BindView(R.id.quarantine_cert_number)
    TextColLayout colCertNumber;
    @BindView(R.id.quarantine_survey_container)
    LinearLayout surveyContainer;
    @BindView(R.id.quarantine_survey_opinion)
    TextColLayout colSurveyOpinion;
    @BindView(R.id.quarantine_survey_user)
    TextColLayout colSurveyUserName;
    @BindView(R.id.quarantine_survey_mobile)
    TextColLayout colSurveyUserMobile;
    @BindView(R.id.quarantine_general_treatment)
    TextColForSelectLayout colGeneralTreatment;
    @BindView(R.id.quarantine_general_quantity)
    TextColLayout colGeneralQuantity;
    @BindView(R.id.quarantine_harmless_treatment)
    TextColForSelectLayout colHarmlessTreatment;
    @BindView(R.id.quarantine_harmless_quantity)
    TextColLayout colHarmlessQuantity;
    /**
     * Harmless-treatment record number, shown read-only from the flow record.
     */
    @BindView(R.id.quarantine_harmless_number)
    TextColForSelectLayout colHarmlessNumber;
    /**
     * Opens SelectMarkForHarmlessActivity. The harmless-quantity watcher shows this field only
     * while that quantity is above zero.
     */
    @BindView(R.id.quarantine_harmless_mark)
    TextColForSelectLayout colHarmlessMark;
    @BindView(R.id.quarantine_treatment)
    EditText colQuarantineTreatment;
    @BindView(R.id.quarantine_spot_survey_container)
    LinearLayout spotSurveyContainer;
    @BindView(R.id.quarantine_survey_adress)
    TextColForSelectLayout colSurveyAddress;
    @BindView(R.id.quarantine_is_effective)
    TextColForSelectLayout colIsEffective;
    @BindView(R.id.quarantine_is_archive)
    TextColForSelectLayout colIsArchive;
    @BindView(R.id.quarantine_has_id)
    TextColForSelectLayout colHasEarTags;
    @BindView(R.id.quarantine_is_epidemic)
    TextColForSelectLayout colIsEpidemic;
    @BindView(R.id.quarantine_is_in_epidemic)
    TextColForSelectLayout colIsInEpidemic;
    @BindView(R.id.quarantine_examination)
    TextColForSelectLayout colExamination;
    @BindView(R.id.quarantine_laboratory_test)
    TextColForSelectLayout colLaboratoryTest;
    @BindView(R.id.quarantine_laboratory_number)
    TextColLayout colLaboratoryNumber;
    @BindView(R.id.quarantine_test_result)
    TextColForSelectLayout colTestResult;
    /**
     * Qualified and unqualified counts are never typed. The general and harmless quantity watchers
     * recompute both from the apply quantity.
     */
    @BindView(R.id.quarantine_qualified_quantity)
    TextColForSelectLayout colQualifiedQuantity;
    @BindView(R.id.quarantine_unqualified_quantity)
    TextColForSelectLayout colUnqualifiedQuantity;
    @BindView(R.id.quarantine_cert_container)
    LinearLayout certContainer;
    /**
     * Certificate photo grid. Result code 1024 keeps it at one photo at most, and
     * fillStayLicenseData sends only the first photo.
     */
    @BindView(R.id.quarantine_cert_photos)
    RecyclerView colCertPhotos;
    @BindView(R.id.quarantine_check_container)
    LinearLayout checkContainer;
    @BindView(R.id.quarantine_submit)
    Button mSubmitButton;
    @BindView(R.id.quarantine_save)
    Button mSaveButton;
    @BindView(R.id.quarantine_refuse)
    Button mRefuseButton;
    /**
     * Old-style single survey images (whole, single, ear mark). setDataToView hides either this
     * block or clNewPhotos, depending on whether the flow record's image map is empty.
     */
    @BindView(R.id.ll_old_photos)
    LinearLayout llOldPhotos;
    @BindView(R.id.cl_new_photos)
    LinearLayout clNewPhotos;
    /**
     * Survey photo grids for whole pen, single animal, ear mark and self report. In the surveyed
     * state setDefaultValuesForSurveyed wires them to camera request codes 1111 to 4444.
     */
    @BindView(R.id.rv_whole)
    RecyclerView rvWhole;
    @BindView(R.id.rv_single)
    RecyclerView rvSingle;
    @BindView(R.id.rv_mark)
    RecyclerView rvMark;
    @BindView(R.id.rv_self)
    RecyclerView rvSelf;
    @BindView(R.id.image_up_col)
    TextColForSelectLayout imageUpCol;
    @BindView(R.id.quarantine_check_treatment_div)
    DivisionColLayout colCheckTreatmentTitle;
    @BindView(R.id.quarantine_check_treatment)
    EditText colCheckTreatment;
    @BindView(R.id.vet_user)
    TextColLayout colVetUser;
    /**
     * Check-stage photo grids for disinfection, carriage, sample report and swine fever report. In
     * the check state setDefaultValuesForChecked wires them to request codes 5555 to 8888.
     */
    @BindView(R.id.rv_disinfect)
    RecyclerView rvDisinfect;
    @BindView(R.id.rv_car)
    RecyclerView rvCar;
    @BindView(R.id.rv_report)
    RecyclerView rvReport;
    @BindView(R.id.rv_African_swine_fever)
    RecyclerView rvAfricanSwineFever;
    @BindView(R.id.quarantine_survey_photos)
    RecyclerView colSurveyPhotos;
    @BindView(R.id.img_earmark)
    ImageView imgMark;

    /**
     * Request codes for the child screens handled in onActivityResult. The camera screens use the
     * literal codes 123, 456, 789, 1000, 1024 and 1111 to 8888, so new codes must not clash with
     * any of these.
     */
    private static final int QUANTITY = 1;
    private static final int AREA = 2;
    private static final int EAR_TAGS = 3;
    private static final int FARM_SOURCE = 4;
    private static final int LOCATION = 5;
    private static final int HARMLESS_MARKS = 6;
    /**
     * Intent extra keys written by actionStart and read in init. Whether QUARANTINE_ID is present
     * decides between loading a record and creating a new one.
     */
    public static final String FROM_FARM = "fromFarm";
    public static final String QUARANTINE_ID = "quarantineId";
    /**
     * Picks which of the two default acceptance opinions the accept button fills in when the
     * opinion field is left empty.
     */
    private static boolean toFarm = true;

    /**
     * These flags default to false, so every field starts read-only. initData's status branches or
     * setDefaultValue turn one part on, and setDataToView passes each flag as the enable argument
     * of the fields in its part.
     */
    private boolean farmPartEnable = false;//当前是否允许局改
    private boolean accessPartEnable = false;//受理办
    private boolean surveyPartEnable = false;//检疫员
    private boolean checkPartEnable = false;//官方兽医
    private boolean certPartEnable = false;//发证

    /**
     * Rebuilt when a retail user changes the second type, so the third-type dialog always offers
     * the current group.
     */
    private List<DialogItem> mThirdTypes;//按照二级分类出来的三级分类集合

    private Unbinder unbinder;
    private LoginModel mSaveMode;
    private OrganizationModel mOrgModel;
    /**
     * Drop-down of saved ID-card numbers that matched the typed text. showPickWindow dismisses any
     * earlier one before creating a new one.
     */
    private PopupWindow mSelectWindow;
    private QuarantineCenterModel mQuarantineModel;

    private List<StableBean> stableBeans;
    /**
     * Set by getStableData when the farm has at least one stable. It decides between the stable
     * selector and the typed quantity. While it is false, the ear-tag selector takes its count
     * from the typed text.
     */
    private boolean hasFromStables = false;

    /**
     * The declaration being edited. Dialog handlers, fillQuarantineBeanForFarm and
     * onActivityResult change it in place, and the farm buttons send it to the presenter.
     */
    QuarantineMainBean quarantineBean;//详细信息总集合
    /**
     * Workflow data for the acceptance, survey, check and certificate steps. It stays null for a
     * new record, so setDataToView skips its whole workflow section.
     */
    private QuarantineFlowBean quarantineFlowBean;//流程集合

    /**
     * Computed in init: true when there is no record id or the FROM_FARM extra is true. A new
     * record always forces it to true.
     */
    private boolean isFarmer;//判断当前登陆的人员 假如是从养殖报检弹过来的view 就一定只是养殖人员进入
    /**
     * Set in initView from the stored role code. getDetailsSuccess also sets it when the loaded
     * record's isRetail value is 2.
     */
    private boolean isRetail;//判断当前是否是散养户登陆

    /**
     * Dialog options for butcheries, declare points and certificate points, filled by the
     * presenter callbacks. mApplies and mCerts are cleared on each callback, while
     * getButcherSuccess only appends to mButcheries.
     */
    private List<DialogItem> mButcheries;//屠宰场选项
    private List<DialogItem> mApplies;
    private List<DialogItem> mCerts;
    /**
     * Created once with the activity and never moved. Every date picker therefore opens on the day
     * the screen was created, not on the date last picked.
     */
    private Calendar calendar = Calendar.getInstance();

    /**
     * Saved owner ID-card numbers, read as JSON from the "idCards" preference. They feed the
     * suggestion drop-down under the ID-card field.
     */
    private Set<String> idCards;

    /**
     * Raw lists from the presenter. Dialog picks are matched back into them by indexOf to read
     * phone numbers and butchery regions.
     */
    private List<ButcherFactoryBean> mButcherSelect;
    private List<CertPointBean> mDeclareSelect;
    private List<CertPointBean> mCertSelect;

    /**
     * Set to false once a butchery fixes the destination, or when destination key 3 is chosen. Set
     * back to true when another destination key is chosen.
     */
    private boolean endAddressSelectable = true;

    //定位，仅在调查部分
    private AMapLocationClient mClient;
    /**
     * Updated by the location listener on each successful fix and printed on camera watermarks.
     * Before the first fix they stay 0.0.
     */
    private double longitude;
    private double latitude;

    /**
     * Adapters for the survey photo grids, created in setDefaultValuesForSurveyed.
     * fillSurveyedData reads them, so they must exist before the survey submit runs.
     */
    private ImageAdapter mWholeAdapter;
    private ImageAdapter mSingleAdapter;
    private ImageAdapter mMarkAdapter;
    private ImageAdapter mSelfAdapter;
    /**
     * Certificate and site-survey photo adapters are created in initViews for every record. Items
     * of type 2 are the add tile and items of type 1 are photos.
     */
    private ImageAdapter mCertAdapter;
    private ImageAdapter mSurveyPhotoAdapter;

    private int realStock = 90000;

    /**
     * Check-stage adapters, created in setDefaultValuesForChecked and read by the check submit
     * handler.
     */
    private ImageAdapter mDisinfectAdapter;
    private ImageAdapter mCarAdapter;
    private ImageAdapter mReportAdapter;
    private ImageAdapter mAfricanAdapter;

    /**
     * Opens the screen for an existing record. A new record is started without QUARANTINE_ID, and
     * init treats that as a farm user creating a declaration.
     */
    public static void actionStart(Context context, long id, boolean isFarmer){
        Intent intent = new Intent(context, MVPQuarantineDetailsActivity.class);
        intent.putExtra(QUARANTINE_ID, id);
        intent.putExtra(FROM_FARM, isFarmer);
        context.startActivity(intent);
    }

    /**
     * Sets up the title bar, binds the views and sets the retail flag before init. init needs
     * bound views and the flag already set. Integer.valueOf throws if the stored role code is not
     * a number.
     */
    @Override
    public void initView() {
        setChildTitle("产地检疫申报");
        setLeftButtonBackground(R.drawable.back);
        setLeftButtonVisibility(View.VISIBLE);
        setLeftButton(view -> { finishActivity(); });
        unbinder =  ButterKnife.bind(this);
        if (Integer.valueOf(new PreferencesUtil(ImApplication.mAppContext).get("approleCode")
                ) == RoleEnum.RETAIL.getRoleCode()){
            isRetail = true;
        }

        init();
    }

    /**
     * Releases the location client only when the activity is really finishing, not when it is
     * merely hidden. The client is nulled so the same release in onDestroy is skipped.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (isFinishing()){
            if (mClient != null && mClient.isStarted()){
                mClient.stopLocation();
                mClient.onDestroy();
                mClient = null;
            }
        }
    }

    /**
     * Called after a rollback (decreaseStatus) succeeds. It reports RESULT_OK so the caller can
     * refresh, then closes.
     */
    @Override
    public void decreaseSuccess(String msg) {
        showToast(msg);
        setResult(RESULT_OK);
        finishActivity();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(MVPQuarantineDetailsActivity.this);
    }

    /**
     * Unbinds the views and stops location if onStop did not already do it. unbinder comes from
     * initView, so this assumes initView ran.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
        if (mClient != null && mClient.isStarted()){
            mClient.stopLocation();
            mClient.onDestroy();
            mClient = null;
        }
    }

    /**
     * Every click listener set in initViews reads quarantineBean when clicked, not when bound, so
     * it is safe to bind them before the record exists. For an existing record, all further setup
     * waits for the presenter's getDetailsSuccess.
     */
    private void init() {
        // Example: an intent with an id and FROM_FARM false gives a government user (false). No id
        // at all, or FROM_FARM true, gives true.
        isFarmer = !getIntent().hasExtra(QUARANTINE_ID) || getIntent().getBooleanExtra(FROM_FARM, false);
        initViews();
        if (getIntent().hasExtra(QUARANTINE_ID)) {
            long id = getIntent().getLongExtra(QUARANTINE_ID, 0);
            mPresenter.getDetails(id);
        } else {
            //新增的只有养殖户报检
            isFarmer = true;
            setDefaultValue();
            setDataToView();
            getStockInfo();
        }
    }

    @Override
    public int getChildLayoutId() {
        return R.layout.view_quarantine_details;
    }

    /**
     * Binds listeners that do not depend on status. For editable farm records,
     * setFarmPartClickListener later binds identical quantity and ear-tag handlers, which replace
     * these.
     */
    private void initViews() {
        colQuantitySelect.setOnClickListener(v -> {
            Intent intent = new Intent(this, StableAndQuantitySelectActivity.class);
            List<StableAndQuantityBean> stableAndQuantityBeanList = quarantineBean.getFromStablesList();
            // The stables chosen before are passed back so the selector can show them. The enable
            // extra lets the child screen open read-only when the farm part is locked.
            if (stableAndQuantityBeanList != null) { intent.putExtra("initStables", (Serializable) stableAndQuantityBeanList); }
            intent.putExtra("enable", farmPartEnable);
            startActivityForResult(intent, QUANTITY);
        });

        colEarNumber.setOnClickListener(v -> {
            // Ear tags apply only to second types 101, 102 and 103. Any other type ignores the
            // tap.
            if (quarantineBean.getAnimalSecondType() != 101 && quarantineBean.getAnimalSecondType() != 102 && quarantineBean.getAnimalSecondType() != 103) { return;}
            int status = quarantineBean.getStatus();
            List<String> bails = quarantineBean.getEarMarkNumber();
            // Only REJECT and UNCOMMITTED records let marks be picked. In every other status the
            // marks open in a read-only list.
            if (BreedReportsStatus.REJECT.getValue() == status || BreedReportsStatus.UNCOMMITTED.getValue() == status) {
                // An isRetail value of 2 is what setDefaultValue stores for a retail login. Those
                // records pick tags through the admission selector, scoped by start county id and
                // second type.
                if (quarantineBean.getIsRetail() == 2){
                    Intent intent = new Intent(this, SelectEarTagsForAdmissionActivity.class);
                    intent.putExtra("areaCode", quarantineBean.getStartCountyId() + "");
                    intent.putExtra("productType", quarantineBean.getAnimalSecondType());
                    intent.putExtra("quantity", quarantineBean.getApplyQuantity());
                    intent.putExtra("title", "耳标录入");
                    intent.putExtra("selectedEars", (Serializable) quarantineBean.getEarMarkNumber());
                    startActivityForResult(intent, EAR_TAGS);
                } else {
                    Intent intent = new Intent(this, EarTagsSelectActivity.class);
                    if (bails != null && bails.size() > 0) { intent.putExtra("selectedMarks", (Serializable) bails); }
                    int q = quarantineBean.getApplyQuantity();
                    // Without stables, the typed quantity overrides the stored one. For example, a
                    // stored 10 and a typed "12" send 12. Text that is not a number is caught, and
                    // the stored value is kept.
                    if (!hasFromStables) {
                        String num = colQuantityInput.getValue();
                        if (!TextUtils.isEmpty(num)) {
                            try { q = Integer.valueOf(num); } catch (Exception e) { e.printStackTrace(); }
                        }
                    }
                    intent.putExtra("quantity", q);
                    startActivityForResult(intent, EAR_TAGS);
                }
            } else {
                Intent intent = new Intent(this, EarTagsShowActivity.class);
                intent.putExtra("earMarks", (Serializable) bails);
                startActivity(intent);
            }
        });

        // Four-column grid. A type-2 tile opens the camera with request 1000, and a photo opens
        // the viewer. The adapter position works as an index into the photo URLs because the add
        // tile, when present, is the last item.
        colSurveyPhotos.setLayoutManager(new GridLayoutManager(this, 4));
        mSurveyPhotoAdapter = new ImageAdapter(this, new ArrayList<>());
        colSurveyPhotos.setAdapter(mSurveyPhotoAdapter);
        mSurveyPhotoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (2 == adapter.getItemViewType(position)) {
                    Intent intent = new Intent(getApplicationContext(), CameraActivity.class);
                    intent.putExtra("Intent", 0);
                    startActivityForResult(intent, 1000);
                } else {
                    List<PhotoItem> list = adapter.getData();
                    List<String> urls = new ArrayList<>();
                    for (PhotoItem w : list) {
                        if (w.getItemType() == 1) {
                            urls.add(w.getUrl());
                        }
                    }
                    new PhotosShowDialog(MVPQuarantineDetailsActivity.this, urls, position).show();
                }
            }
        });
        // Deletion is allowed only while the survey part is editable. Returning false lets the
        // long press fall through. The position is taken at press time, and the item is removed
        // only after the Snackbar is confirmed.
        mSurveyPhotoAdapter.setOnItemLongClickListener((BaseQuickAdapter adapter, View view, int position) -> {
            if (!surveyPartEnable) { return false; }
            if (1 == adapter.getItemViewType(position)) {
                Snackbar.make(view, "确认删除？", Snackbar.LENGTH_LONG).setAction("确定", view1 -> adapter.remove(position)).show();
            }
            return true;
        });

        mCertAdapter = new ImageAdapter(this, new ArrayList<>());
        colCertPhotos.setLayoutManager(new GridLayoutManager(this, 4));
        colCertPhotos.setAdapter(mCertAdapter);
        // Certificate photos use request 1024, which onActivityResult handles by keeping a single
        // photo.
        mCertAdapter.setOnItemClickListener((BaseQuickAdapter adapter, View view, int position) -> {
            if (2 == adapter.getItemViewType(position)) {
                Intent intent = new Intent(getApplicationContext(), CameraActivity.class);
                intent.putExtra("Intent", 0);
                startActivityForResult(intent, 1024);
            } else {
                List<PhotoItem> list = adapter.getData();
                List<String> urls = new ArrayList<>();
                for (PhotoItem w : list) {
                    if (w.getItemType() == 1) {
                        urls.add(w.getUrl());
                    }
                }
                new PhotosShowDialog(MVPQuarantineDetailsActivity.this, urls, position).show();
            }
        });
        // Only the certificate stage may delete its photo. Other states leave the long press
        // unhandled.
        mCertAdapter.setOnItemLongClickListener((BaseQuickAdapter adapter, View view, int position) -> {
            if (!certPartEnable) { return false; }
            if (1 == adapter.getItemViewType(position)) {
                Snackbar.make(view, "确认删除？", Snackbar.LENGTH_LONG).setAction("确定", view1 -> adapter.remove(position)).show();
            }
            return true;
        });

        // Government users can open the source. A non-retail record (isRetail 1) opens the farm's
        // archive, where second type 102 goes to the cow record screen and other types go to the
        // general archive. A retail record opens its source list.
        if (!isFarmer) {
            colSourceName.setOnClickListener(v -> {
                if (quarantineBean.getIsRetail() == 1) {
                    if (quarantineBean.getAnimalSecondType() == 102) {
                        Intent intent = new Intent(this, CowRecordCenterActivity.class);
                        intent.putExtra("farmId", quarantineBean.getFarmsId());
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(this, ArchiveGovActivity.class);
                        intent.putExtra("farmId", quarantineBean.getFarmsId());
                        startActivity(intent);
                    }
                } else {
                    // The record's retail entries are copied field by field into
                    // BreedReportSourceBean, the type RetailFarmChooseActivity takes. The edited
                    // list returns under FARM_SOURCE and is converted back there.
                    List<BreedReportSourceBean> retailList = new ArrayList<>();
                    if (quarantineBean.getRetailList() != null) {
                        for (QuarantineMainBean.RetailSourceBean retailBean: quarantineBean.getRetailList()) {
                            BreedReportSourceBean bean = new BreedReportSourceBean();
                            bean.setName(retailBean.getName());
                            bean.setQuantity(retailBean.getQuantity());
                            bean.setVillageCode(retailBean.getVillageCode());
                            bean.setVillageName(retailBean.getVillageName());
                            bean.setStreetCode(retailBean.getStreetCode());
                            bean.setStreetName(retailBean.getStreetName());
                            retailList.add(bean);
                        }
                    }
                    RetailFarmChooseActivity.actionStart(this, retailList, farmPartEnable, FARM_SOURCE);
                }

            });
        } else if (isRetail) {
            colSourceName.setOnClickListener(v -> {
                List<BreedReportSourceBean> retailList = new ArrayList<>();
                if (quarantineBean.getRetailList() != null) {
                    for (QuarantineMainBean.RetailSourceBean retailBean: quarantineBean.getRetailList()) {
                        BreedReportSourceBean bean = new BreedReportSourceBean();
                        bean.setName(retailBean.getName());
                        bean.setQuantity(retailBean.getQuantity());
                        bean.setVillageCode(retailBean.getVillageCode());
                        bean.setVillageName(retailBean.getVillageName());
                        bean.setStreetCode(retailBean.getStreetCode());
                        bean.setStreetName(retailBean.getStreetName());
                        retailList.add(bean);
                    }
                }
                RetailFarmChooseActivity.actionStart(this, retailList, farmPartEnable, FARM_SOURCE);
            });
        }
    }

    /**
     * Builds a new record from the cached farm summary and the login. If either is missing, only
     * the address types and buttons are set: no stations are loaded and no farm-part listeners are
     * bound, so the form cannot be filled.
     */
    private void setDefaultValue() {
        quarantineBean = new QuarantineMainBean();
        farmPartEnable = true;
        mSaveButton.setVisibility(View.VISIBLE);
        mSubmitButton.setVisibility(View.VISIBLE);
        surveyContainer.setVisibility(View.GONE);
        if (isRetail) {
            quarantineBean.setStartAddressType(3);
        } else {
            quarantineBean.setStartAddressType(0);
        }
        // -1 means no arrival type chosen yet. checkSubmitDataForFarm rejects it as its last
        // check.
        quarantineBean.setEndAddressType(-1);
        BreedManagerBean breedManagerBean = ImApplication.breedManagerBean;
        LoginInfoBean userInfo = ImApplication.getLoginInfo();
        if (breedManagerBean != null && userInfo != null) {
            quarantineBean.setFarmsId(breedManagerBean.getFarmsId());
            quarantineBean.setFarmsName(breedManagerBean.getFarmsName());
            // This is where the 2 for retail and 1 for farm come from. Later branches such as the
            // ear-tag selector and the source field test these values.
            if (isRetail){
                quarantineBean.setIsRetail(2);
            } else {
                quarantineBean.setIsRetail(1);
            }
            quarantineBean.setFarmsAddress(breedManagerBean.getAddress());
            quarantineBean.setStartTownId(breedManagerBean.getTownId());
            //设置当前日期
            quarantineBean.setApplyDate(new Date().getTime());

            quarantineBean.setFarmsUserId(userInfo.getUserId());
            quarantineBean.setFarmsUserName(userInfo.getRealName());
            quarantineBean.setFarmsUserMobile(userInfo.getMobile());

            //animal信息通过养殖综合信息
            quarantineBean.setAnimalType(breedManagerBean.getAnimalOneType());
            quarantineBean.setAnimalTypeName(breedManagerBean.getAnimalOneName());

            quarantineBean.setCarryDays(1);

            quarantineBean.setAnimalSecondType(breedManagerBean.getAnimalTwoType());
            quarantineBean.setAnimalSecondTypeName(breedManagerBean.getAnimalTwoName());
            // The third type defaults to the first entry of the second type's product group. The
            // group is expected to hold at least one item whenever it is not null.
            if (!TextUtils.isEmpty(breedManagerBean.getAnimalTwoName())) {
                List<OptionItem> list = MapConstants.getProductTypeGroup(breedManagerBean.getAnimalTwoType());
                if (list != null) {
                    int skey = Integer.parseInt(list.get(0).getType());
                    String name = MapConstants.getAnimalThirdMap().get(skey);
                    quarantineBean.setAnimalThirdType(skey);
                    quarantineBean.setAnimalThirdTypeName(name);
                }
            }

            quarantineBean.setUnit(MapConstants.getAnimalToUnit(breedManagerBean.getAnimalTwoType()));

            //出殖日期
            quarantineBean.setDeliverAt(new Date().getTime());

            //出发地
            quarantineBean.setStartProvinceId(breedManagerBean.getProvinceId());
            quarantineBean.setStartProvinceName(breedManagerBean.getProvince());
            quarantineBean.setStartCityId(breedManagerBean.getCityId());
            quarantineBean.setStartCityName(breedManagerBean.getCity());
            quarantineBean.setStartCountyId(breedManagerBean.getCountyId());
            quarantineBean.setStartCountyName(breedManagerBean.getCounty());
            quarantineBean.setStartTownId(breedManagerBean.getTownId());
            quarantineBean.setStartTownName(breedManagerBean.getTown());

            //设置默认屠宰场
            quarantineBean.setFactoryButcherName("请选择");
            quarantineBean.setCertLocal(3);
            quarantineBean.setTransportation(1);
            quarantineBean.setReceiveAt(new Date().getTime());
            quarantineBean.setAnimalSource(10);
            quarantineBean.setUsages(20);

            // The station and stable requests start before the listeners are bound. Their
            // callbacks fill the dialog lists those listeners read.
            loadStations();

            setFarmPartClickListener();
        }
    }

    /**
     * Copies both records into the widgets. The *PartEnable flags decide which fields stay
     * editable. getDetailsSuccess runs it through runOnUiThread because it touches views.
     */
    private void setDataToView() {
        // Retail users enter sources per household, so the single farm user's name, mobile and
        // address are hidden.
        if (isRetail) {
            colSourceName.setEnable(true);
            colUserName.setVisibility(View.GONE);
            colUserMobile.setVisibility(View.GONE);
            colFarmAddress.setVisibility(View.GONE);
        }
        if (quarantineBean != null) {
            // Only destination key 1 uses the carrier fields. This is the same split the local
            // dialog applies when the key changes.
            if (quarantineBean.getCertLocal() != 1) {
                colCarrierMan.setVisibility(View.GONE);
                colCarrierPhone.setVisibility(View.GONE);
                colTransportWay.setVisibility(View.GONE);
                colDisinfection.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(quarantineBean.getNumber())) {
                colNumber.setVisibility(View.VISIBLE);
                setTextColValue(colNumber, quarantineBean.getNumber());
            }
            setTextColValue(colUserName, quarantineBean.getFarmsUserName());
            setTextColValue(colUserMobile, quarantineBean.getFarmsUserMobile());
            // A retail record shows a verb instead of a name. Editable with sources gives "查看/修改",
            // editable without sources gives "选择", and read-only gives "查看".
            if (quarantineBean.getIsRetail() == 2) {
                setTextColSelectValue(colSourceName, farmPartEnable ?
                        (quarantineBean.getRetailList() != null && quarantineBean.getRetailList().size() > 0) ?
                                "查看/修改" : "选择" : "查看");
            } else { setTextColSelectValue(colSourceName, quarantineBean.getFarmsName()); }
            setTextColValue(colFarmAddress, quarantineBean.getFarmsAddress());
            setTextColValue(colOwnerName, quarantineBean.getOwner(), farmPartEnable);
            setTextColValue(colOwnerMobile, quarantineBean.getOwnerMobile(), farmPartEnable);
            setTextColValue(colOwnerIdCard, quarantineBean.getIdcard(), farmPartEnable);
            setTextColValue(colCarryDays, "" + quarantineBean.getCarryDays(), false);
            setTextColValue(colCarrierMan, quarantineBean.getCarrierMan(), farmPartEnable);
            setTextColValue(colCarrierPhone, quarantineBean.getCarrierPhone(), farmPartEnable);
            setTextColValue(colUnit, MapConstants.getUnitValue(quarantineBean.getUnit()));
            // Retail quantities cannot be typed. They are the sum of the household quantities
            // returned by FARM_SOURCE.
            setTextColValue(colQuantityInput, quarantineBean.getApplyQuantity() + "", farmPartEnable && quarantineBean.getIsRetail() != 2);
            setTextColSelectValue(colQuantitySelect, quarantineBean.getApplyQuantity() + "",true);
            // The selector wins when stables are known for an editable record, or when the record
            // already stores per-stable quantities. getStableData may later switch the two again
            // once its request returns.
            if ((farmPartEnable && hasFromStables) || (quarantineBean.getFromStablesList() != null && quarantineBean.getFromStablesList().size() != 0)){
                colQuantityInput.setVisibility(View.GONE);
            } else { colQuantitySelect.setVisibility(View.GONE); }

            setTextColValue(colDeliverAddress, quarantineBean.getStartProvinceName() + quarantineBean.getStartCityName() +
                    quarantineBean.getStartCountyName() + quarantineBean.getStartTownName() + quarantineBean.getFarmsName(), farmPartEnable);
            // Display-only label looked up from the start address type. setDataToView always
            // passes false here.
            setTextColValue(colDeliverAddressType, MapConstants.getStartAddressTypeArray().get(quarantineBean.getStartAddressType()), false);
            setTextColSelectValue(colEndAddressType, MapConstants.getEndAddressTypeArray().get(quarantineBean.getEndAddressType()), farmPartEnable);
            // When not editable, the detail address is folded into the area text instead of this
            // field. When editable, a destination other than key 3 shows the detail field and
            // hides the butchery.
            if (!farmPartEnable) { colAreaDetails.setVisibility(View.GONE); } else {
                if (quarantineBean.getCertLocal() != 3) {
                    colAreaDetails.setVisibility(View.VISIBLE);
                    colButchery.setVisibility(View.GONE);
                }
                setTextColValue(colAreaDetails, quarantineBean.getEndAddress(), farmPartEnable);
            }

            // The transport number can still be changed once the record is in HAS_VERIFY, even
            // though the rest of the farm part is locked.
            setTextColValue(colTransportNumber, quarantineBean.getTransportNumber(), farmPartEnable || quarantineBean.getStatus() == BreedReportsStatus.HAS_VERIFY.getValue());
            setTextColValue(colDisinfection, quarantineBean.getDisinfection(), farmPartEnable);

            setTextColValue(colWildFeedNumber, quarantineBean.getWildAnimalBreedLicence(), farmPartEnable);
            setTextColValue(colCaptureNumber, quarantineBean.getWildAnimalCaptureLicence(), farmPartEnable);

            setTextColSelectValue(colDate, DateUtil.getYYYY_MM_DD(quarantineBean.getApplyDate()), farmPartEnable);
            setTextColSelectValue(colHasExam, MapConstants.getHasOrNot().get(quarantineBean.getIsTestReport()), farmPartEnable);
            setTextColSelectValue(colApplyStation, (TextUtils.isEmpty(quarantineBean.getDeclarePointName())) ? "请选择" : quarantineBean.getDeclarePointName(), farmPartEnable);
            setTextColSelectValue(colCertStation, (TextUtils.isEmpty(quarantineBean.getCertificatePointName())) ? "请选择" : quarantineBean.getCertificatePointName(), farmPartEnable);
            setTextColSelectValue(colSecondType, MapConstants.getAnimalSecondType(quarantineBean.getAnimalSecondType()));
            setTextColSelectValue(colThirdType, MapConstants.getAnimalThirdMap().get(quarantineBean.getAnimalThirdType()),farmPartEnable);

            setTextColSelectValue(colDeliverDate, DateUtil.getYYYY_MM_DD(quarantineBean.getDeliverAt()), farmPartEnable);
            setTextColSelectValue(colButchery, quarantineBean.getFactoryButcherName(), farmPartEnable);

            setTextColSelectValue(colIsLocal, MapConstants.getIsToLocalMap().get(quarantineBean.getCertLocal()), farmPartEnable);

            // The area text joins the end province, city and county names, skipping nulls.
            // Example: "A", null and "C" give "AC". In read-only mode the end address is appended,
            // because colAreaDetails is hidden then.
            String area = "请选择";
            if (quarantineBean.getEndProvinceId() != 0) {
                String province = quarantineBean.getEndProvinceName();
                String city = quarantineBean.getEndCityName();
                String region = quarantineBean.getEndCountyName();

                area = (province != null ? province : "");
                area = area + (city != null ? city : "");
                area = area + (region != null ? region : "");
                if (!farmPartEnable) {
                    String address = quarantineBean.getEndAddress();
                    area = area + (address != null ? address : "");
                }
                colArea.setVisibility(View.VISIBLE);
            } else {
                // If no end province is stored and the form is read-only, there is nothing to
                // show, so the area row is hidden.
                if(!farmPartEnable) colArea.setVisibility(View.GONE);
            }

            // Read-only records with no butcher id (0) hide the butchery row.
            if (!farmPartEnable && quarantineBean.getFactoryButcherId() == 0) { colButchery.setVisibility(View.GONE); }
            setTextColSelectValue(colArea, area, farmPartEnable);

            setTextColSelectValue(colReceiveDate, DateUtil.getYYYY_MM_DD(quarantineBean.getReceiveAt()), farmPartEnable);
            setTextColSelectValue(colUseWay, MapConstants.getPurposeTypeMap().get(quarantineBean.getUsages()), farmPartEnable);
            setTextColSelectValue(colTransportWay, MapConstants.getTransportMap().get(quarantineBean.getTransportation()), farmPartEnable);
            setTextColSelectValue(colAnimalSource, MapConstants.getAnimalSourceMap().get(quarantineBean.getAnimalSource()), farmPartEnable);
            // A null mark list shows "0". The field is always tappable so the marks can be viewed
            // in any status.
            setTextColSelectValue(colEarNumber, (quarantineBean.getEarMarkNumber() != null) ? quarantineBean.getEarMarkNumber().size() + "" : "0", true);
            setTextColValue(colCertNumber, quarantineBean.getCertNumber(), certPartEnable);

            // Workflow fields exist only for records loaded from the server. A new declaration has
            // a null flow record and skips this block.
            if (quarantineFlowBean != null) {
                setTextColValue(colSurveyOpinion, quarantineFlowBean.getAcceptOpinion(), accessPartEnable);
                setTextColValue(colSurveyUserName, quarantineFlowBean.getAcceptUserName());
                setTextColValue(colSurveyUserMobile, quarantineFlowBean.getAcceptUserMobile());
                setTextColValue(colGeneralQuantity, "" + quarantineFlowBean.getGeneralTreatmentQuantity(), checkPartEnable);
                setTextColValue(colHarmlessQuantity, "" + quarantineFlowBean.getHarmlessTreatmentQuantity(), checkPartEnable);

                setTextColSelectValue(colSurveyAddress, quarantineFlowBean.getSurveyAddress(), surveyPartEnable);

                setTextColSelectValue(colIsEffective, MapConstants.getYesOrNo().get(quarantineFlowBean.getIsEffective()), checkPartEnable);
                setTextColSelectValue(colIsArchive, MapConstants.getYesOrNo().get(quarantineFlowBean.getIsBreedingArchive()), checkPartEnable);
                setTextColSelectValue(colHasEarTags, MapConstants.getMatchOrNot().get(quarantineFlowBean.getHasAnimalIdentify()), checkPartEnable);
                setTextColSelectValue(colIsEpidemic, MapConstants.getHasOrNot().get(quarantineFlowBean.getIsEpidemic()), checkPartEnable);
                setTextColSelectValue(colIsInEpidemic, MapConstants.getYesOrNo().get(quarantineFlowBean.getIsInEpidemic()), checkPartEnable);
                setTextColSelectValue(colExamination, MapConstants.getQualifiedOrNot().get(quarantineFlowBean.getExamination()), checkPartEnable);

                // Each of the five keys must hold a numeric string. A missing key makes
                // Integer.valueOf throw before the field is filled.
                if (quarantineFlowBean.getLocalCheckJsonMap() != null) {
                    setTextColSelectValue(qunti, MapConstants.getNormalOrNot().get(Integer.valueOf(quarantineFlowBean.getLocalCheckJsonMap().get("qunti"))), surveyPartEnable);
                    setTextColSelectValue(yundong, MapConstants.getNormalOrNot().get(Integer.valueOf(quarantineFlowBean.getLocalCheckJsonMap().get("yundong"))), surveyPartEnable);
                    setTextColSelectValue(pifu, MapConstants.getNormalOrNot().get(Integer.valueOf(quarantineFlowBean.getLocalCheckJsonMap().get("pifu"))), surveyPartEnable);
                    setTextColSelectValue(maose, MapConstants.getNormalOrNot().get(Integer.valueOf(quarantineFlowBean.getLocalCheckJsonMap().get("maose"))), surveyPartEnable);
                    setTextColSelectValue(tiwen, MapConstants.getNormalOrNot().get(Integer.valueOf(quarantineFlowBean.getLocalCheckJsonMap().get("tiwen"))), surveyPartEnable);
                }

                // A null or empty image map hides the old image block. Otherwise the new grids are
                // hidden and the three images are loaded. In the surveyed state
                // setDefaultValuesForSurveyed has already stored an empty map, so the new grids
                // stay visible.
                if (quarantineFlowBean.getLocalCheckImgMap() != null) {
                    if (quarantineFlowBean.getLocalCheckImgMap().isEmpty()) {
                        llOldPhotos.setVisibility(View.GONE);
                    } else {
                        clNewPhotos.setVisibility(View.GONE);
                        if (!TextUtils.isEmpty(quarantineFlowBean.getLocalCheckImgMap().get("whole"))) {
                            Picasso.with(this).load(quarantineFlowBean.getLocalCheckImgMap().get("whole")).fit().into(imgWhole);
                        } else if (!surveyPartEnable) imgWhole.setVisibility(View.GONE);
                        if (!TextUtils.isEmpty(quarantineFlowBean.getLocalCheckImgMap().get("single"))) {
                            Picasso.with(this).load(quarantineFlowBean.getLocalCheckImgMap().get("single")).fit().into(imgSingle);
                        } else if (!surveyPartEnable) imgSingle.setVisibility(View.GONE);
                        if (!TextUtils.isEmpty(quarantineFlowBean.getLocalCheckImgMap().get("earmark"))) {
                            Picasso.with(this).load(quarantineFlowBean.getLocalCheckImgMap().get("earmark")).fit().into(imgMark);
                        } else if (!surveyPartEnable) imgMark.setVisibility(View.GONE);
                    }
                } else {
                    llOldPhotos.setVisibility(View.GONE);
                }

                setTextColSelectValue(colLaboratoryTest, MapConstants.getNeedOrNot().get(quarantineFlowBean.getLaboratoryTest()), checkPartEnable);
                // A laboratory test value of 1 reveals the detection number. The laboratory-test
                // dialog hides the number again when the value goes back to 0.
                if (quarantineFlowBean.getLaboratoryTest() == 1) { colLaboratoryNumber.setVisibility(View.VISIBLE); }
                setTextColValue(colLaboratoryNumber, quarantineFlowBean.getDetectionNumber(), checkPartEnable);
                setTextColSelectValue(colTestResult, MapConstants.getQualifiedOrNot().get(quarantineFlowBean.getTestResult()), checkPartEnable);

                setTextColSelectValue(colQualifiedQuantity, "" + quarantineFlowBean.getQualifiedQuantity());
                setTextColSelectValue(colUnqualifiedQuantity, "" + quarantineFlowBean.getUnqualifiedQuantity());
                setTextColSelectValue(colGeneralTreatment, MapConstants.getGeneralTreatmentMap().get(quarantineFlowBean.getGeneralTreatment()), checkPartEnable);
                setTextColSelectValue(colHarmlessTreatment, MapConstants.getHarmlessTreatmentType().get(quarantineFlowBean.getHarmlessTreatment()), checkPartEnable);
                setTextColSelectValue(colHarmlessNumber, quarantineFlowBean.getHarmlessNumber());

                colQuarantineTreatment.setText(quarantineFlowBean.getVetRemark());
                colQuarantineTreatment.setEnabled(checkPartEnable);

                // The grading remark can only be typed in HAS_VERIFY. In other states it is shown
                // only when a remark exists.
                colCheckTreatment.setEnabled(quarantineBean.getStatus() == BreedReportsStatus.HAS_VERIFY.getValue());
                if (!TextUtils.isEmpty(quarantineFlowBean.getGradeVetRemark())) {
                    colCheckTreatment.setText(quarantineFlowBean.getGradeVetRemark());
                    colCheckTreatment.setVisibility(View.VISIBLE);
                    colCheckTreatmentTitle.setVisibility(View.VISIBLE);
                }
                colVetUser.setValue(quarantineFlowBean.getVetUserName());
                setTextColSelectValue(colVetName, TextUtils.isEmpty(quarantineFlowBean.getPrintVetUserName()) ?
                        quarantineFlowBean.getVetUserName() : quarantineFlowBean.getPrintVetUserName());
                List<String> siteSurveyPhotoList = quarantineFlowBean.getSiteSurveyPhotoList();
                if (siteSurveyPhotoList != null && siteSurveyPhotoList.size() > 0){
                    imageUpCol.setVisibility(View.VISIBLE);
                    colSurveyPhotos.setVisibility(View.VISIBLE);
                    List<PhotoItem> list = new ArrayList<>();
                    for (String s : siteSurveyPhotoList) {
                        PhotoItem w = new PhotoItem();
                        w.setUrl(s);
                        w.setItemType(1);
                        list.add(w);
                    }
                    // Photos go in front of any add tile already appended by setDataForSurveyed.
                    mSurveyPhotoAdapter.getData().addAll(0, list);
                    mSurveyPhotoAdapter.notifyDataSetChanged();
                }

                // The record holds at most one certificate image, which is wrapped as a single
                // photo item.
                List<String> certUrls = new ArrayList<>();
                if (!TextUtils.isEmpty(quarantineBean.getCertImg())) {
                    certUrls.add(quarantineBean.getCertImg());
                }
                if (certUrls.size() > 0) {
                    List<PhotoItem> certList = new ArrayList<>();
                    for (String url : certUrls) {
                        PhotoItem w = new PhotoItem();
                        w.setUrl(url);
                        w.setItemType(1);
                        certList.add(w);
                    }
                    mCertAdapter.addData(certList);
                }

                // These grids are filled from the server lists through initImageAdapter, except
                // when the status is 2. The same applies to the four check-stage grids unless the
                // status is 3.
                if (quarantineBean.getStatus() != 2) {
                    initImageAdapter(rvWhole, mWholeAdapter, quarantineFlowBean.getWholeImgList());
                    initImageAdapter(rvSingle, mSingleAdapter, quarantineFlowBean.getSingleImgList());
                    initImageAdapter(rvMark, mMarkAdapter, quarantineFlowBean.getEarmarkImgList());
                    initImageAdapter(rvSelf, mSelfAdapter, quarantineFlowBean.getSelfReportImgList());
                }

                if (quarantineBean.getStatus() != 3) {
                    initImageAdapter(rvDisinfect, mDisinfectAdapter, quarantineFlowBean.getCarriageDisinfectImgList());
                    initImageAdapter(rvCar, mCarAdapter, quarantineFlowBean.getCarriageRecordImgList());
                    initImageAdapter(rvReport, mReportAdapter, quarantineFlowBean.getSampleReportImgList());
                    initImageAdapter(rvAfricanSwineFever, mAfricanAdapter, quarantineFlowBean.getAfricanSwineFeverReportImgList());
                }

                // Read-only image taps open the viewer with just that one URL. The editable state
                // binds its own taps in setDefaultValuesForSurveyed instead.
                if (!surveyPartEnable && quarantineFlowBean.getLocalCheckImgMap() != null) {
                    imgWhole.setOnClickListener(v -> {
                        List<String> strings = new ArrayList<>();
                        PhotoItem w = new PhotoItem();
                        w.setItemType(1);
                        w.setUrl(quarantineFlowBean.getLocalCheckImgMap().get("whole"));
                        strings.add(w.getUrl());
                        new PhotosShowDialog(this, strings).show();
                    });
                    imgSingle.setOnClickListener(v -> {
                        List<String> strings = new ArrayList<>();
                        PhotoItem w = new PhotoItem();
                        w.setItemType(1);
                        w.setUrl(quarantineFlowBean.getLocalCheckImgMap().get("single"));
                        strings.add(w.getUrl());
                        new PhotosShowDialog(this, strings).show();
                    });
                    imgMark.setOnClickListener(v -> {
                        List<String> strings = new ArrayList<>();
                        PhotoItem w = new PhotoItem();
                        w.setItemType(1);
                        w.setUrl(quarantineFlowBean.getLocalCheckImgMap().get("earmark"));
                        strings.add(w.getUrl());
                        new PhotosShowDialog(this, strings).show();
                    });
                }

            }
        }

        // ID-card suggestions are offered only while the farm part is editable and some numbers
        // are already saved. A saved number matches when it contains the typed text.
        if (farmPartEnable) {
            mSaveMode = new LoginModelImp();
            idCards = new HashSet<>();
            String json = new PreferencesUtil(ImApplication.mAppContext).get("idCards");
            if (!TextUtils.isEmpty(json)){
                idCards = GsonUtil.json2Obj(json, HashSet.class);
                colOwnerIdCard.setOnTextChangeListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) { }
                    @Override
                    public void afterTextChanged(Editable s) {
                        String idCard = s.toString();
                        List<String> accounts = new ArrayList<>();
                        for (String account : idCards) {
                            // Example: with "110" and "220" saved, typing "1" suggests only "110".
                            // Clearing the field suggests both, since every string contains the
                            // empty string.
                            if (account.contains(idCard)) {
                                accounts.add(account);
                            }
                        }
                        if (accounts.size() > 0) { showPickWindow(accounts); } else {
                            if (mSelectWindow != null) { mSelectWindow.dismiss(); }
                        }
                    }
                });
            }
        }
    }

    /**
     * Builds a read-only grid (tap to view, no add tile) from URLs, treating a null list as empty.
     * The adapter argument is replaced locally, so only the RecyclerView keeps the new adapter and
     * any field passed in is left as it was.
     */
    private void initImageAdapter(RecyclerView rv, ImageAdapter adapter, List<String> urls) {
        List<PhotoItem> wholeImageList = new ArrayList<>();
        if (urls != null) {
            for (String url : urls) {
                PhotoItem w = new PhotoItem();
                w.setItemType(1);
                w.setUrl(url);
                wholeImageList.add(w);
            }
        }
        adapter = new ImageAdapter(this, wholeImageList);
        rv.setHasFixedSize(true);
        rv.setLayoutManager(new GridLayoutManager(this, 4));
        rv.setAdapter(adapter);
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            List<PhotoItem> whs = adapter1.getData();
            List<String> wholes = new ArrayList<>();
            for (PhotoItem wh : whs) {
                if (wh.getItemType() == 1) {
                    wholes.add(wh.getUrl());
                }
            }
            new PhotosShowDialog(this, wholes, position).show();
        });
    }

    /**
     * The drop-down is as wide as the ID-card field. It is not focusable, so typing stays in the
     * field while matches show. Outside touches and a white background are set on the window.
     */
    private void showPickWindow(List<String> accounts) {
        if (mSelectWindow != null) { mSelectWindow.dismiss(); }
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.login_account_list, null);
        RelativeLayout layout = (RelativeLayout) view.findViewById(R.id.input_select_list_layout);
        RecyclerView rv = (RecyclerView) view.findViewById(R.id.input_select_list);
        rv.setLayoutManager(new LinearLayoutManager(this));
        IdCardAdapter adapter = new IdCardAdapter();
        rv.setAdapter(adapter);
        adapter.setNewData(accounts);
        mSelectWindow = new PopupWindow(layout, colOwnerIdCard.getMeasuredWidth(), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mSelectWindow.setOutsideTouchable(true);
        ColorDrawable colorDrawable = new ColorDrawable(Color.WHITE);
        mSelectWindow.setBackgroundDrawable(colorDrawable);
        mSelectWindow.setFocusable(false);
        mSelectWindow.showAsDropDown(colOwnerIdCard, 0, 0);
    }

    /**
     * Puts "" in place of a null or empty value, so the column never shows stale text.
     */
    private void setTextColValue(TextColLayout col, String value) {
        if (!TextUtils.isEmpty(value)) {
            col.setValue(value);
        } else {
            col.setValue("");
        }
    }

    /**
     * Same as the two-argument form, and also sets whether the user may edit the column.
     */
    private void setTextColValue(TextColLayout col, String value, boolean enable) {
        if (!TextUtils.isEmpty(value)) {
            col.setValue(value);
        } else {
            col.setValue("");
        }

        col.setEnable(enable);
    }

    /**
     * Select-column version. A null or empty value clears the column.
     */
    private void setTextColSelectValue(TextColForSelectLayout col, String value) {
        if (!TextUtils.isEmpty(value)) {
            col.setValue(value);
        } else {
            col.setValue("");
        }
    }

    /**
     * Select-column version that also sets whether the column responds to taps.
     */
    private void setTextColSelectValue(TextColForSelectLayout col, String value, boolean enable) {
        if (!TextUtils.isEmpty(value)) {
            col.setValue(value);
        } else {
            col.setValue("");
        }

        col.setEnable(enable);
    }

    /**
     * Requests butcheries, certificate points, declare points and stables for the logged-in user,
     * then fetches stables by farm. The results arrive in the matching *Success callbacks. The
     * login info must be present, because its user id is read without a check.
     */
    private void loadStations() {
        long userId = ImApplication.getLoginInfo().getUserId();
        mPresenter.getButcher(userId);
        mPresenter.getCertStation(userId);
        mPresenter.getDeclare(userId);
        mPresenter.getStables(userId);
        getStableData();
    }

    /**
     * Stable data used by this screen comes from getStableData instead, so this callback is left
     * empty.
     */
    @Override
    public void getStablesSuccess(List<StableBean> lists) {

    }

    /**
     * Keeps the order of qs and turns each item into a DialogItem with the type as key and the
     * name as text.
     */
    private List<DialogItem> qToItem(List<OptionItem> qs) {
        // A null source gives an empty list, so dialogs never get null. Keys hold OptionItem.getType() and
        // are parsed back with valueOf when picked.
        if (qs == null) { return new ArrayList<>(0); }
        List<DialogItem> is = new ArrayList<>();
        DialogItem item;
        for (OptionItem q: qs) {
            item = new DialogItem();
            item.setKey(q.getType());
            item.setText(q.getName());
            is.add(item);
        }

        return is;
    }

    /**
     * Binds every editor of the farm part. It runs only when that part is editable: for a new
     * record, REJECT or UNCOMMITTED. The option lists are read from MapConstants once per call.
     */
    private void setFarmPartClickListener() {
        List<OptionItem> tl = MapConstants.getProductTypeGroup(quarantineBean.getAnimalSecondType());
        List<OptionItem> ts = MapConstants.getIsToLocalList();
        List<OptionItem> ps = MapConstants.getPurposeTypeList();
        List<OptionItem> transports = MapConstants.getTransportList();
        List<OptionItem> animalSources = MapConstants.getAnimalSourceList();
        List<OptionItem> needTest = MapConstants.getHasOrNotList();

        // Arrival types come from the current type array. Each key is the SparseArray key as a
        // string, which the dialog handler parses back into the record.
        SparseArray<String> currentEndAddressTypeArray = MapConstants.getCurrentEndAddressTypeArray();
        List<DialogItem> items = new ArrayList<>();
        for (int i = 0; i < currentEndAddressTypeArray.size(); i++) {
            DialogItem m = new DialogItem();
            m.setKey(String.valueOf(currentEndAddressTypeArray.keyAt(i)));
            m.setText(currentEndAddressTypeArray.valueAt(i));
            items.add(m);
        }

        mThirdTypes = qToItem(tl);
        List<DialogItem> typeSubs = qToItem(ts);
        List<DialogItem> purposes = qToItem(ps);
        List<DialogItem> transportWays = qToItem(transports);
        List<DialogItem> sources = qToItem(animalSources);
        List<DialogItem> needTests = qToItem(needTest);
        // Only retail records may change the second type. A change resets the unit and moves the
        // third type to the first entry of the new group, so the third-type dialog offers matching
        // choices.
        if (quarantineBean.getIsRetail() == 2) {
            List<DialogItem> secondPro = qToItem(MapConstants.getProductSecondTypeList());
            colSecondType.setEnable(true);
            colSecondType.setOnClickListener(v -> {
                RadioDialog dialog =  new RadioDialog(MVPQuarantineDetailsActivity.this, "畜种", secondPro, String.valueOf(quarantineBean.getAnimalSecondType()));
                dialog.setOnItemSelectedListener((item) -> {
                    quarantineBean.setAnimalSecondType(Integer.valueOf(item.getKey()));
                    quarantineBean.setAnimalSecondTypeName(item.getText());
                    colSecondType.setValue(quarantineBean.getAnimalSecondTypeName());
                    quarantineBean.setUnit(MapConstants.getAnimalToUnit(quarantineBean.getAnimalSecondType()));
                    colUnit.setValue(MapConstants.getUnitValue(quarantineBean.getUnit()));
                    mThirdTypes = qToItem(MapConstants.getProductTypeGroup(quarantineBean.getAnimalSecondType()));
                    if (mThirdTypes != null && mThirdTypes.size() > 0) {
                        quarantineBean.setAnimalThirdType(Integer.valueOf(mThirdTypes.get(0).getKey()));
                        quarantineBean.setAnimalThirdTypeName(mThirdTypes.get(0).getText());
                        colThirdType.setValue(quarantineBean.getAnimalThirdTypeName());
                    }
                });
                dialog.show();
            });
        }

        // The dialog preselects the stored type. The pick is stored as an int parsed from the item
        // key.
        colEndAddressType.setOnClickListener(view -> {
            if (!endAddressSelectable) { return; }
            RadioDialog dialog = new RadioDialog(this, "到达地点类型", items, String.valueOf(quarantineBean.getEndAddressType()));
            dialog.setOnItemSelectedListener((item) -> {
                colEndAddressType.setValue(item.getText());
                quarantineBean.setEndAddressType(Integer.valueOf(item.getKey()));
            });
            dialog.show();
        });

        // The date text is built as y-m-d without zero padding, adding 1 to the zero-based month
        // from DatePickerDialog. For example, month index 0 becomes 1. DateUtil.getTimeStampDate
        // then turns the text into the stored timestamp.
        colDate.setOnClickListener(view -> {
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH);
            int day = calendar.get(Calendar.DAY_OF_MONTH);

            new DatePickerDialog(MVPQuarantineDetailsActivity.this, (timePicker, y, m, d)->{
                String date = y + "-" + (m+1) + "-" + d;
                colDate.setValue(date);
                quarantineBean.setApplyDate(DateUtil.getTimeStampDate(date));
            }, year, month, day).show();
        });

        // For retail users, an owner name that fails IdentityCardCheck.isCNName clears the ID card
        // and mobile, both in the record and on screen.
        if (isRetail) {
            colOwnerName.setOnTextChangeListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    String newOwner = editable.toString();
                    if (!IdentityCardCheck.isCNName(newOwner)){
                        quarantineBean.setIdcard("");
                        colOwnerIdCard.setValue("");
                        quarantineBean.setOwnerMobile("");
                        colOwnerMobile.setValue("");
                    }
                }
            });
        }

        // Suggests known owners once at least two characters are typed. Matches are searched by
        // substring in ImApplication.quarantineOwners. The first match fills name, mobile and ID
        // card at once, and several matches also open a chooser.
        colOwnerName.setOnTextChangeListener(new TextWatcher() {
            RadioDialog mDialog;

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                String text = colOwnerName.getValue();
                // Fewer than two characters only closes any open chooser. Nothing already filled
                // is undone.
                if (TextUtils.isEmpty(text) || text.length() < 2) {
                    if (mDialog != null && mDialog.isShowing()) {
                        mDialog.dismiss();
                    }

                    return;
                }
                List<QuarantineOwnerBean> quarantineOwners = ImApplication.quarantineOwners;

                if (null != quarantineOwners && quarantineOwners.size() > 0) {
                    List<QuarantineOwnerBean> searchs = new ArrayList<>();
                    List<DialogItem> dialogItems = new ArrayList<>();
                    QuarantineOwnerBean quarantineOwnerBean;
                    for (int i = 0; i < quarantineOwners.size(); i++) {
                        quarantineOwnerBean = quarantineOwners.get(i);
                        String owner = quarantineOwnerBean.getOwner();
                        // Example: with owners at indexes 0 to 3 and matches at 1 and 3, the
                        // chooser gets keys "1" and "3". Index 1 is filled straight away.
                        if (null != owner && owner.contains(text)) {
                            searchs.add(quarantineOwnerBean);
                            // the item key is the owner's index in the full list
                            DialogItem dialogItem = new DialogItem();
                            dialogItem.setKey(i + "");
                            dialogItem.setText(quarantineOwnerBean.getOwner() + "     " + quarantineOwnerBean.getOwnerMobile());
                            dialogItems.add(dialogItem);
                        }
                    }

                    if (searchs.size() > 0) {
                        quarantineOwnerBean = searchs.get(0);
                        // If the best match is already the record's owner the handler stops. If
                        // setting the name fires this watcher again, this check keeps the fill
                        // from repeating.
                        if (quarantineOwnerBean.getOwner().equals(quarantineBean.getOwner())) {
                            return;
                        }

                        quarantineBean.setOwner(quarantineOwnerBean.getOwner());
                        colOwnerName.setValue(quarantineOwnerBean.getOwner());
                        colOwnerMobile.setValue(quarantineOwnerBean.getOwnerMobile());
                        colOwnerIdCard.setValue(quarantineOwnerBean.getIdcard());
                        if (searchs.size() == 1) {
                            if (mDialog != null && mDialog.isShowing()) {
                                mDialog.dismiss();
                            }
                        } else {
                            // The chooser is created once and then refreshed with setNewData. Its
                            // keys are indexes into the full owner list, so a pick goes straight
                            // back to the matching QuarantineOwnerBean.
                            if (mDialog == null) {
                                mDialog = new RadioDialog(MVPQuarantineDetailsActivity.this, "货主", dialogItems);
                                mDialog.setOnItemSelectedListener(selected -> {
                                    QuarantineOwnerBean item = quarantineOwners.get(Integer.valueOf(selected.getKey()));
                                    quarantineBean.setOwner(item.getOwner());
                                    colOwnerName.setValue(item.getOwner());
                                    colOwnerMobile.setValue(item.getOwnerMobile());
                                    colOwnerIdCard.setValue(item.getIdcard());
                                });
                            } else {
                                mDialog.setNewData(dialogItems);
                            }

                            if (!mDialog.isShowing()) {
                                mDialog.show();
                            }
                        }
                    } else if (null != mDialog) {
                        if (mDialog.isShowing()) {
                            mDialog.dismiss();
                        }
                    }
                }
            }
        });

        colHasExam.setOnClickListener(view -> {
            RadioDialog dialog = new RadioDialog(this, "检测报告", needTests, String.valueOf(quarantineBean.getIsTestReport()));
            dialog.setOnItemSelectedListener((item) -> {
                quarantineBean.setIsTestReport(Integer.valueOf(item.getKey()));
                colHasExam.setValue(item.getText());
            });
            dialog.show();
        });

        // The picked id and name are stored first. The phone is copied only if the point is found
        // in mDeclareSelect, and indexOf with a probe carrying only the id finds it only when
        // CertPointBean equality is based on the id. If it is not found, the field text is left
        // unchanged.
        colApplyStation.setOnClickListener(view -> {
            RadioDialog dialog = new RadioDialog(this, "申报点", mApplies, String.valueOf(quarantineBean.getDeclarePointId()));
            dialog.setOnItemSelectedListener((item) -> {
                quarantineBean.setDeclarePointId(Long.valueOf(item.getKey()));
                quarantineBean.setDeclarePointName(item.getText());
                CertPointBean cpb = new CertPointBean();
                cpb.setId(Long.valueOf(item.getKey()));
                int idx = mDeclareSelect.indexOf(cpb);
                if (idx == -1) { return; }
                QuarantineMainBean q = quarantineBean;
                q.setDepartPhone(mDeclareSelect.get(mDeclareSelect.indexOf(cpb)).getPhone());
                colApplyStation.setValue(quarantineBean.getDeclarePointName());
            });
            dialog.show();
        });

        // Certificate points need no extra lookup. The id and name are stored and shown.
        colCertStation.setOnClickListener(view -> {
            RadioDialog dialog = new RadioDialog(this, "发证点", mCerts, String.valueOf(quarantineBean.getCertificatePointId()));
            dialog.setOnItemSelectedListener((item) -> {
                quarantineBean.setCertificatePointId(Long.valueOf(item.getKey()));
                quarantineBean.setCertificatePointName(item.getText());
                colCertStation.setValue(quarantineBean.getCertificatePointName());
            });
            dialog.show();
        });

        // Reads mThirdTypes each time it is tapped, so a retail second-type change is reflected in
        // the next dialog.
        colThirdType.setOnClickListener(view -> {
            RadioDialog dialog = new RadioDialog(this, "畜种", mThirdTypes, String.valueOf(quarantineBean.getAnimalThirdType()));
            dialog.setOnItemSelectedListener((item) -> {
                quarantineBean.setAnimalThirdType(Integer.valueOf(item.getKey()));
                quarantineBean.setAnimalThirdTypeName(item.getText());
                colThirdType.setValue(item.getText());
            });
            dialog.show();
        });

        // Same handler as the one initViews sets. Binding it again here replaces that one for
        // editable farm records.
        colQuantitySelect.setOnClickListener(v -> {
            Intent intent = new Intent(this, StableAndQuantitySelectActivity.class);
            List<StableAndQuantityBean> stableAndQuantityBeanList = quarantineBean.getFromStablesList();
            if (stableAndQuantityBeanList != null) { intent.putExtra("initStables", (Serializable) stableAndQuantityBeanList); }
            intent.putExtra("enable", farmPartEnable);
            startActivityForResult(intent, QUANTITY);
        });

        colDeliverDate.setOnClickListener(view -> {
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH);
            int day = calendar.get(Calendar.DAY_OF_MONTH);

            new DatePickerDialog(MVPQuarantineDetailsActivity.this, (timePicker, y, m, d)->{
                String date = y + "-" + (m+1) + "-" + d;
                colDeliverDate.setValue(date);
                quarantineBean.setDeliverAt(DateUtil.getTimeStampDate(date));
            }, year, month, day).show();
        });

        colReceiveDate.setOnClickListener(view -> {
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH);
            int day = calendar.get(Calendar.DAY_OF_MONTH);

            new DatePickerDialog(MVPQuarantineDetailsActivity.this, (timePicker, y, m, d)->{
                String date = y + "-" + (m+1) + "-" + d;
                colReceiveDate.setValue(date);
                quarantineBean.setReceiveAt(DateUtil.getTimeStampDate(date));
            }, year, month, day).show();
        });

        // A pick counts only if the butcher id is found in mButcherSelect, again through indexOf
        // with an id-only probe. The butchery's region becomes the destination, the arrival type
        // is fixed to 3 and further type changes are blocked.
        colButchery.setOnClickListener(view -> {
            RadioDialog dialog = new RadioDialog(this, "屠宰场", mButcheries, String.valueOf(quarantineBean.getFactoryButcherId()));
            dialog.setOnItemSelectedListener((item) -> {
                ButcherFactoryBean bean = new ButcherFactoryBean();
                bean.setButcherId(Long.valueOf(item.getKey()));
                if (mButcherSelect.indexOf(bean) == -1) return;

                quarantineBean.setFactoryButcherId(Long.valueOf(item.getKey()));
                quarantineBean.setFactoryButcherName(item.getText());
                colButchery.setValue(quarantineBean.getFactoryButcherName());

                //添加区域以及详细地点
                ButcherFactoryBean b = mButcherSelect.get(mButcherSelect.indexOf(bean));
                quarantineBean.setEndProvinceId(b.getProvinceId());
                quarantineBean.setEndProvinceName(b.getProvince());
                quarantineBean.setEndCityId(b.getCityId());
                quarantineBean.setEndCityName(b.getCity());
                quarantineBean.setEndCountyId(b.getCountyId());
                quarantineBean.setEndCountyName(b.getCounty());
                quarantineBean.setEndTownId(b.getTownId());
                quarantineBean.setEndTownName(b.getTown());

                quarantineBean.setEndAddressType(3);
                colEndAddressType.setValue(MapConstants.getEndAddressTypeArray().get(quarantineBean.getEndAddressType()));
                endAddressSelectable = false;
            });
            dialog.show();
        });

        // Picking the current value does nothing. Any other value clears the stored destination,
        // butchery and detail address, so no old address survives a change of destination kind.
        colIsLocal.setOnClickListener(view -> {
            RadioDialog dialog = new RadioDialog(this, "目的地", typeSubs, String.valueOf(quarantineBean.getCertLocal()));
            dialog.setOnItemSelectedListener((item) -> {
                if (Integer.valueOf(item.getKey()) == quarantineBean.getCertLocal()) return;

                quarantineBean.setCertLocal(Integer.valueOf(item.getKey()));
                colIsLocal.setValue(item.getText());

                quarantineBean.setEndProvinceId(0);
                quarantineBean.setEndProvinceName("");
                quarantineBean.setEndCityId(0);
                quarantineBean.setEndCityName("");
                quarantineBean.setEndCountyId(0);
                quarantineBean.setEndCountyName("");
                quarantineBean.setEndAddress("");
                quarantineBean.setEndAddressType(3);
                colEndAddressType.setValue(MapConstants.getEndAddressTypeArray().get(quarantineBean.getEndAddressType()));

                quarantineBean.setFactoryButcherId(0);
                quarantineBean.setFactoryButcherName("");

                setTextColSelectValue(colArea, "");
                setTextColValue(colAreaDetails, "");
                setTextColSelectValue(colButchery, "请选择");
                // Key 3 means the butchery picks the destination and the arrival type is locked.
                // Other keys show the area picker and reset the type to -1, which the submit check
                // then makes the user choose.
                if (Integer.valueOf(item.getKey()) == 3) {
                    colArea.setVisibility(View.GONE);
                    colAreaDetails.setVisibility(View.GONE);
                    colButchery.setVisibility(View.VISIBLE);
                    quarantineBean.setEndAddressType(3);
                    endAddressSelectable = false;
                } else {
                    endAddressSelectable = true;
                    colArea.setVisibility(View.VISIBLE);
                    colAreaDetails.setVisibility(View.VISIBLE);
                    colButchery.setVisibility(View.GONE);
                    quarantineBean.setEndAddressType(-1);
                }
                colEndAddressType.setValue(MapConstants.getCurrentEndAddressTypeArray().get(quarantineBean.getEndAddressType()));
                // Key 1 shows the carrier fields and sets the arrival days to 3. Every other key
                // hides them and sets it to 1. Example: switching from key 3 to 1 shows the area
                // picker, hides the butchery and sets 3 days.
                if (Integer.valueOf(item.getKey()) == 1) {
                    colCarrierMan.setVisibility(View.VISIBLE);
                    colCarrierPhone.setVisibility(View.VISIBLE);
                    colTransportWay.setVisibility(View.VISIBLE);
                    colTransportNumber.setVisibility(View.VISIBLE);
                    colDisinfection.setVisibility(View.VISIBLE);
                    quarantineBean.setCarryDays(3);
                    colCarryDays.setValue(String.valueOf(quarantineBean.getCarryDays()));
                } else {
                    colCarrierMan.setVisibility(View.GONE);
                    colCarrierPhone.setVisibility(View.GONE);
                    colTransportWay.setVisibility(View.GONE);
                    colDisinfection.setVisibility(View.GONE);
                    quarantineBean.setCarryDays(1);
                    colCarryDays.setValue(String.valueOf(quarantineBean.getCarryDays()));
                }
            });
            dialog.show();
        });

        // The area picker gets the destination key so it can limit the regions offered. The pick
        // returns under AREA.
        colArea.setOnClickListener(view -> {
            Intent intent = new Intent(this, PrefectureChooseActivity.class);
            intent.putExtra("isToLocal", quarantineBean.getCertLocal());
            startActivityForResult(intent, AREA);
        });

        colUseWay.setOnClickListener(view -> {
            RadioDialog dialog = new RadioDialog(this, "用途", purposes, String.valueOf(quarantineBean.getUsages()));
            dialog.setOnItemSelectedListener((item) -> {
                quarantineBean.setUsages(Integer.valueOf(item.getKey()));
                colUseWay.setValue(item.getText());
            });
            dialog.show();
        });

        colTransportWay.setOnClickListener(view -> {
            RadioDialog dialog = new RadioDialog(this, "运输方式", transportWays, String.valueOf(quarantineBean.getTransportation()));
            dialog.setOnItemSelectedListener((item) -> {
                quarantineBean.setTransportation(Integer.valueOf(item.getKey()));
                colTransportWay.setValue(item.getText());
            });
            dialog.show();
        });

        // Source 20 needs a breeding licence and 30 a capture licence. Only the field for the
        // chosen one is shown, and checkSubmitDataForFarm requires the same field.
        colAnimalSource.setOnClickListener(view -> {
            RadioDialog dialog = new RadioDialog(this, "动物来源", sources, String.valueOf(quarantineBean.getAnimalSource()));
            dialog.setOnItemSelectedListener((item) -> {
                quarantineBean.setAnimalSource(Integer.valueOf(item.getKey()));
                colAnimalSource.setValue(item.getText());
                if (Integer.valueOf(item.getKey()) == 20) {
                    colWildFeedNumber.setVisibility(View.VISIBLE);
                    colCaptureNumber.setVisibility(View.GONE);
                } else if (Integer.valueOf(item.getKey()) == 30) {
                    colWildFeedNumber.setVisibility(View.GONE);
                    colCaptureNumber.setVisibility(View.VISIBLE);
                } else {
                    colWildFeedNumber.setVisibility(View.GONE);
                    colCaptureNumber.setVisibility(View.GONE);
                }
            });
            dialog.show();
        });

        // Same handler as the one initViews sets, bound again for editable farm records.
        colEarNumber.setOnClickListener(v -> {
            if (quarantineBean.getAnimalSecondType() != 101 && quarantineBean.getAnimalSecondType() != 102 && quarantineBean.getAnimalSecondType() != 103) { return;}
            int status = quarantineBean.getStatus();
            List<String> bails = quarantineBean.getEarMarkNumber();
            if (BreedReportsStatus.REJECT.getValue() == status || BreedReportsStatus.UNCOMMITTED.getValue() == status) {
                if (quarantineBean.getIsRetail() == 2){
                    Intent intent = new Intent(this, SelectEarTagsForAdmissionActivity.class);
                    intent.putExtra("title", "耳标录入");
                    intent.putExtra("areaCode", quarantineBean.getStartCountyId() + "");
                    intent.putExtra("productType", quarantineBean.getAnimalSecondType());
                    intent.putExtra("quantity", quarantineBean.getApplyQuantity());
                    intent.putExtra("selectedEars", (Serializable) quarantineBean.getEarMarkNumber());
                    startActivityForResult(intent, EAR_TAGS);
                } else {
                    Intent intent = new Intent(this, EarTagsSelectActivity.class);
                    if (bails != null && bails.size() > 0) { intent.putExtra("selectedMarks", (Serializable) bails); }
                    int q = quarantineBean.getApplyQuantity();
                    if (!hasFromStables) {
                        String num = colQuantityInput.getValue();
                        if (!TextUtils.isEmpty(num)) {
                            try { q = Integer.valueOf(num); } catch (Exception e) { e.printStackTrace(); }
                        }
                    }
                    intent.putExtra("quantity", q);
                    startActivityForResult(intent, EAR_TAGS);
                }
            } else {
                Intent intent = new Intent(this, EarTagsShowActivity.class);
                intent.putExtra("earMarks", (Serializable) bails);
                startActivity(intent);
            }
        });

        // Submit copies the typed fields into the record, validates them and sends only if every
        // check passes. Save copies the fields but sends without validation, so drafts may be
        // incomplete.
        mSubmitButton.setOnClickListener(view -> {
            if(quarantineBean == null) return;
            fillQuarantineBeanForFarm();
            if (checkSubmitDataForFarm()){
                mPresenter.farmSubmit(quarantineBean);
            }
        });
        mSaveButton.setOnClickListener(view -> {
            if(quarantineBean == null) return;
            fillQuarantineBeanForFarm();
            mPresenter.farmSave(quarantineBean);
        });
    }

    //农户提交的时候填写以下字段
    private void fillQuarantineBeanForFarm() {
        // Copies the typed fields into quarantineBean. Picker-backed fields were already stored by
        // their dialogs. colCarryDays is filled by code with a number, so parsing it does not fail
        // on user input.
        String owner = colOwnerName.getValue();
        String mobile = colOwnerMobile.getValue();
        String idcard = colOwnerIdCard.getValue();
        String transportNumber = colTransportNumber.getValue();
        String disinfection = colDisinfection.getValue();
        String wildFeedNumber = colWildFeedNumber.getValue();
        String captureNumber = colCaptureNumber.getValue();
        String endAddress = colAreaDetails.getValue();
        String day = colCarryDays.getValue();
        String carryMan = colCarrierMan.getValue();
        String carryPhone = colCarrierPhone.getValue();

        quarantineBean.setCarryDays(Integer.valueOf(day));
        quarantineBean.setCarrierMan(carryMan);
        quarantineBean.setCarrierPhone(carryPhone);

        quarantineBean.setOwner(owner);
        quarantineBean.setOwnerMobile(mobile);
        quarantineBean.setIdcard(idcard);
        quarantineBean.setTransportNumber(transportNumber);
        quarantineBean.setDisinfection(disinfection);

        quarantineBean.setWildAnimalBreedLicence(wildFeedNumber);
        quarantineBean.setWildAnimalCaptureLicence(captureNumber);

        // The typed quantity is used only when its field is shown. Otherwise the quantity already
        // came from the stable selector or the retail source list.
        if (colQuantityInput.getVisibility() == View.VISIBLE) {
            String quantity = colQuantityInput.getValue();//必须是输入框里面的
            // Text that is not a number makes Integer.valueOf throw before any validation runs.
            // An empty field counts as 0, so the submit check reports it.
            quarantineBean.setApplyQuantity(TextUtils.isEmpty(quantity) ? 0 : Integer.valueOf(quantity));
        }
        // An empty detail address is saved as "" once a province is chosen. With no province, the
        // old end address is left as it was.
        if (!TextUtils.isEmpty(endAddress)) quarantineBean.setEndAddress(endAddress);
        else {
            if (quarantineBean.getEndProvinceId() != 0) quarantineBean.setEndAddress("");
        }
    }

    //农户提交前校验以下字段
    private boolean checkSubmitDataForFarm() {
        if (TextUtils.isEmpty(quarantineBean.getOwner())) {
            showToast("请输入货主");
            return false;
        }
        if (TextUtils.isEmpty(quarantineBean.getOwnerMobile())) {
            showToast("请输入货主联系电话");
            return false;
        }
        if (TextUtils.isEmpty(quarantineBean.getIdcard())) {
            showToast("请输入身份证号");
            return false;
        }
        if (quarantineBean.getDeclarePointId() == 0) {
            showToast("未获取到申报点");
            return false;
        }
        if (quarantineBean.getCertificatePointId() == 0) {
            showToast("未获取到发证点");
            return false;
        }

        if (quarantineBean.getApplyQuantity() <= 0) {
            showToast("请输入正确数量");
            return false;
        }

        // Either a butchery or an end province must be set. Without a butchery, a province also
        // needs a detail address.
        if (quarantineBean.getFactoryButcherId() == 0 && quarantineBean.getEndProvinceId() == 0) {
            showToast("请选择到达地址");
            return false;
        }

        if (quarantineBean.getFactoryButcherId() == 0 && quarantineBean.getEndProvinceId() != 0 &&
                TextUtils.isEmpty(quarantineBean.getEndAddress())) {
            showToast("请输入详细地址");
            return false;
        }

        int type = quarantineBean.getAnimalSecondType();
        List<String> marks = quarantineBean.getEarMarkNumber();
        // For second types 101 to 103, the number of ear marks must equal the apply quantity. For
        // example, quantity 5 with 4 marks fails.
        if (type == 101 || type == 102 || type == 103) {
            if (marks == null || marks.size() != quarantineBean.getApplyQuantity()) {
                showToast("请选择正确数量耳标号");
                return false;
            }
        }

        // The owner name must be 2 to 20 characters. It is already known to be non-empty here.
        if (!(quarantineBean.getOwner().length() >= 2 && quarantineBean.getOwner().length() <= 20)){
            showToast("货主名不正确");
            return false;
        }

        // A ParseException from the ID check is treated as a failure, with its own message.
        try {
            if (!IdentityCardCheck.IDCardValidate(quarantineBean.getIdcard())){
                showToast("身份证号不正确");
                return false;
            }
        } catch (ParseException e) {
            e.printStackTrace();
            showToast("身份证解析失败");
            return false;
        }

        if (quarantineBean.getAnimalSource() == 20) {
            if (TextUtils.isEmpty(quarantineBean.getWildAnimalBreedLicence())) {
                showToast("请输入养殖许可证号");
                return false;
            }
        }

        if (quarantineBean.getAnimalSource() == 30) {
            if (TextUtils.isEmpty(quarantineBean.getWildAnimalCaptureLicence())) {
                showToast("请输入捕捉许可证号");
                return false;
            }
        }

        if (quarantineBean.getCarryDays() <= 0){
            showToast("请输入正确几日内到达");
            return false;
        }

        if (quarantineBean.getCertLocal() == 1){
            if (TextUtils.isEmpty(quarantineBean.getCarrierMan())){
                showToast("请输入承运人");
                return false;
            }

            if (TextUtils.isEmpty(quarantineBean.getCarrierPhone())){
                showToast("请输入承运人电话");
                return false;
            }

            if (TextUtils.isEmpty(quarantineBean.getTransportNumber())){
                showToast("请输入运载工具牌号");
                return false;
            }

            if (TextUtils.isEmpty(quarantineBean.getDisinfection())){
                showToast("请输入消毒方式");
                return false;
            }

            if (!quarantineBean.getCarrierMan().matches("[\\u4e00-\\u9fa5]{2,4}")){
                showToast("承运人名不正确");
                return false;
            }
        }

        if ((quarantineBean.getEndAddressType() == -1)){
            showToast("请选择到达地点类型");
            return false;
        }

        return true;
    }

    @Override
    protected QuarantineDetailsPresenter createPresenter() {
        return new QuarantineDetailsPresenter();
    }

    /**
     * Hides the progress before the message, so a failed request does not leave the spinner up.
     */
    @Override
    public void getDataFail(String msg) {
        hideWaitProgress();
        showToast(msg);
    }

    /**
     * Stores both records and then lets initData set the flags and buttons before setDataToView
     * fills the widgets. The record's own isRetail value of 2 also turns on retail mode, whatever
     * the stored role says.
     */
    @Override
    public void getDetailsSuccess(QuarantineMainBean quarantineBean, QuarantineFlowBean quarantineFlowBean) {
        this.quarantineBean = quarantineBean;
        this.quarantineFlowBean = quarantineFlowBean;

        if (this.quarantineBean.getIsRetail() == 2){
            isRetail = true;
        }
        initData();

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                setDataToView();
            }
        });
    }

    /**
     * Chooses the setup for the record's status. A status with no branch, or a branch that does
     * nothing, leaves every part disabled, so the record opens read-only.
     */
    private void initData(){
        int status = quarantineBean.getStatus();

        if (BreedReportsStatus.NO_LICENSE.getValue() == status) {
            setDataForNoLicense();
        } else if (BreedReportsStatus.REJECT.getValue() == status) {
            setDataForReject();
            getStockInfo();
        } else if (BreedReportsStatus.DISAPPROVE.getValue() == status) {
            setDataForDisapprove();
        } else if (BreedReportsStatus.UNCOMMITTED.getValue() == status) {
            setDataForUncommitted();
            getStockInfo();
        } else if (BreedReportsStatus.STAY_APPROVE.getValue() == status) {
            setDataForStayApprove();
        } else if (BreedReportsStatus.SURVEYED.getValue() == status) {
            setDataForSurveyed();
        } else if (BreedReportsStatus.STAY_LICENSE.getValue() == status) {
            setDataForCheck();
        } else if (BreedReportsStatus.HAS_VERIFY.getValue() == status) {
            // In HAS_VERIFY, a record with destination key 1 goes through the grading path. Only a
            // government user of level 3 with the A-card manager role gets it; anyone else just
            // has the certificate block hidden. Other destinations use setDataForHasVerify.
            if(quarantineBean.getCertLocal() == 1){
                ImApplication.getLoginInfo();
                GovUserInfoBean govUserInfoBean = ImApplication.govUserInfoBean;
                int approleCode = Integer.valueOf(new PreferencesUtil(ImApplication.mAppContext).get("approleCode"));
                if (isFarmer){
                    certContainer.setVisibility(View.GONE);
                } else if (govUserInfoBean.getUserLevel() == 3 && approleCode == RoleEnum.A_CARD_MANAGER.getRoleCode()){
                    setDataForACard();
                } else {
                    certContainer.setVisibility(View.GONE);
                }
            } else {
                setDataForHasVerify();
            }
        } else if (BreedReportsStatus.PRINTING.getValue() == status) {
            setDataForStayLicense();
        } else if (BreedReportsStatus.REVIEW.getValue() == status) {
            setDataForCityCheck();
        } else if (BreedReportsStatus.HAS_LICENSE.getValue() == status) {
            setDataForHasLicense();
        }
    }

    private void getStockInfo() {
        if (isRetail) {return;}
    }

    private void setDataForNoLicense() {
    }

    private void setDataForHasLicense() {
    }

    /**
     * A rejected record reopens to its farm user exactly like a new draft. Any other viewer closes
     * the screen, although setDataToView still runs after this returns.
     */
    private void setDataForReject(){
        if (isFarmer) {
            loadStations();
            farmPartEnable = true;
            surveyContainer.setVisibility(View.GONE);
            mSubmitButton.setVisibility(View.VISIBLE);
            mSaveButton.setVisibility(View.VISIBLE);
            setFarmPartClickListener();
        } else {
            finish();
        }
    }

    /**
     * Shows the record read-only, without the spot-survey block.
     */
    private void setDataForDisapprove() {
        spotSurveyContainer.setVisibility(View.GONE);
    }

    /**
     * Same as REJECT, but submit and save need an id (not 0). A draft that was never saved ignores
     * both buttons once its fields have been copied.
     */
    private void setDataForUncommitted(){
        if (isFarmer) {
            loadStations();
            farmPartEnable = true;
            surveyContainer.setVisibility(View.GONE);
            mSubmitButton.setVisibility(View.VISIBLE);
            mSaveButton.setVisibility(View.VISIBLE);
            setFarmPartClickListener();
            mSubmitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(quarantineBean == null) return;
                    fillQuarantineBeanForFarm();
                    if (quarantineBean.getId() != 0) {
                        if (checkSubmitDataForFarm()) {
                            mPresenter.farmSubmit(quarantineBean);
                        }
                    }
                }
            });
            mSaveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(quarantineBean == null) return;
                    fillQuarantineBeanForFarm();
                    if (quarantineBean.getId() !=0) {
                        mPresenter.farmSave(quarantineBean);
                    }
                }
            });
        } else {
            finish();
        }
    }

    /**
     * The farm user only gets a revoke button. A government user gets the acceptance part, with
     * their own id, name and mobile written into the flow record as the acceptor.
     */
    private void setDataForStayApprove() {
        if (isFarmer){
            surveyContainer.setVisibility(View.GONE);
            mSubmitButton.setVisibility(View.VISIBLE);
            mSubmitButton.setText("撤回提交");
            mSubmitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mPresenter.farmRevoke(quarantineBean);
                }
            });
        } else {
            accessPartEnable = true;
            spotSurveyContainer.setVisibility(View.GONE);
            //提供初始化数据
            LoginInfoBean userInfo = ImApplication.loginInfoBean;
            if (userInfo != null) {
                quarantineFlowBean.setAcceptOpinion("");
                quarantineFlowBean.setAcceptUserId(userInfo.getUserId());
                quarantineFlowBean.setAcceptUserName(userInfo.getRealName());
                quarantineFlowBean.setAcceptUserMobile(userInfo.getMobile());
            } else {
                showToast("获取用户信息失败，请重新登录");
                finishActivity();
            }

            mSubmitButton.setVisibility(View.VISIBLE);
            mSubmitButton.setText("受理");
            if (quarantineFlowBean == null) return;
            //未填写意见时使用默认意见
            mSubmitButton.setOnClickListener(view -> {
                if (TextUtils.isEmpty(colSurveyOpinion.getValue())) {
                    if (toFarm) quarantineFlowBean.setAcceptOpinion("请等待官方兽医到场检疫");
                    else quarantineFlowBean.setAcceptOpinion("请到动物检疫申报点接受检疫");
                } else quarantineFlowBean.setAcceptOpinion(colSurveyOpinion.getValue());
                mPresenter.govAcceptSubmit(quarantineFlowBean);
            });
            mSaveButton.setVisibility(View.VISIBLE);
            mSaveButton.setText("不受理");
            mSaveButton.setOnClickListener(view -> {
                String acceptOption = colSurveyOpinion.getValue();
                if (TextUtils.isEmpty(acceptOption)) {
                    showToast("请输入处理意见");
                    return;
                }
                quarantineFlowBean.setAcceptOpinion(acceptOption);
                mPresenter.govThrowOutSubmit(quarantineFlowBean);
            });
            mRefuseButton.setVisibility(View.VISIBLE);
            mRefuseButton.setText("驳回");
            mRefuseButton.setOnClickListener(view -> {
                String acceptOption = colSurveyOpinion.getValue();
                if (TextUtils.isEmpty(acceptOption)) {
                    showToast("请输入处理意见");
                    return;
                }
                quarantineFlowBean.setAcceptOpinion(acceptOption);
                mPresenter.govRejectSubmit(quarantineFlowBean);
            });
        }
    }

    /**
     * The government surveyor edits the survey part while the check block is hidden. Submit
     * gathers the photo URLs, validates them and sends. The second button rolls back one status
     * after a Snackbar confirmation that lasts 3000 ms.
     */
    private void setDataForSurveyed() {
        if (isFarmer){
            spotSurveyContainer.setVisibility(View.GONE);
        } else {
            surveyPartEnable = true;
            checkPartEnable = false;
            checkContainer.setVisibility(View.GONE);
            mSubmitButton.setVisibility(View.VISIBLE);
            mSubmitButton.setText("已勘察");
            mSubmitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    fillSurveyedData();
                    if (!checkSurveyData()) return;
                    mPresenter.govSurveySubmit(quarantineFlowBean);
                }
            });

            mSaveButton.setVisibility(View.VISIBLE);
            mSaveButton.setText("回退");
            mSaveButton.setOnClickListener(view -> {
                Snackbar.make(surveyContainer, "当前单据回退到上一状态", 3000).setAction("确定", view1 ->
                        mPresenter.decreaseStatus(quarantineBean.getId())).show();
            });

            colSurveyAddress.setOnClickListener(v -> {
                Intent intent = new Intent(this, LocationMapActivity.class);
                startActivityForResult(intent, LOCATION);
            });

            // Appends the add tile after the existing photos. setDataToView later inserts server
            // photos at index 0, so the tile stays last.
            PhotoItem w = new PhotoItem();
            w.setItemType(2);
            mSurveyPhotoAdapter.addData(w);

            setDefaultValuesForSurveyed();
        }
    }

    /**
     * Starts location at once if coarse location is already granted. Otherwise it requests it with
     * code 1, and onRequestPermissionsResult calls back here, where the granted branch then runs.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void requestLocationPermission(){
        int permission = ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION);
        if (permission != PackageManager.PERMISSION_GRANTED){
            requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, 1);
        } else {
            setOnLocationListener();
        }
    }

    /**
     * Requests high-accuracy fixes every 2000 ms. Error code 0 updates the coordinates used on
     * photo watermarks, and any other code is only logged.
     */
    private void setOnLocationListener(){
        mClient = new AMapLocationClient(this);
        AMapLocationClientOption clientOption = new AMapLocationClientOption();
        mClient.setLocationListener(aMapLocation -> {
            if (aMapLocation != null) {
                if (aMapLocation.getErrorCode() == 0) {
                    longitude = aMapLocation.getLongitude();
                    latitude = aMapLocation.getLatitude();
                } else {
                    Log.e("Location" , "Location error: ("
                            + aMapLocation.getErrorCode() + ")"
                            + aMapLocation.getErrorInfo());
                }
            }
        });
        clientOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        clientOption.setInterval(2000);
        mClient.setLocationOption(clientOption);
        mClient.startLocation();
    }

    /**
     * Code 1 is the location request. It assumes grantResults holds at least one entry. Any other
     * code goes to the superclass.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 1){
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED){
                requestLocationPermission();
            } else {
                showToast("请允许程序使用定位权限");
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Seeds the grid with one add tile. Tapping it opens the camera with watermark lines
     * (photographer, farm, time, coordinates and a fixed notice), without the album, under code
     * REQ. onActivityResult inserts each new photo just before the tile.
     */
    private void initRecycler(RecyclerView rv, ImageAdapter adapter, int REQ) {
        rv.setHasFixedSize(true);
        rv.setLayoutManager(new GridLayoutManager(this, 4));
        List<PhotoItem> data = new ArrayList<>();
        PhotoItem w = new PhotoItem();
        w.setItemType(2);
        data.add(w);
        adapter.setNewData(data);
        adapter.setOnItemClickListener((BaseQuickAdapter adapter1, View view, int position) -> {
            if (2 == adapter.getItemViewType(position)) {
                Intent intent = new Intent(getApplicationContext(), CameraActivity.class);
                List<String> marks = new ArrayList<>();
                marks.add("拍摄人：" + ImApplication.getLoginInfo().getRealName());
                marks.add("养殖场：" + quarantineBean.getFarmsName());
                marks.add("拍摄时间：" + DateUtil.getYYYY_MM_DD_HH_MM_SS(new Date().getTime()));
                marks.add("经纬度：" + longitude + "," + latitude);
                marks.add("©copyright 样例企业，000-00000000");
                intent.putStringArrayListExtra("markString", (ArrayList<String>) marks);
                intent.putExtra("showMark", true);
                intent.putExtra("showAlbum", false);
                intent.putExtra("Intent", 0);
                startActivityForResult(intent, REQ);
            } else {
                List<PhotoItem> list = adapter.getData();
                List<String> urls = new ArrayList<>();
                for (PhotoItem w1 : list) {
                    if (w1.getItemType() == 1) {
                        urls.add(w1.getUrl());
                    }
                }
                new PhotosShowDialog(this, urls, position).show();
            }
        });

        // Any photo can be deleted after confirmation, because this grid does not check an enable
        // flag. Returning true stops the long press from also acting as a tap.
        adapter.setOnItemLongClickListener((BaseQuickAdapter adapter1, View view, int position) -> {
            if (1 == adapter1.getItemViewType(position)) {
                Snackbar.make(view, "确认删除？", Snackbar.LENGTH_LONG).setAction("确定", view1 -> adapter1.remove(position)).show();
            }
            return true;
        });

        rv.setAdapter(adapter);
    }

    /**
     * Creates the survey adapters with camera codes 1111 to 4444 and records the surveyor. It also
     * seeds the five checks with "1", starts with an empty image map and starts location. This
     * must run before fillSurveyedData, which reads these adapters.
     */
    private void setDefaultValuesForSurveyed() {
        mWholeAdapter = new ImageAdapter(this, null);
        mSingleAdapter = new ImageAdapter(this, null);
        mMarkAdapter = new ImageAdapter(this, null);
        mSelfAdapter = new ImageAdapter(this, null);
        initRecycler(rvWhole, mWholeAdapter, 1111);
        initRecycler(rvSingle, mSingleAdapter, 2222);
        initRecycler(rvMark, mMarkAdapter, 3333);
        initRecycler(rvSelf, mSelfAdapter, 4444);
        quarantineFlowBean.setSurveyUserId(ImApplication.getLoginInfo().getUserId());
        Map<String, String> json = new HashMap<>();
        json.put("qunti", "1");
        json.put("yundong", "1");
        json.put("pifu", "1");
        json.put("maose", "1");
        json.put("tiwen", "1");
        quarantineFlowBean.setLocalCheckJsonMap(json);
        Map<String, String> imap = new HashMap<>();
        quarantineFlowBean.setLocalCheckImgMap(imap);
        List<DialogItem> items = qToItem(MapConstants.getNormalOrNotList());
        requestLocationPermission();
        // Each check dialog stores the picked key as a string under its own map key, the same form
        // setDataToView later parses with Integer.valueOf.
        qunti.setOnClickListener(v -> {
            RadioDialog dialog = new RadioDialog(this, "群体检查", items, String.valueOf(quarantineFlowBean.getLocalCheckJsonMap().get("qunti")));
            dialog.setOnItemSelectedListener((item) -> {
                quarantineFlowBean.getLocalCheckJsonMap().put("qunti", item.getKey());
                qunti.setValue(item.getText());
            });
            dialog.show();
        });

        yundong.setOnClickListener(v -> {
            RadioDialog dialog = new RadioDialog(this, "运动检查", items, String.valueOf(quarantineFlowBean.getLocalCheckJsonMap().get("yundong")));
            dialog.setOnItemSelectedListener((item) -> {
                quarantineFlowBean.getLocalCheckJsonMap().put("yundong", item.getKey());
                yundong.setValue(item.getText());
            });
            dialog.show();
        });

        pifu.setOnClickListener(v -> {
            RadioDialog dialog = new RadioDialog(this, "皮肤", items, String.valueOf(quarantineFlowBean.getLocalCheckJsonMap().get("pifu")));
            dialog.setOnItemSelectedListener((item) -> {
                quarantineFlowBean.getLocalCheckJsonMap().put("pifu", item.getKey());
                pifu.setValue(item.getText());
            });
            dialog.show();
        });

        maose.setOnClickListener(v -> {
            RadioDialog dialog = new RadioDialog(this, "毛色", items, String.valueOf(quarantineFlowBean.getLocalCheckJsonMap().get("maose")));
            dialog.setOnItemSelectedListener((item) -> {
                quarantineFlowBean.getLocalCheckJsonMap().put("maose", item.getKey());
                maose.setValue(item.getText());
            });
            dialog.show();
        });

        tiwen.setOnClickListener(v -> {
            RadioDialog dialog = new RadioDialog(this, "体温", items, String.valueOf(quarantineFlowBean.getLocalCheckJsonMap().get("tiwen")));
            dialog.setOnItemSelectedListener((item) -> {
                quarantineFlowBean.getLocalCheckJsonMap().put("tiwen", item.getKey());
                tiwen.setValue(item.getText());
            });
            dialog.show();
        });

        // With a stored URL the image opens in the viewer. Without one it opens the camera under
        // code 123, and the result stores the URL in the map under "whole".
        imgWhole.setOnClickListener(v -> {
            if (quarantineFlowBean.getLocalCheckImgMap() != null && !TextUtils.isEmpty(quarantineFlowBean.getLocalCheckImgMap().get("whole"))) {
                List<String> strings = new ArrayList<>();
                strings.add(quarantineFlowBean.getLocalCheckImgMap().get("whole"));
                new PhotosShowDialog(this, strings).show();
            } else {
                Intent intent = new Intent(getApplicationContext(), CameraActivity.class);
                List<String> marks = new ArrayList<>();
                marks.add("拍摄人：" + ImApplication.getLoginInfo().getRealName());
                marks.add("养殖场：" + quarantineBean.getFarmsName());
                marks.add("拍摄时间：" + DateUtil.getYYYY_MM_DD_HH_MM_SS(new Date().getTime()));
                marks.add("经纬度：" + longitude + "," + latitude);
                marks.add("©copyright 样例企业，000-00000000");
                intent.putStringArrayListExtra("markString", (ArrayList<String>) marks);
                intent.putExtra("showMark", true);
                intent.putExtra("showAlbum", false);
                intent.putExtra("Intent", 0);
                startActivityForResult(intent, 123);
            }
        });

        // Deleting puts null under the key and restores the add image, so the next tap opens the
        // camera again. Returning false lets the long press pass through when there is nothing to
        // delete.
        imgWhole.setOnLongClickListener(v -> {
            if (quarantineFlowBean.getLocalCheckImgMap() != null && !TextUtils.isEmpty(quarantineFlowBean.getLocalCheckImgMap().get("whole"))) {
                Snackbar.make(imgWhole, "删除？", Snackbar.LENGTH_LONG).setAction("确定", view1 -> {
                    quarantineFlowBean.getLocalCheckImgMap().put("whole", null);
                    imgWhole.setImageResource(R.drawable.add_img);
                }).show();
                return true;
            } else { return false; }
        });

        // Same as the whole-pen image, but under key "single" and camera code 456.
        imgSingle.setOnClickListener(v -> {
            if (quarantineFlowBean.getLocalCheckImgMap() != null && !TextUtils.isEmpty(quarantineFlowBean.getLocalCheckImgMap().get("single"))) {
                List<String> strings = new ArrayList<>();
                strings.add(quarantineFlowBean.getLocalCheckImgMap().get("single"));
                new PhotosShowDialog(this, strings).show();
            } else {
                Intent intent = new Intent(getApplicationContext(), CameraActivity.class);
                intent.putExtra("Intent", 0);
                List<String> marks = new ArrayList<>();
                marks.add("拍摄人：" + ImApplication.getLoginInfo().getRealName());
                marks.add("养殖场：" + quarantineBean.getFarmsName());
                marks.add("拍摄时间：" + DateUtil.getYYYY_MM_DD_HH_MM_SS(new Date().getTime()));
                marks.add("经纬度：" + longitude + "," + latitude);
                marks.add("©copyright 样例企业，000-00000000");
                intent.putStringArrayListExtra("markString", (ArrayList<String>) marks);
                intent.putExtra("showMark", true);
                intent.putExtra("showAlbum", false);
                startActivityForResult(intent, 456);
            }
        });

        imgSingle.setOnLongClickListener(v -> {
            if (quarantineFlowBean.getLocalCheckImgMap() != null && !TextUtils.isEmpty(quarantineFlowBean.getLocalCheckImgMap().get("single"))) {
                Snackbar.make(imgWhole, "删除？", Snackbar.LENGTH_LONG).setAction("确定", view1 -> {
                    quarantineFlowBean.getLocalCheckImgMap().put("single", null);
                    imgSingle.setImageResource(R.drawable.add_img);
                }).show();
                return true;
            } else { return false; }
        });

        // Same as the whole-pen image, but under key "earmark" and camera code 789.
        imgMark.setOnClickListener(v -> {
            if (quarantineFlowBean.getLocalCheckImgMap() != null && !TextUtils.isEmpty(quarantineFlowBean.getLocalCheckImgMap().get("earmark"))) {
                List<String> strings = new ArrayList<>();
                strings.add(quarantineFlowBean.getLocalCheckImgMap().get("earmark"));
                new PhotosShowDialog(this, strings).show();
            } else {
                Intent intent = new Intent(getApplicationContext(), CameraActivity.class);
                List<String> marks = new ArrayList<>();
                marks.add("拍摄人：" + ImApplication.getLoginInfo().getRealName());
                marks.add("养殖场：" + quarantineBean.getFarmsName());
                marks.add("拍摄时间：" + DateUtil.getYYYY_MM_DD_HH_MM_SS(new Date().getTime()));
                marks.add("经纬度：" + longitude + "," + latitude);
                marks.add("©copyright 样例企业，000-00000000");
                intent.putStringArrayListExtra("markString", (ArrayList<String>) marks);
                intent.putExtra("showMark", true);
                intent.putExtra("showAlbum", false);
                intent.putExtra("Intent", 0);
                startActivityForResult(intent, 789);
            }
        });

        imgMark.setOnLongClickListener(v -> {
            if (quarantineFlowBean.getLocalCheckImgMap() != null && !TextUtils.isEmpty(quarantineFlowBean.getLocalCheckImgMap().get("earmark"))) {
                Snackbar.make(imgWhole, "删除？", Snackbar.LENGTH_LONG).setAction("确定", view1 -> {
                    quarantineFlowBean.getLocalCheckImgMap().put("earmark", null);
                    imgMark.setImageResource(R.drawable.add_img);
                }).show();
                return true;
            } else { return false; }
        });
    }

    /**
     * Replaces the flow record's five photo lists with the URLs in the grids, leaving out add
     * tiles. The lists are therefore never null when checkSurveyData reads them.
     */
    private void fillSurveyedData() {
        List<PhotoItem> surveyPhotos = mSurveyPhotoAdapter.getData();
        quarantineFlowBean.setSiteSurveyPhotoList(getUrlsFromWs(surveyPhotos));

        List<PhotoItem> wholePhotos = mWholeAdapter.getData();
        quarantineFlowBean.setWholeImgList(getUrlsFromWs(wholePhotos));

        List<PhotoItem> singlePhotos = mSingleAdapter.getData();
        quarantineFlowBean.setSingleImgList(getUrlsFromWs(singlePhotos));

        List<PhotoItem> markPhotos = mMarkAdapter.getData();
        quarantineFlowBean.setEarmarkImgList(getUrlsFromWs(markPhotos));

        List<PhotoItem> selfPhotos = mSelfAdapter.getData();
        quarantineFlowBean.setSelfReportImgList(getUrlsFromWs(selfPhotos));
    }

    /**
     * Keeps only type-1 items, in order. A grid holding only its add tile gives an empty list.
     */
    private List<String> getUrlsFromWs(@NonNull List<PhotoItem> ws) {
        List<String> urls = new ArrayList<>();
        for (PhotoItem w : ws) {
            if (w.getItemType() == 1) {
                urls.add(w.getUrl());
            }
        }
        return urls;
    }

    /**
     * A location, whole-pen, single and ear-mark photos are required. Self-report photos are
     * optional.
     */
    private boolean checkSurveyData() {
        if (TextUtils.isEmpty(quarantineFlowBean.getSurveyAddress())) {
            showToast("请定位");
            return false;
        }

        if (quarantineFlowBean.getWholeImgList().isEmpty()) {
            showToast("请拍摄整栏(车)照片");
            return false;
        }

        if (quarantineFlowBean.getSingleImgList().isEmpty()) {
            showToast("请拍摄单体照片");
            return false;
        }

        if (quarantineFlowBean.getEarmarkImgList().isEmpty()) {
            showToast("请拍摄耳标照片");
            return false;
        }

        return true;
    }

    /**
     * Only an official vet from the government side gets the check part. Anyone else has the check
     * block hidden. The vet's id, name and mobile are stored as the checking vet.
     */
    private void setDataForCheck() {
        int approleCode = Integer.valueOf(new PreferencesUtil(ImApplication.mAppContext).get("approleCode"));
        if (isFarmer || approleCode != RoleEnum.OFFICIAL_VET.getRoleCode()){
            checkContainer.setVisibility(View.GONE);
            return;
        }

        certContainer.setVisibility(View.GONE);
        checkPartEnable = true;
        setDefaultValuesForChecked();
        addSurveyComponentClickListeners();

        //兽医提交数据时填写的请求字段
        quarantineFlowBean.setVetUserId(ImApplication.getLoginInfo().getUserId());
        quarantineFlowBean.setVetUserName(ImApplication.getLoginInfo().getRealName());
        quarantineFlowBean.setVetUserMobile(ImApplication.getLoginInfo().getMobile());

        //设置按钮
        mSubmitButton.setText("已检疫");
        mSubmitButton.setVisibility(View.VISIBLE);
        // Gathers the detection number and the four photo lists. An empty remark becomes "通过"
        // ("pass"). The record is validated before govCheckSubmit is called.
        mSubmitButton.setOnClickListener(view -> {
            String detectNum = colLaboratoryNumber.getValue();
            quarantineFlowBean.setDetectionNumber(detectNum);
            List<PhotoItem> ws = mDisinfectAdapter.getData();
            quarantineFlowBean.setCarriageDisinfectImgList(getUrlsFromWs(ws));
            List<PhotoItem> ws2 = mReportAdapter.getData();
            quarantineFlowBean.setSampleReportImgList(getUrlsFromWs(ws2));
            List<PhotoItem> ws3 = mCarAdapter.getData();
            quarantineFlowBean.setCarriageRecordImgList(getUrlsFromWs(ws3));
            List<PhotoItem> ws4 = mAfricanAdapter.getData();
            quarantineFlowBean.setAfricanSwineFeverReportImgList(getUrlsFromWs(ws4));
            String remark = colQuarantineTreatment.getText().toString();
            remark = TextUtils.isEmpty(remark) ? "通过" : remark;
            quarantineFlowBean.setVetRemark(remark);
            if (!checkCheckedData()) return;
            mPresenter.govCheckSubmit(quarantineFlowBean);
        });

        mSaveButton.setVisibility(View.VISIBLE);
        mSaveButton.setText("回退");
        mSaveButton.setOnClickListener(view -> {
            Snackbar.make(surveyContainer, "当前单据回退到上一状态", 3000).setAction("确定", view1 ->
                    mPresenter.decreaseStatus(quarantineBean.getId())).show();
        });

    }

    /**
     * Rules checked in order: a detection number when laboratory test is 1, non-negative general
     * and harmless counts, unqualified not above the apply quantity, and a harmless treatment type
     * when any count is harmless. Finally, for types 101 to 103, one ear mark per harmless animal.
     */
    private boolean checkCheckedData() {
        if (quarantineFlowBean.getLaboratoryTest() == 1 && TextUtils.isEmpty(quarantineFlowBean.getDetectionNumber())) {
            showToast("请输入实验检测报告");
            return false;
        }

        if (quarantineFlowBean.getGeneralTreatmentQuantity() < 0) {
            showToast("一般处理数量错误");
            return false;
        }

        if (quarantineFlowBean.getHarmlessTreatmentQuantity() < 0) {
            showToast("无害化处理数量错误");
            return false;
        }

        if (quarantineFlowBean.getUnqualifiedQuantity() > quarantineBean.getApplyQuantity()) {
            showToast("不合格数大于总数");
            return false;
        }

        // 0 is the harmless treatment stored by setDefaultValuesForChecked, so this forces a
        // choice once any animal goes to harmless treatment.
        if (quarantineFlowBean.getHarmlessTreatmentQuantity() > 0 && quarantineFlowBean.getHarmlessTreatment() == 0) {
            showToast("请选择无害化处理方式");
            return false;
        }

        int s = quarantineBean.getAnimalSecondType();
        if (s == 101 || s == 102 || s == 103) {
            // Example: harmless quantity 2 with 1 selected mark fails. A null mark list fails
            // whenever the quantity is positive.
            if (quarantineFlowBean.getHarmlessTreatmentQuantity() > 0) {
                if (quarantineFlowBean.getHarmlessEarMarkList() == null || quarantineFlowBean.getHarmlessEarMarkList().size()
                        != quarantineFlowBean.getHarmlessTreatmentQuantity()) {
                    showToast("无害化耳标数与无害化数量不符");
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * Binds the check-part dialogs, each storing the picked key as an int in the flow record. Both
     * quantity watchers recompute the qualified and unqualified totals.
     */
    private void addSurveyComponentClickListeners() {
        List<OptionItem> yesOrNo = MapConstants.getYesOrNoList();
        List<OptionItem> match = MapConstants.getMatchOrNotList();
        List<OptionItem> hasOrNot = MapConstants.getHasOrNotList();
        List<OptionItem> qualified = MapConstants.getQualifiedOrNotList();
        List<OptionItem> needOrNot = MapConstants.getNeedOrNotList();
        List<OptionItem> general = MapConstants.getGeneralTreatmentList();
        List<OptionItem> harmless = MapConstants.getHarmlessesTypeList();
        List<DialogItem> yesOrNoList = qToItem(yesOrNo);
        List<DialogItem> matchList = qToItem(match);
        List<DialogItem> hasOrNotList = qToItem(hasOrNot);
        List<DialogItem> qualifiedList = qToItem(qualified);
        List<DialogItem> needOrNotList = qToItem(needOrNot);
        List<DialogItem> generalTreatmentList = qToItem(general);
        List<DialogItem> harmlessTreatmentList = qToItem(harmless);

        colIsEffective.setOnClickListener(view -> {
            RadioDialog dialog = new RadioDialog(this, "经强制免疫并在有效期内", yesOrNoList, String.valueOf(quarantineFlowBean.getIsEffective()));
            dialog.setOnItemSelectedListener((item) -> {
                quarantineFlowBean.setIsEffective(Integer.valueOf(item.getKey()));
                colIsEffective.setValue(item.getText());
            });
            dialog.show();
        });

        colIsArchive.setOnClickListener(view -> {
            RadioDialog dialog = new RadioDialog(this, "养殖档案是否符合规定", yesOrNoList, String.valueOf(quarantineFlowBean.getIsBreedingArchive()));
            dialog.setOnItemSelectedListener((item) -> {
                quarantineFlowBean.setIsBreedingArchive(Integer.valueOf(item.getKey()));
                colIsArchive.setValue(item.getText());
            });
            dialog.show();
        });

        colHasEarTags.setOnClickListener(view -> {
            RadioDialog dialog = new RadioDialog(this, "畜禽标识是否符合规定", matchList, String.valueOf(quarantineFlowBean.getHasAnimalIdentify()));
            dialog.setOnItemSelectedListener((item) -> {
                quarantineFlowBean.setHasAnimalIdentify(Integer.valueOf(item.getKey()));
                colHasEarTags.setValue(item.getText());
            });
            dialog.show();
        });

        colIsEpidemic.setOnClickListener(view -> {
            RadioDialog dialog = new RadioDialog(this, "养殖场疫情（六个月内）", hasOrNotList, String.valueOf(quarantineFlowBean.getIsEpidemic()));
            dialog.setOnItemSelectedListener((item) -> {
                quarantineFlowBean.setIsEpidemic(Integer.valueOf(item.getKey()));
                colIsEpidemic.setValue(item.getText());
            });
            dialog.show();
        });

        colIsInEpidemic.setOnClickListener(view -> {
            RadioDialog dialog = new RadioDialog(this, "是否疫区", yesOrNoList, String.valueOf(quarantineFlowBean.getIsInEpidemic()));
            dialog.setOnItemSelectedListener((item) -> {
                quarantineFlowBean.setIsInEpidemic(Integer.valueOf(item.getKey()));
                colIsInEpidemic.setValue(item.getText());
            });
            dialog.show();
        });

        colExamination.setOnClickListener(view -> {
            RadioDialog dialog = new RadioDialog(this, "临床检查", qualifiedList, String.valueOf(quarantineFlowBean.getExamination()));
            dialog.setOnItemSelectedListener((item) -> {
                quarantineFlowBean.setExamination(Integer.valueOf(item.getKey()));
                colExamination.setValue(item.getText());
            });
            dialog.show();
        });

        // Setting the laboratory test back to 0 also clears and hides the detection number, so an
        // old number is not submitted.
        colLaboratoryTest.setOnClickListener(view -> {
            RadioDialog dialog = new RadioDialog(this, "实验室检测", needOrNotList, String.valueOf(quarantineFlowBean.getLaboratoryTest()));
            dialog.setOnItemSelectedListener((item) -> {
                quarantineFlowBean.setLaboratoryTest(Integer.valueOf(item.getKey()));
                colLaboratoryTest.setValue(item.getText());
                if (quarantineFlowBean.getLaboratoryTest() == 0) {
                    colLaboratoryNumber.setVisibility(View.GONE);
                    quarantineFlowBean.setDetectionNumber("");
                    colLaboratoryNumber.setValue(quarantineFlowBean.getDetectionNumber());
                } else {
                    colLaboratoryNumber.setVisibility(View.VISIBLE);
                }
            });
            dialog.show();
        });

        colTestResult.setOnClickListener(view -> {
            RadioDialog dialog = new RadioDialog(this, "检测情况", qualifiedList, String.valueOf(quarantineFlowBean.getTestResult()));
            dialog.setOnItemSelectedListener((item) -> {
                quarantineFlowBean.setTestResult(Integer.valueOf(item.getKey()));
                colTestResult.setValue(item.getText());
            });
            dialog.show();
        });

        colGeneralTreatment.setOnClickListener(view -> {
            RadioDialog dialog = new RadioDialog(this, "一般处理", generalTreatmentList, String.valueOf(quarantineFlowBean.getGeneralTreatment()));
            dialog.setOnItemSelectedListener((item) -> {
                quarantineFlowBean.setGeneralTreatment(Integer.valueOf(item.getKey()));
                colGeneralTreatment.setValue(item.getText());
            });
            dialog.show();
        });

        colHarmlessTreatment.setOnClickListener(view -> {
            RadioDialog dialog = new RadioDialog(this, "无害化处理", harmlessTreatmentList,
                    String.valueOf(quarantineFlowBean.getHarmlessTreatment()));
            dialog.setOnItemSelectedListener((item) -> {
                quarantineFlowBean.setHarmlessTreatment(Integer.valueOf(item.getKey()));
                colHarmlessTreatment.setValue(item.getText());
            });
            dialog.show();
        });

        colGeneralQuantity.setOnTextChangeListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) { }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) { }

            // Empty text counts as 0. unqualified is general plus harmless and qualified is the
            // apply quantity minus unqualified. Example: apply 10, general 2 and harmless 3 give
            // unqualified 5 and qualified 5.
            @Override
            public void afterTextChanged(Editable editable) {
                int qualifiedQuantity, unqualifiedQuantity;
                qualifiedQuantity = unqualifiedQuantity = 0;
                String number = editable.toString();
                if (!TextUtils.isEmpty(number)){
                    unqualifiedQuantity += Integer.valueOf(number);
                }
                quarantineFlowBean.setGeneralTreatmentQuantity(unqualifiedQuantity);
                unqualifiedQuantity = quarantineFlowBean.getGeneralTreatmentQuantity() + quarantineFlowBean.getHarmlessTreatmentQuantity();
                qualifiedQuantity = quarantineBean.getApplyQuantity() - unqualifiedQuantity;
                quarantineFlowBean.setQualifiedQuantity(qualifiedQuantity);
                quarantineFlowBean.setUnqualifiedQuantity(unqualifiedQuantity);
                colQualifiedQuantity.setValue(quarantineFlowBean.getQualifiedQuantity() + "");
                colUnqualifiedQuantity.setValue(quarantineFlowBean.getUnqualifiedQuantity() + "");
            }
        });

        colHarmlessQuantity.setOnTextChangeListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) { }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) { }

            @Override
            public void afterTextChanged(Editable editable) {
                int qualifiedQuantity, unqualifiedQuantity;
                qualifiedQuantity = unqualifiedQuantity = 0;
                String number = editable.toString();
                if (!TextUtils.isEmpty(number)){
                    unqualifiedQuantity += Integer.valueOf(number);
                }
                quarantineFlowBean.setHarmlessTreatmentQuantity(unqualifiedQuantity);
                unqualifiedQuantity = quarantineFlowBean.getGeneralTreatmentQuantity() + quarantineFlowBean.getHarmlessTreatmentQuantity();
                qualifiedQuantity = quarantineBean.getApplyQuantity() - unqualifiedQuantity;
                quarantineFlowBean.setQualifiedQuantity(qualifiedQuantity);
                quarantineFlowBean.setUnqualifiedQuantity(unqualifiedQuantity);
                colQualifiedQuantity.setValue(quarantineFlowBean.getQualifiedQuantity() + "");
                colUnqualifiedQuantity.setValue(quarantineFlowBean.getUnqualifiedQuantity() + "");
                // The harmless ear-mark picker appears only while the harmless quantity is above
                // zero.
                if (quarantineFlowBean.getHarmlessTreatmentQuantity() > 0) {
                    if (colHarmlessMark.getVisibility() == View.GONE) {
                        colHarmlessMark.setVisibility(View.VISIBLE);
                    }
                } else {
                    colHarmlessMark.setVisibility(View.GONE);
                }
            }
        });
        // The record's ear marks are wrapped once as EarMarkBean, to be the choices offered for
        // harmless treatment. The current selection is sent along so the picker can show it.
        List<String> marks = quarantineBean.getEarMarkNumber();
        List<EarMarkBean> earMarkBeansOrigin = new ArrayList<>();
        if (marks != null && marks.size() > 0) {
            for (String s : marks) {
                EarMarkBean b = new EarMarkBean();
                b.setMarkNumber(s);
                earMarkBeansOrigin.add(b);
            }
        }
        colHarmlessMark.setOnClickListener(view -> {
            Intent intent = new Intent(this, SelectMarkForHarmlessActivity.class);
            intent.putExtra("originMarks", (ArrayList<EarMarkBean>) earMarkBeansOrigin);
            intent.putStringArrayListExtra("selectedMarks", (ArrayList<String>) quarantineFlowBean.getHarmlessEarMarkList());
            startActivityForResult(intent, HARMLESS_MARKS);
        });
    }

    /**
     * Creates the check grids with camera codes 5555 to 8888 and stores the default answers.
     * Qualified starts at the full apply quantity, since nothing is unqualified until a quantity
     * is typed.
     */
    private void setDefaultValuesForChecked() {
        mDisinfectAdapter = new ImageAdapter(this, null);
        mCarAdapter = new ImageAdapter(this, null);
        mReportAdapter = new ImageAdapter(this, null);
        mAfricanAdapter = new ImageAdapter(this, null);
        initRecycler(rvDisinfect, mDisinfectAdapter, 5555);
        initRecycler(rvCar, mCarAdapter, 6666);
        initRecycler(rvReport, mReportAdapter, 7777);
        initRecycler(rvAfricanSwineFever, mAfricanAdapter, 8888);
        quarantineFlowBean.setIsEffective(1);
        quarantineFlowBean.setIsBreedingArchive(1);
        quarantineFlowBean.setHasAnimalIdentify(1);
        quarantineFlowBean.setIsEpidemic(0);
        quarantineFlowBean.setIsInEpidemic(0);
        quarantineFlowBean.setExamination(1);
        quarantineFlowBean.setLaboratoryTest(0);
        quarantineFlowBean.setTestResult(1);
        quarantineFlowBean.setGeneralTreatment(-1);
        quarantineFlowBean.setHarmlessTreatment(0);
        quarantineFlowBean.setQualifiedQuantity(quarantineBean.getApplyQuantity());
    }

    /**
     * Only an official vet gets the certificate part. The vet is recorded as the printing vet, and
     * an add tile is appended so the certificate can be photographed.
     */
    private void setDataForStayLicense() {
        int approleCode = Integer.valueOf(new PreferencesUtil(ImApplication.mAppContext).get("approleCode"));
        if (isFarmer || approleCode != RoleEnum.OFFICIAL_VET.getRoleCode()){
            certContainer.setVisibility(View.GONE);
            return;
        }

        certPartEnable = true;
        LoginInfoBean loginInfoBean = ImApplication.getLoginInfo();
        if (loginInfoBean == null) {showToast("用户信息获取失败"); return;}
        long userId = loginInfoBean.getUserId();
        String realName = loginInfoBean.getRealName();
        quarantineFlowBean.setPrintVetUserId(userId);
        quarantineFlowBean.setPrintVetUserName(realName);
        mSubmitButton.setVisibility(View.VISIBLE);
        mSubmitButton.setText("发证");
        mSubmitButton.setOnClickListener(v -> {
            fillStayLicenseData();
            if (!checkStayLicenseData()) { return; }
            mPresenter.govCertSubmit(quarantineBean);
        });
        PhotoItem w = new PhotoItem();
        w.setItemType(2);
        mCertAdapter.addData(w);
    }

    /**
     * Only the first photo URL is kept as the certificate image. With no photos the stored image
     * is left unchanged.
     */
    private void fillStayLicenseData() {
        String certNumber = colCertNumber.getValue();
        quarantineBean.setCertNumber(certNumber);
        List<PhotoItem> ws = mCertAdapter.getData();
        List<String> urls = new ArrayList<>();
        for (PhotoItem w: ws) {
            if (w.getItemType() == 1) {
                urls.add(w.getUrl());
            }
        }

        if (urls.size() > 0) quarantineBean.setCertImg(urls.get(0));
    }

    /**
     * The certificate number must be exactly 10 characters, and a certificate photo must exist.
     */
    private boolean checkStayLicenseData() {
        String certNumber = quarantineBean.getCertNumber();
        if (TextUtils.isEmpty(certNumber) || certNumber.length() != 10) {
            showToast("合格证编号错误");
            return false;
        }

        if (TextUtils.isEmpty(quarantineBean.getCertImg())) {
            showToast("请给检疫证拍照");
            return  false;
        }

        return true;
    }

    /**
     * The official vet grades the record. An empty grading remark becomes "通过" ("pass"). Reject
     * calls govNoCertSubmit with the main record instead of the flow record.
     */
    private void setDataForCityCheck(){
        int approleCode = Integer.valueOf(new PreferencesUtil(ImApplication.mAppContext).get("approleCode"));
        if (isFarmer || approleCode != RoleEnum.OFFICIAL_VET.getRoleCode()){
            certContainer.setVisibility(View.GONE);
            return;
        }

        certContainer.setVisibility(View.GONE);
        colCheckTreatmentTitle.setVisibility(View.VISIBLE);
        colCheckTreatment.setVisibility(View.VISIBLE);
        LoginInfoBean bean = ImApplication.getLoginInfo();
        quarantineFlowBean.setGradeVetUserId(bean.getUserId());
        quarantineFlowBean.setGradeVetUserName(bean.getRealName());
        quarantineFlowBean.setGradeVetUserMobile(bean.getMobile());

        mSubmitButton.setVisibility(View.VISIBLE);
        mSubmitButton.setText("通过");
        mSubmitButton.setOnClickListener(view -> {
            String remark = colCheckTreatment.getText().toString();
            remark = TextUtils.isEmpty(remark) ? "通过" : remark;
            quarantineFlowBean.setGradeVetRemark(remark);
            mPresenter.govCityCheckSubmit(quarantineFlowBean);
        });

        mSaveButton.setVisibility(View.VISIBLE);
        mSaveButton.setText("回退");
        mSaveButton.setOnClickListener(view -> {
            Snackbar.make(surveyContainer, "当前单据回退到上一状态", 3000).setAction("确定", view1 ->
                    mPresenter.decreaseStatus(quarantineBean.getId())).show();
        });

        mRefuseButton.setVisibility(View.VISIBLE);
        mRefuseButton.setText("不通过");
        mRefuseButton.setOnClickListener(view -> {
            mPresenter.govNoCertSubmit(quarantineBean);
        });
    }

    /**
     * Same buttons as the city check. initData has already checked the user level and role before
     * calling it.
     */
    private void setDataForACard() {
        certContainer.setVisibility(View.GONE);
        colCheckTreatmentTitle.setVisibility(View.VISIBLE);
        colCheckTreatment.setVisibility(View.VISIBLE);
        LoginInfoBean bean = ImApplication.getLoginInfo();
        quarantineFlowBean.setGradeVetUserId(bean.getUserId());
        quarantineFlowBean.setGradeVetUserName(bean.getRealName());
        quarantineFlowBean.setGradeVetUserMobile(bean.getMobile());

        mSubmitButton.setVisibility(View.VISIBLE);
        mSubmitButton.setText("通过");
        mSubmitButton.setOnClickListener(view -> {
            String remark = colCheckTreatment.getText().toString();
            remark = TextUtils.isEmpty(remark) ? "通过" : remark;
            quarantineFlowBean.setGradeVetRemark(remark);
            mPresenter.govCityCheckSubmit(quarantineFlowBean);
        });

        mSaveButton.setVisibility(View.VISIBLE);
        mSaveButton.setText("回退");
        mSaveButton.setOnClickListener(view -> {
            Snackbar.make(surveyContainer, "当前单据回退到上一状态", 3000).setAction("确定", view1 ->
                    mPresenter.decreaseStatus(quarantineBean.getId())).show();
        });

        mRefuseButton.setVisibility(View.VISIBLE);
        mRefuseButton.setText("不通过");
        mRefuseButton.setOnClickListener(view -> {
            mPresenter.govNoCertSubmit(quarantineBean);
        });
    }

    /**
     * An official vet can print, roll back, or mark the record as not certified. Printing sends
     * the flow record.
     */
    private void setDataForHasVerify(){
        int approleCode = Integer.valueOf(new PreferencesUtil(ImApplication.mAppContext).get("approleCode"));
        if (isFarmer || approleCode != RoleEnum.OFFICIAL_VET.getRoleCode()){
            certContainer.setVisibility(View.GONE);
            return;
        }

        certContainer.setVisibility(View.GONE);

        mSubmitButton.setVisibility(View.VISIBLE);
        mSubmitButton.setText("打印");
        mSubmitButton.setOnClickListener(view -> {
            mPresenter.govPrintSubmit(quarantineFlowBean);
        });
        mSaveButton.setVisibility(View.VISIBLE);
        mSaveButton.setText("回退");
        mSaveButton.setOnClickListener(view -> {
            Snackbar.make(surveyContainer, "当前单据回退到上一状态", 3000).setAction("确定", view1 ->
                    mPresenter.decreaseStatus(quarantineBean.getId())).show();
        });

        mRefuseButton.setVisibility(View.VISIBLE);
        mRefuseButton.setText("不发证");
        mRefuseButton.setOnClickListener(view -> {
            mPresenter.govNoCertSubmit(quarantineBean);
        });
    }

    /**
     * Appends every butchery without clearing first. If the list ends up empty, the butchery row
     * is hidden.
     */
    @Override
    public void getButcherSuccess(List<ButcherFactoryBean> butchers) {
        mButcherSelect = butchers;
        if (mButcheries == null) mButcheries = new ArrayList<>();
        for (ButcherFactoryBean bean: butchers) {
            DialogItem item = new DialogItem();
            item.setText(bean.getButcherName());
            item.setKey(String.valueOf(bean.getButcherId()));
            mButcheries.add(item);
        }
        if (mButcheries.size() == 0) colButchery.setVisibility(View.GONE);
    }

    /**
     * Rebuilds the declare-point choices. If none is chosen yet, the first point in the farm's own
     * town is picked, and later matches are skipped once an id is set. If the list is empty the
     * row is hidden, the id stays 0 and submit reports it.
     */
    @Override
    public void getDeclareSuccess(List<CertPointBean> datas) {
        mDeclareSelect = datas;
        if (mApplies == null) {mApplies = new ArrayList<>();}
        mApplies.clear();
        for (CertPointBean bean: datas) {
            DialogItem item = new DialogItem();
            item.setKey(String.valueOf(bean.getId()));
            item.setText(bean.getPointName());
            mApplies.add(item);
            // The town match reads ImApplication.breedManagerBean without a null check, so the
            // cached farm summary must be present whenever no point is chosen yet.
            if (quarantineBean.getDeclarePointId() == 0 && bean.getTownId() == ImApplication.breedManagerBean.getTownId()){
                quarantineBean.setDeclarePointId(bean.getId());
                quarantineBean.setDeclarePointName(bean.getPointName());
                colApplyStation.setValue(quarantineBean.getDeclarePointName());
            }
        }
        if (mApplies.size() == 0) colApplyStation.setVisibility(View.GONE);
    }

    /**
     * Same as declare points, but for certificate points and certificatePointId.
     */
    @Override
    public void getCertStationSuccess(List<CertPointBean> datas) {
        mCertSelect = datas;
        if (mCerts == null) {mCerts = new ArrayList<>();}
        mCerts.clear();
        for (CertPointBean bean: datas) {
            DialogItem item = new DialogItem();
            item.setKey(String.valueOf(bean.getId()));
            item.setText(bean.getPointName());
            mCerts.add(item);
            if (quarantineBean.getCertificatePointId() == 0 && bean.getTownId() == ImApplication.breedManagerBean.getTownId()){
                quarantineBean.setCertificatePointId(bean.getId());
                quarantineBean.setCertificatePointName(bean.getPointName());
                colCertStation.setValue(quarantineBean.getCertificatePointName());
            }
        }
        if (mCerts.size() == 0) colCertStation.setVisibility(View.GONE);
    }

    @Override
    public void farmSubmitSuccess(String message) {
        showToast(message);
        setResult(RESULT_OK);
        finishActivity();
    }

    /**
     * Keeps the server id, so later saves and submits refer to the same record. The screen stays
     * open for further edits.
     */
    @Override
    public void farmSaveSuccess(String message, long id) {
        showToast(message);
        quarantineBean.setId(id);
        setResult(RESULT_OK);
    }

    @Override
    public void farmRevokeSuccess(String message) {
        showToast(message);
        setResult(RESULT_OK);
        finishActivity();
    }

    @Override
    public void govAcceptSubmitSuccess(String message) {
        showToast(message);
        setResult(RESULT_OK);
        finishActivity();
    }

    @Override
    public void govRejectSubmitSuccess(String message) {
        showToast(message);
        setResult(RESULT_OK);
        finishActivity();
    }

    @Override
    public void govThrowOutSubmit(String message) {
        showToast(message);
        setResult(RESULT_OK);
        finishActivity();
    }

    @Override
    public void govSurveySubmit(String message) {
        showToast(message);
        setResult(RESULT_OK);
        finishActivity();
    }

    @Override
    public void govCheckSubmitSuccess(String message) {
        showToast(message);
        setResult(RESULT_OK);
        finishActivity();
    }

    @Override
    public void govNoCertSubmitSuccess(String message) {
        showToast(message);
        setResult(RESULT_OK);
        finishActivity();
    }

    /**
     * Finishes first, then opens the harmless details if this check sent animals to harmless
     * treatment and the flow record has a harmless id.
     */
    @Override
    public void govCertSubmit(String message, String harmlessId) {
        showToast(message);
        setResult(RESULT_OK);
        finishActivity();
        if (quarantineFlowBean.getHarmlessTreatmentQuantity() > 0 && quarantineFlowBean.getHarmlessId() > 0){
            HarmlessDetailsActivity.startAction(this, quarantineFlowBean.getHarmlessId());
        }
    }

    @Override
    public void showLoading(String loadtext) {
        showWaitProgress(loadtext);
    }

    @Override
    public void hideLoading() {
        hideWaitProgress();
    }

    /**
     * Created on first request and then reused.
     */
    @Override
    public OrganizationModel getOrgModel() {
        if (mOrgModel == null) { mOrgModel = new OrganizationModelImp(); }
        return mOrgModel;
    }

    @Override
    public QuarantineCenterModel getQuarantineMode() {
        if (mQuarantineModel == null) { mQuarantineModel = new QuarantineCenterModelImp();}
        return mQuarantineModel;
    }

    /**
     * Runs only when the cached farm summary exists. The result's "list" node decides between the
     * stable selector and typed quantity, which can override what setDataToView chose earlier.
     */
    private void getStableData() {
        ProductionCenterModel stableModel = new ProductionCentreModelImp();
        if (ImApplication.breedManagerBean != null) {
            stableModel.getStablesByFarmId(ImApplication.breedManagerBean.getFarmsId(), data -> {
                hideWaitProgress();
                JsonArray array = GsonUtil.parseJsonGetNode(data, "list").getAsJsonArray();
                stableBeans = GsonUtil.parseList(array.toString(), StableBean.class);
                if(stableBeans.size() > 0){
                    colQuantityInput.setVisibility(View.GONE);
                    colQuantitySelect.setVisibility(View.VISIBLE);
                    hasFromStables = true;
                } else {
                    colQuantityInput.setVisibility(View.VISIBLE);
                    colQuantitySelect.setVisibility(View.GONE);
                    hasFromStables = false;
                }
                hideWaitProgress();
            }, msg -> {
                hideWaitProgress();
                showToast("请求失败: " + msg);
            });
        }
    }

    /**
     * Only RESULT_OK is handled, and every branch reads data without a null check. Cancelled
     * screens leave the record unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode){
                // Stores both the per-stable list and its total. fillQuarantineBeanForFarm keeps
                // this total because the typed field is hidden in this mode.
                case QUANTITY:
                    int quantity = data.getIntExtra("quantity", 0);
                    ArrayList<StableAndQuantityBean> stable = (ArrayList<StableAndQuantityBean>) data.getSerializableExtra("stables");
                    quarantineBean.setFromStablesList(stable);
                    quarantineBean.setApplyQuantity(quantity);
                    colQuantitySelect.setValue(String.valueOf(quantity));
                    break;
                // Replaces the end province, city and county ids and names, and shows their joined
                // names. The detail address is left unchanged.
                case AREA:
                    AreaBean province = (AreaBean) data.getSerializableExtra("province");
                    AreaBean city = (AreaBean) data.getSerializableExtra("city");
                    AreaBean region = (AreaBean) data.getSerializableExtra("region");
                    String provinceName = province.getLabel();
                    String cityName = city.getLabel();
                    String regionName = region.getLabel();
                    quarantineBean.setEndProvinceId(province.getValue());
                    quarantineBean.setEndProvinceName(provinceName);
                    quarantineBean.setEndCityId(city.getValue());
                    quarantineBean.setEndCityName(cityName);
                    quarantineBean.setEndCountyId(region.getValue());
                    quarantineBean.setEndCountyName(regionName);
                    colArea.setValue(provinceName + cityName + regionName);
                    break;
                // The two selectors return under different keys: "earMarks" from the admission
                // screen used for retail records, "selectedMarks" from EarTagsSelectActivity.
                case EAR_TAGS:
                    ArrayList<String> list = null;
                    if (quarantineBean.getIsRetail() == 2) {
                        list = (ArrayList<String>) data.getSerializableExtra("earMarks");
                    } else {
                        list = (ArrayList<String>) data.getSerializableExtra("selectedMarks");
                    }
                    quarantineBean.setEarMarkNumber(list);
                    colEarNumber.setValue(quarantineBean.getEarMarkNumber().size() + "");
                    break;
                // Converts the returned households back into the record's type and sums their
                // quantities. Example: 2, 5 and 1 give 8. An empty or missing result stores an
                // empty list but leaves the quantity as it was.
                case FARM_SOURCE:
                    List<BreedReportSourceBean> l = (List<BreedReportSourceBean>) data.getSerializableExtra("backFarms");
                    int quantity1 = 0;
                    List<QuarantineMainBean.RetailSourceBean> rl = new ArrayList<>();
                    if (l != null && l.size() > 0){
                        colSourceName.setValue("查看/修改");
                        QuarantineMainBean.RetailSourceBean bean;
                        for (BreedReportSourceBean b: l) {
                            bean = QuarantineMainBean.RetailSourceBean.cloneWithSourceBean(b);
                            rl.add(bean);
                            quantity1 += b.getQuantity();
                        }
                        quarantineBean.setApplyQuantity(quantity1);
                        colQuantityInput.setValue(String.valueOf(quantity1));
                    }
                    quarantineBean.setRetailList(rl);
                    break;
                // Stores the picked address. The coordinates are stored as decimal strings, and
                // each extra is optional.
                case LOCATION:
                    if (data.hasExtra("address")) {
                        quarantineFlowBean.setSurveyAddress(data.getStringExtra("address"));
                        colSurveyAddress.setValue(quarantineFlowBean.getSurveyAddress());
                    }
                    if (data.hasExtra("longitude")){
                        double longitude = data.getDoubleExtra("longitude", 0);
                        quarantineFlowBean.setSurveyLongitude(longitude + "");
                    }
                    if (data.hasExtra("latitude")) {
                        double latitude = data.getDoubleExtra("latitude", 0);
                        quarantineFlowBean.setSurveyLatitude(latitude + "");
                    }
                    break;
                // Replaces the harmless ear-mark list only when the screen returned a non-null
                // list, then shows its size.
                case HARMLESS_MARKS:
                    if (data.hasExtra("selectedMarks")){
                        ArrayList<String> marks = data.getStringArrayListExtra("selectedMarks");
                        if (marks != null) {
                            quarantineFlowBean.setHarmlessEarMarkList(marks);
                            colHarmlessMark.setValue(quarantineFlowBean.getHarmlessEarMarkList() == null ? "0" :
                                    quarantineFlowBean.getHarmlessEarMarkList().size() + "");
                        }
                    }
                    break;
                // Inserts the photo just before the add tile. Example: [p1, tile] has size 2, so
                // the insert at index 1 gives [p1, p2, tile], and the scroll keeps the tile in
                // view.
                case 1111:
                    if (data.getBooleanExtra("isSuccess", false)) {
                        String json = data.getStringExtra("result");
                        if (!TextUtils.isEmpty(json)) {
                            PhotoItem w = new PhotoItem();
                            w.setItemType(1);
                            w.setUrl(json);
                            mWholeAdapter.addData(mWholeAdapter.getData().size() - 1,w);
                            rvWhole.scrollToPosition(mWholeAdapter.getData().size() - 1);
                        }
                    }
                    break;
                case 2222:
                    if (data.getBooleanExtra("isSuccess", false)) {
                        String json = data.getStringExtra("result");
                        if (!TextUtils.isEmpty(json)) {
                            PhotoItem w = new PhotoItem();
                            w.setItemType(1);
                            w.setUrl(json);
                            mSingleAdapter.addData(mSingleAdapter.getData().size() - 1,w);
                            rvSingle.scrollToPosition(mSingleAdapter.getData().size() - 1);
                        }
                    }
                    break;
                case 3333:
                    if (data.getBooleanExtra("isSuccess", false)) {
                        String json = data.getStringExtra("result");
                        if (!TextUtils.isEmpty(json)) {
                            PhotoItem w = new PhotoItem();
                            w.setItemType(1);
                            w.setUrl(json);
                            mMarkAdapter.addData(mMarkAdapter.getData().size() - 1,w);
                            rvMark.scrollToPosition(mMarkAdapter.getData().size() - 1);
                        }
                    }
                    break;
                case 4444:
                    if (data.getBooleanExtra("isSuccess", false)) {
                        String json = data.getStringExtra("result");
                        if (!TextUtils.isEmpty(json)) {
                            PhotoItem w = new PhotoItem();
                            w.setItemType(1);
                            w.setUrl(json);
                            mSelfAdapter.addData(mSelfAdapter.getData().size() - 1,w);
                            rvSelf.scrollToPosition(mSelfAdapter.getData().size() - 1);
                        }
                    }
                    break;
                case 5555:
                    if (data.getBooleanExtra("isSuccess", false)) {
                        String json = data.getStringExtra("result");
                        if (!TextUtils.isEmpty(json)) {
                            PhotoItem w = new PhotoItem();
                            w.setItemType(1);
                            w.setUrl(json);
                            mDisinfectAdapter.addData(mDisinfectAdapter.getData().size() - 1,w);
                            rvDisinfect.scrollToPosition(mDisinfectAdapter.getData().size() - 1);
                        }
                    }
                    break;
                case 6666:
                    if (data.getBooleanExtra("isSuccess", false)) {
                        String json = data.getStringExtra("result");
                        if (!TextUtils.isEmpty(json)) {
                            PhotoItem w = new PhotoItem();
                            w.setItemType(1);
                            w.setUrl(json);
                            mCarAdapter.addData(mCarAdapter.getData().size() - 1,w);
                            rvCar.scrollToPosition(mCarAdapter.getData().size() - 1);
                        }
                    }
                    break;
                case 7777:
                    if (data.getBooleanExtra("isSuccess", false)) {
                        String json = data.getStringExtra("result");
                        if (!TextUtils.isEmpty(json)) {
                            PhotoItem w = new PhotoItem();
                            w.setItemType(1);
                            w.setUrl(json);
                            mReportAdapter.addData(mReportAdapter.getData().size() - 1,w);
                            rvReport.scrollToPosition(mReportAdapter.getData().size() - 1);
                        }
                    }
                    break;
                case 8888:
                    if (data.getBooleanExtra("isSuccess", false)) {
                        String json = data.getStringExtra("result");
                        if (!TextUtils.isEmpty(json)) {
                            PhotoItem w = new PhotoItem();
                            w.setItemType(1);
                            w.setUrl(json);
                            mAfricanAdapter.addData(mAfricanAdapter.getData().size() - 1,w);
                            rvAfricanSwineFever.scrollToPosition(mAfricanAdapter.getData().size() - 1);
                        }
                    }
                    break;
                // Stores the returned URL under "whole" and loads it into the image. The codes 456
                // and 789 do the same for "single" and "earmark".
                case 123:
                    if (data.getBooleanExtra("isSuccess", false)) {
                        String json = data.getStringExtra("result");
                        if (!TextUtils.isEmpty(json)) {
                            quarantineFlowBean.getLocalCheckImgMap().put("whole", json);
                            Picasso.with(this).load(quarantineFlowBean.getLocalCheckImgMap().get("whole")).fit().into(imgWhole);
                        }
                    }
                    break;
                case 456:
                    if (data.getBooleanExtra("isSuccess", false)) {
                        String json = data.getStringExtra("result");
                        if (!TextUtils.isEmpty(json)) {
                            quarantineFlowBean.getLocalCheckImgMap().put("single", json);
                            Picasso.with(this).load(quarantineFlowBean.getLocalCheckImgMap().get("single")).fit().into(imgSingle);
                        }
                    }
                    break;
                case 789:
                    if (data.getBooleanExtra("isSuccess", false)) {
                        String json = data.getStringExtra("result");
                        if (!TextUtils.isEmpty(json)) {
                            quarantineFlowBean.getLocalCheckImgMap().put("earmark", json);
                            Picasso.with(this).load(quarantineFlowBean.getLocalCheckImgMap().get("earmark")).fit().into(imgMark);
                        }
                    }
                    break;
                // Survey photo from the site-survey grid, inserted before the add tile without an
                // empty check.
                case 1000:
                    if (data.getBooleanExtra("isSuccess", false)) {
                        String json = data.getStringExtra("result");
                        PhotoItem w = new PhotoItem();
                        w.setUrl(json);
                        w.setItemType(1);
                        mSurveyPhotoAdapter.addData(mSurveyPhotoAdapter.getData().size() - 1,w);
                        colSurveyPhotos.scrollToPosition(mSurveyPhotoAdapter.getData().size() - 1);
                    }
                    break;
                // Keeps one certificate photo at most. With one item (the add tile) it inserts the
                // photo at index 0. With two items it replaces index 0. Any other count adds
                // nothing.
                case 1024:
                    if (data.getBooleanExtra("isSuccess", false)) {
                        String json = data.getStringExtra("result");
                        PhotoItem w = new PhotoItem();
                        w.setUrl(json);
                        w.setItemType(1);
                        if (mCertAdapter.getItemCount() == 1) {
                            mCertAdapter.addData(0, w);
                        } else if (mCertAdapter.getItemCount() == 2) {
                            mCertAdapter.remove(0);
                            mCertAdapter.addData(0, w);
                        }
                    }
                    break;

            }
        }
    }

    /**
     * Rows of the ID-card drop-down. Tapping a row fills the ID-card field. The delete button
     * removes the number from the list and from the in-memory idCards set, then closes the
     * drop-down.
     */
    class IdCardAdapter extends BaseQuickAdapter<String, BaseViewHolder> implements BaseQuickAdapter.OnItemClickListener {
        IdCardAdapter() {
            super(R.layout.login_account_list_item);
            setOnItemClickListener(this);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            helper.setText(R.id.account, MyTextUtil.checkText(item));
            helper.getView(R.id.delete_button).setOnClickListener(v -> {
                remove(helper.getAdapterPosition());
                getOuterActivity().idCards.remove(item);
                getOuterActivity().mSelectWindow.dismiss();
            });
        }

        /**
         * Fills the ID-card field with the chosen number and closes the drop-down.
         */
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            String item = (String) adapter.getItem(position);
            colOwnerIdCard.setValue(item);
            mSelectWindow.dismiss();
        }

        private MVPQuarantineDetailsActivity getOuterActivity() {
            return MVPQuarantineDetailsActivity.this;
        }
    }
}
