/*
 * Renders each drug entry of a record as a row with name, quantity, unit, factory, production date
 * and photo. In edit mode it writes the user's changes straight back into that entry object. The
 * flag from the constructor decides, for all rows, whether fields are enabled, whether listeners
 * are attached, and whether a photo tap opens the camera or a viewer. A camera start stores the
 * row position in clickedPosition and uses request code 777. The activity passes the resulting
 * path back to onImageAccessed, which stores it on that entry and redraws the row.
 */
package com.mz.djt.ui.task.shda;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.design.widget.Snackbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mz.djt.R;
import com.mz.djt.bean.RetailInputFileDrug;
import com.mz.djt.constants.MapConstants;
import com.mz.djt.ui.CameraActivity;
import com.mz.djt.ui.components.TextColForSelectLayout;
import com.mz.djt.ui.components.TextColLayout;
import com.mz.djt.utils.DateUtil;
import com.mz.djt.utils.ui.dialog.PhotosShowDialog;
import com.mz.module_common.components.RadioDialog;
import com.mz.module_common.entry.DialogItem;
import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class InputDrugAdapter extends BaseQuickAdapter<RetailInputFileDrug, BaseViewHolder> implements InputDetailsActivity.OnImageAccessedListener {

    /**
     * Fixed per adapter: true for a new record, false for a read-only one.
     */
    private boolean mEnable;
    /**
     * Choices for the unit picker, keys 4, 5 and 6 with their labels; the selected key is parsed
     * back to an int unit.
     */
    private List<DialogItem> list = new ArrayList<>();

    InputDrugAdapter(boolean enable) {
        super(R.layout.item_retail_input_drug_list);
        mEnable = enable;
        DialogItem dialogItem = new DialogItem();
        dialogItem.setKey("4");
        dialogItem.setText("克");
        list.add(dialogItem);
        dialogItem = new DialogItem();
        dialogItem.setKey("5");
        dialogItem.setText("毫升");
        list.add(dialogItem);
        dialogItem = new DialogItem();
        dialogItem.setKey("6");
        dialogItem.setText("头份");
        list.add(dialogItem);
    }

    /**
     * Row whose photo was last tapped in edit mode, read by onImageAccessed when the camera result
     * arrives. A later tap overwrites it, so the result goes to the most recently tapped row.
     */
    private int clickedPosition;

    @Override
    protected void convert(BaseViewHolder helper, RetailInputFileDrug item) {
        TextColLayout drugName = helper.getView(R.id.drug_name);
        TextColLayout useQuantity = helper.getView(R.id.use_quantity);
        TextColForSelectLayout useUnit = helper.getView(R.id.use_unit);
        TextColLayout produceFactory = helper.getView(R.id.produce_factory);
        TextColForSelectLayout produceDate = helper.getView(R.id.produce_date);
        ImageView imageView = helper.getView(R.id.drug_photo);
        // The tags are set before the values, so a watcher kept from an earlier bind of this
        // recycled row looks up the entry the row shows now.
        drugName.setTag(R.id.drug_name, item);
        useQuantity.setTag(R.id.use_quantity, item);
        produceFactory.setTag(R.id.produce_factory, item);
        drugName.setValue(item.getDrugsName());
        useQuantity.setValue(item.getQuantity()+"");
        // MapConstants turns the stored unit code into the text shown.
        useUnit.setValue(MapConstants.getUnitValue(item.getUnit()));
        produceFactory.setValue(item.getProFactory());
        produceDate.setValue(item.getProDate());
        // The photo loads only when a path is stored. It is decoded at 60 dp square in RGB_565,
        // which uses two bytes per pixel instead of four.
        if (!TextUtils.isEmpty(item.getImgList())){
            Picasso.with(mContext).load(item.getImgList()).config(Bitmap.Config.RGB_565).resize(DensityUtil.dp2px(60), DensityUtil.dp2px(60)).into(imageView);
        }
        drugName.setEnable(mEnable);
        useQuantity.setEnable(mEnable);
        useUnit.setEnable(mEnable);
        produceFactory.setEnable(mEnable);
        produceDate.setEnable(mEnable);

        if (mEnable){
            // Long press offers to delete the entry
            helper.getView(R.id.container).setOnLongClickListener(view -> {
                Snackbar.make(view, "是否删除？", Snackbar.LENGTH_LONG).setAction("确定", view1 -> {
                    // Removes the entry from the adapter's data, which getComponentData reads at
                    // submit, so the deleted entry is not sent.
                    remove(helper.getAdapterPosition());
                }).show();
                return true;
            });
            // The watchers write straight into the item the row shows (its tag), so the adapter's
            // data holds the edits without a separate save step.
            drugName.setOnTextChangeListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    ((RetailInputFileDrug) drugName.getTag(R.id.drug_name)).setDrugsName(editable.toString());
                }
            });
            useQuantity.setOnTextChangeListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // Cleared text stores 0. Text that is not a number keeps the previous quantity.
                    RetailInputFileDrug current = (RetailInputFileDrug) useQuantity.getTag(R.id.use_quantity);
                    if (TextUtils.isEmpty(editable.toString())){
                        current.setQuantity(0f);
                    }else{
                        try {
                            current.setQuantity(Float.valueOf(editable.toString()));
                        } catch (NumberFormatException e) {
                            // Incomplete input keeps the previous quantity.
                        }
                    }
                }
            });
            useUnit.setOnClickListener(view -> {
                // The dialog preselects the current unit as a string key. Choosing key "5", for
                // example, stores 5 on the entry and shows its label.
                RadioDialog dialog = new RadioDialog(mContext, "单位", list, item.getUnit() + "");
                dialog.setOnItemSelectedListener(selectedItem -> {
                    item.setUnit(Integer.valueOf(selectedItem.getKey()));
                    useUnit.setValue(selectedItem.getText());
                });
                dialog.show();
            });
            produceFactory.setOnTextChangeListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    ((RetailInputFileDrug) produceFactory.getTag(R.id.produce_factory)).setProFactory(editable.toString());
                }
            });
            produceDate.setOnClickListener(view -> {
                DateUtil.showCalendar(mContext, date -> {
                    // The date is stored as formatted text, the same format initData uses for new
                    // entries.
                    item.setProDate(DateUtil.getYYYY_MM_DD(date.getTime()));
                    produceDate.setValue(item.getProDate());
                });
            });
        }
        // In edit mode the photo opens the camera, otherwise it shows the picture
        imageView.setOnClickListener(view -> {
            if (mEnable){
                // The position is saved before the camera starts because the result arrives later,
                // in the activity, not here.
                clickedPosition = helper.getAdapterPosition();
                Intent intent = new Intent(mContext, CameraActivity.class);
                intent.putExtra("Intent", 0);
                ((Activity)mContext).startActivityForResult(intent, 777);
            }else {
                // Read-only mode shows the single stored path in a one-photo dialog.
                List<String> list1 = new ArrayList<>();
                list1.add(item.getImgList());
                PhotosShowDialog dialog = new PhotosShowDialog(mContext, list1);
                dialog.show();
            }
        });




    }

    @Override
    public void onImageAccessed(String path) {
        // Writes the path to the entry at clickedPosition and redraws that row, so convert loads
        // the new photo.
        getItem(clickedPosition).setImgList(path);
        notifyItemChanged(clickedPosition);
    }
}
