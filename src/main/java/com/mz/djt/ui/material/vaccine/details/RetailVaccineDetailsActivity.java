/*
 * Shows one vaccine transfer record and lets a village vet or farm epidemic user sign it while its
 * status is 0. initView sets the title from the "status" extra and reads the parcelable
 * "vaccineFlowBean". Only that bean's id is used, to fetch the details again. The reply replaces
 * flowBean, then the fields are filled and the submit button is set up. A successful submit posts
 * events 4 and 2 and closes the screen.
 */
package com.mz.djt.ui.material.vaccine.details;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.mz.djt.ImApplication;
import com.mz.djt.R;
import com.mz.djt.bean.MessageEvent;
import com.mz.djt.bean.RetailVaccineFlowBean;
import com.mz.djt.constants.RetailVaccineConstants;
import com.mz.djt.constants.RoleEnum;
import com.mz.djt.model.RetailVaccineModel;
import com.mz.djt.ui.BaseActivity;
import com.mz.djt.ui.components.TextColLayout;
import com.mz.djt.utils.DateUtil;
import com.mz.djt.utils.EventBusUtil;
import com.mz.djt.utils.GsonUtil;
import com.mz.djt.utils.PreferencesUtil;

/**
 疫苗流转详情：
 村级兽医和养殖场防疫人员可对待签收(状态0)的单据进行签收
 */
public class RetailVaccineDetailsActivity extends BaseActivity {


    private Unbinder mUnbinder;

    @BindView(R.id.number)
    TextColLayout mNumberCol;
    @BindView(R.id.status)
    TextColLayout mStatusCol;
    @BindView(R.id.date)
    TextColLayout mDateCol;
    @BindView(R.id.type)
    TextColLayout mTypeCol;
    @BindView(R.id.vaccine_type)
    TextColLayout mVaccineTypeCol;
    @BindView(R.id.vaccine_name)
    TextColLayout mVaccineNameCol;
    @BindView(R.id.produce_factory)
    TextColLayout mProduceFactoryCol;
    @BindView(R.id.term)
    TextColLayout mTermCol;
    @BindView(R.id.vaccine_quantity)
    TextColLayout vaccineQuantity;
    private RetailVaccineFlowBean flowBean;
    @BindView(R.id.submit_button)
    Button mSubmitButton;

    @Override
    public void initView() {
        mUnbinder = ButterKnife.bind(this);
        // Status 4 gives the 入库签收 title. Any other value, including a missing extra (default 0),
        // gives 下发.
        int status = getIntent().getIntExtra("status", 0);
        if(status==4){
            setChildTitle("入库签收");
        }else{
            setChildTitle("下发");
        }
        //左侧返回按钮
        setLeftButtonBackground(R.drawable.back);
        setLeftButtonVisibility(View.VISIBLE);
        RetailVaccineDetailsActivity activity = this;
        setLeftButton(v -> {
            activity.finishActivity();
        });
        Intent intent=getIntent();
        // Without the extra the screen closes straight away and no request is made.
        if(intent.hasExtra("vaccineFlowBean")){
            flowBean = intent.getParcelableExtra("vaccineFlowBean");
            // The parceled bean supplies only the id. Every value shown comes from the server
            // reply.
            getDetailsById(flowBean.getId());
        }else{
            activity.finishActivity();
        }
    }

    private void setValueToComponent(){
        mNumberCol.setValue(flowBean.getTransNumber());
        // Status 0 means waiting to be signed; any other value is shown as signed.
        mStatusCol.setValue(flowBean.getStatus()==0?"待签收":"已签收");
        mDateCol.setValue(DateUtil.getYYYY_MM_DD(flowBean.getTransDate()));
        // vacType 1 is spring prevention; any other value is shown as autumn.
        mTypeCol.setValue(flowBean.getVacType()==1?"春防":"秋防");
        mVaccineTypeCol.setValue(flowBean.getTypeName());
        mVaccineNameCol.setValue(flowBean.getItemName());
        mProduceFactoryCol.setValue(flowBean.getVacFactoryName());
        mTermCol.setValue(DateUtil.getYYYY_MM_DD(flowBean.getExpiryDate()));
        // The quantity is joined directly to the unit label that RetailVaccineConstants maps from
        // the unit code.
        vaccineQuantity.setValue(flowBean.getQuantity()+ RetailVaccineConstants.getVaccineUnitValue(flowBean.getUnit()));
    }

    private void setComponentStatus(){
        int roleCode = Integer.valueOf(new PreferencesUtil(ImApplication.mAppContext).get("approleCode"));
        // The two role branches are the same. The button appears only when the fetched record
        // still has status 0.
        if(roleCode== RoleEnum.VILLAGE_VET.getRoleCode()&&flowBean.getStatus()==0){
            mSubmitButton.setVisibility(View.VISIBLE);
            mSubmitButton.setOnClickListener(v->{
                RetailVaccineDetailsActivity.this.submit();
            });
        }else if(roleCode== RoleEnum.FARM_EPIDEMIC.getRoleCode()&&flowBean.getStatus()==0){
            mSubmitButton.setVisibility(View.VISIBLE);
            mSubmitButton.setOnClickListener(v->{
                RetailVaccineDetailsActivity.this.submit();
            });
        }else{
            // In every other case the button is hidden and gets no click listener.
            mSubmitButton.setVisibility(View.GONE);
        }
    }


    private void getDetailsById(long id){
        RetailVaccineDetailsActivity activity=this;
        RetailVaccineModel.getInstance().getVaccineFlowDetailsById(id,rs->{
            // The fields stay empty until this reply arrives. Button state is decided after the
            // data is set, so it uses the server status.
            flowBean = GsonUtil.json2Obj(rs,RetailVaccineFlowBean.class);
            activity.setValueToComponent();
            activity.setComponentStatus();
        },error->{
            activity.showToast(error);
        });
    }

    private void  submit() {
        // The progress indicator stays up until one of the two callbacks hides it.
        showWaitProgress( "提交");
        RetailVaccineDetailsActivity activity=this;
        RetailVaccineModel.getInstance().submitAccess(flowBean.getId(), rs -> {//提交
            activity.hideWaitProgress();
            activity.showToast("签收成功");
            // Events 4 and 2 tell other event-bus subscribers that a record was signed, before
            // this screen closes.
            EventBusUtil.post(new MessageEvent(4));
            EventBusUtil.post(new MessageEvent(2));
            activity.finishActivity();
        }, error -> {
            // On failure the screen stays open and the button stays active, so the user can submit
            // again.
            activity.hideWaitProgress();
            activity.showToast(error);
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mUnbinder != null) {//解绑
            mUnbinder.unbind();
        }
    }

    @Override
    public int getChildLayoutId() {
        return R.layout.activity_retail_vaccine_details;
    }
}
