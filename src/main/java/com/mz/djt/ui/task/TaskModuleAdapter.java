/*
 * Binds one task-module entry to each row built from view_taskfragment_item, setting its image and
 * two text views from the entry's getters.
 */
package com.mz.djt.ui.task;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mz.djt.R;
import com.mz.djt.constants.TaskModule.TaskModuleBean;

/** The rows of a menu of task modules (view_taskfragment_item): each module's icon, name and description. */
public class TaskModuleAdapter extends BaseQuickAdapter<TaskModuleBean, BaseViewHolder> {

    public TaskModuleAdapter() {
        super(R.layout.view_taskfragment_item);
    }

    @Override
    protected void convert(BaseViewHolder holder, TaskModuleBean item) {
        // The drawable id comes straight from the entry, so each entry must carry a valid resource
        // id.
        holder.setImageResource(R.id.iv_taskfragmeng_item_img, item.getDrawableId());
        holder.setText(R.id.tv_taskfragmeng_item_taskname, item.getTaskModuleName());
        holder.setText(R.id.tv_taskfragmeng_item_taskdec, item.getTaskModuleDec());
    }
}
