/*
 * Shows a cow's treatment visits as collapsible list rows and collects edits to the latest visit
 * into one shared bean, clinicBean. convert fills each row from its record and copies the last
 * record's key fields into clinicBean. It then uses role, visit count and type to decide whether
 * the row can be edited, and wires date pickers, a method picker and text watchers that write into
 * clinicBean. Each row also has two four-column image grids, one for photos and one for
 * prescriptions, whose add tile starts the camera through the fragment and records the tapped row
 * in index. onActivityResult uses that index to insert the new picture and also handles the method
 * choice; addClinicBean then puts clinicBean in place of the last record.
 */
package com.mz.djt.ui.archives.CowRecordCenter.adapter;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.support.annotation.LayoutRes;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mz.djt.ImApplication;
import com.mz.djt.R;
import com.mz.djt.bean.OptionItem;
import com.mz.djt.bean.TreatmentRecordBean;
import com.mz.djt.bean.PhotoItem;
import com.mz.djt.constants.MapConstants;
import com.mz.djt.constants.RoleEnum;
import com.mz.djt.ui.CameraActivity;
import com.mz.djt.ui.archives.CowRecordCenter.CowRecordClinicFragment;
import com.mz.djt.ui.components.TextColForSelectLayout;
import com.mz.djt.ui.components.TextColLayout;
import com.mz.djt.ui.task.yzda.ProductionCenter.adapter.ImageAdapter;
import com.mz.djt.ui.task.yzda.ProductionCenter.choose.AreaChooseActivity;
import com.mz.djt.utils.DateUtil;
import com.mz.djt.utils.PreferencesUtil;
import com.mz.djt.utils.ui.dialog.PhotosShowDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class CowRecordClinicAdapter extends BaseQuickAdapter<TreatmentRecordBean, BaseViewHolder> implements BaseQuickAdapter
        .OnItemChildClickListener, CowRecordClinicFragment.BackData {

    private static final int VACCINE_TYPE = 105;
    /**
     * Extra key under which the option list is passed to AreaChooseActivity.
     */
    private static final String SELECT_TAG = "BreedArea";
    /**
     * Request code for the use-method picker, matched in onActivityResult.
     */
    private static final int USE_METHOD = 106;
    /**
     * Rebuilt on every bind of a row whose visit count is above zero; only its last entry is ever
     * set true.
     */
    private List<Boolean> isExpend;
    private CowRecordClinicFragment fragment;
    /**
     * Adapter position of the row whose add tile was last tapped; -1 until then. onActivityResult
     * finds that row's grid through it.
     */
    private int index = -1;
    private ImageAdapter iPhoto;
    private ImageAdapter iRecipePhoto;
    /**
     * Read once when the adapter is built; a stored value that is not an integer string makes
     * construction throw NumberFormatException.
     */
    private int role = Integer.valueOf(new PreferencesUtil(ImApplication.mAppContext).get("approleCode"));
    /**
     * Backing list for the last row's photo grid when farm roles add pictures in types 1 and 3; it
     * outlives single binds, so the add tile put in it is found again on rebind.
     */
    private List<PhotoItem> photoList = new ArrayList<>();
    /**
     * Prescription counterpart of photoList, given to the last row's prescription grid in the same
     * case.
     */
    private List<PhotoItem> recipePhotoList = new ArrayList<>();
    /**
     * Taken once when the adapter is created and not moved afterwards, so each date picker opens
     * at that day.
     */
    private Calendar calendar = Calendar.getInstance();

    /**
     * Once set by a picker, these make later binds of the last row show the picked value instead
     * of the item's value. Nothing in this class clears them.
     */
    public boolean isClicicDate = false;
    public boolean isMedicineWay = false;
    public boolean isStopDate = false;
    /**
     * Text shown after a pick, built without zero padding: year Y, month index 2, day 5 gives
     * "Y-3-5".
     */
    public String clinicDate;     // 就诊时间
    public String medicineWay;
    public String stopDate;    // 停药日期
    /**
     * Compared against 1 to 5: types 2, 4 and 5 stop farm staff and managers from editing, and
     * types 1 and 3 give them add tiles on the last row.
     */
    private int type;
    /**
     * Copied into clinicBean as breed_second_type on each bind.
     */
    private int secondType;

    public void setAnimalSecondType(int secondType){
        this.secondType = secondType;
    }

    /**
     * Registers itself as child-click listener; its handler does nothing.
     */
    public CowRecordClinicAdapter(CowRecordClinicFragment fragment, @LayoutRes int layoutResId,int type) {
        super(layoutResId);
        this.fragment = fragment;
        this.type = type;
        setOnItemChildClickListener(this);

    }

    /**
     * Leaves fragment unset and type at 0.
     */
    public CowRecordClinicAdapter() {
        super(R.layout.layout_cowrecord_clinic_item);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final TreatmentRecordBean item) {
        final LinearLayout ll_cowRecordClinic_content = helper.getView(R.id.ll_cowRecordClinic_content);
        // Tapping the header toggles the body; the arrow is top_jt while open and bottom_jt while
        // closed.
        helper.getView(R.id.ll_cowRecordClinic).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ll_cowRecordClinic_content.getVisibility() == View.VISIBLE) {
                    ll_cowRecordClinic_content.setVisibility(View.GONE);
                    helper.setBackgroundRes(R.id.iv_cowRecordClinic_arrow, R.drawable.bottom_jt);
                } else {
                    ll_cowRecordClinic_content.setVisibility(View.VISIBLE);
                    helper.setBackgroundRes(R.id.iv_cowRecordClinic_arrow, R.drawable.top_jt);
                }
            }
        });
        // A reference test, so a record instance that is also the final element counts as last.
        final boolean isLast = item == getData().get(getData().size() - 1);
        // Every bind of the last row overwrites these fields of clinicBean again from the item.
        final TreatmentRecordBean clinicBean = isLast ? this.clinicBean : new TreatmentRecordBean();
        clinicBean.setCow_record_id(item.getCow_record_id());
        clinicBean.setFarm_name(item.getFarm_name());
        clinicBean.setFarm_id(item.getFarm_id());
        clinicBean.setStatus(item.getStatus());
        clinicBean.setCow_number(item.getCow_number());
        clinicBean.setNumber(item.getNumber());
        clinicBean.setEar_tag_number(item.getEar_tag_number());
        clinicBean.setStable_number(item.getStable_number());
        // The cases field is set to "1" for every row.
        clinicBean.setCases("1");
        clinicBean.setBreed_second_type(secondType);
        final TextColLayout tv_cowRecordClinic_clinicNum = helper.getView(R.id.tv_cowRecordClinic_clinicNum);//就诊次数
        tv_cowRecordClinic_clinicNum.setValue(String.valueOf(item.getTimes()));
        clinicBean.setTimes(item.getTimes());
        final TextColLayout tv_cowRecordClinic_area = helper.getView(R.id.tv_cowRecordClinic_area);//区域
        // The stored area code is turned to a string and mapped to its display name.
        tv_cowRecordClinic_area.setValue(MapConstants.getBreedArea(String.valueOf(item.getArea())));
        clinicBean.setArea(item.getArea());
        final TextColLayout tv_cowRecordClinic_livestockNum = helper.getView(R.id.tv_cowRecordClinic_livestockNum);//栏号
        tv_cowRecordClinic_livestockNum.setValue(item.getStable_number());
        clinicBean.setStable_number(item.getStable_number());
        final TextColForSelectLayout tv_cowRecordClinic_clinicDate = helper.getView(R.id.tv_cowRecordClinic_clinicDate);//就诊日期
        // Once a date has been picked, the last row shows the picked text. clinicBean keeps the
        // date set in the dialog rather than the item's date.
        if (isClicicDate && isLast) {
            tv_cowRecordClinic_clinicDate.setValue(clinicDate);
        } else {
            clinicBean.setDate(item.getDate());
            tv_cowRecordClinic_clinicDate.setValue(DateUtil.getYYYY_MM_DD(item.getDate()));
        }
        // Illness reason, handler, drug name, dosage, withdrawal period and remark are shown from
        // item but not copied into clinicBean here; they reach it only through the text watchers
        // further down, when edited.
        final TextColLayout tv_cowRecordClinic_sick = helper.getView(R.id.tv_cowRecordClinic_sick);//病因
        tv_cowRecordClinic_sick.setValue(item.getIllness_reason());//病因
        final TextColLayout tv_cowRecordClinic_people = helper.getView(R.id.tv_cowRecordClinic_people);//处理人
        tv_cowRecordClinic_people.setValue(item.getUser_name());
        final TextColLayout tv_cowRecordClinic_medicine = helper.getView(R.id.tv_cowRecordClinic_medicine);//药品名称
        tv_cowRecordClinic_medicine.setValue(item.getDrug_name());
        final TextColLayout tv_cowRecordClinic_dosage = helper.getView(R.id.tv_cowRecordClinic_dosage);//用量用药
        tv_cowRecordClinic_dosage.setValue(item.getDrug_used_quantity());//剂量
        final TextColForSelectLayout tv_cowRecordClinic_medicineWay = helper.getView(R.id.tv_cowRecordClinic_medicineWay);//用药方式
        // After a method pick the last row shows the chosen name; clinicBean keeps the method code
        // set in onActivityResult.
        if (isMedicineWay && isLast) {
            tv_cowRecordClinic_medicineWay.setValue(medicineWay);
        } else {
            clinicBean.setDrug_used_method(item.getDrug_used_method());
            tv_cowRecordClinic_medicineWay.setValue(MapConstants.getUseMethod(item.getDrug_used_method()));
        }
        final TextColLayout tv_cowRecordClinic_stopMedicine = helper.getView(R.id.tv_cowRecordClinic_stopMedicine);//停药期
        tv_cowRecordClinic_stopMedicine.setValue(item.getWithdrawal_period());
        final TextColForSelectLayout tv_cowRecordClinic_stopDate = helper.getView(R.id.tv_cowRecordClinic_stopDate);//停药日期
        // After a stop-date pick the last row shows the picked text; clinicBean keeps the
        // withdrawal date set in the dialog.
        if (isStopDate && isLast) {
            tv_cowRecordClinic_stopDate.setValue(stopDate);

        } else {
            tv_cowRecordClinic_stopDate.setValue(DateUtil.getYYYY_MM_DD(item.getWithdrawal_date()));
            clinicBean.setWithdrawal_date(item.getWithdrawal_date());
        }
        final TextColLayout tv_cowRecordClinic_remark = helper.getView(R.id.tv_cowRecordClinic_remark);//备注
        tv_cowRecordClinic_remark.setValue(item.getRemark());//备注
        // This view is the prescription grid despite its name; recipePhoneRecyclerView below is
        // the photo grid. The initImgAdapter calls at the end pair each view with its matching
        // adapter.
        RecyclerView phoneRecyclerView = helper.getView(R.id.rv_cowRecordClinic_recipePhoto);   // 处方图片
        RecyclerView recipePhoneRecyclerView = helper.getView(R.id.rv_cowRecordClinic_photo);// 照片
        // Rows with a visit count of zero or less skip this block and keep whatever title the
        // layout already has.
        if (item.getTimes() > 0) {
            isExpend = new ArrayList<>();
            for (int i = 0; i < getData().size(); i++) {
                isExpend.add(i, false);
                if (i == getData().size() - 1) {
                    isExpend.set(i, true);
                }
            }
            // Visits 1, 2 and 3 get their own title; anything above 3 shares a catch-all title.
            if (item.getTimes() == 1) {
                helper.setText(R.id.tv_cowRecordClinic_title, "一诊");
            } else if (item.getTimes() == 2) {
                helper.setText(R.id.tv_cowRecordClinic_title, "二诊");
            } else if (item.getTimes() == 3) {
                helper.setText(R.id.tv_cowRecordClinic_title, "三诊");
            } else if (item.getTimes() > 3) {
                helper.setText(R.id.tv_cowRecordClinic_title, "其它");
            }
            // The last entry was set true in the loop above, so this branch runs for every row
            // that gets here; the isShow block further down decides the final enabled and visible
            // state.
            if (isExpend.get(isExpend.size() - 1)) {
                tv_cowRecordClinic_clinicDate.setEnable(true);
                tv_cowRecordClinic_sick.setEnable(true);
                tv_cowRecordClinic_people.setEnable(true);
                tv_cowRecordClinic_medicine.setEnable(true);
                tv_cowRecordClinic_dosage.setEnable(true);
                tv_cowRecordClinic_medicineWay.setEnable(true);
                tv_cowRecordClinic_stopMedicine.setEnable(true);
                tv_cowRecordClinic_stopDate.setEnable(true);
                tv_cowRecordClinic_remark.setEnabled(true);
                ll_cowRecordClinic_content.setEnabled(false);
                ll_cowRecordClinic_content.setVisibility(View.VISIBLE);
                helper.setBackgroundRes(R.id.iv_cowRecordClinic_arrow, R.drawable.bottom_jt);
            } else {
                tv_cowRecordClinic_clinicDate.setEnable(false);
                tv_cowRecordClinic_sick.setEnable(false);
                tv_cowRecordClinic_people.setEnable(false);
                tv_cowRecordClinic_medicine.setEnable(false);
                tv_cowRecordClinic_dosage.setEnable(false);
                tv_cowRecordClinic_medicineWay.setEnable(false);
                tv_cowRecordClinic_stopMedicine.setEnable(false);
                tv_cowRecordClinic_stopDate.setEnable(false);
                tv_cowRecordClinic_remark.setEnabled(false);
                ll_cowRecordClinic_content.setEnabled(true);
                ll_cowRecordClinic_content.setVisibility(View.GONE);
                helper.setBackgroundRes(R.id.iv_cowRecordClinic_arrow, R.drawable.top_jt);
            }
        }
        // Decides whether this row is editable. Example: four records, row with times 4, farm
        // manager, type 3 gives true; same with type 4 gives false; any other non-vet role with
        // type 4 gives true; a row with times 2 gives false.
        boolean isShow;
        if (role == RoleEnum.OFFICIAL_VET.getRoleCode()) { // 官方兽医
            isShow = false;
        } else {
            // A row is editable only when its visit count equals the number of records, i.e. the
            // newest visit in a complete list.
            if (item.getTimes() == getData().size()) {
                if (role == RoleEnum.FARM_STAFF.getRoleCode() || role == RoleEnum
                        .FARM_MANAGER.getRoleCode())
                    if (type == 2 || type == 4 || type == 5) {
                        isShow = false;
                    } else {
                        isShow = true;
                    }
                else
                    isShow = true;
            } else {
                isShow = false;
            }
        }
        if (isShow) {
            // 选择日期
            tv_cowRecordClinic_clinicDate.setOnClickListener(view -> {
                int year = calendar.get(Calendar.YEAR);
                int month = calendar.get(Calendar.MONTH);
                int day = calendar.get(Calendar.DAY_OF_MONTH);
                new DatePickerDialog(mContext, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int i, int i1, int i2) {
                        // DatePicker months are zero-based, hence the +1 in the shown text.
                        tv_cowRecordClinic_clinicDate.setValue(i + "-" + (i1 + 1) + "-" + i2);
                        clinicDate = i + "-" + (i1 + 1) + "-" + i2;
                        isClicicDate = true;
                        // The deprecated Date constructor takes years since 1900 and a zero-based
                        // month, giving local midnight of the picked day; its milliseconds go into
                        // clinicBean.
                        Date date1 = new Date(i - 1900, i1, i2, 0, 0, 0);
                        clinicBean.setDate(date1.getTime());
                    }
                }, year, month, day).show();
            });
            // 选择日期
            tv_cowRecordClinic_stopDate.setOnClickListener(view -> {
                int year = calendar.get(Calendar.YEAR);
                int month = calendar.get(Calendar.MONTH);
                int day = calendar.get(Calendar.DAY_OF_MONTH);
                new DatePickerDialog(mContext, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        tv_cowRecordClinic_stopDate.setValue(year + "-" + (month + 1) + "-" + dayOfMonth);
                        stopDate = year + "-" + (month + 1) + "-" + dayOfMonth;
                        isStopDate = true;
                        // Same conversion as the visit date: local midnight of the picked day,
                        // stored as milliseconds.
                        Date date1 = new Date(year - 1900, month, dayOfMonth, 0, 0, 0);
                        clinicBean.setWithdrawal_date(date1.getTime());
                    }
                }, year, month, day).show();
            });

            // 选择用药方式
            tv_cowRecordClinic_medicineWay.setOnClickListener(view -> {
                // Started through the fragment with USE_METHOD; onActivityResult reads the chosen
                // OptionItem from extra "Q".
                List<OptionItem> useMethodList = MapConstants.getUseMethodList();
                Intent intent = new Intent(mContext, AreaChooseActivity.class);
                intent.putExtra("title", "方法");
                intent.putExtra(SELECT_TAG, (Serializable) useMethodList);
                fragment.startActivityForResult(intent, USE_METHOD);
            });

            tv_cowRecordClinic_medicine.setOnTextChangeListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    String value = editable.toString();
                    // Only clinicBean gets the drug name; item keeps its old value.
                    clinicBean.setDrug_name(value);
                }
            });

            tv_cowRecordClinic_sick.setOnTextChangeListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    String value = editable.toString();
                    // Written to item as well, so a rebind of this row shows the typed text; the
                    // drug name and dosage watchers write only clinicBean.
                    item.setIllness_reason(value);
                    clinicBean.setIllness_reason(value);
                }
            });


            tv_cowRecordClinic_dosage.setOnTextChangeListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    String value = editable.toString();
                    // Dosage goes to clinicBean only.
                    clinicBean.setDrug_used_quantity(value);
                }
            });
            tv_cowRecordClinic_people.setOnTextChangeListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    String value = editable.toString();
                    // Handler name goes to both item and clinicBean.
                    item.setUser_name(value);
                    clinicBean.setUser_name(value);
                }
            });
            tv_cowRecordClinic_stopMedicine.setOnTextChangeListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    String value = editable.toString();
                    // Withdrawal period goes to both item and clinicBean.
                    item.setWithdrawal_period(value);
                    clinicBean.setWithdrawal_period(value);
                }
            });
            tv_cowRecordClinic_remark.setOnTextChangeListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    String value = editable.toString();
                    // Remark goes to both item and clinicBean.
                    item.setRemark(value);
                    clinicBean.setRemark(value);
                }
            });

        }
        // Final enabled state of every editable field follows isShow, replacing what the
        // visit-count block set.
        tv_cowRecordClinic_medicine.setEnable(isShow);
        tv_cowRecordClinic_clinicDate.setEnable(isShow);
        tv_cowRecordClinic_stopDate.setEnable(isShow);
        tv_cowRecordClinic_medicineWay.setEnable(isShow);
        tv_cowRecordClinic_medicine.setEnable(isShow);
        tv_cowRecordClinic_sick.setEnable(isShow);
        tv_cowRecordClinic_dosage.setEnable(isShow);
        tv_cowRecordClinic_people.setEnable(isShow);
        tv_cowRecordClinic_stopMedicine.setEnable(isShow);
        tv_cowRecordClinic_remark.setEnable(isShow);
        // Editable rows start open with the top arrow; read-only rows start closed with the bottom
        // arrow, matching the header toggle.
        if (isShow) {
            helper.getView(R.id.iv_cowRecordClinic_arrow).setBackgroundResource(R.drawable.top_jt);
            ll_cowRecordClinic_content.setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.iv_cowRecordClinic_arrow).setBackgroundResource(R.drawable.bottom_jt);
            ll_cowRecordClinic_content.setVisibility(View.GONE);
        }
        // 只有最后一项的图片支持长按删除
        boolean type = helper.getAdapterPosition() == getItemCount() - 1;
        // If the item has no pictures, iPhoto gets an empty adapter. Each URL becomes a type 1
        // tile, which shows a photo.
        if (item.getPicList() != null && item.getPicList().size() > 0) {
            // Each URL becomes a type 1 tile so the click handler opens the viewer for it.
            List<PhotoItem> photoItemList = new ArrayList<>();
            for (String url : item.getPicList()) {
                PhotoItem photoItem = new PhotoItem();
                photoItem.setUrl(url);
                photoItem.setItemType(1);
                photoItemList.add(photoItem);
            }
            iPhoto = new ImageAdapter(mContext, photoItemList);
            iPhoto.setNewData(photoItemList);
        } else {
            iPhoto = new ImageAdapter(mContext, new ArrayList<PhotoItem>());
        }

        // Same conversion for prescription pictures; an empty or null list gives an empty grid.
        if (item.getPrescription_photo() != null && item.getPrescription_photo().size() > 0) {
            List<PhotoItem> photoItemList = new ArrayList<>();
            for (String url : item.getPrescription_photo()) {
                PhotoItem photoItem = new PhotoItem();
                photoItem.setUrl(url);
                photoItem.setItemType(1);
                photoItemList.add(photoItem);
            }
            iRecipePhoto = new ImageAdapter(mContext, photoItemList);
            iRecipePhoto.setNewData(photoItemList);
        } else {
            iRecipePhoto = new ImageAdapter(mContext, new ArrayList<PhotoItem>());
        }
        // 类型为 1 或 3 时，养殖场人员在最后一项显示添加按钮
        if ((this.type == 3 || this.type == 1) && helper.getAdapterPosition() == getItemCount() - 1) {
            // Both grids switch to the persistent lists, so the item's own pictures built above
            // are not shown in this case.
            if(role == RoleEnum.FARM_STAFF.getRoleCode() ||role == RoleEnum.FARM_MANAGER.getRoleCode()){
                // One type 2 tile instance is added to both grids; only photoList is searched for
                // an existing add tile.
                PhotoItem photoItem = new PhotoItem();
                photoItem.setItemType(2);
                iRecipePhoto = new ImageAdapter(mContext, recipePhotoList);
                iPhoto = new ImageAdapter(mContext, photoList);
                boolean hasAdd = false;
                for (PhotoItem photo : photoList) {
                    if (photo.getItemType() == 2) {
                        hasAdd = true;
                        break;
                    }
                }
                if (!hasAdd) {
                    iPhoto.addData(photoItem);
                    iRecipePhoto.addData(photoItem);
                }
            }
        }
        // The local boolean type, not the field, is passed as isDelete, so only the last row's
        // tiles can be deleted by long press. Code 999 marks the photo grid and 1000 the
        // prescription grid.
        initImgAdapter(recipePhoneRecyclerView, iPhoto, 999, helper.getAdapterPosition(), type);
        initImgAdapter(phoneRecyclerView, iRecipePhoto, 1000, helper.getAdapterPosition(), type);
    }

    // 初始化照片
    private void initImgAdapter(RecyclerView recyclerView, ImageAdapter adapter, final int requestCode, final int p, final boolean isDelete) {
        // The request code passed in tells onActivityResult which clinicBean list to extend and
        // which grid to insert into.
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 4));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                // Tile type 1 is a picture, type 2 the add tile.
                int type = adapter.getItemViewType(i);
                switch (type) {
                    case 1:
                        // Viewer gets only picture URLs, starting at the tapped position: tiles
                        // [A, B, add] with B tapped give list [A, B] and start 1, valid because
                        // the add tile sits after the pictures.
                        List<PhotoItem> adapterData = adapter.getData();
                        List<String> urlList = new ArrayList<>();
                        for (PhotoItem photoItem : adapterData) {
                            if (photoItem.getItemType() == 1) {
                                urlList.add(photoItem.getUrl());
                            }
                        }
                        new PhotosShowDialog(mContext, urlList, i).show();
                        break;
                    case 2:
                        // Stored before the role check; onActivityResult reads it to find this
                        // row.
                        index = p;
                        if(role == RoleEnum.FARM_STAFF.getRoleCode() ||role == RoleEnum.FARM_MANAGER.getRoleCode()){
                            Intent intent = new Intent(mContext, CameraActivity.class);
                            fragment.startActivityForResult(intent, requestCode);
                        }
                        break;
                }
            }
        });
        // Returning false on rows without delete leaves the long press unconsumed; on deletable
        // rows it returns true even for the add tile.
        adapter.setOnItemLongClickListener((adapter1, view, position) -> {
            if (!isDelete)
                return false;
            int type = adapter1.getItemViewType(position);
            if (type == 1) {
                Snackbar.make(view, "确认删除？", Snackbar.LENGTH_LONG).setAction("确定", view1 -> {
                    // For code 999 the same position is also removed from clinicBean's
                    // picList. The prescription list in the record is not changed here.
                    adapter1.remove(position);
                    TreatmentRecordBean itemData = clinicBean;
                    if (999 == requestCode && itemData.getPicList() != null) {
                        // The int overload removes by index, so this relies on the grid position
                        // matching the position in picList.
                        itemData.getPicList().remove(position);
                    }
                }).show();
            }
            return true;
        });
    }

    /**
     * Registered in the main constructor; no child clicks are handled.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int i) {

    }

    /**
     * Shared by every row: binding the last row copies that item's fields into it, so it holds
     * the last row's values, plus any edits and picks made since.
     * addClinicBean puts it in place of the last record.
     */
    TreatmentRecordBean clinicBean = new TreatmentRecordBean();

    /**
     * Writes clinicBean into the list that getData returns and hands back that same list; with no
     * records, set(-1) throws IndexOutOfBoundsException.
     */
    public List<TreatmentRecordBean> addClinicBean() {
        List<TreatmentRecordBean> data = getData();
        data.set(getData().size() - 1, clinicBean);
        return data;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Read before the request code is checked; for camera results it is not used.
        OptionItem item = (OptionItem) data.getSerializableExtra("Q");
        if (requestCode == 999) {
            //照片回调
            if (data.getBooleanExtra("isSuccess", false)) {
                PhotoItem photoItem = new PhotoItem();
                photoItem.setUrl(data.getStringExtra("result"));
                photoItem.setItemType(1);
                // Looks up the row view at index and its photo grid, then inserts the new tile at
                // size - 1, before the trailing add tile: [A, add] becomes [A, new, add].
                RecyclerView recyclerView = (RecyclerView) getRecyclerView().getLayoutManager().findViewByPosition(index).findViewById(R.id.rv_cowRecordClinic_photo);
                ((ImageAdapter) recyclerView.getAdapter()).addData(((ImageAdapter) recyclerView.getAdapter()).getData().size() - 1, photoItem);
                // The URL is also appended to clinicBean's picture list, which is created on first
                // use.
                if (clinicBean.getPicList() != null) {
                    clinicBean.getPicList().add(data.getStringExtra("result"));
                } else {
                    List<String> list = new ArrayList<>();
                    list.add(data.getStringExtra("result"));
                    clinicBean.setPicList(list);
                }
            }
        } else if (requestCode == 1000) {   // 处方
            //照片回调
            if (data.getBooleanExtra("isSuccess", false)) {
                PhotoItem photoItem = new PhotoItem();
                photoItem.setUrl(data.getStringExtra("result"));
                photoItem.setItemType(1);
                // Same as the photo case, for the prescription grid and clinicBean's prescription
                // list.
                RecyclerView recyclerView = (RecyclerView) getRecyclerView().getLayoutManager().findViewByPosition(index).findViewById(R.id.rv_cowRecordClinic_recipePhoto);
                ((ImageAdapter) recyclerView.getAdapter()).addData(((ImageAdapter) recyclerView.getAdapter()).getData().size() - 1, photoItem);
                if (clinicBean.getPrescription_photo() != null) {
                    clinicBean.getPrescription_photo().add(data.getStringExtra("result"));
                } else {
                    List<String> list = new ArrayList<>();
                    list.add(data.getStringExtra("result"));
                    clinicBean.setPrescription_photo(list);
                }
            }
        } else if (item == null) {
            return;
        }
        // item is non-null here because the check above returned otherwise, and this code is
        // neither 999 nor 1000.
        if (requestCode == USE_METHOD) { //用药方式
            clinicBean.setDrug_used_method(Integer.valueOf(item.getType()));
            // Targets the last row's view, which is null when that row is not laid out; the flag
            // and name set below make its next bind show the choice anyway.
            TextColForSelectLayout cowRecordClinicMedicineWay = (TextColForSelectLayout) getViewByPosition(getData().size() - 1, R.id.tv_cowRecordClinic_medicineWay);
            if (cowRecordClinicMedicineWay != null)
                cowRecordClinicMedicineWay.setValue(item.getName());
            isMedicineWay = true;
            medicineWay = item.getName();
        }
    }
}
