/*
 * Shows each vaccination record of an animal's immunization file as a collapsible card in a list.
 * Each card has a header with the round number, a body of fields, and two photo grids for
 * manufacturer and batch pictures. Only the record whose round number equals the list size can be
 * edited, and only when the stored role code is the village-vet code. For that record, selectors
 * open a chooser, a date picker or the camera through the host activity's startActivityForResult,
 * and text watchers write typed values straight into the bean. Results come back through
 * onActivityResult, which updates the last record in the list and its visible views, then rebinds
 * that position so convert rebuilds the card from the bean. The group view's tag links each text
 * watcher to the bean it was created for.
 */
package com.mz.djt.ui.task.shda;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mz.djt.ImApplication;
import com.mz.djt.R;
import com.mz.djt.bean.OptionItem;
import com.mz.djt.bean.RetailImmuneFileDetailsBean;
import com.mz.djt.bean.PhotoItem;
import com.mz.djt.constants.MapConstants;
import com.mz.djt.constants.RoleEnum;
import com.mz.djt.ui.BaseActivity;
import com.mz.djt.ui.CameraActivity;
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
 * Click handlers cast mContext to BaseActivity for the choosers and to ImmuneFileDetailsActivity
 * for the camera, so the adapter only works inside such an activity.
 */
public class ImmuneMessageAdapter extends BaseQuickAdapter<RetailImmuneFileDetailsBean.VaccinesBean, BaseViewHolder>
        implements ImmuneFileDetailsActivity.BackData {

    /**
     * Assigned only on the first click in a manufacturer grid and never cleared here, so it holds
     * whichever grid was clicked first, even after later rebinds create new adapters.
     */
    private ImageAdapter mFactoryAdapter;//生产厂家
    private ImageAdapter mBatchAdapter;//生产批次
    /**
     * Extra key under which the option list is passed to AreaChooseActivity.
     */
    private static final String SELECT_TAG = "BreedArea";
    /**
     * Request codes for chooser results; onActivityResult switches on the same literal values, so
     * a changed constant must be matched by its case label there.
     */
    private static final int ILL_TYPE = 666;
    private static final int IMMUNE_TYPE = 777;
    private static final int USE_METHOD = 888;
    private static final int DRUG_UNIT = 999;
    /**
     * Animal category passed to MapConstants to pick the illness and vaccine option lists; it
     * stays 0 until setAnimalSecondType is called.
     */
    private int secondType;//畜类

    ImmuneMessageAdapter() {
        super(R.layout.item_retail_immune);
    }

    /**
     * The click lambdas read secondType when clicked, not at bind time, so a later call still
     * affects choosers on cards that are already bound.
     */
    void setAnimalSecondType(int type) {
        secondType = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, RetailImmuneFileDetailsBean.VaccinesBean o) {
        // A new wrapper is made on every bind, so each bind looks up all child views again.
        ViewHolder holder = new ViewHolder(helper);
        RetailImmuneFileDetailsBean.VaccinesBean bean = o;
        // only the latest immunization may be edited, and only by a village vet
        boolean isCanCheck = false;
        // Example: with three records, only the one whose getTimes() returns 3 passes the first
        // test; this relies on round numbers matching list positions.
        if (bean.getTimes() == getData().size()
                && Integer.valueOf(new PreferencesUtil(ImApplication.mAppContext).get("approleCode"))
                == RoleEnum.VILLAGE_VET.getRoleCode()) {
            isCanCheck = true;
        }else {
            isCanCheck = false;
        }
        // The toggle is lost on rebind, because the end of convert sets visibility again from
        // isCanCheck.
        holder.group.setOnClickListener(view -> {
            if (holder.contentContainer.getVisibility() == View.VISIBLE) {
                holder.contentContainer.setVisibility(View.GONE);
            } else {
                holder.contentContainer.setVisibility(View.VISIBLE);
            }
        });
        // A record with times 2 shows "2免".
        holder.divisionText.setText(bean.getTimes() + "免");

        // Each URL becomes a type-1 PhotoItem, the photo type counted in the preview code below; a
        // null list gives an empty grid.
        List<PhotoItem> factory = new ArrayList<>();
        if (bean.getManufacturer() != null) {
            for (String url : bean.getManufacturer()) {
                PhotoItem media = new PhotoItem();
                media.setItemType(1);
                media.setUrl(url);
                factory.add(media);
            }
        }
        List<PhotoItem> batch = new ArrayList<>();
        if (bean.getBatch() != null) {
            for (String url : bean.getBatch()) {
                PhotoItem media = new PhotoItem();
                media.setItemType(1);
                media.setUrl(url);
                batch.add(media);
            }
        }

        // Both grids get new four-column adapters on every bind, built from the bean's current URL
        // lists.
        ImageAdapter adapter1 = new ImageAdapter(mContext, factory);
        holder.factory.setLayoutManager(new GridLayoutManager(mContext, 4));
        holder.factory.setAdapter(adapter1);

        ImageAdapter adapter2 = new ImageAdapter(mContext, batch);
        holder.batch.setLayoutManager(new GridLayoutManager(mContext, 4));
        holder.batch.setAdapter(adapter2);

        // The bean is stored as a tag before any setValue call. If a watcher from an earlier bind
        // of this recycled view is still attached, it compares this tag with its own bean and
        // ignores the change.
        holder.group.setTag(R.id.group, bean);
        holder.illType.setValue(MapConstants.getImmuneType(bean.getVaccine_type()));
        holder.otherIll.setValue(bean.getOther_type());
        holder.vaccineType.setValue(bean.getVaccine_name());
        // The free-text vaccine field is filled with the same vaccine name as the selector.
        holder.otherVaccine.setValue(bean.getVaccine_name());
        holder.date.setValue(DateUtil.getYYYY_MM_DD(bean.getDate()));
        holder.days.setValue(String.valueOf(bean.getDays()));
        holder.quantity.setValue(String.valueOf(bean.getQuantity()));
        holder.drug_quantity.setValue(String.valueOf(bean.getDrug_quantity()));
        holder.people.setValue(bean.getOperator_name());
        holder.method.setValue(MapConstants.getUseMethod(bean.getMethod()));
        // Drug unit code 5 shows 毫升, code 6 shows 头份, and any other code shows an empty value; the
        // unit chooser below offers the same two codes.
        holder.unit.setValue("5".equals(String.valueOf(bean.getDrug_unit())) ? "毫升"
                : "6".equals(String.valueOf(bean.getDrug_unit())) ? "头份" : "");
        if (isCanCheck) {
            // trailing "add photo" item
            PhotoItem w = new PhotoItem();
            w.setItemType(2);
            adapter1.addData(w);
            adapter2.addData(w);
            holder.illType.setOnClickListener(view -> {
                Intent data = new Intent(mContext, AreaChooseActivity.class);
                List<OptionItem> mList = MapConstants.getAnimalIllnessList(secondType);
                data.putExtra("title", "病种");
                data.putExtra(SELECT_TAG, (Serializable) mList);
                ((BaseActivity) mContext).startActivityForResult(data, ILL_TYPE);
            });
            holder.vaccineType.setOnClickListener(view -> {
                Intent data = new Intent(mContext, AreaChooseActivity.class);
                List<OptionItem> mList = MapConstants.getAnimalVaccineList(secondType);
                // Adds an option of type "999"; choosing it makes onActivityResult show the
                // free-text vaccine field.
                mList.add(new OptionItem("999", "其它"));
                data.putExtra("title", "疫苗");
                data.putExtra(SELECT_TAG, (Serializable) mList);
                ((BaseActivity) mContext).startActivityForResult(data, IMMUNE_TYPE);
            });
            // The picker opens on today's date.
            holder.date.setOnClickListener(view -> {
                Calendar calendar = Calendar.getInstance();
                int year = calendar.get(Calendar.YEAR);
                int month = calendar.get(Calendar.MONTH);
                int day = calendar.get(Calendar.DAY_OF_MONTH);
                DatePickerDialog dialog;
                dialog = new DatePickerDialog(mContext, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int day) {
                        // DatePicker months start at 0, so month index 2 with day 5 shows
                        // "...-3-5", with no zero padding.
                        holder.date.setValue(year + "-" + (month + 1) + "-" + day);
                        // This Date constructor takes years since 1900 and a zero-based month,
                        // giving local midnight of the chosen day; the bean keeps it as epoch
                        // milliseconds.
                        Date date = new Date(year - 1900, month, day, 0, 0, 0);
                        bean.setDate(date.getTime());
                    }
                }, year, month, day);
                // Capping at the current time stops future dates from being picked.
                dialog.getDatePicker().setMaxDate(new Date().getTime());
                dialog.show();
            });
            holder.method.setOnClickListener(view -> {
                Intent data = new Intent(mContext, AreaChooseActivity.class);
                List<OptionItem> mList = MapConstants.getUseMethodList();
                data.putExtra("title", "方法");
                data.putExtra(SELECT_TAG, (Serializable) mList);
                ((BaseActivity) mContext).startActivityForResult(data, USE_METHOD);
            });
            holder.unit.setOnClickListener(view -> {
                Intent data = new Intent(mContext, AreaChooseActivity.class);
                // Codes 5 and 6 match the display mapping used when the card is bound.
                List<OptionItem> method = new ArrayList<>();
                OptionItem ml = new OptionItem("5", "毫升");
                OptionItem head = new OptionItem("6", "头份");
                method.add(ml);
                method.add(head);
                data.putExtra("title", "方法");
                data.putExtra(SELECT_TAG, (Serializable) method);
                ((BaseActivity) mContext).startActivityForResult(data, DRUG_UNIT);
            });
            holder.otherIll.setOnTextChangeListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // Stale-watcher guard: edits are ignored when the view is now bound to a
                    // different bean.
                    if (holder.group.getTag(R.id.group) != bean) return;
                    String result = editable.toString();
                    bean.setOther_type(result);
                }
            });
            holder.otherVaccine.setOnTextChangeListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    if (holder.group.getTag(R.id.group) != bean) return;
                    String result = editable.toString();
                    bean.setVaccine_name(result);
                }
            });
            holder.days.setOnTextChangeListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    if (holder.group.getTag(R.id.group) != bean) return;
                    String result = editable.toString();
                    int old = bean.getDays();
                    int newV = 0;
                    // Cleared text is stored as 0; the setter is skipped when the parsed value
                    // equals the stored one.
                    if (!TextUtils.isEmpty(result)) {
                        newV = Integer.valueOf(result);
                    }
                    if (newV == old)
                        return;
                    bean.setDays(newV);
                }
            });
            holder.quantity.setOnTextChangeListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    if (holder.group.getTag(R.id.group) != bean) return;
                    String result = editable.toString();
                    int old = bean.getQuantity();
                    int newV = 0;
                    if (!TextUtils.isEmpty(result)) {
                        newV = Integer.valueOf(result);
                    }
                    if (newV == old)
                        return;
                    bean.setQuantity(newV);
                }
            });
            holder.drug_quantity.setOnTextChangeListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    if (holder.group.getTag(R.id.group) != bean) return;
                    String result = editable.toString();
                    double old = bean.getDrug_quantity();
                    double newV = 0;
                    // Text that is not a number, such as ".", makes Double.valueOf throw; the
                    // catch leaves the bean unchanged.
                    if (!TextUtils.isEmpty(result)) {
                        try {
                            newV = Double.valueOf(result);
                        } catch (NumberFormatException e) {
                            return;
                        }
                    }
                    // Exact double comparison; cleared text stores 0.0.
                    if (newV == old)
                        return;
                    bean.setDrug_quantity(newV);
                }
            });
            holder.people.setOnTextChangeListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    if (holder.group.getTag(R.id.group) != bean) return;
                    String result = editable.toString();
                    bean.setOperator_name(result);
                }
            });
        }

        // Set even for read-only records; those have no add tile, so a click can only open the
        // photo preview.
        adapter1.setOnItemClickListener((baseAdapter, view, position) -> {
            if (mFactoryAdapter == null)
                mFactoryAdapter = adapter1;
            if (baseAdapter.getItemViewType(position) == 2) {
                Intent data = new Intent(mContext, CameraActivity.class);
                // Request 555 is handled in onActivityResult as a manufacturer photo; the batch
                // grid below uses 444.
                data.putExtra("Intent", 0);
                ((ImmuneFileDetailsActivity) mContext).startActivityForResult(data, 555);
            } else {
                // Only type-1 items are sent to the preview. Because the add tile is added last,
                // the clicked position is also the photo's index in mPhotoList.
                List<PhotoItem> mList = baseAdapter.getData();
                List<String> mPhotoList = new ArrayList<>();
                for (PhotoItem w : mList) {
                    if (w.getItemType() == 1) {
                        mPhotoList.add(w.getUrl());
                    }
                }
                new PhotosShowDialog(mContext, mPhotoList, position).show();
            }
        });

        adapter2.setOnItemClickListener((baseAdapter, view, position) -> {
            if (mBatchAdapter == null)
                mBatchAdapter = adapter2;
            if (baseAdapter.getItemViewType(position) == 2) {
                Intent data = new Intent(mContext, CameraActivity.class);
                data.putExtra("Intent", 0);
                ((ImmuneFileDetailsActivity) mContext).startActivityForResult(data, 444);
            } else {
                List<PhotoItem> mList = baseAdapter.getData();
                List<String> mPhotoList = new ArrayList<>();
                for (PhotoItem w : mList) {
                    if (w.getItemType() == 1) {
                        mPhotoList.add(w.getUrl());
                    }
                }
                new PhotosShowDialog(mContext, mPhotoList, position).show();
            }
        });
        // Enable flags are applied after the listeners, so read-only records keep their values but
        // cannot be changed.
        holder.illType.setEnable(isCanCheck);
        holder.otherIll.setEnable(isCanCheck);
        holder.vaccineType.setEnable(isCanCheck);
        holder.otherVaccine.setEnable(isCanCheck);
        holder.date.setEnable(isCanCheck);
        holder.days.setEnable(isCanCheck);
        holder.quantity.setEnable(isCanCheck);
        holder.method.setEnable(isCanCheck);
        holder.drug_quantity.setEnable(isCanCheck);
        holder.unit.setEnable(isCanCheck);
        holder.people.setEnable(isCanCheck);
        // The editable record always opens expanded and all others collapsed on every bind.
        if (isCanCheck)
            holder.contentContainer.setVisibility(View.VISIBLE);
        else
            holder.contentContainer.setVisibility(View.GONE);

    }

    /**
     * Holds the child views of one card, looked up once per bind from the quick-adapter holder.
     */
    static class ViewHolder {

        private LinearLayout contentContainer;
        private TextColForSelectLayout illType;
        private TextColLayout otherIll;
        private TextColForSelectLayout vaccineType;
        private TextColLayout otherVaccine;
        private TextColForSelectLayout date;
        private TextColLayout days;
        private TextColLayout quantity;
        private TextColForSelectLayout method;
        private TextColLayout drug_quantity;
        private TextColForSelectLayout unit;
        private RecyclerView factory;
        private RecyclerView batch;
        private TextColLayout people;
        private TextView divisionText;
        private View group;

        /**
         * Every id must exist in item_retail_immune, the layout passed to the adapter's
         * constructor.
         */
        private ViewHolder(BaseViewHolder helper) {
            divisionText = helper.getView(R.id.division_text);
            group = helper.getView(R.id.group);
            illType = helper.getView(R.id.ill_type);
            otherIll = helper.getView(R.id.other_ill);
            vaccineType = helper.getView(R.id.vaccine_type);
            otherVaccine = helper.getView(R.id.other_vaccine);
            date = helper.getView(R.id.date);
            days = helper.getView(R.id.days);
            quantity = helper.getView(R.id.quantity);
            method = helper.getView(R.id.method);
            drug_quantity = helper.getView(R.id.drug_quantity);
            unit = helper.getView(R.id.unit);
            factory = helper.getView(R.id.factory);
            batch = helper.getView(R.id.batch);
            people = helper.getView(R.id.people);
            contentContainer = helper.getView(R.id.content_container);
        }
    }

    /**
     * 接收回传参数
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The chooser returns the selected OptionItem under "Q"; camera results use "isSuccess"
        // and "result" instead, so q is not used for them.
        OptionItem q = (OptionItem) data.getSerializableExtra("Q");
        // Every result is applied to the last record, which is the one convert can make editable
        // when round numbers run 1 to n in list order.
        RetailImmuneFileDetailsBean.VaccinesBean bean = getData().get(getData().size() - 1);
        switch (requestCode) {
            case 888://用药方法
                // Option types are numeric strings, parsed to the bean's int code.
                bean.setMethod(Integer.valueOf(q.getType()));
                // getViewByPosition can return null when that row is not on screen; the bean is
                // updated either way and redrawn by the final notifyItemChanged.
                TextColForSelectLayout immuneMethod = (TextColForSelectLayout) getViewByPosition(getData().size() - 1, R.id.method);
                if (immuneMethod != null) {
                    immuneMethod.setValue(q.getName());
                }
                break;
            case 999://药用剂量单位
                bean.setDrug_unit(Integer.valueOf(q.getType()));
                TextColForSelectLayout drugUnit = (TextColForSelectLayout) getViewByPosition(getData().size() - 1, R.id.unit);
                if (drugUnit != null) {
                    drugUnit.setValue(q.getName());
                }
                break;
            case 777://疫苗类型
                // The vaccine name is set to the chosen option's label, so the "999" option stores
                // its own label until the user types over it.
                bean.setVaccine_code(Integer.valueOf(q.getType()));
                bean.setVaccine_name(q.getName());
                TextColForSelectLayout vaccineType = (TextColForSelectLayout) getViewByPosition(getData().size() - 1, R.id.vaccine_type);
                TextColLayout otherVaccine = (TextColLayout) getViewByPosition(getData().size() - 1, R.id.other_vaccine);
                if (vaccineType != null) {
                    vaccineType.setValue(q.getName());
                }
                // Returning here also skips the notifyItemChanged at the end of this method.
                if (otherVaccine == null)
                    return;
                // Choosing code 999 shows the free-text field, and any other code hides it;
                // visibility only changes when it differs from the target.
                if (bean.getVaccine_code() == 999 && otherVaccine.getVisibility() == View.GONE) {
                    otherVaccine.setVisibility(View.VISIBLE);
                } else if (bean.getVaccine_code() != 999 && otherVaccine.getVisibility() == View.VISIBLE) {
                    otherVaccine.setVisibility(View.GONE);
                }
                break;
            case 666://病种
                bean.setVaccine_type(Integer.valueOf(q.getType()));
                TextColForSelectLayout ill_type = (TextColForSelectLayout) getViewByPosition(getData().size() - 1, R.id.ill_type);
                TextColLayout other = (TextColLayout) getViewByPosition(getData().size() - 1, R.id.other_ill);
                if (ill_type != null) {
                    ill_type.setValue(q.getName());
                }
                if (other == null)
                    return;
                if (bean.getVaccine_type() == 999 && other.getVisibility() == View.GONE) {
                    other.setVisibility(View.VISIBLE);
                } else if (bean.getVaccine_type() != 999 && other.getVisibility() == View.VISIBLE) {
                    // Leaving 999 for the illness clears the typed other_type, so stale free text
                    // is not kept with a listed illness.
                    bean.setOther_type("");
                    other.setVisibility(View.GONE);
                }
                break;
            // Only the URL is kept in the bean. The PhotoItem object is not stored. The new thumbnail
            // appears when the grid is rebuilt from the bean on rebind.
            case 444:
                if (data.getBooleanExtra("isSuccess", false)) {
                    PhotoItem media = new PhotoItem();
                    media.setUrl(data.getStringExtra("result"));
                    media.setItemType(1);
                    // The photo list is created when first needed, so the URL can be appended even
                    // when the record had no photos before.
                    if (bean.getBatch() == null)
                        bean.setBatch(new ArrayList<>());
                    bean.getBatch().add(media.getUrl());
                }
                break;
            case 555:
                if (data.getBooleanExtra("isSuccess", false)) {
                    PhotoItem media = new PhotoItem();
                    media.setUrl(data.getStringExtra("result"));
                    media.setItemType(1);
                    if (bean.getManufacturer() == null)
                        bean.setManufacturer(new ArrayList<>());
                    bean.getManufacturer().add(media.getUrl());
                }
                break;
        }
        // The rebind rebuilds both grids from the bean's URL lists, which is how a new photo
        // appears, and reapplies every field value.
        notifyItemChanged(getData().size() - 1);
    }
}
