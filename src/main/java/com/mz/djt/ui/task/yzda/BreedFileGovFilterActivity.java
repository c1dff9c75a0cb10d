/*
 * Collects a date range, a farm and a second-level animal type, then broadcasts them as one string
 * under the "govBreedFileFilter" action and closes. Dates are picked in DatePickerDialogs and
 * stored as midnight Date values. The farm and animal type come back through onActivityResult from
 * chooser screens started with request codes. Both dates default to the moment the screen opens,
 * while farmId and animalSecondType stay 0 until chosen.
 */
package com.mz.djt.ui.task.yzda;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.view.View;
import android.widget.DatePicker;

import com.mz.djt.R;
import com.mz.djt.bean.BreedManagerBean;
import com.mz.djt.bean.OptionItem;
import com.mz.djt.constants.MapConstants;
import com.mz.djt.ui.BaseActivity;
import com.mz.djt.ui.archives.FarmListActivity;
import com.mz.djt.ui.components.TextColForSelectLayout;
import com.mz.djt.ui.task.yzda.ProductionCenter.choose.AreaChooseActivity;
import com.mz.djt.utils.BroadcastManager;
import com.mz.djt.utils.DateUtil;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class BreedFileGovFilterActivity extends BaseActivity {
    /**
     * These keys match the field names written into the broadcast string.
     */
    public static final String FROM_DATE = "fromDate";
    public static final String TO_DATE = "toDate";
    public static final String FARM_ID = "farmId";
    public static final String ANIMAL_SECOND_TYPE = "animalSecondType";

    /**
     * Request codes that tell onActivityResult which chooser replied.
     */
    private static final int FARM_REQUEST = 110;
    private static final int ANIMAL_TYPE_REQUEST = 120;
    private static final int ANIMAL_SECOND_TYPE_REQUEST = 130;

    private TextColForSelectLayout mFromDateView;
    private TextColForSelectLayout mToDateView;
    private TextColForSelectLayout mFarmNameView;
    private TextColForSelectLayout mAnimalTypeView;
    private TextColForSelectLayout mAnimalSecondView;

    private Date fromDate = new Date();
    private Date toDate = new Date();
    private long farmId;

    private int animalSecondType;

    /**
     * Created once with the current time and never moved, so each picker opens on that date rather
     * than on the last one chosen.
     */
    private Calendar calendar = Calendar.getInstance();

    @Override
    public void initView() {
        setChildTitle("条件选择");
        setLeftButtonBackground(R.drawable.back);
        setLeftButtonVisibility(View.VISIBLE);
        BreedFileGovFilterActivity activity = this;
        setLeftButton(view -> activity.finishActivity());

        setRightTextViewContent("确定");
        setRightButtonVisibility(View.VISIBLE);
        setRightButton(view -> {
            // The payload is a JSON-like string with unquoted keys and times in epoch
            // milliseconds. Example: with no farm or type picked, it ends with farmId:0 and
            // animalSecondType:0.
            String data = "{fromDate:" + fromDate.getTime() + ",toDate:" + toDate.getTime() + ",farmId:" + farmId + ",animalSecondType:" + animalSecondType + "}";
            BroadcastManager.getInstance(activity).sendBroadcast("govBreedFileFilter", data);
            activity.finishActivity();
        });
        initViews();
        setOnClickListener();
    }

    private void initViews() {
        mFromDateView = (TextColForSelectLayout) findViewById(R.id.from_date);
        mToDateView = (TextColForSelectLayout) findViewById(R.id.to_date);
        mFarmNameView = (TextColForSelectLayout) findViewById(R.id.farm_name);
        mAnimalTypeView = (TextColForSelectLayout) findViewById(R.id.type);
        mAnimalSecondView = (TextColForSelectLayout) findViewById(R.id.second_type);

        // Both fields start on today's date, matching the Date fields initialised above.
        mFromDateView.setValue(DateUtil.getYYYY_MM_DD(fromDate.getTime()));
        mToDateView.setValue(DateUtil.getYYYY_MM_DD(toDate.getTime()));
    }

    private void setOnClickListener() {
        /* 开始日期选择 */
        BreedFileGovFilterActivity activity = this;
        mFromDateView.setOnClickListener(view -> {
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH);
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            DatePickerDialog dialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker datePicker, int i, int i1, int i2) {
                    // The picker's month is zero-based, so 1 is added for display and a 0 is
                    // prefixed below 10. For example, index 2 shows as 03 and index 10 as 11,
                    // while the day is written unpadded.
                    mFromDateView.setValue(i + "-" + ((i1 + 1) > 9 ? "" : "0") + (i1 + 1) + "-" + i2);
                    // This Date constructor counts years from 1900 and months from 0, hence i -
                    // 1900 with i1 used as is. Hours, minutes and seconds are zeroed in the local
                    // time zone.
                    fromDate = new Date(i - 1900, i1, i2, 0, 0, 0);
                }
            }, year, month, day);
            // Picking any day after today is blocked in the picker.
            dialog.getDatePicker().setMaxDate(new Date().getTime()); // 设置日期最大可选日期
            dialog.show();
        });

        /* 结束日期选择 */
        mToDateView.setOnClickListener(view -> {
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH);
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            DatePickerDialog dialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker datePicker, int i, int i1, int i2) {
                    mToDateView.setValue(i + "-" + ((i1 + 1) > 9 ? "" : "0") + (i1 + 1) + "-" + i2);
                    // Same conversion as for the start date, so the end date also lands on
                    // midnight at the start of the chosen day.
                    toDate = new Date(i - 1900, i1, i2, 0, 0, 0);
                }
            }, year, month, day);
            dialog.getDatePicker().setMaxDate(new Date().getTime()); // 设置日期最大可选日期
            dialog.show();
        });

        /* 养殖场选择 */
        mFarmNameView.setOnClickListener(view -> {
            Intent intent = new Intent(activity, FarmListActivity.class);
            // The farm list is started for a result, and this screen reads the answer back as the
            // parcelable "farm" extra.
            intent.putExtra("forChoose", true);
            startActivityForResult(intent, FARM_REQUEST);
        });

        mAnimalSecondView.setOnClickListener(view -> {
            List<OptionItem> productSecondTypeList = MapConstants.getProductSecondTypeList();
            Intent intent2 = new Intent(activity, AreaChooseActivity.class);
            // The list travels as a Serializable extra, and the chosen entry comes back as an OptionItem
            // under "Q".
            intent2.putExtra("BreedArea", (Serializable) productSecondTypeList);
            intent2.putExtra("title", "动物类型");
            startActivityForResult(intent2, ANIMAL_SECOND_TYPE_REQUEST);
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any non-OK result, such as backing out of a chooser, leaves the current choices
        // untouched.
        if (resultCode != Activity.RESULT_OK) return;
        // The extra check skips replies that carry no selection, and a null bean is also ignored.
        if (requestCode == FARM_REQUEST && data.hasExtra("farm")) {
            BreedManagerBean bean = data.getParcelableExtra("farm");
            if (bean != null) {
                farmId = bean.getFarmsId();
                mFarmNameView.setValue(bean.getFarmsName());
            }
        } else if (requestCode == ANIMAL_SECOND_TYPE_REQUEST && data.hasExtra("Q")) {
            OptionItem q= (OptionItem) data.getSerializableExtra("Q");
            // The option's type is converted with Integer.valueOf and unboxed into the int field
            // that the broadcast sends.
            animalSecondType = Integer.valueOf(q.getType());
            mAnimalSecondView.setValue(q.getName());
        }
    }

    @Override
    public int getChildLayoutId() {
        return R.layout.activity_breed_file_gov_filter;
    }
}
