/*
 * Shows or creates a retail farm's breeding record, which holds original, current and death counts
 * for seven animal groups plus an apply date. If the intent carries a FEED_FILE bean, the fields
 * are filled from it and locked, and the submit button is hidden. Otherwise a new bean is seeded
 * from the "retailFarmId" extra, the original stock comes from the model, and the fields stay
 * editable. On submit, the editor text is copied into the bean, which is then saved locally in
 * offline mode or sent through the model. The enable flag, set before setComponentStatus runs,
 * controls every input, the date picker and the submit button.
 */
package com.mz.djt.ui.task.shda;

import android.content.Intent;
import android.support.v7.widget.AppCompatEditText;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.mz.djt.ImApplication;
import com.mz.djt.R;
import com.mz.djt.bean.MessageEvent;
import com.mz.djt.bean.RetailBreedFileBean;
import com.mz.djt.bean.RetailsFarmListItemBean;
import com.mz.djt.model.RetailBreedFileModel;
import com.mz.djt.model.RetailBreedFileModelImp;
import com.mz.djt.ui.BaseActivity;
import com.mz.djt.ui.components.TextColForSelectLayout;
import com.mz.djt.ui.components.TextColLayout;
import com.mz.djt.utils.DateUtil;
import com.mz.djt.utils.EventBusUtil;
import com.mz.djt.utils.GsonUtil;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class FeedFileDetailsActivity extends BaseActivity {

    /**
     * Intent extra key whose value is read as a parcelable RetailBreedFileBean.
     */
    public static final String FEED_FILE = "feedFileId";

    @BindView(R.id.number)
    TextColLayout number;
    @BindView(R.id.village)
    TextColLayout village;
    @BindView(R.id.owner)
    TextColLayout owner;
    @BindView(R.id.mobile)
    TextColLayout mobile;
    @BindView(R.id.origin_stock_pig)
    AppCompatEditText originStockPig;
    @BindView(R.id.current_stock_pig)
    AppCompatEditText currentStockPig;
    @BindView(R.id.death_quantity_pig)
    AppCompatEditText deathQuantityPig;
    @BindView(R.id.origin_stock_cow)
    AppCompatEditText originStockCow;
    @BindView(R.id.current_stock_cow)
    AppCompatEditText currentStockCow;
    @BindView(R.id.death_quantity_cow)
    AppCompatEditText deathQuantityCow;
    @BindView(R.id.origin_stock_sheep)
    AppCompatEditText originStockSheep;
    @BindView(R.id.current_stock_sheep)
    AppCompatEditText currentStockSheep;
    @BindView(R.id.death_quantity_sheep)
    AppCompatEditText deathQuantitySheep;
    @BindView(R.id.origin_stock_chicken)
    AppCompatEditText originStockChicken;
    @BindView(R.id.current_stock_chicken)
    AppCompatEditText currentStockChicken;
    @BindView(R.id.death_quantity_chicken)
    AppCompatEditText deathQuantityChicken;
    @BindView(R.id.origin_stock_duck)
    AppCompatEditText originStockDuck;
    @BindView(R.id.current_stock_duck)
    AppCompatEditText currentStockDuck;
    @BindView(R.id.death_quantity_duck)
    AppCompatEditText deathQuantityDuck;
    @BindView(R.id.origin_stock_goose)
    AppCompatEditText originStockGoose;
    @BindView(R.id.current_stock_goose)
    AppCompatEditText currentStockGoose;
    @BindView(R.id.death_quantity_goose)
    AppCompatEditText deathQuantityGoose;
    @BindView(R.id.origin_stock_other)
    AppCompatEditText originStockOther;
    @BindView(R.id.current_stock_other)
    AppCompatEditText currentStockOther;
    @BindView(R.id.death_quantity_other)
    AppCompatEditText deathQuantityOther;
    @BindView(R.id.date)
    TextColForSelectLayout date;
    @BindView(R.id.submit)
    Button submit;

    private Unbinder mUnbinder;
    /**
     * The single record shared by all methods: it is filled from the intent or the server, shown
     * by setValueToComponent, and overwritten from the editors by setComponentValueToBean before
     * submit.
     */
    private RetailBreedFileBean mBean;
    private Calendar calendar = Calendar.getInstance();
    /**
     * Created only in initData, so getOriginStock and createData depend on the new-record path
     * having run.
     */
    private RetailBreedFileModel mModel;
    /**
     * False when viewing a stored record and true when creating a new one; it drives
     * setComponentStatus and the date-click guard.
     */
    private boolean enable = false;

    @Override
    public void initView() {
        // Binding comes first because setValueToComponent and setComponentStatus touch the bound
        // views.
        mUnbinder = ButterKnife.bind(this);

        setChildTitle("养殖档案");
        setLeftButtonBackground(R.drawable.back);
        setLeftButtonVisibility(View.VISIBLE);
        setLeftButton(v -> finishActivity());


        Intent intent = getIntent();
        // Whether this extra is present chooses between view mode and create mode.
        if (intent.hasExtra(FEED_FILE)) {
            mBean = intent.getParcelableExtra(FEED_FILE);
            enable = false;
            // In view mode the fields are filled at once; in create mode they are filled later,
            // when the getOriginStock response arrives.
            setValueToComponent();
        } else {
            mBean = new RetailBreedFileBean();
            initData();
            enable = true;
        }

        // This runs after both branches so that it sees the final value of enable.
        setComponentStatus();
    }

    private void setValueToComponent() {
        number.setValue(mBean.getNumber());
        village.setValue(mBean.getVillage());
        owner.setValue(mBean.getLinkman());
        mobile.setValue(mBean.getPhone());
        // Appending "" turns each numeric count into text; for example, 12 becomes "12".
        originStockPig.setText(mBean.getPigScaleOld() + "");
        currentStockPig.setText(mBean.getPigScale() + "");
        deathQuantityPig.setText(mBean.getPigScaleDie() + "");
        originStockCow.setText(mBean.getOxScaleOld() + "");
        currentStockCow.setText(mBean.getOxScale() + "");
        deathQuantityCow.setText(mBean.getOxScaleDie() + "");
        originStockSheep.setText(mBean.getSheepScaleOld() + "");
        currentStockSheep.setText(mBean.getSheepScale() + "");
        deathQuantitySheep.setText(mBean.getSheepScaleDie() + "");
        originStockChicken.setText(mBean.getChickenScaleOld() + "");
        currentStockChicken.setText(mBean.getChickenScale() + "");
        deathQuantityChicken.setText(mBean.getChickenScaleDie() + "");
        originStockDuck.setText(mBean.getDuckScaleOld() + "");
        currentStockDuck.setText(mBean.getDuckScale() + "");
        deathQuantityDuck.setText(mBean.getDuckScaleDie() + "");
        originStockGoose.setText(mBean.getGooseScaleOld() + "");
        currentStockGoose.setText(mBean.getGooseScale() + "");
        deathQuantityGoose.setText(mBean.getGooseScaleDie() + "");
        originStockOther.setText(mBean.getOtherScaleOld() + "");
        currentStockOther.setText(mBean.getOtherScale() + "");
        deathQuantityOther.setText(mBean.getOtherScaleDie() + "");

        // The millisecond timestamp in applyAt is shown as a year-month-day string.
        date.setValue(DateUtil.getYYYY_MM_DD(mBean.getApplyAt()));
    }

    private void setComponentStatus() {
        originStockPig.setEnabled(enable);
        currentStockPig.setEnabled(enable);
        deathQuantityPig.setEnabled(enable);
        originStockCow.setEnabled(enable);
        currentStockCow.setEnabled(enable);
        deathQuantityCow.setEnabled(enable);
        originStockSheep.setEnabled(enable);
        currentStockSheep.setEnabled(enable);
        deathQuantitySheep.setEnabled(enable);
        originStockChicken.setEnabled(enable);
        currentStockChicken.setEnabled(enable);
        deathQuantityChicken.setEnabled(enable);
        originStockDuck.setEnabled(enable);
        currentStockDuck.setEnabled(enable);
        deathQuantityDuck.setEnabled(enable);
        originStockGoose.setEnabled(enable);
        currentStockGoose.setEnabled(enable);
        deathQuantityGoose.setEnabled(enable);
        originStockOther.setEnabled(enable);
        currentStockOther.setEnabled(enable);
        deathQuantityOther.setEnabled(enable);
        date.setEnable(enable);

        // Hiding submit in view mode leaves the screen no way to resubmit a stored record.
        if (enable) {
            submit.setVisibility(View.VISIBLE);
        } else {
            submit.setVisibility(View.GONE);
        }
    }

    private void initData() {

        mModel = new RetailBreedFileModelImp();

        // A missing key and a null value both end the same way: a toast and a finished activity.
        if (!getIntent().hasExtra("retailFarmId")) {
            finishActivity();
            showToast("散户信息获取失败");
            return;
        }

        RetailsFarmListItemBean retailsFarmListItemBean = getIntent().getParcelableExtra("retailFarmId");
        if (retailsFarmListItemBean == null) {
            finishActivity();
            showToast("散户信息获取失败");
            return;
        }

        // Copies the farm's identity and contact onto the new record; applyAt defaults to now and
        // can be changed through the date picker.
        mBean.setFarmsId(retailsFarmListItemBean.getFarmsId());
        mBean.setFarmsName(retailsFarmListItemBean.getFarmsName());
        mBean.setLinkman(retailsFarmListItemBean.getLinkman());
        mBean.setPhone(retailsFarmListItemBean.getPhone());
        mBean.setApplyAt(new Date().getTime());

        // The request depends on the farmsId set just above.
        getOriginStock();
    }

    private void createData() {
        showWaitProgress("提交...");
        // On success the progress is hidden, MessageEvent(16) is posted so subscribers can react,
        // and the screen closes. On failure the screen stays open with the entered values, so the
        // user can submit again.
        mModel.createBreedFile(mBean, (String s) -> {
            hideWaitProgress();
            showToast("提交成功");
            EventBusUtil.post(new MessageEvent(16));
            finishActivity();
        }, s -> {
            hideWaitProgress();
            showToast("提交失败,error:" + s);
        });
    }

    private void getOriginStock() {
        // The response is parsed into an untyped HashMap with Gson, which yields numbers as
        // Double; that is why getIntFromMap casts to Double.
        mModel.getOriginStock(mBean.getFarmsId(), s -> {
            Map<String, Double> stockMap = GsonUtil.json2Obj(s, HashMap.class);

            // For each animal group, both the original and the current count get the server value;
            // for example, pigScale 15.0 sets both to 15. Death counts are left unchanged.
            int pigScale = getIntFromMap("pigScale", stockMap);
            mBean.setPigScaleOld(pigScale);
            mBean.setPigScale(pigScale);

            int oxScale = getIntFromMap("oxScale", stockMap);
            mBean.setOxScaleOld(oxScale);
            mBean.setOxScale(oxScale);

            int sheepScale = getIntFromMap("sheepScale", stockMap);
            mBean.setSheepScaleOld(sheepScale);
            mBean.setSheepScale(sheepScale);

            int chickenScale = getIntFromMap("chickenScale", stockMap);
            mBean.setChickenScaleOld(chickenScale);
            mBean.setChickenScale(chickenScale);

            int duckScale = getIntFromMap("duckScale", stockMap);
            mBean.setDuckScaleOld(duckScale);
            mBean.setDuckScale(duckScale);

            int gooseScale = getIntFromMap("gooseScale", stockMap);
            mBean.setGooseScaleOld(gooseScale);
            mBean.setGooseScale(gooseScale);

            int otherScale = getIntFromMap("otherScale", stockMap);
            mBean.setOtherScaleOld(otherScale);
            mBean.setOtherScale(otherScale);

            // Refreshes the editors after the asynchronous response has updated the bean.
            setValueToComponent();
        }, s -> showToast(s));
    }

    /**
     * The Double is truncated toward zero by intValue; for example, 15.7 becomes 15.
     */
    private int getIntFromMap(String key, Map map) {
        Double d = (Double) map.get(key);
        return d.intValue();
    }

    /**
     * Reads all 21 editors back into the bean; any entry that is not an integer throws a
     * NumberFormatException, which is caught in onViewClicked.
     */
    private void setComponentValueToBean() {
        mBean.setPigScaleOld(getIntFromEditor(originStockPig));
        mBean.setPigScale(getIntFromEditor(currentStockPig));
        mBean.setPigScaleDie(getIntFromEditor(deathQuantityPig));

        mBean.setOxScaleOld(getIntFromEditor(originStockCow));
        mBean.setOxScale(getIntFromEditor(currentStockCow));
        mBean.setOxScaleDie(getIntFromEditor(deathQuantityCow));

        mBean.setSheepScaleOld(getIntFromEditor(originStockSheep));
        mBean.setSheepScale(getIntFromEditor(currentStockSheep));
        mBean.setSheepScaleDie(getIntFromEditor(deathQuantitySheep));

        mBean.setChickenScaleOld(getIntFromEditor(originStockChicken));
        mBean.setChickenScale(getIntFromEditor(currentStockChicken));
        mBean.setChickenScaleDie(getIntFromEditor(deathQuantityChicken));

        mBean.setDuckScaleOld(getIntFromEditor(originStockDuck));
        mBean.setDuckScale(getIntFromEditor(currentStockDuck));
        mBean.setDuckScaleDie(getIntFromEditor(deathQuantityDuck));

        mBean.setGooseScaleOld(getIntFromEditor(originStockGoose));
        mBean.setGooseScale(getIntFromEditor(currentStockGoose));
        mBean.setGooseScaleDie(getIntFromEditor(deathQuantityGoose));

        mBean.setOtherScaleOld(getIntFromEditor(originStockOther));
        mBean.setOtherScale(getIntFromEditor(currentStockOther));
        mBean.setOtherScaleDie(getIntFromEditor(deathQuantityOther));
    }

    private int getIntFromEditor(AppCompatEditText editText) {
        String text = editText.getText().toString();
        // An empty editor counts as 0, while text such as "1.5" or "abc" makes Integer.valueOf
        // throw.
        if (TextUtils.isEmpty(text)) {
            return 0;
        } else {
            return Integer.valueOf(text);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check and reset make a repeated onDestroy call harmless.
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }

    @Override
    public int getChildLayoutId() {
        return R.layout.activity_retail_feed_details;
    }

    @OnClick({R.id.date, R.id.submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.date:
                if (!enable) break; // a stored record opens no date picker
                // The picked date is stored in milliseconds and shown formatted; the lambda
                // parameter shadows the field, so this.date refers to the view.
                DateUtil.showCalendar(this, date -> {
                    mBean.setApplyAt(date.getTime());
                    this.date.setValue(DateUtil.getYYYY_MM_DD(mBean.getApplyAt()));
                });
                break;
            case R.id.submit:
                try {
                    // Parsing happens before any save or upload, so bad input stops the submit
                    // with a toast and sends nothing.
                    setComponentValueToBean();
                } catch (NumberFormatException e) {
                    showToast("数量输入有误");
                    break;
                }
                // Offline mode stores the bean locally through save() and closes, without a server
                // call and without posting MessageEvent(16).
                if (ImApplication.offlineMode) {
                    mBean.save();
                    showToast("提交成功");
                    finishActivity();
                } else {
                    createData();
                }
                break;
        }
    }
}
