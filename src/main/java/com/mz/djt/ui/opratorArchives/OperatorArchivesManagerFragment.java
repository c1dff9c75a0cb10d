/*
 * Shows a fixed four-row menu of the operator's archives and opens the screen of the tapped row.
 * Each row's id, 1 to 4, also picks the target: the click handler subtracts one and indexes the
 * screens array. Rows and array entries must therefore stay in the same order, so that 1 opens
 * QualificationArchiveActivity, 2 DrugArchiveActivity, 3 SaveDrugActivity and 4 TestDrugActivity.
 */
package com.mz.djt.ui.opratorArchives;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mz.djt.R;
import com.mz.djt.constants.TaskModule.TaskModuleBean;
import com.mz.djt.ui.BaseFragment;
import com.mz.djt.ui.task.TaskModuleAdapter;
import com.mz.djt.ui.account.ducha.SaveDrugActivity;
import com.mz.djt.ui.account.ducha.TestDrugActivity;
import com.mz.djt.utils.ui.RecyclerViewItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * 档案（兽药经营户）：人员资质、检查档案，以及本企业的安全监管、检查监督记录。
 */
public class OperatorArchivesManagerFragment extends BaseFragment {

    @Override
    public int getLayoutId() {
        return R.layout.view_taskfragment;
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        RecyclerView list = (RecyclerView) view.findViewById(R.id.rv_taskfragment);
        // The ids passed here double as positions in the click handler's screens array, offset by
        // one.
        List<TaskModuleBean> items = new ArrayList<>();
        items.add(new TaskModuleBean(1, R.drawable.gov_work_task_inspect, "人员资质", "查看、删除从业人员的资质档案"));
        items.add(new TaskModuleBean(2, R.drawable.gov_work_task_butcher_record, "检查档案", "查看、添加本店的检查档案"));
        items.add(new TaskModuleBean(3, R.drawable.gov_work_task_harmless, "安全监管", "查看本店的安全监管记录"));
        items.add(new TaskModuleBean(4, R.drawable.gov_work_task_harmless, "检查监督", "查看本店的检查监督记录"));
        ArchivesAdapter adapter = new ArchivesAdapter();
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setHasFixedSize(true);
        list.addItemDecoration(new RecyclerViewItemDecoration(getContext(), R.drawable.news_driver, 1));
        list.setAdapter(adapter);
        adapter.setNewData(items);
    }

    /**
     * Inner class, so it can call the fragment's getContext and startActivity; its constructor
     * makes it its own click listener.
     */
    class ArchivesAdapter extends TaskModuleAdapter implements BaseQuickAdapter.OnItemClickListener {

        ArchivesAdapter() {
            setOnItemClickListener(this);
        }

        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            Class<?>[] screens = {QualificationArchiveActivity.class, DrugArchiveActivity.class,
                    SaveDrugActivity.class, TestDrugActivity.class};
            // Example: the row with id 3 gives index 2, which opens SaveDrugActivity.
            startActivity(new Intent(getContext(), screens[getItem(position).getId() - 1]));
        }
    }
}
