/*
 * Shows, creates, saves as a draft or submits one collection record, held in a CollectionBean.
 * initView picks the mode from the launching intent. "RecordBean_Look" shows a passed record
 * read-only. "RecordBean_Look_Storage" reopens a draft for editing. With neither extra, a new
 * record is seeded from ImApplication.collectManagerBean. onClick starts picker screens with
 * request codes, and onActivityResult writes each choice into both the bean and its field,
 * rebuilding the dependent third type and unit. createCollect validates the bean, gathers the
 * photo and video URLs from two grid adapters and sends the bean as JSON through CollectionModel.
 */
package com.mz.djt.ui.task.sjjl;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mz.djt.ImApplication;
import com.mz.djt.R;
import com.mz.djt.bean.CollectManagerBean;
import com.mz.djt.bean.CollectionBean;
import com.mz.djt.bean.RetailsFarmListItemBean;
import com.mz.djt.bean.OptionItem;
import com.mz.djt.bean.PhotoItem;
import com.mz.djt.constants.MapConstants;
import com.mz.djt.model.CollectionModel;
import com.mz.djt.model.CollectionModelImp;
import com.mz.djt.ui.BaseActivity;
import com.mz.djt.ui.CameraActivity;
import com.mz.djt.ui.VideoActivity;
import com.mz.djt.ui.components.TextColForSelectLayout;
import com.mz.djt.ui.components.TextColLayout;
import com.mz.djt.ui.task.cdjy.choose.EarTagsSelectActivity;
import com.mz.djt.ui.task.cdjy.choose.EarTagsShowActivity;
import com.mz.djt.ui.task.shda.SelectRetailFarmActivity;
import com.mz.djt.ui.task.yzda.ProductionCenter.adapter.ImageAdapter;
import com.mz.djt.ui.task.yzda.ProductionCenter.adapter.VideoAdapter;
import com.mz.djt.ui.task.yzda.ProductionCenter.choose.AreaChooseActivity;
import com.mz.djt.utils.BroadcastManager;
import com.mz.djt.utils.DateUtil;
import com.mz.djt.utils.GsonUtil;
import com.mz.djt.utils.TvUtil;
import com.mz.djt.utils.ui.dialog.PhotosShowDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 描述：收集记录
 */

public class CollectRecordDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Each layout shows one value of collectionBean; the select layouts open a picker through
     * onClick, and the plain layouts are typed into or only displayed.
     */
    private TextColLayout tl_collectionName, tl_collectionNumber, tl_collectionQuantity, tl_collectionOperator, tl_collectionRemark, tl_collectionUnit;
    private TextColForSelectLayout tsl_collectionSource, tsl_collectionProductType, tsl_collectionRecordDate, tsl_collectionBreedSecondType, tsl_collectionBreedThirdType, tsl_collectionDeathReason, tsl_collectionEarNumber;
    private TextView tv_collectionCommit, tv_collectionStorage;
    private RecyclerView rv_collectionPhotoList, rv_collectionVideoList;

    /**
     * Option lists handed to AreaChooseActivity under "BreedArea"; breedThirdList depends on the
     * current second type and is rebuilt whenever that changes.
     */
    private List<OptionItem> collectTypeList, breedSecondList, breedThirdList, deathReasonList;
    /**
     * The record being shown or edited; every picker result and text watcher writes into it, and
     * createCollect serializes it as it stands.
     */
    private CollectionBean collectionBean;
    /**
     * Created only in the two editable modes; in look mode it stays null, and there the commit and
     * draft buttons are hidden.
     */
    private CollectionModel collectionModel;
    private ImageAdapter photoAdapter;
    /**
     * Backing list of photoAdapter, holding items of type 1 (an image URL) and at most one item of
     * type 2 (the add button, kept last).
     */
    private List<PhotoItem> collectionPhotoList = new ArrayList<>();
    private VideoAdapter videoAdapter;
    private List<PhotoItem> collectionVideoList = new ArrayList<>();
    /**
     * Selected ear tags; the same list instance is also handed to collectionBean through
     * setEar_number, so the screen and the bean share it.
     */
    private List<String> earNumbersList;
    /**
     * Receipt id returned by the first successful draft save of a new record; once nonzero, later
     * commits and drafts are sent as updateOne instead of createOne.
     */
    private long id = 0;
    /**
     * Gate that lets only one createCollect request run at a time; it starts false, so
     * createCollect does nothing in look mode until an editable mode sets it to true.
     */
    private boolean canClick;
    /**
     * Seeds the date picker; it is set once when the activity is created and not moved by a chosen
     * date, so the picker always opens on that day.
     */
    private Calendar calendar = Calendar.getInstance();

    @Override
    public int getChildLayoutId() {
        // Content layout that BaseActivity places under its title bar.
        return R.layout.view_addcollection;
    }

    @Override
    public void initView() {
        setChildTitle("收集记录");
        setLeftButtonBackground(R.drawable.back);
        setLeftButtonVisibility(View.VISIBLE);
        setLeftButton(view -> finishActivity());
        // Must run before any init*Data call, because those fill the views and adapters it
        // creates.
        initViews();

        // Without a collect manager only read-only viewing is allowed; any other launch closes the
        // activity at once.
        if (ImApplication.collectManagerBean != null) {
            if (getIntent().hasExtra("RecordBean_Look")) {//查看详情
                initLookData();
            } else if (getIntent().hasExtra("RecordBean_Look_Storage")) {//查看暂存详情
                // The editable modes need the model and the option lists before loading data,
                // since initAddData reads the first entry of collectTypeList and the first death
                // reason.
                canClick = true;
                collectionModel = new CollectionModelImp();
                deathReasonList = MapConstants.getHarmlessDeathList();
                collectTypeList = MapConstants.getCollectTypeList();
                initLookStorageData();
            } else {//新增收集记录
                canClick = true;
                collectionModel = new CollectionModelImp();
                deathReasonList = MapConstants.getHarmlessDeathList();
                collectTypeList = MapConstants.getCollectTypeList();
                initAddData();
            }
        } else {
            if (getIntent().hasExtra("RecordBean_Look")) {//查看详情
                initLookData();
            } else {
                finishActivity();
            }
        }
    }

    /**
     * Binds every view, routes all selector and button clicks to onClick, and ties the photo and
     * video grids to their adapters with request codes 1000 and 999, which onActivityResult
     * handles.
     */
    private void initViews() {
        tl_collectionName = (TextColLayout) findViewById(R.id.tl_collectionName);
        tl_collectionNumber = (TextColLayout) findViewById(R.id.tl_collectionNumber);
        tl_collectionOperator = (TextColLayout) findViewById(R.id.tl_collectionOperator);
        tl_collectionQuantity = (TextColLayout) findViewById(R.id.tl_collectionQuantity);
        tl_collectionRemark = (TextColLayout) findViewById(R.id.tl_collectionRemark);
        tl_collectionUnit = (TextColLayout) findViewById(R.id.tl_collectionUnit);
        tsl_collectionRecordDate = (TextColForSelectLayout) findViewById(R.id.tsl_collectionDate);
        tsl_collectionProductType = (TextColForSelectLayout) findViewById(R.id.tsl_collectionProductType);
        tsl_collectionBreedSecondType = (TextColForSelectLayout) findViewById(R.id.tsl_collectionBreedSecondType);
        tsl_collectionBreedThirdType = (TextColForSelectLayout) findViewById(R.id.tsl_collectionBreedThirdType);
        tsl_collectionDeathReason = (TextColForSelectLayout) findViewById(R.id.tsl_collectionDeathReason);
        tsl_collectionSource = (TextColForSelectLayout) findViewById(R.id.tsl_collectionSource);
        tsl_collectionEarNumber = (TextColForSelectLayout) findViewById(R.id.tsl_collectionEarNumber);
        rv_collectionPhotoList = (RecyclerView) findViewById(R.id.rv_collectionPhotoList);
        rv_collectionVideoList = (RecyclerView) findViewById(R.id.rv_collectionVideoList);

        tv_collectionCommit = (TextView) findViewById(R.id.tv_collectionCommit);
        tv_collectionStorage = (TextView) findViewById(R.id.tv_collectionStorage);
        tsl_collectionEarNumber.setOnClickListener(this);
        tsl_collectionSource.setOnClickListener(this);
        tsl_collectionDeathReason.setOnClickListener(this);
        tsl_collectionBreedThirdType.setOnClickListener(this);
        tsl_collectionBreedSecondType.setOnClickListener(this);
        tsl_collectionProductType.setOnClickListener(this);
        tsl_collectionRecordDate.setOnClickListener(this);
        tv_collectionCommit.setOnClickListener(this);
        tv_collectionStorage.setOnClickListener(this);
        photoAdapter = new ImageAdapter(this, collectionPhotoList);
        videoAdapter = new VideoAdapter(this, collectionVideoList);
        initImgAdapter(rv_collectionPhotoList, photoAdapter, 1000);
        initVideoAdapter(rv_collectionVideoList, videoAdapter, 999);
    }

    private void initImgAdapter(RecyclerView recyclerView, ImageAdapter photoAdapter, int code) {
        // Four-column grid; tapping an image opens a preview, tapping the add button opens the
        // camera with the given request code.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(photoAdapter);
        photoAdapter.setOnItemClickListener((adapter, view, position) -> {
            // item type 1: image, 2: add button
            switch (adapter.getItemViewType(position)) {
                case 1:
                    //预览
                    List<PhotoItem> list = adapter.getData();
                    // Only type-1 items are previewed; since the add button is always last, an
                    // image's position in the adapter equals its index in this list, so position
                    // picks the tapped image.
                    List<String> images = new ArrayList<>();
                    for (PhotoItem item : list) {
                        if (item.getItemType() == 1) {
                            images.add(item.getUrl());
                        }
                    }
                    new PhotosShowDialog(this, images, position).show();
                    break;

                case 2:
                    startActivityForResult(new Intent(this, CameraActivity.class), code);
                    break;
            }
        });

        // Long-press deletes an image after a Snackbar confirmation; in look mode it returns
        // false, so the press is not consumed and nothing is removed.
        photoAdapter.setOnItemLongClickListener((adapter, view, position) -> {
            if (getIntent().hasExtra("RecordBean_Look")) {
                return false;
            }
            if (adapter.getItemViewType(position) == 1) {
                Snackbar.make(view, "确认删除？", Snackbar.LENGTH_LONG)
                        .setAction("确定", v -> {
                            // Removes by the position captured when the long press happened, once
                            // the user taps the Snackbar action.
                            adapter.remove(position);
                        }).show();
            }
            return true;
        });
    }

    private void initVideoAdapter(RecyclerView recyclerView, VideoAdapter videoAdapter, final int code) {
        // Only the add button (type 2) reacts to a tap, opening VideoActivity; recorded videos
        // have no preview and no delete gesture here.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(videoAdapter);
        videoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                switch (adapter.getItemViewType(position)) {
                    case 2:
                        Intent intent = new Intent(CollectRecordDetailActivity.this, VideoActivity.class);
                        startActivityForResult(intent, code);
                        break;
                }
            }
        });
    }

    /**
     * 新增收集记录时自动添加信息
     */
    private void initAddData() {
        // Starts from an empty bean and fills each field and the bean with the same default, so
        // what the screen shows matches what would be saved.
        collectionBean = new CollectionBean();
        CollectManagerBean item = ImApplication.collectManagerBean;
        tl_collectionName.setValue(item.getCollectName());
        collectionBean.setCollect_point_id(item.getCollectId());
        collectionBean.setCollect_point_name(item.getCollectName());
        // The placeholder text doubles as a marker: createCollect refuses a submission while the
        // source still reads it, and a collect type change resets the second type while it is
        // present.
        tsl_collectionSource.setValue("请选择");
        collectionBean.setSource_name("请选择");

        // Defaults the record date to the current time, shown as yyyy-MM-dd.
        tsl_collectionRecordDate.setValue(DateUtil.getYYYY_MM_DD(System.currentTimeMillis(), "yyyy-MM-dd"));
        collectionBean.setDate(System.currentTimeMillis());
        collectionBean.setProduct_type(Integer.valueOf(collectTypeList.get(0).getType()));
        tsl_collectionProductType.setValue(collectTypeList.get(0).getName());

        // Defaults to breed type 1 and second type 101; the third type list is derived from 101
        // and its first entry taken, and the unit is derived from the same second type.
        collectionBean.setBreed_type(1);
        breedSecondList = MapConstants.getProductSecondTypeList();
        collectionBean.setBreed_second_type(101);
        tsl_collectionBreedSecondType.setValue(MapConstants.getAnimalSecondType(collectionBean.getBreed_second_type()));

        breedThirdList = MapConstants.getProductTypeGroup(collectionBean.getBreed_second_type());
        collectionBean.setBreed_third_type(Integer.valueOf(breedThirdList.get(0).getType()));
        tsl_collectionBreedThirdType.setValue(breedThirdList.get(0).getName());

        collectionBean.setUnit(MapConstants.getAnimalToUnit(collectionBean.getBreed_second_type()));
        tl_collectionUnit.setValue(MapConstants.getUnitValue(collectionBean.getUnit()));
        // Takes the first death reason when any exist; with an empty list the field is blank and
        // the bean gets reason 1.
        tsl_collectionDeathReason.setValue(deathReasonList.size() > 0 ? deathReasonList.get(0).getName() : "");
        collectionBean.setDeath_reason(deathReasonList.size() > 0 ? Integer.valueOf(deathReasonList.get(0).getType()) : 1);
        // A fresh empty tag list shared by the field count (shown as 0) and the bean.
        earNumbersList = new ArrayList<>();
        collectionBean.setEar_number(earNumbersList);
        tsl_collectionEarNumber.setValue(earNumbersList.size() + "");

        // One type-2 item is appended to both adapters as their add button; new photos and videos
        // are later inserted just before it, so it stays last.
        PhotoItem cameraItem = new PhotoItem();
        cameraItem.setItemType(2);
        photoAdapter.addData(cameraItem);
        videoAdapter.addData(cameraItem);
        // The operator defaults to the logged-in user's real name, or to an empty string when no
        // login info is held.
        tl_collectionOperator.setValue(ImApplication.loginInfoBean != null ? ImApplication.loginInfoBean.getRealName() : "");
        collectionBean.setOperator(ImApplication.loginInfoBean != null ? ImApplication.loginInfoBean.getRealName() : "");

        tl_collectionRemark.setValue("");
        collectionBean.setRemark("");
        // A new record starts with status 0 until createCollect sets the final status.
        collectionBean.setStatus(0);
        initTextWatchers();
    }

    /**
     * The typed quantity, operator and remark go to collectionBean, for a new record and a draft alike.
     */
    private void initTextWatchers() {
        tl_collectionQuantity.setOnTextChangeListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Unit 7 keeps a decimal quantity, any other unit an integer; an empty field or a
                // lone "." counts as 0, so typing "12" stores 12 and clearing the field stores 0.
                if (collectionBean.getUnit() == 7) {
                    float number = !TextUtils.isEmpty(s.toString()) && !".".equals(s.toString()) ? Float.parseFloat(s.toString()) : 0;
                    collectionBean.setQuantity(number);
                } else {
                    int number = !TextUtils.isEmpty(s.toString()) && !".".equals(s.toString()) ? Integer.parseInt(s.toString()) : 0;
                    collectionBean.setQuantity(number);
                }
            }
        });
        tl_collectionOperator.setOnTextChangeListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text is ignored, so clearing the field leaves the last non-empty operator
                // in the bean.
                if (!TextUtils.isEmpty(s.toString())) {
                    collectionBean.setOperator(s.toString());
                }
            }
        });
        tl_collectionRemark.setOnTextChangeListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // As with the operator, clearing the remark keeps the last non-empty remark in the
                // bean.
                if (!TextUtils.isEmpty(s.toString())) {
                    collectionBean.setRemark(s.toString());
                }
            }
        });
    }

    private void initLookData() {

        // Every picker and text field is disabled; the ear-tag row stays enabled, because onClick
        // lets it open the read-only tag list.
        tl_collectionRemark.setEnable(false);
        tl_collectionOperator.setEnable(false);
        tl_collectionQuantity.setEnable(false);
        tsl_collectionBreedThirdType.setEnable(false);
        tsl_collectionBreedSecondType.setEnable(false);
        tsl_collectionProductType.setEnable(false);
        tsl_collectionSource.setEnable(false);
        tsl_collectionDeathReason.setEnable(false);
        tsl_collectionRecordDate.setEnable(false);

        // Read-only data comes wholly from the intent; when the extra holds no bean, the fields
        // are left unfilled.
        collectionBean = (CollectionBean) getIntent().getSerializableExtra("RecordBean_Look");
        if (collectionBean != null) {
            int secondType = collectionBean.getBreed_second_type();
            // For collect type 1, second types 104 to 199 and above 203 have no third type or
            // unit, so those rows are hidden; for example 150 hides them and 102 keeps them.
            if (collectionBean.getProduct_type() == 1 && ((secondType > 103 && secondType < 200) || secondType > 203)) {
                tsl_collectionBreedThirdType.setVisibility(View.GONE);
                tl_collectionUnit.setVisibility(View.GONE);
            }
            setText();
            // Look mode has no commit or draft action, so both buttons are removed.
            tv_collectionCommit.setVisibility(View.GONE);
            tv_collectionStorage.setVisibility(View.GONE);
        }
    }

    private void initLookStorageData() {
        // A draft reopens editable: setText loads its values, the watchers are attached and an add
        // button is appended after any saved media.
        collectionBean = (CollectionBean) getIntent().getSerializableExtra("RecordBean_Look_Storage");
        if (collectionBean != null) {
            int secondType = collectionBean.getBreed_second_type();
            if (collectionBean.getProduct_type() == 1 && ((secondType > 103 && secondType < 200) || secondType > 203)) {
                tsl_collectionBreedThirdType.setVisibility(View.GONE);
                tl_collectionUnit.setVisibility(View.GONE);
            } else {
                // When the third type row is shown, the picker list comes from the production list
                // for collect type 2, or from the group of the saved second type otherwise.
                breedThirdList = collectionBean.getProduct_type() == 2 ? MapConstants.getProductionThirdList() : MapConstants.getProductTypeGroup(collectionBean.getBreed_second_type());
            }
        }
        // Loaded in every case so the second-type picker has options.
        breedSecondList = MapConstants.getProductSecondTypeList();
        setText();
        initTextWatchers();
        // Appended after setText has loaded the saved media, so the add button ends up behind
        // them.
        PhotoItem cameraItem = new PhotoItem();
        cameraItem.setItemType(2);
        photoAdapter.addData(cameraItem);
        videoAdapter.addData(cameraItem);
    }

    private void setText() {
        // Falls back to an empty list when the saved record has no ear tags, so later counts and
        // the tag picker have a list to use.
        earNumbersList = collectionBean.getEar_number() != null ? collectionBean.getEar_number() : new ArrayList<>();

        tl_collectionName.setValue(TvUtil.getText(collectionBean.getCollect_point_name()));
        tl_collectionNumber.setValue(TvUtil.getText(collectionBean.getNumber()));
        tsl_collectionRecordDate.setValue(DateUtil.getYYYY_MM_DD(collectionBean.getDate(), "yyyy-MM-dd"));
        tsl_collectionSource.setValue(TvUtil.getText(collectionBean.getSource_name()));
        tsl_collectionProductType.setValue(TvUtil.getText((String) MapConstants.getCollectTypeMap().get(collectionBean.getProduct_type())));
        tsl_collectionBreedSecondType.setValue(TvUtil.getText(MapConstants.getAnimalSecondType(collectionBean.getBreed_second_type())));
        tsl_collectionBreedThirdType.setValue(TvUtil.getText(MapConstants.getAnimalThreedType(collectionBean.getBreed_third_type())));
        // Unit 7 shows the quantity as a float, other units truncate it to an int; 2.5 with unit 7
        // shows "2.5", 3.0 with another unit shows "3".
        tl_collectionQuantity.setValue(TvUtil.getText(collectionBean.getUnit() == 7 ? String.valueOf(collectionBean.getQuantity()) : String.valueOf((int) collectionBean.getQuantity())));
        tl_collectionUnit.setValue(MapConstants.getUnitValue(collectionBean.getUnit()));
        tl_collectionOperator.setValue(TvUtil.getText(collectionBean.getOperator()));
        tl_collectionRemark.setValue(TvUtil.getText(collectionBean.getRemark()));
        tsl_collectionDeathReason.setValue(MapConstants.getHarmlessDeath(collectionBean.getDeath_reason()));
        tsl_collectionEarNumber.setValue(collectionBean.getEar_number() != null ? collectionBean.getEar_number().size() + "" : "0");
        // Saved picture URLs become type-1 items in the shared list, which is then handed to the
        // adapter; the video block below does the same for videos.
        if (collectionBean.getPicList() != null && collectionBean.getPicList().size() > 0) {
            for (String url : collectionBean.getPicList()) {
                PhotoItem bean = new PhotoItem();
                bean.setUrl(url);
                bean.setItemType(1);
                collectionPhotoList.add(bean);
            }
            photoAdapter.setNewData(collectionPhotoList);
        }

        if (collectionBean.getVideoList() != null && collectionBean.getVideoList().size() > 0) {
            for (String url : collectionBean.getVideoList()) {
                PhotoItem bean = new PhotoItem();
                bean.setUrl(url);
                bean.setItemType(1);
                collectionVideoList.add(bean);
            }
            videoAdapter.setNewData(collectionVideoList);
        }
    }

    /**
     * Collects the URLs of type-1 items in adapter order, skipping the add button; createCollect
     * uses it both to require a photo and to fill picList.
     */
    private List<String> getImages(ImageAdapter adapter) {
        List<String> images = new ArrayList<>();
        for (int i = 0; i < adapter.getData().size(); i++) {
            PhotoItem item = (PhotoItem) adapter.getData().get(i);
            if (item.getItemType() == 1) {
                images.add(item.getUrl());
            }
        }
        return images;
    }

    /**
     * Same as getImages but for the video grid; the result becomes the bean's videoList.
     */
    private List<String> getVideos(VideoAdapter adapter) {
        List<String> videos = new ArrayList<>();
        for (int i = 0; i < adapter.getData().size(); i++) {
            PhotoItem item = (PhotoItem) adapter.getData().get(i);
            if (item.getItemType() == 1) {
                videos.add(item.getUrl());
            }
        }
        return videos;
    }

    /**
     * 新增/修改收集信息
     */
    private void createCollect(String status, String apiMethod) {

        // Drops taps while a request is running or in look mode; every early return below reopens
        // the gate so the user can correct the input and try again.
        if (!canClick) {
            return;
        }
        canClick = false;

        // A submission is checked in this order: source chosen, quantity above 0, ear tags
        // matching the count, at least one photo, operator present; the first failure shows a
        // toast and stops.
        if (status.equals("1")) {
            if (collectionBean.getSource_name().equals("请选择")) {
                showToast("请选择来源");
                canClick = true;
                return;
            }
            if (collectionBean.getQuantity() <= 0) {
                showToast("数量输入有误");
                canClick = true;
                return;
            }
            // For collect type 1 with a second type whose decimal form starts with "1" (such as
            // 101 to 199), the quantity truncated to an int must equal the tag count; type 102
            // with quantity 3 and two tags is refused.
            if (collectionBean.getProduct_type() == 1 && (int) collectionBean.getQuantity() != earNumbersList.size() && String.valueOf(collectionBean.getBreed_second_type()).substring(0, 1).equals("1")) {
                showToast("无害化数与耳标数不符");
                canClick = true;
                return;
            }

            if (getImages(photoAdapter).size() == 0) {
                showToast("请上传无害化照片");
                canClick = true;
                return;
            }

            if (TextUtils.isEmpty(collectionBean.getOperator())) {
                showToast("请填写操作人");
                canClick = true;
                return;
            }

        } else {
            // A draft is saved without ear tags: the list is replaced by an empty one in the bean
            // and the field shows 0.
            earNumbersList = new ArrayList<>();
            collectionBean.setEar_number(earNumbersList);
            tsl_collectionEarNumber.setValue("0");
        }

        collectionBean.setStatus("1".equals(status) ? 1 : 0);
        // Media URLs are read from the adapters right before sending, so images added or deleted
        // since the last save are included.
        collectionBean.setPicList(getImages(photoAdapter));
        collectionBean.setVideoList(getVideos(videoAdapter));
        showWaitProgress("");
        // The whole bean is serialized and sent with the chosen API method; the first callback
        // handles success and the second failure.
        String json = GsonUtil.obj2Json(collectionBean);
        collectionModel.createOrUpdateCollectionDetail(json, apiMethod, msg -> {
            hideWaitProgress();
            // Every success broadcasts "RefreshCollectRecord" so listening screens can reload
            // their records.
            BroadcastManager.getInstance(this).sendBroadcast("RefreshCollectRecord");
            // An empty status marks a draft: the screen stays open, and after the first draft of a
            // new record the "receiptId" node of the reply becomes id and the bean's id, so later
            // saves update it.
            if (TextUtils.isEmpty(status)) {
                //暂存操作
                if (msg != null && id == 0) {
                    id = Long.parseLong(GsonUtil.parseJsonGetNode(msg, "receiptId").toString());
                    collectionBean.setId(id);
                }
                showToast("暂存成功");
                canClick = true;
            } else {
                // A submission ends editing by closing the activity; the gate is not reopened.
                showToast("提交成功");
                finishActivity();
            }
        }, msg -> {
            // On failure the message is shown with the returned text and the gate reopens so the
            // user can retry.
            hideWaitProgress();
            if (TextUtils.isEmpty(status)) {
                //暂存操作
                showToast("暂存失败：" + msg);
                canClick = true;
            } else {
                showToast("提交失败：" + msg);
                canClick = true;
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed picker and camera screens change nothing; every picker returns its
        // choice as an OptionItem under "Q".
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 1000: {
                //拍照成功
                if (data.getBooleanExtra("isSuccess", false)) {
                    PhotoItem camera = new PhotoItem();
                    camera.setUrl(data.getStringExtra("result"));
                    camera.setItemType(1);
                    photoAdapter.addData(photoAdapter.getData().size() - 1, camera);
                }
            }
            break;
            case 999: {//视频拍摄成功
                if (data.getBooleanExtra("isSuccess", false)) {
                    PhotoItem camera = new PhotoItem();
                    camera.setUrl(data.getStringExtra("result"));
                    camera.setItemType(1);
                    videoAdapter.addData(videoAdapter.getData().size() - 1, camera);
                }
            }
            break;
            case 111: {
                // While no source is chosen, a collect type change first resets to breed type 1
                // and second type 101.
                if (collectionBean.getSource_name().equals("请选择")) {
                    collectionBean.setBreed_second_type(101);
                    collectionBean.setBreed_type(1);
                }
                OptionItem OptionItem = (OptionItem) data.getSerializableExtra("Q");
                collectionBean.setProduct_type(Integer.parseInt(OptionItem.getType()));
                tsl_collectionProductType.setValue(OptionItem.getName());
                int secondType = collectionBean.getBreed_second_type();
                // For collect type 1 with second type 101 to 103 or 201 to 203, the third type
                // list is rebuilt, its first entry chosen and the unit derived, showing both rows;
                // collect type 2 uses the production list and unit 7; any other case hides the
                // rows.
                if (collectionBean.getProduct_type() == 1 && ((secondType > 100 && secondType < 104) || (secondType > 200 && secondType < 204))) {
                    breedThirdList = MapConstants.getProductTypeGroup(collectionBean.getBreed_second_type());
                    collectionBean.setBreed_third_type(Integer.parseInt(breedThirdList.get(0).getType()));
                    collectionBean.setUnit(MapConstants.getAnimalToUnit(collectionBean.getBreed_second_type()));
                    tsl_collectionBreedThirdType.setValue(MapConstants.getAnimalThreedType(collectionBean.getBreed_third_type()));
                    tsl_collectionBreedThirdType.setVisibility(View.VISIBLE);
                    tl_collectionUnit.setVisibility(View.VISIBLE);
                } else if (collectionBean.getProduct_type() == 2) {
                    breedThirdList = MapConstants.getProductionThirdList();
                    collectionBean.setBreed_third_type(Integer.parseInt(breedThirdList.get(0).getType()));
                    tsl_collectionBreedThirdType.setValue((String) MapConstants.getCollectProductionMap().get(collectionBean.getBreed_third_type()));
                    collectionBean.setUnit(7);
                    tsl_collectionBreedThirdType.setVisibility(View.VISIBLE);
                    tl_collectionUnit.setVisibility(View.VISIBLE);
                } else {
                    tsl_collectionBreedThirdType.setVisibility(View.GONE);
                    tl_collectionUnit.setVisibility(View.GONE);
                }

                // The second type label and unit text are refreshed after every branch.
                tsl_collectionBreedSecondType.setValue(MapConstants.getAnimalSecondType(collectionBean.getBreed_second_type()));
                tl_collectionUnit.setValue(MapConstants.getUnitValue(collectionBean.getUnit()));
                break;
            }
            case 222: {
                OptionItem OptionItem = (OptionItem) data.getSerializableExtra("Q");
                // The breed type is the first digit of the chosen second type, so "203" gives
                // second type 203 and breed type 2.
                collectionBean.setBreed_second_type(Integer.valueOf(OptionItem.getType()));
                tsl_collectionBreedSecondType.setValue(OptionItem.getName());
                collectionBean.setBreed_type(Integer.valueOf(OptionItem.getType().substring(0, 1)));
                int secondType = Integer.parseInt(OptionItem.getType());
                if (collectionBean.getProduct_type() == 1 && ((secondType < 104 && secondType > 100) || (secondType < 204 && secondType > 200))) {
                    breedThirdList = MapConstants.getProductTypeGroup(collectionBean.getBreed_second_type());
                    collectionBean.setUnit(MapConstants.getAnimalToUnit(collectionBean.getBreed_second_type()));
                    collectionBean.setBreed_third_type(Integer.valueOf(breedThirdList.get(0).getType()));
                    tsl_collectionBreedThirdType.setValue(MapConstants.getAnimalThreedType(collectionBean.getBreed_third_type()));
                    tl_collectionUnit.setValue(MapConstants.getUnitValue(collectionBean.getUnit()));
                    tsl_collectionBreedThirdType.setVisibility(View.VISIBLE);
                    tl_collectionUnit.setVisibility(View.VISIBLE);
                } else if (collectionBean.getProduct_type() == 2) {
                    // For collect type 2 the current third type list and unit are kept, and only
                    // the third type resets to the list's first entry.
                    collectionBean.setBreed_third_type(Integer.valueOf(breedThirdList.get(0).getType()));
                    tsl_collectionBreedThirdType.setValue((String) MapConstants.getCollectProductionMap().get(collectionBean.getBreed_third_type()));
                    tl_collectionUnit.setValue(MapConstants.getUnitValue(collectionBean.getUnit()));

                    tsl_collectionBreedThirdType.setVisibility(View.VISIBLE);
                    tl_collectionUnit.setVisibility(View.VISIBLE);
                } else {
                    tsl_collectionBreedThirdType.setVisibility(View.GONE);
                    tl_collectionUnit.setVisibility(View.GONE);
                }
                break;
            }
            case 777: {
                // Choosing a third type only sets that type; the unit is left as it was.
                OptionItem OptionItem = (OptionItem) data.getSerializableExtra("Q");
                tsl_collectionBreedThirdType.setValue(OptionItem.getName());
                collectionBean.setBreed_third_type(Integer.valueOf(OptionItem.getType()));
                break;
            }
            case 666: {
                OptionItem OptionItem = (OptionItem) data.getSerializableExtra("Q");
                tsl_collectionDeathReason.setValue(OptionItem.getName());
                collectionBean.setDeath_reason(Integer.valueOf(OptionItem.getType()));
                break;
            }
            case 444: {
                // Clears the old list before the returned selection replaces it, and the bean is
                // then pointed at the new list.
                earNumbersList.clear();
                earNumbersList = data.getStringArrayListExtra("selectedMarks");
                tsl_collectionEarNumber.setValue(earNumbersList.size() + "");
                collectionBean.setEar_number(earNumbersList);
                break;
            }

            // Returning from the source picker takes the farm as the source and locks the second type selector. The third type and
            // unit are then rebuilt from the current second type using the same rules as a collect
            // type change.
            case 333: {
                RetailsFarmListItemBean farm = data.getParcelableExtra(SelectRetailFarmActivity.FARM);
                // The farm id stored here is later sent as "farmId" to the ear-tag picker.
                collectionBean.setSource_id(farm.getFarmsId());
                collectionBean.setSource_name(farm.getFarmsName());
                tsl_collectionSource.setValue(farm.getFarmsName());
                // Once a source is chosen, the second type row can no longer be changed.
                tsl_collectionBreedSecondType.setEnable(false);
                tsl_collectionBreedSecondType.setClickable(false);
                int secondType = collectionBean.getBreed_second_type();
                tsl_collectionBreedSecondType.setValue(MapConstants.getAnimalSecondType(collectionBean.getBreed_second_type()));
                if (collectionBean.getProduct_type() == 1 && ((secondType < 104 && secondType > 100) || (secondType < 204 && secondType > 200))) {
                    breedThirdList = MapConstants.getProductTypeGroup(collectionBean.getBreed_second_type());
                    collectionBean.setUnit(MapConstants.getAnimalToUnit(collectionBean.getBreed_second_type()));
                    collectionBean.setBreed_third_type(Integer.valueOf(breedThirdList.get(0).getType()));
                    tsl_collectionBreedThirdType.setValue(MapConstants.getAnimalThreedType(collectionBean.getBreed_third_type()));
                    tl_collectionUnit.setValue(MapConstants.getUnitValue(collectionBean.getUnit()));
                    tsl_collectionBreedThirdType.setVisibility(View.VISIBLE);
                    tl_collectionUnit.setVisibility(View.VISIBLE);

                } else if (collectionBean.getProduct_type() == 2) {
                    collectionBean.setBreed_third_type(Integer.valueOf(breedThirdList.get(0).getType()));
                    tsl_collectionBreedThirdType.setValue((String) MapConstants.getCollectProductionMap().get(collectionBean.getBreed_third_type()));
                    tsl_collectionBreedThirdType.setVisibility(View.VISIBLE);
                    tl_collectionUnit.setVisibility(View.VISIBLE);

                } else {
                    tsl_collectionBreedThirdType.setVisibility(View.GONE);
                    tl_collectionUnit.setVisibility(View.GONE);
                }
                break;
            }
        }
    }

    @Override
    public void onClick(View view) {
        // A finished record opens no picker: only its ear tags are shown.
        if (getIntent().hasExtra("RecordBean_Look") && view.getId() != R.id.tsl_collectionEarNumber) return;
        switch (view.getId()) {
            case R.id.tsl_collectionDate: {
                // The picker opens on the day held by calendar, and future days cannot be picked
                // because the maximum date is now.
                int year = calendar.get(Calendar.YEAR);
                int month = calendar.get(Calendar.MONTH);
                int day = calendar.get(Calendar.DAY_OF_MONTH);
                DatePickerDialog dialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int day) {
                        // The picker's month is 0-based; ++month makes it 1-based for display, so
                        // March arrives as 2 and is shown as 3.
                        tsl_collectionRecordDate.setValue(year + "-" + (++month) + "-" + day);
                        // month is now 1-based, so month - 1 turns March back into 2 for the
                        // 0-based Date constructor; the stored time is local midnight of the
                        // chosen day.
                        collectionBean.setDate(new Date(year - 1900, month - 1, day, 0, 0, 0).getTime());
                    }
                }, year, month, day);
                dialog.getDatePicker().setMaxDate(new Date().getTime());
                dialog.show();
                break;
            }
            case R.id.tsl_collectionDeathReason: {
                Intent intent = new Intent(this, AreaChooseActivity.class);
                intent.putExtra("BreedArea", (Serializable) deathReasonList);
                startActivityForResult(intent, 666);
                break;
            }
            case R.id.tsl_collectionEarNumber: {
                // In look mode the tag list opens only when tags exist; its result code 1 matches
                // no case in onActivityResult, so nothing comes back.
                if (getIntent().hasExtra("RecordBean_Look")) {
                    if (earNumbersList != null && earNumbersList.size() > 0) {
                        Intent intentSelect = new Intent(this, EarTagsShowActivity.class);
                        intentSelect.putExtra("earMarks", (Serializable) earNumbersList);
                        startActivityForResult(intentSelect, 1);
                    }
                } else {
                    // When editing, the selection screen gets the current tags and the source farm
                    // id, and returns the new selection under request code 444.
                    Intent intentSelect = new Intent(this, EarTagsSelectActivity.class);
                    intentSelect.putExtra("selectedMarks", (Serializable) earNumbersList);
                    intentSelect.putExtra("farmId", collectionBean.getSource_id());
                    startActivityForResult(intentSelect, 444);
                }
                break;
            }
            case R.id.tsl_collectionBreedSecondType: {
                // The second-type picker opens only when options exist.
                if (breedSecondList.size() > 0) {
                    Intent intent = new Intent(this, AreaChooseActivity.class);
                    intent.putExtra("BreedArea", (Serializable) breedSecondList);
                    startActivityForResult(intent, 222);
                }
                break;
            }
            case R.id.tsl_collectionBreedThirdType: {
                // Passes the current breedThirdList, which follows the most recent second type or
                // collect type choice.
                Intent intent = new Intent(this, AreaChooseActivity.class);
                intent.putExtra("BreedArea", (Serializable) breedThirdList);
                startActivityForResult(intent, 777);
                break;
            }
            case R.id.tsl_collectionProductType: {
                if (collectTypeList.size() > 0) {
                    Intent intent = new Intent(this, AreaChooseActivity.class);
                    intent.putExtra("BreedArea", (Serializable) collectTypeList);
                    intent.putExtra("title", "收集类型");
                    startActivityForResult(intent, 111);
                }
                break;
            }
            case R.id.tsl_collectionSource: {

                // Opens the farm list in choose mode; the picked farm comes back under request
                // code 333.
                Intent intent = new Intent(this, SelectRetailFarmActivity.class);
                intent.putExtra("forChoose", true);
                startActivityForResult(intent, 333);
                break;
            }
            case R.id.tv_collectionCommit: {
                // createOne is used only when the record has no number and no draft id yet; a new
                // record already saved once as a draft (id nonzero) is sent as updateOne.
                if (TextUtils.isEmpty(collectionBean.getNumber()) && id == 0) {
                    createCollect("1", "app.djtCollectReports.createOne");
                } else {
                    createCollect("1", "app.djtCollectReports.updateOne");
                }
                break;
            }
            case R.id.tv_collectionStorage: {
                // A draft passes an empty status and follows the same create-or-update rule as a
                // submission.
                if (TextUtils.isEmpty(collectionBean.getNumber()) && id == 0) {
                    createCollect("", "app.djtCollectReports.createOne");
                } else {
                    createCollect("", "app.djtCollectReports.updateOne");
                }
                break;
            }
        }

    }
}
