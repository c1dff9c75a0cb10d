/*
 * Shows one slaughter quarantine record and lets the current side move it to its next status,
 * choosing which sections are visible and editable from the record's status and from whether the
 * screen was opened on the slaughterhouse side. initView binds the widgets and then initValues
 * either loads a record by id or builds a new one from the logged-in user and the slaughterhouse.
 * Once mBean exists, setStatusByStatus sets the enable flags, hides containers and attaches button
 * handlers, and only then does setValuesToComponents write the bean into the views using those
 * flags. Each submit handler copies field values back into mBean, validates them and asks the
 * model to create the record or update it with a target status. Success closes the screen. mBean,
 * the enable flags, remainder and originMarks are shared by these steps.
 */
package com.mz.djt.ui.task.tzjy;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonElement;
import com.mz.djt.ImApplication;
import com.mz.djt.R;
import com.mz.djt.bean.AdmissionInspectionBean;
import com.mz.djt.bean.ButcherBean;
import com.mz.djt.bean.ButcherManagerBean;
import com.mz.djt.bean.EarMarkBean;
import com.mz.djt.bean.PhotoItem;
import com.mz.djt.constants.ButcherStatusEnum;
import com.mz.djt.constants.MapConstants;
import com.mz.djt.model.ButcherModel;
import com.mz.djt.model.ButcherModelImp;
import com.mz.djt.model.UserInfoModelImp;
import com.mz.djt.ui.BaseActivity;
import com.mz.djt.ui.components.TextColForSelectLayout;
import com.mz.djt.ui.components.TextColLayout;
import com.mz.djt.ui.login.LoginInfoBean;
import com.mz.djt.ui.task.cdjy.choose.EarTagsShowActivity;
import com.mz.djt.ui.task.cdjy.choose.SelectMarkForHarmlessActivity;
import com.mz.djt.ui.task.cdjy.harmless.HarmlessDetailsActivity;
import com.mz.djt.ui.task.tzjy.choose.SelectAdmissionActivity;
import com.mz.djt.ui.task.yzda.ProductionCenter.adapter.ImageAdapter;
import com.mz.djt.utils.DateUtil;
import com.mz.djt.utils.GsonUtil;
import com.mz.djt.utils.ui.dialog.PhotosShowDialog;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ButcherDetailsActivity extends BaseActivity {
    /**
     * Intent extra keys written by actionStart and read back in initValues, so the two must stay
     * identical.
     */
    private static final String BUTCHER_ID = "butcherId";
    private static final String FROM_BUTCHER = "fromButcher";
    private ButcherModel mModel;

    //权限部分控制
    private boolean mCertPartEnable;
    /**
     * These flags start false and are only set to true by the status-specific setup methods.
     * setValuesToComponents passes them to the editable fields, and the ear-tag click listener
     * reads mBasePartEnable, so they must be set before values are written.
     */
    private boolean mBasePartEnable;
    private boolean mSurveyPartEnable;
    private boolean mButcherBeforePartEnable;
    private boolean mButcherDidPartEnable;


    /**
     * Containers that the status setup methods hide with View.GONE to drop whole sections that do
     * not apply to the current stage or side.
     */
    private LinearLayout mSurveyContainer;
    private LinearLayout mButcherBeforeContainer;
    private LinearLayout mButcherDidContainer;
    //头部项
    private TextColLayout mNumberView;
    private TextColLayout mStatusView;
    private TextColLayout mDateView;
    private TextColLayout mOwnerView;
    private TextColLayout mUserView;
    private TextColLayout mUserMobileView;
    private TextColLayout mButcherView;

    //基础信息
    private TextColForSelectLayout mAdmissionSelectView;
    private TextColLayout mBreedCertNumberView;
    private TextColLayout mProductTypeView;
    private TextColLayout mUnitView;
    private TextColLayout mQuantityView;
    private TextColForSelectLayout mEarTagsSelectView;
    private TextColLayout mHandleOpinionView;
    private TextColLayout mSurveyUserView;
    private TextColLayout mSurveyUserMobileView;
    /**
     * Adapter and backing list for the certificate photo grid. setValuesToComponents clears and
     * refills this same list and then notifies the adapter, and the item click listener reads it
     * to build the URL list.
     */
    private ImageAdapter mCertPhotosAdapter;
    private List<PhotoItem> mPhotosList;



    //经宰前检查
    private TextColLayout mButcherBeforeQualifiedQuantityView;
    private TextColLayout mButcherBeforeUnqualifiedQuantityView;
    private TextView mButcherBeforeResultView;
    private TextColLayout mButcherBeforeHarmlessNumber;

    //经宰后检查
    private TextColLayout mButcherAsyncUserNameView;
    private TextColLayout mButcherAsyncUserMobileView;
    private TextColLayout mTrichinaExamView;
    private TextColLayout mButcherAsyncQualifiedQuantityView;
    private TextColLayout mButcherAsyncUnqualifiedQuantityView;
    private TextColLayout mButcherAsyncHarmlessNumber;
    private TextColLayout mButcherAsyncHeadView;
    private TextColLayout mButcherAsyncVisceralView;
    private TextColLayout mButcherAsyncCarcassView;

    //发证信息
    private TextColForSelectLayout mButcherCertView;

    //按钮
    private Button mSubmitButton;
    private Button mSaveButton;
    /**
     * The record being shown. It stays null until a load finishes or setDefaultValue creates it,
     * and every handler reads and writes it directly.
     */
    private ButcherBean mBean;
    /**
     * True means slaughterhouse side. It is overwritten only when the intent carries the extra,
     * and it decides for every status which side may edit.
     */
    private boolean mFromButcher = true;
    /**
     * Set when an admission is picked in this screen, or to the loaded quantity when an
     * uncommitted record is opened. The submit check compares the declared quantity against it.
     */
    private int remainder;

    /**
     * Always puts an id, so a screen started this way always loads an existing record. Only a
     * screen started without the id extra creates a new one.
     */
    public static void actionStart(Context context, long butcherId, boolean fromButcher) {
        Intent starter = new Intent(context, ButcherDetailsActivity.class);
        starter.putExtra(BUTCHER_ID, butcherId);
        starter.putExtra(FROM_BUTCHER, fromButcher);
        context.startActivity(starter);
    }

    @Override
    public int getChildLayoutId() {
        return R.layout.activity_butcher_details;
    }

    @Override
    public void initView() {
        setChildTitle("屠宰检疫申报");
        setLeftButtonBackground(R.drawable.back);
        setLeftButtonVisibility(View.VISIBLE);
        setLeftButton(v -> finishActivity());
        // Widgets must be bound first, because initValues can reach setValuesToComponents
        // synchronously through setDefaultValue.
        initViews();
        initValues();

        // The picker opens only while the base part is editable and an admission was returned in
        // this screen, because only that path fills originMarks. A reopened draft shows the
        // read-only list until an admission is picked again. The picker receives every mark of the
        // admission as choices and the current selection as preselected.
        mEarTagsSelectView.setOnClickListener(v -> {
            if (mBasePartEnable && originMarks != null) {
                ArrayList<EarMarkBean> marks = new ArrayList<>();
                for (String originMark : originMarks) {
                    EarMarkBean bean = new EarMarkBean();
                    bean.setMarkNumber(originMark);
                    marks.add(bean);
                }
                Intent intent = new Intent(ButcherDetailsActivity.this, SelectMarkForHarmlessActivity.class);
                intent.putStringArrayListExtra("selectedMarks", (ArrayList<String>) mBean.getEarMarkNumberList());
                intent.putExtra("originMarks", marks);
                // Request code 1 equals EAR_MARKS_RESULT, which onActivityResult uses to route the
                // returned selection.
                startActivityForResult(intent, 1);
            } else {
                Intent intent = new Intent(ButcherDetailsActivity.this, EarTagsShowActivity.class);
                intent.putStringArrayListExtra("earMarks", (ArrayList<String>) mBean.getEarMarkNumberList());
                startActivity(intent);
            }
        });
    }

    /**
     * Request codes for the admission and ear-mark pickers. They are matched in onActivityResult.
     */
    private final int ADMISSION_RESULT = 0;
    private final int EAR_MARKS_RESULT = 1;
    /**
     * Full ear-mark list of the admission picked in this screen. It stays null until an admission
     * result arrives, and the ear-tag listener checks it before offering the picker.
     */
    private List<String> originMarks;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than RESULT_OK leaves the record untouched.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case ADMISSION_RESULT:
                // Copies the admission's certificate, animal type, unit, owner and place into the
                // record. The declared quantity is set to the admission's remainder, and remainder
                // is stored as the cap. Example: a remainder of 20 shows 20, and a later submit of
                // 25 is rejected.
                if (data.hasExtra("admissionBean")) {
                    AdmissionInspectionBean bean = (AdmissionInspectionBean) data.getSerializableExtra("admissionBean");
                    mBean.setAdmissionInspectionId(bean.getId());
                    mBean.setAdmissionInspectionNumber(bean.getNumber());
                    mBean.setCertNumber(bean.getCertNumber());
                    mBean.setCertImg(bean.getCertImg());
                    mBean.setAnimalType(bean.getAnimalType());
                    mBean.setAnimalTypeName(bean.getAnimalTypeName());
                    mBean.setAnimalSecondType(bean.getAnimalSecondType());
                    mBean.setAnimalSecondTypeName(bean.getAnimalSecondTypeName());
                    mBean.setUnit(bean.getUnit());
                    mBean.setQuantity(bean.getRemainder());
                    mBean.setEarMarkNumberList(bean.getEarMarkNumberList());
                    // The selection and the choice list both get the admission's list, so every
                    // mark starts out selected.
                    originMarks = bean.getEarMarkNumberList();
                    remainder = bean.getRemainder();
                    mBean.setOwner(bean.getOwner());
                    mBean.setCertLocal(bean.getCertLocal());
                    // Redraws every field so the copied admission values appear. The enable flags
                    // are unchanged.
                    setValuesToComponents();
                }
                break;
            case EAR_MARKS_RESULT:
                // The returned list replaces the whole selection. The count shows "0" when the
                // list is null.
                List<String> selectedMarks = data.getStringArrayListExtra("selectedMarks");
                mBean.setEarMarkNumberList(selectedMarks);
                mEarTagsSelectView.setValue(mBean.getEarMarkNumberList() == null ? "0" : "" + mBean.getEarMarkNumberList().size());
                break;
        }
    }

    /**
     * Looks up every widget once. All later setValue and listener calls depend on these fields
     * being bound.
     */
    private void initViews() {
        //容器
        mSurveyContainer = findViewById(R.id.check_container);
        mButcherBeforeContainer = findViewById(R.id.butcher_before_container);
        mButcherDidContainer = findViewById(R.id.butcher_did_container);

        //头部项
        mNumberView = findViewById(R.id.number);
        mStatusView = findViewById(R.id.status);
        mDateView = findViewById(R.id.date);
        mOwnerView = findViewById(R.id.owner);
        mUserView = findViewById(R.id.use_name);
        mUserMobileView = findViewById(R.id.use_mobile);
        mButcherView = findViewById(R.id.butcher);

        //基础信息
        mAdmissionSelectView = findViewById(R.id.admission);
        mBreedCertNumberView = findViewById(R.id.cert_number);
        // Kept local because only the adapter and the list are needed after setup.
        RecyclerView mCertPhotosView = findViewById(R.id.cert_photos);
        mProductTypeView = findViewById(R.id.product_type);
        mUnitView = findViewById(R.id.unit);
        mQuantityView = findViewById(R.id.quantity);
        mEarTagsSelectView = findViewById(R.id.ear_tags);
        mHandleOpinionView = findViewById(R.id.handle_opinion);
        mSurveyUserView = findViewById(R.id.survey_user_name);
        mSurveyUserMobileView = findViewById(R.id.survey_user_mobile);

        //经宰前检查
        mButcherBeforeQualifiedQuantityView = findViewById(R.id.before_qualified_quantity);
        mButcherBeforeUnqualifiedQuantityView = findViewById(R.id.before_unqualified_quantity);
        mButcherBeforeResultView = findViewById(R.id.butcher_before_result);
        mButcherBeforeHarmlessNumber = findViewById(R.id.before_harmless_number);

        //经宰后检查
        mButcherAsyncUserNameView = findViewById(R.id.did_user_name);
        mButcherAsyncUserMobileView = findViewById(R.id.did_user_mobile);
        mTrichinaExamView = findViewById(R.id.trichina_exam_quantity);
        mButcherAsyncQualifiedQuantityView = findViewById(R.id.did_qualified_quantity);
        mButcherAsyncUnqualifiedQuantityView = findViewById(R.id.did_unqualified_quantity);
        mButcherAsyncHarmlessNumber = findViewById(R.id.did_harmless_number);
        mButcherAsyncHeadView = findViewById(R.id.did_unqualified_head);
        mButcherAsyncVisceralView = findViewById(R.id.did_unqualified_visceral);
        mButcherAsyncCarcassView = findViewById(R.id.did_unqualified_carcass);

        //发证信息
        mButcherCertView = findViewById(R.id.qualified_cert);

        //按钮
        mSubmitButton = findViewById(R.id.submit);
        mSaveButton = findViewById(R.id.save);

        //适配器
        mPhotosList = new ArrayList<>();
        mCertPhotosAdapter = new ImageAdapter(this, mPhotosList);
        // Four photos per row.
        mCertPhotosView.setLayoutManager(new GridLayoutManager(this, 4));
        mCertPhotosView.setAdapter(mCertPhotosAdapter);

        // Collects the URLs of items of type 1, which is the type setValuesToComponents gives
        // every photo, so the clicked position matches an index in the URL list passed to the
        // viewer.
        mCertPhotosAdapter.setOnItemClickListener((adapter, view, position) -> {
            List<String> urls = new ArrayList<>();
            for (PhotoItem w : mPhotosList) {
                if (w.getItemType() == 1) {
                    urls.add(w.getUrl());
                }
            }
            new PhotosShowDialog(ButcherDetailsActivity.this, urls, position).show();
        });
    }

    private void initValues() {
        mModel = new ButcherModelImp();
        Intent intent = getIntent();
        // Read before the branch below, because both loading and defaulting consult it.
        if (intent.hasExtra(FROM_BUTCHER)) {
            mFromButcher = intent.getBooleanExtra(FROM_BUTCHER, true);
        }
        // The presence of the extra, not its value, decides. An id of 0 is still sent to the
        // server for loading.
        if (intent.hasExtra(BUTCHER_ID)) {
            long butcherId = intent.getLongExtra(BUTCHER_ID, 0);
            getButcherDetailsById(butcherId);
        } else {
            setDefaultValue();
        }
    }

    /**
     * 获取屠宰详情信息
     *
     * @param butcherId id
     */
    private void getButcherDetailsById(long butcherId) {
        showWaitProgress("数据加载...");
        mModel.getButcherDetailsById(butcherId, response -> {
            hideWaitProgress();
            mBean = GsonUtil.json2Obj(response, ButcherBean.class);
            setStatusByStatus();
            setValuesToComponents();
            if (mBean.getStatus() == ButcherStatusEnum.ISSUING.getValue()
                    || mBean.getStatus() == ButcherStatusEnum.HAS_LICENSE.getValue()) {
                getCertCount();
            }

        }, error -> {
            hideWaitProgress();
            showToast("获取数据失败，error：" + error);
        });
    }

    /**
     * 设置不同状态下的选项的可编辑性
     */
    private void setStatusByStatus() {
        // Routes each known status to exactly one setup method. A declined record attaches no
        // handlers and sets no flags, so it stays read-only. An unknown status shows a toast and
        // closes the screen.
        int status = mBean.getStatus();
        if (status == ButcherStatusEnum.NOT_APPROVE.getValue()) {
            //未申报
            setStatusForNotAccess();
        } else if (status == ButcherStatusEnum.DISAPPROVE.getValue()) {
            //不受理 结束
        } else if (status == ButcherStatusEnum.UNCOMMITTED.getValue()) {
            //未提交
            setStatusForUncommitted();
        } else if (status == ButcherStatusEnum.STAY_APPROVE.getValue()) {
            //待受理
            setStatusForStayApprove();
        } else if (status == ButcherStatusEnum.BUTCHER_BEFORE.getValue()) {
            //待经宰前检疫
            setStatusForButcherBefore();
        } else if (status == ButcherStatusEnum.BUTCHER_ASYNC.getValue()) {
            //待经宰后检疫
            setStatusForButcherAsync();
        } else if (status == ButcherStatusEnum.ISSUING.getValue()) {
            //待发证
            setStatusForIssuing();
        } else if (status == ButcherStatusEnum.HAS_LICENSE.getValue()) {
            //已发证
            setStatusForLicense();
        } else {
            showToast("单据状态异常");
            finishActivity();
        }
    }

    /**
     * For a not-yet-declared record, only the pre-slaughter section is hidden. Every field stays
     * read-only.
     */
    private void setStatusForNotAccess() {
        mButcherBeforeContainer.setVisibility(View.GONE);
    }

    /**
     * Only the slaughterhouse side may edit an uncommitted record. The other side is shown a data
     * error and the screen closes. Enabling the base part unlocks the admission, quantity and
     * ear-tag picker.
     */
    private void setStatusForUncommitted() {
        if (mFromButcher) {
            //是屠宰端的，可以编辑,并且要调用创建屠宰接口
            mBasePartEnable = true;
            mSurveyContainer.setVisibility(View.GONE);
            setDefaultValuesForUncommitted();
            setComponentStatusForUncommitted();
        } else {
            showToast("数据异常");
            finishActivity();
        }
    }

    /**
     * Resets the apply date to now each time an uncommitted record is opened. Sets the cap to the
     * loaded quantity. Example: a draft saved with 12 rejects 15 until an admission is picked
     * again.
     */
    private void setDefaultValuesForUncommitted() {
        mBean.setApplyDate(new Date().getTime());
        remainder = mBean.getQuantity();
    }

    private void setComponentStatusForUncommitted() {
        mSubmitButton.setVisibility(View.VISIBLE);
        mSubmitButton.setText("提交");
        mSubmitButton.setOnClickListener(v -> {
            // The quantity is re-read from the field before the checks, and an empty field becomes
            // 0 through stringToInt.
            mBean.setQuantity(stringToInt(mQuantityView.getValue()));
            // A loaded draft may keep at most its loaded quantity until an admission is picked
            // again in this screen.
            if (remainder < mBean.getQuantity()) {
                showToast("数量超出可申报数");
                return;
            }
            // An admission id of 0 means no admission has been picked yet.
            if (mBean.getAdmissionInspectionId() == 0) {
                showToast("请选择入场单据");
                return;
            }
            //调用申请接口
            if (mBean.getId() == 0) {
                // id为空，第一次提交
                createButcher();
            } else {
                //修改，提交
                updateButcherByStatus(ButcherStatusEnum.STAY_APPROVE.getValue());
            }
        });

        // Lists only admissions for this record's slaughterhouse. The pick is applied in
        // onActivityResult under ADMISSION_RESULT.
        mAdmissionSelectView.setOnClickListener(v -> {
            //选择入场单据
            Intent intent1 = new Intent(this, SelectAdmissionActivity.class);
            intent1.putExtra("butcherId", mBean.getFactoryButcherId());
            startActivityForResult(intent1, ADMISSION_RESULT);
        });
    }


    /**
     * The slaughterhouse side only hides the review section. The inspection side can edit the
     * opinion, does not see the pre-slaughter section, is preset as reviewer, and gets accept and
     * decline buttons.
     */
    private void setStatusForStayApprove() {
        if (mFromButcher) {
            mSurveyContainer.setVisibility(View.GONE);
        } else {
            mSurveyPartEnable = true;
            mButcherBeforeContainer.setVisibility(View.GONE);
            setDefaultValueForStayApprove();
            setComponentStatusForStayApprove();
        }
    }

    /**
     * The logged-in user becomes the reviewer. Without login info the screen closes, because the
     * record would have no reviewer.
     */
    private void setDefaultValueForStayApprove() {
        //默认受理人
        LoginInfoBean loginInfo = ImApplication.getLoginInfo();
        if (loginInfo == null) {
            showToast("获取用户信息失败...");
            finishActivity();
            return;
        }
        long userId = loginInfo.getUserId();
        String realName = loginInfo.getRealName();
        String mobile = loginInfo.getMobile();
        mBean.setSurveyUserId(userId);
        mBean.setSurveyUserName(realName);
        mBean.setSurveyUserMobile(mobile);
    }

    /**
     * Accept moves the record to pre-slaughter inspection. Decline, on the save button, moves it
     * to declined and requires an opinion.
     */
    private void setComponentStatusForStayApprove() {
        mSubmitButton.setVisibility(View.VISIBLE);
        mSubmitButton.setText("受理");
        mSubmitButton.setOnClickListener(v -> {
            // The opinion must be copied into the bean before the check, which reads it from the
            // bean.
            getComponentValues();
            if (!checkDataForStayApprove()) {
                return;
            }
            updateButcherByStatus(ButcherStatusEnum.BUTCHER_BEFORE.getValue());
        });

        mSaveButton.setVisibility(View.VISIBLE);
        mSaveButton.setText("不受理");
        mSaveButton.setOnClickListener(v -> {
            getComponentValues();
            if (TextUtils.isEmpty(mBean.getSurveyOpinion())) {
                showToast("请输入处理意见");
                return;
            }
            updateButcherByStatus(ButcherStatusEnum.DISAPPROVE.getValue());
        });
    }

    private void getComponentValues() {
        String opinion = mHandleOpinionView.getValue();
        mBean.setSurveyOpinion(opinion);
    }

    /**
     * Never blocks acceptance. It only fills an empty opinion with a default approval text before
     * the update is sent.
     */
    private boolean checkDataForStayApprove() {
        if (TextUtils.isEmpty(mBean.getSurveyOpinion())) {
            mBean.setSurveyOpinion("通过");
        }
        return true;
    }

    /**
     * Only the inspection side can fill in the pre-slaughter check. The slaughterhouse side just
     * hides that section.
     */
    private void setStatusForButcherBefore() {
        if (mFromButcher) {
            mButcherBeforeContainer.setVisibility(View.GONE);
        } else {
            // The defaults must come before the watchers are attached. When setValuesToComponents
            // first writes the fields, each watcher finds its value already in the bean and
            // returns.
            setDefaultValuesForButcherBefore();
            setComponentStatusForButcherBefore();
        }
    }

    /**
     * All declared animals start as qualified and none as unqualified. Unlike other stages, a
     * missing login leaves the vet fields as they were instead of closing the screen.
     */
    private void setDefaultValuesForButcherBefore() {
        mBean.setBeforeSlaughterQualifiedQuantity(mBean.getQuantity());
        mBean.setBeforeSlaughterUnqualifiedQuantity(0);
        LoginInfoBean loginInfo = ImApplication.getLoginInfo();
        if (loginInfo != null) {
            mBean.setBeforeVetUserId(loginInfo.getUserId());
            mBean.setBeforeVetUserName(loginInfo.getRealName());
            mBean.setBeforeVetUserMobile(loginInfo.getMobile());
        }
    }

    /**
     * Hides the post-slaughter section, unlocks the two quantity fields, and makes submit move the
     * record to post-slaughter inspection.
     */
    private void setComponentStatusForButcherBefore() {
        mButcherDidContainer.setVisibility(View.GONE);
        mButcherBeforePartEnable = true;
        mSubmitButton.setVisibility(View.VISIBLE);
        mSubmitButton.setText("提交");
        mSubmitButton.setOnClickListener(v -> {
            getValuesForButcherBefore();
            if (!checkDataForButcherBefore()) {
                return;
            }
            updateButcherByStatus(ButcherStatusEnum.BUTCHER_ASYNC.getValue());
        });

        //添加监听
        mButcherBeforeQualifiedQuantityView.setOnTextChangeListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String qualify = s.toString();
                int qualifyQuantity = stringToInt(qualify);
                // Typing more than the declared quantity gives a negative counterpart. Example: 12
                // of 10 gives -2, which checkDataForButcherBefore later rejects.
                int unqualifyQuantity = mBean.getQuantity() - qualifyQuantity;
                if (mBean.getBeforeSlaughterQualifiedQuantity() == qualifyQuantity) {
                    return;
                }
                mBean.setBeforeSlaughterQualifiedQuantity(qualifyQuantity);
                mBean.setBeforeSlaughterUnqualifiedQuantity(unqualifyQuantity);
                mButcherBeforeQualifiedQuantityView.setValue("" + mBean.getBeforeSlaughterQualifiedQuantity());
                mButcherBeforeUnqualifiedQuantityView.setValue("" + mBean.getBeforeSlaughterUnqualifiedQuantity());
            }

        });

        // Mirror of the qualified watcher: the typed unqualified count sets qualified to the
        // declared quantity minus it.
        mButcherBeforeUnqualifiedQuantityView.setOnTextChangeListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String unqualify = s.toString();
                int unqualifyQuantity = stringToInt(unqualify);
                int qualifyQuantity = mBean.getQuantity() - unqualifyQuantity;
                if (mBean.getBeforeSlaughterUnqualifiedQuantity() == unqualifyQuantity) {
                    return;
                }
                mBean.setBeforeSlaughterQualifiedQuantity(qualifyQuantity);
                mBean.setBeforeSlaughterUnqualifiedQuantity(unqualifyQuantity);
                mButcherBeforeQualifiedQuantityView.setValue("" + mBean.getBeforeSlaughterQualifiedQuantity());
                mButcherBeforeUnqualifiedQuantityView.setValue("" + mBean.getBeforeSlaughterUnqualifiedQuantity());
            }
        });

    }

    /**
     * Re-reads both fields instead of trusting the watcher state. It builds the result sentence
     * from the qualified count plus the unit and animal type names taken from MapConstants.
     */
    private void getValuesForButcherBefore() {
        String qualifiedQuantity = mButcherBeforeQualifiedQuantityView.getValue();
        String unqualifiedQuantity = mButcherBeforeUnqualifiedQuantityView.getValue();
        int qualifyQuantity = stringToInt(qualifiedQuantity);
        int unqualifyQuantity = stringToInt(unqualifiedQuantity);
        mBean.setBeforeSlaughterQualifiedQuantity(qualifyQuantity);
        mBean.setBeforeSlaughterUnqualifiedQuantity(unqualifyQuantity);
        String unitValue = MapConstants.getUnitValue(mBean.getUnit());
        String typeValue = MapConstants.getAnimalSecondType(mBean.getAnimalSecondType());
        mBean.setBeforeSlaughterResult("经宰前检查合格的" + qualifyQuantity + unitValue + typeValue + "准予屠宰");
    }

    /**
     * Rejects only negative counts. The sum is not compared with the declared quantity here,
     * because the watchers already keep it equal.
     */
    private boolean checkDataForButcherBefore() {
        if (mBean.getBeforeSlaughterQualifiedQuantity() < 0) {
            showToast("合格数量错误");
            return false;
        }
        if (mBean.getBeforeSlaughterUnqualifiedQuantity() < 0) {
            showToast("不合格数量错误");
            return false;
        }
        return true;
    }

    /**
     * Null or empty text counts as 0, because TextUtils.isEmpty covers both. Any other text goes
     * to Integer.valueOf.
     */
    private int stringToInt(String values) {
        return TextUtils.isEmpty(values) ? 0 : Integer.valueOf(values);
    }

    /**
     * Only the inspection side fills in the post-slaughter check. The slaughterhouse side hides
     * that section.
     */
    private void setStatusForButcherAsync() {
        if (mFromButcher) {
            mButcherDidContainer.setVisibility(View.GONE);
        } else {
            setDefaultDataForButcherAsync();
            setComponentStatusForButcherAsync();
        }
    }

    /**
     * Closes the screen when no user is logged in. Otherwise it presets the vet and carries over
     * the pre-slaughter qualified count. It replaces any loaded extra map with one whose three
     * parts are 0, which the part watchers need because they read the map without a null check.
     */
    private void setDefaultDataForButcherAsync() {
        LoginInfoBean loginInfo = ImApplication.getLoginInfo();
        if (loginInfo == null) {
            showToast("获取用户信息失败...");
            finishActivity();
            return;
        }

        long userId = loginInfo.getUserId();
        String realName = loginInfo.getRealName();
        String mobile = loginInfo.getMobile();
        mBean.setVetUserId(userId);
        mBean.setVetUserName(realName);
        mBean.setVetUserMobile(mobile);

        mBean.setSyncQualifiedQuantity(mBean.getBeforeSlaughterQualifiedQuantity());
        mBean.setSyncUnqualifiedQuantity(0D);
        mBean.setTrichinaExamQuantity(0);

        ButcherBean.ExtraJsonMap map = new ButcherBean.ExtraJsonMap();
        map.setHead(0D);
        map.setCarcass(0D);
        map.setVisceral(0D);
        mBean.setExtraJsonMap(map);
    }

    /**
     * Hides the certificate entry, unlocks the post-slaughter fields, and makes submit move the
     * record to awaiting licence.
     */
    private void setComponentStatusForButcherAsync() {
        mButcherCertView.setVisibility(View.GONE);
        mButcherDidPartEnable = true;
        mSubmitButton.setText("发证");
        mSubmitButton.setVisibility(View.VISIBLE);
        mSubmitButton.setOnClickListener(v -> {
            fillDataForButcherAsync();
            if (!checkButcherAsyncData()) {
                return;
            }
            updateButcherByStatus(ButcherStatusEnum.ISSUING.getValue());
        });

        //添加监听
        mButcherAsyncHeadView.setOnTextChangeListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String values = s.toString();
                double head = stringToDouble(values);
                ButcherBean.ExtraJsonMap extraJsonMap = mBean.getExtraJsonMap();
                extraJsonMap.setHead(head);
                double unQualify = extraJsonMap.getCarcass() + extraJsonMap.getVisceral() + extraJsonMap.getHead();
                mBean.setSyncUnqualifiedQuantity(unQualify);
                mButcherAsyncUnqualifiedQuantityView.setValue("" + mBean.getSyncUnqualifiedQuantity());
            }
        });
        // Same pattern as the head watcher, for the carcass part.
        mButcherAsyncCarcassView.setOnTextChangeListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String values = s.toString();
                double carcass = stringToDouble(values);
                ButcherBean.ExtraJsonMap extraJsonMap = mBean.getExtraJsonMap();
                extraJsonMap.setCarcass(carcass);
                double unQualify = extraJsonMap.getCarcass() + extraJsonMap.getVisceral() + extraJsonMap.getHead();
                mBean.setSyncUnqualifiedQuantity(unQualify);
                mButcherAsyncUnqualifiedQuantityView.setValue("" + mBean.getSyncUnqualifiedQuantity());
            }
        });
        // Same pattern as the head watcher, for the visceral part.
        mButcherAsyncVisceralView.setOnTextChangeListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String values = s.toString();
                double visceral = stringToDouble(values);
                ButcherBean.ExtraJsonMap extraJsonMap = mBean.getExtraJsonMap();
                extraJsonMap.setVisceral(visceral);
                double unQualify = extraJsonMap.getCarcass() + extraJsonMap.getVisceral() + extraJsonMap.getHead();
                mBean.setSyncUnqualifiedQuantity(unQualify);
                mButcherAsyncUnqualifiedQuantityView.setValue("" + mBean.getSyncUnqualifiedQuantity());
            }
        });
    }

    /**
     * Used by the part watchers and by fillDataForButcherAsync, so half-typed decimals never break
     * either of them.
     */
    private double stringToDouble(String values) {
        // Empty text or text that is not a number, such as a lone ".", counts as 0.
        try {
            return TextUtils.isEmpty(values) ? 0D : Double.valueOf(values);
        } catch (NumberFormatException e) {
            return 0D;
        }
    }

    /**
     * Re-reads all five fields at submit time and recomputes unqualified from the three parts, so
     * the stored values match the screen even without watcher events. Qualified and trichina
     * counts are parsed as integers.
     */
    private void fillDataForButcherAsync() {
        int trichinaExamQuantity = stringToInt(mTrichinaExamView.getValue());
        int qualify = stringToInt(mButcherAsyncQualifiedQuantityView.getValue());
        double head = stringToDouble(mButcherAsyncHeadView.getValue());
        double carcass = stringToDouble(mButcherAsyncCarcassView.getValue());
        double visceral = stringToDouble(mButcherAsyncVisceralView.getValue());
        double unQualify = head + carcass + visceral;

        mBean.setTrichinaExamQuantity(trichinaExamQuantity);
        mBean.setSyncQualifiedQuantity(qualify);
        mBean.setSyncUnqualifiedQuantity(unQualify);

        // Relies on the extra map created in setDefaultDataForButcherAsync, which runs before this
        // handler can fire.
        mBean.getExtraJsonMap().setHead(head);
        mBean.getExtraJsonMap().setVisceral(visceral);
        mBean.getExtraJsonMap().setCarcass(carcass);
    }

    /**
     * The trichina count may not exceed the declared quantity. Qualified must lie between 0 and
     * the pre-slaughter qualified count: with 8 qualified before slaughter, 9 is rejected. Each
     * part must be non-negative. The unqualified sum itself is not bounded.
     */
    private boolean checkButcherAsyncData() {
        if (mBean.getTrichinaExamQuantity() > mBean.getQuantity()) {
            showToast("旋毛虫镜检数量不能大于总数");
            return false;
        }
        if (mBean.getSyncQualifiedQuantity() < 0 ||
                mBean.getSyncQualifiedQuantity() > mBean.getBeforeSlaughterQualifiedQuantity()) {
            showToast("合格数量错误");
            return false;
        }
        ButcherBean.ExtraJsonMap extraJsonMap = mBean.getExtraJsonMap();
        if (extraJsonMap == null) {
            showToast("头部检疫错误");
            return false;
        }
        if (extraJsonMap.getHead() < 0) {
            showToast("头部检疫错误");
            return false;
        }
        if (extraJsonMap.getVisceral() < 0) {
            showToast("内脏检疫错误");
            return false;
        }
        if (extraJsonMap.getCarcass() < 0) {
            showToast("胴体检疫错误");
            return false;
        }
        return true;
    }

    /**
     * Awaiting licence and licensed behave the same here: the certificate entry opens the
     * certificate pages for this record. Its count was requested in getButcherDetailsById.
     */
    private void setStatusForIssuing() {
        mCertPartEnable = true;
        //合格证详情
        mButcherCertView.setOnClickListener(v -> {
            ButcherCertPagesActivity.actionStart(ButcherDetailsActivity.this, mBean.getId());
        });
    }

    private void setStatusForLicense() {
        mCertPartEnable = true;
        //合格证详情
        mButcherCertView.setOnClickListener(v -> {
            ButcherCertPagesActivity.actionStart(ButcherDetailsActivity.this, mBean.getId());
        });
    }

    /**
     * Writes every section from mBean. Editable fields take their enabled state from the flags, so
     * this must run after setStatusByStatus. The two-argument overload leaves read-only fields'
     * enabled state untouched.
     */
    private void setValuesToComponents() {
        setTextColValue(mNumberView, mBean.getNumber());
        setTextColValue(mStatusView, MapConstants.getButcherStatus(mBean.getStatus()));
        setTextColValue(mDateView, DateUtil.getYYYY_MM_DD(mBean.getApplyDate()));
        setTextColValue(mOwnerView, mBean.getOwner());
        setTextColValue(mUserView, mBean.getButcherUserName());
        setTextColValue(mUserMobileView, mBean.getButcherUserMobile());
        setTextColValue(mButcherView, mBean.getFactoryButcherName());

        setTextColForSelectValue(mAdmissionSelectView, mBean.getAdmissionInspectionNumber(), mBasePartEnable);
        setTextColValue(mBreedCertNumberView, mBean.getCertNumber());
        setTextColValue(mProductTypeView, mBean.getAnimalSecondTypeName());
        setTextColValue(mUnitView, MapConstants.getUnitValue(mBean.getUnit()));
        setTextColValue(mQuantityView, "" + mBean.getQuantity(), mBasePartEnable);
        // Always enabled so that a tap can open at least the read-only ear-mark list.
        setTextColForSelectValue(mEarTagsSelectView, mBean.getEarMarkNumberList() == null ? "0" : "" + mBean.getEarMarkNumberList().size(), true);

        List<String> photos = new ArrayList<>();
        // The photo list is always replaced. Without a certificate image it is left empty.
        if (!TextUtils.isEmpty(mBean.getCertImg())) {
            photos.add(mBean.getCertImg());
        }
        mPhotosList.clear();
        if (photos.size() > 0) {
            for (String photo : photos) {
                PhotoItem w = new PhotoItem();
                w.setItemType(1);
                w.setUrl(photo);
                mPhotosList.add(w);
            }
        }
        mCertPhotosAdapter.notifyDataSetChanged();

        setTextColValue(mHandleOpinionView, mBean.getSurveyOpinion(), mSurveyPartEnable);
        setTextColValue(mSurveyUserView, mBean.getSurveyUserName());
        setTextColValue(mSurveyUserMobileView, mBean.getSurveyUserMobile());

        setTextColValue(mButcherBeforeQualifiedQuantityView, "" + mBean.getBeforeSlaughterQualifiedQuantity(), mButcherBeforePartEnable);
        setTextColValue(mButcherBeforeUnqualifiedQuantityView, "" + mBean.getBeforeSlaughterUnqualifiedQuantity(), mButcherBeforePartEnable);
        mButcherBeforeResultView.setText(TextUtils.isEmpty(mBean.getBeforeSlaughterResult()) ? "" : mBean.getBeforeSlaughterResult());
        setTextColValue(mButcherBeforeHarmlessNumber, mBean.getBeforeSlaughterHarmlessNumber());

        setTextColValue(mButcherAsyncUserNameView, mBean.getVetUserName());
        setTextColValue(mButcherAsyncUserMobileView, mBean.getVetUserMobile());
        setTextColValue(mTrichinaExamView, "" + mBean.getTrichinaExamQuantity(), mButcherDidPartEnable);
        setTextColValue(mButcherAsyncQualifiedQuantityView, "" + mBean.getSyncQualifiedQuantity(), mButcherDidPartEnable);
        setTextColValue(mButcherAsyncUnqualifiedQuantityView, "" + mBean.getSyncUnqualifiedQuantity());
        setTextColValue(mButcherAsyncHarmlessNumber, mBean.getSyncSlaughterHarmlessNumber());

        // A record without the map displays a fresh default map. That map is not stored back into
        // mBean.
        ButcherBean.ExtraJsonMap extraJsonMap = mBean.getExtraJsonMap();
        if (extraJsonMap == null) {
            extraJsonMap = new ButcherBean.ExtraJsonMap();
        }
        // Decimal input is allowed on the part fields because parts are kept as doubles.
        mButcherAsyncHeadView.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        mButcherAsyncVisceralView.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        mButcherAsyncCarcassView.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        // Double values format with a decimal point, so 0 shows as "0.0".
        setTextColValue(mButcherAsyncHeadView, "" + extraJsonMap.getHead(), mButcherDidPartEnable);
        setTextColValue(mButcherAsyncVisceralView, "" + extraJsonMap.getVisceral(), mButcherDidPartEnable);
        setTextColValue(mButcherAsyncCarcassView, "" + extraJsonMap.getCarcass(), mButcherDidPartEnable);
    }

    /**
     * Sets the value and the enabled state. The overload below sets only the value.
     */
    private void setTextColValue(TextColLayout colView, String value, boolean enable) {
        colView.setValue(value);
        colView.setEnable(enable);
    }

    private void setTextColValue(TextColLayout colView, String value) {
        colView.setValue(value);
    }

    private void setTextColForSelectValue(TextColForSelectLayout colView, String value, boolean enable) {
        colView.setValue(value);
        colView.setEnable(enable);
    }


    /**
     * New records can only be created on the slaughterhouse side and require a login. The
     * declarant comes from the login. The slaughterhouse comes from the cached manager bean when
     * present, otherwise from getCurrentButcher. Both paths end with setStatusForUncommitted
     * followed by setValuesToComponents.
     */
    private void setDefaultValue() {
        if (!mFromButcher) {
            showToast("程序异常，错误:不是屠宰端");
            finishActivity();
            return;
        }
        //是新建的，默认值
        mBean = new ButcherBean();
        LoginInfoBean loginInfo = ImApplication.getLoginInfo();
        if (loginInfo == null) {
            showToast("用户信息获取失败");
            finishActivity();
            return;
        }
        long userId = loginInfo.getUserId();
        String realName = loginInfo.getRealName();
        String mobile = loginInfo.getMobile();
        mBean.setButcherUserId(userId);
        mBean.setButcherUserName(realName);
        mBean.setButcherUserMobile(mobile);

        if (ImApplication.butcherManagerBean != null) {
            ButcherManagerBean butcherManagerBean = ImApplication.butcherManagerBean;

            mBean.setFactoryButcherId(butcherManagerBean.getButcherId());
            mBean.setFactoryButcherName(butcherManagerBean.getButcherName());
            mBean.setProvinceId(butcherManagerBean.getProvinceId());
            mBean.setProvinceName(butcherManagerBean.getProvince());
            mBean.setCityId(butcherManagerBean.getCityId());
            mBean.setCityName(butcherManagerBean.getCity());
            mBean.setCountyId(butcherManagerBean.getCountyId());
            mBean.setCountyName(butcherManagerBean.getCounty());
            mBean.setTownId(butcherManagerBean.getTownId());
            mBean.setTownName(butcherManagerBean.getTown());

            mAdmissionSelectView.setValue("请选择");
            //调用设置未提交时的逻辑
            setStatusForUncommitted();
            setValuesToComponents();
        } else {
            //屠宰场信息获取
            if (ImApplication.govUserInfoBean == null) {
                Toast.makeText(this, "用户部门信息获取失败", Toast.LENGTH_SHORT).show();
                finishActivity();
                return;
            }
            getCurrentButcher();
        }
    }

    /**
     * Asks the server which slaughterhouse the logged-in user administers. setDefaultValue has
     * already checked the login info. A literal "null" response means none is bound, and the
     * screen closes.
     */
    private void getCurrentButcher() {
        long userId = ImApplication.getLoginInfo().getUserId();
        new UserInfoModelImp().getAdministerButcher(userId, info -> {
            if ("null".equals(info)) {
                Toast.makeText(this, "没有绑定屠宰场", Toast.LENGTH_SHORT).show();
                finishActivity();
            } else {
                // Copies the slaughterhouse id, name and region into the new record, the same
                // fields as the cached-bean branch.
                ButcherManagerBean butcherBean = GsonUtil.json2Obj(info, ButcherManagerBean.class);
                mBean.setFactoryButcherId(butcherBean.getButcherId());
                mBean.setFactoryButcherName(butcherBean.getButcherName());
                mBean.setProvinceId(butcherBean.getProvinceId());
                mBean.setProvinceName(butcherBean.getProvince());
                mBean.setCityId(butcherBean.getCityId());
                mBean.setCityName(butcherBean.getCity());
                mBean.setCountyId(butcherBean.getCountyId());
                mBean.setCountyName(butcherBean.getCounty());
                mBean.setTownId(butcherBean.getTownId());
                mBean.setTownName(butcherBean.getTown());

                mAdmissionSelectView.setValue("请选择");
                //调用设置未提交时的逻辑
                setStatusForUncommitted();
                setValuesToComponents();
            }

        }, error -> {
            // Any failure also closes the screen, because a new record cannot be created without a
            // slaughterhouse.
            showToast("获取管辖屠宰场信息失败，error：" + error);
            Toast.makeText(this, "没有绑定屠宰场", Toast.LENGTH_SHORT).show();
            finishActivity();
        });
    }

    /**
     * Sends the whole bean with the target status. On success the screen closes first. If the
     * response carries a non-zero harmlessId, the harmless-treatment details are opened. A null or
     * "null" response, or a missing node, ends quietly.
     */
    private void updateButcherByStatus(int status) {
        mModel.updateButcher(mBean, status, success -> {
            showToast("提交成功");
            finishActivity();
            if (success == null || "null".equals(success)) return;
            try {
                JsonElement harmlessId_je = GsonUtil.parseJsonGetNode(success, "harmlessId");
                if (harmlessId_je == null) return;
                // Relies on the node printing as plain digits. A quoted or non-numeric value
                // throws, and the catch below turns that into a toast.
                long harmlessId = Long.valueOf(harmlessId_je.toString());
                if (harmlessId != 0) {
                    HarmlessDetailsActivity.startAction(this, harmlessId);
                }
            } catch (Exception e) {
                e.printStackTrace();
                showToast("数据异常，请至无害化进行提交");
            }
        }, error -> {
            showToast("提交失败，error：" + error);
        });
    }

    /**
     * Creates a new record behind a progress dialog and closes the screen on success. On failure
     * the screen stays open with the entered data.
     */
    private void createButcher() {
        showWaitProgress("提交...");
        mModel.createButcher(mBean, 1, success -> {
            hideWaitProgress();
            showToast("提交成功");
            finishActivity();
        }, error -> {
            hideWaitProgress();
            showToast("提交失败，error：" + error);
        });
    }

    /**
     * Shows the certificate count returned by the server on the certificate entry. A failure only
     * shows a toast.
     */
    private void getCertCount() {
        showWaitProgress("获取合格证...");
        mModel.getButcherCertCount(mBean.getId(), count -> {
            hideWaitProgress();
            mButcherCertView.setValue(count);
        }, error -> {
            hideWaitProgress();
            showToast("获取合格证数异常,error:" + error);
        });
    }
}
