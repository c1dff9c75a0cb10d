/*
 * Binds each cow record in the outgoing list to a row showing cow number, ear tag and a status
 * label, and turns row taps into navigation. Rows flagged harmless get an icon; tapping it fetches
 * the harmless-disposal record through CowRecordModellmp and opens one of two activities, chosen
 * by the "harmlessWay" configuration value. Tapping the row itself opens CowRecordCheckActivity.
 * That screen receives a bundle whose "type" depends on the role code read from preferences when
 * the adapter is built.
 */
package com.mz.djt.ui.archives.CowRecordCenter.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mz.djt.ImApplication;
import com.mz.djt.R;
import com.mz.djt.bean.CowRecordInOutBean;
import com.mz.djt.bean.HandleBean;
import com.mz.djt.constants.MapConstants;
import com.mz.djt.constants.RoleEnum;
import com.mz.djt.model.CowRecordModellmp;
import com.mz.djt.ui.archives.CowRecordCenter.CowHarmlessActivity;
import com.mz.djt.ui.archives.CowRecordCenter.CowHarmlessFocusActivity;
import com.mz.djt.ui.archives.CowRecordCenter.CowRecordCheckActivity;
import com.mz.djt.ui.archives.CowRecordCenter.CowRecordOutFragment;
import com.mz.djt.utils.GsonUtil;
import com.mz.djt.utils.PreferencesUtil;

public class CowRecordOutAdapter extends BaseQuickAdapter<CowRecordInOutBean,BaseViewHolder> implements BaseQuickAdapter.OnItemClickListener {

    /**
     * The hosting fragment, not an Android Context; it starts the activities and supplies the
     * activity used for error toasts.
     */
    CowRecordOutFragment context;
    /**
     * Holds the harmless record from the most recent successful lookup; each icon tap that returns
     * data overwrites it.
     */
    HandleBean bean;
    /**
     * Read once at construction, so onItemClick never sees later changes to the stored role; a
     * stored value that is not an integer makes Integer.valueOf throw and the adapter is never
     * created.
     */
    private int role = Integer.valueOf(new PreferencesUtil(ImApplication.mAppContext).get("approleCode"));

    public CowRecordOutAdapter(CowRecordOutFragment context,@LayoutRes int layoutResId){
        super(layoutResId);
        this.context = context;
        // The adapter is its own item listener, so every row tap lands in onItemClick below.
        setOnItemClickListener(this);
    }

    @Override
    protected void convert(BaseViewHolder holder, CowRecordInOutBean item) {
        holder.setText(R.id.tv_cowRecordOut_item_cowNum,item.getCowRecord().getCow_number());
        holder.setText(R.id.tv_cowRecordOut_item_ear,item.getCowRecord().getEar_tag_number());
        // Status 2 shows "售出" and status 3 shows "无害化"; no other status value sets this text view.
        if(item.getCowRecord().getStatus() == 2){
            holder.setText(R.id.tv_cowRecordOut_item_time,"售出");
        }else if(item.getCowRecord().getStatus() == 3){
            holder.setText(R.id.tv_cowRecordOut_item_time,"无害化");
        }
        // Only harmless-flagged items show the icon and attach its click handler; all other items
        // hide it.
        if(item.isIsHarmless()){
            holder.setVisible(R.id.iv_xiao_img,true);
            holder.addOnClickListener(R.id.iv_xiao_img);
            holder.setOnClickListener(R.id.iv_xiao_img, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent  intent;
                    // A harmlessWay of 1 opens CowHarmlessFocusActivity and any other value opens
                    // CowHarmlessActivity; if the key is missing, unboxing the null throws a
                    // NullPointerException.
                    int harmlesWay = (int) MapConstants.getConfigurationMap().get("harmlessWay");
                    if (harmlesWay == 1){
                        intent = new Intent(mContext, CowHarmlessFocusActivity.class);

                    }else{
                        intent = new Intent(mContext, CowHarmlessActivity.class);
                    }
                   // The lambdas below need an effectively final variable, so the chosen intent is
                   // copied here.
                   Intent finalIntent = intent;
                    // The flag is read again from the item at the holder's position at tap time,
                    // not from the item captured at bind time.
                    if (getData().get(holder.getPosition()).isIsHarmless()) {
                        // The lookup goes by cow record id. A success parses the JSON into
                        // HandleBean and sends it as "RecordBean_Look"; if parsing yields null,
                        // nothing opens. A failure toasts the error text.
                        new CowRecordModellmp().getCowRecordHarmlessModel(item.getCowRecord().getId(), s -> {
                            bean = GsonUtil.json2Obj(s, HandleBean.class);
                            if(bean != null) {
                                finalIntent.putExtra("RecordBean_Look", bean);
                                context.startActivity(finalIntent);
                            }

                        }, s -> {
                            context.getBaseActivity().showToast("查询无害化失败"+s);
                        });
                    }
                }
            });
        }else{
            holder.setVisible(R.id.iv_xiao_img,false);
        }

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Bundle mBundle = new Bundle();
        mBundle.putInt("id", getData().get(position).getCowRecord().getId());
        mBundle.putSerializable("CowRecordInOutBean",((CowRecordInOutBean) adapter.getItem(position)).getCowRecord());
        mBundle.putInt("index", 1);
        // Farm managers and farm staff get type 4 and official vets get type 5; any other role
        // sends no "type" key at all.
        if (role == RoleEnum.FARM_MANAGER.getRoleCode() || role == RoleEnum.FARM_STAFF.getRoleCode()) {
            mBundle.putInt("type", 4);
        } else if (role == RoleEnum.OFFICIAL_VET.getRoleCode()) {
            mBundle.putInt("type", 5);
        }
        Intent mIntent = new Intent(mContext, CowRecordCheckActivity.class)
                .putExtras(mBundle);
        context.startActivity(mIntent);
    }
}
