package com.mz.djt.ui.archives.CowRecordCenter;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.mz.djt.R;
import com.mz.djt.bean.EarMarkBean;
import com.mz.djt.model.MarkModelImp;
import com.mz.djt.ui.BaseActivity;
import com.mz.djt.utils.GsonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 牛只档案：一个养殖场（extra "farmId"）在栏的牛，按所佩耳标列出。
 */
public class CowRecordCenterActivity extends BaseActivity {
    public static final String FARM_ID = "farmId";

    @Override
    public int getChildLayoutId() {
        return R.layout.activity_cow_record_center;
    }

    @Override
    public void initView() {
        setChildTitle("牛只档案");
        setLeftButtonBackground(R.drawable.back);
        setLeftButtonVisibility(View.VISIBLE);
        setLeftButton(v -> finishActivity());

        TextView count = findViewById(R.id.cow_count);
        ListView list = findViewById(R.id.cow_list);
        long farmId = getIntent().getLongExtra(FARM_ID, 0);
        showWaitProgress("加载牛只...");
        new MarkModelImp().getMarksForSelect(1, 1000, farmId, "[2]", s -> {
            hideWaitProgress();
            JsonElement node = GsonUtil.parseJsonGetNode(s, "list");
            List<String> cows = new ArrayList<>();
            for (EarMarkBean mark : GsonUtil.parseJsonArrayList(node == null ? null : node.getAsJsonArray(), EarMarkBean.class)) {
                cows.add(mark.getMarkNumber());
            }
            count.setText(String.valueOf(cows.size()));
            list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, cows));
        }, e -> {
            hideWaitProgress();
            showToast("获取牛只信息失败,error:" + e);
        });
    }
}
