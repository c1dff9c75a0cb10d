/*
 * Shows the detail of one slaughter quarantine daily-report item and lets the user open its
 * certificate photos or the full slaughter record. initView binds every widget, creates the two
 * photo URL lists and the model, reads the item id from the intent, and only then calls getData,
 * because the success callback writes into all of them. The parsed bean fills the text fields,
 * appends one URL to each photo list and stores reportId. onClick later reads those lists and
 * reportId. Until a response arrives, the lists are empty and reportId is 0.
 */
package com.mz.djt.ui.task.yzda.analysis.staticalForm;

import android.graphics.Bitmap;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mz.djt.R;
import com.mz.djt.bean.QuarantineWorkFormItemDetailBean;
import com.mz.djt.constants.MapConstants;
import com.mz.djt.model.QuarantineWorkFormModel;
import com.mz.djt.model.QuarantineWorkFormModellmp;
import com.mz.djt.ui.BaseActivity;
import com.mz.djt.ui.task.tzjy.ButcherDetailsActivity;
import com.mz.djt.utils.DateUtil;
import com.mz.djt.utils.GsonUtil;
import com.mz.djt.utils.ui.dialog.PhotosShowDialog;
import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * 屠宰检疫日报表详情
 * */
@Deprecated
public class QuarantineWorkFormDetailActivity extends BaseActivity implements View.OnClickListener {

    TextView tv_quarantine_detail_date; // 日期
    TextView tv_quarantine_detail_owner; // 货主名称
    TextView tv_quarantine_detail_apply_man; // 报检人
    TextView tv_quarantine_detail_source_detail; // 具体产地
    TextView tv_quarantine_detail_animal_kind; // 动物种类
    TextView tv_quarantine_detail_unit; // 单位
    TextView tv_quarantine_detail_join_num; // 进场数量
    TextView tv_quarantine_detail_qualify2; // 产地合格数量
    TextView tv_quarantine_detail_check_clinic; // 临床检查
    TextView tv_quarantine_detail_adorn_sign; // 是否添加耳标
    private LinearLayout ll_quarantine_detail_check_qualify; // 产地检疫合格证明
    ImageView iv_quarantine_detail_check_qualify;

    TextView tv_quarantine_detail_qualify_butcher; // 屠前合格数量
    TextView tv_quarantine_detail_not_qualify_butcher; // 屠前不合格数量
    TextView tv_quarantine_detail_qualify_synchronize; // 同步检疫合格数量
    TextView tv_quarantine_detail_not_qualify_synchronize; // 同步不合格数量
    private LinearLayout ll_quarantine_detail_butcher_qualify; // 屠前检疫合格证明
    ImageView iv_quarantine_detail_butcher_qualify;

    TextView tv_quarantine_detail_veterinarian; //兽医
    private Button btn_quarantine_detail; // 查看完整屠宰信息

    private int id; // 从前一个页面传过来的工作日报表item的ID

    private QuarantineWorkFormModel model;

    int reportId;  //申报单ID 后面会用到
    /**
     * Each list gets one URL appended per successful load and is handed whole to PhotosShowDialog;
     * url_butcher backs the pre-slaughter certificate, url_check the origin certificate.
     */
    List<String> url_butcher;
    List<String> url_check;

    public void initView() {
        setChildTitle("屠宰检疫日报表");
        setRightButtonBackground(R.drawable.filter);
        setRightButtonVisibility(View.INVISIBLE);

        setLeftButtonBackground(R.drawable.back);
        setLeftButtonVisibility(View.VISIBLE);
        setLeftButton(new BaseLeftClickListener() {
            @Override
            public void LeftButtonClick(View view) {
                finishActivity();
            }
        });

        tv_quarantine_detail_date = findViewById(R.id.tv_quarantine_detail_date);
        tv_quarantine_detail_owner = findViewById(R.id.tv_quarantine_detail_owner);
        tv_quarantine_detail_apply_man = findViewById(R.id.tv_quarantine_detail_apply_man);
        tv_quarantine_detail_source_detail = findViewById(R.id.tv_quarantine_detail_source_detail);
        tv_quarantine_detail_animal_kind = findViewById(R.id.tv_quarantine_detail_animal_kind);
        tv_quarantine_detail_unit = findViewById(R.id.tv_quarantine_detail_unit);
        tv_quarantine_detail_join_num = findViewById(R.id.tv_quarantine_detail_join_num);
        tv_quarantine_detail_qualify2 = findViewById(R.id.tv_quarantine_detail_qualify2);
        tv_quarantine_detail_check_clinic = findViewById(R.id.tv_quarantine_detail_check_clinic);
        tv_quarantine_detail_adorn_sign = findViewById(R.id.tv_quarantine_detail_adorn_sign);
        ll_quarantine_detail_check_qualify = findViewById(R.id.ll_quarantine_detail_check_qualify);
        ll_quarantine_detail_check_qualify.setOnClickListener(this);
        iv_quarantine_detail_check_qualify = findViewById(R.id.iv_quarantine_detail_check_qualify);

        tv_quarantine_detail_qualify_butcher = findViewById(R.id.tv_quarantine_detail_qualify_butcher);
        tv_quarantine_detail_not_qualify_butcher = findViewById(R.id.tv_quarantine_detail_not_qualify_butcher);
        tv_quarantine_detail_qualify_synchronize = findViewById(R.id.tv_quarantine_detail_qualify_synchronize);
        tv_quarantine_detail_not_qualify_synchronize = findViewById(R.id.tv_quarantine_detail_not_qualify_synchronize);
        ll_quarantine_detail_butcher_qualify = findViewById(R.id.ll_quarantine_detail_butcher_qualify);
        ll_quarantine_detail_butcher_qualify.setOnClickListener(this);
        iv_quarantine_detail_butcher_qualify = findViewById(R.id.iv_quarantine_detail_butcher_qualify);

        tv_quarantine_detail_veterinarian = findViewById(R.id.tv_quarantine_detail_veterinarian);
        btn_quarantine_detail = findViewById(R.id.btn_quarantine_detail);
        btn_quarantine_detail.setOnClickListener(this);

        url_butcher = new ArrayList<>();
        url_check = new ArrayList<>();

        model = new QuarantineWorkFormModellmp();

        // If the intent carries no "id" extra, -1 is used and the request is still sent with it.
        id = getIntent().getIntExtra("id", -1);

        // Must stay last in initView: the callbacks set text on the views found above and append
        // to the lists created above.
        getData();
    }

    public void getData() {
        // Captured so the lambdas below can reach runOnUiThread and showToast on this activity.
        QuarantineWorkFormDetailActivity activity = QuarantineWorkFormDetailActivity.this;
        model.getQuarantineWorkFormItemDetail(id,s -> {

            // A null bean, for instance from an empty or unparsable response, skips every UI
            // update below, leaving reportId at 0 and both photo lists empty.
            QuarantineWorkFormItemDetailBean bean = GsonUtil.json2Obj(s, QuarantineWorkFormItemDetailBean.class);

            // The update is posted with zero delay and then switched onto the UI thread, since the
            // views may only be changed from the main thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    //更新UI
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if(bean!=null) {
                                //设置申报单ID 后面点击完整屠宰情况时要用到
                                reportId = bean.getReport_id();

                                tv_quarantine_detail_date.setText(DateUtil.getYYYY_MM_DD(bean.getReport_date()));
                                tv_quarantine_detail_owner.setText(bean.getOwner());
                                tv_quarantine_detail_apply_man.setText(bean.getApply_user_name());
                                tv_quarantine_detail_source_detail.setText(bean.getSource_name());
                                tv_quarantine_detail_animal_kind.setText(MapConstants.getAnimalSecondType(bean.getAnimal_type()));
                                tv_quarantine_detail_unit.setText(MapConstants.getUnitValue(bean.getUnit()));
                                tv_quarantine_detail_join_num.setText(String.valueOf(bean.getQuantity()));
                                tv_quarantine_detail_qualify2.setText(String.valueOf(bean.getQualified_quantity()));
                                // The raw clinical-examination value is mapped through
                                // MapConstants.getQualifiedOrNot(); only a mapped value equal to
                                // "5" shows 合格, and any other value, including a key missing from
                                // the map (null), shows 不合格.
                                if ("5".equals(MapConstants.getQualifiedOrNot().get(bean.getClinical_examination()))) {
                                    tv_quarantine_detail_check_clinic.setText("合格");
                                } else {
                                    tv_quarantine_detail_check_clinic.setText("不合格");
                                }

                                // Only 0 reads as 否; any other number, such as 1 or 2, shows 是.
                                if (bean.getHas_animal_identify()==0) {
                                    tv_quarantine_detail_adorn_sign.setText("否");
                                }else{
                                    tv_quarantine_detail_adorn_sign.setText("是");
                                }

                                //产地检疫合格证明
                                url_check.add(bean.getQuarantine_cert_photo());
                                // The same URL that was just added to url_check is loaded into the
                                // thumbnail, resized to an 80dp square (160px on a density-2
                                // screen) and decoded as RGB_565, which uses 2 bytes per pixel
                                // instead of 4.
                                Picasso.with(getApplicationContext())
                                        .load(bean.getQuarantine_cert_photo())
                                        .config(Bitmap.Config.RGB_565)
                                        .resize(DensityUtil.dp2px(80), DensityUtil.dp2px(80))
                                        .into(iv_quarantine_detail_check_qualify);

                                //屠前检疫合格证明
                                url_butcher.add(bean.getSlaughter_quarantine_cert_number());
                                // The value stored in url_butcher is the same one loaded here, so
                                // the thumbnail and the dialog show the same image.
                                Picasso.with(getApplicationContext())
                                        .load(bean.getSlaughter_quarantine_cert_number())
                                        .config(Bitmap.Config.RGB_565)
                                        .resize(DensityUtil.dp2px(80),DensityUtil.dp2px(80))
                                        .into(iv_quarantine_detail_butcher_qualify);

                                //屠前合格数量
                                tv_quarantine_detail_qualify_butcher.setText(String.valueOf(bean.getBefore_slaughter_qualified_quantity()));
                                //屠前不合格数量
                                tv_quarantine_detail_not_qualify_butcher.setText(String.valueOf(bean.getBefore_slaughter_unqualified_quantity()));
                                //同步合格数量
                                tv_quarantine_detail_qualify_synchronize.setText(String.valueOf(bean.getSync_qualified_quantity()));
                                //同步不合格数量
                                tv_quarantine_detail_not_qualify_synchronize.setText(String.valueOf(bean.getSync_unqualified_quantity()));

                                //兽医
                                tv_quarantine_detail_veterinarian.setText(bean.getVet_user_name());
                            }
                        }
                    });
                }
            }, 0);

        },s -> {
            // Failure only shows a toast with the error text; the fields keep their layout
            // defaults.
            activity.showToast("请求失败: "+s);
        });
    }

    @Override
    public void onClick(View view) {
        // Both photo dialogs take the lists as they are at click time, so a click before the data
        // arrives passes an empty list.
        switch (view.getId()) {
            case R.id.ll_quarantine_detail_check_qualify:
                new PhotosShowDialog(this, url_check).show();
                break;

            case R.id.ll_quarantine_detail_butcher_qualify:
                new PhotosShowDialog(this, url_butcher).show();
                break;

            case R.id.btn_quarantine_detail:
                //查看完整屠宰情况
                ButcherDetailsActivity.actionStart(this,reportId,false);
                break;
        }
    }

    /**
     * Supplies the content layout whose views initView looks up by id.
     */
    public int getChildLayoutId() {
        return R.layout.activity_quarantine_work_form_detail;
    }

}
