/*
 * Shows one stable transfer record read-only, or lets the user create a new one. The mode depends
 * only on whether the launching Intent carries "exchangeId". With an id, the record is fetched
 * asynchronously and written into the fields. Without one, a new bean gets today's date and the
 * farm from `ImApplication.breedManagerBean`. In edit mode the fields open a date picker, or a
 * stable chooser whose result comes back through `onActivityResult` keyed by request code. The
 * submit button runs `fillData`, then `checkDate`, then the model's `createExchange`; success
 * broadcasts "exchangeStable" and closes the screen.
 */
package com.mz.djt.ui.task.jcsz.stable;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;

import com.wellenia.Listener.FailureListener;
import com.wellenia.Listener.SuccessListener;
import com.mz.djt.ImApplication;
import com.mz.djt.R;
import com.mz.djt.bean.BreedManagerBean;
import com.mz.djt.bean.StableBean;
import com.mz.djt.bean.StableExchangeBean;
import com.mz.djt.model.StableExchangeModel;
import com.mz.djt.model.StableExchangeModelImp;
import com.mz.djt.ui.BaseActivity;
import com.mz.djt.ui.components.TextColForSelectLayout;
import com.mz.djt.ui.components.TextColLayout;
import com.mz.djt.ui.task.yzda.ProductionCenter.choose.StableChooseActivity;
import com.mz.djt.utils.BroadcastManager;
import com.mz.djt.utils.DateUtil;
import com.mz.djt.utils.GsonUtil;

import java.util.Calendar;
import java.util.Date;

public class ExchangeStablesDetailsActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Its presence in the Intent selects view mode.
     */
    private static final String EXCHANGE_ID = "exchangeId";
    /**
     * Request codes that let `onActivityResult` tell which stable field the chooser result belongs
     * to.
     */
    private static final int FROM_STABLE = 0;
    private static final int TO_STABLE = 1;
    /**
     * Set in `initView` before `setComponentStatus` reads it.
     */
    private boolean canEdit;
    /**
     * Created once and never updated here, so the date picker always opens on the date the
     * activity was created, not on the last picked date.
     */
    private Calendar calendar = Calendar.getInstance();

    /**
     * In view mode it stays null until `getData` succeeds. In edit mode it is built by
     * `setDefaultValue`, then filled by the picker, the chooser results and `fillData`.
     */
    private StableExchangeBean mExchange;
    private StableExchangeModel mModel;
    /**
     * The chosen stables, kept so that `checkDate` can compare their ids and the source stable's
     * quantity.
     */
    private StableBean mFromStableBean, mToStableBean;


    private TextColLayout mNumber, mAnimalThirdType, mQuantity;
    private TextColForSelectLayout mDate, mFromStable, mToStable;
    private Button mSubmitButton;

    /**
     * This launcher always adds the id, so it opens view mode; create mode needs an Intent without
     * the extra.
     */
    public static void actionStart(Context mContext, int exchangeId) {
        Intent intent = new Intent(mContext, ExchangeStablesDetailsActivity.class);
        intent.putExtra(EXCHANGE_ID, exchangeId);
        mContext.startActivity(intent);
    }

    @Override
    public int getChildLayoutId() {
        return R.layout.activity_exchange_stables_details;
    }

    @Override
    public void initView() {
        setLeftButtonBackground(R.drawable.back);
        setLeftButtonVisibility(View.VISIBLE);
        setLeftButton(new BaseLeftClickListener() {
            @Override
            public void LeftButtonClick(View v) {
                finishActivity();
            }
        });
        mModel = new StableExchangeModelImp();
        // Must run before `setDefaultValue` and `setComponentStatus`, because both use the view
        // fields.
        initViews();
        Intent intent = getIntent();
        if (intent.hasExtra(EXCHANGE_ID)) {
            canEdit = false;
            getData(intent.getIntExtra(EXCHANGE_ID, 0));
        } else {
            canEdit = true;
            setDefaultValue();
        }
        // Applied at once in both modes. In view mode the field values arrive later from the
        // callback.
        setComponentStatus();
    }

    private void initViews() {
        mNumber = (TextColLayout) findViewById(R.id.number);
        mAnimalThirdType = (TextColLayout) findViewById(R.id.animal_third_type);
        mQuantity = (TextColLayout) findViewById(R.id.quantity);
        mDate = (TextColForSelectLayout) findViewById(R.id.date);
        mFromStable = (TextColForSelectLayout) findViewById(R.id.from_stable);
        mToStable = (TextColForSelectLayout) findViewById(R.id.to_stable);
        mSubmitButton = (Button) findViewById(R.id.submit);
    }

    private void setDefaultValue() {
        mExchange = new StableExchangeBean();
        mExchange.setDate(new Date().getTime());
        mDate.setValue(DateUtil.getYYYY_MM_DD(mExchange.getDate()));
        mFromStable.setValue("请选择");
        mToStable.setValue("请选择");
        // If the global farm info is null, the form stays usable but the bean has no farm id or
        // name.
        BreedManagerBean breedManagerBean = ImApplication.breedManagerBean;
        if (breedManagerBean != null) {
            mExchange.setFarmId(breedManagerBean.getFarmsId());
            mExchange.setFarmName(breedManagerBean.getFarmsName());
        } else {
            showToast("养殖场信息获取失败");
        }
    }

    private void getData(int exchangeId) {
        mModel.getExchangeById(exchangeId,
                new SuccessListener() {
                    @Override
                    public void onSuccess(String result) {
                        // The record sits under "farmStableRecord". That node is turned back into
                        // a JSON string and then mapped onto `StableExchangeBean`.
                        String recordJson = GsonUtil.parseJsonGetNode(result, "farmStableRecord").toString();
                        mExchange = GsonUtil.json2Obj(recordJson, StableExchangeBean.class);
                        setComponentValues();
                    }
                },
                new FailureListener() {
                    @Override
                    public void onError(String error) {
                        showToast("转舍信息获取失败,error:" + error);
                    }
                }
        );
    }

    private void setComponentValues() {
        if (mExchange != null) {
            // Null text values are shown as empty strings.
            mNumber.setValue(mExchange.getNumber() != null ? mExchange.getNumber() : "");
            mQuantity.setValue(mExchange.getQuantity() + "");
            mDate.setValue(DateUtil.getYYYY_MM_DD(mExchange.getDate()));
            mFromStable.setValue(mExchange.getFromStableName() != null ? mExchange.getFromStableName() : "");
            mToStable.setValue(mExchange.getToStableName() != null ? mExchange.getToStableName() : "");
        }
    }

    private void setComponentStatus() {
        setChildTitle(canEdit ? "添加转舍" : "转舍记录");
        // Shown only in edit mode, where it displays the animal type of the chosen source stable.
        mAnimalThirdType.setVisibility(canEdit ? View.VISIBLE : View.GONE);
        mQuantity.setEnable(canEdit);
        mDate.setEnable(canEdit);
        mFromStable.setEnable(canEdit);
        mToStable.setEnable(canEdit);
        // Listeners are attached only in edit mode, so view-mode fields do not react to taps.
        if (canEdit) {
            mDate.setOnClickListener(this);
            mFromStable.setOnClickListener(this);
            mToStable.setOnClickListener(this);
            mSubmitButton.setOnClickListener(this);
            mSubmitButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.date:
                int mYear = calendar.get(Calendar.YEAR);
                int mMonth = calendar.get(Calendar.MONTH);
                int mDay = calendar.get(Calendar.DAY_OF_MONTH);
                DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int day) {
                        // The picker month is zero-based, so month 2 is shown as 3. The text is
                        // not zero-padded, unlike the `DateUtil` format used elsewhere.
                        mDate.setValue(year + "-" + (month + 1) + "-" + day);
                        // The deprecated `Date` constructor takes the year minus 1900 and a
                        // zero-based month, giving local midnight of the picked day.
                        mExchange.setDate(new Date(year - 1900, month, day, 0, 0, 0).getTime());
                    }
                }, mYear, mMonth, mDay);
                // Blocks dates later than now.
                datePickerDialog.getDatePicker().setMaxDate(new Date().getTime());
                datePickerDialog.show();
                break;
            case R.id.from_stable:
                Intent stableIntent = new Intent(this, StableChooseActivity.class);
                startActivityForResult(stableIntent, FROM_STABLE);
                break;
            case R.id.to_stable:
                Intent toStableIntent = new Intent(this, StableChooseActivity.class);
                startActivityForResult(toStableIntent, TO_STABLE);
                break;
            case R.id.submit:
                createExchange();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled chooser leaves the earlier selection untouched.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case FROM_STABLE:
                // If the chooser returns no "StableBean" extra, the previous choice is kept.
                if (data.hasExtra("StableBean")) {
                    mFromStableBean = (StableBean) data.getSerializableExtra("StableBean");
                    mExchange.setFromStableId(mFromStableBean.getId());
                    mExchange.setFromStableName(mFromStableBean.getStable_number());
                    // Only the source stable sets the animal type shown on the form.
                    mAnimalThirdType.setValue(mFromStableBean.getAnimal_ThreeName());
                    mFromStable.setValue(mExchange.getFromStableName());
                }
                break;
            case TO_STABLE:
                if (data.hasExtra("StableBean")) {
                    mToStableBean = (StableBean) data.getSerializableExtra("StableBean");
                    mExchange.setToStableId(mToStableBean.getId());
                    mExchange.setToStableName(mToStableBean.getStable_number());
                    mToStable.setValue(mExchange.getToStableName());
                }
                break;
        }
    }

    private void createExchange() {
        // The typed quantity is copied into the bean first, so the validation sees it.
        fillData();
        if (!checkDate()) return;
        // Both callbacks hide this progress dialog.
        showWaitProgress("数据提交...");
        mModel.createExchange(mExchange,
                new SuccessListener() {
                    @Override
                    public void onSuccess(String result) {
                        hideWaitProgress();
                        // Notifies any receiver registered for "exchangeStable" that a record was
                        // added.
                        BroadcastManager.getInstance(ExchangeStablesDetailsActivity.this).sendBroadcast("exchangeStable");
                        showToast("添加成功");
                        finishActivity();
                    }
                },
                new FailureListener() {
                    @Override
                    public void onError(String error) {
                        hideWaitProgress();
                        showToast("添加失败，error:" + error);
                    }
                });
    }

    private void fillData() {
        String quantity = mQuantity.getValue();
        // Empty input leaves the bean's quantity unchanged, and `checkDate` then rejects it if it
        // is not positive.
        if (!TextUtils.isEmpty(quantity)) mExchange.setQuantity(Integer.valueOf(quantity));
    }

    /**
     * Checks run in order and stop at the first failure: both stables chosen, different ids,
     * quantity above 0, and quantity not above the source stable's stock. For example, with a
     * stock of 20, entering 25 fails the last check and entering 20 passes.
     */
    private boolean checkDate() {
        if (mFromStableBean == null) {
            showToast("请选择转出舍");
            return false;
        }
        if (mToStableBean == null) {
            showToast("请选择转入舍");
            return false;
        }
        if (mFromStableBean.getId() == mToStableBean.getId()) {
            showToast("转出与转入舍不能为同一舍");
            return false;
        }
        if (mExchange.getQuantity() <= 0) {
            showToast("转出数量必须大于0");
            return false;
        }
        if (mExchange.getQuantity() > mFromStableBean.getQuantity()) {
            showToast("转出数量大于存栏数");
            return false;
        }

        return true;
    }
}
