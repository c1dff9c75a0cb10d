/*
 * Lets the user split a quantity across the stables of the current farm. The screen then returns
 * each stable's count and their sum. In read-only mode ("enable" false), it shows the rows passed
 * in "initStables" and makes no request. In edit mode, it fetches the farm's stables and builds
 * one row per stable, copying any earlier quantity from "initStables" by stable id. The confirm
 * button calls backResult. That method reads the inputs in row order and returns only stables with
 * a positive count. showRows must run after mStables is filled, because it builds one input per
 * row at that moment.
 */
package com.mz.djt.ui.task.cdjy.choose;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mz.djt.ImApplication;
import com.mz.djt.R;
import com.mz.djt.bean.StableAndQuantityBean;
import com.mz.djt.bean.StableBean;
import com.mz.djt.model.ProductionCentreModelImp;
import com.mz.djt.ui.BaseActivity;
import com.mz.djt.utils.GsonUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 按栏舍分配出栏数量：列出本场栏舍，每栏填数量；确定时返回各栏数量（"stables"）与合计（"quantity"）。
 * "initStables" 为已有的分配，"enable" 为 false 时只显示已有分配。
 */
public class StableAndQuantitySelectActivity extends BaseActivity {
    public static final String INIT_STABLES = "initStables";
    public static final String ENABLE = "enable";
    public static final String QUANTITY = "quantity";
    public static final String STABLES = "stables";

    private LinearLayout mRows;
    /**
     * mStables and mInputs are parallel: index i of each refers to the same stable, and backResult
     * relies on that pairing.
     */
    private final List<StableAndQuantityBean> mStables = new ArrayList<>();
    private final List<EditText> mInputs = new ArrayList<>();

    @Override
    public int getChildLayoutId() {
        return R.layout.activity_stable_quantity_select;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void initView() {
        setChildTitle("栏舍出栏数量");
        setLeftButtonBackground(R.drawable.back);
        setLeftButtonVisibility(View.VISIBLE);
        setLeftButton(v -> finishActivity());
        mRows = findViewById(R.id.stable_rows);

        List<StableAndQuantityBean> init = (List<StableAndQuantityBean>) getIntent().getSerializableExtra(INIT_STABLES);
        boolean enable = getIntent().getBooleanExtra(ENABLE, false);
        // Read-only mode never adds the confirm button, so this screen can only be left with back
        // and returns no result.
        if (!enable) {
            if (init != null) mStables.addAll(init);
            showRows(false);
            return;
        }
        setRightTextViewContent("确定");
        setRightTextViewColor(Color.WHITE);
        setRightButtonVisibility(View.VISIBLE);
        setRightButton(v -> backResult());
        // Without farm info no stables can be requested, and the list stays empty. The confirm
        // button is already visible, so pressing it returns an empty list and a quantity of 0.
        if (ImApplication.breedManagerBean == null) {
            showToast("养殖场信息未能获取!");
            return;
        }
        showWaitProgress("获取栏舍信息...");
        new ProductionCentreModelImp().getStablesByFarmId(ImApplication.breedManagerBean.getFarmsId(), s -> {
            hideWaitProgress();
            // The reply's "list" node is parsed as a JSON array of stables.
            List<StableBean> stables = GsonUtil.parseJsonArrayList(GsonUtil.parseJsonGetNode(s, "list").getAsJsonArray(), StableBean.class);
            for (StableBean stable : stables) {
                StableAndQuantityBean row = new StableAndQuantityBean();
                row.setStableId(stable.getId());
                row.setStableName(stable.getStable_number());
                // The earlier quantity is matched by stable id. For example, if init holds stable
                // 7 with 5 and the farm lists stable 7, that row starts at 5. Stables absent from
                // init start at the default quantity. Init entries for stables no longer listed
                // are dropped. If init holds the same id twice, the later entry wins.
                if (init != null) {
                    for (StableAndQuantityBean old : init) {
                        if (old.getStableId() == stable.getId()) row.setQuantity(old.getQuantity());
                    }
                }
                mStables.add(row);
            }
            showRows(true);
        }, e -> {
            hideWaitProgress();
            showToast("获取栏舍信息失败,error:" + e);
        });
    }

    private void showRows(boolean enable) {
        LayoutInflater inflater = LayoutInflater.from(this);
        for (StableAndQuantityBean row : mStables) {
            View view = inflater.inflate(R.layout.item_stable_quantity, mRows, false);
            ((TextView) view.findViewById(R.id.stable_name)).setText(row.getStableName());
            EditText input = view.findViewById(R.id.stable_quantity);
            // A quantity of 0 or less shows as an empty field rather than "0".
            input.setText(row.getQuantity() > 0 ? String.valueOf(row.getQuantity()) : "");
            // Disabled inputs still show their text but cannot be edited.
            input.setEnabled(enable);
            mInputs.add(input);
            mRows.addView(view);
        }
    }

    private void backResult() {
        ArrayList<StableAndQuantityBean> chosen = new ArrayList<>();
        int total = 0;
        // Only inputs with a positive count are kept. For example, inputs "3", "" and "2" return
        // two rows and a quantity of 5.
        for (int i = 0; i < mStables.size(); i++) {
            String text = mInputs.get(i).getText().toString();
            // An empty field counts as 0.
            int quantity = TextUtils.isEmpty(text) ? 0 : Integer.parseInt(text);
            if (quantity <= 0) continue;
            StableAndQuantityBean row = mStables.get(i);
            // The row bean is updated in place before it goes into the result.
            row.setQuantity(quantity);
            chosen.add(row);
            total += quantity;
        }
        Intent intent = new Intent();
        intent.putExtra(QUANTITY, total);
        // The cast picks putExtra's Serializable overload; ArrayList implements Serializable.
        intent.putExtra(STABLES, (Serializable) chosen);
        setResult(RESULT_OK, intent);
        finishActivity();
    }
}
