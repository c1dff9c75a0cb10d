/*
 * Binds a list of StaffBean rows and handles taps on them. convert fills the name, title, phone
 * and a status label for each row. The adapter registers itself as the item-click listener. A tap
 * starts the staff detail screen through the hosting Activity, with request code 102, so that
 * activity's onActivityResult gets the reply.
 */
package com.mz.djt.ui.me;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.LayoutRes;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mz.djt.R;
import com.mz.djt.bean.StaffBean;

public class StaffListAdapter extends BaseQuickAdapter<StaffBean,BaseViewHolder> implements BaseQuickAdapter.OnItemClickListener {
    /**
     * An Activity, not just a Context, is needed because onItemClick calls startActivityForResult
     * on it.
     */
    private Activity context;
    public StaffListAdapter(Activity context, @LayoutRes int layoutResId) {
        super(layoutResId);
        this.context=context;
        setOnItemClickListener(this);
    }



    @Override
    protected void convert(BaseViewHolder helper, final StaffBean info) {

        helper.setText(R.id.list_staff_name,info.getRealName());
        helper.setText(R.id.list_staff_dept,info.getTitle());
        helper.setText(R.id.list_mobile,info.getPhone());
        // Status codes 1 to 4 map to the four labels. Any other code sets no text on list_status.
        if (info.getStatus()==1) {
            helper.setText(R.id.list_status,"正常");
        }else if(info.getStatus()==2) {
            helper.setText(R.id.list_status,"冻结");
        }else if(info.getStatus()==3) {
            helper.setText(R.id.list_status,"注销");
        }else if(info.getStatus()==4) {
            helper.setText(R.id.list_status,"删除");
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The row's bean is passed whole to the detail screen under the "staffBean" extra.
        StaffBean lpi=(StaffBean) adapter.getItem(position);
        Intent it=new Intent(context,FarmStaffDetailsActivity.class);
        it.putExtra("staffBean",lpi);
        context.startActivityForResult(it, 102);
    }
}
