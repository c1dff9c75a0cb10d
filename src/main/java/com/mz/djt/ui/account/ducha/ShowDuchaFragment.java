/*
 * Two-entry menu for supervision records. Clicking an entry stores the records screen to open in
 * mRecords and starts ChoiceOperActivity to pick an enterprise. When that returns OK, the stored
 * screen is started with the chosen "enterpryBensinesBean" extra. mRecords is kept in the saved
 * state because the fragment may be recreated while the chooser is open.
 */
package com.mz.djt.ui.account.ducha;

import android.app.Activity;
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
import com.mz.djt.ui.task.aqjg.ChoiceOperActivity;
import com.mz.djt.utils.ui.RecyclerViewItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * 监督记录（兽药监管员）：安全监管、检查监督两项；点一项先选被监管企业，再看该企业的记录。
 */
public class ShowDuchaFragment extends BaseFragment {
    private static final int CHOOSE_ENTERPRISE = 777;
    /**
     * Set on click and read when the chooser returns; null until an entry is clicked.
     */
    private Class<?> mRecords;

    @Override
    public int getLayoutId() {
        return R.layout.view_taskfragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            mRecords = (Class<?>) savedInstanceState.getSerializable("records");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("records", mRecords);
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        RecyclerView list = (RecyclerView) view.findViewById(R.id.rv_taskfragment);
        List<TaskModuleBean> items = new ArrayList<>();
        // The ids 1 and 2 select the records screen in onItemClick.
        items.add(new TaskModuleBean(1, R.drawable.gov_work_task_inspect, "安全监管", "查看被监管企业的安全监管记录"));
        items.add(new TaskModuleBean(2, R.drawable.gov_work_task_harmless, "检查监督", "查看被监管企业的检查监督记录"));
        DuchaAdapter adapter = new DuchaAdapter();
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setHasFixedSize(true);
        list.addItemDecoration(new RecyclerViewItemDecoration(getContext(), R.drawable.news_driver, 1));
        list.setAdapter(adapter);
        adapter.setNewData(items);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelling the chooser, or returning no data, opens nothing.
        if (requestCode == CHOOSE_ENTERPRISE && resultCode == Activity.RESULT_OK && data != null) {
            Intent records = new Intent(getContext(), mRecords);
            records.putExtra("enterpryBensinesBean", data.getSerializableExtra("enterpryBensinesBean"));
            startActivity(records);
        }
    }

    class DuchaAdapter extends TaskModuleAdapter implements BaseQuickAdapter.OnItemClickListener {

        DuchaAdapter() {
            setOnItemClickListener(this);
        }

        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            // Id 1 opens SaveDrugActivity, and any other id opens TestDrugActivity.
            mRecords = getItem(position).getId() == 1 ? SaveDrugActivity.class : TestDrugActivity.class;
            // The fragment's own startActivityForResult is used, so the result arrives at this
            // fragment's onActivityResult.
            startActivityForResult(new Intent(getContext(), ChoiceOperActivity.class), CHOOSE_ENTERPRISE);
        }
    }
}
