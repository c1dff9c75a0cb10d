/*
 * Shows a list of ear tags with checkboxes and returns the mark numbers of the checked ones to the
 * caller. The caller's earlier selection is restored by matching mark numbers against the tags
 * passed in. A text view holds the running count of checked tags; select-all sets it outright,
 * while the adapter's per-item callback moves it up or down by one. Confirming collects the
 * checked mark numbers in list order and finishes with RESULT_OK.
 */
package com.mz.djt.ui.task.cdjy.choose;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.mz.djt.R;
import com.mz.djt.bean.EarMarkBean;
import com.mz.djt.ui.BaseActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SelectMarkForHarmlessActivity extends BaseActivity implements EarTagsSelectAdapter.OnAdapterItemClick {

    public static final String ORIGIN_MARKS = "originMarks";
    /**
     * Used both for the preselected marks going in and for the chosen marks coming back.
     */
    public static final String SELECTED_MARKS = "selectedMarks";
    private EarTagsSelectAdapter mAdapter;

    private RecyclerView mEarTagList;
    private CheckBox mAllSelectCheck;
    private TextView mSelectedQuantityView;

    /**
     * Starts empty so the adapter and confirm work even without the extra; otherwise it is
     * replaced by the list from the intent.
     */
    private List<EarMarkBean> earMarkBeanList=new ArrayList<>();

    public static void actionStart(Context context, ArrayList<EarMarkBean> originMarks,
                                   ArrayList<String> selectedMarks, int requestCode){
        Intent intent = new Intent(context, SelectMarkForHarmlessActivity.class);
        intent.putExtra(ORIGIN_MARKS, originMarks);
        intent.putStringArrayListExtra(SELECTED_MARKS, selectedMarks);
        ((BaseActivity)context).startActivityForResult(intent, requestCode);
    }

    @Override
    public int getChildLayoutId() {
        return R.layout.activity_select_mark_for_harmless;
    }

    @Override
    public void initView() {
        setChildTitle("耳标选择");

        setLeftButtonBackground(R.drawable.back);
        setLeftButtonVisibility(View.VISIBLE);
        setLeftButton(view -> finishActivity());

        setRightTextViewContent("确定");
        setRightTextViewColor(Color.WHITE);
        setRightButtonVisibility(View.VISIBLE);
        setRightButton(view -> onRightButtonPressed());

        mSelectedQuantityView = findViewById(R.id.selected_quantity);

        if (getIntent().hasExtra(ORIGIN_MARKS)) {
            Serializable originMarks = getIntent().getSerializableExtra(ORIGIN_MARKS);
            if (originMarks != null) {
                // The cast requires the caller to have passed an ArrayList of EarMarkBean, as
                // actionStart does.
                earMarkBeanList = (ArrayList<EarMarkBean>) originMarks;
            }
        }

        if (getIntent().hasExtra(SELECTED_MARKS)){
            ArrayList<String> selectedMarks = getIntent().getStringArrayListExtra(SELECTED_MARKS);
            if (selectedMarks != null && selectedMarks.size() > 0){
                for (EarMarkBean earMarkBean : earMarkBeanList){
                    String markNumber = earMarkBean.getMarkNumber();
                    // Tags with no mark number are never preselected, and selected marks absent
                    // from the list are ignored.
                    if (markNumber != null && selectedMarks.contains(markNumber)){
                        earMarkBean.setChecked(true);
                    }
                }

                // The counter starts from the number of checked beans. Without a selection it
                // keeps its layout text, which onItemClick must be able to parse as an int.
                int checkedCount = 0;
                for (EarMarkBean earMarkBean : earMarkBeanList){
                    if (earMarkBean.isChecked()) checkedCount++;
                }
                mSelectedQuantityView.setText(String.valueOf(checkedCount));
            }
        }

        initViews();
    }

    private void onRightButtonPressed(){
        ArrayList<String> marks = new ArrayList<>();
        // Marks come back in list order, not in the order they were checked.
        for (EarMarkBean earMarkBean : earMarkBeanList){
            if (earMarkBean.isChecked()) marks.add(earMarkBean.getMarkNumber());
        }

        Intent intent = new Intent();
        intent.putStringArrayListExtra(SELECTED_MARKS, marks);
        setResult(RESULT_OK, intent);
        finishActivity();
    }

    private void initViews() {
        mAllSelectCheck = findViewById(R.id.all_choose);
        mEarTagList = findViewById(R.id.ear_list);
        mAdapter = new EarTagsSelectAdapter(this, earMarkBeanList, this);

        mEarTagList.setLayoutManager(new LinearLayoutManager(this));
        mEarTagList.setAdapter(mAdapter);

        // Select-all overwrites every bean's state and sets the counter to the list size or 0; for
        // example, checking it with 5 tags shows "5".
        mAllSelectCheck.setOnCheckedChangeListener((compoundButton, checked) -> {
            for (EarMarkBean earMarkBean : earMarkBeanList) {
                earMarkBean.setChecked(checked);
            }
            mAdapter.notifyDataSetChanged();

            int count;
            if (checked) {
                count = earMarkBeanList.size();
            }else {
                count = 0;
            }

            mSelectedQuantityView.setText(String.valueOf(count));
        });
    }

    @Override
    public void onItemClick(int position) {
        // The count moves one step in the direction of the bean's current state: checked adds one,
        // unchecked subtracts one.
        boolean checked = earMarkBeanList.get(position).isChecked();

        // The counter's text is the only record of the count, so it is parsed back each time.
        int count = Integer.valueOf(mSelectedQuantityView.getText().toString());
        if (checked) {
            mSelectedQuantityView.setText(String.valueOf(++count));
        }else {
            mSelectedQuantityView.setText(String.valueOf(--count));
        }
    }
}
