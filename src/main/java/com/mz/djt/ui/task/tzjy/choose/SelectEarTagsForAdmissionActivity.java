/*
 * Builds a list of ear tag numbers and returns the checked ones to the caller. A fixed prefix
 * (product type digits followed by area code) plus a typed body must make a 15-character number.
 * The confirm button expands that number into a run of consecutive tags, as many as the quantity
 * field says, and skips numbers already listed. Numbers passed in by the caller start out checked.
 * The right title button returns the checked numbers under EAR_MARKS. initView's call order
 * matters: views are looked up first, the adapter is created before preselected numbers are added
 * to its list, and listeners are set last.
 */
package com.mz.djt.ui.task.tzjy.choose;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.mz.djt.R;
import com.mz.djt.bean.EarMarkBean;
import com.mz.djt.ui.BaseActivity;
import com.mz.djt.ui.components.TextColLayout;
import com.mz.djt.ui.task.cdjy.choose.EarTagsSelectAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SelectEarTagsForAdmissionActivity extends BaseActivity implements EarTagsSelectAdapter.OnAdapterItemClick {
    /**
     * Optional extra; a non-empty value replaces the default title.
     */
    public static final String TITLE = "title";
    public static final String AREA_CODE = "areaCode";
    public static final String PRODUCT_TYPE = "productType";
    public static final String QUANTITY = "quantity";
    public static final String SELECTED_EARS = "selectedEars";
    public static final String EAR_MARKS = "earMarks";

    /**
     * The tag prefix shown in mEarHeadView; the confirm button reads it again from that view.
     */
    private String mMarkHead;

    private TextView mEarHeadView;
    private EditText mEarBodyView;
    private ImageView mEarSceneView;
    private Button mConfirmButton;
    private TextColLayout mQuantityView;
    private TextColLayout mNeedQuantityView;

    private TextView mSelectedQuantityView;
    private CheckBox mSelectAllCheck;
    private RecyclerView mEarListView;

    private EarTagsSelectAdapter mAdapter;
    private List<EarMarkBean> mEarList;
    /**
     * The quantity from the extras, shown as the needed count and prefilled as the number of tags
     * to generate.
     */
    private int mQuantity;

    private List<String> selectedEars;

    /**
     * The caller must be a BaseActivity, because of the cast below. The result comes back to it
     * with requestCode.
     */
    public static void actionStart(Context context, String areaCode, int productType,
                                   int quantity, List<String> selectedEars, int requestCode) {
        Intent intent = new Intent(context, SelectEarTagsForAdmissionActivity.class);
        intent.putExtra(AREA_CODE, areaCode);
        intent.putExtra(PRODUCT_TYPE, productType);
        intent.putExtra(QUANTITY, quantity);
        intent.putExtra(SELECTED_EARS, (Serializable) selectedEars);
        ((BaseActivity)context).startActivityForResult(intent, requestCode);
    }

    @Override
    public int getChildLayoutId() {
        return R.layout.activity_select_ear_tags_for_admission;
    }

    @Override
    public void initView() {
        setChildTitle("入场监督查验");
        setLeftButtonBackground(R.drawable.back);
        setLeftButtonVisibility(View.VISIBLE);
        setLeftButton(v -> finishActivity());
        setRightButtonVisibility(View.VISIBLE);
        setRightTextViewContent("确定");
        setRightButton(v -> onRightButtonPress());

        if (getIntent().hasExtra(TITLE)) {
            String title = getIntent().getStringExtra(TITLE);
            if (!TextUtils.isEmpty(title))
                setChildTitle(title);
        }

        // setSelectedEars adds to mEarList and notifies mAdapter, so it has to run after
        // initAdapter.
        initViews();
        setMarkHead();
        setMarkQuantity();
        initAdapter();
        setSelectedEars();
        addListeners();
    }

    private void initViews() {
        mEarHeadView = findViewById(R.id.ear_head);
        mEarBodyView = findViewById(R.id.ear_body);
        mEarSceneView = findViewById(R.id.ear_scene);
        mConfirmButton = findViewById(R.id.confirm_button);
        mQuantityView = findViewById(R.id.quantity_input);
        mNeedQuantityView = findViewById(R.id.quantity_out);
        mSelectedQuantityView = findViewById(R.id.selected_quantity);
        mSelectAllCheck = findViewById(R.id.all_choose);
        mEarListView = findViewById(R.id.ear_list);
    }

    private void setMarkHead() {
        Intent intent = getIntent();
        String areaCode = "";
        String productType = "";
        if (intent.hasExtra(AREA_CODE)) {
            areaCode = intent.getStringExtra(AREA_CODE);
            // Only the first six characters of the area code are kept.
            if (areaCode.length() > 6) {
                areaCode = areaCode.substring(0, 6);
            }
        }
        if (intent.hasExtra(PRODUCT_TYPE)) {
            // The product type is written as decimal digits, and its first two digits are dropped
            // when it has more than two. Example: product type 1234 and area code "12345678" give
            // the prefix "34" + "123456" = "34123456".
            productType = "" + intent.getIntExtra(PRODUCT_TYPE, 0);
            if (productType.length() > 2) {
                productType = productType.substring(2);
            }
        }
        // The product type part comes before the area code part. A missing extra adds nothing.
        mMarkHead = productType + areaCode;
        mEarHeadView.setText(mMarkHead);
    }

    private void setMarkQuantity() {
        Intent intent = getIntent();
        int quantity = 0;
        if (intent.hasExtra(QUANTITY)) {
            quantity = intent.getIntExtra(QUANTITY, 0);
        }
        mQuantity = quantity;
        mNeedQuantityView.setValue(mQuantity + "");
        mQuantityView.setValue(mQuantity + "");
    }

    private void initAdapter() {
        mEarList = new ArrayList<>();
        // mEarList is passed to the adapter here; later steps add to mEarList and then call the
        // adapter's notify methods.
        mAdapter = new EarTagsSelectAdapter(this, mEarList, this);
        mEarListView.setLayoutManager(new LinearLayoutManager(this));
        mEarListView.setHasFixedSize(true);
        mEarListView.setAdapter(mAdapter);
    }

    private void setSelectedEars() {
        Intent intent = getIntent();
        if (intent.hasExtra(SELECTED_EARS)) {
            selectedEars = intent.getStringArrayListExtra(SELECTED_EARS);
            if (selectedEars == null || selectedEars.size() == 0) {
                return;
            }
            // Each number passed in becomes a checked entry, in the given order.
            for (String markNumber : selectedEars) {
                EarMarkBean earMarkBean = new EarMarkBean();
                earMarkBean.setMarkNumber(markNumber);
                earMarkBean.setChecked(true);
                mEarList.add(earMarkBean);
            }
            // The inserted range runs from the list's end. Example: an empty list and 3 numbers
            // give positions 0 to 2.
            mAdapter.notifyItemRangeInserted(mEarList.size() - selectedEars.size(), selectedEars.size());
        }
    }

    private void addListeners() {
        mEarSceneView.setOnClickListener(v -> {

        });

        mConfirmButton.setOnClickListener(v -> {
            mMarkHead = mEarHeadView.getText().toString();
            String earBody = mEarBodyView.getText().toString();
            String markNumber = mMarkHead + earBody;
            // The prefix and the body together must be exactly 15 characters; otherwise a toast is
            // shown and nothing is added.
            if (TextUtils.isEmpty(markNumber) || markNumber.length() != 15) {
                showToast("耳标必须15位");
                return;
            }
            long earNumber = Long.valueOf(markNumber);
            String inputQuantity = mQuantityView.getValue();
            int quantity = 0;
            // An empty quantity field means 0, so the loop adds nothing.
            if (!TextUtils.isEmpty(inputQuantity)) {
                quantity = Integer.valueOf(inputQuantity);
            }
            for (int i = 0; i < quantity; i++) {
                EarMarkBean earMarkBean = new EarMarkBean();
                // Each number is zero-padded to the same length as the typed mark. Example:
                // "123456789000098" with quantity 3 gives 123456789000098, 123456789000099 and
                // 123456789000100.
                String number = String.format(Locale.US, "%0" + markNumber.length() + "d", earNumber + i);
                earMarkBean.setMarkNumber(number);
                earMarkBean.setChecked(true);

                // A number already in the list, checked or not, is skipped, and the existing entry
                // keeps its checked state.
                boolean isSelected = false;
                if (mEarList.size() > 0) {
                    for (EarMarkBean earMark : mEarList) {
                        if (earMark.getMarkNumber().equals(number)) {
                            isSelected = true;
                        }
                    }
                }
                if (!isSelected) {
                    mEarList.add(earMarkBean);
                }
            }
            // New entries are appended without tracking their positions, so the whole list is
            // refreshed.
            mAdapter.notifyDataSetChanged();
        });
    }

    private void onRightButtonPress() {
        // Only entries whose checked flag is true are returned, in list order.
        ArrayList<String> earMarks = new ArrayList<>();
        for (EarMarkBean earMark : mEarList) {
            if (earMark.isChecked()) {
                earMarks.add(earMark.getMarkNumber());
            }
        }

        Intent intent = new Intent();
        intent.putStringArrayListExtra(EAR_MARKS, earMarks);
        setResult(RESULT_OK, intent);
        finishActivity();
    }

    @Override
    public void onItemClick(int position) {

    }
}
