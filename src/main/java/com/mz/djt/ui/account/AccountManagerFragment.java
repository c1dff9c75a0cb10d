/*
 * Shows the accounting menu as a vertical list of four fixed entries (drug purchase, sale, stock
 * and overdue analysis) and opens the matching list screen when one is tapped. initView builds the
 * entries as TaskModuleBeans with ids 1 to 4 and hands them to AccountAdapter. The adapter binds
 * each row and, because it is its own click listener, maps the tapped item's id to an activity.
 * The ids, not list positions, choose the destination, so the entries can be reordered without
 * touching the click logic.
 */
package com.mz.djt.ui.account;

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
import com.mz.djt.ui.account.purchase.PurcahseListActivity;
import com.mz.djt.ui.account.sale.SaleListActivity;
import com.mz.djt.ui.account.store.StoreListActivity;
import com.mz.djt.ui.account.yuqi.YuqiActivity;
import com.mz.djt.utils.ui.RecyclerViewItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class AccountManagerFragment extends BaseFragment {
    @Override
    public void initView(View view, Bundle savedInstanceState) {
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.rv_taskfragment);
        // The order in which beans are added is the order the rows are shown.
        List<TaskModule.TaskModuleBean> list = new ArrayList<>();
        AccountAdapter adapter = new AccountAdapter();
        TaskModule.TaskModuleBean taskModuleBean1 = new TaskModule.TaskModuleBean(
                1, R.drawable.gov_work_task_inspect, "药品采购",
                "查看、添加药品采购明细和详情");
        TaskModule.TaskModuleBean taskModuleBean2 = new TaskModule.TaskModuleBean(
                2, R.drawable.gov_work_task_butcher_record, "药品销售",
                "查看、添加药品销售明细和详情");
        TaskModule.TaskModuleBean taskModuleBean3 = new TaskModule.TaskModuleBean(
                3, R.drawable.gov_work_task_butcher_before, "药品库存",
                "查看药品库存及出、入库明细");
        // The stock and overdue entries share the same icon; only their text tells them apart.
        TaskModule.TaskModuleBean taskModuleBean4 = new TaskModule.TaskModuleBean(
                4, R.drawable.gov_work_task_butcher_before, "逾期分析",
                "查看快要过期和已过期的药品");
        list.add(taskModuleBean1);
        list.add(taskModuleBean2);
        list.add(taskModuleBean3);
        list.add(taskModuleBean4);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setHasFixedSize(true);
        // The divider is drawn in the vertical direction to match the LinearLayoutManager set
        // above.
        recyclerView.addItemDecoration(new RecyclerViewItemDecoration(getContext(), R.drawable.news_driver,
                LinearLayoutManager.VERTICAL));
        recyclerView.setAdapter(adapter);
        adapter.setNewData(list);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_taskfragment;
    }

    /**
     * Binds TaskModuleBean rows and routes taps; the constructor registers the adapter as its own
     * item click listener, so each instance handles its own clicks.
     */
    class AccountAdapter extends BaseQuickAdapter<TaskModule.TaskModuleBean, BaseViewHolder> implements BaseQuickAdapter.OnItemClickListener {

        AccountAdapter() {
            super(R.layout.view_taskfragment_item);
            setOnItemClickListener(this);
        }

        @Override
        protected void convert(BaseViewHolder holder, TaskModule.TaskModuleBean taskModuleBean) {
            // Each row fills its three views with the bean's icon, name and description.
            holder.setImageResource(R.id.iv_taskfragmeng_item_img, taskModuleBean.getDrawableId());
            holder.setText(R.id.tv_taskfragmeng_item_taskname, taskModuleBean.getTaskModuleName());
            holder.setText(R.id.tv_taskfragmeng_item_taskdec, taskModuleBean.getTaskModuleDec());
        }

        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            TaskModule.TaskModuleBean taskModuleBean = (TaskModule.TaskModuleBean) adapter.getItem(position);

            // A null item maps to 0, which matches no case, so the tap does nothing; any id
            // outside 1 to 4 is ignored the same way.
            int dataId = taskModuleBean == null ? 0 : taskModuleBean.getId();
            // Adding an entry needs both a bean with a new id in initView and a matching case
            // here.
            switch (dataId) {
                case 1:
                    startActivity(new Intent(getContext(), PurcahseListActivity.class));
                    break;
                case 2:
                    Intent saleIntent = new Intent(getContext(), SaleListActivity.class);
                    startActivity(saleIntent);
                    break;
                case 3:
                    startActivity(new Intent(getContext(), StoreListActivity.class));
                    break;
                case 4:
                    startActivity(new Intent(getContext(), YuqiActivity.class));
                    break;
            }
        }
    }
}
