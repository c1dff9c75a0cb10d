/*
 * Shows a fixed two-entry menu of archive kinds in a RecyclerView, each entry built as a
 * TaskModuleBean with an id, an icon, a title and a description. The inner adapter binds the icon
 * and both texts and also handles taps. A tap uses the fragment's own startActivity to open
 * ArchiveGovActivity for id 1 or TownRetailFarmListActivity for id 2.
 */
package com.mz.djt.ui.archivesTown;

import android.content.Context;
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
import com.mz.djt.ui.task.yzda.ArchiveGovActivity;
import com.mz.djt.utils.ui.RecyclerViewItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class ArchivesManagerFragment extends BaseFragment {

    private RecyclerView mList;

    @Override
    public void initView(View rootView, Bundle savedInstanceState) {

        mList = rootView.findViewById(R.id.rv_taskfragment);

        // Both entries are built in code, so the menu content never comes from the network.
        List<TaskModuleBean> mList1 = new ArrayList<>();

        ArchivesManagerAdapter mAdatper = new ArchivesManagerAdapter(getContext());
        // The first constructor argument is the id that onItemClick switches on; it must match one
        // of the case labels there to navigate.
        TaskModuleBean mTaskModuleBean1 = new TaskModuleBean(1, R.drawable.gov_work_task_inspect, "规模场档案", "查看规模场养殖档案信息");
        TaskModuleBean mTaskModuleBean2 = new TaskModuleBean(2, R.drawable.gov_work_task_butcher_record, "散户档案", "查看散户养殖档案信息");

        mList1.add(mTaskModuleBean1);
        mList1.add(mTaskModuleBean2);

        mList.setLayoutManager(new LinearLayoutManager(getContext()));
        mList.setHasFixedSize(true);
        mList.addItemDecoration(new RecyclerViewItemDecoration(getContext(), R.drawable.news_driver, 1));
        mList.setAdapter(mAdatper);
        // setNewData replaces the adapter's list with the two entries after the adapter is
        // attached.
        mAdatper.setNewData(mList1);

    }

    @Override
    public int getLayoutId() {
        return R.layout.view_taskfragment;
    }

    /**
     * A non-static inner class, so it can call the enclosing fragment's startActivity and
     * getContext directly.
     */
    class ArchivesManagerAdapter extends BaseQuickAdapter<TaskModuleBean, BaseViewHolder> implements BaseQuickAdapter.OnItemClickListener {

        private Context mContext;

        ArchivesManagerAdapter(Context mContext) {
            super(R.layout.view_taskfragment_item);
            this.mContext = mContext;
            setOnItemClickListener(this);
        }

        @Override
        protected void convert(BaseViewHolder holder, TaskModuleBean item) {
            holder.setImageResource(R.id.iv_taskfragmeng_item_img, item.getDrawableId());
            holder.setText(R.id.tv_taskfragmeng_item_taskname, item.getTaskModuleName());
            holder.setText(R.id.tv_taskfragmeng_item_taskdec, item.getTaskModuleDec());
        }

        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            TaskModuleBean itemBean = (TaskModuleBean) adapter.getItem(position);
            // Dispatch is by the bean's id, not by position, so reordering mList1 keeps each
            // destination; ids other than 1 and 2 do nothing.
            switch (itemBean.getId()) {
                case 1:
                    //规模场档案
                    startActivity(new Intent(getContext(), ArchiveGovActivity.class));
                    break;
                case 2:
                    //散户档案
                    Intent mIntent = new Intent(getContext(), TownRetailFarmListActivity.class);
                    startActivity(mIntent);
                    break;
                default:
            }

        }
    }

}
