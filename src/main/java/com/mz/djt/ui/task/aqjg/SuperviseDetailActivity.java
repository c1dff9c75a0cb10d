/*
 * Shows one safety-supervision record in one of two modes. If the launching intent carries a
 * "dssb" extra, the saved bean is shown read-only. Otherwise check items are fetched from the
 * regulatory model and the user fills in a new record. Pickers and signature screens are started
 * with request codes, and onActivityResult matches each code to update the shared
 * druSecuritySupervise, enterpryBensinesBean and qObject state. Submitting runs checkData and then
 * commitData, which copies that state and the adapter's rows into druSecuritySuperviseBean,
 * serialises it to JSON and sends it through addSave.
 */
package com.mz.djt.ui.task.aqjg;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.wellenia.Listener.FailureListener;
import com.wellenia.Listener.SuccessListener;
import com.mz.djt.ImApplication;
import com.mz.djt.R;
import com.mz.djt.bean.DruSecuritySupervise;
import com.mz.djt.bean.DruSecuritySuperviseBean;
import com.mz.djt.bean.DruSecuritySuperviseTypeDetils;
import com.mz.djt.bean.EnterpryBensinesBean;
import com.mz.djt.bean.OptionItem;
import com.mz.djt.bean.SupervisionCheckContentBean;
import com.mz.djt.model.RegulatoryModel;
import com.mz.djt.model.RegulatoryModelImpl;
import com.mz.djt.ui.BaseActivity;
import com.mz.djt.ui.components.TextColForSelectLayout;
import com.mz.djt.ui.components.TextColLayout;
import com.mz.djt.ui.task.dcfk.SignatureActivity;
import com.mz.djt.ui.task.yzda.ProductionCenter.choose.AreaChooseActivity;
import com.mz.djt.utils.GsonUtil;
import com.squareup.picasso.Picasso;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SuperviseDetailActivity extends BaseActivity {
    @BindView(R.id.number)
    TextColLayout number;
    @BindView(R.id.regulatory_object)
    TextColForSelectLayout regulatoryObject;
    @BindView(R.id.object_neme)
    TextColForSelectLayout objectNeme;
    @BindView(R.id.master_name)
    TextColLayout masterName;
    @BindView(R.id.master_phone)
    TextColLayout masterPhone;
    @BindView(R.id.check_item)
    RecyclerView checkItem;
    @BindView(R.id.edit_example)
    EditText editExample;
    @BindView(R.id.last_number)
    TextColForSelectLayout lastNumber;
    @BindView(R.id.last_example)
    EditText lastExample;
    @BindView(R.id.iv_supervision_signature)
    ImageView ivSupervisionSignature;
    @BindView(R.id.opertor_signature)
    ImageView opertorSignature;
    @BindView(R.id.tv_addhandle_commit)
    TextView tvAddhandleCommit;


    private RegulatoryModel regulatoryModel;
    private List<SupervisionCheckContentBean> mMapList;
    private DrugCheckContentAdapter mAdapter;
    private Unbinder unbinder;
    /**
     * The chosen supervision category. Its type string picks which check list is shown and is
     * written into every detail row on submit. It starts at type 4, the drug and feed enterprise
     * option, so that list is the default.
     */
    private OptionItem qObject;
    /**
     * One check list per category, filled together by getCheckContent. They stay null until that
     * query succeeds.
     */
    private List<SupervisionCheckContentBean> drugChecks, drugFarms, drugLivings, drugStorages;
    /**
     * The chosen supervised enterprise. It is null until the 777 picker returns, and checkData
     * blocks submission while it is null.
     */
    private EnterpryBensinesBean enterpryBensinesBean = null;
    /**
     * The record being built. While no previous record is linked, its preRecordNumber holds the
     * "暂无" marker, and checkData and the 777 branch compare against that marker.
     */
    private DruSecuritySupervise druSecuritySupervise;
    private DruSecuritySuperviseBean druSecuritySuperviseBean;
    private DruSecuritySuperviseTypeDetils druSecuritySuperviseTypeDetils;

    @Override
    public void initView() {
        // Binding must happen first, because every @BindView field used below is null until then.
        unbinder = ButterKnife.bind(this);
        regulatoryModel = new RegulatoryModelImpl();
        druSecuritySupervise = new DruSecuritySupervise();
        druSecuritySupervise.setPreRecordNumber("暂无");//初始化历史记录编号
        druSecuritySuperviseBean = new DruSecuritySuperviseBean();
        qObject = new OptionItem();
        qObject.setType("4");
        checkItem.setLayoutManager(new LinearLayoutManager(this));
        checkItem.setHasFixedSize(true);

        setChildTitle("安全监管");
        setLeftButtonBackground(R.drawable.back);
        setLeftButtonVisibility(View.VISIBLE);
        setLeftButton(v -> finishActivity());

        // The presence of the extra alone chooses the mode: a saved record is shown read-only, and
        // a new record loads fresh check content.
        if (getIntent().hasExtra("dssb")) {
            druSecuritySuperviseBean = (DruSecuritySuperviseBean) getIntent().getSerializableExtra("dssb");
            setData();
        } else {
            getCheckContent();
        }
    }

    private void setData() {
        // The adapter here is built with false, while getCheckContent builds it with true; that
        // flag is the only difference between the two modes' adapters.
        mAdapter = new DrugCheckContentAdapter(this, false);
        checkItem.setAdapter(mAdapter);

        // Replaces the blank record made in initView with the stored one, so every later read in
        // this mode uses the stored values.
        druSecuritySupervise = druSecuritySuperviseBean.getDruSecuritySupervise();
        number.setValue(druSecuritySupervise.getReportId());
        lastNumber.setValue(druSecuritySupervise.getPreRecordNumber());
        objectNeme.setValue(druSecuritySupervise.getSuperviseObject());
        masterName.setValue(druSecuritySupervise.getOwnerName());
        masterPhone.setValue(druSecuritySupervise.getPhone());
        editExample.setText(druSecuritySupervise.getCheckResults());

        // The previous-results box is shown only when a value exists and is not the "暂无" marker.
        // The null test comes first so that trim never runs on null.
        if(null!=druSecuritySupervise.getPreRecordResults()&&!druSecuritySupervise.getPreRecordResults().trim().equals("暂无")){
            lastExample.setVisibility(View.VISIBLE);
            lastExample.setText(druSecuritySupervise.getPreRecordResults());
        }


        Picasso.with(this)
                .load(druSecuritySupervise.getSuperviseSign())
                .fit()
                .into(ivSupervisionSignature);
        Picasso.with(this)
                .load(druSecuritySupervise.getSuperviseObjectSign())
                .fit()
                .into(opertorSignature);


        // Calling setOnClickListener(null) replaces the listeners installed by the binding class,
        // so these views no longer reach onViewClicked in read-only mode.
        tvAddhandleCommit.setVisibility(View.GONE);

        regulatoryObject.setEnable(false);
        regulatoryObject.setOnClickListener(null);
        objectNeme.setEnable(false);
        objectNeme.setOnClickListener(null);
        lastNumber.setEnable(false);
        lastNumber.setOnClickListener(null);
        lastExample.setEnabled(false);
        editExample.setEnabled(false);
        masterPhone.setEnable(false);
        masterName.setEnable(false);

        ivSupervisionSignature.setOnClickListener(null);
        opertorSignature.setOnClickListener(null);


        // Turns each stored detail back into an adapter row, the reverse of the loop in
        // commitData. For example, superviseType 2 becomes code "2", content becomes the name, and
        // value becomes is_ok.
        List<SupervisionCheckContentBean> list = new ArrayList<>();
        for(DruSecuritySuperviseTypeDetils item : druSecuritySuperviseBean.getDruSecuritySuperviseTypeDetils()) {
            SupervisionCheckContentBean bean = new SupervisionCheckContentBean();
            bean.setCode(String.valueOf(item.getSuperviseType()));
            bean.setName(item.getContent());
            bean.setIs_ok(item.getValue());
            list.add(bean);
        }
        mAdapter.setNewData(list);
    }

    private void getCheckContent() {
        showWaitProgress("数据加载...");
        mAdapter = new DrugCheckContentAdapter(this, true);
        checkItem.setAdapter(mAdapter);

        // On success all four lists are parsed from the "data" node under each category key. Only
        // the enterprise list is shown, which matches the default qObject type 4. On error the
        // progress is hidden and the error is shown in a toast.
        regulatoryModel.queryCheckContent(result -> {
            hideWaitProgress();
            Log.i("tracer5", "result = " + result);
            drugChecks = GsonUtil.parseList(GsonUtil.parseJsonGetNode(GsonUtil.parseJsonGetNode(result, "SECURITY_DRUGS_ENTERPRISE").toString(), "data").toString(), SupervisionCheckContentBean.class);
            drugFarms = GsonUtil.parseList(GsonUtil.parseJsonGetNode(GsonUtil.parseJsonGetNode(result, "SECURITY_FARMS_FACTORY").toString(), "data").toString(), SupervisionCheckContentBean.class);
            drugLivings = GsonUtil.parseList(GsonUtil.parseJsonGetNode(GsonUtil.parseJsonGetNode(result, "SECURITY_LIVING").toString(), "data").toString(), SupervisionCheckContentBean.class);
            drugStorages = GsonUtil.parseList(GsonUtil.parseJsonGetNode(GsonUtil.parseJsonGetNode(result, "SECURITY_STORAGE").toString(), "data").toString(), SupervisionCheckContentBean.class);
            setCheckData(drugChecks);
        }, error -> {
            hideWaitProgress();
            showToast("获取数据失败，error：" + error);
        });
    }

    /**
     * 检查数据完整性
     *
     * @return true为完整，false为不完整
     */
    private boolean checkData() {
        // The checks run in this order: enterprise chosen, rectification text when a previous
        // record is linked, supervisor signature, then supervised signature. The first failure
        // shows a toast and returns false.
        if (enterpryBensinesBean == null) {
            showToast("请选择监管对象");
            return false;
        }

        // Rectification text is required only after the 888 picker has replaced the "暂无" marker
        // with a real report id.
        if(!druSecuritySupervise.getPreRecordNumber().equals("暂无")&& TextUtils.isEmpty(lastExample.getText())){
            showToast("请输入上次发现问题的整改情况");
            return false;
        }

        if (druSecuritySupervise.getSuperviseSign() == null) {
            showToast("请监督人签字");
            return false;
        }

        if (druSecuritySupervise.getSuperviseObjectSign() == null) {
            showToast("请被监督人签字");
            return false;
        }
        // Sets the results only when the box is empty. commitData later sets the check results
        // again from the same box.
        if (TextUtils.isEmpty(editExample.getText())) {
            druSecuritySupervise.setCheckResults("未发现问题");
        }
        return true;

    }

    private void setCheckData(List<SupervisionCheckContentBean> data) {
        // Sets is_ok to 1 on every row before showing the list. These are the cached list objects
        // themselves, so picking the same category again resets their flags to 1. A null or empty
        // list is passed to the adapter unchanged.
        if ((data != null) && (data.size() > 0)) {
            for (SupervisionCheckContentBean bean : data) {
                bean.setIs_ok(1);
            }
        }

        mAdapter.setNewData(data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // unbinder is null if initView never ran.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed child screens change nothing.
        if (resultCode != RESULT_OK) {
            return;
        }
        // This local shadows the field, so the branches below write to the record through
        // this.druSecuritySupervise.
        DruSecuritySupervise druSecuritySupervise;
        String result;
        switch (requestCode) {
            // Types 4, 3, 5 and 6 match the options built in choiceObject. Any other type updates
            // the label but leaves the current list shown.
            case 666: {//监督对象
                qObject = (OptionItem) data.getSerializableExtra("Q");
                regulatoryObject.setValue(qObject.getName());
                if (qObject.getType().equals("4")) {
                   setCheckData(drugChecks);
                }else if(qObject.getType().equals("3")){
                    setCheckData(drugFarms);
                }else if(qObject.getType().equals("5")){
                    setCheckData(drugLivings);
                }else if(qObject.getType().equals("6")){
                    setCheckData(drugStorages);
                }
                break;
            }
            // Choosing a new enterprise drops any previous record that was linked. The marker is
            // restored and the box is emptied and hidden, so checkData stops asking for
            // rectification text.
            case 777: {//被监督对象
                enterpryBensinesBean = (EnterpryBensinesBean) data.getSerializableExtra("enterpryBensinesBean");
                objectNeme.setValue(enterpryBensinesBean.getEnterpriseName());
                masterName.setValue(enterpryBensinesBean.getPersion());
                masterPhone.setValue(enterpryBensinesBean.getPhone());
                masterPhone.setEnable(false);
                masterName.setEnable(false);
                this.druSecuritySupervise.setPreRecordNumber("暂无");
                lastNumber.setValue("暂无");
                lastExample.setText("");
                lastExample.setVisibility(View.GONE);
                break;
            }
            // Only the picked record's reportId is kept. It becomes preRecordNumber, which makes
            // checkData require the lastExample text.
            case 888://编号
                druSecuritySupervise = (DruSecuritySupervise) data.getSerializableExtra("druSecuritySupervise");
                lastNumber.setValue(druSecuritySupervise.getReportId());
                lastExample.setVisibility(View.VISIBLE);
                this.druSecuritySupervise.setPreRecordNumber(druSecuritySupervise.getReportId());
                break;
            // The signature screen returns a string under "result". It is both stored as the sign
            // value and used as the Picasso load source, and checkData treats a null sign as
            // unsigned.
            case 126://监督人签字
                result = data.getStringExtra("result");
                this.druSecuritySupervise.setSuperviseSign(result);
                Picasso.with(this)
                        .load(result)
                        .fit()
                        .into(ivSupervisionSignature);
                break;

            case 127://被监督人签字
                result = data.getStringExtra("result");
                this.druSecuritySupervise.setSuperviseObjectSign(result);
                Picasso.with(this)
                        .load(result)
                        .fit()
                        .into(opertorSignature);
                break;
        }
    }

    @OnClick({R.id.object_neme, R.id.regulatory_object, R.id.last_number, R.id.iv_supervision_signature, R.id.opertor_signature, R.id.tv_addhandle_commit})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.object_neme://被监督对象

                // The object-name picker opens only for category type 4; every other category
                // shows a toast instead.
                if (qObject.getType().equals("4")) {
                    choiceObjectName();
                }else{
                    showToast("当前仅支持兽药");
                }
                break;
            case R.id.iv_supervision_signature://监督人签名
                intent = new Intent(this, SignatureActivity.class);
                startActivityForResult(intent, 126);
                break;
            case R.id.opertor_signature://被监督人签名
                intent = new Intent(this, SignatureActivity.class);
                startActivityForResult(intent, 127);
                break;
            case R.id.tv_addhandle_commit://提交
                if (checkData()) {
                    commitData();
                }
                break;
            // The previous-record picker needs the enterprise id, so it stays blocked until the
            // 777 picker has returned.
            case R.id.last_number://上次执法编号
                if (enterpryBensinesBean != null){
                    intent = new Intent(this, ChoiceSaveActivity.class);
                    intent.putExtra("enterpriseId", enterpryBensinesBean.getEnterpriseId());
                    startActivityForResult(intent, 888);
                }else {
                    showToast("请先选择监督对象");
                }
                break;
            case R.id.regulatory_object://监督对象
                choiceObject();
                break;
        }
    }

    /**
     * 被监督人员
     */
    private void choiceObjectName() {
        Intent intent = new Intent(this, ChoiceOperActivity.class);
        startActivityForResult(intent, 777);
    }

    /**
     * 监督对象
     */
    private void choiceObject() {
        // Builds the four category options, types 3 to 6, that the 666 branch of onActivityResult
        // maps to the cached lists. The ArrayList is sent as Serializable under "BreedArea".
        List<OptionItem> values = new ArrayList<>();

        OptionItem dao = new OptionItem();
        OptionItem yao = new OptionItem();
        OptionItem nai = new OptionItem();
        OptionItem yun = new OptionItem();

        dao.setType("3");
        dao.setName("养殖场");
        yao.setType("4");
        yao.setName("兽药、饲料经营企业(门店)");
        nai.setType("5");
        nai.setName("生鲜乳收购站");
        yun.setType("6");
        yun.setName("收贮运经纪人");

        values.add(dao);
        values.add(yao);
        values.add(nai);
        values.add(yun);
        Intent intent = new Intent(this, AreaChooseActivity.class);
        intent.putExtra("BreedArea", (Serializable) values);
        startActivityForResult(intent, 666);
    }

    @Override
    public int getChildLayoutId() {
        return R.layout.activity_supervise_detail;
    }


    /**
     * Runs only after checkData returned true, so enterpryBensinesBean is non-null here.
     */
    private void commitData() {
        druSecuritySupervise.setSuperviseObject(enterpryBensinesBean.getEnterpriseName());
        druSecuritySupervise.setSuperviseObjectId(enterpryBensinesBean.getEnterpriseId());
        druSecuritySupervise.setOwnerName(enterpryBensinesBean.getPersion());
        druSecuritySupervise.setPhone(enterpryBensinesBean.getPhone());

        //如果为空就令其为暂无
        if (editExample.getText().toString().trim().equals("")) {
            druSecuritySupervise.setCheckResults("暂无");
        } else {
            druSecuritySupervise.setCheckResults(editExample.getText().toString());
        }
        druSecuritySupervise.setPreRecordResults(lastExample.getText().toString());
        // The supervisor name comes from the logged-in user held by ImApplication.
        druSecuritySupervise.setSupervisor(ImApplication.getLoginInfo().getRealName());
        druSecuritySuperviseBean.setDruSecuritySupervise(druSecuritySupervise);
        List<DruSecuritySuperviseTypeDetils> list = new ArrayList<>();
        // Each adapter row becomes one detail, and every detail gets the current category type.
        // For example, code "12" under the farm option gives superviseType 12 and type 3. A
        // non-numeric code makes Integer.valueOf throw NumberFormatException.
        for (SupervisionCheckContentBean bean : mAdapter.getData()) {
            DruSecuritySuperviseTypeDetils druSecuritySuperviseTypeDetils = new DruSecuritySuperviseTypeDetils();
            druSecuritySuperviseTypeDetils.setSuperviseType(Integer.valueOf(bean.getCode()));
            druSecuritySuperviseTypeDetils.setContent(bean.getName());
            druSecuritySuperviseTypeDetils.setType(Integer.valueOf(qObject.getType()));
            druSecuritySuperviseTypeDetils.setValue(bean.getIs_ok());
            list.add(druSecuritySuperviseTypeDetils);
        }
        druSecuritySuperviseBean.setDruSecuritySuperviseTypeDetils(list);
        // On success the screen returns RESULT_OK and closes. On failure it only shows a toast, so
        // the user can submit again.
        regulatoryModel.addSave(GsonUtil.obj2Json(druSecuritySuperviseBean), new SuccessListener() {
            @Override
            public void onSuccess(String result) {
                Log.i("tracer", "result = " + result);
                showToast("添加成功");
                setResult(RESULT_OK);
                finishActivity();
            }
        }, new FailureListener() {
            @Override
            public void onError(String error) {
                showToast(error);
            }
        });
    }
}
