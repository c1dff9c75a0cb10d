/*
 * Read-only screen listing the ear-mark numbers passed in the "earMarks" extra, with their count
 * above the list. Nothing is fetched or returned.
 */
package com.mz.djt.ui.task.cdjy.choose;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.mz.djt.R;
import com.mz.djt.ui.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 只读显示一组耳标号（extra "earMarks"：耳标号列表）。
 */
public class EarTagsShowActivity extends BaseActivity {
    public static final String EAR_MARKS = "earMarks";

    @Override
    public int getChildLayoutId() {
        return R.layout.activity_ear_tags_show;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void initView() {
        setChildTitle("耳标号");
        setLeftButtonBackground(R.drawable.back);
        setLeftButtonVisibility(View.VISIBLE);
        setLeftButton(v -> finishActivity());

        // The extra is cast unchecked to a list of strings. A missing extra becomes an empty list,
        // so the count shows 0 and no rows appear.
        List<String> marks = (List<String>) getIntent().getSerializableExtra(EAR_MARKS);
        if (marks == null) marks = new ArrayList<>();
        TextView count = findViewById(R.id.ear_count);
        count.setText(String.valueOf(marks.size()));
        ListView list = findViewById(R.id.ear_list);
        // simple_list_item_1 shows each string's toString in a single text view.
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, marks));
    }
}
