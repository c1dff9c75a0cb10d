/*
 * Shows one supervision inspection record and lets the user create it, save it as a draft, submit
 * it or acknowledge it. initValues picks the path. Without a SUPERVISION_ID extra it builds a
 * blank record for the logged-in user and loads the check-item template. With one it fetches the
 * record and chooses editability and buttons from its status. Pickers, the signature, photos and
 * the suggestion box write into mRecordBean, which is handed to mBean or read out of it, and
 * create or update sends mBean as JSON. mEnable must be set before setValuesToComponent runs,
 * because it decides which views accept input and whether the pickers get click listeners.
 */
package com.mz.djt.ui.task.dcfk;

import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TextInputEditText;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.google.gson.JsonElement;
import com.mz.djt.ImApplication;
import com.mz.djt.R;
import com.mz.djt.bean.BreedManagerBean;
import com.mz.djt.bean.SuperviseRecordBean;
import com.mz.djt.bean.SupervisionCheckContentBean;
import com.mz.djt.bean.SupervisionDetailsBean;
import com.mz.djt.bean.PhotoItem;
import com.mz.djt.constants.MapConstants;
import com.mz.djt.constants.SupervisionStatusEnum;
import com.mz.djt.model.SuperviseRecordModel;
import com.mz.djt.model.SuperviseRecordModelImp;
import com.mz.djt.ui.BaseActivity;
import com.mz.djt.ui.CameraActivity;
import com.mz.djt.ui.archives.FarmListActivity;
import com.mz.djt.ui.components.TextColForSelectLayout;
import com.mz.djt.ui.components.TextColLayout;
import com.mz.djt.ui.login.LoginInfoBean;
import com.mz.djt.ui.task.cdjy.choose.LocationMapActivity;
import com.mz.djt.ui.task.yzda.ProductionCenter.adapter.ImageAdapter;
import com.mz.djt.utils.DateUtil;
import com.mz.djt.utils.GsonUtil;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SupervisionDetailsActivity extends BaseActivity {
    /**
     * Intent extra key for the record id. initValues checks whether the extra is present, not its
     * value, to decide between loading a record and creating a new one.
     */
    public static final String SUPERVISION_ID = "supervisionId";
    /**
     * Intent extra key for the government-side flag. It is read only when present, so mFromGov
     * otherwise keeps its default of false.
     */
    public static final String FROM_GOV = "fromGov";

    private SuperviseRecordModel mModel;
    private SuperviseRecordBean mRecordBean;
    /**
     * Read by setValuesToComponent to enable the location, farm and suggestion views and to attach
     * the picker listeners. When false those views stay read-only.
     */
    private boolean mEnable; // 控件是否可编辑
    private List<SupervisionCheckContentBean> mMapList;//所有监管项目内容集合
    private SupervisionCheckContentAdapter mAdapter;//checklist
    private boolean mFromGov;//政府端打开
    private ImageAdapter mPhotosAdapter;//照片adapter
    private SupervisionDetailsBean mBean;//保存网络请求数据的本地变量

    /**
     * Opens an existing record by id, so initValues takes the load path.
     */
    public static void actionStart(Context context, long supervisionId, boolean fromGov) {
        Intent starter = new Intent(context, SupervisionDetailsActivity.class);
        starter.putExtra(SUPERVISION_ID, supervisionId);
        starter.putExtra(FROM_GOV, fromGov);
        context.startActivity(starter);
    }    public static void actionStart(Context context,boolean bool) {
        Intent starter = new Intent(context, SupervisionDetailsActivity.class);
        starter.putExtra(FROM_GOV, bool);
        context.startActivity(starter);
    }

     /**
      * The views must be looked up in initViews before initValues, because both value paths write
      * into them.
      */
     @Override
    public void initView() {
        setChildTitle("监督检查记录");
        setLeftButtonBackground(R.drawable.back);
        setLeftButtonVisibility(View.VISIBLE);
        setLeftButton(v -> finishActivity());
        initViews();
        initValues();
    }

    private TextColLayout mNumberView; //单据编号
    private TextColLayout mStatusView; //状态
    private TextColLayout mUserNameView; //监管员
    private TextColLayout mDateView; //日期
    private TextColForSelectLayout mLocationView; //地点
    private TextColForSelectLayout mFarmView; //被监管人
    private TextColLayout mFarmOwneView; //养殖场主
    private TextColLayout mFarmOwnerMobileView; //联系电话
    private TextColLayout mAnimalTypeView; //饲养动物类别
    private TextColLayout mStockView; //存栏量
    private TextInputEditText mSuggestion;//云防隐患 整改建议
    private RecyclerView mCheckItemView; // 检查内容
    private RecyclerView mPhotosView; //监管现场图
    private ImageView iv_supervision_signature;
    private String signatureUrl = "";//签名路径

    //初始化控件
    private void initViews() {
        mNumberView = findViewById(R.id.number);
        mStatusView = findViewById(R.id.status);
        mUserNameView = findViewById(R.id.user_name);
        mDateView = findViewById(R.id.date);
        mLocationView = findViewById(R.id.location);
        mFarmView = findViewById(R.id.farm_name);
        mFarmOwneView = findViewById(R.id.farm_owner);
        mFarmOwnerMobileView = findViewById(R.id.farm_mobile);
        mAnimalTypeView = findViewById(R.id.animal_type);
        mStockView = findViewById(R.id.farm_stock);
        mSuggestion = findViewById(R.id.suggestion);
        mCheckItemView = findViewById(R.id.check_item);
        mPhotosView = findViewById(R.id.photos);
        iv_supervision_signature = findViewById(R.id.iv_supervision_signature);
        // The photo grid starts empty. setValuesToComponent appends items to it, and
        // fillDataFromComponent reads them back.
        mPhotosAdapter = new ImageAdapter(this, new ArrayList<>());
        mPhotosView.setLayoutManager(new GridLayoutManager(this, 4));
        mPhotosView.setAdapter(mPhotosAdapter);
        // The buttons are only found here. The status-specific setup methods decide whether each
        // is shown and what it does.
        mSubmitButton = findViewById(R.id.submit);
        mSaveButton = findViewById(R.id.save);
        mCheckItemView.setLayoutManager(new LinearLayoutManager(this));
        mCheckItemView.setHasFixedSize(true);
    }

    //初始化并设置默认值
    private void initValues() {
        mModel = new SuperviseRecordModelImp();
        Intent intent = getIntent();

        // If the extra is absent, mFromGov stays false.
        if (intent.hasExtra(FROM_GOV)) {
            mFromGov = intent.getBooleanExtra(FROM_GOV, false);
        }
        // With no id, a new record is built, and the return keeps getDataById from being called.
        if (!intent.hasExtra(SUPERVISION_ID)) {
            setDefaultValues();
            return;
        }
        long supID = intent.getLongExtra(SUPERVISION_ID, 0);
        getDataById(supID);
    }

    /**
     * 设置默认值
     * 新建
     */
    private void setDefaultValues() {
        // mEnable is set to true before the asynchronous getCheckContent callback fills the views,
        // so the fields come up editable.
        mEnable = true;
        mAdapter = new SupervisionCheckContentAdapter(this, true);
        mCheckItemView.setAdapter(mAdapter);
        mBean = new SupervisionDetailsBean();
        mRecordBean = new SuperviseRecordBean();
        // The inspector fields need the login info. If it is missing, the screen closes before any
        // request is sent.
        LoginInfoBean loginInfoBean = ImApplication.getLoginInfo();
        if (loginInfoBean == null) {
            showToast("用户信息获取失败");
            finishActivity();
            return;
        }
        mRecordBean.setUser_id(loginInfoBean.getUserId());
        mRecordBean.setUser_name(loginInfoBean.getRealName());
        // created_at holds the current time in epoch milliseconds. setValuesToComponent shows it
        // as a date.
        mRecordBean.setCreated_at(new Date().getTime());
        mBean.setSupervisionRecords(mRecordBean);
        getCheckContent();

        mSubmitButton.setVisibility(View.VISIBLE);
        mSubmitButton.setText("提交");
        // Request code 0x7f marks the signature result in onActivityResult.
        iv_supervision_signature.setOnClickListener(v -> {
            Intent intent = new Intent(SupervisionDetailsActivity.this, SignatureActivity.class);
            startActivityForResult(intent, 0x7f);
        });
        // Submit gathers the suggestion and photos, then validates. An id of 0 means the record
        // was never saved, so it is created; after a draft save has stored the server id, it is
        // updated instead.
        mSubmitButton.setOnClickListener(v -> {
            fillDataFromComponent();
            if (!check()) {
                return;
            }
            if (mRecordBean.getId() == 0) {
                createSupervision(SupervisionStatusEnum.STAY_APPROVE.getValue());
            } else {
                updateSupervision(SupervisionStatusEnum.STAY_APPROVE.getValue());
            }
        });
        mSaveButton.setVisibility(View.VISIBLE);
        mSaveButton.setText("暂存");
        // A draft save needs only a farm and skips the location and signature checks in check().
        mSaveButton.setOnClickListener(v -> {
            fillDataFromComponent();
            if (mRecordBean.getFarm_id()==0){
                showToast("请选择养殖场");
                return;
            }
            if (mRecordBean.getId() == 0) {
                createSupervision(SupervisionStatusEnum.UNCOMMITTED.getValue());
            } else {
                updateSupervision(SupervisionStatusEnum.UNCOMMITTED.getValue());
            }
        });
    }

    /**
     * Blocks repeat taps in createSupervision. It is reset after a draft success or any failure,
     * and left false after a submit success because the screen closes.
     */
    private boolean canPress = true;//重复点击控制
    private Button mSubmitButton; //提交按钮
    private Button mSaveButton; //暂存按钮

    /**
     * Checks farm, then location, then signature, and shows a toast for the first one missing. A
     * farm id of 0 means no farm was chosen.
     */
    private Boolean check() {
        if (mRecordBean.getFarm_id()==0) {
            showToast("请选择养殖场");
            return false;
        }
        // Only latitude is tested. onActivityResult fills latitude and longitude from the same
        // location-picker result.
        if (TextUtils.isEmpty(mRecordBean.getLocal_latitude())){
            showToast("请定位");
            return false;
        }
        if (TextUtils.isEmpty(mRecordBean.getSignUrl())) {
            showToast("请签名");
            return false;
        }
        return true;
    }


    private void getCheckContent() {
        showWaitProgress("数据加载...");
        mModel.getCheckContent(s -> {
            hideWaitProgress();
            // The template list is parsed from the JSON array in the response. A null or empty
            // result skips the defaulting loop below.
            mMapList = GsonUtil.parseJsonArrayList(GsonUtil.getJsonArray(s), SupervisionCheckContentBean.class);
            //新建时所有检查项默认合格，内容为空
            if (mMapList != null && mMapList.size() > 0) {
                for (SupervisionCheckContentBean bean : mMapList) {
                    bean.setIs_ok(1);
                    bean.setContent("");
                }
            }
            // Storing the list in mBean means the submitted JSON carries the check items. The
            // adapter groups hold these same bean objects.
            mBean.setMapList(mMapList);
            setValuesToComponent();
            List<SupervisionCheckContentAdapter.ContentWithList> datas = parseCheckContentValues();
            mAdapter.setNewData(datas);

        }, s -> {
            hideWaitProgress();
            // The error text from the model is appended to the toast as-is.
            showToast("获取数据失败，error：" + s);
        });
    }

    /**
     * 根据 id 获取 数据
     *
     * @param id
     */
    private void getDataById(long id) {
        showWaitProgress("数据加载...");

        mModel.FindSupervision(id, s -> {
            hideWaitProgress();
            // The whole response is parsed into mBean, and mRecordBean and mMapList are both taken
            // from it.
            mBean = GsonUtil.json2Obj(s, SupervisionDetailsBean.class);
            mRecordBean = mBean.getSupervisionRecords();
            mMapList = mBean.getMapList();
            // This must run before setValuesToComponent, because it sets mEnable and creates the
            // mAdapter that setValuesToComponent fills.
            setComponentStatusByStatus();
            //根据本地变量填充控件值
            setValuesToComponent();
        }, s -> {
            hideWaitProgress();
            showToast("获取数据失败，error：" + s);
        });
    }

    /**
     * 根据状态设置控件的可编辑状态
     */
    private void setComponentStatusByStatus() {

        // Status 0 gets an editable checklist adapter, and 1 and 2 get read-only ones. Any other
        // value also leaves mEnable at its default of false and shows no buttons.
        int status = mRecordBean.getStatus();

        mAdapter = new SupervisionCheckContentAdapter(this,status == 0);
        mCheckItemView.setAdapter(mAdapter);

        //设置状态
        if (status == 0) {
            setComponentStatusForUncommitted();
        } else if (status == 1) {
            setComponentStatusForWaiting();
        } else if (status == 2) {
            mEnable = false;
        }
    }

    private void setComponentStatusForUncommitted() {
        // Only the government side may edit a status-0 record. Any other caller gets a toast and
        // the screen closes.
        if (mFromGov) {
                        /* 控件全部可编辑*/
            mEnable = true;

            iv_supervision_signature.setOnClickListener(v -> {
                Intent intent = new Intent(SupervisionDetailsActivity.this, SignatureActivity.class);
                startActivityForResult(intent, 0x7f);
            });

            mSubmitButton.setVisibility(View.VISIBLE);
            mSubmitButton.setText("提交");
            mSubmitButton.setOnClickListener(v -> {
                fillDataFromComponent();
                if (!check()) {
                    return;
                }
                // The loaded record already has an id, so submitting here always updates it.
                updateSupervision(SupervisionStatusEnum.STAY_APPROVE.getValue());
            });

            mSaveButton.setVisibility(View.VISIBLE);
            mSaveButton.setText("暂存");
            mSaveButton.setOnClickListener(v -> {
                fillDataFromComponent();
                // A draft save here skips check() entirely.
                updateSupervision(SupervisionStatusEnum.UNCOMMITTED.getValue());
            });
        } else {
            mEnable = false;
            showToast("数据异常");
            finishActivity();
        }
    }

    /**
     * 根据控件状态填充属性值
     */
    private void fillDataFromComponent() {
        // Copies the suggestion text and photo URLs into mRecordBean. Checklist values are not
        // collected here.
        String suggest = mSuggestion.getText().toString();
        mRecordBean.setCorrect_suggestion(suggest);
        List<PhotoItem> ws = mPhotosAdapter.getData();
        List<String> urls = new ArrayList<>();
        // Only type-1 items, the taken photos, add URLs; the type-2 add tile is skipped. For
        // example, [photoA(1), photoB(1), add(2)] gives [urlA, urlB].
        for (PhotoItem w : ws) {
            if (w.getItemType() == 1) {
                urls.add(w.getUrl());
            }
        }
        mRecordBean.setPhoto_supervision_list(urls);

        //checklist控件属性值未做代理设置，不予处理
    }

    private void setComponentStatusForWaiting() {
        // Status 1 is read-only on both sides. The non-government side gets a single button that
        // updates to CONFIRMED without calling fillDataFromComponent or check().
        if (!mFromGov) {
            mEnable = false;
            mSubmitButton.setVisibility(View.VISIBLE);
            mSubmitButton.setText("已知悉");
            mSubmitButton.setOnClickListener(v -> updateSupervision(SupervisionStatusEnum.CONFIRMED.getValue()));
        } else {
            mEnable = false;
        }
    }

    /**
     * 属性名 控件对应
     */
    private void setValuesToComponent() {
        // Pushes each mRecordBean field into its view. It then rebuilds the photo list and the
        // checklist, and wires the pickers when mEnable is true.
        mNumberView.setValue(mRecordBean.getNumber());
        // MapConstants turns the numeric status into its display label.
        mStatusView.setValue(MapConstants.getSuperviseStatus(mRecordBean.getStatus()));
        mUserNameView.setValue(mRecordBean.getUser_name());//监管员
        mDateView.setValue( DateUtil.getYYYY_MM_DD(mRecordBean.getCreated_at()));
        mLocationView.setValue(mRecordBean.getLocal_address());
        mLocationView.setEnable(mEnable);
        mFarmView.setValue(mRecordBean.getFarm_name());
        mFarmView.setEnable(mEnable);
        mFarmOwneView.setValue(mRecordBean.getOwner_name());
        mFarmOwnerMobileView.setValue(mRecordBean.getOwner_mobile());
        mAnimalTypeView.setValue(MapConstants.getAnimalSecondType(mRecordBean.getFarm_type()));
        // Appending "" turns the number into text, so a stock of 0 shows as "0".
        mStockView.setValue(mRecordBean.getStock_quantity() + "");

        // An empty or null suggestion is shown as an empty string.
        mSuggestion.setText(TextUtils.isEmpty(mRecordBean.getCorrect_suggestion()) ? "" : mRecordBean.getCorrect_suggestion());
        mSuggestion.setEnabled(mEnable);
        // The signature image is loaded with Picasso and fit to the view's size.
        Picasso.with(this).load(mRecordBean.getSignUrl()).fit().into(iv_supervision_signature);
        List<String> photos = mRecordBean.getPhoto_supervision_list();
        List<PhotoItem> ws = new ArrayList<>();
        if (photos != null && photos.size() > 0) {
            for (String url : photos) {
                PhotoItem w = new PhotoItem();
                w.setItemType(1);
                w.setUrl(url);
                ws.add(w);
            }
        }
        //监管单据当没被提交或被驳回时，才能拍照，添加图片
        if (mRecordBean.getStatus() == 0) {
            // The add tile goes last. onActivityResult inserts each new photo at size-1, so the
            // tile stays at the end.
            PhotoItem w = new PhotoItem();
            w.setItemType(2);
            ws.add(w);
        }
        // addData appends to whatever the adapter already holds rather than replacing it.
        mPhotosAdapter.addData(ws);
        mPhotosAdapter.setOnItemClickListener((adapter, view, position) -> {
            PhotoItem w = (PhotoItem) adapter.getItem(position);
            // The camera opens only for the add tile, which is checked by both its item type and
            // its view type. The result returns under request code 1000.
            if (w.getItemType() == 2 && 2 == adapter.getItemViewType(position)) {
                Intent intent1 = new Intent(getApplicationContext(), CameraActivity.class);
                intent1.putExtra("Intent", 0);
                startActivityForResult(intent1, 1000);
            }
        });

        // The flat check items are regrouped by type before they are handed to the checklist
        // adapter.
        List<SupervisionCheckContentAdapter.ContentWithList> datas = parseCheckContentValues();
        mAdapter.setNewData(datas);
        //初始化控件的点击事件
        if (mEnable) {
            mLocationView.setOnClickListener(v -> {
                        Intent intent = new Intent(this, LocationMapActivity.class);
                        intent.putExtra("title", "监督检查");
                        startActivityForResult(intent, CHOOSE_LOCATION);
                    }
            );

            mFarmView.setOnClickListener(v -> {
                        Intent intent = new Intent(this, FarmListActivity.class);
                        intent.putExtra("forChoose", true);/*true:列表点击获取信息*/
                        startActivityForResult(intent, CHOOSE_FARM);
                    }
            );
        }

        // On read-only screens the hint is cleared so an empty suggestion box shows nothing.
        if (!mEnable) {
            mSuggestion.setHint("");
        }
    }

    //监管检查项目转为adapter支持类型
    private List<SupervisionCheckContentAdapter.ContentWithList> parseCheckContentValues() {
        // Groups mMapList by type in the order of MapConstants.getCheckCoddes(). Codes with no
        // items are skipped, and item types missing from that list are dropped. For example,
        // standard [1,2,3] with item types [2,1,2] gives group 1 holding the second item and group
        // 2 holding the first and third. A null list gives no groups.
        List<SupervisionCheckContentAdapter.ContentWithList> adapterDatas = new ArrayList<>();
        if (mMapList == null) {
            return adapterDatas;
        }
        List<Integer> standardCode = MapConstants.getCheckCoddes();
        List<Integer> currentCode = new ArrayList<>();
        for (SupervisionCheckContentBean bean : mMapList) {
            currentCode.add(bean.getType());
        }
        for (int code : standardCode) {
            if (!currentCode.contains(code)) {
                continue;
            }
            SupervisionCheckContentAdapter.ContentWithList one = new SupervisionCheckContentAdapter.ContentWithList();
            one.setCode(code);
            List<SupervisionCheckContentBean> current = new ArrayList<>();
            for (SupervisionCheckContentBean bean : mMapList) {
                if (bean.getType() == code) {
                    current.add(bean);
                }
            }
            one.setContentBeans(current);
            adapterDatas.add(one);
        }
        return adapterDatas;
    }

    /**
     * 0 and 1 are the picker request codes. They are distinct from 0x7f for the signature and 1000
     * for the camera.
     */
    private static final int CHOOSE_LOCATION = 0;
    private static final int CHOOSE_FARM = 1;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than OK is ignored, whichever screen it came from.
        if (resultCode != RESULT_OK) {
            return;
        }
        // The signature URL from "result" is stored in mRecordBean and shown. check() requires
        // this value before a submit.
        if (requestCode == 0x7f && data != null) {
            String imageUrl = data.getStringExtra("result");

            signatureUrl = imageUrl;
            mRecordBean.setSignUrl(signatureUrl);
            Picasso.with(this).load(imageUrl).fit().into(iv_supervision_signature);
        }
        // The new photo is inserted before the add tile. For example, [A, add] has size 2, so the
        // photo goes in at index 1, giving [A, B, add], and the grid scrolls to the end.
        if (requestCode == 1000) {
            if (data.getBooleanExtra("isSuccess", false)) {
                PhotoItem w = new PhotoItem();
                w.setUrl(data.getStringExtra("result"));
                w.setItemType(1);
                mPhotosAdapter.addData(mPhotosAdapter.getData().size() - 1, w);
                mPhotosView.scrollToPosition(mPhotosAdapter.getData().size() - 1);
            }
        } else if (requestCode == CHOOSE_LOCATION) {
            if (data.hasExtra("address")) {
                mRecordBean.setLocal_address(data.getStringExtra("address"));
                mLocationView.setValue(mRecordBean.getLocal_address());
            }
            if (data.hasExtra("longitude")) {
                mRecordBean.setLocal_longitude(data.getDoubleExtra("longitude", 0) + "");
            }
            if (data.hasExtra("latitude")) {
                mRecordBean.setLocal_latitude(data.getDoubleExtra("latitude", 0) + "");
            }
        } else {
            try {
                // The chosen farm's id, name, owner, mobile, stock and animal type are copied into
                // the record, and the matching views are refreshed. Any exception is shown as a
                // toast.
                if (requestCode == CHOOSE_FARM) {
                    if (data.hasExtra("farm")) {
                        BreedManagerBean farm = data.getParcelableExtra("farm");
                        mRecordBean.setFarm_id(farm.getFarmsId());
                        mRecordBean.setFarm_name(farm.getFarmsName());
                        long farmable_user_id = farm.getUserId();
                        mRecordBean.setOwner_id(farmable_user_id);
                        mRecordBean.setOwner_name(farm.getLinkman());
                        mRecordBean.setOwner_mobile(farm.getPhone());
                        mRecordBean.setStock_quantity(farm.getStockScale());
                        mRecordBean.setFarm_type(farm.getAnimalTwoType());
                        mFarmView.setValue(mRecordBean.getFarm_name());
                        mFarmOwneView.setValue(mRecordBean.getOwner_name());
                        mFarmOwnerMobileView.setValue(mRecordBean.getOwner_mobile());
                        mStockView.setValue(mRecordBean.getStock_quantity() + "");
                        mAnimalTypeView.setValue(MapConstants.getAnimalSecondType(mRecordBean.getFarm_type()));
                    }
                }
            } catch (Exception e) {
                showToast(e.toString());
            }
        }
    }

    @Override
    public int getChildLayoutId() {
        // Layout inflated by BaseActivity for this screen's content.
        return R.layout.activity_supervision_details;
    }

    /**
     * 新建监管记录
     *
     * @param status
     */
    private void createSupervision(int status) {
        // canPress makes a second tap during a request return at once.
        if (!canPress) {
            return;
        }
        canPress = false;
        showWaitProgress("提交...");
        // Sends the whole mBean as JSON, with the status passed as a string.
        mModel.CreateSupervision(GsonUtil.obj2Json(mBean), status + "", s -> {
            hideWaitProgress();
            // Submitting statuses close the screen with RESULT_OK.
            if (status == SupervisionStatusEnum.STAY_APPROVE.getValue() || status == SupervisionStatusEnum.CONFIRMED.getValue()) {
                showToast("提交成功");
                setResult(RESULT_OK);
                finishActivity();
            } else if (status == SupervisionStatusEnum.UNCOMMITTED.getValue()) {
                showToast("暂存成功");
                canPress = true;

                if (s != null) {
                    JsonElement id = GsonUtil.parseJsonGetNode(s, "id");
                    if (id != null) {
                        int serverId = id.getAsInt();
                        mRecordBean.setId(serverId);
                    }

                }
            }

        }, s -> {
            // On failure canPress is re-enabled so the user can retry.
            canPress = true;
            hideWaitProgress();
            showToast("提交失败,error:" + s);
        });
    }

    /**
     * 更新监管记录
     *
     * @param status
     */
    private void updateSupervision(int status) {
        showWaitProgress("请稍后...");
        // Sends the same JSON as createSupervision, but to the update call.
        mModel.UpdateSupervision(GsonUtil.obj2Json(mBean), status + "", s -> {
            hideWaitProgress();
            // STAY_APPROVE and CONFIRMED both close the screen with RESULT_OK.
            if (status == SupervisionStatusEnum.STAY_APPROVE.getValue()) {
                showToast("提交成功");
                setResult(RESULT_OK);
                finishActivity();
            } else if (status == SupervisionStatusEnum.CONFIRMED.getValue()) {
                showToast("提交成功");
                setResult(RESULT_OK);
                finishActivity();
            } else {
                // Any other status is treated as a draft. RESULT_OK is set while the screen stays
                // open, so a later back press still returns OK, and the id is refreshed from the
                // response.
                setResult(RESULT_OK);
                showToast("暂存成功");
                if (s != null) {
                    JsonElement id = GsonUtil.parseJsonGetNode(s, "id");
                    if (id != null) {
                        int serverId = id.getAsInt();
                        mRecordBean.setId(serverId);
                    }

                }
            }
        }, s -> {
            hideWaitProgress();
            showToast("提交失败,error:" + s);
        });
    }
}
