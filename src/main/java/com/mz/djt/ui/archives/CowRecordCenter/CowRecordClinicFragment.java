/*
 * Shows one cow record's treatment history and lets the user append and submit a new treatment
 * entry. initView reads the host activity's intent extras (a cow record bean or an add-form result
 * bean, a type code and an optional id) and an ear number from the fragment arguments, then fills
 * the header and builds the adapter. Becoming visible or pulling to refresh reloads the list:
 * getData for types 1, 3 and 4, and getDataGov for types 2 and 5. getData can append a prefilled
 * draft row, which onClick validates and postData submits. The isClick flag, shared between
 * onClick and postData, blocks repeat submissions while one is pending.
 */
package com.mz.djt.ui.archives.CowRecordCenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.wellenia.Listener.FailureListener;
import com.wellenia.Listener.SuccessListener;
import com.mz.djt.ImApplication;
import com.mz.djt.R;
import com.mz.djt.bean.CowRecordAddFormResultBean;
import com.mz.djt.bean.CowRecordInOutBean;
import com.mz.djt.bean.OptionItem;
import com.mz.djt.bean.TreatmentRecordBean;
import com.mz.djt.constants.MapConstants;
import com.mz.djt.constants.RoleEnum;
import com.mz.djt.model.CowRecordModel;
import com.mz.djt.model.CowRecordModellmp;
import com.mz.djt.ui.BaseFragment;
import com.mz.djt.ui.archives.CowRecordCenter.adapter.CowRecordClinicAdapter;
import com.mz.djt.ui.components.TextColLayout;
import com.mz.djt.utils.GsonUtil;
import com.mz.djt.utils.PreferencesUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CowRecordClinicFragment extends BaseFragment implements View.OnClickListener, OnRefreshListener {


    private SmartRefreshLayout srl_cowRecord_clinic;
    private TextColLayout tv_cowRecordClinic_num;
    private TextColLayout tv_cowRecordClinic_cowNum;
    private TextColLayout tv_cowRecordClinic_ear;
    private RecyclerView rv_cowRecordClinic_clinic;
    private Button btn_cowRecordClinic_submit;
    private LinearLayout ll_cowRecordClinic_content;
    CowRecordInOutBean.CowRecordBean cowRecordBean;
    CowRecordAddFormResultBean resultBean;
    /**
     * Read once, when the fragment instance is created; the stored value must be a numeric string,
     * because Integer.valueOf throws otherwise.
     */
    private int role = Integer.valueOf(new PreferencesUtil(ImApplication.mAppContext).get("approleCode"));
    private CowRecordClinicAdapter adapter;
    private String mEarNumber;
    /**
     * Cow record id used both to fetch treatments and to stamp new drafts. initView sets it from
     * cowRecordBean, then from resultBean, and finally from an "id" intent extra, so each later
     * source overrides the earlier ones.
     */
    private int id;
    private CowRecordModel model;
    List<TreatmentRecordBean> beanList;
    /**
     * Comes from the "type" intent extra and defaults to -1. It decides whether the submit button
     * shows, which loader runs, and whether a draft row is added.
     */
    private int type;
    /**
     * Set to false when a submission starts and back to true only in the failure callback, so
     * after a success further taps are ignored.
     */
    private boolean isClick = true;
    /**
     * Filled only in getData and only for farm staff or farm manager roles; for other roles the
     * drafts carry 0 and null.
     */
    long farmId;
    String farmName;
    /**
     * Holds the row most recently sent by postData.
     */
    private TreatmentRecordBean bean;

    @Override
    public void onClick(View view) {
        // The same handler serves the submit button and the RecyclerView, so both paths pass this
        // guard against a pending submission or an empty list.
        if (!isClick || adapter.getData().isEmpty()) {
            return;
        }
        // Only the last row is validated, because that is where getData places the draft entry.
        TreatmentRecordBean bean = (TreatmentRecordBean) adapter.addClinicBean().get(adapter.addClinicBean().size() - 1);
        if (TextUtils.isEmpty(bean.getIllness_reason())|| bean.getIllness_reason().equals("")||bean.getIllness_reason() == null) {
            getBaseActivity().showToast("请填写病因");
            isClick = true;
            return;
        }
        if (TextUtils.isEmpty(bean.getUser_name())|| bean.getUser_name().equals("")||bean.getUser_name() == null) {
            getBaseActivity().showToast("请填写诊疗兽医");
            isClick = true;
            return;
        }
        if (TextUtils.isEmpty(bean.getDrug_name())||bean.getDrug_name().equals("")||bean.getDrug_name() == null) {
            getBaseActivity().showToast("请填写诊疗处方");
            isClick = true;
            return;
        }
        // The dose must parse as an integer above zero: "5" passes, while "0", "-2" and "1.5" are
        // rejected by isPositiveInt.
        if (TextUtils.isEmpty(bean.getDrug_used_quantity())
                || !isPositiveInt(bean.getDrug_used_quantity())) {
            getBaseActivity().showToast("请输入适当的剂量");
            isClick = true;
            return;
        }
        // Both the prescription photo list and the medication photo list need at least one entry.
        if (bean.getPrescription_photo() == null || bean.getPrescription_photo().size() == 0) {
            getBaseActivity().showToast("请传入处方照片");
            isClick = true;
            return;
        }
        if (bean.getPicList() == null || bean.getPicList().size() == 0) {
            getBaseActivity().showToast("请传入用药照片");
            isClick = true;
            return;
        }
        // The withdrawal period uses the same positive-integer rule as the dose.
        if (TextUtils.isEmpty(bean.getWithdrawal_period())
                || !isPositiveInt(bean.getWithdrawal_period())) {
            getBaseActivity().showToast("请输入适当的休药期");
            isClick = true;
            return;
        }
        postData();
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        // Both beans and the type come from the host activity's intent, not from fragment
        // arguments; only the ear number comes from the arguments.
        cowRecordBean = (CowRecordInOutBean.CowRecordBean) getActivity().getIntent().getSerializableExtra("CowRecordInOutBean");
        resultBean = (CowRecordAddFormResultBean) getActivity().getIntent().getSerializableExtra("resultBean");
        type = getActivity().getIntent().getIntExtra("type", -1);
        Bundle argument = getArguments();
        if (argument != null) {
            mEarNumber = argument.getString("earNumber");
        }
        srl_cowRecord_clinic = (SmartRefreshLayout) view.findViewById(R.id.srl_cowRecord_clinic);
        tv_cowRecordClinic_num = (TextColLayout) view.findViewById(R.id.tv_cowRecordClinic_num);
        tv_cowRecordClinic_cowNum = (TextColLayout) view.findViewById(R.id.tv_cowRecordClinic_cowNum);
        tv_cowRecordClinic_ear = (TextColLayout) view.findViewById(R.id.tv_cowRecordClinic_ear);
        rv_cowRecordClinic_clinic = (RecyclerView) view.findViewById(R.id.rv_cowRecordClinic_clinic);
        rv_cowRecordClinic_clinic.setOnClickListener(this);
        btn_cowRecordClinic_submit = (Button) view.findViewById(R.id.btn_cowRecordClinic_submit);
        btn_cowRecordClinic_submit.setOnClickListener(this);
        btn_cowRecordClinic_submit.setClickable(isClick);

        // Types 1 and 3 allow submission, and types 2, 4 and 5 hide the button. Any other value,
        // including the default -1, leaves the visibility set by the layout.
        switch (type) {
            case 1:
            case 3:
                btn_cowRecordClinic_submit.setVisibility(View.VISIBLE);
                break;
            case 2:
            case 4:
            case 5:
                btn_cowRecordClinic_submit.setVisibility(View.GONE);
                break;
        }

        model = new CowRecordModellmp();
        // The adapter receives this fragment and the type, so rows can follow the same editable or
        // read-only mode.
        adapter = new CowRecordClinicAdapter(this, R.layout.layout_cowrecord_clinic_item, type);
        adapter.bindToRecyclerView(rv_cowRecordClinic_clinic);
        rv_cowRecordClinic_clinic.setLayoutManager(new LinearLayoutManager(getBaseActivity()));
        rv_cowRecordClinic_clinic.setAdapter(adapter);
        rv_cowRecordClinic_clinic.setHasFixedSize(true);
        srl_cowRecord_clinic.setOnRefreshListener(this);
        srl_cowRecord_clinic.setEnableHeaderTranslationContent(false);
        ll_cowRecordClinic_content = (LinearLayout) view.findViewById(R.id.ll_cowRecordClinic_content);
        if (cowRecordBean != null) {
            id = cowRecordBean.getId();
            tv_cowRecordClinic_num.setValue(cowRecordBean.getNumber());
            tv_cowRecordClinic_cowNum.setValue(cowRecordBean.getCow_number());
            tv_cowRecordClinic_ear.setValue(cowRecordBean.getEar_tag_number());
        }
        // This runs after the cowRecordBean block, so when both beans are present the result
        // bean's header values and id win.
        if (resultBean != null) {
            id = resultBean.getId();
            tv_cowRecordClinic_num.setValue(resultBean.getNumber());
            tv_cowRecordClinic_cowNum.setValue(resultBean.getCow_number());
            tv_cowRecordClinic_ear.setValue(resultBean.getEar_tag_number());
        }
        // A non-empty ear number from the arguments replaces whichever ear tag either bean
        // supplied.
        if (!TextUtils.isEmpty(mEarNumber)) {
            tv_cowRecordClinic_ear.setValue(mEarNumber);
        }
        if (getActivity().getIntent().hasExtra("id")) {
            id = getActivity().getIntent().getIntExtra("id", -1);
        }

    }

    /**
     * Must be called only after initView, because the header view is assigned there. postData also
     * reads mEarNumber, so the new value is used on submit.
     */
    public void setEarNumber(String earNumber) {
        mEarNumber = earNumber;
        tv_cowRecordClinic_ear.setValue(mEarNumber);
    }

    /**
     * Handles types 1, 3 and 4. It shows fetched records and, for editable types, appends a draft
     * row prefilled from whichever bean is present.
     */
    public void getData() {
        if (role == RoleEnum.FARM_STAFF.getRoleCode() || role == RoleEnum.FARM_MANAGER.getRoleCode()) {
            farmId = ImApplication.breedManagerBean.getFarmsId();
            farmName = ImApplication.breedManagerBean.getFarmsName();
        }
        model.getCowRecordClinicModel(id, (result) -> {
            // The refresh indicator is stopped in both callbacks, so a pull never stays spinning.
            srl_cowRecord_clinic.finishRefresh();
            beanList = GsonUtil.parseJsonArrayList(GsonUtil.getJsonArray(result), TreatmentRecordBean.class);
            // For types 2, 4 and 5 with no records, the content is hidden and control falls
            // through. The 1/3 blocks are skipped, and the flow ends at the resultBean block or at
            // the "no data" toast.
            if (cowRecordBean != null) {
                ll_cowRecordClinic_content.setVisibility(View.VISIBLE);
                switch (type) {
                    case 4:
                    case 5:
                    case 2:
                        if (beanList != null && beanList.size() > 0) {
                            ll_cowRecordClinic_content.setVisibility(View.VISIBLE);
                            adapter.setNewData(beanList);
                            adapter.setAnimalSecondType(cowRecordBean.getBreed_second_type());
                            return;
                        } else {
                            ll_cowRecordClinic_content.setVisibility(View.GONE);
                        }
                }
                // For types 1 and 3, a new draft row is appended after the fetched records. Its
                // times value is the next sequence number: with 3 existing treatments the draft
                // gets times = 4.
                if (beanList != null && (type == 1 || type == 3)) {
                    TreatmentRecordBean bean = new TreatmentRecordBean();
                    bean.setFarm_id(farmId);
                    bean.setFarm_name(farmName);
                    bean.setCow_record_id(id);
                    bean.setTimes(beanList.size() + 1);
                    bean.setArea(cowRecordBean.getArea());
                    bean.setStable_id(cowRecordBean.getStable_id());
                    bean.setStable_number(cowRecordBean.getStable_number());
                    // The treatment date and the withdrawal date both start as the current time in
                    // milliseconds.
                    bean.setDate(new Date().getTime());
                    bean.setWithdrawal_date(new Date().getTime());
                    bean.setStatus(1);
                    // This drug method from the illness list is overwritten further down whenever
                    // the use-method list is non-null, because that later assignment wins.
                    List<OptionItem> animalIllnessList = MapConstants.getAnimalIllnessList(cowRecordBean.getBreed_second_type());
                    if (animalIllnessList != null) {
                        bean.setDrug_used_method(Integer.valueOf(animalIllnessList.get(0).getType()));
                    }
                    bean.setCow_number(cowRecordBean.getCow_number());
                    bean.setNumber(cowRecordBean.getNumber());
                    // The record's single ear tag is wrapped in a one-element list, which is the
                    // form the bean stores.
                    List<String> list = new ArrayList<>();
                    list.add(cowRecordBean.getEar_tag_number());
                    bean.setEar_tag_number(list);
                    List<OptionItem> list1 = MapConstants.getUseMethodList();
                    if (list1 != null) {
                        bean.setDrug_used_method(Integer.parseInt(list1.get(0).getType()));
                    }
                    beanList.add(bean);
                    adapter.setNewData(beanList);
                    adapter.setAnimalSecondType(cowRecordBean.getBreed_second_type());
                    return;
                }
                // If the response parsed to null rather than a list, the draft becomes the first
                // and only row, with times = 1.
                if (beanList == null && (type == 1 || type == 3)) {
                    TreatmentRecordBean bean = new TreatmentRecordBean();
                    bean.setTimes(1);
                    bean.setFarm_id(farmId);
                    bean.setFarm_name(farmName);
                    bean.setCow_record_id(id);
                    bean.setArea(cowRecordBean.getArea());
                    bean.setStable_id(cowRecordBean.getStable_id());
                    bean.setStable_number(cowRecordBean.getStable_number());
                    bean.setDate(new Date().getTime());
                    bean.setWithdrawal_date(new Date().getTime());
                    bean.setStatus(1);
                    bean.setCow_number(cowRecordBean.getCow_number());
                    bean.setNumber(cowRecordBean.getNumber());
                    List<String> list = new ArrayList<>();
                    list.add(cowRecordBean.getEar_tag_number());
                    bean.setEar_tag_number(list);
                    List<OptionItem> list1 = MapConstants.getUseMethodList();
                    if (list1 != null) {
                        bean.setDrug_used_method(Integer.parseInt(list1.get(0).getType()));
                    }
                    beanList = new ArrayList<>();
                    beanList.add(bean);
                    adapter.setNewData(beanList);
                    adapter.setAnimalSecondType(cowRecordBean.getBreed_second_type());
                    return;
                }
            }
            // Reached when cowRecordBean is null or its branch did not return. The draft's times
            // is fixed at 1, however many records were fetched, and it is appended after them.
            if (resultBean != null) {
                TreatmentRecordBean bean = new TreatmentRecordBean();
                bean.setTimes(1);
                bean.setFarm_id(farmId);
                bean.setFarm_name(farmName);
                bean.setCow_record_id(id);
                bean.setArea(resultBean.getArea());
                bean.setStable_id(resultBean.getStable_id());
                bean.setStable_number(resultBean.getStable_number());
                bean.setDate(new Date().getTime());
                bean.setWithdrawal_date(new Date().getTime());
                bean.setStatus(1);
                bean.setCow_number(resultBean.getCow_number());
                bean.setNumber(resultBean.getNumber());
                List<String> list = new ArrayList<>();
                list.add(resultBean.getEar_tag_number());
                bean.setEar_tag_number(list);
                List<OptionItem> list1 = MapConstants.getUseMethodList();
                if (list1 != null) {
                    bean.setDrug_used_method(Integer.parseInt(list1.get(0).getType()));
                }
                if (beanList == null) {
                    beanList = new ArrayList<>();
                }
                beanList.add(bean);
                adapter.setNewData(beanList);
                adapter.setAnimalSecondType(resultBean.getBreed_second_type());
                return;
            }
            // Reached only when neither bean produced rows to show.
            ll_cowRecordClinic_content.setVisibility(View.GONE);
            getBaseActivity().showToast("暂无数据");
        }, (error) -> {
            srl_cowRecord_clinic.finishRefresh();
            getBaseActivity().showToast("请求失败: " + error);
        });
    }

    public void postData() {
        ((CowRecordCheckActivity) getActivity()).showWaitProgress("正在提交...");
        // Cleared before the request, so taps made while it is in flight return early in onClick.
        isClick = false;
        // Re-reads the last adapter row, which is the same draft onClick just validated.
        bean = (TreatmentRecordBean) adapter.addClinicBean().get(adapter.addClinicBean().size() - 1);
        // A non-empty ear number replaces the row's whole ear tag list with that single value,
        // creating the list first if it is null.
        if (!TextUtils.isEmpty(mEarNumber)) {
            if (bean.getEar_tag_number() == null) {
                bean.setEar_tag_number(new ArrayList<String>());
            }
            bean.getEar_tag_number().clear();
            bean.getEar_tag_number().add(mEarNumber);
        }
        model.postCowRecordClinicModel(GsonUtil.obj2Json(bean), 1, new SuccessListener() {
            @Override
            public void onSuccess(String result) {
                // The callback can arrive after the fragment has detached. In that case there is
                // no activity to update, so it returns.
                if (getActivity() == null) {
                    return;
                }
                ((CowRecordCheckActivity) getActivity()).hideWaitProgress();
                isClick = false;
                getBaseActivity().showToast("提交成功");
                // Closing the activity ends the flow, which is why isClick stays false after a
                // success.
                getActivity().finish();
            }
        }, new FailureListener() {
            @Override
            public void onError(String error) {
                // Re-enabled before the detach check, so the flag is reset even when no UI can be
                // updated.
                isClick = true;
                if (getActivity() == null) {
                    return;
                }
                ((CowRecordCheckActivity) getActivity()).hideWaitProgress();
                getBaseActivity().showToast("提交失败" + error);
            }
        });
    }

    /**
     * Read-only loader for types 2 and 5. It shows the fetched records as they are, with no draft
     * row and no visibility changes.
     */
    public void getDataGov() {
        model.getCowRecordClinicModel(id, (result) -> {
            srl_cowRecord_clinic.finishRefresh();
            beanList = GsonUtil.parseJsonArrayList(GsonUtil.getJsonArray(result), TreatmentRecordBean.class);
            adapter.setNewData(beanList);
            // When both beans exist, cowRecordBean's second type is set last and therefore takes
            // effect.
            if (resultBean != null) {
                adapter.setAnimalSecondType(resultBean.getBreed_second_type());
            }
            if (cowRecordBean != null) {
                adapter.setAnimalSecondType(cowRecordBean.getBreed_second_type());
            }
        }, (error) -> {
            srl_cowRecord_clinic.finishRefresh();
            getBaseActivity().showToast("请求失败: " + error);
        });
    }

    /**
     * Callback shape matching the Android onActivityResult signature.
     */
    public interface BackData {
        void onActivityResult(int requestCode, int resultCode, Intent data);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results reach the adapter; cancelled or failed results are dropped.
        if (resultCode != Activity.RESULT_OK) {
            return;
        } else {
            adapter.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Types 1, 3 and 4 reload through getData, types 2 and 5 through getDataGov, and any other
        // type does nothing on pull.
        switch (type) {
            case 1:
            case 4:
            case 3:
                getData();
                break;
            case 2:
            case 5:
                getDataGov();
                break;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each time the fragment becomes visible, it reloads with the same type-to-loader mapping
        // used by onRefresh.
        switch (type) {
            case 1:
            case 4:
            case 3:
                if (getUserVisibleHint()) {
                    getData();
                }
                break;
            case 2:
            case 5:
                if (getUserVisibleHint()) {
                    getDataGov();
                }
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_cow_record_clinic;
    }

    /**
     * Returns true only for integers above zero. For example, "12" gives true and "0" gives false.
     * Non-numeric text, the empty string and null all make parseInt throw NumberFormatException,
     * so they return false.
     */
    private static boolean isPositiveInt(String value) {
        try {
            return Integer.parseInt(value) > 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
