/*
 * Builds a fixed menu of two entries, each with an id, icon, title and description, and shows them
 * as a divided vertical list. The inner adapter fills each row from its entry and also handles
 * taps. A tap reads the tapped entry's id and starts the matching management activity. Because the
 * adapter is an inner class, it calls the fragment's own startActivity and getContext.
 */
package com.mz.djt.ui.material;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mz.djt.R;
import com.mz.djt.constants.TaskModule;
import com.mz.djt.ui.BaseFragment;
import com.mz.djt.ui.material.account.AccountManagerActivity;
import com.mz.djt.ui.material.earMark.EarMarkListActivity;
import com.mz.djt.ui.material.vaccine.VaccineManagerActivity;
import com.mz.djt.utils.ui.RecyclerViewItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class MaterialFragment extends BaseFragment {
    private RecyclerView mList;

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        mList = (RecyclerView) view.findViewById(R.id.rv_taskfragment);
        // The ids given here are what onItemClick switches on, so each entry's id must match a
        // case there for a tap to open anything.
        List<TaskModule.TaskModuleBean> data = new ArrayList<>();
        MaterialAdapter adapter = new MaterialAdapter(getContext());
        TaskModule.TaskModuleBean vm1 = new TaskModule.TaskModuleBean(1, R.drawable.gov_work_task_inspect, "疫苗管理", "管理疫苗的信息");
        TaskModule.TaskModuleBean vm2 = new TaskModule.TaskModuleBean(2, R.drawable.gov_work_task_butcher_record, "耳标管理", "查看和添加散户耳标");
        data.add(vm1);
        data.add(vm2);
        // A vertical LinearLayoutManager must be set, or the RecyclerView lays out no rows.
        mList.setLayoutManager(new LinearLayoutManager(getContext()));
        mList.setHasFixedSize(true);//提升效率，针对RecyclerView的ItemView的尺寸固定不变的情况
        // Draws the news_driver drawable between rows as a divider.
        mList.addItemDecoration(new RecyclerViewItemDecoration(getContext(), R.drawable.news_driver, 1));
        mList.setAdapter(adapter);
        // Data is handed over after setAdapter, and setNewData replaces any earlier list rather
        // than appending to it.
        adapter.setNewData(data);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_taskfragment;
    }

    /**
     * Acts as both the list adapter and its own click listener, so all row taps are handled in
     * onItemClick.
     */
    class MaterialAdapter extends BaseQuickAdapter<TaskModule.TaskModuleBean, BaseViewHolder> implements BaseQuickAdapter.OnItemClickListener {
        private Context mContext;

        MaterialAdapter(Context mContext) {
            // The row layout passed to super is inflated for every item, and convert fills in its
            // views.
            super(R.layout.view_taskfragment_item);
            this.mContext = mContext;
            // Registering in the constructor means taps work as soon as the adapter is attached,
            // with no extra setup in initView.
            setOnItemClickListener(this);
        }

        @Override
        protected void convert(BaseViewHolder helper, TaskModule.TaskModuleBean item) {
            // Fills the icon, title and description views from the entry, so a recycled row never
            // keeps an earlier entry's values.
            helper.setImageResource(R.id.iv_taskfragmeng_item_img, item.getDrawableId());
            helper.setText(R.id.tv_taskfragmeng_item_taskname, item.getTaskModuleName());
            helper.setText(R.id.tv_taskfragmeng_item_taskdec, item.getTaskModuleDec());
        }

        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            // The cast is needed because the listener receives a raw BaseQuickAdapter. This
            // adapter has no header, so position equals the index into data.
            TaskModule.TaskModuleBean taskModuleBean = (TaskModule.TaskModuleBean) adapter.getItem(position);
            // Branching on the entry's id rather than its position keeps targets stable if the
            // list is reordered. For example, tapping the second row, whose id is 2, opens
            // EarMarkListActivity.
            switch (taskModuleBean.getId()) {
                case 1:
                    startActivity(new Intent(getContext(), VaccineManagerActivity.class));
                    break;
                case 2:
                    Intent intent = new Intent(getContext(), EarMarkListActivity.class);
                    startActivity(intent);
                    break;
                case 3:
                    startActivity(new Intent(getContext(), AccountManagerActivity.class));
                    break;
                default:
                    break;
            }
        }
    }
}
