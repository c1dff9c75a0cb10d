/*
 * Shows one slaughter harmless-treatment report record, fetched by the id passed in the intent
 * extra "id". initView binds the views, wires the three buttons to this class's onClick and
 * creates the model, then calls getData. getData asks the model for the record and parses the JSON
 * into a bean. It then moves onto the main thread, where it fills the text fields and stores three
 * linked record ids. Those ids decide which buttons are visible, and onClick later passes the
 * matching id to HarmlessDetailsActivity.
 */
package com.mz.djt.ui.task.yzda.analysis.staticalForm;

import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.mz.djt.R;
import com.mz.djt.bean.HarmlessFromItemDetailBean;
import com.mz.djt.constants.MapConstants;
import com.mz.djt.model.HarmlessFormModel;
import com.mz.djt.model.HarmlessFormModellmp;
import com.mz.djt.ui.BaseActivity;
import com.mz.djt.ui.task.cdjy.harmless.HarmlessDetailsActivity;
import com.mz.djt.utils.DateUtil;
import com.mz.djt.utils.GsonUtil;

/**
 * 屠宰无害化报表详情
 */

public class HarmlessFormDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Created in initView just before getData runs; getData dereferences it, so it must be
     * assigned first.
     */
    private HarmlessFormModel model;
    private int id;
    TextView tv_harmless_detail_date, tv_harmless_detail_owner, tv_harmless_detail_product_place, tv_harmless_detail_butcher_apply, tv_harmless_detail_check_deal_num;
    TextView tv_harmless_detail_animal_kind, tv_harmless_detail_not_qualify_in, tv_harmless_detail_not_qualify_butcher, tv_harmless_detail_unit;
    private TextView tv_harmless_detail_status_in, tv_harmless_detail_deal_in, tv_harmless_detail_status_butcher, tv_harmless_detail_deal_butcher, tv_harmless_detail_status_synchronize, tv_harmless_detail_deal_synchronize;
     TextView tv_harmless_detail_veterinarian;/*兽医签名*/
    private TextView tv_harmless_detail_notQualify_synchronize2;
    Button btn_synchronize, btn_in, btn_butcher;
    /**
     * Linked record ids copied from the bean in getData. A value of 0 means there is no linked
     * record, and the matching button is hidden. Until a successful load they keep the Java
     * default of 0.
     */
    int beforeHarmlessId, admissionHarmlessId, syncHarmlessId;

    @Override
    public void initView() {
        setChildTitle("屠宰无害化报表");
        setRightButtonBackground(R.drawable.filter);
        setRightButtonVisibility(View.INVISIBLE);
        setLeftButtonBackground(R.drawable.back);
        setLeftButtonVisibility(View.VISIBLE);
        setLeftButton(new BaseLeftClickListener() {
            @Override
            public void LeftButtonClick(View v) {
                finishActivity();
            }
        });
        tv_harmless_detail_date = (TextView) findViewById(R.id.tv_harmless_detail_date);
        tv_harmless_detail_owner = (TextView) findViewById(R.id.tv_harmless_detail_owner);
        tv_harmless_detail_product_place = (TextView) findViewById(R.id.tv_harmless_detail_product_place);
        tv_harmless_detail_butcher_apply = (TextView) findViewById(R.id.tv_harmless_detail_butcher_apply);
        tv_harmless_detail_check_deal_num = (TextView) findViewById(R.id.tv_harmless_detail_check_deal_num);
        tv_harmless_detail_animal_kind = (TextView) findViewById(R.id.tv_harmless_detail_animal_kind);
        tv_harmless_detail_not_qualify_in = (TextView) findViewById(R.id.tv_harmless_detail_not_qualify_in);
        tv_harmless_detail_unit = (TextView) findViewById(R.id.tv_harmless_detail_unit);

        tv_harmless_detail_status_in = (TextView) findViewById(R.id.tv_harmless_detail_status_in);
        tv_harmless_detail_deal_in = (TextView) findViewById(R.id.tv_harmless_detail_deal_in);

        tv_harmless_detail_not_qualify_butcher = (TextView) findViewById(R.id.tv_harmless_detail_not_qualify_butcher);
        tv_harmless_detail_date = (TextView) findViewById(R.id.tv_harmless_detail_date);
        tv_harmless_detail_status_butcher = (TextView) findViewById(R.id.tv_harmless_detail_status_butcher);
        tv_harmless_detail_deal_butcher = (TextView) findViewById(R.id.tv_harmless_detail_deal_butcher);

        tv_harmless_detail_notQualify_synchronize2 = (TextView) findViewById(R.id.tv_harmless_detail_notQualify_synchronize2);
        tv_harmless_detail_status_synchronize = (TextView) findViewById(R.id.tv_harmless_detail_status_synchronize);
        tv_harmless_detail_deal_synchronize = (TextView) findViewById(R.id.tv_harmless_detail_deal_synchronize);

        tv_harmless_detail_veterinarian = (TextView) findViewById(R.id.tv_harmless_detail_veterinarian);

        btn_synchronize = (Button) findViewById(R.id.btn_synchronize);
        btn_synchronize.setOnClickListener(this);
        btn_in = (Button) findViewById(R.id.btn_in);
        btn_in.setOnClickListener(this);
        btn_butcher = (Button) findViewById(R.id.btn_butcher);
        btn_butcher.setOnClickListener(this);

        // -1 when the extra is absent; the value is passed to the model unchanged.
        id = getIntent().getIntExtra("id", -1);
        model = new HarmlessFormModellmp();
        getData();
    }

    @Override
    public int getChildLayoutId() {
        return R.layout.activity_harmless_form_detail;
    }

    public void getData() {
        HarmlessFormDetailActivity activity = this;
        // The first lambda receives the response string on success; the second receives the error
        // text, which is shown as a toast.
        model.getHarmlessFormItemDetail(id, s -> {
            // If parsing yields null, the UI step below changes nothing, so the screen keeps its
            // layout defaults.
            HarmlessFromItemDetailBean bean = GsonUtil.json2Obj(s, HarmlessFromItemDetailBean.class);
            // Posting with a zero delay and then calling runOnUiThread makes every view update
            // below run on the main thread, whatever thread delivered the response.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (bean != null) {
                                // Example: a before-slaughter id of 5 makes the button visible,
                                // and a click then opens the details screen for record 5. An id of
                                // 0 removes the button from the layout with GONE.
                                beforeHarmlessId = bean.getBefore_slaughter_harmless_id();
                                if (beforeHarmlessId != 0) {/*无就隐藏*/
                                    btn_butcher.setVisibility(View.VISIBLE);
                                } else {
                                    btn_butcher.setVisibility(View.GONE);
                                }
                                admissionHarmlessId = bean.getAdmission_harmless_id();
                                if (admissionHarmlessId != 0) {/*无就隐藏*/
                                    btn_in.setVisibility(View.VISIBLE);
                                } else {
                                    btn_in.setVisibility(View.GONE);
                                }
                                syncHarmlessId = bean.getSync_slaughter_harmless_id();
                                if (syncHarmlessId != 0) {/*无就隐藏*/
                                    btn_synchronize.setVisibility(View.VISIBLE);
                                } else {
                                    btn_synchronize.setVisibility(View.GONE);
                                }
                                // The report date value is turned into year-month-day text by
                                // DateUtil.
                                tv_harmless_detail_date.setText(DateUtil.getYYYY_MM_DD(bean.getReport_date()));
                                tv_harmless_detail_owner.setText(bean.getOwner());
                                tv_harmless_detail_product_place.setText(bean.getSource_name());
                                tv_harmless_detail_butcher_apply.setText(bean.getReport_number());
                                // The animal type code is mapped to its display name through
                                // MapConstants.
                                tv_harmless_detail_animal_kind.setText(MapConstants.getAnimalSecondType(bean.getAnimal_type()));
                                // String.valueOf turns these values into text before setText.
                                tv_harmless_detail_unit.setText(String.valueOf(bean.getUnit()));
                                tv_harmless_detail_not_qualify_in.setText(String.valueOf(bean.getQuantity()));
                                tv_harmless_detail_not_qualify_butcher.setText(bean.getQuarantine_cert_number());
                                tv_harmless_detail_veterinarian.setText(bean.getVet_user_name());

                            }
                        }
                    });

                }
            }, 0);
        }, s -> {
            showToast("请求失败: " + s);
        });
    }

    @Override
    public void onClick(View v) {
        // Each button opens HarmlessDetailsActivity with the id kept from the last successful
        // getData. Any other view id is ignored.
        switch (v.getId()) {
            case R.id.btn_in:
                HarmlessDetailsActivity.startAction(this, admissionHarmlessId);
                break;
            case R.id.btn_butcher:
                HarmlessDetailsActivity.startAction(this, beforeHarmlessId);
                break;
            case R.id.btn_synchronize:
                HarmlessDetailsActivity.startAction(this, syncHarmlessId);
                break;
            default:
                break;
        }
    }
}
