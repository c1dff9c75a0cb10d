/*
 * Fills each row with one vaccine distribution record and opens a details screen when a row is
 * tapped. The status code passed in at construction is fixed for the adapter's lifetime. It
 * decides whether convert draws a signed or pending label, and which activity onItemClick starts.
 * The user's role code, read from preferences on each bind, decides which name goes into the
 * number field.
 */
package com.mz.djt.ui.material.vaccine.flow;

import android.content.Intent;
import android.graphics.Color;
import android.os.Parcelable;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mz.djt.ImApplication;
import com.mz.djt.R;
import com.mz.djt.bean.RetailVaccineFlowBean;
import com.mz.djt.constants.RetailVaccineConstants;
import com.mz.djt.constants.RoleEnum;
import com.mz.djt.ui.material.vaccine.details.CollarDetailsActivity;
import com.mz.djt.ui.material.vaccine.details.RetailVaccineDetailsActivity;
import com.mz.djt.utils.DateUtil;
import com.mz.djt.utils.PreferencesUtil;

public class VaccineFlowAdapter extends BaseQuickAdapter<RetailVaccineFlowBean, BaseViewHolder> implements BaseQuickAdapter.OnItemClickListener {

    /**
     * List category code from the owning fragment. Only 4 turns on the sign-off label, and 3, 4
     * and 5 are the only values that route taps.
     */
    private int status;

    VaccineFlowAdapter(int status) {
        super(R.layout.item_retail_vaccine_flow_list);
        // The adapter registers itself as its own item-click listener, so taps arrive in
        // onItemClick below.
        setOnItemClickListener(this);
        this.status=status;
    }
    @Override
    protected void convert(BaseViewHolder helper, RetailVaccineFlowBean item) {
        // The role code is stored as a string and parsed on every bind. Roles other than the two
        // watcher roles leave the number field as it is.
        int roleCode = Integer.valueOf(new PreferencesUtil(ImApplication.mAppContext).get("approleCode"));
        if (roleCode == RoleEnum.TOWN_WATCHER.getRoleCode()) {
            helper.setText(R.id.number, item.getVacUserName());
        } else if (roleCode == RoleEnum.CITY_WATCHER.getRoleCode()) {
            helper.setText(R.id.number, item.getLocalInName());
        }

        helper.setText(R.id.vaccine_type,item.getItemName());
        // The unit text is appended directly to the quantity with no space: the quantity, then
        // whatever getVaccineUnitValue returns for the item's unit code.
        helper.setText(R.id.quantity, item.getQuantity()+ RetailVaccineConstants.getVaccineUnitValue(item.getUnit()));
        helper.setText(R.id.date,"发放日期："+ DateUtil.getYYYY_MM_DD(item.getTransDate()));
        // Both branches below set the text and the colour, so a recycled row under status 4 never
        // keeps the previous record's label.
        switch (status){
            case 4:
                // Item status 1 shows as signed for in the primary colour. Any other value shows
                // as awaiting signature in red.
                if(item.getStatus() == 1){
                    helper.setText(R.id.status,"已签收");
                    ((TextView)helper.getView(R.id.status)).setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
                }else{
                    helper.setText(R.id.status,"待签收");
                    ((TextView)helper.getView(R.id.status)).setTextColor(Color.RED);
                }
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Status 4 and 5 pass the tapped row to the details screen, and the cast requires
        // RetailVaccineFlowBean to be Parcelable. Status 3 starts its screen without row
        // data. Any other status ignores the tap.
        if(status==4){
            Intent intent=new Intent(mContext,RetailVaccineDetailsActivity.class);
            intent.putExtra("status",status);
            intent.putExtra("vaccineFlowBean", (Parcelable)adapter.getItem(position));
            mContext.startActivity(intent);
        }else if(status==3){
            Intent intent = new Intent(mContext, CollarDetailsActivity.class);
            mContext.startActivity(intent);
        }else if(status==5){
            Intent intent=new Intent(mContext,RetailVaccineDetailsActivity.class);
            intent.putExtra("status",status);
            intent.putExtra("vaccineFlowBean", (Parcelable)adapter.getItem(position));
            mContext.startActivity(intent);
        }
    }
}
