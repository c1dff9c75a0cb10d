/*
 * Records one immunization entry for a retail farm. It shows the counts returned by getImmune in
 * the stock labels, the farm's herd sizes in the disabled "last" fields, and editable
 * current-quantity fields, and it collects the chosen ear marks for pig, ox and sheep. initView
 * resolves the farm from the arguments or from the hosting RetailFarmAccountActivity, builds a
 * fresh RetailImmuneBean, then runs setAllCount, setDefaultValue and getOriginStock in that order.
 * The herd sizes loaded last become the limits that checkNum enforces on submit. A valid record is
 * saved through LitePal in offline mode or sent through CRetailImmuneModel otherwise, and a
 * MessageEvent with what 12 then makes every registered instance rerun the three loading steps.
 */
package com.mz.djt.ui.task.shda.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.mz.djt.ImApplication;
import com.mz.djt.R;
import com.mz.djt.bean.MessageEvent;
import com.mz.djt.bean.RetailBreedFileBean;
import com.mz.djt.bean.RetailImmuneBean;
import com.mz.djt.bean.RetailMarkBean;
import com.mz.djt.bean.RetailsFarmListItemBean;
import com.mz.djt.model.CRetailImmuneModel;
import com.mz.djt.model.RetailBreedFileModelImp;
import com.mz.djt.model.RetailDetailModel;
import com.mz.djt.ui.BaseFragment;
import com.mz.djt.ui.components.TextColLayout;
import com.mz.djt.ui.material.earMark.choose.RetailEarMarkSelectActivity;
import com.mz.djt.ui.task.shda.CImmuneDetailsActivity;
import com.mz.djt.utils.DateUtil;
import com.mz.djt.utils.EventBusUtil;
import com.mz.djt.utils.GsonUtil;
import com.mz.module_common.components.RadioDialog;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.crud.DataSupport;

public class NewImmuneFragment extends BaseFragment {
    public static final String IMMUNE_FILE_ID = "immuneFileId";
    Unbinder unbinder;
    Unbinder unbinder1;

    @BindView(R.id.tv_title_stock)
    TextView tvTitleStock;
    @BindView(R.id.tv_swine_fever_stock)
    TextView tvSwineFeverStock;
    @BindView(R.id.tv_cow_mark_stock)
    TextView tvCowMarkStock;
    @BindView(R.id.tv_pig_mark_quantity)
    TextView tvPigMarkQuantity;
    @BindView(R.id.tv_cow_mark_quantity)
    TextView tvCowMarkQuantity;
    @BindView(R.id.ll_pig_mark)
    LinearLayout llPigMark;
    @BindView(R.id.ll_cow_mark)
    LinearLayout llCowMark;
    @BindView(R.id.tv_cow_mouth_stock)
    TextView tvCowMouthStock;
    @BindView(R.id.tv_swine_fever_quantity_last)
    EditText tvSwineFeverQuantityLast;
    @BindView(R.id.tv_swine_fever_add)
    EditText tvSwineFeverAdd;
    @BindView(R.id.tv_swine_fever_quantity)
    EditText tvSwineFeverQuantity;
    @BindView(R.id.cow_arrow)
    ImageView cowArrow;
    @BindView(R.id.pig_arrow)
    ImageView pigArrow;
    @BindView(R.id.tv_cow_mouth_quantity_last)
    EditText tvCowMouthQuantityLast;
    @BindView(R.id.tv_cow_mouth_add)
    EditText tvCowMouthAdd;
    @BindView(R.id.tv_cow_mouth_quantity)
    EditText tvCowMouthQuantity;
    @BindView(R.id.tv_mouth_illness_quantity_last)
    EditText tvMouthIllnessQuantityLast;
    @BindView(R.id.tv_mouth_illness_add)
    EditText tvMouthIllnessAdd;
    @BindView(R.id.tv_mouth_illness_quantity)
    EditText tvMouthIllnessQuantity;
    @BindView(R.id.tv_mouth_illness_stock)
    TextView tvMouthIllnessStock;
    @BindView(R.id.tv_ear_illness_quantity_last)
    EditText tvEarIllnessQuantityLast;
    @BindView(R.id.tv_ear_illness_add)
    EditText tvEarIllnessAdd;
    @BindView(R.id.tv_ear_illness_quantity)
    EditText tvEarIllnessQuantity;
    @BindView(R.id.tv_ear_illness_stock)
    TextView tvEarIllnessStock;
    @BindView(R.id.sheep_arrow)
    ImageView sheepArrow;
    @BindView(R.id.tv_sheep_mouth_quantity_last)
    EditText tvSheepMouthQuantityLast;
    @BindView(R.id.tv_sheep_mouth_add)
    EditText tvSheepMouthAdd;
    @BindView(R.id.tv_sheep_mouth_quantity)
    EditText tvSheepMouthQuantity;
    @BindView(R.id.tv_sheep_mouth_stock)
    TextView tvSheepMouthStock;
    @BindView(R.id.tv_sheep_mark_quantity)
    TextView tvSheepMarkQuantity;
    @BindView(R.id.ll_sheep_mark)
    LinearLayout llSheepMark;
    @BindView(R.id.tv_sheep_ruminant_quantity_last)
    EditText tvSheepRuminantQuantityLast;
    @BindView(R.id.tv_sheep_ruminant_add)
    EditText tvSheepRuminantAdd;
    @BindView(R.id.tv_sheep_ruminant_quantity)
    EditText tvSheepRuminantQuantity;
    @BindView(R.id.tv_sheep_ruminant_stock)
    TextView tvSheepRuminantStock;
    @BindView(R.id.tv_chicken_flu_quantity_last)
    EditText tvChickenFluQuantityLast;
    @BindView(R.id.tv_chicken_flu_add)
    EditText tvChickenFluAdd;
    @BindView(R.id.tv_chicken_flu_quantity)
    EditText tvChickenFluQuantity;
    @BindView(R.id.tv_chicken_flu_stock)
    TextView tvChickenFluStock;
    @BindView(R.id.tv_newcastle_disease_quantity_last)
    EditText tvNewcastleDiseaseQuantityLast;
    @BindView(R.id.tv_newcastle_disease_add)
    EditText tvNewcastleDiseaseAdd;
    @BindView(R.id.tv_newcastle_disease_quantity)
    EditText tvNewcastleDiseaseQuantity;
    @BindView(R.id.tv_newcastle_disease_stock)
    TextView tvNewcastleDiseaseStock;
    @BindView(R.id.tv_duck_flu_quantity_last)
    EditText tvDuckFluQuantityLast;
    @BindView(R.id.tv_duck_flu_add)
    EditText tvDuckFluAdd;
    @BindView(R.id.tv_duck_flu_quantity)
    EditText tvDuckFluQuantity;
    @BindView(R.id.tv_duck_flu_stock)
    TextView tvDuckFluStock;
    @BindView(R.id.tv_goose_flu_quantity_last)
    EditText tvGooseFluQuantityLast;
    @BindView(R.id.tv_goose_flu_add)
    EditText tvGooseFluAdd;
    @BindView(R.id.tv_goose_flu_quantity)
    EditText tvGooseFluQuantity;
    @BindView(R.id.tv_goose_flu_stock)
    TextView tvGooseFluStock;
    @BindView(R.id.tv_other_quantity_last)
    EditText tvOtherQuantityLast;
    @BindView(R.id.tv_other_add)
    EditText tvOtherAdd;
    @BindView(R.id.tv_other_quantity)
    EditText tvOtherQuantity;
    @BindView(R.id.tv_other_stock)
    TextView tvOtherStock;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    @BindView(R.id.btn_update_submit)
    Button btnUpdateSubmit;
    @BindView(R.id.remake)
    TextColLayout remake;
    @BindView(R.id.tnow_quantity)
    TextView tnowQuantity;
    /**
     * Fragment arguments. Whether they hold an "itemBean" parcelable decides the mode: with it,
     * the fragment reloads itself after a submit; without it, the farm comes from
     * RetailFarmAccountActivity and that activity is finished after a submit.
     */
    private Bundle bundle;
    private RetailsFarmListItemBean itemBean;
    /**
     * The record being built. setDefaultValue fills its header, the online getOriginStock callback
     * and collectDataFromComponent write its counts, and onActivityResult writes its mark lists.
     * After an offline save it is replaced by a new instance.
     */
    private RetailImmuneBean immuneBean;
    /**
     * Stock limits used by checkNum. They are filled by setBreed offline or by the getOriginStock
     * callback online and stay 0 until one of them runs, so any positive count entered before
     * loading finishes fails the checks.
     */
    private int pigStock;
    private RadioDialog mDialog;
    /**
     * Set true in initView. It gates the submit button, is passed to the mark picker as
     * "markSelectable", and drives setComponentStatus.
     */
    private boolean enable;
    private RetailImmuneBean lastItenBean;
    /**
     * Herd sizes handed to CImmuneDetailsActivity by update. Online they are copied in by the
     * getOriginStock callback; offline the field is replaced by the stored row when one exists.
     */
    private RetailBreedFileBean retailBreedFileBean;
    private int oxScale;
    private int sheepStock;
    private int chickenStock;
    private int duckStock;
    private int gooseStock;
    private int otherStock;
    /**
     * Only assigned when the arguments lack "itemBean"; in that mode it serves as the Intent
     * context for the mark picker.
     */
    private RetailFarmAccountActivity retailFarmAccountActivity;

    @Override
    public int getLayoutId() {
        return R.layout.activity_cimmune_details;
    }

    @Override
    public void initView(View rootView, Bundle savedInstanceState) {
        // Views must be bound before any of the loaders below touch them. The EventBus
        // registration is paired with the unregister call in onDestroyView.
        unbinder = ButterKnife.bind(this, rootView);
        EventBusUtil.register(this);
        // getParcelable is called on this directly, so the fragment must be created with an
        // arguments Bundle.
        bundle = getArguments();
        if (bundle.getParcelable("itemBean") != null) {
            itemBean = bundle.getParcelable("itemBean");
        } else {
            // This cast requires the host activity to be a RetailFarmAccountActivity whenever
            // "itemBean" is absent.
            retailFarmAccountActivity = (RetailFarmAccountActivity) getBaseActivity();
            itemBean = retailFarmAccountActivity.getItemBean();
        }
        // Order matters here: setDefaultValue writes into immuneBean, so it must exist first, and
        // setDefaultValue sets the farmsId that getOriginStock queries with.
        immuneBean = new RetailImmuneBean();
        retailBreedFileBean = new RetailBreedFileBean();
        enable = true;
        setAllCount();
        setDefaultValue(itemBean);
        getOriginStock();
    }

    /**
     * Fetches the per-key counts for the farm and writes one into each stock label. The response
     * is a JSON object keyed by the strings "1" to "11". Gson turns its numbers into Double, hence
     * the casts; for example {"2": 120} becomes 120.0 and then "120" in the swine fever label.
     */
    private void setAllCount() {
        mActivity.showWaitProgress("获取数据");
        RetailDetailModel.getInstance().getImmune(itemBean.getFarmsId(), result -> {
            mActivity.hideWaitProgress();
            // If the view was destroyed while the request was in flight, ButterKnife has already
            // nulled the bound views, so nothing is written.
            if (tvSwineFeverStock == null) {
                return;
            }
            // All eleven keys are read below, so the response is expected to carry each of them as
            // a number.
            Map map = GsonUtil.json2Obj(result, HashMap.class);
            tvSwineFeverStock.setText("" + (Double.valueOf((Double) map.get("2")).intValue()));
            tvMouthIllnessStock.setText("" + (Double.valueOf((Double) map.get("1")).intValue()));
            tvEarIllnessStock.setText("" + (Double.valueOf((Double) map.get("3")).intValue()));
            tvCowMouthStock.setText("" + (Double.valueOf((Double) map.get("4")).intValue()));
            tvSheepMouthStock.setText("" + (Double.valueOf((Double) map.get("5")).intValue()));
            tvSheepRuminantStock.setText("" + (Double.valueOf((Double) map.get("6")).intValue()));
            tvChickenFluStock.setText("" + (Double.valueOf((Double) map.get("7")).intValue()));
            // Keys are not in label order: the Newcastle label reads "11", while the duck, goose
            // and other labels read "8", "9" and "10".
            tvNewcastleDiseaseStock.setText("" + (Double.valueOf((Double) map.get("11")).intValue()));
            tvDuckFluStock.setText("" + (Double.valueOf((Double) map.get("8")).intValue()));
            tvGooseFluStock.setText("" + (Double.valueOf((Double) map.get("9")).intValue()));
            tvOtherStock.setText("" + (Double.valueOf((Double) map.get("10")).intValue()));
        }, error -> {
            mActivity.hideWaitProgress();
            mActivity.showToast(error);
        });
    }

    /**
     * Fills the record header from the logged-in user and the farm, picks the immune type, and
     * resets all three mark lists and their counters. If no login info is available, it shows a
     * toast and returns with the record and counters left as they were.
     */
    private void setDefaultValue(RetailsFarmListItemBean itemBean) {
        if (ImApplication.getLoginInfo() == null) {
            getBaseActivity().showToast("用户信息获取失败");
            return;
        }
        immuneBean.setImmDate(new Date().getTime());
        immuneBean.setVacUserId(ImApplication.getLoginInfo().getUserId());
        immuneBean.setVacUserName(ImApplication.getLoginInfo().getRealName());
        immuneBean.setFarmsId(itemBean.getFarmsId());
        immuneBean.setFarmsName(itemBean.getFarmsName());
        immuneBean.setLinkman(itemBean.getLinkman());
        immuneBean.setPhone(itemBean.getPhone());
        // The value from DateUtil.getMM for the current time is parsed as an integer; for example
        // "5" gives type 1 and "6" gives type 2.
        if (Integer.valueOf(DateUtil.getMM(System.currentTimeMillis())) < 6) {
            immuneBean.setImmType(1);
        } else {
            immuneBean.setImmType(2);
        }
        immuneBean.setMakerUser(ImApplication.getLoginInfo().getRealName());
        // Fresh ArrayLists discard any earlier selection after a reload. They also keep the size()
        // calls in checkNum and the ArrayList casts in onViewClicked working.
        immuneBean.setEarmarkPigList(new ArrayList<>());
        immuneBean.setEarmarkOxList(new ArrayList<>());
        immuneBean.setEarmarkSheepList(new ArrayList<>());
        tvPigMarkQuantity.setText("0");
        tvCowMarkQuantity.setText("0");
        tvSheepMarkQuantity.setText("0");
    }

    /**
     * Runs on the main thread whenever a MessageEvent with what 12 arrives, including the ones
     * this class posts after an offline save or an online submit. It repeats initView's three
     * loading steps in the same order.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void callRefresh(MessageEvent event) {
        if (event.what == 12) {
            setAllCount();
            setDefaultValue(itemBean);
            getOriginStock();
        }
    }

    /**
     * Offline path only. It shows a stored breed file's herd sizes in the disabled last fields and
     * copies them into the stock limits. One scale feeds several rows: pig scale fills swine
     * fever, mouth illness and ear illness; sheep scale fills both sheep rows; chicken scale fills
     * chicken flu and Newcastle.
     */
    private void setBreed(RetailBreedFileBean bean) {
        tvSwineFeverQuantityLast.setEnabled(false);
        tvMouthIllnessQuantityLast.setEnabled(false);
        tvEarIllnessQuantityLast.setEnabled(false);
        tvCowMouthQuantityLast.setEnabled(false);
        tvSheepMouthQuantityLast.setEnabled(false);
        tvSheepRuminantQuantityLast.setEnabled(false);
        tvChickenFluQuantityLast.setEnabled(false);
        tvNewcastleDiseaseQuantityLast.setEnabled(false);
        tvDuckFluQuantityLast.setEnabled(false);
        tvGooseFluQuantityLast.setEnabled(false);
        tvOtherQuantityLast.setEnabled(false);
        tvSwineFeverQuantityLast.setText("" + bean.getPigScale());
        tvMouthIllnessQuantityLast.setText("" + bean.getPigScale());
        tvEarIllnessQuantityLast.setText("" + bean.getPigScale());
        tvCowMouthQuantityLast.setText("" + bean.getOxScale());
        tvSheepMouthQuantityLast.setText("" + bean.getSheepScale());
        tvSheepRuminantQuantityLast.setText("" + bean.getSheepScale());
        tvChickenFluQuantityLast.setText("" + bean.getChickenScale());
        tvNewcastleDiseaseQuantityLast.setText("" + bean.getChickenScale());
        tvDuckFluQuantityLast.setText("" + bean.getDuckScale());
        tvGooseFluQuantityLast.setText("" + bean.getGooseScale());
        tvOtherQuantityLast.setText("" + bean.getOtherScale());
        pigStock = bean.getPigScale();
        oxScale = bean.getOxScale();
        sheepStock = bean.getSheepScale();
        chickenStock = bean.getChickenScale();
        duckStock = bean.getDuckScale();
        gooseStock = bean.getGooseScale();
        otherStock = bean.getOtherScale();
    }

    /**
     * Online path. It is given immuneBean after its VacType values were set to herd sizes, so the
     * last fields show the same numbers setBreed would. VacType1 goes to mouth illness, VacType2
     * to swine fever, VacType10 to Newcastle and VacType11 to other. The stock limits are not
     * touched here.
     */
    private void setLastImmune(RetailImmuneBean bean) {
        tvSwineFeverQuantityLast.setEnabled(false);
        tvMouthIllnessQuantityLast.setEnabled(false);
        tvEarIllnessQuantityLast.setEnabled(false);
        tvCowMouthQuantityLast.setEnabled(false);
        tvSheepMouthQuantityLast.setEnabled(false);
        tvSheepRuminantQuantityLast.setEnabled(false);
        tvChickenFluQuantityLast.setEnabled(false);
        tvNewcastleDiseaseQuantityLast.setEnabled(false);
        tvDuckFluQuantityLast.setEnabled(false);
        tvGooseFluQuantityLast.setEnabled(false);
        tvOtherQuantityLast.setEnabled(false);
        tvSwineFeverQuantityLast.setText("" + bean.getVacType2());
        tvMouthIllnessQuantityLast.setText("" + bean.getVacType1());
        tvEarIllnessQuantityLast.setText("" + bean.getVacType3());
        tvCowMouthQuantityLast.setText("" + bean.getVacType4());
        tvSheepMouthQuantityLast.setText("" + bean.getVacType5());
        tvSheepRuminantQuantityLast.setText("" + bean.getVacType6());
        tvChickenFluQuantityLast.setText("" + bean.getVacType7());
        tvNewcastleDiseaseQuantityLast.setText("" + bean.getVacType10());
        tvDuckFluQuantityLast.setText("" + bean.getVacType8());
        tvGooseFluQuantityLast.setText("" + bean.getVacType9());
        tvOtherQuantityLast.setText("" + bean.getVacType11());
    }

    /**
     * Loads herd sizes either synchronously from LitePal when ImApplication.offlineMode is set, or
     * asynchronously from RetailBreedFileModelImp otherwise.
     */
    private void getOriginStock() {
        if (ImApplication.offlineMode) {
            // Uses the first locally stored breed file for the farm. If no row exists, the last
            // fields and stock limits are left as they are.
            List<RetailBreedFileBean> persons = DataSupport.where("farmsId = ?", String.valueOf(immuneBean.getFarmsId())).find(RetailBreedFileBean.class);
            // This runs before the row check, so the current-quantity fields are zeroed and the
            // enable state is applied even when no breed file is stored.
            setValueToComponent();
            if (!persons.isEmpty()) {
                setBreed(persons.get(0));
                retailBreedFileBean = persons.get(0);
            }
        } else {
            RetailBreedFileModelImp retailBreedFileModelImp = new RetailBreedFileModelImp();
            // The limits and retailBreedFileBean are updated before the view-null check below, so
            // they stay current even if the view is gone when the response arrives.
            retailBreedFileModelImp.getOriginStock(immuneBean.getFarmsId(), result -> {
                final Map map = GsonUtil.json2Obj(result, HashMap.class);
                pigStock = getIntFromMap("pigScale", map);
                // These VacType values only carry herd sizes for display through setLastImmune;
                // collectDataFromComponent overwrites all eleven before a submit.
                immuneBean.setVacType1(pigStock);
                immuneBean.setVacType2(pigStock);
                immuneBean.setVacType3(pigStock);
                oxScale = getIntFromMap("oxScale", map);
                immuneBean.setVacType4(oxScale);
                sheepStock = getIntFromMap("sheepScale", map);
                immuneBean.setVacType5(sheepStock);
                immuneBean.setVacType6(sheepStock);
                chickenStock = getIntFromMap("chickenScale", map);
                immuneBean.setVacType7(chickenStock);
                immuneBean.setVacType10(chickenStock);
                duckStock = getIntFromMap("duckScale", map);
                immuneBean.setVacType8(duckStock);
                gooseStock = getIntFromMap("gooseScale", map);
                immuneBean.setVacType9(gooseStock);
                otherStock = getIntFromMap("otherScale", map);
                immuneBean.setVacType11(otherStock);
                // Copied here so that update can pass the herd sizes to CImmuneDetailsActivity.
                retailBreedFileBean.setPigScale(pigStock);
                retailBreedFileBean.setOxScale(oxScale);
                retailBreedFileBean.setSheepScale(sheepStock);
                retailBreedFileBean.setChickenScale(chickenStock);
                retailBreedFileBean.setDuckScale(duckStock);
                retailBreedFileBean.setGooseScale(gooseStock);
                retailBreedFileBean.setOtherScale(otherStock);
                if (tvSwineFeverStock == null) {
                    return;
                }
                // The quantity fields are zeroed first, then the last fields are filled from the
                // herd sizes just stored in immuneBean.
                setValueToComponent();
                setLastImmune(immuneBean);
            }, error -> getBaseActivity().showToast(error));
        }
    }

    /**
     * Returns 0 for a null map or a missing or null key. Otherwise the Gson Double is truncated,
     * so 35.0 gives 35 and 2.9 gives 2.
     */
    private int getIntFromMap(String key, Map map) {
        if (map != null && map.get(key) != null) {
            return ((Double) map.get(key)).intValue();
        } else {
            return 0;
        }
    }

    @OnClick({R.id.ll_pig_mark, R.id.ll_cow_mark, R.id.btn_submit, R.id.btn_update_submit, R.id.ll_sheep_mark})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.btn_submit:
                // With enable false, submit does nothing at all.
                if (!enable) {
                    return;
                }
                // If a current-quantity field fails to parse, the record's counts are unchanged,
                // because they are only written after all eleven reads. If only an add field
                // fails, the eleven counts have already been written.
                try {
                    collectDataFromComponent();
                } catch (NumberFormatException e) {
                    getBaseActivity().showToast("数量输入有误");
                    return;
                }
                // Validation runs in this order; whichever check fails first shows its own toast
                // and stops the submit.
                if (!checkData()) {
                    return;
                }
                if (!checkNum()) {
                    return;
                }
                if (ImApplication.offlineMode) {
                    // Flag value 2 is set on the record before it is saved locally.
                    immuneBean.setOffline(2);
                    // Deletes the local RetailMarkBean row whose earmarkNumber matches each chosen
                    // mark in the pig, ox and sheep lists, then saves the record.
                    if (immuneBean.getEarmarkPigList().size() > 0) {
                        for (String earMarkId : immuneBean.getEarmarkPigList()) {
                            DataSupport.deleteAll(RetailMarkBean.class, "earmarkNumber = ?", earMarkId);
                        }
                    }
                    if (immuneBean.getEarmarkOxList().size() > 0) {
                        for (String earMarkId : immuneBean.getEarmarkOxList()) {
                            DataSupport.deleteAll(RetailMarkBean.class, "earmarkNumber = ?", earMarkId);
                        }
                    }
                    if (immuneBean.getEarmarkSheepList().size() > 0) {
                        for (String earMarkId : immuneBean.getEarmarkSheepList()) {
                            DataSupport.deleteAll(RetailMarkBean.class, "earmarkNumber = ?", earMarkId);
                        }
                    }
                    immuneBean.save();
                    // The saved instance is dropped so later edits cannot change the stored row.
                    // The event posted below is delivered at once on the main thread, and
                    // callRefresh then refills the new record through setDefaultValue.
                    immuneBean = new RetailImmuneBean();
                    getBaseActivity().showToast("当前无网络，数据将暂存在本地");
                    EventBusUtil.post(new MessageEvent(12));
                    // In hosted mode, with no "itemBean" in the arguments, the host activity is
                    // closed after an offline save.
                    if (bundle.getParcelable("itemBean") == null) {
                        getBaseActivity().finishActivity();
                    }
                } else {
                    submit();
                }
                break;
            case R.id.btn_update_submit:
                update();
                break;
            case R.id.ll_pig_mark:
                // Each species opens the same picker with its own type and request code: pig uses
                // 1/123, ox 2/456 and sheep 3/789. onActivityResult matches these codes. The
                // ArrayList cast holds because the lists come from setDefaultValue or from
                // getStringArrayListExtra.
                if (bundle.getParcelable("itemBean") != null) {
                    intent = new Intent(getBaseActivity(), RetailEarMarkSelectActivity.class);
                } else {
                    intent = new Intent(retailFarmAccountActivity, RetailEarMarkSelectActivity.class);
                }
                intent.putExtra("markSelectable", enable);
                intent.putExtra("initialMarkType", 1);
                intent.putStringArrayListExtra("selectedMarks",
                        (ArrayList<String>) immuneBean.getEarmarkPigList());
                startActivityForResult(intent, 123);
                break;
            case R.id.ll_cow_mark:
                if (bundle.getParcelable("itemBean") != null) {
                    intent = new Intent(getBaseActivity(), RetailEarMarkSelectActivity.class);
                } else {
                    intent = new Intent(retailFarmAccountActivity, RetailEarMarkSelectActivity.class);
                }
                intent.putExtra("markSelectable", enable);
                intent.putExtra("initialMarkType", 2);
                intent.putStringArrayListExtra("selectedMarks",
                        (ArrayList<String>) immuneBean.getEarmarkOxList());
                startActivityForResult(intent, 456);
                break;
            case R.id.ll_sheep_mark:
                if (bundle.getParcelable("itemBean") != null) {
                    intent = new Intent(getBaseActivity(), RetailEarMarkSelectActivity.class);
                } else {
                    intent = new Intent(retailFarmAccountActivity, RetailEarMarkSelectActivity.class);
                }
                intent.putExtra("markSelectable", enable);
                intent.putExtra("initialMarkType", 3);
                intent.putStringArrayListExtra("selectedMarks",
                        (ArrayList<String>) immuneBean.getEarmarkSheepList());
                startActivityForResult(intent, 789);
                break;
        }
    }

    /**
     * A cancelled result changes nothing. For a matching code, the returned selection replaces the
     * whole list and the counter shows its size. A result without the extra keeps the old list,
     * and a null list shows "0". Other codes, including 111 from update, leave state unchanged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (Activity.RESULT_OK != resultCode) {
            return;
        }
        if (123 == requestCode) {
            if (data.hasExtra("selectedMarks")) {
                ArrayList<String> selectedMarks = data.getStringArrayListExtra("selectedMarks");
                immuneBean.setEarmarkPigList(selectedMarks);
                if (immuneBean.getEarmarkPigList() != null) {
                    tvPigMarkQuantity.setText("" + immuneBean.getEarmarkPigList().size());
                } else {
                    tvPigMarkQuantity.setText("0");
                }
            }
        } else if (456 == requestCode) {
            if (data.hasExtra("selectedMarks")) {
                ArrayList<String> selectedMarks = data.getStringArrayListExtra("selectedMarks");
                immuneBean.setEarmarkOxList(selectedMarks);
                if (immuneBean.getEarmarkOxList() != null) {
                    tvCowMarkQuantity.setText("" + immuneBean.getEarmarkOxList().size());
                } else {
                    tvCowMarkQuantity.setText("0");
                }
            }
        } else if (789 == requestCode) {
            if (data.hasExtra("selectedMarks")) {
                ArrayList<String> selectedMarks = data.getStringArrayListExtra("selectedMarks");
                immuneBean.setEarmarkSheepList(selectedMarks);
                if (immuneBean.getEarmarkSheepList() != null) {
                    tvSheepMarkQuantity.setText("" + immuneBean.getEarmarkSheepList().size());
                } else {
                    tvSheepMarkQuantity.setText("0");
                }
            }
        }
    }

    /**
     * Reads the eleven current-quantity fields, where an empty field counts as 0, and writes them
     * into the record's VacType slots.
     */
    private void collectDataFromComponent() {
        //免疫情况
        int Mat1 = getIntFromEdit(tvSwineFeverQuantity);
        int mat2 = getIntFromEdit(tvMouthIllnessQuantity);
        int mat3 = getIntFromEdit(tvEarIllnessQuantity);
        int mat4 = getIntFromEdit(tvCowMouthQuantity);
        int mat5 = getIntFromEdit(tvSheepMouthQuantity);
        int mat6 = getIntFromEdit(tvSheepRuminantQuantity);
        int mat7 = getIntFromEdit(tvChickenFluQuantity);
        int mat10 = getIntFromEdit(tvNewcastleDiseaseQuantity);
        int mat8 = getIntFromEdit(tvDuckFluQuantity);
        int mat9 = getIntFromEdit(tvGooseFluQuantity);
        int mat11 = getIntFromEdit(tvOtherQuantity);

        // In the submitted record, VacType1 holds mouth illness, VacType2 swine fever, VacType8
        // duck, VacType9 goose and VacType10 Newcastle. checkNum compares each of these against
        // the matching species' stock.
        immuneBean.setVacType1(mat2);
        immuneBean.setVacType2(Mat1);
        immuneBean.setVacType3(mat3);
        immuneBean.setVacType4(mat4);
        immuneBean.setVacType5(mat5);
        immuneBean.setVacType6(mat6);
        immuneBean.setVacType7(mat7);
        immuneBean.setVacType8(mat8);
        immuneBean.setVacType9(mat9);
        immuneBean.setVacType10(mat10);
        immuneBean.setVacType11(mat11);

        // The add fields are parsed and their values discarded, so their only effect is that
        // non-numeric text throws NumberFormatException, which onViewClicked reports.
        getIntFromEdit(tvSwineFeverAdd);
        getIntFromEdit(tvMouthIllnessAdd);
        getIntFromEdit(tvEarIllnessAdd);
        getIntFromEdit(tvCowMouthAdd);
        getIntFromEdit(tvSheepMouthAdd);
        getIntFromEdit(tvSheepRuminantAdd);
        getIntFromEdit(tvChickenFluAdd);
        getIntFromEdit(tvNewcastleDiseaseAdd);
        getIntFromEdit(tvDuckFluAdd);
        getIntFromEdit(tvGooseFluAdd);
        getIntFromEdit(tvOtherAdd);
    }

    private void collectLastDataFromComponent() {
        immuneBean = lastItenBean;
        //免疫情况
        int Mat1 = getIntFromEdit(tvSwineFeverQuantityLast);
        int mat2 = getIntFromEdit(tvMouthIllnessQuantityLast);
        int mat3 = getIntFromEdit(tvEarIllnessQuantityLast);
        int mat4 = getIntFromEdit(tvCowMouthQuantityLast);
        int mat5 = getIntFromEdit(tvSheepMouthQuantityLast);
        int mat6 = getIntFromEdit(tvSheepRuminantQuantityLast);
        int mat7 = getIntFromEdit(tvChickenFluQuantityLast);
        int mat10 = getIntFromEdit(tvNewcastleDiseaseQuantityLast);
        int mat8 = getIntFromEdit(tvDuckFluQuantityLast);
        int mat9 = getIntFromEdit(tvGooseFluQuantityLast);
        int mat11 = getIntFromEdit(tvOtherQuantityLast);
        immuneBean.setVacType1(mat2);
        immuneBean.setVacType2(Mat1);
        immuneBean.setVacType3(mat3);
        immuneBean.setVacType4(mat4);
        immuneBean.setVacType5(mat5);
        immuneBean.setVacType6(mat6);
        immuneBean.setVacType7(mat7);
        immuneBean.setVacType8(mat10);
        immuneBean.setVacType9(mat8);
        immuneBean.setVacType10(mat9);
        immuneBean.setVacType11(mat11);
    }

    /**
     * On success in standalone mode, it reloads in place and posts event 12; this instance's own
     * callRefresh also receives that event and reloads again. In hosted mode it posts the event
     * and finishes the host. On error it hides the progress and shows the message.
     */
    private void submit() {
        getBaseActivity().showWaitProgress("提交");
        CRetailImmuneModel.getInstance().createRetailImmune(immuneBean, result -> {
            getBaseActivity().hideWaitProgress();
            getBaseActivity().showToast("提交成功");
            if (bundle.getParcelable("itemBean") != null) {
                setAllCount();
                setDefaultValue(itemBean);
                getOriginStock();
                EventBusUtil.post(new MessageEvent(12));
            } else {
                EventBusUtil.post(new MessageEvent(12));
                getBaseActivity().finishActivity();
            }
        }, error -> {
            getBaseActivity().hideWaitProgress();
            getBaseActivity().showToast(error);
        });
    }

    /**
     * Opens CImmuneDetailsActivity with the current record under the extra "farmsId" and the herd
     * sizes under "retailBreedFileBean".
     */
    private void update() {
        Intent intent = new Intent(getBaseActivity(), CImmuneDetailsActivity.class);
        intent.putExtra("farmsId", immuneBean);
        intent.putExtra("retailBreedFileBean", retailBreedFileBean);
        startActivityForResult(intent, 111);
    }

    private boolean checkData() {
        return true;
    }

    /**
     * Compares each count and each mark-list size against its species limit, returning false at
     * the first failure. For example, with pigStock 30, VacType1 = 20 passes and VacType2 = 31
     * fails with the count toast.
     */
    private boolean checkNum() {
        if (pigStock < immuneBean.getVacType1()) {
            getBaseActivity().showToast("免疫数不能超过存栏数");
            return false;
        }
        if (pigStock < immuneBean.getVacType2()) {
            getBaseActivity().showToast("免疫数不能超过存栏数");
            return false;
        }
        if (pigStock < immuneBean.getVacType3()) {
            getBaseActivity().showToast("免疫数不能超过存栏数");
            return false;
        }
        if (pigStock < immuneBean.getEarmarkPigList().size()) {
            getBaseActivity().showToast("耳标数不能超过存栏数");
            return false;
        }
        if (oxScale < immuneBean.getEarmarkOxList().size()) {
            getBaseActivity().showToast("耳标数不能超过存栏数");
            return false;
        }
        if (oxScale < immuneBean.getVacType4()) {
            getBaseActivity().showToast("免疫数不能超过存栏数");
            return false;
        }
        if (sheepStock < immuneBean.getVacType5()) {
            getBaseActivity().showToast("免疫数不能超过存栏数");
            return false;
        }
        if (sheepStock < immuneBean.getEarmarkSheepList().size()) {
            getBaseActivity().showToast("耳标数不能超过存栏数");
            return false;
        }
        if (sheepStock < immuneBean.getVacType6()) {
            getBaseActivity().showToast("免疫数不能超过存栏数");
            return false;
        }
        if (chickenStock < immuneBean.getVacType7()) {
            getBaseActivity().showToast("免疫数不能超过存栏数");
            return false;
        }
        // VacType10 holds the Newcastle count in the submitted record, so it is limited by chicken
        // stock. VacType8 is limited by duck stock and VacType9 by goose stock.
        if (chickenStock < immuneBean.getVacType10()) {
            getBaseActivity().showToast("免疫数不能超过存栏数");
            return false;
        }
        if (duckStock < immuneBean.getVacType8()) {
            getBaseActivity().showToast("免疫数不能超过存栏数");
            return false;
        }
        if (gooseStock < immuneBean.getVacType9()) {
            getBaseActivity().showToast("免疫数不能超过存栏数");
            return false;
        }
        if (otherStock < immuneBean.getVacType11()) {
            getBaseActivity().showToast("免疫数不能超过存栏数");
            return false;
        }
        // Ear marks do not count here, so a record with chosen marks but all eleven counts at zero
        // is rejected as empty.
        if (immuneBean.getVacType1() == 0
                && immuneBean.getVacType2() == 0
                && immuneBean.getVacType3() == 0
                && immuneBean.getVacType4() == 0
                && immuneBean.getVacType5() == 0
                && immuneBean.getVacType6() == 0
                && immuneBean.getVacType7() == 0
                && immuneBean.getVacType8() == 0
                && immuneBean.getVacType9() == 0
                && immuneBean.getVacType10() == 0
                && immuneBean.getVacType11() == 0) {
            getBaseActivity().showToast("不能提交空单据");
            return false;
        }
        // Each mark list is also capped at 50, checked after the stock limits; with pigStock 80,
        // 51 pig marks pass the stock check but fail here.
        if (immuneBean.getEarmarkSheepList().size() > 50 || immuneBean.getEarmarkOxList().size() > 50 || immuneBean.getEarmarkPigList().size() > 50) {
            getBaseActivity().showToast("单畜种每次免疫不能超过50");
            return false;
        }
        return true;
    }

    /**
     * An empty field gives 0 and "12" gives 12. Text such as " 3", "1.5" or a value beyond the int
     * range throws NumberFormatException, which is left to the caller. A leading minus parses, so
     * "-4" gives -4.
     */
    private int getIntFromEdit(EditText editText) {
        String s = editText.getText().toString();
        if (TextUtils.isEmpty(s)) {
            return 0;
        } else {
            return Integer.valueOf(s);
        }

    }

    /**
     * Resets every current-quantity field to "0", then applies the enable state.
     */
    private void setValueToComponent() {
        tvSwineFeverQuantity.setText("0");
        tvMouthIllnessQuantity.setText("0");
        tvEarIllnessQuantity.setText("0");
        tvCowMouthQuantity.setText("0");
        tvSheepMouthQuantity.setText("0");
        tvSheepRuminantQuantity.setText("0");
        tvChickenFluQuantity.setText("0");
        tvNewcastleDiseaseQuantity.setText("0");
        tvDuckFluQuantity.setText("0");
        tvGooseFluQuantity.setText("0");
        tvOtherQuantity.setText("0");

        setComponentStatus();
    }

    /**
     * When enable is false, it hides the submit button and makes the stock labels invisible while
     * keeping their space. In every case it sets the current-quantity fields editable according to
     * enable.
     */
    private void setComponentStatus() {
        if (!enable) {
            btnSubmit.setVisibility(View.GONE);
            tvSwineFeverStock.setVisibility(View.INVISIBLE);
            tvMouthIllnessStock.setVisibility(View.INVISIBLE);
            tvEarIllnessStock.setVisibility(View.INVISIBLE);
            tvCowMouthStock.setVisibility(View.INVISIBLE);
            tvSheepMouthStock.setVisibility(View.INVISIBLE);
            tvSheepRuminantStock.setVisibility(View.INVISIBLE);
            tvChickenFluStock.setVisibility(View.INVISIBLE);
            tvNewcastleDiseaseStock.setVisibility(View.INVISIBLE);
            tvDuckFluStock.setVisibility(View.INVISIBLE);
            tvGooseFluStock.setVisibility(View.INVISIBLE);
            tvOtherStock.setVisibility(View.INVISIBLE);
        }
        tvSwineFeverQuantity.setEnabled(enable);
        tvMouthIllnessQuantity.setEnabled(enable);
        tvEarIllnessQuantity.setEnabled(enable);
        tvCowMouthQuantity.setEnabled(enable);
        tvSheepMouthQuantity.setEnabled(enable);
        tvSheepRuminantQuantity.setEnabled(enable);
        tvChickenFluQuantity.setEnabled(enable);
        tvNewcastleDiseaseQuantity.setEnabled(enable);
        tvDuckFluQuantity.setEnabled(enable);
        tvGooseFluQuantity.setEnabled(enable);
        tvOtherQuantity.setEnabled(enable);
    }

    /**
     * unbind nulls the bound views, which is what the null checks in the async callbacks rely on.
     * Unregistering stops callRefresh from reaching a fragment whose view is gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        EventBusUtil.unregister(this);
    }
}
