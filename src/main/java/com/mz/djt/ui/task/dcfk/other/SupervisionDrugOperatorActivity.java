/*
 * Shows the form for a drug-store inspection record, either new or loaded from a record passed in
 * the intent, and sends it to the server as a create or an update, saved or submitted. initView
 * binds the views and builds the models and adapters in init. It then fills the form from the
 * passed record, or starts a new one with the current user and check items fetched from the
 * server. Location, store name, signature and photos come back through onActivityResult and are
 * written into mBeanSub. On save or submit the photos and suggestion are copied into mBeanSub, and
 * mBean, which wraps mBeanSub and mMapList, is sent as JSON.
 */
package com.mz.djt.ui.task.dcfk.other;

import android.content.Intent;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TextInputEditText;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.wellenia.Listener.FailureListener;
import com.wellenia.Listener.SuccessListener;
import com.mz.djt.ImApplication;
import com.mz.djt.R;
import com.mz.djt.bean.SupervisionAnimalDrugManageBusiness;
import com.mz.djt.bean.SupervisionAnimalDrugManageBusinessDto;
import com.mz.djt.bean.SupervisionCheckContentBean;
import com.mz.djt.bean.PhotoItem;
import com.mz.djt.constants.MapConstants;
import com.mz.djt.model.DrugOperModel;
import com.mz.djt.model.DrugOperModelImpl;
import com.mz.djt.model.SuperviseRecordModel;
import com.mz.djt.model.SuperviseRecordModelImp;
import com.mz.djt.ui.BaseActivity;
import com.mz.djt.ui.CameraActivity;
import com.mz.djt.ui.components.TextColForSelectLayout;
import com.mz.djt.ui.components.TextColLayout;
import com.mz.djt.ui.login.LoginInfoBean;
import com.mz.djt.ui.task.cdjy.choose.LocationMapActivity;
import com.mz.djt.ui.task.dcfk.SignatureActivity;
import com.mz.djt.ui.task.dcfk.SupervisionCheckContentAdapter;
import com.mz.djt.ui.task.yzda.ProductionCenter.adapter.ImageAdapter;
import com.mz.djt.utils.DateUtil;
import com.mz.djt.utils.GsonUtil;
import com.mz.djt.utils.ui.dialog.PhotosShowDialog;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 兽用经营店(厅)监督检查记录
 */
public class SupervisionDrugOperatorActivity extends BaseActivity {

  @BindView(R.id.number)
  TextColLayout number;
  @BindView(R.id.status)
  TextColLayout status;
  @BindView(R.id.user_name)
  TextColLayout userName;
  @BindView(R.id.date)
  TextColLayout date;
  @BindView(R.id.location)
  TextColForSelectLayout location;
  @BindView(R.id.business_name)
  TextColForSelectLayout businessName;
  @BindView(R.id.business_owner)
  TextColLayout businessOwner;
  @BindView(R.id.business_mobile)
  TextColLayout businessMobile;
  @BindView(R.id.business_sale)
  TextColLayout businessSale;
  @BindView(R.id.business_range)
  TextColLayout businessRange;
  @BindView(R.id.business_address)
  TextColLayout businessAddress;
  @BindView(R.id.business_photo)
  TextColLayout businessPhoto;
  @BindView(R.id.check_item)
  RecyclerView checkItem;
  @BindView(R.id.suggestion)
  TextInputEditText suggestion;
  @BindView(R.id.photos)
  RecyclerView photos;
  @BindView(R.id.iv_supervision_signature)
  ImageView ivSupervisionSignature;
  @BindView(R.id.submit)
  Button submit;
  @BindView(R.id.save)
  Button save;
  @BindView(R.id.business_photos)
  RecyclerView businessPhotos;

  /**
   * Returned by ButterKnife.bind in initView and released in onDestroy.
   */
  private Unbinder mUnbinder;
  private DrugOperModel drugOperModel;
  /**
   * mBean is the object serialised and sent; it carries mBeanSub as sadmb and mMapList as its list
   * of check items.
   */
  private SupervisionAnimalDrugManageBusinessDto mBean;
  private SupervisionAnimalDrugManageBusiness mBeanSub;
  private SupervisionCheckContentAdapter mAdapter;
  private List<SupervisionCheckContentAdapter.ContentWithList> lists;
  /**
   * The grouped lists given to the check-item adapter hold these same bean objects, not copies of
   * them.
   */
  private List<SupervisionCheckContentBean> mMapList;
  private SuperviseRecordModel mModel;
  /**
   * Backing lists of the two photo grids: drugOperList feeds the check photos (request 1006) and
   * busineList the license photos (request 1007).
   */
  private List<PhotoItem> drugOperList = new ArrayList<>();
  private List<PhotoItem> busineList = new ArrayList<>();
  private ImageAdapter mPhotosAdapter, mBusineAdapter;
  private String signatureUrl;

  @Override
  public int getChildLayoutId() {
    return R.layout.activity_supervision_drug_operator;
  }

  @Override
  public void initView() {
    // Binding comes first because init and the listeners below use the bound views.
    mUnbinder = ButterKnife.bind(this);
    setChildTitle("执法检查记录");
    setLeftButtonBackground(R.drawable.back);
    setLeftButtonVisibility(View.VISIBLE);
    setLeftButton(view -> finishActivity());

    // init creates the adapters and models that both branches below use, so it must run before
    // them.
    init();

    // Because it is set after ButterKnife.bind, this listener replaces the OnClick one on
    // business_name. A tap opens the store list for choosing (request 128) instead of reaching
    // onViewClicked.
    businessName.setOnClickListener(view -> {
      Intent tent = new Intent(SupervisionDrugOperatorActivity.this, DrugOperStoreActivity.class);
      tent.putExtra("forChoose", true);
      startActivityForResult(tent, 128);
    });

    if (getIntent().hasExtra("drugOperDuChaBean")) {
      initData();
    } else {
      mBeanSub = new SupervisionAnimalDrugManageBusiness();      //新建一个子实体类
      getCheckContent();                          //检查项目
      PhotoItem w = new PhotoItem();
      // 2: "add photo" item
      w.setItemType(2);
      // The same PhotoItem instance becomes the last cell of both grids. New photos are inserted in front
      // of it.
      mPhotosAdapter.addData(w);
      mBusineAdapter.addData(w);
      LoginInfoBean loginInfo = ImApplication.getLoginInfo();   //获得当前用户信息
      if (loginInfo == null) {
        showToast("用户信息获取失败");
        finishActivity();
        return;
      }
      mBeanSub.setUserId(loginInfo.getUserId());      //设置用户id
      mBeanSub.setUserName(loginInfo.getRealName());      //设置用户名
      mBeanSub.setCreatedAt(new Date().getTime());      //设置当前日期
      userName.setValue(loginInfo.getRealName());
      status.setValue("新建");                      //设置状态
      date.setValue(DateUtil.getYYYY_MM_DD(mBeanSub.getCreatedAt()));
      // mBean now holds this same mBeanSub object, so later setters on mBeanSub are reflected in
      // what commitData sends.
      mBean.setSadmb(mBeanSub);
    }
  }

  /**
   * Fills the form from the record in the intent extra. Here the photo grids get only image cells,
   * with no add-photo cell, and no check items are fetched. Status 0 is shown as a draft and 1 as
   * submitted; any other value leaves the status field empty.
   */
  private void initData() {
    mBeanSub = (SupervisionAnimalDrugManageBusiness) getIntent().getSerializableExtra("drugOperDuChaBean");
    number.setValue(mBeanSub.getNumber());       //编号
    if (mBeanSub.getStatus() == 0) {
      status.setValue("暂存");
    } else if (mBeanSub.getStatus() == 1) {
      status.setValue("提交");
    }
    userName.setValue(mBeanSub.getUserName());     //用户名
    date.setValue(DateUtil.getYYYY_MM_DD(mBeanSub.getCreatedAt()));
    location.setValue(mBeanSub.getLocalAddress());   //地址
    businessName.setValue(mBeanSub.getEnterpriseName());
    businessOwner.setValue(mBeanSub.getPersion());
    businessRange.setValue(mBeanSub.getStoreScope());
    businessSale.setValue(String.valueOf(mBeanSub.getAnnualSales()));
    businessAddress.setValue(mBeanSub.getOperatingAddress());
    suggestion.setText(mBeanSub.getCorrectSuggestion());
    // Picasso loads the signature in the background and scales it to fit the ImageView.
    Picasso.with(this).load(mBeanSub.getSignUrl()).fit().into(ivSupervisionSignature);

    // A null or empty URL list adds no cells.
    if (mBeanSub.getLicenseKeyUrl() != null && mBeanSub.getLicenseKeyUrl().size() > 0)
      for (String s : mBeanSub.getLicenseKeyUrl()) {
        PhotoItem w = new PhotoItem();
        w.setItemType(1);
        w.setUrl(s);
        mBusineAdapter.addData(w);
      }

    if (mBeanSub.getCheckPhoto() != null && mBeanSub.getCheckPhoto().size() > 0)
      for (String s : mBeanSub.getCheckPhoto()) {
        PhotoItem w = new PhotoItem();
        w.setItemType(1);
        w.setUrl(s);
        mPhotosAdapter.addData(w);
      }
  }

  /**
   * Creates the DTO, both models and the adapters. The check photos get request code 1006 and the
   * license photos 1007, which onActivityResult uses to tell which grid a new photo belongs to.
   */
  private void init() {
    mBean = new SupervisionAnimalDrugManageBusinessDto();
    drugOperModel = new DrugOperModelImpl();
    mModel = new SuperviseRecordModelImp();

    checkItem.setHasFixedSize(true);
    checkItem.setLayoutManager(new LinearLayoutManager(this));
    mAdapter = new SupervisionCheckContentAdapter(this, true);
    checkItem.setAdapter(mAdapter);

    mPhotosAdapter = new ImageAdapter(this, drugOperList);
    mBusineAdapter = new ImageAdapter(this, busineList);

    initImgAdapter(photos, mPhotosAdapter, 1006);
    initImgAdapter(businessPhotos, mBusineAdapter, 1007);
  }

  /**
   * Used only for a new record. The fetched items are reset to is_ok 1 with empty content and then
   * grouped by type for the list. On error the list stays empty and mMapList remains null.
   */
  private void getCheckContent() {
    showWaitProgress("数据加载...");
    mModel.getCheckContent(data -> {
      hideWaitProgress();
      mMapList = GsonUtil.parseJsonArrayList(GsonUtil.getJsonArray(data), SupervisionCheckContentBean.class);
      if (mMapList != null && mMapList.size() > 0) {
        for (SupervisionCheckContentBean bean : mMapList) {
          bean.setIs_ok(1);
          bean.setContent("");
        }
      }
      List<SupervisionCheckContentAdapter.ContentWithList> list = parseCheckContentValues();
      mAdapter.setNewData(list);
    }, error -> {
      hideWaitProgress();
      showToast("获取数据失败，error：" + error);
    });
  }

  private void getDataById(int id) {
    showWaitProgress("数据加载...");
    mModel.FindSupervision(id, data -> {
      hideWaitProgress();

    }, error -> {
      hideWaitProgress();
      showToast("获取数据失败，error：" + error);
    });
  }

  /**
   * Builds one group per code from MapConstants.getCheckCoddes(), in that order, each holding the
   * beans whose type equals the code. A code with no beans still gets an empty group, and beans
   * whose type matches no code are left out. Example: codes [1, 2] and beans of types 1, 1, 3 give
   * group 1 with two beans and group 2 with none.
   */
  private List<SupervisionCheckContentAdapter.ContentWithList> parseCheckContentValues() {
    List<SupervisionCheckContentAdapter.ContentWithList> list = new ArrayList<>();
    if (mMapList == null)
      return list;
    for (int type : MapConstants.getCheckCoddes()) {
      SupervisionCheckContentAdapter.ContentWithList contentWithList = new SupervisionCheckContentAdapter.ContentWithList();
      contentWithList.setCode(type);
      List<SupervisionCheckContentBean> contentBeans = new ArrayList<>();
      for (SupervisionCheckContentBean bean : mMapList) {
        if (bean.getType() == type) {
          contentBeans.add(bean);
        }
      }
      contentWithList.setContentBeans(contentBeans);
      list.add(contentWithList);
    }
    return list;
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (mUnbinder != null)
      mUnbinder.unbind();
  }

  @OnClick({R.id.submit, R.id.save, R.id.location, R.id.business_name, R.id.iv_supervision_signature})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.location:
        // Request 666; the map screen's address and coordinates are read back in onActivityResult.
        startActivityForResult(LocationMapActivity.class, null, 666);
        break;
      case R.id.submit:
        // A record with a non-zero id is updated, otherwise it is created. "1" submits; "0"
        // saves. A submit first needs the enterprise and the location.
        if (!checkCommitValue())
          break;
        if (mBeanSub.getId() != 0)
          updateData("1");
        else
          commitData("1");
        break;
      // Saving skips checkCommitValue, so a draft may lack the enterprise name and the location.
      case R.id.save:
        if (mBeanSub.getId() != 0)
          updateData("0");
        else
          commitData("0");
        break;
      case R.id.iv_supervision_signature:
        // Request 127; the returned signature URL is stored and shown in onActivityResult.
        startActivityForResult(new Intent(this, SignatureActivity.class), 127);
        break;
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // A cancelled result changes nothing.
    if (resultCode != RESULT_OK)
      return;
    if (requestCode == 666) { // 定位
      if (data.hasExtra("address")) {
        location.setValue(data.getStringExtra("address"));
        mBeanSub.setLocalAddress(data.getStringExtra("address"));
      }
      // Coordinates are stored as strings; a missing extra leaves the earlier value in place.
      if (data.hasExtra("longitude"))
        mBeanSub.setLocalLongitude(data.getDoubleExtra("longitude", 0) + "");
      if (data.hasExtra("latitude"))
        mBeanSub.setLocalLatitude(data.getDoubleExtra("latitude", 0) + "");
    } else if (requestCode == 1006) {
      if (data.getBooleanExtra("isSuccess", false)) {
        PhotoItem w = new PhotoItem();
        w.setUrl(data.getStringExtra("result"));
        w.setItemType(1);
        // With two photos plus the add cell the size is 3, so the new photo goes to index 2 and
        // the add cell moves to index 3.
        mPhotosAdapter.addData(mPhotosAdapter.getData().size() - 1, w);
      }
    } else if (requestCode == 1007) {
      if (data.getBooleanExtra("isSuccess", false)) {
        PhotoItem w = new PhotoItem();
        w.setUrl(data.getStringExtra("result"));
        w.setItemType(1);
        mBusineAdapter.addData(mBusineAdapter.getData().size() - 1, w);
      }
    } else if (requestCode == 127) {
      if (data != null) {
        // The URL is kept on the record as well, so it goes out with the next save or submit.
        signatureUrl = data.getStringExtra("result");
        mBeanSub.setSignUrl(signatureUrl);
        Picasso.with(this).load(signatureUrl).fit().into(ivSupervisionSignature);
      }
    } else if (requestCode == 128) { // 经营店
      if (data != null) {
        // Only the name comes back from the store list; the other business fields are left as they
        // are.
        mBeanSub.setEnterpriseName(data.getStringExtra("result"));
        businessName.setValue(mBeanSub.getEnterpriseName());
      }
    }
  }

  /**
   * Required only for submit. The enterprise name and the located address must be non-empty,
   * checked in that order, and only the first missing one is reported.
   */
  private boolean checkCommitValue() {
    if (TextUtils.isEmpty(mBeanSub.getEnterpriseName())) {
      showToast("请选择企业名称");
      return false;
    }

    if (TextUtils.isEmpty(mBeanSub.getLocalAddress())) {
      showToast("请定位当前位置");
      return false;
    }
    return true;
  }

  /**
   * Copies the form into mBeanSub before sending. On success the caller gets RESULT_OK and the
   * screen closes, as after a create.
   */
  private void updateData(String status) {
    //前期准备数据
    mBeanSub.setLicenseKeyUrl(getImages(mBusineAdapter));
    mBeanSub.setCheckPhoto(getImages(mPhotosAdapter));
    mBeanSub.setCorrectSuggestion(suggestion.getText().toString());
    mBean.setMapList(mMapList);
    mBean.setSadmb(mBeanSub);

    // The save-or-submit flag travels as a separate argument beside the JSON body.
    drugOperModel.updateDrug(GsonUtil.obj2Json(mBean), status, new SuccessListener() {
      @Override
      public void onSuccess(String result) {
        Log.i("drugOper", "result = " + result);
        setResult(RESULT_OK);
        finishActivity();
      }
    }, new FailureListener() {
      @Override
      public void onError(String error) {
        Log.i("drugOper", "error = " + error);
        showToast("提交失败，请稍后重试");
      }
    });
  }

  /**
   * Prepares the data like updateData except for the wrap step, since mBean already holds mBeanSub
   * from the new-record branch of initView.
   */
  private void commitData(String status) {
    //前期准备数据
    mBeanSub.setLicenseKeyUrl(getImages(mBusineAdapter));
    mBeanSub.setCheckPhoto(getImages(mPhotosAdapter));
    mBeanSub.setCorrectSuggestion(suggestion.getText().toString());

    mBean.setMapList(mMapList);

    drugOperModel.createDrugDucha(GsonUtil.obj2Json(mBean), status, new SuccessListener() {
      @Override
      public void onSuccess(String result) {
        Log.i("drugOper", "result = " + result);
        setResult(RESULT_OK);
        finishActivity();
      }
    }, new FailureListener() {
      @Override
      public void onError(String error) {
        Log.i("drugOper", "error = " + error);
        showToast("提交失败，请稍后重试");
      }
    });
  }

  /**
   * Sets up a four-column photo grid. Tapping an image opens a viewer over all image URLs starting
   * at the tapped position. That position matches the URL's index because the add cell, when
   * present, is last. Tapping the add cell opens the camera with the grid's request code, so the
   * result reaches the right grid.
   */
  private void initImgAdapter(RecyclerView photos, ImageAdapter mAdapter, int requestCode) {
    photos.setLayoutManager(new GridLayoutManager(this, 4));
    photos.setHasFixedSize(true);
    photos.setAdapter(mAdapter);

    mAdapter.setOnItemClickListener((adapter, view, position) -> {
      switch (adapter.getItemViewType(position)) {
        case 1: // image
          List<PhotoItem> data = adapter.getData();
          List<String> list = new ArrayList<>();
          for (PhotoItem w : data)
            if (w.getItemType() == 1)
              list.add(w.getUrl());
          new PhotosShowDialog(SupervisionDrugOperatorActivity.this, list, position).show();
          break;
        case 2: // add photo
          Intent intent = new Intent(SupervisionDrugOperatorActivity.this, CameraActivity.class);
          startActivityForResult(intent, requestCode);
          break;
      }
    });

    mAdapter.setOnItemLongClickListener((adapter, view, position) -> {
      // In view mode, marked by the RecordBean_Look extra, the long press is not consumed and
      // nothing can be removed.
      if (getIntent().hasExtra("RecordBean_Look"))
        return false;
      // Only image cells ask for confirmation before removal; the add cell cannot be removed.
      if (adapter.getItemViewType(position) == 1) {
        Snackbar.make(view, "确认删除？", Snackbar.LENGTH_LONG).setAction("确定", view1 -> adapter.remove(position)).show();
      }
      return true;
    });
  }

  /**
   * Collects the URLs of image cells in grid order and skips the add cell: images a and b plus the
   * add cell give [a, b].
   */
  private List<String> getImages(ImageAdapter mAdapter) {
    List<String> list = new ArrayList<>();
    for (int i = 0; i < mAdapter.getData().size(); i++) {
      PhotoItem w = mAdapter.getData().get(i);
      if (w.getItemType() == 1)
        list.add(w.getUrl());
    }
    return list;
  }
}
