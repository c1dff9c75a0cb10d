/*
 * Drives one inspection record for a veterinary clinic: it creates a new editable record or loads
 * an existing one, then draws the form, check items, photos and signature from it. The form state
 * lives in one bean that is also held by the DTO, so edits to the bean are what gets sent. On a
 * new record, check items come first from a local asset and then from the server. Pickers for
 * clinic, location, signature and camera photos report back through request codes 3, 1, 127 and
 * 1006. Save sends status 0 without validation, while submit validates first and sends status 1.
 */
package com.mz.djt.ui.task.dcfk.other;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TextInputEditText;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mz.djt.ImApplication;
import com.mz.djt.R;
import com.mz.djt.bean.SupervisionAnimalCurelocalityBean;
import com.mz.djt.bean.SupervisionAnimalCurelocalityDto;
import com.mz.djt.bean.SupervisionCheckContentBean;
import com.mz.djt.bean.PhotoItem;
import com.mz.djt.constants.MapConstants;
import com.mz.djt.model.SupervisionDiagnosisModel;
import com.mz.djt.model.SupervisionEnterpriseBean;
import com.mz.djt.ui.BaseActivity;
import com.mz.djt.ui.CameraActivity;
import com.mz.djt.ui.components.TextColForSelectLayout;
import com.mz.djt.ui.components.TextColLayout;
import com.mz.djt.ui.login.LoginInfoBean;
import com.mz.djt.ui.task.cdjy.choose.LocationMapActivity;
import com.mz.djt.ui.task.dcfk.SignatureActivity;
import com.mz.djt.ui.task.dcfk.SupervisionCheckContentAdapter;
import com.mz.djt.ui.task.dcfk.other.choose.SelectFactoryActivity;
import com.mz.djt.ui.task.yzda.ProductionCenter.adapter.ImageAdapter;
import com.mz.djt.utils.DateUtil;
import com.mz.djt.utils.GsonUtil;
import com.mz.djt.utils.MyTextUtil;
import com.mz.djt.utils.ui.dialog.PhotosShowDialog;
import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * description:监督员检查页 【诊疗点】
 */
public class SupervisionDiagnosisActivity extends BaseActivity {
    @BindView(R.id.business_name)
    TextColForSelectLayout businessName;
    @BindView(R.id.business_owner)
    TextColLayout businessOwner;
    @BindView(R.id.business_mobile)
    TextColLayout businessMobile;
    @BindView(R.id.status)
    TextColLayout status;
    @BindView(R.id.user_name)
    TextColLayout userName;
    @BindView(R.id.date)
    TextColLayout date;
    @BindView(R.id.number)
    TextColLayout number;
    @BindView(R.id.business_range)
    TextColLayout businessRange;
    @BindView(R.id.business_address)
    TextColLayout businessAddress;
    @BindView(R.id.check_item)
    RecyclerView checkItem;
    @BindView(R.id.suggestion)
    TextInputEditText suggestion;
    @BindView(R.id.save)
    Button save;
    @BindView(R.id.submit)
    Button submit;
    @BindView(R.id.location)
    TextColForSelectLayout location;
    @BindView(R.id.photos)
    RecyclerView photos;
    @BindView(R.id.iv_supervision_signature)
    ImageView ivSupervisionSignature;
    @BindView(R.id.license_img)
    ImageView businessPhoto;

    private Unbinder mUnbinder;
    private ImageAdapter mPhotosAdapter;// 监督照片展示RecyclerView 适配器
    private SupervisionCheckContentAdapter mAdapter;// 检查明细 RecyclerView 适配器
    /**
     * Flat list of check items; it is grouped by type into the adapter's sections by
     * parseCheckContentValues.
     */
    private List<SupervisionCheckContentBean> mMapList;// 检查明细内容

    private SupervisionDiagnosisModel mModel;
    /**
     * Holds the bean below as its sac part in both the new and the loaded paths, so setters called
     * on the bean change what create and update send.
     */
    private SupervisionAnimalCurelocalityDto dto;
    private SupervisionAnimalCurelocalityBean business;
    /**
     * Starts false, so a loaded record whose status is neither 0 nor 1 stays read-only.
     */
    private boolean canEdit;// 是否可以编辑

    @Override
    public int getChildLayoutId() {
        return R.layout.activity_supervision_diagnosis;
    }

    @Override
    public void initView() {
        mUnbinder = ButterKnife.bind(this);
        setChildTitle("诊疗点执法检查记录");
        setLeftButtonBackground(R.drawable.back);
        setLeftButtonVisibility(View.VISIBLE);
        setLeftButton(v -> finishActivity());
        // 照片展示列表适配器
        mPhotosAdapter = new ImageAdapter(this, new ArrayList<>());
        // Camera results for this grid come back under request code 1006, which onActivityResult
        // handles.
        initImgAdapter(photos, mPhotosAdapter, 1006);

        mModel = new SupervisionDiagnosisModel();
        Intent intent = getIntent();
        // An existing record is fetched by id and its status decides whether it can be edited;
        // otherwise a blank editable record is built.
        if (intent.hasExtra("cureId")) {
            long cureId = intent.getLongExtra("cureId", 0);
            getDetailsById(cureId);
        } else {
            //默认可编辑
            initValues();
        }

        // This runs after the branch above, but the check list adapter is set only in initValues
        // or in the later fetch callback.
        checkItem.setLayoutManager(new LinearLayoutManager(this));
        checkItem.setHasFixedSize(true);
    }

    private void initValues() {
        canEdit = true;
        mAdapter = new SupervisionCheckContentAdapter(this, true);
        checkItem.setAdapter(mAdapter);
        // Item type 2 is the add-photo tile that opens the camera; photo items use type 1.
        PhotoItem w = new PhotoItem();
        w.setItemType(2);
        mPhotosAdapter.addData(w);
        // The local asset fills the check list at once; getCheckContent later replaces it with the
        // server's items.
        String json = MyTextUtil.getJson(this, "supervisionDiagnosis.json");
        //gson解析json后生成的数据
        List<SupervisionCheckContentAdapter.ContentWithList> list = GsonUtil.parseJsonArrayList(GsonUtil.getJsonArray(json), SupervisionCheckContentAdapter.ContentWithList.class);
        mAdapter.setNewData(list);
        dto = new SupervisionAnimalCurelocalityDto();
        business = new SupervisionAnimalCurelocalityBean();
        LoginInfoBean loginInfoBean = ImApplication.getLoginInfo();
        if (null == loginInfoBean) {
            showToast("用户信息获取失败");
            finishActivity();
            return;
        }
        // The inspector is the logged-in user, and the record time is set to now in milliseconds.
        business.setUserId(loginInfoBean.getUserId());
        business.setUserName(loginInfoBean.getRealName());
        business.setUpdatedAt(new Date().getTime());
        dto.setSac(business);

        getCheckContent();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
    }

    @OnClick({R.id.business_name, R.id.location, R.id.submit, R.id.save, R.id.iv_supervision_signature})
    public void onViewClicked(View view) {
        // Every action is ignored when the record is read-only.
        switch (view.getId()) {
            case R.id.business_name:
                if (!canEdit)
                    return;
                Intent intent = new Intent(this, SelectFactoryActivity.class);
                // Request code 3 brings the chosen clinic back to onActivityResult.
                intent.putExtra("enterType", 1);
                startActivityForResult(intent, 3);
                break;
            case R.id.location:
                if (!canEdit)
                    return;
                startActivityForResult(LocationMapActivity.class, null, 1);
                break;
            case R.id.submit:
                if (!canEdit)
                    return;
                submit();
                break;
            case R.id.save:
                if (!canEdit)
                    return;
                save();
                break;
            case R.id.iv_supervision_signature:
                if (!canEdit)
                    return;
                startActivityForResult(new Intent(SupervisionDiagnosisActivity.this, SignatureActivity.class), 127);
                break;
        }
    }

    /**
     * 给组件设置
     */
    private void setValueToComponent() {
        number.setValue(business.getNumber());
        // Only statuses 0 and 1 have a label; any other value leaves the status field unchanged.
        if (business.getStatus() == 0) {
            status.setValue("待提交");
        } else if (business.getStatus() == 1) {
            status.setValue("已生效");
        }
        userName.setValue(business.getUserName());
        date.setValue(DateUtil.getYYYY_MM_DD(business.getUpdatedAt()));

        location.setValue(business.getLocalAddress());


        businessName.setValue(business.getCurelocalityName());
        businessName.setEnable(canEdit);
        location.setEnable(canEdit);
        businessOwner.setValue(business.getPersion());

        businessMobile.setValue(business.getPhone());
        businessRange.setValue(business.getCurelocalityScope());
        businessAddress.setValue(business.getLocality());
        // The licence image and its tap-to-enlarge viewer are set only when a URL exists.
        if (!TextUtils.isEmpty(business.getLicenseKeyUrlStr())) {
            Picasso.with(this).load(business.getLicenseKeyUrlStr()).fit().into(businessPhoto);
            businessPhoto.setOnClickListener(v -> {
                List<String> list = new ArrayList<>();
                list.add(business.getLicenseKeyUrlStr());
                new PhotosShowDialog(this, list).show();
            });
        }
        // mMapList stays null until the server list or the loaded record arrives, and then the
        // groups are rebuilt from it.
        if (mMapList != null) {
            mAdapter.setNewData(parseCheckContentValues());
        }
        // The suggestion box is overwritten from the bean, so callers must copy any typed text
        // into the bean first.
        suggestion.setText(MyTextUtil.checkText(business.getCorrectSuggestion()));
        suggestion.setEnabled(canEdit);

        List<PhotoItem> ws = new ArrayList<>();
        // A stored JSON string of photo URLs, when present, replaces the bean's photo list before
        // the grid is rebuilt.
        if (!TextUtils.isEmpty(business.getCheckPhotoStr())) {
            business.setCheckPhoto(GsonUtil.json2Obj(business.getCheckPhotoStr(), List.class));
        }
        if (business.getCheckPhoto() != null) {
            for (String url : business.getCheckPhoto()) {
                PhotoItem w = new PhotoItem();
                w.setUrl(url);
                w.setItemType(1);
                ws.add(w);
            }
        }
        // The grid is rebuilt only from the bean's URLs, so photos taken but not yet saved are
        // dropped here.
        mPhotosAdapter.setNewData(ws);

        // The signature is shown at 80dp square in RGB_565 format.
        Picasso.with(this).load(business.getSignUrl()).config(Bitmap.Config.RGB_565).resize(DensityUtil.dp2px(80), DensityUtil.dp2px(80)).into(ivSupervisionSignature);

        // The add tile is appended last and only when editable, so a read-only record can never
        // open the camera.
        if (canEdit) {
            submit.setVisibility(View.VISIBLE);
            save.setVisibility(View.VISIBLE);
            PhotoItem w = new PhotoItem();
            w.setItemType(2);
            mPhotosAdapter.addData(w);
        } else {
            submit.setVisibility(View.GONE);
            save.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK, such as a cancelled picker, are ignored.
        switch (resultCode) {
            case Activity.RESULT_OK:
                if (requestCode == 1) {
                    if (data.hasExtra("address")) {
                        location.setValue(data.getStringExtra("address"));
                        business.setLocalAddress(data.getStringExtra("address"));
                    }
                    if (data.hasExtra("longitude")) {
                        // The coordinate is stored as text by string concatenation, so a longitude
                        // of 113.5 becomes "113.5", and a missing value would become "0.0".
                        business.setLocalLongitude(data.getDoubleExtra("longitude", 0) + "");
                    }
                    if (data.hasExtra("latitude")) {
                        business.setLocalLatitude(data.getDoubleExtra("latitude", 0) + "");
                    }
                } else if (requestCode == 127) {
                    String filePaths = data.getStringExtra("result");
                    Picasso.with(this).load(filePaths).fit().into(ivSupervisionSignature);
                    // The returned path is kept as the sign URL, which checkValues requires before
                    // a submit.
                    business.setSignUrl(filePaths);
                } else if (requestCode == 1006) {
                    if (data.getBooleanExtra("isSuccess", false)) {
                        // 返回数据只有一张照片 但是可以重复返回
                        PhotoItem w = new PhotoItem();
                        w.setUrl(data.getStringExtra("result"));
                        w.setItemType(1);
                        // Inserting at size minus one keeps the add tile last: with two items, a
                        // photo and the tile, the new photo goes to index 1 and the tile moves to
                        // index 2.
                        mPhotosAdapter.addData(mPhotosAdapter.getData().size() - 1, w);
                    }
                } else if (3 == requestCode) {
                    // The chosen clinic's contact, licence, address and scope are copied into the
                    // record, and then the form is redrawn from the bean, keeping the photos already taken.
                    if (data.hasExtra("selectedEnterprise")) {// 用户已选择诊疗点
                        SupervisionEnterpriseBean supervisionEnterpriseBean = data.getParcelableExtra("selectedEnterprise");
                        if (null == supervisionEnterpriseBean)
                            return;
                        business.setCurelocalityId(supervisionEnterpriseBean.getEnterpriseId());
                        business.setCurelocalityName(supervisionEnterpriseBean.getEnterpriseName());
                        business.setPersionId(supervisionEnterpriseBean.getPersionId());
                        business.setPersion(supervisionEnterpriseBean.getPersion());

                        business.setPhone(supervisionEnterpriseBean.getPhone());
                        business.setLicenseKey(supervisionEnterpriseBean.getBusinessLicence());
                        business.setLicenseKeyUrlStr(supervisionEnterpriseBean.getBusinessLicenceUrl());
                        business.setLocality(supervisionEnterpriseBean.getRegisteredAddress());
                        business.setCurelocalityScope(supervisionEnterpriseBean.getStoreScope());
                        // The typed suggestion is saved to the bean because setValueToComponent
                        // resets the box from the bean.
                        business.setCorrectSuggestion(suggestion.getText().toString());
                        // The copy is taken before the redraw, which replaces the grid with only
                        // the bean's photos.
                        List<PhotoItem> taken = new ArrayList<>(mPhotosAdapter.getData());
                        setValueToComponent();
                        mPhotosAdapter.setNewData(taken);
                    }
                }
                break;
        }

    }

    private void submit() {
        // Each section's items are flattened back into one list for the DTO.
        List<SupervisionCheckContentAdapter.ContentWithList> data = mAdapter.getData();
        List<SupervisionCheckContentBean> mapList = new ArrayList<>();
        for (SupervisionCheckContentAdapter.ContentWithList cwl : data) {
            mapList.addAll(cwl.getContentBeans());
        }
        dto.setMapList(mapList);

        List<PhotoItem> ws = mPhotosAdapter.getData();
        List<String> filePaths = new ArrayList<>();
        // Only type 1 items are photos, so the add tile's empty entry is left out.
        for (PhotoItem w : ws) {
            if (w.getItemType() == 1) {
                filePaths.add(w.getUrl());
            }
        }
        business.setCheckPhoto(filePaths);
        String s = suggestion.getText().toString();
        business.setCorrectSuggestion(s);
        // The DTO is filled before validation, so a failed check still leaves the latest values in
        // the bean.
        if (!checkValues())
            return;
        // An id of 0 means the server has not yet stored this record.
        if (business.getId() == 0) {
            create(1);
        } else {
            update(1);
        }
    }

    /**
     * 暂存
     */
    private void save() {
        // Does the same gathering as submit but skips checkValues and sends status 0, so a draft
        // may lack a location, clinic or signature.
        List<SupervisionCheckContentAdapter.ContentWithList> data = mAdapter.getData();
        List<SupervisionCheckContentBean> mapList = new ArrayList<>();
        for (SupervisionCheckContentAdapter.ContentWithList cwl : data) {
            mapList.addAll(cwl.getContentBeans());
        }
        dto.setMapList(mapList);

        List<PhotoItem> ws = mPhotosAdapter.getData();
        List<String> filePaths = new ArrayList<>();
        for (PhotoItem w : ws) {
            if (w.getItemType() == 1) {
                filePaths.add(w.getUrl());
            }
        }
        business.setCheckPhoto(filePaths);
        String s = suggestion.getText().toString();
        business.setCorrectSuggestion(s);
        if (business.getId() == 0) {
            create(0);
        } else {
            update(0);
        }
    }

    /**
     * 提交的时候check数据
     */
    private boolean checkValues() {
        // Checks run in order and stop at the first failure: location, then clinic, then
        // signature.
        if (TextUtils.isEmpty(business.getLocalAddress())) {
            showToast("请定位");
            return false;
        } else if (business.getCurelocalityId() == 0) {
            showToast("请选择诊疗点");
            return false;
        } else if (TextUtils.isEmpty(business.getSignUrl())) {
            showToast("请企业代表签名");
            return false;
        }

        return true;
    }

    /**
     * 获取检查明细示例
     */
    private void getCheckContent() {
        mModel.getCheckContent(o -> {
            // The server items become a fresh checklist: each is marked ok (is_ok 1) and its note
            // is cleared.
            mMapList = GsonUtil.parseJsonArrayList(GsonUtil.getJsonArray(o), SupervisionCheckContentBean.class);
            if (mMapList != null && mMapList.size() > 0) {
                for (SupervisionCheckContentBean bean : mMapList) {
                    bean.setIs_ok(1);
                    bean.setContent("");
                }
            }
            dto.setMapList(mMapList);
            // setValueToComponent already regroups the list when mMapList is set; the grouping
            // below sets the same data again.
            setValueToComponent();
            List<SupervisionCheckContentAdapter.ContentWithList> list = parseCheckContentValues();
            mAdapter.setNewData(list);
        }, error -> {
            showToast("获取数据失败，error：" + error);
        });
    }

    /**
     * 获取明细
     */
    private void getDetailsById(long cureId) {
        showWaitProgress("获取数据");
        // Fetches the record by cureId and keeps its bean and check items as the form state.
        mModel.getDetailsById(cureId, o -> {
            hideWaitProgress();
            dto = GsonUtil.json2Obj(o, SupervisionAnimalCurelocalityDto.class);
            business = dto.getSac();
            mMapList = dto.getMapList();

            if (business.getStatus() == 0) {
                canEdit = true;
            } else if (business.getStatus() == 1) {
                canEdit = false;
            }
            // The adapter is built only now because its editable flag depends on the loaded
            // status.
            mAdapter = new SupervisionCheckContentAdapter(this, canEdit);
            checkItem.setAdapter(mAdapter);
            mAdapter.setNewData(new ArrayList<>());
            setValueToComponent();
        }, error -> {
            hideWaitProgress();
            showToast(error);
        });
    }

    /**
     * 新建记录，status为1时提交，为0时暂存
     */
    private void create(int status) {
        showWaitProgress("提交");
        mModel.create(dto, status, o -> {
            hideWaitProgress();
            // A successful submit closes the page, while a draft stays open for more edits.
            if (status == 1) {
                showToast("提交成功");
                finishActivity();

            } else {
                // On a draft the server's new id is kept, so the next save or submit goes to
                // update instead of creating a duplicate.
                long id = GsonUtil.parseJsonGetNode(o, "id").getAsLong();
                business.setId(id);
                showToast("暂存成功");
            }
        }, error -> {
            hideWaitProgress();
            showToast(error);
        });
    }

    private void update(int status) {
        showWaitProgress("提交");
        // Uses the id already in the bean, so no id is read from the response.
        mModel.update(dto, status, o -> {
            hideWaitProgress();
            if (status == 1) {
                showToast("提交成功");
                finishActivity();

            } else {
                showToast("暂存成功");
            }
        }, error -> {
            hideWaitProgress();
            showToast(error);
        });
    }

    private void initImgAdapter(RecyclerView rv, ImageAdapter adapter, int cameraRequestCode) {
        // Four photos per row.
        rv.setLayoutManager(new GridLayoutManager(this, 4));
        rv.setHasFixedSize(true);
        rv.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                switch (baseQuickAdapter.getItemViewType(i)) {
                    case 1:
                        List<PhotoItem> ws = baseQuickAdapter.getData();
                        List<String> filePaths = new ArrayList<>();
                        for (PhotoItem w : ws) {
                            if (w.getItemType() == 1) {
                                filePaths.add(w.getUrl());
                            }
                        }
                        // Index i is taken from the full list, but it still matches the URL list
                        // because the add tile is always last.
                        new PhotosShowDialog(SupervisionDiagnosisActivity.this, filePaths, i).show();
                        break;
                    case 2:
                        Intent intent = new Intent(SupervisionDiagnosisActivity.this, CameraActivity.class);
                        // Each photo comes back separately under cameraRequestCode, so the tile
                        // can be tapped again for more.
                        startActivityForResult(intent, cameraRequestCode);
                        break;
                }
            }
        });
        adapter.setOnItemLongClickListener((adapter1, view, position) -> {
            // Returning false on a read-only record lets the long press pass through, so photos
            // cannot be deleted.
            if (!canEdit) {
                return false;
            }
            switch (adapter1.getItemViewType(position)) {
                case 1:
                    Snackbar.make(view, "确认删除？", Snackbar.LENGTH_LONG).setAction("确定", v -> {
                        // The position is captured when the Snackbar is shown and is removed only
                        // after the user confirms.
                        adapter1.remove(position);
                    }).show();
                    break;
            }
            // The long press is consumed even on the add tile, which has no action.
            return true;
        });
    }

    /**
     * 解析json到内部类
     */
    private List<SupervisionCheckContentAdapter.ContentWithList> parseCheckContentValues() {
        List<SupervisionCheckContentAdapter.ContentWithList> values = new ArrayList<>();
        // A null list gives no sections rather than an error.
        if (mMapList == null) {
            return values;
        }
        // Sections follow the order of these codes. Item types that are not among them are
        // dropped, and codes with no items are skipped. For example, types [2,1,2] with codes
        // [1,2,3] give section 1 with one item, section 2 with two items, and no section 3.
        List<Integer> keys = MapConstants.getCheckCoddes();
        List<Integer> cwls = new ArrayList<>();
        for (SupervisionCheckContentBean json : mMapList) {
            cwls.add(json.getType());
        }
        for (Integer anInt : keys) {
            if (!cwls.contains(anInt))
                continue;
            //遍历一级分类
            SupervisionCheckContentAdapter.ContentWithList cwl = new SupervisionCheckContentAdapter.ContentWithList();
            cwl.setCode(anInt);
            List<SupervisionCheckContentBean> beans = new ArrayList<>();
            for (SupervisionCheckContentBean json : mMapList) {
                if (json.getType() == anInt) {
                    beans.add(json);
                }
            }
            cwl.setContentBeans(beans);
            values.add(cwl);
        }
        return values;
    }
}
