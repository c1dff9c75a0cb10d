/*
 * Binds each staff qualification into the task-menu row layout. Each row gets the same fixed icon,
 * a title joining name and post, and a description joining certificate name and number, with two
 * spaces between the parts of each pair.
 */
package com.mz.djt.ui.opratorArchives.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mz.djt.R;
import com.mz.djt.bean.DrugPersonBean;
import com.mz.djt.utils.MyTextUtil;

/**
 * 从业人员资质：姓名与岗位，资格证书名称与编号（菜单行的样式）
 */
public class StaffAdapter extends BaseQuickAdapter<DrugPersonBean, BaseViewHolder> {

    /**
     * The caller picks the layout, which must contain the three task-row view ids used in convert.
     */
    public StaffAdapter(Context context, @LayoutRes int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, DrugPersonBean item) {
        helper.setImageResource(R.id.iv_taskfragmeng_item_img, R.drawable.gov_work_task_inspect);
        // Example: name A and post B give the title "A  B"; each part goes through checkText
        // first.
        helper.setText(R.id.tv_taskfragmeng_item_taskname, MyTextUtil.checkText(item.getRealName()) + "  " + MyTextUtil.checkText(item.getPost()));
        helper.setText(R.id.tv_taskfragmeng_item_taskdec, MyTextUtil.checkText(item.getCertName()) + "  " + MyTextUtil.checkText(item.getCertNumber()));
    }
}
