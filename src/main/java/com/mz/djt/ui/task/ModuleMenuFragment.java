package com.mz.djt.ui.task;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mz.djt.R;
import com.mz.djt.constants.TaskModule.TaskModuleBean;
import com.mz.djt.ui.BaseFragment;
import com.mz.djt.utils.ui.RecyclerViewItemDecoration;

import java.util.ArrayList;
import java.util.List;

/** A tab that is a menu (as the task grid is): one row per entry, a tap opens the entry's screen. */
public abstract class ModuleMenuFragment extends BaseFragment {
    private final List<Intent> targets = new ArrayList<>();
    private final List<TaskModuleBean> rows = new ArrayList<>();

    /** Adds the rows with {@link #row}. */
    protected abstract void addRows();

    protected void row(int drawable, String name, String desc, Intent target) {
        rows.add(new TaskModuleBean(rows.size() + 1, drawable, name, desc));
        targets.add(target);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_taskfragment;
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        rows.clear();
        targets.clear();
        addRows();
        RecyclerView list = (RecyclerView) view.findViewById(R.id.rv_taskfragment);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.addItemDecoration(new RecyclerViewItemDecoration(getContext(), R.drawable.news_driver, 1));
        BaseQuickAdapter<TaskModuleBean, BaseViewHolder> adapter =
                new BaseQuickAdapter<TaskModuleBean, BaseViewHolder>(R.layout.view_taskfragment_item) {
                    @Override
                    protected void convert(BaseViewHolder helper, TaskModuleBean item) {
                        helper.setImageResource(R.id.iv_taskfragmeng_item_img, item.getDrawableId());
                        helper.setText(R.id.tv_taskfragmeng_item_taskname, item.getTaskModuleName());
                        helper.setText(R.id.tv_taskfragmeng_item_taskdec, item.getTaskModuleDec());
                    }
                };
        adapter.setOnItemClickListener((a, v, position) -> startActivity(targets.get(position)));
        list.setAdapter(adapter);
        adapter.setNewData(rows);
    }
}
