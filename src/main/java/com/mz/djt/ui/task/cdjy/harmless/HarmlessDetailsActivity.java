/*
 * Shows one harmless-treatment record fetched by id and, depending on the user's role and the
 * record's status, lets the user edit it, add survey photos and videos, or acknowledge it.
 * initView checks the launch id and initComponent binds views and reads the role code.
 * getHarmlessDetails then loads the bean and runs setDefaultValuesByStatus, setDateForComponent
 * and setStatusForComponent in that order, since each step relies on the one before. When the
 * record is editable, one of three source-record fetches fills originMarks for the ear-tag picker.
 * Picker results come back through onActivityResult into the bean and the adapters, and the submit
 * button runs fillDataToBean and checkData before submitHarmless or farmSubmit, which broadcast
 * "harmless" and close the screen.
 */
package com.mz.djt.ui.task.cdjy.harmless;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TextInputEditText;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.google.gson.JsonElement;
import com.mz.djt.ImApplication;
import com.mz.djt.R;
import com.mz.djt.bean.AdmissionInspectionBean;
import com.mz.djt.bean.ButcherBean;
import com.mz.djt.bean.EarMarkBean;
import com.mz.djt.bean.HarmlessBean;
import com.mz.djt.bean.OptionItem;
import com.mz.djt.bean.QuarantineMainBean;
import com.mz.djt.bean.PhotoItem;
import com.mz.djt.constants.MapConstants;
import com.mz.djt.constants.RoleEnum;
import com.mz.djt.constants.RoleModule;
import com.mz.djt.model.AdmissionInspectionModelIpl;
import com.mz.djt.model.ButcherModelImp;
import com.mz.djt.model.HarmlessCenterModel;
import com.mz.djt.model.HarmlessCenterModelImp;
import com.mz.djt.model.QuarantineCenterModelImp;
import com.mz.djt.ui.BaseActivity;
import com.mz.djt.ui.CameraActivity;
import com.mz.djt.ui.SelectVideoActivity;
import com.mz.djt.ui.components.TextColForSelectLayout;
import com.mz.djt.ui.components.TextColLayout;
import com.mz.djt.ui.task.cdjy.choose.EarTagsShowActivity;
import com.mz.djt.ui.task.cdjy.choose.SelectMarkForHarmlessActivity;
import com.mz.djt.ui.task.yzda.ProductionCenter.adapter.ImageAdapter;
import com.mz.djt.ui.task.yzda.ProductionCenter.adapter.VideoAdapter;
import com.mz.djt.ui.task.yzda.ProductionCenter.choose.AreaChooseActivity;
import com.mz.djt.utils.BroadcastManager;
import com.mz.djt.utils.DateUtil;
import com.mz.djt.utils.GsonUtil;
import com.mz.djt.utils.PreferencesUtil;
import com.mz.djt.utils.ui.dialog.PhotosShowDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Every handler reads and writes the single mHarmlessBean, and the buttons and pickers are only
 * wired after the detail response arrives, so the bean is never null inside them.
 */
public class HarmlessDetailsActivity extends BaseActivity {
    // --- 声明界面控件 ---
    private TextColLayout mNumber, mReportType, mReportNumber, mStatus, mDate, mProductType, mUnit, mQuantity, mVetName, mFarmName, mApplyReport, mButcherView, mOwner;
    /**
     * These rows show a summary value and open a picker when tapped; their click behaviour is set
     * in setStatusForComponent.
     */
    private TextColForSelectLayout mTreatment, mEarMarks;
    private TextInputEditText mRemark;
    private RecyclerView mPhotos, mVideos;
    private Button mSubmitButton, mSaveButton;

    // --- 声明调查部分控件 ---
    private LinearLayout mSurveyContainer;
    /**
     * Both adapters hold PhotoItem entries in which item type 1 is a saved media URL and item type
     * 2 is the trailing add tile, so new media is inserted at size() - 1 to keep the tile last.
     */
    private ImageAdapter mSurveyPhotoAdapter;
    private VideoAdapter mVideoAdapter;

    // --- 声明参数，全局变量 ---
    private static final int CAMERA = 110;
    private static final int VIDEO = 120;
    private static final int TREATMENT = 130;
    private static final int MARKS = 140;
    /**
     * Extra key shared by startAction and initView; the id is stored and read as a long.
     */
    private static final String HARMLESS_ID = "harmlessId";
    // --- 单据类 ---
    private HarmlessBean mHarmlessBean;
    private int roleCode;
    /**
     * When true, checkData requires at least one photo and one video. The editable branches set
     * it, and it is reset to false when the survey section is hidden.
     */
    private boolean checkPhotos;
    private boolean canEdit = false;
    private boolean canUpdateStatus = false;
    /**
     * Candidate ear marks taken from the source record and passed to
     * SelectMarkForHarmlessActivity. It stays empty until one of the three source fetches returns,
     * and each fetch appends to it rather than replacing it.
     */
    private ArrayList<EarMarkBean> originMarks = new ArrayList<>();

    // --- 接口对象 ---
    private HarmlessCenterModel mHarmlessModel;

    // --- 设置是否为集中处理 ---
    private boolean centralHarmless = false;

    /////////////////////////// 供外部启动的接口 ///////////////////////////
    public static void startAction(Context context, long reportId) {
        Intent intent = new Intent(context, HarmlessDetailsActivity.class);
        intent.putExtra(HARMLESS_ID, reportId);
        context.startActivity(intent);
    }

    @Override
    public int getChildLayoutId() {
        return R.layout.activity_harmless_details;
    }

    @Override
    public void initView() {
        setChildTitle("无害化处理");
        setLeftButtonBackground(R.drawable.back);
        setLeftButtonVisibility(View.VISIBLE);
        setLeftButton(new BaseLeftClickListener() {
            @Override
            public void LeftButtonClick(View v) {
                finishActivity();
            }
        });

        // The configuration value is unboxed, so the harmlessWay entry must be present and hold an
        // Integer before this screen opens.
        centralHarmless = (int) MapConstants.getConfigurationMap().get("harmlessWay") == 1;

        Intent intent = getIntent();
        if (intent.hasExtra(HARMLESS_ID)) {
            long harmlessId = intent.getLongExtra(HARMLESS_ID, 0);
            // The views must be bound before getHarmlessDetails, because its response callback
            // fills these views and adapters.
            initComponent();
            getHarmlessDetails(harmlessId);
        } else {
            showToast("单据id未获取到");
            finishActivity();

        }
    }

    // --- 返回部分的处理 ---
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 如果返回的不是成功码，直接返回
        if (resultCode != Activity.RESULT_OK) {
            // A cancelled picker may return null data, so returning on any non-OK code also keeps
            // the getExtra calls below from running on null.
            return;
        }
        // 拍照
        if (requestCode == CAMERA) {
            // The camera screen reports success separately from the result code, so a capture that
            // failed is dropped here.
            boolean isSuccess = data.getBooleanExtra("isSuccess", false);
            if (!isSuccess) return;

            PhotoItem w = new PhotoItem();
            w.setUrl(data.getStringExtra("result"));
            w.setItemType(1);
            // Inserting before the last element keeps the add tile at the end; for example,
            // [photo, add] of size 2 gets the new item at index 1, giving [photo, new, add].
            mSurveyPhotoAdapter.addData(mSurveyPhotoAdapter.getData().size() - 1, w);
        } else if (requestCode == VIDEO) { // 拍视频
            PhotoItem w = new PhotoItem();
            w.setUrl(data.getStringExtra("result"));
            w.setItemType(1);
            // Same insertion as for photos, but without a success flag check; the returned URL is
            // used as it is.
            mVideoAdapter.addData(mVideoAdapter.getData().size() - 1, w);
        } else if (requestCode == TREATMENT) {
            // OptionItem supplies the treatment code stored in the bean and the name shown in the field.
            OptionItem q = (OptionItem) data.getSerializableExtra("Q");
            if (q == null) {
                return;
            }
            // The option's type string is parsed to the numeric treatment code, so a non-numeric
            // type would throw NumberFormatException.
            mHarmlessBean.setTreatment(Integer.valueOf(q.getType()));
            mTreatment.setValue(q.getName());
        } else if (requestCode == MARKS) {
            if (!data.hasExtra("selectedMarks")) {
                return;
            }
            List<String> earMarks = data.getStringArrayListExtra("selectedMarks");
            if (earMarks != null) {
                // The field displays only the count of the selected marks, while the full list
                // goes to the bean for submission.
                mEarMarks.setValue(String.valueOf(earMarks.size()));
                mHarmlessBean.setEarMarkNumbers(earMarks);
            }
        }
    }

    // --- 根据布局初始化变量 ---
    private void initComponent() {
        mNumber = findViewById(R.id.number);
        mReportType = findViewById(R.id.report_type);
        mReportNumber = findViewById(R.id.report_number);
        mStatus = findViewById(R.id.status);
        mDate = findViewById(R.id.date);
        mProductType = findViewById(R.id.product_type);
        mUnit = findViewById(R.id.unit);
        mQuantity = findViewById(R.id.quantity);
        mVetName = findViewById(R.id.vet_name);
        mFarmName = findViewById(R.id.farm_name);
        mApplyReport = findViewById(R.id.apply_report_name);
        mButcherView = findViewById(R.id.butcher);
        mOwner = findViewById(R.id.owner);
        mTreatment = findViewById(R.id.treatment);
        mEarMarks = findViewById(R.id.ear_tag);
        mRemark = findViewById(R.id.remark);
        mPhotos = findViewById(R.id.photos);
        mVideos = findViewById(R.id.videos);
        mSubmitButton = findViewById(R.id.submit);
        mSaveButton = findViewById(R.id.save);

        mSurveyContainer = findViewById(R.id.survey_container);
        // 设置图片控件
        mSurveyPhotoAdapter = new ImageAdapter(this, new ArrayList<>());
        // Both media grids use four columns.
        mPhotos.setLayoutManager(new GridLayoutManager(this, 4));
        mPhotos.setHasFixedSize(true);
        mPhotos.setAdapter(mSurveyPhotoAdapter);
        // 设置视频控件
        mVideoAdapter = new VideoAdapter(this, new ArrayList<>());
        mVideos.setLayoutManager(new GridLayoutManager(this, 4));
        mVideos.setHasFixedSize(true);
        mVideos.setAdapter(mVideoAdapter);

        // The role code is stored as a string in preferences. An empty value shows a toast and
        // closes the screen, and a non-numeric value would make Integer.valueOf throw.
        String strRoleCode = new PreferencesUtil(this).get("approleCode");
        if (TextUtils.isEmpty(strRoleCode)) {
            showToast("用户角色信息错误");
            finishActivity();
            return;
        }
        roleCode = Integer.valueOf(strRoleCode);
    }

    // --- 设置无害化的信息 ---
    private void setDateForComponent() {
        // Fills the read-only display fields from the loaded bean, substituting empty text
        // wherever a value or its map label is missing.
        if (mHarmlessBean != null) {
            // --- 设置编号 ---
            mNumber.setValue(mHarmlessBean.getNumber());
            // --- 设置无害化类型 ---
            mReportType.setValue(MapConstants.getHarmlessType().get(mHarmlessBean.getReportType()) == null ? "" : (String) MapConstants.getHarmlessType().get(mHarmlessBean.getReportType()));
            // --- 设置单据号 ---
            mReportNumber.setValue(mHarmlessBean.getReportNumber() == null ? "" : mHarmlessBean.getReportNumber());
            // --- 设置状态 ---
            mStatus.setValue(MapConstants.getHarmlessStatus().get(mHarmlessBean.getStatus()) == null ? "" : (String) MapConstants.getHarmlessStatus().get(mHarmlessBean.getStatus()));
            // --- 设置时间 ---
            mDate.setValue(DateUtil.getYYYY_MM_DD(mHarmlessBean.getCreatedAt()));
            // --- 设置类型 ---
            if (mHarmlessBean.getReportType() != 6) {
                mProductType.setValue(mHarmlessBean.getAnimalTypeName());
            } else {
                mProductType.setValue(mHarmlessBean.getProductType());
            }
            // --- 设置其他属性 ---
            mUnit.setValue(MapConstants.getUnitValue(mHarmlessBean.getUnit()));
            String quantity = "";
            if (mHarmlessBean.getReportType() == 6) {
                quantity = mHarmlessBean.getQuantity() + "";
            } else {
                quantity = (int) mHarmlessBean.getQuantity() + "";
            }
            mQuantity.setValue(quantity);
            mVetName.setValue(mHarmlessBean.getQuarantineUserName() == null ? "" : mHarmlessBean.getQuarantineUserName());
            // The farm, station and butcher rows are hidden rather than left blank when their
            // names are empty.
            if (TextUtils.isEmpty(mHarmlessBean.getFarmsName())) {
                mFarmName.setVisibility(View.GONE);
            } else {
                mFarmName.setValue(mHarmlessBean.getFarmsName());
            }
            if (TextUtils.isEmpty(mHarmlessBean.getApplyStationName())) {
                mApplyReport.setVisibility(View.GONE);
            } else {
                mApplyReport.setValue(mHarmlessBean.getApplyStationName());
            }
            if (TextUtils.isEmpty(mHarmlessBean.getButcherFarmsName())) {
                mButcherView.setVisibility(View.GONE);
            } else {
                mButcherView.setValue(mHarmlessBean.getButcherFarmsName());
            }
            mOwner.setValue(mHarmlessBean.getFactoryOwnerName() == null ? "" : mHarmlessBean.getFactoryOwnerName());
            // --- 设置处理方式， 如果是集中处理直接输出集中处理 ---
            if (mHarmlessBean.getTreatment() == 1) {
                mTreatment.setValue("集中处理");
            } else {
                mTreatment.setValue(MapConstants.getHarmlessTreatmentType().get(mHarmlessBean.getTreatment()) == null ? "请选择" : (String) MapConstants.getHarmlessTreatmentType().get(mHarmlessBean.getTreatment()));
            }
            // --- 设置耳标数量 ---
            mEarMarks.setValue(mHarmlessBean.getEarMarkNumbers() == null ? "0" : mHarmlessBean.getEarMarkNumbers().size() + "");
            // --- 设置备注 ---
            mRemark.setText(mHarmlessBean.getRemark() == null ? "" : mHarmlessBean.getRemark());
        }
    }

    // --- 设置动态部分的数据 ---
    private void setStatusForComponent() {
        if (mHarmlessBean == null) {
            return;
        }

        List<String> photos = mHarmlessBean.getHarmlessPhotos();
        List<String> videos = mHarmlessBean.getHarmlessVideos();
        // --- 设置图片部分 ---
        mSurveyPhotoAdapter.setNewData(getUrls(photos));
        // --- 设置视频部分 ---
        mVideoAdapter.setNewData(getUrls(videos));
        if (canEdit) { // --- 如果处于可以编辑状态 ---

            // Photos and videos are required at first, but this can be reversed further down when
            // the survey section is hidden.
            checkPhotos = true;
            // --- 如果单据类型不是1，设置处理方式为可选状态 ---
            if (mHarmlessBean.getReportType() != 1) {
                // --- 如果是集中处理 ---
                if (centralHarmless) {
                    mTreatment.setEnable(false);
                    // Forcing code 1 into the bean lets the "treatment chosen" check in checkData
                    // pass without user input.
                    mHarmlessBean.setTreatment(1);
                    mTreatment.setValue("集中处理");
                } else {
                    mTreatment.setEnable(true);
                    // --- 如果可编辑 ---
                    mTreatment.setEnable(true);
                    mTreatment.setOnClickListener(view -> {
                        Intent intent = new Intent(this, AreaChooseActivity.class);
                        // The option list is passed as a Serializable extra, and the chosen item
                        // returns through the TREATMENT branch of onActivityResult.
                        intent.putExtra("BreedArea", (Serializable) MapConstants.getHarmlessesTypeList());
                        intent.putExtra("title", "处理方式");
                        startActivityForResult(intent, TREATMENT);
                    });
                }
            }
            // --- 设置其他的数据 ---
            mRemark.setEnabled(true);
            // --- 设置图片可以长点和点击事件 ---
            PhotoItem w = new PhotoItem();
            w.setItemType(2);
            // The add tile is appended after the saved items, so it is last. The same PhotoItem
            // instance is then added to the video adapter too.
            mSurveyPhotoAdapter.addData(w);
            mSurveyPhotoAdapter.setOnItemLongClickListener((adapter, view, position) -> {
                // Only saved media (type 1) can be removed; the add tile ignores long presses. The
                // position is captured when the long press happens.
                if (1 == adapter.getItemViewType(position)) {
                    Snackbar.make(view, "确认删除？", Snackbar.LENGTH_LONG).setAction("确定", snackView -> adapter.remove(position)).show();
                }
                // Returning true consumes the long press, so the item's click handler does not
                // also fire.
                return true;
            });
            // --- 设置视频可以长点和点击事件 ---
            mVideoAdapter.addData(w);
            mVideoAdapter.setOnItemLongClickListener((adapter, view, position) -> {
                if (1 == adapter.getItemViewType(position)) {
                    Snackbar.make(view, "确认删除？", Snackbar.LENGTH_LONG).setAction("确定", snackView -> adapter.remove(position)).show();
                }
                return true;
            });

            // --- 设置按钮的样式，由技术员提交 ---
            mSubmitButton.setVisibility(View.VISIBLE);
            mSubmitButton.setText("提交");
            mSubmitButton.setOnClickListener(v -> {
                // fillDataToBean must run before checkData, because the validation reads the
                // remark and media lists from the bean rather than from the adapters.
                fillDataToBean();
                if (!checkData()) {
                    return;
                }
                // The level string sent with UpdateHarmless tells the server which role submitted;
                // editors send 1.
                submitHarmless(1); // --- 技术人员传进去的是1
            });
        } else if (canUpdateStatus) { // --- 如果是只能更新状态 ---
            // Butchery staff and managers get the same add tiles and media requirement as editors,
            // but submit with level 2.
            if (roleCode == RoleEnum.BUTCHERY_STAFF.getRoleCode() || roleCode == RoleEnum.BUTCHER_MANAGER.getRoleCode()) { // --- 如果是屠宰场人员则需要选择照片和视频
                checkPhotos = true;
                PhotoItem w = new PhotoItem();
                w.setItemType(2);

                mSurveyPhotoAdapter.addData(w);
                mVideoAdapter.addData(w);
                mSurveyPhotoAdapter.setOnItemLongClickListener((adapter, view, position) -> {
                    if (1 == adapter.getItemViewType(position)) {
                        Snackbar.make(view, "确认删除？", Snackbar.LENGTH_LONG).setAction("确定", snackView -> adapter.remove(position)).show();
                    }
                    return true;
                });

                mVideoAdapter.setOnItemLongClickListener((adapter, view, position) -> {
                    if (1 == adapter.getItemViewType(position)) {
                        Snackbar.make(view, "确认删除？", Snackbar.LENGTH_LONG).setAction("确定", snackView -> adapter.remove(position)).show();
                    }
                    return true;
                });


                // --- 设置按钮的样式，由屠宰场人员提交 ---
                mSubmitButton.setVisibility(View.VISIBLE);
                mSubmitButton.setText("提交");
                mSubmitButton.setOnClickListener(v -> {
                    fillDataToBean();
                    if (!checkData()) {
                        return;
                    }
                    submitHarmless(2); // --- 屠宰场人员传进去的是2
                });

            } else {
                mSubmitButton.setVisibility(View.VISIBLE);
                // Other roles that may update the status get an acknowledge button. It still runs
                // the same validation but submits through farmSubmit instead of UpdateHarmless.
                mSubmitButton.setText("已知悉");
                mSubmitButton.setOnClickListener(v -> {
                    fillDataToBean();
                    if (!checkData()) {
                        return;
                    }
                    farmSubmit();
                });
            }

        }

        // --- 设置图片的点击事件 ---
        mSurveyPhotoAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (adapter.getItemViewType(position) == 1) {
                List<PhotoItem> data = adapter.getData();
                List<String> urls = new ArrayList<>();
                for (PhotoItem w : data) {
                    if (w.getItemType() == 1) {
                        urls.add(w.getUrl());
                    }
                }
                // Because the add tile is always last, the tapped position equals that photo's
                // index in urls, so the dialog opens on the tapped photo.
                new PhotosShowDialog(this, urls, position).show();
            } else if (adapter.getItemViewType(position) == 2) {
                Intent cameraIntent = new Intent(this, CameraActivity.class);
                startActivityForResult(cameraIntent, CAMERA);
            }
        });
        // --- 设置视频的点击事件 ---
        mVideoAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The add tile opens the video picker, and a saved video opens in any app that handles
            // ACTION_VIEW for its URL.
            if (adapter.getItemViewType(position) == 2) {
                Intent videoIntent = new Intent(this, SelectVideoActivity.class);
                startActivityForResult(videoIntent, VIDEO);
            } else if (adapter.getItemViewType(position) == 1) {
                if (adapter.getItem(position) != null) {
                    Uri videoUri = Uri.parse(((PhotoItem) adapter.getItem(position)).getUrl());
                    Intent mediaIntent = new Intent(Intent.ACTION_VIEW);
                    mediaIntent.setData(videoUri);
                    startActivity(mediaIntent);
                }
            }
        });

        // --- 设置调查过程是否显示 ---
        if (mHarmlessBean.getReportType() != 1) {
            // For records whose report type is not 1, the survey section is hidden at status 0, or
            // at status 1 when the user cannot update it, and media is no longer required. For
            // example, an editor on a type 2 record at status 0 gets checkPhotos set to true above
            // and then reset to false here.
            if (mHarmlessBean.getStatus() == 0 || (mHarmlessBean.getStatus() == 1 && !canUpdateStatus)) {
                checkPhotos = false;
                mSurveyContainer.setVisibility(View.GONE);
            }
        }
        // --- 类型为6时隐藏耳标号 ---
        if (mHarmlessBean.getReportType() == 6) {
            // Hiding the ear-mark row for type 6 matches checkData, which skips the ear-mark count
            // check for that type.
            mEarMarks.setVisibility(View.GONE);
        }

        mEarMarks.setOnClickListener(view -> {

            // Cast to ArrayList because putStringArrayListExtra and the Serializable extra need a
            // concrete list; it may be null when the record has no marks.
            ArrayList<String> earMarks = (ArrayList<String>) mHarmlessBean.getEarMarkNumbers();
            // 如果用户可编辑并且单据类型不是1，则可选择耳标，否则只展示
            if (canEdit && mHarmlessBean.getReportType() != 1) {
                Intent markIntent = new Intent(this, SelectMarkForHarmlessActivity.class);
                markIntent.putExtra("originMarks", originMarks);
                markIntent.putStringArrayListExtra("selectedMarks", earMarks);

                startActivityForResult(markIntent, MARKS);
            } else {
                Intent earIntent = new Intent(this, EarTagsShowActivity.class);
                earIntent.putExtra("earMarks", earMarks);
                startActivity(earIntent);
            }
        });
    }

    // --- 获取urls ---
    private List<PhotoItem> getUrls(List<String> photos) {
        List<PhotoItem> urls = new ArrayList<>();
        if (photos != null && photos.size() > 0) {
            for (String str : photos) {
                PhotoItem w = new PhotoItem();
                w.setItemType(1);
                w.setUrl(str);
                urls.add(w);
            }
        }
        return urls;
    }

    // --- 填充数据到单据中 ---
    private void fillDataToBean() {
        String remark = mRemark.getText().toString();
        mHarmlessBean.setRemark(remark);
        List<PhotoItem> images = mSurveyPhotoAdapter.getData();
        List<String> urls = new ArrayList<>();
        if (images.size() > 0) {
            for (PhotoItem w : images) {
                if (1 == w.getItemType()) {
                    urls.add(w.getUrl());
                }
            }
        }
        mHarmlessBean.setHarmlessPhotos(urls);
        List<PhotoItem> videos = mVideoAdapter.getData();
        List<String> videoUrls = new ArrayList<>();
        if (videos.size() > 0) {
            for (PhotoItem w : videos) {
                if (1 == w.getItemType()) {
                    videoUrls.add(w.getUrl());
                }
            }
        }
        mHarmlessBean.setHarmlessVideos(videoUrls);
    }

    // --- 校验数据对不对 ---
    private boolean checkData() {
        // For animal type codes 101, 102 and 103, and any report type other than 6, the number of
        // ear marks must equal the quantity, and a null list counts as a mismatch; for example,
        // quantity 3 with two marks fails.
        if (mHarmlessBean.getReportType() != 6 && (mHarmlessBean.getEarMarkNumbers() == null || mHarmlessBean.getEarMarkNumbers().size() != mHarmlessBean.getQuantity()) && (mHarmlessBean.getAnimalType() == 101 || mHarmlessBean.getAnimalType() == 102 || mHarmlessBean.getAnimalType() == 103)) {
            showToast("耳标数不正确");
            return false;
        }
        // A treatment of 0 means none was chosen; a centrally handled record already holds 1 here.
        if (mHarmlessBean.getTreatment() == 0) {
            showToast("请选择无害化处理方式");
            return false;
        }
        if (checkPhotos) {
            if (mHarmlessBean.getHarmlessPhotos() == null || mHarmlessBean.getHarmlessPhotos().size() == 0) {
                showToast("请拍照");
                return false;
            }
            if (mHarmlessBean.getHarmlessVideos() == null || mHarmlessBean.getHarmlessVideos().size() == 0) {
                showToast("请录像");
                return false;
            }
        }

        return true;
    }

    // --- 按照状态设置默认值 ---
    private void setDefaultValuesByStatus() {
        if (mHarmlessBean == null) {
            return;
        }

        if (mHarmlessBean.getReportType() == 1) {
            if (RoleModule.checkRoleForHarmless(roleCode)) {
                if (mHarmlessBean.getStatus() == 0) {
                    canEdit = true;
                }
            } else {
                if (mHarmlessBean.getStatus() == 1) {
                    canUpdateStatus = true;
                }
            }
        } else {
            if (RoleModule.checkRoleForHarmless(roleCode)) {
                if (mHarmlessBean.getStatus() == 0) {
                    canEdit = true;
                }
            } else {
                if (mHarmlessBean.getStatus() == 1) {
                    canUpdateStatus = true;
                }
            }
        }

        // --- 状态为0且没有检疫人员信息时，取登陆用户的信息 ---
        if (mHarmlessBean.getStatus() == 0) {
            // Runs before setDateForComponent, so a status 0 record with no quarantine user
            // already shows the logged-in user's name; nothing changes when login info is null.
            if ((mHarmlessBean.getQuarantineUserId() == 0 || TextUtils.isEmpty(mHarmlessBean.getQuarantineUserName())) && ImApplication.getLoginInfo() != null) {
                mHarmlessBean.setQuarantineUserId(ImApplication.getLoginInfo().getUserId());
                mHarmlessBean.setQuarantineUserName(ImApplication.getLoginInfo().getRealName());
            }
        }
    }

    // --- 获取无害化详情 ---
    private void getHarmlessDetails(long reportId) {
        // The progress dialog is hidden in both callbacks, whether the fetch succeeds or fails.
        showWaitProgress("数据加载中...");
        if (mHarmlessModel == null) {
            mHarmlessModel = new HarmlessCenterModelImp();
        }
        mHarmlessModel.FindHarmlessById(reportId, response -> {
            hideWaitProgress();
            mHarmlessBean = GsonUtil.json2Obj(response, HarmlessBean.class);
            // The order matters: setStatusForComponent reads the flags set here, and
            // setDateForComponent shows the quarantine user filled in here.
            setDefaultValuesByStatus();
            setDateForComponent();
            setStatusForComponent();

            // Only editors need candidate ear marks. Report types 1, 2 and 5 each fetch their
            // source record by reportId, and any other type leaves originMarks empty.
            if (canEdit) {
                if (mHarmlessBean.getReportType() == 1) {
                    getQuarantineDetailsById(mHarmlessBean.getReportId());
                } else if (mHarmlessBean.getReportType() == 2) {
                    getInspectionDetailsById(mHarmlessBean.getReportId());
                } else if (mHarmlessBean.getReportType() == 5) {
                    getButcherDetailsById(mHarmlessBean.getReportId());
                }
            }
        }, error -> {
            hideWaitProgress();
            showToast("详情获取失败,error:" + error);
        });
    }

    // --- 获取耳标号 (需要将其中的耳标号加入到到选择耳标中去) ---
    private void getQuarantineDetailsById(long reportId) {
        showWaitProgress("获取养殖信息...");
        QuarantineCenterModelImp model = new QuarantineCenterModelImp();
        model.FindQuarantineByID(reportId, response -> {
            hideWaitProgress();
            // The ear marks are read from the quaAnimalForms node of the response; when it is
            // absent, originMarks stays empty and no message is shown.
            JsonElement ele = GsonUtil.parseJsonGetNode(response, "quaAnimalForms");
            if (ele == null) {
                return;
            }
            QuarantineMainBean object = GsonUtil.json2Obj(ele.toString(), QuarantineMainBean.class);
            List<String> earMarkNumbers = object.getEarMarkNumber();
            if (earMarkNumbers != null && earMarkNumbers.size() > 0) {
                for (String mark : earMarkNumbers) {
                    EarMarkBean markBean = new EarMarkBean();
                    markBean.setMarkNumber(mark);
                    originMarks.add(markBean);
                }
            }
        }, error -> {
            hideWaitProgress();
            showToast("获取养殖信息失败，error:" + error);

        });
    }

    // --- 获取入场耳标号 ---
    private void getInspectionDetailsById(long reportId) {
        showWaitProgress("获取入场信息...");
        AdmissionInspectionModelIpl model = new AdmissionInspectionModelIpl();
        model.getAdmissionDetailsById(reportId, response -> {
            hideWaitProgress();
            AdmissionInspectionBean bean = GsonUtil.json2Obj(response, AdmissionInspectionBean.class);
            // Each mark from the admission record is wrapped in an EarMarkBean and appended to the
            // candidate list.
            List<String> earMarkNumberList = bean.getEarMarkNumberList();
            if (earMarkNumberList != null && earMarkNumberList.size() > 0) {
                for (String mark : earMarkNumberList) {
                    EarMarkBean markBean = new EarMarkBean();
                    markBean.setMarkNumber(mark);
                    originMarks.add(markBean);
                }
            }
        }, error -> {
            hideWaitProgress();
            showToast("获取入场信息失败，error:" + error);
        });
    }

    // --- 获取屠宰耳标号 ---
    private void getButcherDetailsById(long reportId) {
        showWaitProgress("获取屠宰信息...");
        ButcherModelImp model = new ButcherModelImp();
        model.getButcherDetailsById(reportId, response -> {
            hideWaitProgress();
            ButcherBean bean = GsonUtil.json2Obj(response, ButcherBean.class);
            // The same wrapping as the admission fetch, applied to the slaughter record's mark
            // list.
            List<String> earMarkNumberList = bean.getEarMarkNumberList();
            if (earMarkNumberList != null && earMarkNumberList.size() > 0) {
                for (String mark : earMarkNumberList) {
                    EarMarkBean markBean = new EarMarkBean();
                    markBean.setMarkNumber(mark);
                    originMarks.add(markBean);
                }
            }
        }, error -> {
            hideWaitProgress();
            showToast("获取屠宰信息失败，error:" + error);
        });
    }

    // 更新单据状态
    private void submitHarmless(int level) {
        showWaitProgress("数据提交中...");
        if (mHarmlessModel == null) {
            mHarmlessModel = new HarmlessCenterModelImp();
        }

        mHarmlessModel.UpdateHarmless(GsonUtil.obj2Json(mHarmlessBean), String.valueOf(level), response -> {
            hideWaitProgress();
            showToast("提交成功");
            BroadcastManager bm = BroadcastManager.getInstance(this);
            // The "harmless" broadcast lets listening screens refresh before this screen closes.
            bm.sendBroadcast("harmless");
            finishActivity();
        }, error -> {
            hideWaitProgress();
            showToast("提交失败，error:" + error);
        });
    }

    // farm提交实现方式
    private void farmSubmit() {
        mHarmlessModel.farmSubmit(mHarmlessBean.getId(), response -> {
            showToast("提交成功");
            BroadcastManager bm = BroadcastManager.getInstance(this);
            bm.sendBroadcast("harmless");
            finishActivity();
        }, error -> {
            hideWaitProgress();
            showToast("提交失败，error:" + error);
        });
    }
}
