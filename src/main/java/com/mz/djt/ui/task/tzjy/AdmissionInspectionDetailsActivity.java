/*
 * Screen for creating, viewing and editing one admission inspection record held in mBean. initView
 * either loads a record by id through the model or builds a new one in setDefaultValue, and both
 * paths set mSomeEnable and mAllEnable before setValueToComponent and addClickListener run,
 * because those two methods read the flags to decide which views are editable and which pickers
 * are wired. Picker screens and the camera return through onActivityResult, which writes the
 * choice straight into mBean and its view. Save and submit copy the typed fields into mBean with
 * fillData, submit also runs checkData, and the bean then goes to createAdmission or
 * updateAdmission with status 0 or 1.
 */
package com.mz.djt.ui.task.tzjy;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;

import com.google.gson.JsonElement;
import com.mz.djt.ImApplication;
import com.mz.djt.R;
import com.mz.djt.bean.AdmissionInspectionBean;
import com.mz.djt.bean.AreaBean;
import com.mz.djt.bean.ButcherFactoryBean;
import com.mz.djt.bean.EarMarkBean;
import com.mz.djt.bean.OptionItem;
import com.mz.djt.bean.PhotoItem;
import com.mz.djt.constants.MapConstants;
import com.mz.djt.model.AdmissionInspectionModel;
import com.mz.djt.model.AdmissionInspectionModelIpl;
import com.mz.djt.model.OrganizationModelImp;
import com.mz.djt.ui.BaseActivity;
import com.mz.djt.ui.CameraActivity;
import com.mz.djt.ui.components.TextColForSelectLayout;
import com.mz.djt.ui.components.TextColLayout;
import com.mz.djt.ui.login.LoginInfoBean;
import com.mz.djt.ui.task.cdjy.choose.EarTagsShowActivity;
import com.mz.djt.ui.task.cdjy.choose.PrefectureChooseActivity;
import com.mz.djt.ui.task.cdjy.choose.SelectMarkForHarmlessActivity;
import com.mz.djt.ui.task.cdjy.harmless.HarmlessDetailsActivity;
import com.mz.djt.ui.task.tzjy.choose.SelectEarTagsForAdmissionActivity;
import com.mz.djt.ui.task.yzda.ProductionCenter.adapter.ImageAdapter;
import com.mz.djt.utils.DateUtil;
import com.mz.djt.utils.GsonUtil;
import com.mz.djt.utils.ui.dialog.PhotosShowDialog;
import com.mz.module_common.components.RadioDialog;
import com.mz.module_common.entry.DialogItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Editing rights come from two flags. mSomeEnable gates the source, date, type, quantity, butcher,
 * examination, certificate and photo fields. mAllEnable gates the qualified counts and sampling
 * counts. Either flag makes the save and submit buttons work.
 */
public class AdmissionInspectionDetailsActivity extends BaseActivity {


    /**
     * Any result other than RESULT_OK is dropped, so a cancelled picker leaves mBean and the views
     * unchanged. Each handled request code copies the returned choice into mBean first and then
     * refreshes the matching view.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (Activity.RESULT_OK != resultCode)
            return;
        switch (requestCode) {
            // The three AreaBeans map onto the start-of-journey region only; the butcher's own
            // region is set separately by the butcher dialog.
            case AREA_SELECT_CODE:
                AreaBean provinceLabel = (AreaBean) data.getSerializableExtra("province");
                AreaBean cityLabel = (AreaBean) data.getSerializableExtra("city");
                AreaBean regionLabel = (AreaBean) data.getSerializableExtra("region");
                mBean.setStartProvinceId(provinceLabel.getValue());
                mBean.setStartProvinceName(provinceLabel.getLabel());
                mBean.setStartCityId(cityLabel.getValue());
                mBean.setStartCityName(cityLabel.getLabel());
                mBean.setStartCountyId(regionLabel.getValue());
                mBean.setStartCountyName(regionLabel.getLabel());

                // The shown source is the three names joined with no separator, so province P,
                // city C and county X display as "PCX".
                mAreaSelectView.setValue(mBean.getStartProvinceName() + mBean.getStartCityName() + mBean.getStartCountyName());
                break;
            case BUTCHER_CODE:
                if (data.hasExtra("Q")) {
                    OptionItem q = (OptionItem) data.getSerializableExtra("Q");
                    // OptionItem.getType() holds the numeric key as a string. A non-numeric type makes
                    // Integer.valueOf throw.
                    mBean.setFactoryButcherId(Integer.valueOf(q.getType()));
                    mBean.setFactoryButcherName(q.getName());
                    mButcherSelectView.setValue(q.getName());
                }

                break;
            // The selected list may arrive under either "earMarks" or "selectedMarks". Either way
            // it replaces the bean's list, and the view shows only its size, for example "3" for
            // three marks, or "0" when the extra holds null.
            case EAR_TAGS_CODE:
                if (data.hasExtra("earMarks")) {
                    List<String> earMarks = data.getStringArrayListExtra("earMarks");
                    mBean.setEarMarkNumberList(earMarks);
                    mEarTagsSelectView.setValue(earMarks == null ? "0" : earMarks.size() + "");
                } else if (data.hasExtra("selectedMarks")) {
                    List<String> earMarks = data.getStringArrayListExtra("selectedMarks");
                    mBean.setEarMarkNumberList(earMarks);
                    mEarTagsSelectView.setValue(earMarks == null ? "0" : earMarks.size() + "");
                }

                break;
            // Only the key of the chosen OptionItem is stored, parsed to an int. The view shows
            // its name.
            case EXAMINATION_CDE:
                if (data.hasExtra("Q")) {
                    OptionItem q = (OptionItem) data.getSerializableExtra("Q");
                    mBean.setClinicalExamination(Integer.valueOf(q.getType()));
                    mExaminationSelectView.setValue(q.getName());
                }
                break;
            case HAS_ID_CODE:
                if (data.hasExtra("Q")) {
                    OptionItem q = (OptionItem) data.getSerializableExtra("Q");
                    mBean.setHasAnimalIdentify(Integer.valueOf(q.getType()));
                    mHasIdSelectView.setValue(q.getName());
                }
                break;
            // Request code 1000 is the camera started from the photo grid's add placeholder.
            case 1000:
                if (data.getBooleanExtra("isSuccess", false)) {
                    PhotoItem w = new PhotoItem();
                    w.setUrl(data.getStringExtra("result"));
                    w.setItemType(1);
                    // The new photo is inserted one slot before the end, ahead of the trailing add
                    // placeholder. For example, [photo, add] has size 2, so the new photo goes in
                    // at index 1, giving [photo, new, add].
                    mPhotoAdapter.addData(mPhotoAdapter.getData().size() - 1, w);
                    mPhotosListView.scrollToPosition(mPhotoAdapter.getData().size() - 1);
                }
                break;
            default:
        }
    }

    /**
     * A code above 10 is returned as its decimal string. Any other code gets a leading "0", so 5
     * gives "05" and 12 gives "12".
     */
    private String parseAreaCode(long code) {
        return code > 10 ? String.valueOf(code) : "0" + code;
    }

    /**
     * Full butcher records from the server. The butcher dialog searches this list to copy the
     * chosen factory's region into mBean.
     */
    private List<ButcherFactoryBean> mButcheries;

    /**
     * The request runs asynchronously behind a progress dialog. On success, one DialogItem is
     * appended to mButcherSelect per factory, keyed by the factory id as a string and labelled
     * with its name. The list is appended to, not cleared, so each call adds its results to any
     * items already there. If parsing yields null, the picker stays empty. On failure, only a
     * toast is shown.
     */
    private void getButchers(long userId) {
        showWaitProgress("获取屠宰场信息...");
        new OrganizationModelImp().getButcherListByUserId(userId, response -> {
            mButcheries = GsonUtil.parseJsonArrayList(GsonUtil.getJsonArray(response), ButcherFactoryBean.class);
            if (mButcheries != null) {
                for (ButcherFactoryBean bean : mButcheries) {
                    DialogItem item = new DialogItem();
                    item.setKey(String.valueOf(bean.getButcherId()));
                    item.setText(bean.getButcherName());
                    mButcherSelect.add(item);
                }
            }
            hideWaitProgress();
        }, error -> {
            hideWaitProgress();
            showToast("获取屠宰场信息失败");
        });

    }

    /**
     * Network access for loading, creating and updating records. It is created in initView before
     * any request is made.
     */
    private AdmissionInspectionModel mModel;

    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult. The camera
     * uses the literal 1000 instead of one of these.
     */
    private static final int AREA_SELECT_CODE = 0;
    private static final int PRODUCT_TYPE_CODE = 1;
    private static final int BUTCHER_CODE = 2;
    private static final int EAR_TAGS_CODE = 3;
    private static final int EXAMINATION_CDE = 4;
    private static final int HAS_ID_CODE = 5;

    /**
     * Captured when the activity is created and never advanced, so the date picker always opens on
     * that day, not on the last date chosen.
     */
    private Calendar calendar = Calendar.getInstance();
    private TextColLayout mNumberView;
    private TextColLayout mOwnerView;
    private TextColLayout mStreetView;
    private TextColLayout mUnitView;
    private TextColLayout mQuantityView;
    private TextColLayout mCertNumberView;
    private TextColLayout mQualifiedQuantityView;
    private TextColLayout mUnqualifiedQuantityView;
    private TextColLayout mClenView;
    private TextColLayout mClenpView;
    private TextColLayout mRactpView;
    private TextColLayout mSalbpView;
    private TextColForSelectLayout mAreaSelectView;
    TextColForSelectLayout mDateSelectView;
    private TextColForSelectLayout mAnimalType;
    private TextColForSelectLayout mProductTypeSelectView;
    private TextColForSelectLayout mButcherSelectView;
    private TextColForSelectLayout mEarTagsSelectView;
    private TextColForSelectLayout mExaminationSelectView;
    private TextColForSelectLayout mHasIdSelectView;

    private Button mSubmitButton;
    private Button mSaveButton;

    private RecyclerView mPhotosListView;
    private ImageAdapter mPhotoAdapter;

    /**
     * Sub-type options for the current animal type. They are refreshed whenever the type changes,
     * and their first entry becomes the default sub-type after a type change.
     */
    private List<DialogItem> secondTypes;
    /**
     * Ear marks of the loaded record wrapped as checked EarMarkBeans. They are filled once in
     * getDetailsById and passed to the mark selector when only mAllEnable is set.
     */
    private List<EarMarkBean> originMarks = new ArrayList<>();

    private static final String ADMISSION_ID = "admissionId";
    private boolean mSomeEnable;//是否全部可编辑
    private boolean mAllEnable;//是否部分可编辑

    /**
     * 跳转到入场监督查验详情界面
     *
     * @param context     上下文
     * @param admissionId 任务ID
     */
    public static void actionStart(Context context, long admissionId) {
        // Without the ADMISSION_ID extra, the screen starts a new blank record instead of loading
        // one.
        context.startActivity(new Intent(context, AdmissionInspectionDetailsActivity.class)
                .putExtra(ADMISSION_ID, admissionId));
    }

    /**
     * 获取布局文件的资源文件ID
     *
     * @return 布局文件的资源文件ID
     */
    @Override
    public int getChildLayoutId() {
        return R.layout.activity_admission_inspection_details;
    }

    /**
     * 用此方法初始化view
     */
    @Override
    public void initView() {
        setChildTitle("入场监督查验");
        setLeftButtonBackground(R.drawable.back);
        setLeftButtonVisibility(View.VISIBLE);
        setLeftButton(view -> finishActivity());
        initViews();

        mModel = new AdmissionInspectionModelIpl();
        mPhotoAdapter = new ImageAdapter(this, null);
        mPhotosListView.setLayoutManager(new GridLayoutManager(this, 4));
        mPhotosListView.setAdapter(mPhotoAdapter);
        Intent intent = getIntent();
        if (intent.hasExtra(ADMISSION_ID)) {
            // The id is read with a default of 0, but the extra is known to be present in this
            // branch.
            getDetailsById(intent.getLongExtra(ADMISSION_ID, 0));
        } else {
            setDefaultValue();
        }
    }

    private void initViews() {
        mNumberView = findViewById(R.id.number);
        mOwnerView = findViewById(R.id.owner);
        mStreetView = findViewById(R.id.street);
        mUnitView = findViewById(R.id.unit);
        mQuantityView = findViewById(R.id.quantity);
        mCertNumberView = findViewById(R.id.cert_number);
        mQualifiedQuantityView = findViewById(R.id.qualified_quantity);
        mUnqualifiedQuantityView = findViewById(R.id.unqualified_quantity);
        mClenView = findViewById(R.id.clen_quantity);
        mClenpView = findViewById(R.id.clenp_quantity);
        mRactpView = findViewById(R.id.ractp_quantity);
        mSalbpView = findViewById(R.id.salbp_quantity);
        mAreaSelectView = findViewById(R.id.area_select);
        mDateSelectView = findViewById(R.id.date);
        mAnimalType = findViewById(R.id.product_type_first);
        mProductTypeSelectView = findViewById(R.id.product_type);
        mButcherSelectView = findViewById(R.id.butcher);
        mEarTagsSelectView = findViewById(R.id.ear_tags);
        mExaminationSelectView = findViewById(R.id.examination);
        mHasIdSelectView = findViewById(R.id.has_id);
        mPhotosListView = findViewById(R.id.cert_photos);
        mSubmitButton = findViewById(R.id.submit);
        mSaveButton = findViewById(R.id.save);
    }

    AdmissionInspectionBean mBean;

    /**
     * The response is parsed into a fresh mBean, which replaces any bean already held. Flags are
     * chosen in order. A draft (status 0) with certLocal 3 gets mAllEnable only and the current
     * user as vet. A submitted record (status 1) is read-only. Any other record whose certLocal is
     * not 3 is fully editable. A record matching none of these keeps both flags false. On error,
     * only a toast appears and no listeners are wired.
     */
    private void getDetailsById(long admissionId) {
        mModel.getAdmissionDetailsById(admissionId, response -> {
            mBean = GsonUtil.json2Obj(response, AdmissionInspectionBean.class);
            List<String> earMarks = mBean.getEarMarkNumberList();
            // Marks are appended to originMarks without clearing it first, so repeating this load
            // would duplicate entries.
            if (earMarks != null && earMarks.size() > 0) {
                for (String mark : earMarks) {
                    EarMarkBean emb = new EarMarkBean();
                    emb.setChecked(true);
                    emb.setMarkNumber(mark);
                    originMarks.add(emb);
                }
            }
            if (mBean.getStatus() == 0 && mBean.getCertLocal() == 3) {
                mAllEnable = true;
                mSomeEnable = false;
                // The vet fields are overwritten only when login info exists. The butcher query
                // still runs with user id 0 when it does not.
                if (ImApplication.getLoginInfo() != null) {
                    mBean.setVetUserId(ImApplication.getLoginInfo().getUserId());
                    mBean.setVetUserName(ImApplication.getLoginInfo().getRealName());
                }
                getButchers(ImApplication.getLoginInfo() == null ? 0 : ImApplication.getLoginInfo().getUserId());
            } else if (mBean.getStatus() == 1) {
                mAllEnable = false;
                mSomeEnable = false;
            } else if (mBean.getCertLocal() != 3) {
                mSomeEnable = true;
                mAllEnable = true;
                getButchers(ImApplication.getLoginInfo() == null ? 0 : ImApplication.getLoginInfo().getUserId());
            }
            // Views and listeners are set only after the flags are decided, because both of these
            // calls read mSomeEnable and mAllEnable.
            secondTypes = MapConstants.getSecondTypeListByFirstType(mBean.getAnimalType());
            setValueToComponent();
            addClickListener();
        }, error -> showToast("获取数据失败,error:" + error));
    }

    /**
     * A null list gives an empty list. Each OptionItem type becomes the item key and each name becomes the
     * shown text.
     */
    private List<DialogItem> qToItem(List<OptionItem> qList) {
        if (qList == null)
            return new ArrayList<>(0);
        List<DialogItem> qItems = new ArrayList<>();
        for (OptionItem q : qList) {
            DialogItem item = new DialogItem();
            item.setKey(q.getType());
            item.setText(q.getName());
            qItems.add(item);
        }
        return qItems;
    }

    /**
     * The ear-tag view is wired in every mode, including read-only mode. All other pickers are
     * wired only when mSomeEnable is true, and the buttons only when at least one flag is true.
     */
    private void addClickListener() {
        mEarTagsSelectView.setOnClickListener(view -> {
            List<String> selectedMarks = mBean.getEarMarkNumberList();
            // In editable mode, picking ear tags needs a source province (a non-zero id) and a
            // sub-type of 101, 102 or 103. Otherwise it returns silently, after a toast only in
            // the missing-source case.
            if (mSomeEnable) {
                //没选来源的，先选来源。选了来源接着选品种，有耳标的品种直接选择耳标。
                if (mBean.getStartProvinceId() == 0) {
                    showToast("请选择来源");
                    return;
                }
                if (!(mBean.getAnimalSecondType() == 101
                        || mBean.getAnimalSecondType() == 102
                        || mBean.getAnimalSecondType() == 103)) {
                    return;
                }
                Intent intent1 = new Intent(AdmissionInspectionDetailsActivity.this, SelectEarTagsForAdmissionActivity.class);
                // The county id is sent as a string together with the sub-type, the quantity and
                // the current selection, so the selector can preselect marks and limit the count.
                intent1.putExtra("areaCode", mBean.getStartCountyId() + "");
                intent1.putExtra("productType", mBean.getAnimalSecondType());
                intent1.putExtra("quantity", mBean.getQuantity());
                intent1.putExtra("selectedEars", (Serializable) mBean.getEarMarkNumberList());
                startActivityForResult(intent1, EAR_TAGS_CODE);
            } else if (mAllEnable) {
                Intent intent1 = new Intent(AdmissionInspectionDetailsActivity.this, SelectMarkForHarmlessActivity.class);
                intent1.putStringArrayListExtra("selectedMarks", (ArrayList<String>) mBean.getEarMarkNumberList());
                intent1.putExtra("originMarks", (Serializable) originMarks);
                startActivityForResult(intent1, EAR_TAGS_CODE);
            } else {
                // Read-only mode only displays the marks and expects no result.
                Intent intent1 = new Intent(AdmissionInspectionDetailsActivity.this, EarTagsShowActivity.class);
                intent1.putExtra("earMarks", (Serializable) selectedMarks);
                startActivity(intent1);
            }
        });
        if (mSomeEnable) {
            mAreaSelectView.setOnClickListener(view ->
                    startActivityForResult(new Intent(AdmissionInspectionDetailsActivity.this, PrefectureChooseActivity.class), AREA_SELECT_CODE)
            );
            mDateSelectView.setOnClickListener(view -> {
                final int curYear = calendar.get(Calendar.YEAR);
                final int curMonth = calendar.get(Calendar.MONTH);
                final int curDay = calendar.get(Calendar.DAY_OF_MONTH);
                DatePickerDialog dialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        // The shown text is not zero-padded, and the month is shifted from the
                        // picker's 0-based value, so month index 2 and day 5 show as "-3-5" after
                        // the year.
                        mDateSelectView.setValue(year + "-" + (month + 1) + "-" + dayOfMonth);
                        // Date's deprecated constructor takes the year minus 1900 and builds local
                        // midnight of the picked day. getTime gives its epoch milliseconds.
                        mBean.setEntranceDate(new Date(year - 1900, month, dayOfMonth, 0, 0, 0).getTime());
                    }
                }, curYear, curMonth, curDay);
                DatePicker datePicker = dialog.getDatePicker();
                // The maximum is the moment the dialog opens, so future days cannot be picked.
                datePicker.setMaxDate(new Date().getTime());
                dialog.show();
            });
            // These dialog items are built once per call of this method from firstAnimalType, each
            // keyed by the type's integer code as a string.
            Map<Integer, String> firstAnimalTypes = MapConstants.firstAnimalType;
            List<DialogItem> dialogItems = new ArrayList<>();
            for (Integer key : firstAnimalTypes.keySet()) {
                DialogItem item = new DialogItem();
                item.setKey(String.valueOf(key));
                item.setText(firstAnimalTypes.get(key));
                dialogItems.add(item);
            }
            mAnimalType.setOnClickListener(view -> {
                RadioDialog dialog = new RadioDialog(AdmissionInspectionDetailsActivity.this, "品种", dialogItems, String.valueOf(mBean.getAnimalType()));
                // Changing the animal type resets the sub-type to the first entry of the new
                // sub-type list, then derives the unit from that sub-type and shows both.
                dialog.setOnItemSelectedListener(item -> {
                    secondTypes = MapConstants.getSecondTypeListByFirstType(Integer.valueOf(item.getKey()));
                    mBean.setAnimalType(Integer.valueOf(item.getKey()));
                    mBean.setAnimalTypeName(item.getText());
                    mAnimalType.setValue(item.getText());
                    mBean.setAnimalSecondType(Integer.valueOf(secondTypes.get(0).getKey()));
                    mBean.setAnimalSecondTypeName(MapConstants.getAnimalSecondType(mBean.getAnimalSecondType()));
                    mProductTypeSelectView.setValue(mBean.getAnimalSecondTypeName());
                    mBean.setUnit(MapConstants.getAnimalToUnit(mBean.getAnimalSecondType()));
                    mUnitView.setValue(MapConstants.getUnitValue(mBean.getUnit()));
                });
                dialog.show();
            });
            mProductTypeSelectView.setOnClickListener(view -> {
                RadioDialog dialog = new RadioDialog(AdmissionInspectionDetailsActivity.this, "种类", secondTypes, String.valueOf(mBean.getAnimalSecondType()));
                // Choosing a sub-type recomputes the unit. A sub-type outside 101 to 103 also
                // empties the ear-mark list, since only those sub-types carry ear tags.
                dialog.setOnItemSelectedListener(item -> {
                    mBean.setAnimalSecondType(Integer.valueOf(item.getKey()));
                    mBean.setAnimalSecondTypeName(item.getText());
                    mProductTypeSelectView.setValue(item.getText());
                    mBean.setUnit(MapConstants.getAnimalToUnit(mBean.getAnimalSecondType()));
                    mUnitView.setValue(MapConstants.getUnitValue(mBean.getUnit()));
                    if (!(mBean.getAnimalSecondType() == 101
                            || mBean.getAnimalSecondType() == 102
                            || mBean.getAnimalSecondType() == 103)) {
                        mBean.setEarMarkNumberList(new ArrayList<>());
                    }
                });
                dialog.show();
            });
            mButcherSelectView.setOnClickListener(view -> {
                RadioDialog dialog = new RadioDialog(AdmissionInspectionDetailsActivity.this, "屠宰场", mButcherSelect, String.valueOf(mBean.getFactoryButcherId()));
                dialog.setOnItemSelectedListener(item -> {
                    // The probe bean carries only the id, so the lookup depends on
                    // ButcherFactoryBean's equals. If no factory matches, the choice is ignored.
                    ButcherFactoryBean bean = new ButcherFactoryBean();
                    bean.setButcherId(Long.valueOf(item.getKey()));
                    if (mButcheries.indexOf(bean) == -1)
                        return;
                    mBean.setFactoryButcherId(Long.valueOf(item.getKey()));
                    mBean.setFactoryButcherName(item.getText());
                    mButcherSelectView.setValue(mBean.getFactoryButcherName());
                    ButcherFactoryBean bean1 = mButcheries.get(mButcheries.indexOf(bean));
                    // The factory's own province, city and county fill the destination region
                    // fields, not the start region set by the area picker.
                    mBean.setProvinceId(bean1.getProvinceId());
                    mBean.setProvinceName(bean1.getProvince());
                    mBean.setCityId(bean1.getCityId());
                    mBean.setCityName(bean1.getCity());
                    mBean.setCountyId(bean1.getCountyId());
                    mBean.setCountyName(bean1.getCounty());
                });
                dialog.show();
            });
            // Both option lists are converted to dialog items once, when the listeners are wired.
            List<DialogItem> examinationItem = qToItem(MapConstants.getQualifiedOrNotList());
            List<DialogItem> hasIdItem = qToItem(MapConstants.getMatchOrNotList());
            mExaminationSelectView.setOnClickListener(view -> {
                RadioDialog dialog = new RadioDialog(AdmissionInspectionDetailsActivity.this, "临床检查", examinationItem, String.valueOf(mBean.getClinicalExamination()));
                dialog.setOnItemSelectedListener(item -> {
                    mBean.setClinicalExamination(Integer.valueOf(item.getKey()));
                    mExaminationSelectView.setValue(item.getText());
                });
                dialog.show();
            });
            mHasIdSelectView.setOnClickListener(view -> {
                RadioDialog dialog = new RadioDialog(AdmissionInspectionDetailsActivity.this, "畜禽标识是否符合规定", hasIdItem, String.valueOf(mBean.getHasAnimalIdentify()));
                dialog.setOnItemSelectedListener(item -> {
                    mBean.setHasAnimalIdentify(Integer.valueOf(item.getKey()));
                    mHasIdSelectView.setValue(item.getText());
                });
                dialog.show();
            });
            mQuantityView.setOnTextChangeListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    String value = editable.toString();
                    if (TextUtils.isEmpty(value)) {
                    } else if (value.equals(mBean.getQuantity() + "")) {
                    } else {
                        // Input of eight or more characters is cut to its first seven, so
                        // "12345678" becomes "1234567". This keeps the parsed value within int
                        // range.
                        if (value.length() >= 8) {
                            value = value.substring(0, 7);
                        }
                        // A new quantity counts every head as qualified and resets the unqualified
                        // count. Typing 20 gives qualified 20 and unqualified 0.
                        int quantity = Integer.valueOf(value);
                        mBean.setQuantity(quantity);
                        mBean.setQualifiedQuantity(quantity);
                        mBean.setUnqualifiedQuantity(0);
                        mQualifiedQuantityView.setValue(mBean.getQualifiedQuantity() + "");
                        mUnqualifiedQuantityView.setValue(mBean.getUnqualifiedQuantity() + "");
                        mQuantityView.setValue(value);
                    }

                }
            });
        }
        // Save fills the bean from the fields but skips checkData, and sends status 0. Submit
        // validates first and sends status 1.
        if (mSomeEnable || mAllEnable) {
            // The submit button is made visible only here. In read-only mode neither button gets a
            // listener.
            mSubmitButton.setVisibility(View.VISIBLE);
            mSubmitButton.setOnClickListener(view -> {
                fillData();
                if (!checkData())
                    return;
                // An id of 0 means the record has never been stored, so it is created. Any other
                // id updates the stored record.
                if (mBean.getId() == 0) {
                    createAdmission(1);
                } else {
                    updateAdmission(1);
                }
            });
            mSaveButton.setOnClickListener(view -> {
                fillData();
                if (mBean.getId() == 0) {
                    createAdmission(0);//新建保存
                } else {
                    updateAdmission(0);
                }
            });
        }
    }

    /**
     * The bean and status go to the model behind a progress dialog, which is hidden on success and
     * on failure.
     */
    private void createAdmission(int status) {
        showWaitProgress("数据提交...");
        mModel.createAdmission(mBean, status, response -> {
            hideWaitProgress();
            // Status 1 submits the record, closes this screen and may open the harmless-treatment
            // details from the response. Status 0 stores a draft and keeps the screen open; the
            // draft's id is kept, so a later save or submit updates it.
            if (status == 1) {
                showToast("提交成功");
                finishActivity();
                submitSuccess(response);
            } else {
                // The new draft's id is read from the response's "id" node.
                mBean.setId(GsonUtil.parseJsonGetNode(response, "id").getAsLong());
                showToast("暂存成功");
            }
        }, error -> {
            hideWaitProgress();
            showToast("提交失败，error：" + error);
        });
    }

    /**
     * Same flow as createAdmission, except a save does not read an id back, because the bean
     * already has one.
     */
    private void updateAdmission(int status) {
        showWaitProgress("数据提交...");
        mModel.updateAdmission(mBean, status, response -> {
            hideWaitProgress();
            if (status == 1) {
                showToast("提交成功");
                finishActivity();
                submitSuccess(response);
            } else {
                showToast("暂存成功");
            }
        }, error -> {
            hideWaitProgress();
            showToast("提交失败，error：" + error);
        });
    }

    /**
     * Opens harmless-treatment details when the response names a non-zero "harmlessId", for
     * example {"harmlessId":15} opens record 15. A null response, a missing node or an id of 0
     * does nothing. Any parse error is caught and printed. This runs after finishActivity, so the
     * new screen opens while this one closes.
     */
    private void submitSuccess(String response) {
        if (response == null)
            return;
        try {
            JsonElement jsonElement = GsonUtil.parseJsonGetNode(response, "harmlessId");
            if (jsonElement == null)
                return;
            // The id is parsed from the element's JSON text, so a numeric node such as 15 parses.
            // A quoted value fails and is caught below.
            int harmlessId = Integer.valueOf(jsonElement.toString());
            if (harmlessId != 0) {
                HarmlessDetailsActivity.startAction(this, harmlessId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies every editable field into mBean, treating empty text as 0. Non-numeric text makes
     * parseInt throw. The typed quantities here replace whatever the text watchers stored.
     */
    private void fillData() {
        String owner = mOwnerView.getValue();
        String street = mStreetView.getValue();
        int quantity = TextUtils.isEmpty(mQuantityView.getValue()) ? 0 : Integer.parseInt(mQuantityView.getValue());
        String certNumber = mCertNumberView.getValue();
        int qualified = TextUtils.isEmpty(mQualifiedQuantityView.getValue()) ? 0 : Integer.parseInt(mQualifiedQuantityView.getValue());
        int unqualified = TextUtils.isEmpty(mUnqualifiedQuantityView.getValue()) ? 0 : Integer.parseInt(mUnqualifiedQuantityView.getValue());
        int clen = TextUtils.isEmpty(mClenView.getValue()) ? 0 : Integer.parseInt(mClenView.getValue());
        int clenp = TextUtils.isEmpty(mClenpView.getValue()) ? 0 : Integer.parseInt(mClenpView.getValue());
        int ractp = TextUtils.isEmpty(mRactpView.getValue()) ? 0 : Integer.parseInt(mRactpView.getValue());
        int salbp = TextUtils.isEmpty(mSalbpView.getValue()) ? 0 : Integer.parseInt(mSalbpView.getValue());

        mBean.setOwner(owner);
        // A blank street keeps the address already on the bean rather than clearing it.
        if (!TextUtils.isEmpty(street))
            mBean.setStartAddress(street);
        mBean.setQuantity(quantity);
        mBean.setCertNumber(certNumber);
        mBean.setQualifiedQuantity(qualified);
        mBean.setUnqualifiedQuantity(unqualified);

        // The sampling counts are rebuilt as a new map on every call, replacing the previous one.
        AdmissionInspectionBean.ExtraJsonMap extra = new AdmissionInspectionBean.ExtraJsonMap();
        extra.setClenQty(clen);
        extra.setClenpQty(clenp);
        extra.setRactpQty(ractp);
        extra.setSalbpQty(salbp);
        mBean.setExtraJsonMap(extra);
        List<PhotoItem> photos = mPhotoAdapter.getData();
        List<String> urls = new ArrayList<>();
        // Only real photos (item type 1) count. The first one becomes the certificate image, and
        // any later photos are not stored. No photo gives "".
        for (PhotoItem w : photos) {
            if (w.getItemType() == 1)
                urls.add(w.getUrl());
        }
        if (urls.size() > 0) {
            mBean.setCertImg(urls.get(0));
        } else {
            mBean.setCertImg("");
        }
        // The remainder starts equal to the qualified count.
        mBean.setRemainder(mBean.getQualifiedQuantity());
    }

    /**
     * Checks run in a fixed order, and the first failure shows its toast and returns false.
     * Ear-tagged sub-types 101 to 103 need exactly as many marks as head, so quantity 5 with 4
     * marks fails. The certificate number must be exactly 10 characters, a photo is required, and
     * all counts must be non-negative.
     */
    private boolean checkData() {
        if (TextUtils.isEmpty(mBean.getOwner())) {
            showToast("请输入货主");
            return false;
        }
        if (TextUtils.isEmpty(mBean.getStartProvinceName())) {
            showToast("请完善来源信息");
            return false;
        }
        if (mBean.getQuantity() <= 0) {
            showToast("请输入数量");
            return false;
        }
        if (mBean.getFactoryButcherId() == 0) {
            showToast("请选择屠宰点");
            return false;
        }
        int secondType = mBean.getAnimalSecondType();
        List<String> earMarks = mBean.getEarMarkNumberList();
        if (secondType == 101 || secondType == 102 || secondType == 103) {
            if (earMarks == null || earMarks.size() != mBean.getQuantity()) {
                showToast("请选择正确数量耳标号");
                return false;
            }
        }
        if (mBean.getCertNumber() == null || mBean.getCertNumber().length() != 10) {
            showToast("检疫证号必须10位");
            return false;
        }
        if (TextUtils.isEmpty(mBean.getCertImg())) {
            showToast("请拍检疫证照片");
            return false;
        }
        if (mBean.getQualifiedQuantity() < 0) {
            showToast("请输入正确合格数");
            return false;
        }
        if (mBean.getUnqualifiedQuantity() < 0) {
            showToast("请输入正确不合格数");
            return false;
        }
        if (mBean.getExtraJsonMap() == null) {
            showToast("请输入正确瘦肉精检测抽样数");
            return false;
        }
        if (mBean.getExtraJsonMap().getClenQty() < 0) {
            showToast("请输入正确瘦肉精检测抽样数");
            return false;
        }
        if (mBean.getExtraJsonMap().getClenpQty() < 0) {
            showToast("请输入正确盐酸克伦特罗-阳性");
            return false;
        }
        if (mBean.getExtraJsonMap().getRactpQty() < 0) {
            showToast("请输入正确莱克多巴胺-阳性");
            return false;
        }
        if (mBean.getExtraJsonMap().getSalbpQty() < 0) {
            showToast("请输入正确沙丁胺醇-阳性");
            return false;
        }
        return true;
    }

    /**
     * Plain holder with getters and setters for a label, an int value, children and a level.
     */
    class ButcherBean {
        private String label;
        private int value;
        private String children;
        private String level;

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public int getValue() {
            return value;
        }

        public void setValue(int value) {
            this.value = value;
        }

        public String getChildren() {
            return children;
        }

        public void setChildren(String children) {
            this.children = children;
        }

        public String getLevel() {
            return level;
        }

        public void setLevel(String level) {
            this.level = level;
        }
    }


    /**
     * Items for the butcher dialog, filled asynchronously by getButchers. If the dialog opens
     * before the response arrives, it lists nothing.
     */
    private List<DialogItem> mButcherSelect = new ArrayList<>(0);

    /**
     * Starts a blank record with both flags set so every field is editable. Without login info, it
     * toasts and closes before anything else is set.
     */
    private void setDefaultValue() {
        mBean = new AdmissionInspectionBean();
        mSomeEnable = true;
        mAllEnable = true;
        LoginInfoBean currentUser = ImApplication.loginInfoBean;
        if (currentUser == null) {
            showToast("用户信息未获取");
            finishActivity();
            return;
        }
        long userId = currentUser.getUserId();
        String realName = currentUser.getRealName();
        mBean.setVetUserId(userId);
        mBean.setVetUserName(realName);
        // Defaults are examination 1, identification 1, certLocal 2, sub-type 101, unit 1,
        // entrance now and all sampling counts 0.
        mBean.setClinicalExamination(1);
        mBean.setHasAnimalIdentify(1);
        mBean.setCertLocal(2);
        // The animal type is the first key of firstAnimalType's key set, so the default depends on
        // that map's iteration order.
        mBean.setAnimalType(Integer.valueOf(MapConstants.firstAnimalType.keySet().toArray()[0].toString()));
        mBean.setAnimalTypeName(MapConstants.firstAnimalType.get(mBean.getAnimalType()));
        secondTypes = MapConstants.getSecondTypeListByFirstType(mBean.getAnimalType());
        mBean.setAnimalSecondType(101);
        mBean.setAnimalSecondTypeName(MapConstants.getAnimalSecondType(mBean.getAnimalSecondType()));
        mBean.setUnit(1);
        mBean.setEntranceDate(new Date().getTime());
        AdmissionInspectionBean.ExtraJsonMap extra = new AdmissionInspectionBean.ExtraJsonMap();
        extra.setClenQty(0);
        extra.setClenpQty(0);
        extra.setRactpQty(0);
        extra.setSalbpQty(0);
        mBean.setExtraJsonMap(extra);
        getButchers(userId);
        setValueToComponent();
        addClickListener();
    }


    /**
     * Pushes mBean into the views and sets each one's editable state from the flags. The number
     * and unit are always read-only. The ear-tag view is always enabled so that read-only mode can
     * still open the tag viewer.
     */
    private void setValueToComponent() {
        setTextColValues(mNumberView, mBean.getNumber(), false);
        setTextColValues(mOwnerView, mBean.getOwner(), mSomeEnable);
        if (mSomeEnable) {
            mStreetView.setVisibility(View.VISIBLE);
            mStreetView.setValue(mBean.getStartAddress());
            // In editable mode, the source shows the non-empty region names joined together, or ""
            // when no province is set.
            mAreaSelectView.setValue(TextUtils.isEmpty(mBean.getStartProvinceName()) ? "" : mBean.getStartProvinceName() + (TextUtils.isEmpty(mBean.getStartCityName()) ? "" : mBean.getStartCityName()) + (TextUtils.isEmpty(mBean.getStartCountyName()) ? "" : mBean.getStartCountyName()));
        } else {
            // In read-only or partly editable mode, a record tied to a farm (farmsId other than 0)
            // shows the farm name instead of the region.
            if (mBean.getFarmsId() == 0)
                setTextColForSelectValue(mAreaSelectView, mBean.getStartProvinceName() + mBean.getStartCityName() + mBean.getStartCountyName(), mSomeEnable);
            else
                setTextColForSelectValue(mAreaSelectView, mBean.getFarmsName(), mSomeEnable);
            mStreetView.setVisibility(View.GONE);
        }

        setTextColForSelectValue(mDateSelectView, DateUtil.getYYYY_MM_DD(mBean.getEntranceDate()), mSomeEnable);
        setTextColForSelectValue(mAnimalType, mBean.getAnimalTypeName(), mSomeEnable);
        setTextColForSelectValue(mProductTypeSelectView, mBean.getAnimalSecondTypeName(), mSomeEnable);
        setTextColValues(mUnitView, MapConstants.getUnitValue(mBean.getUnit()), false);
        setTextColValues(mQuantityView, mBean.getQuantity() + "", mSomeEnable);
        setTextColForSelectValue(mButcherSelectView, mBean.getFactoryButcherName(), mSomeEnable);
        setTextColForSelectValue(mEarTagsSelectView, mBean.getEarMarkNumberList() == null ? "0" : mBean.getEarMarkNumberList().size() + "", true);
        setTextColForSelectValue(mExaminationSelectView, (String) MapConstants.getQualifiedOrNot().get(mBean.getClinicalExamination()), mSomeEnable);
        setTextColForSelectValue(mHasIdSelectView, (String) MapConstants.getMatchOrNot().get(mBean.getHasAnimalIdentify()), mSomeEnable);
        setTextColValues(mCertNumberView, mBean.getCertNumber(), mSomeEnable);
        List<PhotoItem> photos = new ArrayList<>();
        String url = mBean.getCertImg();
        if (!TextUtils.isEmpty(url)) {
            PhotoItem w = new PhotoItem();
            w.setItemType(1);
            w.setUrl(url);
            photos.add(w);
        }
        // item type 2 is the "add photo" placeholder
        if (mBean.getStatus() == 0 && mSomeEnable) {
            PhotoItem w = new PhotoItem();
            w.setItemType(2);
            photos.add(w);
        }
        mPhotoAdapter.setNewData(photos);
        // Tapping the placeholder starts the camera with request code 1000. Tapping a photo opens
        // the viewer on the type-1 URLs. The position still matches there because the placeholder
        // is always last.
        mPhotoAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (adapter.getItemViewType(position) == 2) {
                Intent intent = new Intent(getApplicationContext(), CameraActivity.class);
                intent.putExtra("Intent", 0);
                startActivityForResult(intent, 1000);
            } else {
                List<PhotoItem> ws = adapter.getData();
                List<String> paths = new ArrayList<>();
                for (PhotoItem w : ws) {
                    if (w.getItemType() == 1)
                        paths.add(w.getUrl());
                }
                new PhotosShowDialog(AdmissionInspectionDetailsActivity.this, paths, position).show();
            }
        });
        // Long press is refused when mSomeEnable is false. On a photo, it asks for confirmation
        // before removing it. The event is consumed either way.
        mPhotoAdapter.setOnItemLongClickListener((adapter, view, position) -> {
            if (!mSomeEnable)
                return false;
            if (1 == adapter.getItemViewType(position))
                Snackbar.make(view, "确认删除？", Snackbar.LENGTH_LONG)
                        .setAction("确定", view1 -> adapter.remove(position))
                        .show();
            return true;
        });
        setTextColValues(mQualifiedQuantityView, mBean.getQualifiedQuantity() + "", mAllEnable);
        setTextColValues(mUnqualifiedQuantityView, mBean.getUnqualifiedQuantity() + "", mAllEnable);
        AdmissionInspectionBean.ExtraJsonMap extraJsonMap = mBean.getExtraJsonMap();
        if (extraJsonMap != null) {
            setTextColValues(mClenView, extraJsonMap.getClenQty() + "", mAllEnable);
            setTextColValues(mClenpView, extraJsonMap.getClenpQty() + "", mAllEnable);
            setTextColValues(mRactpView, extraJsonMap.getRactpQty() + "", mAllEnable);
            setTextColValues(mSalbpView, extraJsonMap.getSalbpQty() + "", mAllEnable);
        }
        // The two watchers keep qualified plus unqualified equal to the quantity. With quantity
        // 10, typing qualified 7 sets unqualified 3, and qualified 12 gives unqualified -2, which
        // checkData rejects on submit. When one watcher writes to the other view, that view's
        // watcher finds its value already stored and stops.
        if (mAllEnable) {
            mQualifiedQuantityView.setOnTextChangeListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    String value = editable.toString();
                    // Eight or more characters are cut to seven and written back before parsing,
                    // which keeps the value within int range.
                    if (value.length() >= 8) {
                        value = value.substring(0, 7);
                        mQualifiedQuantityView.setValue(value);
                    }
                    int qualifiedQuantity;
                    if (!TextUtils.isEmpty(value))
                        qualifiedQuantity = Integer.valueOf(value);
                    else
                        qualifiedQuantity = 0;
                    // The bean and the other view change only when the parsed value differs from
                    // the stored one. This ends the mutual update between the two watchers.
                    if (qualifiedQuantity != mBean.getQualifiedQuantity()) {
                        mBean.setQualifiedQuantity(qualifiedQuantity);
                        int unqualifiedQuantity = mBean.getQuantity() - qualifiedQuantity;
                        mBean.setUnqualifiedQuantity(unqualifiedQuantity);
                        mUnqualifiedQuantityView.setValue(unqualifiedQuantity + "");
                    }
                }
            });
            mUnqualifiedQuantityView.setOnTextChangeListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    String value = editable.toString();
                    if (value.length() >= 8) {
                        value = value.substring(0, 7);
                        mUnqualifiedQuantityView.setValue(value);
                    }
                    int unqualifiedQuantity;
                    if (!TextUtils.isEmpty(value))
                        unqualifiedQuantity = Integer.valueOf(value);
                    else
                        unqualifiedQuantity = 0;
                    if (unqualifiedQuantity != mBean.getUnqualifiedQuantity()) {
                        mBean.setUnqualifiedQuantity(unqualifiedQuantity);
                        int qualifiedQuantity = mBean.getQuantity() - unqualifiedQuantity;
                        mBean.setQualifiedQuantity(qualifiedQuantity);
                        mQualifiedQuantityView.setValue(qualifiedQuantity + "");
                    }
                }
            });
        }
    }

    /**
     * Sets the shown value, then whether the field accepts input.
     */
    private void setTextColValues(@NonNull TextColLayout layout, String value, boolean enable) {
        layout.setValue(value);
        layout.setEnable(enable);
    }

    private void setTextColForSelectValue(@NonNull TextColForSelectLayout layout, String value, boolean enable) {
        layout.setValue(value);
        layout.setEnable(enable);
    }

}
