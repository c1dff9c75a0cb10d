/*
 * Binds a list of vaccination records to expandable rows in the RecyclerView of
 * CowRecordImmuneFragment, and collects the user's edits to the last row into one draft record.
 * convert fills each row's fields and decides from role, screen type and times whether the row is
 * editable. Option pickers, the date dialog, the camera and text watchers on the editable row all
 * write into the shared draft vaccinesBean. Pickers and the camera are started through the
 * fragment with a request code, and their results come back through onActivityResult, which routes
 * on that code and updates both the draft and the last row's views. addVaccinesBean then swaps the
 * draft into the list for the caller to save.
 */
package com.mz.djt.ui.archives.CowRecordCenter.adapter;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.support.annotation.LayoutRes;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mz.djt.ImApplication;
import com.mz.djt.R;
import com.mz.djt.bean.OptionItem;
import com.mz.djt.bean.VaccinesBean;
import com.mz.djt.bean.PhotoItem;
import com.mz.djt.constants.MapConstants;
import com.mz.djt.constants.RoleEnum;
import com.mz.djt.ui.CameraActivity;
import com.mz.djt.ui.archives.CowRecordCenter.CowRecordImmuneFragment;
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

/**
 * Also acts as the fragment's BackData receiver, so the fragment must forward its activity results
 * here for picks and photos to reach the draft.
 */
public class CowRecordImmuneAdapter extends BaseQuickAdapter<VaccinesBean, BaseViewHolder> implements BaseQuickAdapter.OnItemChildClickListener, CowRecordImmuneFragment.BackData {
    /**
     * Fragment used to start activities, so that results go to the fragment and can be handed back
     * to onActivityResult here.
     */
    private CowRecordImmuneFragment context;
    /**
     * Rebuilt from scratch on each bind of a row with times above zero, so it carries no state
     * between binds.
     */
    private List<Boolean> isExpend;
    /**
     * Adapter position of the row whose add-photo tile was tapped last; -1 until a tile is tapped.
     * onActivityResult uses it to find that row's photo grid.
     */
    private int index = -1;
    /**
     * Request codes for the four option pickers. They differ from the photo codes 1000, 999 and
     * 998, so onActivityResult can tell picker results from camera results.
     */
    private static final int ILL_TYPE = 101;
    private static final int VACCINE_TYPE = 102;
    private static final int USE_METHOD = 103;
    private static final int DRUG_UNIT = 104;
    /**
     * Intent extra key under which the option list is sent to AreaChooseActivity.
     */
    private static final String SELECT_TAG = "BreedArea";
    /**
     * Screen mode set by the constructor: 2, 4 and 5 lock the fields for farm roles, and 1 and 3
     * add the add-photo tile for those roles.
     */
    private int type;
    /**
     * Selects which illness and vaccine option lists the pickers offer.
     */
    private int secondType;
    /**
     * The three image adapters are replaced on every bind, so they hold the grids of the row bound
     * most recently; the lists are passed as initial data before setNewData swaps in each row's
     * photos.
     */
    private List<PhotoItem> factoryList = new ArrayList<>();
    private ImageAdapter iFactory;
    private List<PhotoItem> butchList = new ArrayList<>();
    private ImageAdapter iButchNum;
    private List<PhotoItem> photoList = new ArrayList<>();
    private ImageAdapter iPhoto;
    /**
     * Once a choice has been picked, each flag stays true. Rebinding the last row then keeps
     * showing the picked name stored in the matching string.
     */
    public boolean isSick = false;
    public boolean isVaccine = false;
    public boolean isDates = false;
    public boolean isWay = false;
    public boolean isUnitss = false;
    public String sick;
    public String vaccine;
    public String dates;
    public String way;
    public String unitss;
    /**
     * Created with the adapter; the date dialog opens on its year, month and day.
     */
    private Calendar calendar = Calendar.getInstance();

    /**
     * Registers itself for child clicks; the layout id is handed to BaseQuickAdapter, which
     * inflates it for each row.
     */
    public CowRecordImmuneAdapter(CowRecordImmuneFragment context, @LayoutRes int layoutResId, int type) {
        super(layoutResId);
        this.context = context;
        this.type = type;
        setOnItemChildClickListener(this);
    }
    /**
     * Set before rows are bound so the illness and vaccine pickers offer the list for this animal
     * type.
     */
    public void setAnimalSecondType(int animalSecondType) {
        secondType = animalSecondType;
    }
    /**
     * Read once when the adapter is built; a stored value that isn't a number makes
     * Integer.valueOf throw and construction fail.
     */
    private int role = Integer.valueOf(new PreferencesUtil(ImApplication.mAppContext).get("approleCode"));
    /**
     * Fills one row and, for the last row, copies its values into the draft, keeping any pick
     * already made through the is* flags. It then works out whether the row is editable, attaches
     * the edit listeners only if it is, and builds the three photo grids, whose clicks lead to the
     * camera and back into onActivityResult.
     */
    @Override
    protected void convert(BaseViewHolder helper, VaccinesBean item) {
        // Only the last row writes into the draft; other rows write into a spare record.
        boolean isDraftRow = item == getData().get(getData().size() - 1);
        VaccinesBean vaccinesBean = isDraftRow ? this.vaccinesBean : new VaccinesBean();
        LinearLayout tvVaccinesContent = helper.getView(R.id.ll_cowRecordImmune_content);
        LinearLayout llVaccinesContent = tvVaccinesContent;
        // Tapping the header toggles the body and flips the arrow between the two drawables.
        helper.getView(R.id.ll_cowRecordImmune).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (llVaccinesContent.getVisibility() == View.VISIBLE) {
                    llVaccinesContent.setVisibility(View.GONE);
                    helper.setBackgroundRes(R.id.iv_cowRecordImmune_arrow, R.drawable.bottom_jt);
                } else {
                    llVaccinesContent.setVisibility(View.VISIBLE);
                    helper.setBackgroundRes(R.id.iv_cowRecordImmune_arrow, R.drawable.top_jt);
                }
            }
        });

        TextColLayout tvItemEarNum = helper.getView(R.id.tv_cowRecordImmune_num);
        // Every plain field is shown from the item and mirrored into the target record, so the
        // draft starts as a copy of the last row.
        tvItemEarNum.setValue(String.valueOf(item.getTimes()));
        // Only the last row copies its times into the draft.
        vaccinesBean.setTimes(item.getTimes());

        TextColLayout tvItemBreed = helper.getView(R.id.tv_cowRecordImmune_area);
        tvItemBreed.setValue(MapConstants.getBreedArea(String.valueOf(item.getArea())));
        vaccinesBean.setArea(item.getArea());
        TextColLayout tvItemEarType = helper.getView(R.id.tv_cowRecordImmune_livestockNum);
        tvItemEarType.setValue(item.getStable_number());
        vaccinesBean.setStable_number(item.getStable_number());
        TextColForSelectLayout tvItemIllnessType = helper.getView(R.id.tv_cowRecordImmune_sick);
        // After a pick in the last row, the picked name is shown instead of the item's value, and
        // the type already stored in the draft by onActivityResult is left untouched.
        if (isSick && isDraftRow) {
            tvItemIllnessType.setValue(sick);
        } else {
            tvItemIllnessType.setValue(MapConstants.getImmuneType(item.getType()));
            vaccinesBean.setType(item.getType());
        }
        TextColLayout tvItemIllnessSec = helper.getView(R.id.tv_cowRecordImmune_sickOther);
        // A type of 999 shows the free-text field. Otherwise it is hidden, unless a pick in the
        // last row has set it.
        if (item.getType() == 999) {
            tvItemIllnessSec.setVisibility(View.VISIBLE);
            tvItemIllnessSec.setValue(item.getOther_type());
            vaccinesBean.setOther_type(item.getOther_type());
        } else if (!isSick || !isDraftRow) {
            tvItemIllnessSec.setVisibility(View.GONE);
        }
        TextColForSelectLayout tvItemVaccineIllness = helper.getView(R.id.tv_cowRecordImmune_vaccine);
        if (isVaccine && isDraftRow) {
            tvItemVaccineIllness.setValue(vaccine);
        } else {
            tvItemVaccineIllness.setValue(item.getVaccine_name());
            vaccinesBean.setVaccine_name(item.getVaccine_name());
            vaccinesBean.setVaccine_code(item.getVaccine_code());
        }
        TextColLayout tvItemVaccineSec = helper.getView(R.id.tv_cowRecordImmune_vaccineOther);
        // A vaccine code of 999 shows the vaccine free-text field. Otherwise it is hidden, unless a
        // pick in the last row has set it.
        if (item.getVaccine_code() == 999) {
            tvItemVaccineSec.setVisibility(View.VISIBLE);
            tvItemVaccineSec.setValue(item.getVaccine_name());
            vaccinesBean.setVaccine_name(item.getVaccine_name());
        } else if (!isVaccine || !isDraftRow) {
            tvItemVaccineSec.setVisibility(View.GONE);
        }
        TextColForSelectLayout tvItemIllnessDate = helper.getView(R.id.tv_cowRecordImmune_date);
        // This check is not limited to the last row: while isDates is true, every row shows dates.
        if (isDates) {
            tvItemIllnessDate.setValue(dates);
        } else {
            tvItemIllnessDate.setValue(DateUtil.getYYYY_MM_DD(item.getDate()));
            vaccinesBean.setDate(item.getDate());
        }
        TextColLayout tvItemIllnessDay = helper.getView(R.id.tv_cowRecordImmune_day);
        tvItemIllnessDay.setValue(String.valueOf(item.getDays()));
        vaccinesBean.setDays(item.getDays());
        TextColForSelectLayout tvItemAdministrationMethod = helper.getView(R.id.tv_cowRecordImmune_way);
        if (isWay && isDraftRow) {
            tvItemAdministrationMethod.setValue(way);
        } else {
            tvItemAdministrationMethod.setValue(MapConstants.getUseMethod(item.getMethod()));
            vaccinesBean.setMethod(item.getMethod());
        }
        TextColLayout tvItemMedicineDoses = helper.getView(R.id.tv_cowRecordImmune_dosage);
        tvItemMedicineDoses.setValue(String.valueOf(item.getDrug_quantity()));
        vaccinesBean.setDrug_quantity(item.getDrug_quantity());
        TextColForSelectLayout tvItemMedicineUnit = helper.getView(R.id.tv_cowRecordImmune_unit);
        if (isUnitss && isDraftRow) {
            tvItemMedicineUnit.setValue(unitss);
        } else {
            tvItemMedicineUnit.setValue(MapConstants.getUnitValue(item.getDrug_unit()));
            vaccinesBean.setDrug_unit(item.getDrug_unit());
        }
        TextColLayout tvItemTreatementName = helper.getView(R.id.tv_cowRecordImmune_people);
        tvItemTreatementName.setValue(item.getOperator_name());
        vaccinesBean.setOperator_name(item.getOperator_name());
        // The three photo lists are passed over as they are, so the draft and the row item hold
        // the same list objects.
        vaccinesBean.setManufacturerList(item.getManufacturerList());
        vaccinesBean.setBatchList(item.getBatchList());
        vaccinesBean.setCowPhoto(item.getCowPhoto());

        RecyclerView rvFactory = helper.getView(R.id.rv_cowRecordImmune_factory);
        RecyclerView rvButchNum = helper.getView(R.id.rv_cowRecordImmune_butchNum);
        RecyclerView rvPhoto = helper.getView(R.id.rv_cowRecordImmune_photo);
        // Rows with times of zero or less skip this block and keep whatever title the reused
        // holder had.
        if (item.getTimes() > 0) {
            isExpend = new ArrayList<>();
            for (int i = 0; i < getData().size(); i++) {
                isExpend.add(i, false);
                if(i == getData().size() - 1){
                    isExpend.set(i, true);
                }
            }
            // Times 1, 2 and 3 get their own title; any count above 3 shares the last one.
            if (item.getTimes() == 1) {
                helper.setText(R.id.tv_cowRecordImmune_title, "一免");
            } else if (item.getTimes() == 2) {
                helper.setText(R.id.tv_cowRecordImmune_title, "二免");
            } else if (item.getTimes() == 3) {
                helper.setText(R.id.tv_cowRecordImmune_title, "三免");
            } else if (item.getTimes() > 3) {
                helper.setText(R.id.tv_cowRecordImmune_title, "其它");
            }

            // The role-based enable value worked out below is applied after this block, so it
            // decides the final enabled state of each field.
            if (isExpend.get(isExpend.size() - 1)) {//最后一个为true 其它为false
                tvItemIllnessType.setEnable(true);
                tvItemVaccineIllness.setEnable(true);
                tvItemVaccineSec.setEnable(true);
                tvItemIllnessSec.setEnable(true);
                tvItemIllnessDate.setEnable(true);
                tvItemAdministrationMethod.setEnable(true);
                tvItemMedicineUnit.setEnable(true);
                tvItemIllnessDay.setEnable(true);
                tvItemMedicineDoses.setEnable(true);
                tvItemTreatementName.setEnable(true);
                llVaccinesContent.setEnabled(false);
                llVaccinesContent.setVisibility(View.VISIBLE);
                helper.setBackgroundRes(R.id.iv_cowRecordImmune_arrow,R.drawable.bottom_jt);
            } else {
                tvItemIllnessType.setEnable(false);
                tvItemIllnessSec.setEnable(false);
                tvItemVaccineIllness.setEnable(false);
                tvItemVaccineSec.setEnable(false);
                tvItemIllnessDate.setEnable(false);
                tvItemAdministrationMethod.setEnable(false);
                tvItemMedicineUnit.setEnable(false);
                tvItemIllnessDay.setEnable(false);
                tvItemMedicineDoses.setEnable(false);
                tvItemTreatementName.setEnable(false);
                llVaccinesContent.setEnabled(true);
                llVaccinesContent.setVisibility(View.GONE);
                helper.setBackgroundRes(R.id.iv_cowRecordImmune_arrow,R.drawable.top_jt);
            }
        }
        boolean enable;
        // Example: with three rows, only the row whose times is 3 can be edited. A farm worker or
        // manager on screen type 2, 4 or 5 still can't edit it, and an official vet can edit no
        // row.
        if (role == RoleEnum.OFFICIAL_VET.getRoleCode()) {
            enable = false;
        } else {
            if (item.getTimes() == getData().size()) {
                if (role == RoleEnum.FARM_STAFF.getRoleCode() ||
                        role == RoleEnum.FARM_MANAGER.getRoleCode()) {
                    if (type == 2 || type == 4 || type == 5) {
                        enable = false;
                    } else {
                        enable = true;
                    }
                } else {
                    enable = true;
                }
            } else {
                enable = false;
            }
        }
        tvItemIllnessType.setEnable(enable);
        tvItemIllnessSec.setEnable(enable);
        tvItemVaccineIllness.setEnable(enable);
        tvItemVaccineSec.setEnable(enable);
        tvItemIllnessDate.setEnable(enable);
        tvItemAdministrationMethod.setEnable(enable);
        tvItemMedicineUnit.setEnable(enable);
        tvItemIllnessDay.setEnable(enable);
        tvItemMedicineDoses.setEnable(enable);
        tvItemTreatementName.setEnable(enable);
        // The listeners below are attached only to an editable row; each one writes into
        // vaccinesBean, which for that row is the draft.
        if (enable) {
            tvItemIllnessType.setOnClickListener(view -> {
                // The option list for the animal type goes to the chooser; the picked OptionItem
                // comes back under request code ILL_TYPE.
                List<OptionItem> illOptionsItems = MapConstants.getAnimalIllnessList(secondType);
                Intent intent = new Intent(mContext, AreaChooseActivity.class);
                intent.putExtra(SELECT_TAG, (Serializable) illOptionsItems);
                context.startActivityForResult(intent, ILL_TYPE);
            });

            tvItemVaccineIllness.setOnClickListener(view -> {
                List<OptionItem> scopeList = MapConstants.getAnimalVaccineList(secondType);
                Intent intent = new Intent(mContext, AreaChooseActivity.class);
                intent.putExtra(SELECT_TAG, (Serializable) scopeList);
                context.startActivityForResult(intent, VACCINE_TYPE);
            });

            // The dialog opens on the date held in calendar, and the latest date it offers is now,
            // so no future date can be picked.
            tvItemIllnessDate.setOnClickListener(view -> {
                int year = calendar.get(Calendar.YEAR);
                int month = calendar.get(Calendar.MONTH);
                int day = calendar.get(Calendar.DATE);
                DatePickerDialog dialog = new DatePickerDialog(mContext, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
                        // DatePicker months start at 0, so 1 is added for display.
                        tvItemIllnessDate.setValue(year + "-" + (month + 1) + "-" + dayOfMonth);
                        // The deprecated Date constructor takes the year minus 1900 and a
                        // zero-based month; the stored value is the epoch millis of local midnight
                        // on the picked day.
                        vaccinesBean.setDate(new Date(year - 1900, month, dayOfMonth, 0, 0, 0).getTime());
                    }
                }, year, month, day);
                DatePicker datePicker = dialog.getDatePicker();
                datePicker.setMaxDate(new Date().getTime());
                dialog.show();
            });

            tvItemAdministrationMethod.setOnClickListener(view -> {
                List<OptionItem> scopeList = MapConstants.getUseMethodList();
                Intent intent = new Intent(mContext, AreaChooseActivity.class);
                // The "title" extra sets the chooser's heading; the illness and vaccine pickers
                // send none.
                intent.putExtra("title", "方法");
                intent.putExtra(SELECT_TAG, (Serializable) scopeList);
                context.startActivityForResult(intent, USE_METHOD);
            });

            tvItemMedicineUnit.setOnClickListener(view -> {
                // Only two units are offered; their type strings are later parsed to int in
                // onActivityResult under DRUG_UNIT.
                List<OptionItem> scopeList = new ArrayList<>();
                OptionItem ml = new OptionItem("5", "毫升");
                OptionItem toutal = new OptionItem("6", "头份");
                scopeList.add(ml);
                scopeList.add(toutal);
                Intent intent = new Intent(mContext, AreaChooseActivity.class);
                intent.putExtra("title", "单位");
                intent.putExtra(SELECT_TAG, (Serializable) scopeList);
                context.startActivityForResult(intent, DRUG_UNIT);
            });

            // Updates both the row item and the draft, so a later rebind shows the typed value.
            tvItemIllnessDay.setOnTextChangeListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    String string = editable.toString();
                    int text = 0;
                    // Empty text counts as 0; text that isn't a whole number makes Integer.valueOf
                    // throw.
                    if (!TextUtils.isEmpty(string)) {
                        text = Integer.valueOf(string);
                    }
                    // No change means nothing to store, which also covers the watcher firing when
                    // convert sets the value.
                    if (text == item.getDays()) {
                        return;
                    }
                    item.setDays(text);
                    vaccinesBean.setDays(text);
                }
            });

            tvItemIllnessSec.setOnTextChangeListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // Writes only the draft; the row item keeps its old other type.
                    vaccinesBean.setOther_type(editable.toString());
                }
            });

            tvItemVaccineSec.setOnTextChangeListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Writes only the draft's vaccine name, so a typed name replaces the one set
                    // by the vaccine picker.
                    vaccinesBean.setVaccine_name(s.toString());
                }
            });

            tvItemMedicineDoses.setOnTextChangeListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // Same empty-as-0 and unchanged-value rules as the days field.
                    int text = 0;
                    if (!TextUtils.isEmpty(editable.toString())) {
                        text = Integer.valueOf(editable.toString());
                    }
                    if (text == item.getDrug_quantity()) {
                        return;
                    }
                    item.setDrug_quantity(text);
                    vaccinesBean.setDrug_quantity(text);
                }
            });
            tvItemTreatementName.setOnTextChangeListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    String name = editable.toString();
                    // The name goes to both the item and the draft, so it survives a rebind.
                    item.setOperator_name(name);
                    vaccinesBean.setOperator_name(name);
                }
            });
        }
        // Runs after the times block, so the final body visibility and arrow come from enable:
        // editable rows open with the top arrow, the rest close with the bottom arrow.
        if (enable) {
            helper.getView(R.id.iv_cowRecordImmune_arrow).setBackgroundResource(R.drawable.top_jt);
            llVaccinesContent.setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.iv_cowRecordImmune_arrow).setBackgroundResource(R.drawable.bottom_jt);
            llVaccinesContent.setVisibility(View.GONE);
        }


        // Only the last row allows photos to be deleted by long press.
        boolean isLastItem = helper.getAdapterPosition() == getItemCount() - 1;
        // Each stored URL becomes an item of type 1, which the grid shows as a photo.
        if (item.getManufacturerList() != null && item.getManufacturerList().size() > 0) {
            List<PhotoItem> pList = new ArrayList<>();
            for (String str : item.getManufacturerList()) {
                PhotoItem w = new PhotoItem();
                w.setUrl(str);
                w.setItemType(1);
                pList.add(w);
            }
            iFactory = new ImageAdapter(mContext, factoryList);
            iFactory.setNewData(pList);
        } else {
            iFactory = new ImageAdapter(mContext, new ArrayList<>());
        }

        if (item.getBatchList() != null && item.getBatchList().size() > 0) {
            List<PhotoItem> pList = new ArrayList<>();
            for (String str : item.getBatchList()) {
                PhotoItem w = new PhotoItem();
                w.setUrl(str);
                w.setItemType(1);
                pList.add(w);
            }
            iButchNum = new ImageAdapter(mContext, butchList);
            iButchNum.setNewData(pList);
        } else {
            iButchNum = new ImageAdapter(mContext, new ArrayList<>());
        }

        if (item.getCowPhoto() != null && item.getCowPhoto().size() > 0) {
            List<PhotoItem> pList = new ArrayList<>();
            for (String str : item.getCowPhoto()) {
                PhotoItem w = new PhotoItem();
                w.setUrl(str);
                w.setItemType(1);
                pList.add(w);
            }
            iPhoto = new ImageAdapter(mContext, photoList);
            iPhoto.setNewData(pList);
        } else {
            iPhoto = new ImageAdapter(mContext, new ArrayList<>());
        }

        //针对特殊项加一个addView
        if (type == 3 || type == 1) {
            if (helper.getAdapterPosition() == getItemCount() - 1) {
                if (role == RoleEnum.FARM_STAFF.getRoleCode() ||
                        role == RoleEnum.FARM_MANAGER.getRoleCode()) {
                    PhotoItem w = new PhotoItem();
                    w.setItemType(2);
                    iFactory.addData(w);
                    iButchNum.addData(w);
                    iPhoto.addData(w);
                }
            }
        }

        // The codes 1000, 999 and 998 tell the grids apart and are used as camera request codes,
        // which onActivityResult uses to pick the grid and the draft list.
        initImgAdapter(rvFactory, iFactory, 1000, helper.getAdapterPosition(), isLastItem);
        initImgAdapter(rvButchNum, iButchNum, 999, helper.getAdapterPosition(), isLastItem);
        initImgAdapter(rvPhoto, iPhoto, 998, helper.getAdapterPosition(), isLastItem);
    }

    /**
     * Sets a four-column grid and the click handlers. The type argument is the grid's code and is
     * sent as the request code, so a photo returns to the grid it was taken for.
     */
    private void initImgAdapter(RecyclerView rvView, final ImageAdapter adapter, final int type, final int viewPosition, final boolean isLastItem) {
        rvView.setLayoutManager(new GridLayoutManager(mContext, 4));
        rvView.setHasFixedSize(true);
        rvView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // Type 1 items are photos; type 2 is the add tile.
                switch (baseQuickAdapter.getItemViewType(i)) {
                    case 1:
                        List<PhotoItem> photoItemList = baseQuickAdapter.getData();
                        // Only photo URLs are passed to the viewer; because the add tile is always
                        // last, position i still points at the tapped photo.
                        List<String> photoList = new ArrayList<>();
                        for (PhotoItem item : photoItemList) {
                            if (item.getItemType() == 1) {
                                photoList.add(item.getUrl());
                            }
                        }
                        new PhotosShowDialog(mContext, photoList, i).show();
                        break;
                    case 2:
                        // Remembers the row so onActivityResult can find its grid when the camera
                        // returns.
                        index = viewPosition;
                        if (role == RoleEnum.FARM_STAFF.getRoleCode() ||
                                role == RoleEnum.FARM_MANAGER.getRoleCode()) {
                            Intent intent = new Intent(mContext, CameraActivity.class);
                            context.startActivityForResult(intent, type);
                        }
                        break;
                }
            }
        });

        // Returning true consumes the long press, even when it lands on the add tile.
        adapter.setOnItemLongClickListener((adapter1, view, position) -> {
            if (!isLastItem) {
                return false;
            }
            if (adapter1.getItemViewType(position) == 1) {
                // Duration 0 is Snackbar.LENGTH_LONG; the photo is removed only when the action is
                // tapped.
                Snackbar.make(view, "确认删除？", 0)
                        .setAction("确定", view1 -> {
                            // The same position is removed from the grid and from the draft list
                            // chosen by the grid code, so the two stay in the same order.
                            adapter1.remove(position);
                            if (1000 == type) {
                                vaccinesBean.getManufacturerList().remove(position);
                            } else if (999 == type) {
                                vaccinesBean.getBatchList().remove(position);
                            } else {
                                vaccinesBean.getCowPhoto().remove(position);
                            }
                        }).show();
            }
            return true;
        });
    }

    /**
     * Single draft record for the last row. Each bind of that row copies its values into it,
     * and edits, picker results and photo results write into it as well. addVaccinesBean then puts
     * it in place of the last list entry.
     */
    VaccinesBean vaccinesBean = new VaccinesBean();

    /**
     * Puts the draft in place of the last entry of the adapter's own data list and returns that
     * same list, so the caller gets every row with the last one replaced by the draft. On an empty
     * list set(-1) throws.
     */
    public List<VaccinesBean> addVaccinesBean() {
        List<VaccinesBean> vaccinesBeans = getData();
        vaccinesBeans.set(getData().size() - 1, vaccinesBean);
        return vaccinesBeans;
    }

    /**
     * Registered in the constructor but does nothing, so child clicks have no effect.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

    }

    /**
     * Called by the fragment with camera and picker results. Photo codes are handled first and
     * return early; any other code is read as a picker result carrying an OptionItem.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1000) {//厂家照片
            if (data.getBooleanExtra("isSuccess", false)) {
                PhotoItem w = new PhotoItem();
                w.setUrl(data.getStringExtra("result"));
                w.setItemType(1);
                // Finds the grid in the row saved in index; the row must be laid out for
                // findViewByPosition to return it.
                RecyclerView rvFactory = getRecyclerView().getLayoutManager().findViewByPosition(index).findViewById(R.id.rv_cowRecordImmune_factory);
                ((ImageAdapter) rvFactory.getAdapter()).addData(((ImageAdapter) rvFactory.getAdapter()).getData().size() - 1, w);
                // The URL is added to the draft's list; if there is none yet, a new list is shared
                // by the draft and the last row item, so a rebind shows the photo as well.
                if (vaccinesBean.getManufacturerList() != null) {
                    vaccinesBean.getManufacturerList().add(data.getStringExtra("result"));
                } else {
                    List<String> manufacturerList = new ArrayList<>();
                    manufacturerList.add(data.getStringExtra("result"));
                    vaccinesBean.setManufacturerList(manufacturerList);
                    getData().get(getData().size() - 1).setManufacturerList(manufacturerList);
                }
            }
            return;
        }
        if (requestCode == 999) {//批号照片
            if (data.getBooleanExtra("isSuccess", false)) {
                PhotoItem w = new PhotoItem();
                w.setUrl(data.getStringExtra("result"));
                w.setItemType(1);
                RecyclerView rvFactory = getRecyclerView().getLayoutManager().findViewByPosition(index).findViewById(R.id.rv_cowRecordImmune_butchNum);
                ((ImageAdapter) rvFactory.getAdapter()).addData(((ImageAdapter) rvFactory.getAdapter()).getData().size() - 1, w);
                if (vaccinesBean.getBatchList() != null) {
                    vaccinesBean.getBatchList().add(data.getStringExtra("result"));
                } else {
                    List<String> manufacturerList = new ArrayList<>();
                    manufacturerList.add(data.getStringExtra("result"));
                    vaccinesBean.setBatchList(manufacturerList);
                    getData().get(getData().size() - 1).setBatchList(manufacturerList);
                }
            }
            return;
        }
        if (requestCode == 998) {//牛照片
            if (data.getBooleanExtra("isSuccess", false)) {
                PhotoItem w = new PhotoItem();
                w.setUrl(data.getStringExtra("result"));
                w.setItemType(1);
                RecyclerView rvFactory = getRecyclerView().getLayoutManager().findViewByPosition(index).findViewById(R.id.rv_cowRecordImmune_photo);
                ((ImageAdapter) rvFactory.getAdapter()).addData(((ImageAdapter) rvFactory.getAdapter()).getData().size() - 1, w);
                if (vaccinesBean.getCowPhoto() != null) {
                    vaccinesBean.getCowPhoto().add(data.getStringExtra("result"));
                } else {
                    List<String> manufacturerList = new ArrayList<>();
                    manufacturerList.add(data.getStringExtra("result"));
                    vaccinesBean.setCowPhoto(manufacturerList);
                    getData().get(getData().size() - 1).setCowPhoto(manufacturerList);
                }
            }
            return;
        }

        // The chooser returns the picked OptionItem under the extra "Q"; without one nothing
        // changes.
        OptionItem result = (OptionItem) data.getSerializableExtra("Q");
        if (result == null) return;
        switch (requestCode) {
            case ILL_TYPE:
                // The option's type string is parsed into the draft's int type.
                vaccinesBean.setType(Integer.valueOf(result.getType()));
                // Null when the last row isn't on screen; the flag and name set below make the
                // next bind show the pick anyway.
                TextColForSelectLayout tvItemIllnessType = (TextColForSelectLayout) getViewByPosition(getData().size() - 1, R.id.tv_cowRecordImmune_sick);
                if (tvItemIllnessType != null) {
                    tvItemIllnessType.setValue(result.getName());
                }
                isSick = true;
                sick = result.getName();
                TextColLayout tvItemIllnessTypeSec = (TextColLayout) getViewByPosition(getData().size() - 1, R.id.tv_cowRecordImmune_sickOther);
                // With no view to update, the field's visibility is left to convert; otherwise an
                // option of type 999 shows the free-text field and any other hides it.
                if (tvItemIllnessTypeSec == null) {
                    break;
                } else if (result.getType().equals("999")) {
                    tvItemIllnessTypeSec.setVisibility(View.VISIBLE);
                } else {
                    tvItemIllnessTypeSec.setVisibility(View.GONE);
                }
                break;
            case VACCINE_TYPE:
                // The picked name and code go into the draft together, so convert can tell from
                // the code whether the free-text vaccine field is shown.
                vaccinesBean.setVaccine_name(result.getName());
                vaccinesBean.setVaccine_code(Integer.parseInt(result.getType()));
                TextColForSelectLayout tvItemVaccineIllness = (TextColForSelectLayout) getViewByPosition(getData().size() - 1, R.id.tv_cowRecordImmune_vaccine);
                if (tvItemVaccineIllness != null) {
                    tvItemVaccineIllness.setValue(result.getName());
                }
                isVaccine = true;
                vaccine = result.getName();
                TextColLayout tvItemVaccineIllnessSec = (TextColLayout) getViewByPosition(getData().size() - 1, R.id.tv_cowRecordImmune_vaccineOther);
                if (tvItemVaccineIllnessSec == null) {
                    break;
                } else if (result.getType().equals("999")) {
                    tvItemVaccineIllnessSec.setVisibility(View.VISIBLE);
                } else {
                    tvItemVaccineIllnessSec.setVisibility(View.GONE);
                }
                break;
            case USE_METHOD://方法
                // Sets the draft's method and the shown name; convert later shows the name through
                // isWay and way.
                vaccinesBean.setMethod(Integer.valueOf(result.getType()));
                TextColForSelectLayout tvItemAdministrationMethod = (TextColForSelectLayout) getViewByPosition(getData().size() - 1, R.id.tv_cowRecordImmune_way);
                if (tvItemAdministrationMethod != null) {
                    tvItemAdministrationMethod.setValue(result.getName());
                }
                isWay = true;
                way = result.getName();
                break;
            case DRUG_UNIT://单位
                // Type "5" or "6" from the inline list becomes the draft's unit.
                vaccinesBean.setDrug_unit(Integer.valueOf(result.getType()));
                TextColForSelectLayout tvItemMedicineUnit = (TextColForSelectLayout) getViewByPosition(getData().size() - 1, R.id.tv_cowRecordImmune_unit);
                if (tvItemMedicineUnit != null) {
                    tvItemMedicineUnit.setValue(result.getName());
                }
                isUnitss = true;
                unitss = result.getName();
                break;
        }
    }

}
