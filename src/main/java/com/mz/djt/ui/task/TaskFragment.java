/*
 * Lists the task modules of the current role and opens a module's screen by its id. fill reads the
 * role code from preferences and the farm's animal type, which is 0 when no farm is loaded. It
 * then puts a copy of TaskModule's list into the adapter. fill runs when the view is built and
 * each time the fragment is shown again. A tap maps the module id through screenOf; ids with no
 * case, such as 15 and 18, do nothing.
 */
package com.mz.djt.ui.task;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mz.djt.ImApplication;
import com.mz.djt.R;
import com.mz.djt.constants.TaskModule;
import com.mz.djt.ui.BaseFragment;
import com.mz.djt.ui.archivesTown.TownRetailFarmListActivity;
import com.mz.djt.ui.task.aqjg.SuperviseDetailActivity;
import com.mz.djt.ui.task.cdjy.harmless.HarmlessCenterActivity;
import com.mz.djt.ui.task.cdjy.harmless.HarmlessListGovActivity;
import com.mz.djt.ui.task.cdjy.quarantine.QuarantineListActivity;
import com.mz.djt.ui.task.dcfk.SuperviseRecordActivity;
import com.mz.djt.ui.task.dcfk.SupervisionGovActivity;
import com.mz.djt.ui.task.jcjd.InspectionActivity;
import com.mz.djt.ui.task.jcsz.retailMark.RetailMarkManagerActivity;
import com.mz.djt.ui.task.sjjl.CollectRecordListActivity;
import com.mz.djt.ui.task.tzjy.ButcherListButcherActivity;
import com.mz.djt.ui.task.yssq.MoveRecordActivity;
import com.mz.djt.ui.task.yzda.AquacultureArchiveActivity;
import com.mz.djt.ui.task.yzda.ArchiveGovActivity;
import com.mz.djt.utils.PreferencesUtil;
import com.mz.djt.utils.ui.RecyclerViewItemDecoration;

import java.util.ArrayList;

/**
 * 工作任务: the task modules of the current role (TaskModule), one row each; a tap opens the
 * module's screen.
 */
public class TaskFragment extends BaseFragment {
    /**
     * Created with the fragment itself, so it is the same adapter each time initView runs.
     */
    private final TaskAdapter adapter = new TaskAdapter();

    @Override
    public int getLayoutId() {
        return R.layout.view_taskfragment;
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        RecyclerView list = (RecyclerView) view.findViewById(R.id.rv_taskfragment);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.addItemDecoration(new RecyclerViewItemDecoration(getContext(), R.drawable.news_driver, 1));
        list.setAdapter(adapter);
        // The first fill happens here; later ones come from onHiddenChanged.
        fill();
    }

    /** Shown again (after 职务选择 the role may have changed): the list follows the current role. */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Refills only when the fragment becomes visible, not when it is hidden.
        if (!hidden) fill();
    }

    private void fill() {
        // The role code is stored as text and parsed to a number here each time.
        int role = Integer.valueOf(new PreferencesUtil(ImApplication.mAppContext).get("approleCode"));
        // Without farm data the animal type is 0.
        int dataType = ImApplication.breedManagerBean == null ? 0 : ImApplication.breedManagerBean.getAnimalTwoType();
        // TaskModule hands out one shared list that it refills on every call: keep a copy.
        adapter.setNewData(new ArrayList<>(TaskModule.getTaskModules(role, dataType)));
    }

    /** The screen that module id opens, or null for an id without one. */
    static Class<?> screenOf(int id) {
        // Example: id 6 gives QuarantineDeclareActivity. Ids 15 and 18, and any id above 19, reach
        // default and give null.
        switch (id) {
            case 1:
                return AquacultureArchiveActivity.class;
            case 2:
                return QuarantineListActivity.class;
            case 3:
                return MoveRecordActivity.class;
            case 4:
                return SuperviseRecordActivity.class;
            case 5:
                return BasicSettingActivity.class;
            case 6:
                return QuarantineDeclareActivity.class;
            case 7:
                return SupervisionGovActivity.class;
            case 8:
                return StatisticsActivity.class;
            case 9:
                return TownRetailFarmListActivity.class;
            case 10:
                return RetailMarkManagerActivity.class;
            case 11:
                return ButcherListButcherActivity.class;
            case 12:
                return HarmlessCenterActivity.class;
            case 13:
                return CollectRecordListActivity.class;
            case 14:
                return HarmlessListGovActivity.class;
            case 16:
                return InspectionActivity.class;
            case 17:
                return SuperviseDetailActivity.class;
            case 19:
                return ArchiveGovActivity.class;
            default:
                return null;
        }
    }

    /**
     * Inner class, so it can start activities from the fragment's context; its constructor makes
     * it its own click listener.
     */
    class TaskAdapter extends TaskModuleAdapter implements BaseQuickAdapter.OnItemClickListener {

        TaskAdapter() {
            setOnItemClickListener(this);
        }

        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            // The cast is needed because the callback receives the adapter as a raw type.
            TaskModule.TaskModuleBean bean = (TaskModule.TaskModuleBean) adapter.getItem(position);
            Class<?> screen = screenOf(bean.getId());
            // A module without a screen is ignored, with no message to the user.
            if (screen != null) {
                startActivity(new Intent(getContext(), screen));
            }
        }
    }
}
