/*
 * Base for module screens that are menus of their parts. Subclasses give a title and call row from
 * addRows. Each call appends a display bean and its target intent to two parallel lists at the
 * same index, and tapping position n starts the nth intent.
 */
package com.mz.djt.ui.task;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.mz.djt.R;
import com.mz.djt.constants.TaskModule.TaskModuleBean;
import com.mz.djt.ui.BaseActivity;
import com.mz.djt.utils.ui.RecyclerViewItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * A task module whose screen is a menu of its parts (as the task grid itself is): one row per
 * part, a tap opens the part's screen.
 */
public abstract class ModuleMenuActivity extends BaseActivity {
    /**
     * Kept in step with rows: entry n is the intent for row n.
     */
    private final List<Intent> targets = new ArrayList<>();
    private final List<TaskModuleBean> rows = new ArrayList<>();

    protected abstract String title();

    /** Adds the rows with {@link #row}. */
    protected abstract void addRows();

    protected void row(String name, String desc, Intent target) {
        // The id is the count before adding plus one, so the first row gets id 1 and the third
        // gets id 3; all rows share one icon.
        rows.add(new TaskModuleBean(rows.size() + 1, R.drawable.gov_work_task_harmless, name, desc));
        targets.add(target);
    }

    @Override
    public int getChildLayoutId() {
        return R.layout.view_taskfragment;
    }

    @Override
    public void initView() {
        setChildTitle(title());
        setLeftButtonBackground(R.drawable.back);
        setLeftButtonVisibility(View.VISIBLE);
        setLeftButton(v -> finishActivity());
        // addRows must run before the adapter is given rows, or the menu would start empty.
        addRows();
        RecyclerView list = (RecyclerView) findViewById(R.id.rv_taskfragment);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.addItemDecoration(new RecyclerViewItemDecoration(this, R.drawable.news_driver, 1));
        TaskModuleAdapter adapter = new TaskModuleAdapter();
        // The tap position indexes targets directly, which holds because row adds to both lists
        // together.
        adapter.setOnItemClickListener((a, v, position) -> startActivity(targets.get(position)));
        list.setAdapter(adapter);
        adapter.setNewData(rows);
    }
}
