/*
 * Shows the government supervision menu as a vertical list of five entries and opens a different
 * screen for each tapped entry. initView builds TaskModuleBean items with numeric ids, hands them
 * to the inner adapter, and the adapter's click handler switches on that id to pick the target
 * activity. The list order and the ids are independent, so the menu can be reordered without
 * touching the click dispatch.
 */
package com.mz.djt.ui.task.dcfk;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mz.djt.ImApplication;
import com.mz.djt.R;
import com.mz.djt.constants.TaskModule.TaskModuleBean;
import com.mz.djt.ui.BaseActivity;
import com.mz.djt.ui.task.dcfk.SupervisionTrack.SupervisionTrackActivity;
import com.mz.djt.ui.task.dcfk.other.DiagnosisListActivity;
import com.mz.djt.ui.task.dcfk.other.DrugOperatorListActivity;
import com.mz.djt.ui.task.dcfk.other.FeedListActivity;
import com.mz.djt.utils.PreferencesUtil;
import com.mz.djt.utils.ui.RecyclerViewItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class SupervisionGovActivity extends BaseActivity {

    private RecyclerView mList;

    @Override
    public void initView() {
        setChildTitle("监督检查");
        setLeftButtonBackground((R.drawable.back));
        setLeftButtonVisibility(View.VISIBLE);
        setLeftButton(view -> finishActivity());
        // The role code is parsed but not used further
        Integer.valueOf(new PreferencesUtil(ImApplication.mAppContext)
                .get("approleCode"));
        mList = (RecyclerView) findViewById(R.id.list);
        // The list is filled in display order, while each bean's first constructor argument is the
        // id that onItemClick matches on.
        List<TaskModuleBean> list = new ArrayList<>();
        SupervisionGovAdapter adapt = new SupervisionGovAdapter(SupervisionGovActivity.this);
        TaskModuleBean srcs1 = new TaskModuleBean(1, R.drawable.supervision_gov, "养殖场监督检查","官方兽医监督检查中心");
        TaskModuleBean srcs2 = new TaskModuleBean(2, R.drawable.supervision_track_gov, "监督轨迹","官方兽医监督轨迹中心");
        TaskModuleBean srcs3 = new TaskModuleBean(3,R.drawable.supervision_gov, "兽药监督检查","兽药经营户监督检查列表和详情");
        TaskModuleBean srcs4 = new TaskModuleBean(4,R.drawable.supervision_gov, "饲料监督检查","饲料经营户监督检查列表和详情");
        TaskModuleBean srcs5 = new TaskModuleBean(5,R.drawable.supervision_gov, "动物诊疗点监督检查","动物诊疗点监督检查列表和详情");
        // The order is 1, 3, 4, 5, 2, so the track entry (id 2) is shown last even though it was
        // created second. The positions are 0..4, but clicks still resolve by id, not position.
        list.add(srcs1);
        list.add(srcs3);
        list.add(srcs4);
        list.add(srcs5);
        list.add(srcs2);

        // The linear manager stacks rows vertically. The item decoration draws the news_driver
        // drawable between rows, with 1 passed as its last argument.
        mList.setLayoutManager(new LinearLayoutManager(SupervisionGovActivity.this));
        mList.setHasFixedSize(true);
        mList.addItemDecoration(new RecyclerViewItemDecoration(SupervisionGovActivity.this, R.drawable.news_driver,1));
        mList.setAdapter(adapt);
        // setNewData runs after setAdapter, so the RecyclerView has its layout manager and adapter
        // before the five rows arrive.
        adapt.setNewData(list);
    }

    @Override
    public int getChildLayoutId() {
        return R.layout.activity_butcher_quaratine;
    }

    /**
     * The adapter binds each TaskModuleBean to view_taskfragment_item and also acts as its own
     * item-click listener. Navigation therefore lives next to the binding, and it calls the outer
     * activity's startActivity helper.
     */
    class SupervisionGovAdapter extends BaseQuickAdapter<TaskModuleBean,BaseViewHolder> implements BaseQuickAdapter.OnItemClickListener {

        private Context mContext;

        SupervisionGovAdapter(Context context) {
            super(R.layout.view_taskfragment_item);
            this.mContext = context;
            // The adapter registers itself here, so every adapter built through this constructor
            // handles its own taps without extra wiring in initView.
            setOnItemClickListener(this);
        }

        @Override
        protected void convert(BaseViewHolder helper, TaskModuleBean item) {
            // Each row shows the bean's drawable, its name and its description. The setters are
            // chained because each one returns the same holder.
            helper.setImageResource(R.id.iv_taskfragmeng_item_img, item.getDrawableId())
                    .setText(R.id.tv_taskfragmeng_item_taskname, item.getTaskModuleName())
                    .setText(R.id.tv_taskfragmeng_item_taskdec, item.getTaskModuleDec());
        }

        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            // getItem(position) returns the bean currently at that row, so the switch below sees
            // the bean's own id.
            TaskModuleBean taskModuleBean = (TaskModuleBean) adapter.getItem(position);
            // Ids 1 to 5 each map to one activity and are all started with null extras. Any other
            // id falls through the switch and does nothing.
            switch (taskModuleBean.getId()){
                case 1:
                    SupervisionGovActivity.this.startActivity(SupervisionListGovActivity.class, null);
                    break;
                case 2:
                    SupervisionGovActivity.this.startActivity(SupervisionTrackActivity.class, null);
                    break;
                case 3:
                    SupervisionGovActivity.this.startActivity(DrugOperatorListActivity.class, null);
                    break;
                case 4:
                    SupervisionGovActivity.this.startActivity(FeedListActivity.class, null);
                    break;
                case 5:
                    SupervisionGovActivity.this.startActivity(DiagnosisListActivity.class, null);
                    break;

            }
        }
    }
}
