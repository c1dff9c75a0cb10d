/*
 * Shows a list of feed records as either read-only or editable rows, depending on the flag given
 * at construction. In edit mode, each field writes straight back into the bound
 * RetailInputFIleFeed object, so the adapter's data list holds the edited values. A long press
 * offers removal of the row, and the feed type is picked from a RadioDialog. Tapping the photo
 * stores the row position and starts CameraActivity. onImageAccessed later writes the returned
 * path into that same row. In read-only mode, tapping the photo opens it in PhotosShowDialog
 * instead.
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
import com.mz.djt.bean.OptionItem;
import com.mz.djt.bean.RetailInputFIleFeed;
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

public class InputFeedAdapter extends BaseQuickAdapter<RetailInputFIleFeed, BaseViewHolder>  implements InputDetailsActivity.OnImageAccessedListener {

    /**
     * Fixed for the adapter's lifetime; it decides both whether fields are editable and which
     * photo-tap branch runs.
     */
    private boolean              mEnable; //feed选择的编辑态
    /**
     * Stays null when mEnable is false; it is only read inside the edit-mode branch of convert.
     */
    private List<DialogItem>     dialogItems;//feed选择的源
    /**
     * Holds one pending camera request at a time; a second photo tap before onImageAccessed runs
     * overwrites it. It starts at 0.
     */
    private int           clickedPosition;//当前点击图片的位置
    /**
     * Builds the dialog choices once, mapping each OptionItem type to a key and its name to the
     * label, so every row's dialog shares the same list.
     */
    InputFeedAdapter(boolean enable) {
        super(R.layout.item_retail_input_feed_list);
        mEnable = enable;
        if (mEnable) {
            dialogItems = new ArrayList<>();
            for (OptionItem q : MapConstants.getFeedTypeList()) {
                DialogItem item = new DialogItem();
                item.setKey(q.getType());
                item.setText(q.getName());
                dialogItems.add(item);
            }
        }
    }

    @Override
    protected void convert(final BaseViewHolder helper, final RetailInputFIleFeed item) {
        TextColForSelectLayout feedType      = helper.getView(R.id.feed_type);
        TextColLayout          useQuantity   = helper.getView(R.id.use_quantity);
        TextColForSelectLayout unit          = helper.getView(R.id.unit);
        TextColLayout          produceFactory= helper.getView(R.id.produce_factory);
        TextColForSelectLayout produceDate      = helper.getView(R.id.produce_date);
        ImageView              feedPhoto     = helper.getView(R.id.feed_photo);
        //饲料名称
        feedType.setValue(item.getFeedName());
        //使用量
        useQuantity.setTag(R.id.use_quantity, item);
        useQuantity.setValue(item.getQuantity() + "");
        unit.setValue(MapConstants.getUnitValue(item.getUnit()));
        //生产厂家
        produceFactory.setTag(R.id.produce_factory, item);
        produceFactory.setValue(item.getProFactory());
        //生产日期
        produceDate.setValue(item.getProDate());
        //显示照片
        if (!TextUtils.isEmpty(item.getImgList())){
            Picasso.with(mContext)
                    .load(item.getImgList())
                    .config(Bitmap.Config.RGB_565)
                    .resize(DensityUtil.dp2px(60),DensityUtil.dp2px(60))
                    .into(feedPhoto);
        }
        // Editability is applied on every bind, because rows are reused between items.
        feedType.setEnable(mEnable);
        useQuantity.setEnable(mEnable);
        produceFactory.setEnable(mEnable);
        produceDate.setEnable(mEnable);
        if (mEnable) {
            // The position is read when the user confirms, not at bind time, so the row removed is
            // the one at that position after any earlier removals.
            helper.getView(R.id.container).setOnLongClickListener(view -> {
                Snackbar.make(view, "是否删除？", Snackbar.LENGTH_INDEFINITE)
                        .setAction("确定", view1 -> remove(helper.getAdapterPosition())).show();
                return true;
            });

            feedType.setOnClickListener(v -> {
                // The current type is passed as a string so the dialog can match it against the
                // DialogItem keys.
                RadioDialog radioDialog = new RadioDialog(mContext, "饲料类型", dialogItems, "" + item.getFeedType());
                radioDialog.setOnItemSelectedListener(selected -> {
                    // Keys come from OptionItem.getType, so the selected key is parsed back to an int.
                    item.setFeedType(Integer.valueOf(selected.getKey()));
                    // The name is stored alongside the type because convert displays getFeedName,
                    // not the type code.
                    item.setFeedName(selected.getText());
                    feedType.setValue(selected.getText());
                });
                radioDialog.show();
            });

            useQuantity.setOnTextChangeListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // The item is read from the tag rather than the captured item, so it follows
                    // whatever the view is currently bound to.
                    RetailInputFIleFeed current = (RetailInputFIleFeed) useQuantity.getTag(R.id.use_quantity);
                    // Clearing the field stores 0; "2.5" stores 2.5, and "." fails to parse and
                    // leaves the value unchanged.
                    if (TextUtils.isEmpty(s.toString())) {
                        current.setQuantity(0);
                    } else {
                        try {
                            current.setQuantity(Float.valueOf(s.toString()));
                        } catch (NumberFormatException e) {
                            // Incomplete input keeps the previous quantity.
                        }
                    }
                }
            });

            produceFactory.setOnTextChangeListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    ((RetailInputFIleFeed) produceFactory.getTag(R.id.produce_factory)).setProFactory(s.toString());
                }
            });

            // The picked date is stored as the string from DateUtil.getYYYY_MM_DD and shown from
            // the item, so the row and the data agree.
            produceDate.setOnClickListener(v -> DateUtil.showCalendar(mContext, date -> {
                item.setProDate(DateUtil.getYYYY_MM_DD(date.getTime()));
                produceDate.setValue(item.getProDate());
            }));
        }
        feedPhoto.setOnClickListener(view -> {
            if (mEnable) { //取照片
                // The adapter position is taken at tap time; onImageAccessed relies on this field
                // to find the row.
                clickedPosition = helper.getAdapterPosition();
                Intent intent = new Intent(mContext, CameraActivity.class);
                intent.putExtra("Intent", 0);
                ((Activity) mContext).startActivityForResult(intent, 666);
            } else { //看照片
                List<String> urls = new ArrayList<>();
                // The dialog gets a one-element list, because each feed record holds a single
                // image path.
                urls.add(item.getImgList());
                new PhotosShowDialog(mContext,urls).show();
            }
        });
    }
    @Override
    public void onImageAccessed(String path) {
        // The path is written into the item at the stored position, then the row is rebound, which
        // loads the new image through Picasso in convert.
        getItem(clickedPosition).setImgList(path);

        notifyItemChanged(clickedPosition);
    }

}
