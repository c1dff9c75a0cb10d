/*
 * Shows and submits the vaccination list of one animal's filing record inside a host activity,
 * reading its inputs (a filing bean or form result, an id and a mode number) from that activity's
 * intent. initView binds the views, settles the record id and starts a load if the page is
 * visible. getData or getDataGov then fetch the record by id through the model and fill the list
 * adapter; getData also fills the shared immunizationRecord header and may add a draft dose. On
 * submit, onClick checks the last dose and calls postData for a new record or updateData for an
 * existing one; both send setBean as JSON and close the activity on success.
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
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.wellenia.Listener.FailureListener;
import com.wellenia.Listener.SuccessListener;
import com.mz.djt.ImApplication;
import com.mz.djt.R;
import com.mz.djt.bean.CowRecordAddFormResultBean;
import com.mz.djt.bean.CowRecordImmuneBean;
import com.mz.djt.bean.CowRecordInOutBean;
import com.mz.djt.bean.CowRecordPushImmuneBean;
import com.mz.djt.bean.OptionItem;
import com.mz.djt.bean.VaccinesBean;
import com.mz.djt.constants.MapConstants;
import com.mz.djt.constants.RoleEnum;
import com.mz.djt.model.CowRecordModel;
import com.mz.djt.model.CowRecordModellmp;
import com.mz.djt.ui.BaseFragment;
import com.mz.djt.ui.archives.CowRecordCenter.adapter.CowRecordImmuneAdapter;
import com.mz.djt.utils.GsonUtil;
import com.mz.djt.utils.PreferencesUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 牲畜承包备案中心-档案详情-免疫记录
 */
public class CowRecordImmuneFragment extends BaseFragment implements View.OnClickListener,
        OnRefreshListener {


    /**
     * Callback with the same signature as the fragment's onActivityResult, so a result can be
     * handed on in the same form.
     */
    public interface BackData {
        void onActivityResult(int requestCode, int resultCode, Intent data);
    }

    /**
     * Pull-to-refresh container; each load path calls finishRefresh on success and on failure, so
     * the spinner stops whether or not the request works.
     */
    private SmartRefreshLayout srl_cowRecord_immune;

    private TextView tv_cowRecordImmune_num;   //备案单号

    private TextView tv_cowRecordImmune_cowNum; //牛个体编号

    private TextView tv_cowRecordImmune_ear;    //耳标号

    private RecyclerView rv_cowRecordImmune_immune; //牛免疫记录数据

    private Button btn_cowRecordImmune_submit;  //提交数据按钮

    /**
     * Holds the dose list shown in the RecyclerView; onClick validates it, and postData and
     * updateData read it through addVaccinesBean().
     */
    private CowRecordImmuneAdapter adapter;

    /**
     * Data source for loading, creating and updating the immunization record; every request in
     * this class goes through it.
     */
    private CowRecordModel model;

    /**
     * Set false while a post or update is in flight, and back to true after a failed request or a
     * failed validation; initView reads it once, when it sets the button's clickable state.
     */
    private boolean canClick = true;

    /**
     * Filing record passed in the intent under "CowRecordInOutBean"; when present, it supplies the
     * header texts, the id and, in getData, the default values for a new dose.
     */
    CowRecordInOutBean.CowRecordBean cowRecordBean;

    /**
     * Form result passed in the intent under "resultBean"; getData uses it to start a new record
     * only when the cowRecordBean branch has not already filled the adapter.
     */
    CowRecordAddFormResultBean resultBean;

    /**
     * Content area that getData shows when a filing bean is present and hides when neither source
     * bean is available.
     */
    private LinearLayout ll_cowRecordImmune_content;

    /**
     * Decides both the submit button's visibility and which loader runs: 1 and 3 show the button;
     * 1, 3 and 4 load through getData; 2 and 5 through getDataGov. The default of -1, used when
     * the extra is missing, matches none of these, so nothing is loaded and the button keeps its
     * layout visibility.
     */
    private int type;//1记录添加2查看3记录编辑//4免疫重大动物疫情登记 //5免疫重大动物疫情信息查看

    /**
     * Record id used by both load requests; initView sets it from several sources, and the
     * intent's "id" extra wins when it is present.
     */
    private int id;

    /**
     * Last parsed or newly built record; getData clears it before each request, but getDataGov
     * does not.
     */
    CowRecordImmuneBean bean;

    /**
     * Number of doses the server returned; 0 sends submit to postData and a positive count sends
     * it to updateData. Example: a record with 2 stored doses gives 2, so submitting calls
     * updateData.
     */
    private int update_times;//记录是否再次编辑

    /**
     * Request body built and serialized by postData and updateData; it carries the header, the
     * dose list and the original ear tags.
     */
    private CowRecordPushImmuneBean setBean = new CowRecordPushImmuneBean();

    /**
     * Header of the record being created or edited, filled in by getData and attached to setBean
     * at submit time.
     */
    private CowRecordPushImmuneBean.CowImmunizationRecord immunizationRecord = new CowRecordPushImmuneBean.CowImmunizationRecord();

    /**
     * 角色信息
     */
    private int role = Integer.valueOf(new PreferencesUtil(ImApplication.mAppContext).get("approleCode"));

    /**
     * Ear tag set through setEarNumber; postData sends it as the one-item original ear list when
     * it is not empty.
     */
    private String mEarNumber;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_cow_record_immune;
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        // All inputs come from the host activity's intent, so the fragment depends on that
        // activity having been started with these extras.
        cowRecordBean = (CowRecordInOutBean.CowRecordBean) getActivity().getIntent()
                .getSerializableExtra("CowRecordInOutBean");
        // This first read of the "id" extra is later overwritten by the bean ids below and then
        // read again at the end, so the extra takes effect when it exists.
        if (getActivity().getIntent().hasExtra("id")) {
            id = getActivity().getIntent().getIntExtra("id", -1);
        }
        resultBean = (CowRecordAddFormResultBean) getActivity().getIntent()
                .getSerializableExtra("resultBean");
        type = getActivity().getIntent().getIntExtra("type", -1);
        srl_cowRecord_immune = (SmartRefreshLayout) view.findViewById(R.id.srl_cowRecord_immune);

        tv_cowRecordImmune_num = (TextView) view.findViewById(R.id.tv_cowRecordImmune_num);

        tv_cowRecordImmune_cowNum = (TextView) view.findViewById(R.id.tv_cowRecordImmune_cowNum);

        tv_cowRecordImmune_ear = (TextView) view.findViewById(R.id.tv_cowRecordImmune_ear);

        rv_cowRecordImmune_immune = (RecyclerView) view.findViewById(R.id.rv_cowRecordImmune_immune);

        btn_cowRecordImmune_submit = (Button) view.findViewById(R.id.btn_cowRecordImmune_submit);

        btn_cowRecordImmune_submit.setOnClickListener(this);

        // The clickable state comes from canClick at this point; later changes to canClick do not
        // touch the button again.
        btn_cowRecordImmune_submit.setClickable(canClick);

        if (type == 1 || type == 3) {
            btn_cowRecordImmune_submit.setVisibility(View.VISIBLE);
        } else if (type == 2 || type == 4 || type == 5) {
            btn_cowRecordImmune_submit.setVisibility(View.GONE);
        }

        model = new CowRecordModellmp();

        // The adapter gets this fragment and the mode, so it can tell which mode it is in and
        // reach the fragment.
        adapter = new CowRecordImmuneAdapter(this, R.layout.layout_cowrecord_immune_item, type);

        adapter.bindToRecyclerView(rv_cowRecordImmune_immune);

        rv_cowRecordImmune_immune.setLayoutManager(new LinearLayoutManager(getBaseActivity()));

        rv_cowRecordImmune_immune.setAdapter(adapter);

        rv_cowRecordImmune_immune.setHasFixedSize(true);

        srl_cowRecord_immune.setOnRefreshListener(this);

        // Keeps the list still while the refresh header is pulled down, instead of sliding the
        // content with it.
        srl_cowRecord_immune.setEnableHeaderTranslationContent(false);

        ll_cowRecordImmune_content = (LinearLayout) view.findViewById(R.id.ll_cowRecordImmune_content);

        // If both beans are present, the resultBean block below overwrites these header texts and
        // the id.
        if (cowRecordBean != null) {
            id = cowRecordBean.getId();
            tv_cowRecordImmune_num.setText(cowRecordBean.getNumber());
            tv_cowRecordImmune_cowNum.setText(cowRecordBean.getCow_number());
            tv_cowRecordImmune_ear.setText(cowRecordBean.getEar_tag_number());
        }

        if (resultBean != null) {
            id = resultBean.getId();
            tv_cowRecordImmune_num.setText(resultBean.getNumber());
            tv_cowRecordImmune_ear.setText(resultBean.getEar_tag_number());
            tv_cowRecordImmune_cowNum.setText(resultBean.getCow_number());
        }

        // Re-applies the intent id after the bean ids. Example: extra id 7 and a filing bean with
        // id 3 leave id at 7.
        if (getActivity().getIntent().hasExtra("id")) {
            id = getActivity().getIntent().getIntExtra("id", -1);
        }

        // Loads only if the fragment is visible to the user at this moment; otherwise the first
        // data arrives on a later refresh.
        if (type == 1 || type == 3 || type == 4) {
            if (getUserVisibleHint()) {
                getData();
            }
        } else if (type == 2 || type == 5) {
            if (getUserVisibleHint()) {
                getDataGov();
            }
        }

    }

    /**
     * Must run after initView, because the ear-tag TextView is assigned there; calling it earlier
     * causes a NullPointerException.
     */
    public void setEarNumber(String earNumber) {
        mEarNumber = earNumber;
        tv_cowRecordImmune_ear.setText(mEarNumber);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cowRecordImmune_submit:
                // With an empty list, the click does nothing.
                if (adapter.getData().isEmpty()) {
                    break;
                }
                // Only the last dose in the adapter's list is checked, which is the one a user
                // adds or edits. The checks run in order, and the first failing field shows its
                // toast and stops the submit.
                VaccinesBean vaccinesBean = adapter.addVaccinesBean().get(adapter.addVaccinesBean().size() -
                        1);
                if (vaccinesBean.getType() == 0) {
                    getBaseActivity().showToast("请选择病种");
                    canClick = true;
                } else if (vaccinesBean.getType() == 999 && (TextUtils.isEmpty(vaccinesBean.getOther_type()) || "".equals(vaccinesBean.getOther_type()))) {
                    getBaseActivity().showToast("请输入其它病种");
                    canClick = true;
                } else if (vaccinesBean.getVaccine_name().equals("")) {
                    getBaseActivity().showToast("请选择疫苗");
                    canClick = true;
                } else if (vaccinesBean.getVaccine_name().equals("")) {
                    getBaseActivity().showToast("请输入其它疫苗");
                    canClick = true;
                } else if (vaccinesBean.getDays() == 0) {
                    getBaseActivity().showToast("请输入日龄");
                    canClick = true;
                } else if (TextUtils.isEmpty(String.valueOf(vaccinesBean.getDrug_quantity())) || vaccinesBean.getDrug_quantity() <= 0) {
                    getBaseActivity().showToast("请输入适当的剂量");
                    canClick = true;
                } else if (vaccinesBean.getManufacturerList() == null || vaccinesBean.getManufacturerList().size() == 0) {
                    getBaseActivity().showToast("请传入厂商照片");
                    canClick = true;
                } else if (vaccinesBean.getBatchList() == null || vaccinesBean.getBatchList().size() == 0) {
                    getBaseActivity().showToast("请传入批号照片");
                    canClick = true;
                } else if (vaccinesBean.getCowPhoto() == null || vaccinesBean.getCowPhoto().size() == 0) {
                    getBaseActivity().showToast("请传入免疫照片");
                    canClick = true;
                } else if (vaccinesBean.getOperator_name().equals("")) {
                    getBaseActivity().showToast("请输入免疫人员姓名");
                    canClick = true;
                } else {
                    // A record the server already holds (update_times above 0) is updated; one
                    // with no stored doses is created.
                    if (update_times == 0) {
                        postData();
                    } else if (update_times > 0) {
                        updateData();
                    }
                }
                break;
        }
    }

    public void getData() {
        // Clearing bean first means that if the response has no data node, the code below treats
        // the record as absent instead of reusing the previous one.
        bean = null;
        adapter.notifyDataSetChanged();
        // Farm id and name come from the app-wide breeding manager bean and are copied into the
        // header on every path that builds one.
        long farmId = ImApplication.breedManagerBean.getFarmsId();
        String farmName = ImApplication.breedManagerBean.getFarmsName();
        model.getCowRecordImmuneModel(id, new SuccessListener() {
            @Override
            public void onSuccess(String response) {
                srl_cowRecord_immune.finishRefresh();
                JsonElement element = GsonUtil.parseJsonGetNode(response, "data");
                if (element != null) {
                    bean = GsonUtil.json2Obj(element.toString(), CowRecordImmuneBean.class);
                }
                // With a filing bean, three outcomes are possible: show an existing record, start
                // a new record (mode 1 only), or fall through to the resultBean branch below.
                if (cowRecordBean != null) {
                    ll_cowRecordImmune_content.setVisibility(View.VISIBLE);
                    if (bean != null) {
                        // Existing record: the header takes its number, ear list and id from the
                        // server, and uses the filing bean's id as the link to the filing record.
                        immunizationRecord.setNumber(String.valueOf(bean.getNumber()));
                        immunizationRecord.setCow_number(String.valueOf(bean.getCow_number()));
                        immunizationRecord.setEar_number_list(bean.getEar_number_list());
                        immunizationRecord.setCow_record_id(cowRecordBean.getId());
                        immunizationRecord.setId(bean.getId());
                        immunizationRecord.setFarm_id(farmId);
                        immunizationRecord.setFarm_name(farmName);
                        immunizationRecord.setBreed_second_type(102);
                        // Any non-zero dose count here makes the next submit an update.
                        update_times = bean.getVaccines().size();
                        // In add mode, farm staff or managers get a new dose appended after the
                        // stored ones. It copies the stable and area from the last stored dose,
                        // and takes today's date and the logged-in user's real name.
                        if (type == 1 && bean.getVaccines().size() != 0 && (role == RoleEnum.FARM_STAFF.getRoleCode() || role == RoleEnum.FARM_MANAGER.getRoleCode())) {
                            VaccinesBean vaccinesBean = new VaccinesBean();
                            List<VaccinesBean> vaccinesBeans = bean.getVaccines();
                            VaccinesBean updateBean = vaccinesBeans.get(vaccinesBeans.size() - 1);
                            vaccinesBean.setDate(new Date().getTime());
                            vaccinesBean.setVaccine_code(updateBean == null ? 101 : updateBean.getVaccine_code());
                            // Dose number continues the series. Example: 2 stored doses give this
                            // draft times = 3.
                            vaccinesBean.setTimes(vaccinesBeans.size() + 1);
                            vaccinesBean.setStable_number(updateBean.getStable_number());
                            vaccinesBean.setStable_id(updateBean.getStable_id());
                            vaccinesBean.setArea(updateBean.getArea());
                            if (ImApplication.getLoginInfo() != null)
                                vaccinesBean.setOperator_name(ImApplication.getLoginInfo().getRealName());
                            //塞入畜种获取的病种
                            List<OptionItem> animalIllnessList = MapConstants.getAnimalIllnessList(cowRecordBean.getBreed_second_type());
                            if (animalIllnessList != null) {
                                vaccinesBean.setMethod(Integer.valueOf(animalIllnessList.get(0).getType()));
                            }
                            List<OptionItem> animalIllnessList1 = MapConstants.getAnimalIllnessList(cowRecordBean.getBreed_second_type());
                            if (animalIllnessList1 != null) {
                                vaccinesBean.setType(Integer.parseInt(animalIllnessList1.get(0).getType()));
                            }
                            List<OptionItem> animalVaccineList = MapConstants.getAnimalVaccineList(cowRecordBean.getBreed_second_type());
                            if (animalVaccineList != null) {
                                vaccinesBean.setVaccine_code(Integer.parseInt(animalVaccineList.get(0).getType()));
                                // On this path the vaccine name comes from the code through
                                // getAnimalVaccineValue, while the new-record paths take the
                                // option's own name.
                                vaccinesBean.setVaccine_name(MapConstants.getAnimalVaccineValue(Integer.parseInt(animalVaccineList.get(0).getType())));
                            }
                            List<OptionItem> useMethodList = MapConstants.getUseMethodList();
                            if (useMethodList != null) {
                                vaccinesBean.setMethod(Integer.parseInt(useMethodList.get(0).getType()));
                            }
                            // The unit is the type string "5" of this option, parsed to 5; the
                            // "毫升" label itself is not stored.
                            vaccinesBean.setDrug_unit(Integer.parseInt(new OptionItem("5", "毫升").getType()));
                            bean.getVaccines().add(vaccinesBean);
                            bean.setBreed_second_type(102);
                        }
                        adapter.setNewData(bean.getVaccines());
                        adapter.setAnimalSecondType(bean.getBreed_second_type());
                        // Returning here skips the resultBean branch, so a filing bean with a
                        // server record never reaches it.
                        return;
                    } else if (type == 1 && bean == null) {
                        immunizationRecord.setStatus(1);
                        immunizationRecord.setCow_record_id(cowRecordBean.getId());
                        immunizationRecord.setNumber(cowRecordBean.getNumber());
                        immunizationRecord.setCow_number(String.valueOf(cowRecordBean.getCow_number()));
                        immunizationRecord.setFarm_id(farmId);
                        immunizationRecord.setFarm_name(farmName);
                        immunizationRecord.setBreed_second_type(102);
                        List<String> list = new ArrayList<>();
                        list.add(cowRecordBean.getEar_tag_number());
                        immunizationRecord.setEar_number_list(list);
                        bean = new CowRecordImmuneBean();
                        update_times = 0;
                        VaccinesBean vaccinesBean = new VaccinesBean();
                        // The role is read again from preferences here rather than from the role
                        // field; both read the same "approleCode" key.
                        int role = Integer.valueOf(new PreferencesUtil(ImApplication.mAppContext)
                                .get("approleCode"));
                        // Only farm staff or managers get a first draft dose (times = 1). For
                        // other roles the new bean's vaccine list is not filled in here and is
                        // passed to the adapter as it is.
                        if (role == RoleEnum.FARM_STAFF.getRoleCode() || role == RoleEnum.FARM_MANAGER.getRoleCode()) {
                            List<VaccinesBean> vaccinesBeans = new ArrayList<>();
                            vaccinesBean.setDate(new Date().getTime());
                            vaccinesBean.setArea(cowRecordBean.getArea());
                            vaccinesBean.setStable_id(cowRecordBean.getStable_id());
                            vaccinesBean.setStable_number(cowRecordBean.getStable_number());
                            vaccinesBean.setTimes(1);
                            if (ImApplication.getLoginInfo() != null)
                                vaccinesBean.setOperator_name(ImApplication.getLoginInfo().getRealName());
                            //塞入畜种获取的病种
                            List<OptionItem> animalIllnessList = MapConstants.getAnimalIllnessList(cowRecordBean.getBreed_second_type());
                            if (animalIllnessList != null) {
                                vaccinesBean.setMethod(Integer.valueOf(animalIllnessList.get(0).getType()));
                            }
                            List<OptionItem> animalIllnessList1 = MapConstants.getAnimalIllnessList(cowRecordBean.getBreed_second_type());
                            if (animalIllnessList1 != null) {
                                vaccinesBean.setType(Integer.parseInt(animalIllnessList1.get(0).getType()));
                            }
                            List<OptionItem> animalVaccineList = MapConstants.getAnimalVaccineList(cowRecordBean.getBreed_second_type());
                            if (animalVaccineList != null) {
                                vaccinesBean.setVaccine_code(Integer.parseInt(animalVaccineList.get(0).getType()));
                                vaccinesBean.setVaccine_name(animalVaccineList.get(0).getName());
                            }
                            List<OptionItem> useMethodList = MapConstants.getUseMethodList();
                            if (useMethodList != null) {
                                vaccinesBean.setMethod(Integer.parseInt(useMethodList.get(0).getType()));
                            }
                            vaccinesBean.setDrug_unit(Integer.parseInt(new OptionItem("5", "毫升").getType()));
                            vaccinesBeans.add(vaccinesBean);
                            bean.setVaccines(vaccinesBeans);
                            bean.setBreed_second_type(102);
                        }
                        adapter.setNewData(bean.getVaccines());
                        // A new record is always marked with breed type 102, whatever type the
                        // filing bean has.
                        adapter.setAnimalSecondType(102);
                        return;
                    }
                }
                // Reached when there is no filing bean, or when there is one but the server had no
                // record and the mode is not 1. Example: mode 3 with a filing bean, no data node
                // and no resultBean ends in the "暂无数据" toast with the content hidden.
                if (resultBean != null) {
                    // Same new-record setup as above, but the header, ear tag, stable, area and
                    // breed lookups use the form result.
                    immunizationRecord.setStatus(1);
                    immunizationRecord.setCow_record_id(resultBean.getId());
                    immunizationRecord.setNumber(resultBean.getNumber());
                    immunizationRecord.setCow_number(String.valueOf(resultBean.getCow_number()));
                    immunizationRecord.setFarm_id(farmId);
                    immunizationRecord.setFarm_name(farmName);
                    immunizationRecord.setBreed_second_type(102);
                    List<String> list = new ArrayList<>();
                    list.add(resultBean.getEar_tag_number());
                    immunizationRecord.setEar_number_list(list);
                    bean = new CowRecordImmuneBean();
                    update_times = 0;
                    VaccinesBean vaccinesBean = new VaccinesBean();
                    int role = Integer.valueOf(new PreferencesUtil(ImApplication.mAppContext).get
                            ("approleCode"));
                    if (role == RoleEnum.FARM_STAFF.getRoleCode() || role == RoleEnum.FARM_MANAGER.getRoleCode()) {
                        List<VaccinesBean> vaccinesBeans = new ArrayList<>();
                        vaccinesBean.setDate(new Date().getTime());
                        vaccinesBean.setArea(resultBean.getArea());
                        vaccinesBean.setStable_id(resultBean.getStable_id());
                        vaccinesBean.setStable_number(resultBean.getStable_number());
                        vaccinesBean.setTimes(1);
                        if (ImApplication.getLoginInfo() != null)
                            vaccinesBean.setOperator_name(ImApplication.getLoginInfo().getRealName());
                        //塞入畜种获取的病种
                        List<OptionItem> animalIllnessList = MapConstants.getAnimalIllnessList(resultBean.getBreed_second_type());
                        if (animalIllnessList != null) {
                            vaccinesBean.setMethod(Integer.valueOf(animalIllnessList.get(0).getType()));
                        }
                        List<OptionItem> animalIllnessList1 = MapConstants.getAnimalIllnessList(resultBean.getBreed_second_type());
                        if (animalIllnessList1 != null) {
                            vaccinesBean.setType(Integer.parseInt(animalIllnessList1.get(0).getType()));
                        }
                        List<OptionItem> animalVaccineList = MapConstants.getAnimalVaccineList(resultBean.getBreed_second_type());
                        if (animalVaccineList != null) {
                            vaccinesBean.setVaccine_code(Integer.parseInt(animalVaccineList.get(0).getType()));
                            vaccinesBean.setVaccine_name(animalVaccineList.get(0).getName());
                        }
                        List<OptionItem> useMethodList = MapConstants.getUseMethodList();
                        if (useMethodList != null) {
                            vaccinesBean.setMethod(Integer.parseInt(useMethodList.get(0).getType()));
                        }
                        vaccinesBean.setDrug_unit(Integer.parseInt(new OptionItem("5", "毫升").getType()));
                        vaccinesBeans.add(vaccinesBean);
                        bean.setVaccines(vaccinesBeans);
                        bean.setBreed_second_type(102);
                    }
                    adapter.setNewData(bean.getVaccines());
                    adapter.setAnimalSecondType(102);
                } else {
                    ll_cowRecordImmune_content.setVisibility(View.GONE);
                    getBaseActivity().showToast("暂无数据");
                }
            }
        }, new FailureListener() {
            @Override
            public void onError(String error) {
                // On failure the list keeps whatever it showed before; only the refresh spinner
                // stops and the error text is shown.
                srl_cowRecord_immune.finishRefresh();
                getBaseActivity().showToast("请求失败: " + error);
            }
        });

    }

    /**
     * 获取政府数据
     */
    public void getDataGov() {
        // Read-only load for modes 2 and 5: it only fills the adapter and does not touch the
        // header, the dose count or the draft doses.
        model.getCowRecordImmuneModel(id, new SuccessListener() {
            @Override
            public void onSuccess(String response) {
                srl_cowRecord_immune.finishRefresh();
                JsonElement element = GsonUtil.parseJsonGetNode(response, "data");
                if (element != null) {
                    bean = GsonUtil.json2Obj(element.toString(), CowRecordImmuneBean.class);
                }

                // Because bean is not cleared before this request, a response without a data node
                // shows the previously held record again.
                if (bean != null) {
                    adapter.setNewData(bean.getVaccines());
                    adapter.setAnimalSecondType(bean.getBreed_second_type());
                }
            }
        }, new FailureListener() {
            @Override
            public void onError(String error) {
                srl_cowRecord_immune.finishRefresh();
                getBaseActivity().showToast("请求失败: " + error);
            }
        });

    }

    /**
     * The cast requires the host to be CowRecordCheckActivity; any other host throws
     * ClassCastException here.
     */
    public void postData() {
        ((CowRecordCheckActivity) getActivity()).showWaitProgress("正在提交...");
        canClick = false;
        // An empty or unset ear number sends null instead of an empty list.
        if (!TextUtils.isEmpty(mEarNumber)) {
            List<String> earNumberList = new ArrayList<>();
            earNumberList.add(mEarNumber);
            setBean.setOriginal_ear(earNumberList);
        } else {
            setBean.setOriginal_ear(null);
        }
        setBean.setImmunizationRecord(immunizationRecord);
        // The dose list is read from the adapter at submit time, so any edits made in the list are
        // included.
        setBean.setVaccines(adapter.addVaccinesBean());
        model.pushCowRecordImmuneModel(GsonUtil.obj2Json(setBean), 1, new SuccessListener() {
            @Override
            public void onSuccess(String response) {
                // The response can arrive after the fragment has left its activity; without this
                // check, the calls below would fail on a null activity.
                if (getActivity() == null) {
                    return;
                }
                ((CowRecordCheckActivity) getActivity()).hideWaitProgress();
                getBaseActivity().showToast("提交成功");
                // On success the host activity closes, so this screen is not reloaded afterwards.
                getActivity().finish();
            }
        }, new FailureListener() {
            @Override
            public void onError(String error) {
                // canClick is restored before the activity check, so it is reset even when the
                // fragment has already been detached.
                canClick = true;
                if (getActivity() == null) {
                    return;
                }
                ((CowRecordCheckActivity) getActivity()).hideWaitProgress();
                getBaseActivity().showToast("提交失败");
                canClick = true;
            }
        });
    }

    /**
     * Same flow as postData but through the update call, and it always sends original_ear as null,
     * whatever setEarNumber stored.
     */
    public void updateData() {
        ((CowRecordCheckActivity) getActivity()).showWaitProgress("正在提交...");
        canClick = false;
        setBean.setOriginal_ear(null);
        setBean.setImmunizationRecord(immunizationRecord);
        setBean.setVaccines(adapter.addVaccinesBean());
        model.updateCowRecordImmuneModel(GsonUtil.obj2Json(setBean), 1, new SuccessListener() {
            @Override
            public void onSuccess(String response) {
                if (getActivity() == null) {
                    return;
                }
                ((CowRecordCheckActivity) getActivity()).hideWaitProgress();
                getBaseActivity().showToast("提交成功");
                getActivity().finish();
            }
        }, new FailureListener() {
            @Override
            public void onError(String error) {
                canClick = true;
                if (getActivity() == null) {
                    return;
                }
                ((CowRecordCheckActivity) getActivity()).hideWaitProgress();
                getBaseActivity().showToast("提交失败");
                canClick = true;
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are passed to the adapter; cancelled or other results are
        // dropped.
        switch (resultCode) {
            case Activity.RESULT_OK:
                adapter.onActivityResult(requestCode, resultCode, data);
                break;
            default:
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Uses the same mode-to-loader mapping as initView, but without the visibility check,
        // since a refresh only comes from a user gesture.
        if (type == 1 || type == 3 || type == 4) {
            getData();
        } else if (type == 2 || type == 5) {
            getDataGov();
        }
    }
}
