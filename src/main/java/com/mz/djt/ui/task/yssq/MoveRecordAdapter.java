/*
 * Binds each move record to a list row, showing a date header only where the date changes from the
 * row above. Tapping a row opens MoveRecordMainActivity with that record under request code 1, so
 * MoveRecordActivity's result handler can reload the list afterwards.
 */
package com.mz.djt.ui.task.yssq;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.LayoutRes;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mz.djt.R;
import com.mz.djt.bean.MoveRecordBean;
import com.mz.djt.constants.MapConstants;
import com.mz.djt.utils.DateUtil;

public class MoveRecordAdapter extends BaseQuickAdapter<MoveRecordBean, BaseViewHolder> implements BaseQuickAdapter.OnItemClickListener {

	/**
	 * Must be an Activity, because the click handler casts it in order to start an activity for a
	 * result.
	 */
	private Context context;

	public MoveRecordAdapter(Context context, @LayoutRes int layoutResId) {
		super(layoutResId);
		this.context = context;
		setOnItemClickListener(this);
	}

	@Override
	protected void convert(BaseViewHolder helper, MoveRecordBean item) {
		String count;
		// Product type 1 rows are labelled as animals and show the quantity cut to a whole number
		// (3.7 shows 3); other rows show the full value.
		if (item.getProduct_type() == 1) {
			count = String.valueOf((int) item.getQuantity());
		} else {
			count = String.valueOf(item.getQuantity());
		}
		helper.setText(R.id.tv_moverecord_item_farmname, item.getCompany_name() != null ? item.getCompany_name() : "");
		helper.setText(R.id.tv_moverecord_item_num, item.getNumber() != null ? item.getNumber() : "");
		// Animal types come from the three-level type name, while products are looked up by the
		// same field in the collect production map.
		helper.setText(R.id.tv_moverecord_item_type, item.getProduct_type() == 1 ? MapConstants.getAnimalThreedType(item.getBreed_third_type()) : (CharSequence) MapConstants.getCollectProductionMap().get(Integer.valueOf(item.getBreed_third_type())));
		helper.setText(R.id.tv_moverecord_item_count, String.valueOf(count) + MapConstants.getUnitValue(item.getUnit()));
		// The treat reason is stored as text and converted to an Integer before its label is
		// looked up.
		helper.setText(R.id.tv_moverecord_item_handlewhy, MapConstants.getHarmlessDeath(Integer.valueOf(item.getTreat_reason())));
		helper.setText(R.id.tv_moverecord_item_sbdate, DateUtil.getYYYY_MM_DD(item.getCreated_at()));
		helper.setText(R.id.tv_moverecord_item_address, item.getCompany_address() != null ? item.getCompany_address() : "");
		helper.setText(R.id.tv_moverecord_item_anim, item.getProduct_type() == 1 ? "动物" : "产品");
		helper.setText(R.id.tv_moverecord_item_date, DateUtil.getYYYY_MM_DD(item.getCreated_at()));
		// Show the date header only when it differs from the previous item's date
		String itemDate = DateUtil.getYYYY_MM_DD(item.getCreated_at());
		String upItemDate = "";
		// The previous row is found through indexOf, so the first row has no previous date and
		// always shows its header.
		if (getData().indexOf(item) - 1 >= 0) {
			upItemDate = DateUtil.getYYYY_MM_DD(getData().get(getData().indexOf(item) - 1).getCreated_at());
		}
		// For example, two records made on the same day: the second row hides its date header.
		if (upItemDate.equals(itemDate)) {
			helper.getView(R.id.tv_moverecord_item_date).setVisibility(View.GONE);
		} else {
			helper.setText(R.id.tv_moverecord_item_date, DateUtil.getYYYY_MM_DD(item.getCreated_at()));
			helper.getView(R.id.tv_moverecord_item_date).setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
		// The record at the tapped position is passed whole to the detail screen as the
		// MoveRecordBean extra.
		MoveRecordBean moveRecordBean = (MoveRecordBean) adapter.getData().get(position);
		Intent intent = new Intent(context, MoveRecordMainActivity.class);
		intent.putExtra("MoveRecordBean", moveRecordBean);
		((android.app.Activity) context).startActivityForResult(intent, 1);
	}
}
