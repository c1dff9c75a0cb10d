/*
 * Shows one vaccine loss record, either read-only from a record passed in the Intent or as a new
 * editable form prefilled with the logged-in user and the current time. initView picks the mode by
 * whether the "passVaccineLossItem" extra is present, fills the widgets from mBean, then enables
 * or hides controls through setComponentStatus. In edit mode, picking a vaccine in
 * VaccineChooseDialog writes its identity fields into mBean. On submit, the form's quantity,
 * reason, method and unit scale are copied into mBean, checked, and sent through
 * RetailVaccineModel. mBean is the one record every method reads and writes, so it must be
 * assigned before setValueToComponent runs.
 */
package com.mz.djt.ui.material.vaccine.details;

import android.content.Intent;
import android.support.v7.widget.AppCompatEditText;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.Spinner;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.mz.djt.ImApplication;
import com.mz.djt.R;
import com.mz.djt.bean.MessageEvent;
import com.mz.djt.bean.RetailVaccineLossItemBean;
import com.mz.djt.bean.RetailVaccineStoreBean;
import com.mz.djt.bean.VaccineStoreItemBean;
import com.mz.djt.constants.RetailVaccineConstants;
import com.mz.djt.model.RetailVaccineModel;
import com.mz.djt.ui.BaseActivity;
import com.mz.djt.ui.components.TextColForSelectLayout;
import com.mz.djt.ui.components.TextColLayout;
import com.mz.djt.ui.login.LoginInfoBean;
import com.mz.djt.ui.material.vaccine.choose.VaccineChooseDialog;
import com.mz.djt.utils.DateUtil;
import com.mz.djt.utils.EventBusUtil;

import java.util.Date;

public class VaccineLossDetailsActivity extends BaseActivity{

    /**
     * Free-text unit scale, shown from and saved back to the bean's attribute field.
     */
    @BindView(R.id.unit_scale)
    AppCompatEditText unitScale;
    @BindView(R.id.unit)
    Spinner unit;
    /**
     * Shows the name that RetailVaccineConstants maps from the record's unit code. checkValues
     * treats a non-empty value here as proof that a vaccine was chosen.
     */
    @BindView(R.id.unit_vaccine)
    TextColLayout unitVaccine;

    @BindView(R.id.number)
    TextColLayout number;
    @BindView(R.id.date)
    TextColLayout date;
    @BindView(R.id.user_name)
    TextColForSelectLayout userName;
    @BindView(R.id.user_care)
    TextColForSelectLayout userCare;
    @BindView(R.id.user)
    TextColForSelectLayout user;
    @BindView(R.id.vaccine_name)
    TextColForSelectLayout vaccineName;
    @BindView(R.id.quantity)
    TextColLayout quantity;
    @BindView(R.id.product_factory)
    TextColLayout productFactory;
    @BindView(R.id.batch)
    TextColLayout batch;
    @BindView(R.id.loss_reason)
    TextColLayout lossReason;
    @BindView(R.id.treatment)
    TextColLayout treatment;
    @BindView(R.id.submit_button)
    Button submitButton;

    private Unbinder mUnbinder;
    /**
     * Created only in edit mode, so it stays null for read-only records. onViewClicked returns
     * before using it when canEdit is false.
     */
    private VaccineChooseDialog mDialog;
    /**
     * The record shown and, in edit mode, the one submitted. It comes from the Intent in read-only
     * mode or is built by initData.
     */
    private RetailVaccineLossItemBean mBean;

    // Editable only when creating a new record; a passed-in record is read-only
    private boolean canEdit;

    @Override
    public void initView() {
        // Binding must come first, since every step below writes to the bound views.
        mUnbinder = ButterKnife.bind(this);
        setChildTitle("疫苗报损");
        setLeftButtonBackground(R.drawable.back);
        setLeftButtonVisibility(View.VISIBLE);
        setLeftButton(v -> finishActivity());

        Intent intent = getIntent();
        // A record passed under this key makes the screen read-only, and no choose dialog is
        // created.
        if (intent.hasExtra("passVaccineLossItem")) {
            canEdit = false;
            mBean = intent.getParcelableExtra("passVaccineLossItem");
            setValueToComponent();
        } else {
            canEdit = true;
            // mBean is created before the login check, so setValueToComponent below still has a
            // bean even when initData has asked the activity to finish.
            initData();
            setValueToComponent();

            // The dialog fills only the vaccine identity fields (unit, factory, item, batch,
            // expiry) and then redraws those fields. Quantity, reason and method are read from the
            // form at submit time.
            mDialog = new VaccineChooseDialog(this);
            mDialog.setVaccineSelectedListener((vaccineStoreBean, storeItemBean) -> {
                mBean.setUnit(vaccineStoreBean.getUnit());
                mBean.setVacFactoryId(storeItemBean.getVacFactoryId());
                mBean.setVacFactoryName(storeItemBean.getVacFactoryName());
                mBean.setItemId(vaccineStoreBean.getItemId());
                mBean.setItemName(vaccineStoreBean.getItemName());
                mBean.setBatchNo(storeItemBean.getBatchNo());
                mBean.setExpiryDate(storeItemBean.getExpiryDate());
                vaccineName.setValue(mBean.getItemName());
                productFactory.setValue(mBean.getVacFactoryName());
                batch.setValue(mBean.getBatchNo());
                unitVaccine.setValue(RetailVaccineConstants.getVaccineUnitValue(mBean.getUnit()));
            });
        }
        // Runs in both modes, so read-only records get their fields disabled and the submit button
        // hidden.
        setComponentStatus();
    }

    /**
     * Starts a blank record owned by the logged-in user, with its creation time set to now in
     * milliseconds. If there is no login info, it shows a toast and finishes the activity.
     */
    private void initData() {
        this.mBean = new RetailVaccineLossItemBean();
        LoginInfoBean loginBean = ImApplication.getLoginInfo();
        if (loginBean == null) {
            showToast("获取用户信息错误");
            finishActivity();
            return;
        }
        mBean.setVacUserId(loginBean.getUserId());
        mBean.setMakerUser(loginBean.getRealName());
        mBean.setCreatedAt(new Date().getTime());
    }

    /**
     * Copies the displayed fields from mBean into the widgets. Quantity is joined to an empty
     * string so the number can be set as text.
     */
    private void setValueToComponent() {
        number.setValue(mBean.getNumber());
        date.setValue(DateUtil.getYYYY_MM_DD(mBean.getCreatedAt()));
        userName.setValue(mBean.getMakerUser());

        vaccineName.setValue(mBean.getItemName());
        quantity.setValue(mBean.getQuantity() + "");
        productFactory.setValue(mBean.getVacFactoryName());
        batch.setValue(mBean.getBatchNo());
        lossReason.setValue(mBean.getReason());
        treatment.setValue(mBean.getMethod());

        unitScale.setText(mBean.getAttribute());
        unitVaccine.setValue(RetailVaccineConstants.getVaccineUnitValue(mBean.getUnit()));
    }

    /**
     * Only the vaccine picker, quantity, reason and method are toggled. The other fields keep
     * whatever state the layout gives them.
     */
    private void setComponentStatus() {
        vaccineName.setEnable(canEdit);
        quantity.setEnable(canEdit);
        lossReason.setEnable(canEdit);
        treatment.setEnable(canEdit);
        if (!canEdit) {
            submitButton.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.vaccine_name, R.id.loss_reason, R.id.treatment, R.id.submit_button})
    public void onViewClicked(View view) {
        // Read-only records ignore every click, which also keeps the null mDialog from being used
        // in that mode.
        if (!canEdit) {
            return;
        }
        switch (view.getId()) {
            case R.id.vaccine_name:
                mDialog.show();
                break;
            case R.id.loss_reason:
                break;
            case R.id.treatment:
                break;
            // The form is copied into mBean first because checkValues reads the quantity from
            // mBean, not from the widget.
            case R.id.submit_button:
                getDataFromComponent();
                if (!checkValues()) {
                    return;
                }
                createVaccineLoss();
                break;
            default:
                break;
        }
    }

    private void getDataFromComponent() {
        // An empty quantity becomes 0, which checkValues then rejects. For example, "12" gives 12
        // and "" gives 0.
        int quantity_number = !TextUtils.isEmpty(this.quantity.getValue()) ? Integer.valueOf(this.quantity.getValue()) : 0;
        String lossReason = this.lossReason.getValue();
        String treatment = this.treatment.getValue();
        String unitScale = this.unitScale.getText().toString();

        mBean.setQuantity(quantity_number);
        mBean.setReason(lossReason);
        mBean.setMethod(treatment);
        mBean.setAttribute(unitScale);
    }

    /**
     * Checks run in the order quantity, reason, method, vaccine, and the first failure shows a
     * toast and returns false. Quantity must be above zero, while reason, method and vaccine unit
     * are read from the widgets.
     */
    private boolean checkValues() {
        if (mBean.getQuantity() <= 0) {
            showToast("请输入正确数量");
            return false;
        }
        if (TextUtils.isEmpty(lossReason.getValue())) {
            showToast("请输入原因");
            return false;
        }
        if (TextUtils.isEmpty(treatment.getValue())) {
            showToast("请输入处理方式");
            return false;
        }
        if (TextUtils.isEmpty(unitVaccine.getValue())) {
            showToast("请选择疫苗名称");
            return false;
        }
        return true;
    }

    private void createVaccineLoss() {
        // Shows a progress indicator for the request. On success it posts a MessageEvent with code
        // 6 through EventBusUtil and closes the screen. On failure it hides the progress and shows
        // the returned message, leaving the form open for another try.
        showWaitProgress("提交");
        RetailVaccineModel.getInstance().createVaccineLoss(mBean, jsonObject -> {
            hideWaitProgress();
            showToast("提交成功");
            EventBusUtil.post(new MessageEvent(6));
            finishActivity();
        }, msg -> {
            hideWaitProgress();
            showToast(msg);
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Resources are released only when the activity is finishing, so a screen that is merely
        // hidden keeps its bindings and dialog. Nulling the fields keeps a later onStop from
        // unbinding twice.
        if (isFinishing()) {
            if (mUnbinder != null) {
                mUnbinder.unbind();
                mUnbinder = null;
            }
            if (mDialog != null) {
                mDialog.onDestroy();
                mDialog = null;
            }
        }
    }

    @Override
    public int getChildLayoutId() {
        return R.layout.activity_vaccine_loss_details;
    }
}
