/*
 * Runs a feed store enforcement inspection record screen, either for a new record or for an
 * existing one loaded by id through the presenter. The record lives in dto and its business (sfmb)
 * object: clicks and activity results write into business, and setValueToComponent draws business,
 * dto and mMapList back onto the views. Check content arrives from the presenter as a flat list,
 * is grouped by type for the adapter, and is flattened back into dto on save or submit. canEdit
 * controls the location, enterprise and signature pickers, save and submit, and deleting photos.
 * In the photo grid, type 1 marks an image and type 2 marks the add button at the end.
 */
package com.mz.djt.ui.task.dcfk.other;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TextInputEditText;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mz.djt.ImApplication;
import com.mz.djt.R;
import com.mz.djt.bean.SupervisionCheckContentBean;
import com.mz.djt.bean.SupervisionForageManageBusiness;
import com.mz.djt.bean.SupervisionForageManageBusinessDto;
import com.mz.djt.bean.PhotoItem;
import com.mz.djt.constants.MapConstants;
import com.mz.djt.contract.SupervisionFeedContract;
import com.mz.djt.model.SupervisionEnterpriseBean;
import com.mz.djt.model.SupervisionFeedModel;
import com.mz.djt.presenter.SupervisionFeedPresenter;
import com.mz.djt.ui.CameraActivity;
import com.mz.djt.ui.components.TextColForSelectLayout;
import com.mz.djt.ui.components.TextColLayout;
import com.mz.djt.ui.login.LoginInfoBean;
import com.mz.djt.ui.task.cdjy.choose.LocationMapActivity;
import com.mz.djt.ui.task.dcfk.SignatureActivity;
import com.mz.djt.ui.task.dcfk.SupervisionCheckContentAdapter;
import com.mz.djt.ui.task.dcfk.other.choose.ProductInputActivity;
import com.mz.djt.ui.task.dcfk.other.choose.SelectFactoryActivity;
import com.mz.djt.ui.task.yzda.ProductionCenter.adapter.ImageAdapter;
import com.mz.djt.utils.DateUtil;
import com.mz.djt.utils.GsonUtil;
import com.mz.djt.utils.MyTextUtil;
import com.mz.djt.utils.ui.dialog.PhotosShowDialog;
import com.mz.module_common.components.BaseActivityTemp;
import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * @function 饲料店执法检查记录
 */
public class SupervisionFeedActivity extends BaseActivityTemp<SupervisionFeedPresenter>
        implements SupervisionFeedContract.View {

    /**
     * Defaults to false; it becomes true for a new record, or from status 0 when a record is
     * loaded.
     */
    private boolean canEdit;

    /**
     * Backing list handed to mPhotosAdapter's constructor.
     */
    private List<PhotoItem> drugOperList = new ArrayList<>();
    private SupervisionForageManageBusiness business;
    private SupervisionForageManageBusinessDto dto;
    /**
     * The flat check-content list; while it is null, parseCheckContentValues returns an empty
     * list.
     */
    private List<SupervisionCheckContentBean> mMapList;

    private ImageAdapter mPhotosAdapter;
    @BindView(R.id.number)
    TextColLayout number;//编号
    @BindView(R.id.status)
    TextColLayout status;//状态
    @BindView(R.id.user_name)
    TextColLayout userName;//检查人员
    @BindView(R.id.date)
    TextColLayout date;//检查日期
    @BindView(R.id.location)
    TextColForSelectLayout location;//检查场所
    @BindView(R.id.business_name)
    TextColForSelectLayout businessName;//企业名称
    @BindView(R.id.business_owner)
    TextColLayout businessOwner;//法人代表
    @BindView(R.id.business_mobile)
    TextColLayout businessMobile;//联系方式
    @BindView(R.id.business_range)
    TextColLayout businessRange;//经营范围
    @BindView(R.id.business_address)
    TextColLayout businessAddress;//注册地址
    @BindView(R.id.business_photo)
    TextColLayout businessPhoto;//营业执照号
    @BindView(R.id.product_details)
    TextColForSelectLayout productDetails;//产品明细
    @BindView(R.id.check_item)
    RecyclerView checkItem;//检查内容
    @BindView(R.id.suggestion)
    TextInputEditText suggestion;//建议


    @BindView(R.id.photos)
    RecyclerView photos;//图片

    @BindView(R.id.iv_supervision_signature)
    ImageView ivSupervisionSignature;//电子签字板

    @BindView(R.id.depart)
    TextColLayout depart;//责任单位
    @BindView(R.id.depart_mobile)
    TextColLayout departMobile;//单位电话

    @BindView(R.id.save)
    Button save;//保存
    @BindView(R.id.submit)
    Button submit;//提交

    private String signatureUrl;

    /**
     * Created only in initValues or getDetailsSuccess, and replaced each time details are loaded,
     * so its editable flag matches canEdit at that moment.
     */
    private SupervisionCheckContentAdapter mAdapter;

    @Override
    protected void initActionbar() {
        setTitle("饲料店执法检查记录");
    }


    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        checkItem.setHasFixedSize(true);
        checkItem.setLayoutManager(new LinearLayoutManager(this));
        mPhotosAdapter = new ImageAdapter(this, drugOperList);
        // 1006 is the request code the add button uses to start the camera; onActivityResult
        // matches it to insert the new photo.
        initImgAdapter(photos, mPhotosAdapter, 1006);

        Intent intent = getIntent();
        // The presence of the forageId extra decides between loading an existing record and
        // starting a blank one.
        if (intent.hasExtra("forageId")) {
            long forageId = intent.getLongExtra("forageId", 0);
            mPresenter.getDetails(forageId);
        } else {
            initValues();
        }
    }

    private void initValues() {
        // A new record is always editable.
        canEdit = true;

        mAdapter = new SupervisionCheckContentAdapter(this, true);
        checkItem.setAdapter(mAdapter);
        // Puts the add button (type 2) into the empty grid so the user can take photos.
        PhotoItem w = new PhotoItem();
        w.setItemType(2);
        mPhotosAdapter.addData(w);

        // dto holds business by reference through setSfmb below, so later edits to business are
        // part of what save and submit send.
        dto = new SupervisionForageManageBusinessDto();
        business = new SupervisionForageManageBusiness();

        LoginInfoBean loginInfoBean = ImApplication.getLoginInfo();
        // Without login info the screen shows a message and closes before anything is requested.
        if (null == loginInfoBean) {
            showMessage("用户信息获取失败");
            killMyself();
            return;
        }

        // The department phone is filled from the login's mobile only when government user info is
        // present.
        if (null != ImApplication.govUserInfoBean) {//责任单位电话
            business.setDepartmentPhone(loginInfoBean.getMobile());
        }

        business.setUserId(loginInfoBean.getUserId());
        business.setUserName(loginInfoBean.getRealName());
        // The current time becomes updatedAt, which setValueToComponent shows as the check date.
        business.setUpdatedAt(new Date().getTime());

        dto.setSfmb(business);

        // The answer arrives in getCheckContentSuccess, which draws the whole screen.
        mPresenter.getCheckContent();
    }

    /**
     * Groups mMapList by type in the order given by MapConstants.getCheckCoddes. Codes with no
     * matching item are skipped, and items whose type is not among the codes are dropped. Example:
     * codes [1,2,3] and item types [3,1,3] give two groups: code 1 with the second item, then code
     * 3 with the first and third items.
     */
    private List<SupervisionCheckContentAdapter.ContentWithList> parseCheckContentValues() {
        List<SupervisionCheckContentAdapter.ContentWithList> mList = new ArrayList<>();
        if (null == mMapList) {
            return mList;
        }

        List<Integer> codes = MapConstants.getCheckCoddes();
        List<Integer> checkTypes = new ArrayList<>();
        for (SupervisionCheckContentBean bean : mMapList) {
            checkTypes.add(bean.getType());
        }

        for (int code : codes) {
            if (!checkTypes.contains(code)) {
                continue;
            }
            SupervisionCheckContentAdapter.ContentWithList contentWithList = new SupervisionCheckContentAdapter.ContentWithList();
            contentWithList.setCode(code);
            List<SupervisionCheckContentBean> cBeans = new ArrayList<>();
            for (SupervisionCheckContentBean bean : mMapList) {
                if (bean.getType() == code) {
                    cBeans.add(bean);
                }
            }
            contentWithList.setContentBeans(cBeans);
            mList.add(contentWithList);
        }
        return mList;
    }


    @Override
    public void getCheckContentSuccess(List<SupervisionCheckContentBean> mList) {
        // Each item is reset to is_ok 1 with empty content, so a new record starts from these
        // defaults.
        mMapList = mList;
        if (mMapList != null && mMapList.size() > 0) {
            for (SupervisionCheckContentBean bean : mMapList) {
                bean.setIs_ok(1);
                bean.setContent("");
            }
        }
        dto.setMapList(mMapList);
        // setValueToComponent already fills mAdapter from parseCheckContentValues, and the next
        // two lines set the same grouping again.
        setValueToComponent();
        List<SupervisionCheckContentAdapter.ContentWithList> contentWithList = parseCheckContentValues();
        mAdapter.setNewData(contentWithList);
    }

    @OnClick({R.id.location, R.id.business_name, R.id.product_details, R.id.iv_supervision_signature, R.id.save, R.id.submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.submit:
                if (!canEdit) {
                    break;
                }
                // Flattens the groups back into one list, ordered by code group rather than by the
                // presenter's original order.
                List<SupervisionCheckContentAdapter.ContentWithList> data = mAdapter.getData();
                List<SupervisionCheckContentBean> contentBeans = new ArrayList<>();
                for (SupervisionCheckContentAdapter.ContentWithList contentWithList : data) {
                    contentBeans.addAll(contentWithList.getContentBeans());
                }
                dto.setMapList(contentBeans);
                // Keeps only image items (type 1), so the add button's empty entry is not sent as
                // a photo URL.
                List<PhotoItem> allUrl = mPhotosAdapter.getData();
                List<String> photoUrls = new ArrayList<>();
                for (PhotoItem url : allUrl) {
                    if (url.getItemType() == 1) {//图片项
                        photoUrls.add(url.getUrl());
                    }
                }
                business.setCheckPhoto(photoUrls);
                // The suggestion text is read at click time, because the field has no listener
                // writing into business.
                String txt = suggestion.getText().toString();
                business.setCorrectSuggestion(txt);

                if (canEdit) {
                    mPresenter.submit(dto);
                }
                break;
            case R.id.save:
                if (!canEdit) {
                    break;
                }
                // Gathers the same data as submit; the only difference is that it calls
                // mPresenter.save.
                List<SupervisionCheckContentAdapter.ContentWithList> data1 = mAdapter.getData();
                List<SupervisionCheckContentBean> contentBeans1 = new ArrayList<>();
                for (SupervisionCheckContentAdapter.ContentWithList contentWithList : data1) {
                    contentBeans1.addAll(contentWithList.getContentBeans());
                }
                dto.setMapList(contentBeans1);
                List<PhotoItem> allUrl1 = mPhotosAdapter.getData();
                List<String> photoUrls1 = new ArrayList<>();
                for (PhotoItem url : allUrl1) {
                    if (url.getItemType() == 1) {
                        photoUrls1.add(url.getUrl());
                    }
                }
                business.setCheckPhoto(photoUrls1);
                String txt1 = suggestion.getText().toString();
                business.setCorrectSuggestion(txt1);
                if (canEdit) {
                    mPresenter.save(dto);
                }
                break;
            case R.id.location:
                if (!canEdit) {
                    break;
                }
                // The result comes back under request code 1 with address, longitude and latitude
                // extras.
                Intent intent1 = new Intent(SupervisionFeedActivity.this, LocationMapActivity.class);
                startActivityForResult(intent1, 1);
                break;
            case R.id.business_name:
                if (!canEdit) {
                    break;
                }
                Intent intent2 = new Intent(SupervisionFeedActivity.this, SelectFactoryActivity.class);
                // enterType 2 is passed to the enterprise selector, whose choice comes back under
                // request code 3.
                intent2.putExtra("enterType", 2);
                startActivityForResult(intent2, 3);
                break;
            case R.id.iv_supervision_signature:
                if (!canEdit) {
                    break;
                }
                Intent intent3 = new Intent(SupervisionFeedActivity.this, SignatureActivity.class);
                startActivityForResult(intent3, 127);
                break;
            case R.id.product_details:
                // Unlike the other targets, this opens even when the record is read-only, and the
                // enable extra tells the product screen whether changes are allowed.
                if (null == dto) {
                    break;
                }
                Intent intent4 = new Intent(SupervisionFeedActivity.this, ProductInputActivity.class);
                intent4.putExtra("enable", canEdit);
                intent4.putParcelableArrayListExtra("selectedEnterprise", (ArrayList<? extends Parcelable>) dto.getBusinessProducList());
                startActivityForResult(intent4, 2);
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results leave the record unchanged.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        if (requestCode == 1) {
            if (data.hasExtra("address")) {
                location.setValue(data.getStringExtra("address"));
                business.setLocalAddress(data.getStringExtra("address"));
            }
            if (data.hasExtra("longitude")) {
                // The double is stored as text by string concatenation, so 120.5 becomes "120.5".
                String longitude = data.getDoubleExtra("longitude", 0) + "";
                business.setLocalLongitude(longitude);
            }

            if (data.hasExtra("latitude")) {
                String latitude = data.getDoubleExtra("latitude", 0) + "";
                business.setLocalLatitude(latitude);
            }
        } else if (requestCode == 1006) {
            boolean isSuccess = data.getBooleanExtra("isSuccess", false);
            if (isSuccess) {
                PhotoItem w = new PhotoItem();
                String img = data.getStringExtra("result");
                w.setUrl(img);
                w.setItemType(1);
                // Inserting at size - 1 places the photo just before the trailing add button:
                // [img, add] has size 2, so the new image goes to index 1, giving [img, new, add].
                mPhotosAdapter.addData(mPhotosAdapter.getData().size() - 1, w);
            }
        } else if (requestCode == 127 && data != null) {//签名档回传
            signatureUrl = data.getStringExtra("result");
            // The signature is shown right away and its URL is stored in business for save and
            // submit.
            Picasso.with(this).load(signatureUrl).fit().into(ivSupervisionSignature);
            business.setSignUrl(signatureUrl);
        } else if (2 == requestCode) {
            if (data.hasExtra("supervisionProducts")) {
                List beans = data.getParcelableArrayListExtra("supervisionProducts");
                dto.setBusinessProducList(beans);
                // The detail field shows only the number of products returned.
                productDetails.setValue("" + beans.size());
            }
        } else if (3 == requestCode) {
            if (data.hasExtra("selectedEnterprise")) {
                // The enterprise's identity, owner, phone, licence, address and scope are copied
                // into business, overwriting any earlier choice.
                SupervisionEnterpriseBean enterpriseBean = data.getParcelableExtra("selectedEnterprise");
                if (enterpriseBean != null) {
                    business.setEnterpriseId(enterpriseBean.getEnterpriseId());
                    business.setEnterpriseName(enterpriseBean.getEnterpriseName());
                    business.setPersionId(enterpriseBean.getPersionId());
                    business.setPersion(enterpriseBean.getPersion());
                    business.setPhone(enterpriseBean.getPhone());
                    business.setBusinessLicense(enterpriseBean.getBusinessLicence());
                    business.setBusinesslicenseUrlStr(enterpriseBean.getBusinessLicenceUrl());
                    business.setRegisteredAddress(enterpriseBean.getRegisteredAddress());
                    business.setBusinessType(enterpriseBean.getStoreScope());
                    // Re-renders every field and the check list from business and dto, then puts
                    // back the photo grid and suggestion as they were on screen.
                    String currentSuggestion = suggestion.getText().toString();
                    List<PhotoItem> currentPhotos = new ArrayList<>(mPhotosAdapter.getData());
                    setValueToComponent();
                    suggestion.setText(currentSuggestion);
                    mPhotosAdapter.setNewData(currentPhotos);
                }
            }
        }
    }

    @Override
    public void getDetailsSuccess(SupervisionForageManageBusinessDto businessDto) {
        // The loaded dto replaces the current one, and business and mMapList are taken from it, so
        // the rendering below reads the server copy.
        dto = businessDto;
        business = businessDto.getSfmb();
        mMapList = businessDto.getMapList();

        // Status 0 (待提交) is editable and status 1 (已生效) is read-only; any other status leaves
        // canEdit unchanged.
        if (business.getStatus() == 0)
            canEdit = true;
        else if (business.getStatus() == 1)
            canEdit = false;

        // A new adapter is built so that its editable flag follows the status just read.
        mAdapter = new SupervisionCheckContentAdapter(this, canEdit);
        checkItem.setAdapter(mAdapter);
        // Cleared first; setValueToComponent then fills it from mMapList.
        mAdapter.setNewData(new ArrayList<>());
        setValueToComponent();
    }

    /**
     * Draws the whole record from business, dto and mMapList. It needs mAdapter and mPhotosAdapter
     * to exist, so it runs only after initValues or getDetailsSuccess has created the check
     * adapter.
     */
    private void setValueToComponent() {
        number.setValue(business.getNumber());
        // A status other than 0 or 1 leaves the status text as it was.
        if (business.getStatus() == 0)
            status.setValue("待提交");
        else if (business.getStatus() == 1)
            status.setValue("已生效");
        setTextColValue(userName, business.getUserName(), canEdit);
        depart.setValue(business.getDepartmentName());
        departMobile.setValue(business.getDepartmentPhone());

        date.setValue(DateUtil.getYYYY_MM_DD(business.getUpdatedAt()));
        setTextSelectColValue(location, business.getLocalAddress(), canEdit);

        setTextSelectColValue(businessName, business.getEnterpriseName(), canEdit);
        businessOwner.setValue(business.getPersion());
        businessMobile.setValue(business.getPhone());

        businessRange.setValue(business.getBusinessType());

        businessPhoto.setValue(business.getBusinessLicense());

        mAdapter.setNewData(parseCheckContentValues());

        suggestion.setText(MyTextUtil.checkText(business.getCorrectSuggestion()));
        // The suggestion field is disabled when the record is read-only.
        suggestion.setEnabled(canEdit);

        List<PhotoItem> photoUrls = new ArrayList<>();
        // When checkPhotoStr holds JSON, the list parsed from it replaces checkPhoto, so the
        // string form wins over any list already set.
        if (!TextUtils.isEmpty(business.getCheckPhotoStr())) {
            business.setCheckPhoto(GsonUtil.json2Obj(business.getCheckPhotoStr(), List.class));
        }

        if (business.getCheckPhoto() != null) {
            for (String url : business.getCheckPhoto()) {
                PhotoItem w = new PhotoItem();
                w.setUrl(url);
                w.setItemType(1);
                photoUrls.add(w);
            }
        }

        // Replaces the whole grid, removing any add button; it is added back below only when the
        // record is editable.
        mPhotosAdapter.setNewData(photoUrls);

        // The signature is scaled to an 80dp square and decoded as RGB_565, which uses two bytes
        // per pixel instead of four.
        Picasso.with(this).load(business.getSignUrl()).config(Bitmap.Config.RGB_565).resize(DensityUtil.dp2px(80), DensityUtil.dp2px(80)).into(ivSupervisionSignature);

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
        List productsBeans = dto.getBusinessProducList();
        // Shows the product count, or "0" when the list is null.
        productDetails.setValue(productsBeans == null ? "0" : "" + productsBeans.size());
    }

    /**
     * Sets the value and the editable state together, so both follow canEdit on every render.
     */
    private void setTextColValue(TextColLayout colLayout, String value, boolean enable) {
        colLayout.setValue(value);
        colLayout.setEnable(enable);
    }

    private void setTextSelectColValue(TextColForSelectLayout colLayout, String value, boolean enable) {
        colLayout.setValue(value);
        colLayout.setEnable(enable);
    }

    @Override
    protected SupervisionFeedPresenter createPresenter() {
        return new SupervisionFeedPresenter(new SupervisionFeedModel(), this);
    }

    @Override
    public void showMessage(String message) {
        Toast.makeText(SupervisionFeedActivity.this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void updateSuccess(long forageId) {
        // Stores the id returned after a save or submit in business, so later requests carry it.
        business.setId(forageId);
    }

    /**
     * Sets up a four-column photo grid. Tapping an image opens the viewer, and tapping the add
     * button starts the camera with requestCode, whose result onActivityResult inserts into the
     * grid.
     */
    private void initImgAdapter(RecyclerView recyclerView, ImageAdapter adapter, int requestCode) {
        recyclerView.setLayoutManager(new GridLayoutManager(SupervisionFeedActivity.this, 4));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                switch (adapter.getItemViewType(position)) {
                    case 1://item
                        List<PhotoItem> all = adapter.getData();
                        // Only image URLs are passed to the viewer; because the add button is
                        // always last, the tapped position still indexes the right image.
                        List<String> photoUrls = new ArrayList<>();
                        for (PhotoItem url : all) {
                            if (url.getItemType() == 1) {
                                photoUrls.add(url.getUrl());
                            }
                        }
                        PhotosShowDialog dialog = new PhotosShowDialog(SupervisionFeedActivity.this, photoUrls, position);
                        dialog.show();
                        break;
                    case 2://button
                        Intent intent = new Intent(SupervisionFeedActivity.this, CameraActivity.class);
                        startActivityForResult(intent, requestCode);
                        break;
                }
            }
        });

        adapter.setOnItemLongClickListener((adapter1, view, position) -> {
            // Read-only records ignore long presses, so photos cannot be deleted.
            if (!canEdit) {
                return false;
            }
            // Only image items can be deleted; the add button has no delete action.
            if (adapter1.getItemViewType(position) == 1) {//图片项
                Snackbar.make(view, "确认删除？", Snackbar.LENGTH_LONG)
                        .setAction("确定", v -> {
                            // Removes the position captured when the long press happened.
                            adapter1.remove(position);
                        })
                        .show();
            }
            // Returning true consumes the long press, so no tap follows it.
            return true;
        });
    }

    @Override
    public void killMyself() {
        // Called from initValues when login info is missing, as well as through the contract.
        finish();
    }

    @Override
    public int initView() {
        return R.layout.activity_supervision_feed;
    }
}
