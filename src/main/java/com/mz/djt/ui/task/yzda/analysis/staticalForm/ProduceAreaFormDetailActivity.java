/*
 * Shows one origin-quarantine daily report record. The "id" extra from the launching Intent is
 * sent to the form model, the JSON reply is parsed into a ProduceItemDetailBean, and its fields
 * are written into the text views. Once a record has loaded, the field id is replaced by the
 * record's report id, so the button opens the quarantine detail screen for that report rather than
 * for the list entry's id. initView must find every view and create the model before getData runs,
 * because the reply callback writes into those views.
 */
package com.mz.djt.ui.task.yzda.analysis.staticalForm;

import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.mz.djt.R;
import com.mz.djt.bean.ProduceItemDetailBean;
import com.mz.djt.constants.MapConstants;
import com.mz.djt.model.ProduceAreaFormModel;
import com.mz.djt.model.ProduceAreaFormModellmp;
import com.mz.djt.ui.BaseActivity;
import com.mz.djt.ui.task.cdjy.quarantine.MVPQuarantineDetailsActivity;
import com.mz.djt.utils.DateUtil;
import com.mz.djt.utils.GsonUtil;

import java.util.Map;

@Deprecated
public class ProduceAreaFormDetailActivity extends BaseActivity implements View.OnClickListener {
	
	/**
	 * Text views filled from the bean in getData; each is looked up once in initView.
	 */
	TextView tv_produce_detail_date,
	 tv_produce_detail_owner,
	 tv_produce_detail_applyNum,
	 tv_produce_detail_animal,
	 tv_produce_detail_unit,
	 tv_produce_detail_check_num,
	 tv_produce_detail_check_area,
	 tv_produce_detail_qualify,
	 tv_produce_detail_animal_check_num,
	 tv_produce_detail_not_qualify,
	 tv_produce_detail_destination,
	 tv_produce_detail_dealNum,
	 tv_produce_detail_car_code,
	 tv_produce_detail_veterinarian;
	private Button btn_produce_detail;
	/**
	 * Starts as the Intent's "id" extra, or -1 when it is absent, and is overwritten with the
	 * loaded report id that onClick passes on.
	 */
	int id;
	private ProduceAreaFormModel model;
	@Override
	public void initView() {
		//获取上一级传递的id
		id=getIntent().getIntExtra("id", -1);
		setChildTitle("产地检疫日报表");
		setRightButtonBackground(R.drawable.filter);
		// The filter button stays hidden, and no right-button handler is set on this screen.
		setRightButtonVisibility(View.INVISIBLE);

		setLeftButtonBackground(R.drawable.back);
		setLeftButtonVisibility(View.VISIBLE);
		setLeftButton(new BaseLeftClickListener() {
			@Override
			public void LeftButtonClick(View v) {
				finishActivity();
			}
		});

		tv_produce_detail_date=(TextView) findViewById(R.id.tv_produce_detail_date);
		tv_produce_detail_owner=(TextView) findViewById(R.id.tv_produce_detail_owner);
		tv_produce_detail_applyNum=(TextView) findViewById(R.id.tv_produce_detail_applyNum);
		tv_produce_detail_animal=(TextView) findViewById(R.id.tv_produce_detail_animal);
		tv_produce_detail_unit=(TextView) findViewById(R.id.tv_produce_detail_unit);
		tv_produce_detail_check_num=(TextView) findViewById(R.id.tv_produce_detail_check_num);
		tv_produce_detail_check_area=(TextView) findViewById(R.id.tv_produce_detail_check_area);
		tv_produce_detail_qualify=(TextView) findViewById(R.id.tv_produce_detail_qualify);
		tv_produce_detail_animal_check_num=(TextView) findViewById(R.id.tv_produce_detail_animal_check_num);
		tv_produce_detail_not_qualify=(TextView) findViewById(R.id.tv_produce_detail_not_qualify);
		tv_produce_detail_destination=(TextView) findViewById(R.id.tv_produce_detail_destination);
		tv_produce_detail_dealNum=(TextView) findViewById(R.id.tv_produce_detail_dealNum);
		tv_produce_detail_car_code=(TextView) findViewById(R.id.tv_produce_detail_car_code);
		tv_produce_detail_veterinarian=(TextView) findViewById(R.id.tv_produce_detail_veterinarian);
		btn_produce_detail=(Button) findViewById(R.id.btn_produce_detail);
		btn_produce_detail.setOnClickListener(this);
		model = new ProduceAreaFormModellmp();
		// The request goes out only after every view and the model exist, since the success
		// callback writes into those views.
		getData();
	}
	public void getData(){
		ProduceAreaFormDetailActivity activity = this;
		// The success callback receives the raw JSON string; a failure only shows a toast and
		// leaves the views as laid out.
		model.getProduceAreaFormDetail(id,result -> {
			ProduceItemDetailBean bean = GsonUtil.json2Obj(result, ProduceItemDetailBean.class);
			// The view writes are posted through a Handler with zero delay and then runOnUiThread,
			// so they run on the UI thread; a null bean leaves every view untouched.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if (bean == null) return;
							tv_produce_detail_date.setText(DateUtil.getYYYY_MM_DD(bean.getReport_date()));
                           tv_produce_detail_owner.setText(bean.getOwner());
                           tv_produce_detail_applyNum.setText(bean.getReport_number());
                           tv_produce_detail_animal.setText(MapConstants.getAnimalSecondType(bean.getAnimal_type()));
                           tv_produce_detail_unit.setText(MapConstants.getUnitValue(bean.getUnit()));
                           tv_produce_detail_check_num.setText(String.valueOf(bean.getQuantity()));
                           tv_produce_detail_check_area.setText(bean.getApply_station_name());
                           tv_produce_detail_qualify.setText(String.valueOf(bean.getQualified_quantity()));
                           tv_produce_detail_animal_check_num.setText(bean.getQuarantine_cert_number());
                           tv_produce_detail_not_qualify.setText(String.valueOf(bean.getUnqualified_quantity()));
                           tv_produce_detail_dealNum.setText(bean.getHarmless_number());
						       // The receive address is itself a JSON object string; when it
						       // parses to null, the destination view keeps its previous text.
						       Map map= (Map<String,String>)GsonUtil.json2Obj(bean.getReceive_address(),Map.class);
						       if (null!=map) {
								   // A value of 1 shows only the butcher entry; otherwise the four
								   // parts are joined with no separators, e.g. province "A", city
								   // "B", no region and butcher "C" give "ABC".
								   if (1==bean.getIs_to_local()){
									   tv_produce_detail_destination.setText(entryText(map, "butcher"));

								   }else{
									   tv_produce_detail_destination.setText(entryText(map, "province")+entryText(map, "city")+entryText(map, "region")+entryText(map, "butcher"));

							       }
							   }
                       tv_produce_detail_car_code.setText(bean.getTransport_number());
                       tv_produce_detail_veterinarian.setText(bean.getVet_user_name());
                       // From here on the button opens the detail for this report id instead of
                       // the id that came in the Intent.
                       id = bean.getReport_id();
						}
					});
				}
			}, 0);
		},errMsg -> {
		    activity.showToast("请求失败: " + errMsg);
		});
	}
	
	@Override
	public void onClick(View v) {
		// Before the reply arrives, id is still the Intent value, which may be -1.
		MVPQuarantineDetailsActivity.actionStart(this,id,false);
	}
	/**
	 * Reads one address part as text; a missing key or null value yields an empty string, so the
	 * joined destination never contains "null".
	 */
	private static String entryText(Map map, String key) {
		Object value = map.get(key);
		return value == null ? "" : value.toString();
	}
	@Override
	public int getChildLayoutId() {
		return R.layout.activity_produce_area_form_detail;
	}

}
