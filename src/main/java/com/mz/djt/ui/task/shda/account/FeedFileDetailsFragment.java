/*
 * Shows and edits one farm's livestock stock record for seven species (pig, cow, sheep, chicken,
 * duck, goose, other), each with an original count, a current count and a death count. initView
 * picks the mode from the host activity's intent. If a stored record is passed, the views are
 * filled from it and locked. Otherwise a new record is built, farm details are copied from a
 * second extra, and current stock is fetched asynchronously while the fields stay editable. The
 * shared enable flag decides which views are editable, whether submit shows and whether the date
 * picker opens. On submit the edit fields are parsed back into the record, which is saved locally
 * in offline mode or passed to createData otherwise.
 */
package com.mz.djt.ui.task.shda.account;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatEditText;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.mz.djt.ImApplication;
import com.mz.djt.R;
import com.mz.djt.bean.RetailBreedFileBean;
import com.mz.djt.bean.RetailsFarmListItemBean;
import com.mz.djt.model.RetailBreedFileModel;
import com.mz.djt.model.RetailBreedFileModelImp;
import com.mz.djt.ui.BaseFragment;
import com.mz.djt.ui.components.TextColForSelectLayout;
import com.mz.djt.ui.components.TextColLayout;
import com.mz.djt.utils.DateUtil;
import com.mz.djt.utils.GsonUtil;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class FeedFileDetailsFragment extends BaseFragment {
    /**
     * Intent extra key for a parcelled stored record; its presence alone selects read-only mode.
     */
    public static final String FEED_FILE = "feedFileId";
    /**
     * Set in initView by ButterKnife.bind and released in onDestroyView.
     */
    Unbinder unbinder;
    @BindView(R.id.number)
    TextColLayout number;
    @BindView(R.id.village)
    TextColLayout village;
    @BindView(R.id.owner)
    TextColLayout owner;
    @BindView(R.id.mobile)
    TextColLayout mobile;
    @BindView(R.id.date)
    TextColForSelectLayout date;
    @BindView(R.id.animal_type_pig)
    TextView animalTypePig;
    @BindView(R.id.origin_stock_pig)
    AppCompatEditText originStockPig;
    @BindView(R.id.current_stock_pig)
    AppCompatEditText currentStockPig;
    @BindView(R.id.death_quantity_pig)
    AppCompatEditText deathQuantityPig;
    @BindView(R.id.animal_type_cow)
    TextView animalTypeCow;
    @BindView(R.id.origin_stock_cow)
    AppCompatEditText originStockCow;
    @BindView(R.id.current_stock_cow)
    AppCompatEditText currentStockCow;
    @BindView(R.id.death_quantity_cow)
    AppCompatEditText deathQuantityCow;
    @BindView(R.id.animal_type_sheep)
    TextView animalTypeSheep;
    @BindView(R.id.origin_stock_sheep)
    AppCompatEditText originStockSheep;
    @BindView(R.id.current_stock_sheep)
    AppCompatEditText currentStockSheep;
    @BindView(R.id.death_quantity_sheep)
    AppCompatEditText deathQuantitySheep;
    @BindView(R.id.animal_type_chicken)
    TextView animalTypeChicken;
    @BindView(R.id.origin_stock_chicken)
    AppCompatEditText originStockChicken;
    @BindView(R.id.current_stock_chicken)
    AppCompatEditText currentStockChicken;
    @BindView(R.id.death_quantity_chicken)
    AppCompatEditText deathQuantityChicken;
    @BindView(R.id.animal_type_duck)
    TextView animalTypeDuck;
    @BindView(R.id.origin_stock_duck)
    AppCompatEditText originStockDuck;
    @BindView(R.id.current_stock_duck)
    AppCompatEditText currentStockDuck;
    @BindView(R.id.death_quantity_duck)
    AppCompatEditText deathQuantityDuck;
    @BindView(R.id.animal_type_goose)
    TextView animalTypeGoose;
    @BindView(R.id.origin_stock_goose)
    AppCompatEditText originStockGoose;
    @BindView(R.id.current_stock_goose)
    AppCompatEditText currentStockGoose;
    @BindView(R.id.death_quantity_goose)
    AppCompatEditText deathQuantityGoose;
    @BindView(R.id.animal_type_other)
    TextView animalTypeOther;
    @BindView(R.id.origin_stock_other)
    AppCompatEditText originStockOther;
    @BindView(R.id.current_stock_other)
    AppCompatEditText currentStockOther;
    @BindView(R.id.death_quantity_other)
    AppCompatEditText deathQuantityOther;
    @BindView(R.id.submit)
    Button submit;
    /**
     * True only for a new record; read by setComponentStatus and by the date click handler, so it
     * must be set before either runs.
     */
    private boolean enable = false;
    private Calendar calendar = Calendar.getInstance();

    /**
     * The single record behind the screen; every view fill, stock fetch and submit reads or writes
     * this object.
     */
    private RetailBreedFileBean mBean;
    /**
     * Created only in initData, so it stays null in read-only mode, where getOriginStock is never
     * reached.
     */
    private RetailBreedFileModel mModel;

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        unbinder = ButterKnife.bind(this, view);
        Intent intent = getBaseActivity().getIntent();
        if (intent.hasExtra(FEED_FILE)) {
            mBean = intent.getParcelableExtra(FEED_FILE);
            enable = false;
            setValueToComponent();
        } else {
            mBean = new RetailBreedFileBean();
            initData();
            enable = true;
        }
        setComponentStatus();
    }

    /**
     * Concatenating with "" turns each count into text, so 12 shows as "12"; a bare int passed to
     * setText would be read as a string resource id.
     */
    private void setValueToComponent() {
        number.setValue(mBean.getNumber());
        village.setValue(mBean.getVillage());
        owner.setValue(mBean.getLinkman());
        mobile.setValue(mBean.getPhone());
        originStockPig.setText("" + mBean.getPigScaleOld());
        currentStockPig.setText("" + mBean.getPigScale());
        deathQuantityPig.setText("" + mBean.getPigScaleDie());
        originStockCow.setText("" + mBean.getOxScaleOld());
        currentStockCow.setText("" + mBean.getOxScale());
        deathQuantityCow.setText("" + mBean.getOxScaleDie());
        originStockSheep.setText("" + mBean.getSheepScaleOld());
        currentStockSheep.setText("" + mBean.getSheepScale());
        deathQuantitySheep.setText("" + mBean.getSheepScaleDie());
        originStockChicken.setText("" + mBean.getChickenScaleOld());
        currentStockChicken.setText("" + mBean.getChickenScale());
        deathQuantityChicken.setText("" + mBean.getChickenScaleDie());
        originStockDuck.setText("" + mBean.getDuckScaleOld());
        currentStockDuck.setText("" + mBean.getDuckScale());
        deathQuantityDuck.setText("" + mBean.getDuckScaleDie());
        originStockGoose.setText("" + mBean.getGooseScaleOld());
        currentStockGoose.setText("" + mBean.getGooseScale());
        deathQuantityGoose.setText("" + mBean.getGooseScaleDie());
        originStockOther.setText("" + mBean.getOtherScaleOld());
        currentStockOther.setText("" + mBean.getOtherScale());
        deathQuantityOther.setText("" + mBean.getOtherScaleDie());
        // applyAt holds epoch milliseconds and is shown as a formatted date.
        date.setValue(DateUtil.getYYYY_MM_DD(mBean.getApplyAt()));
    }

    /**
     * Toggles the 21 count fields (7 species × 3) and the date picker; the header rows (number,
     * village, owner, mobile) and the species labels are left as they are.
     */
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
        if (enable) {
            submit.setVisibility(View.VISIBLE);
        } else {
            submit.setVisibility(View.GONE);
        }
    }

    /**
     * The model is created before the early returns, so it exists even when no farm extra is
     * present; in that case the record stays blank and no stock fetch happens.
     */
    private void initData() {
        mModel = new RetailBreedFileModelImp();
        if (!getBaseActivity().getIntent().hasExtra("retailFarmId")) {
            return;
        }
        RetailsFarmListItemBean bean = getBaseActivity().getIntent().getParcelableExtra("retailFarmId");
        if (bean == null) {
            return;
        }
        mBean.setFarmsId(bean.getFarmsId());
        mBean.setFarmsName(bean.getFarmsName());
        mBean.setLinkman(bean.getLinkman());
        mBean.setPhone(bean.getPhone());
        // A new record defaults its apply date to the current time, which the date picker can
        // later replace.
        mBean.setApplyAt(new Date().getTime());
        // Must follow setFarmsId above, because the fetch is keyed by that id.
        getOriginStock();
    }

    /**
     * Asks for the farm's current stock. On success each species' original and current counts are
     * set to the same value, so current starts equal to original. The views are then refreshed if
     * they still exist. On failure only a toast is shown.
     */
    private void getOriginStock() {
        mModel.getOriginStock(mBean.getFarmsId(), s -> {
            // Gson reads JSON numbers into an untyped map as Double, which is why getIntFromMap
            // casts to double first.
            Map map = GsonUtil.json2Obj(s, HashMap.class);
            int count = getIntFromMap("pigScale", map);
            mBean.setPigScaleOld(count);
            mBean.setPigScale(count);
            count = getIntFromMap("oxScale", map);
            mBean.setOxScaleOld(count);
            mBean.setOxScale(count);
            count = getIntFromMap("sheepScale", map);
            mBean.setSheepScaleOld(count);
            mBean.setSheepScale(count);
            count = getIntFromMap("chickenScale", map);
            mBean.setChickenScaleOld(count);
            mBean.setChickenScale(count);
            count = getIntFromMap("duckScale", map);
            mBean.setDuckScaleOld(count);
            mBean.setDuckScale(count);
            count = getIntFromMap("gooseScale", map);
            mBean.setGooseScaleOld(count);
            mBean.setGooseScale(count);
            count = getIntFromMap("otherScale", map);
            mBean.setOtherScaleOld(count);
            mBean.setOtherScale(count);
            // The reply can arrive after onDestroyView has nulled the bound views, and writing to
            // them then would throw.
            if (getView() != null) {
                setValueToComponent();
            }
        }, str -> {
            getBaseActivity().showToast(str);
        });
    }

    /**
     * Truncates toward zero, so 12.0 becomes 12 and 12.7 would become 12.
     */
    private int getIntFromMap(String key, Map map) {
        double itemCount = (double) map.get(key);
        return (int) itemCount;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_retail_feed_details;
    }

    /**
     * Both the date row and the submit button are wired to this method by the binding class.
     */
    @OnClick({R.id.date, R.id.submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.date:
                if (!enable) break; // a stored record opens no date picker
                // The picked date is stored in the bean first and then re-read from it, so the
                // shown text always matches what will be saved. this.date is needed because the
                // lambda parameter hides the field.
                DateUtil.showCalendar(getBaseActivity(), date -> {
                    mBean.setApplyAt(date.getTime());
                    this.date.setValue(DateUtil.getYYYY_MM_DD(mBean.getApplyAt()));
                });
                break;
            case R.id.submit:
                // All 21 fields are parsed before anything is saved, so one bad entry stops the
                // whole submit. Fields parsed before the bad one are already written to the bean:
                // if the cow current field reads "abc", the pig values and the cow original count
                // are already set.
                try {
                    setComponentValueToBean();
                } catch (NumberFormatException e) {
                    getBaseActivity().showToast("数量输入有误");
                    break;
                }
                // A global flag picks local persistence through save() instead of createData.
                if (ImApplication.offlineMode) {
                    mBean.save();
                } else {
                    createData();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Reads the counts in a fixed species order. The date is not read here because the picker has
     * already written it into the bean.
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

    /**
     * An empty field counts as 0. Any other text goes to Integer.valueOf, which accepts "-5" but
     * throws NumberFormatException for "12a" or "3000000000" (beyond int range); the submit
     * handler catches that.
     */
    private int getIntFromEditor(AppCompatEditText editText) {
        String count = editText.getText().toString();
        if (TextUtils.isEmpty(count)) {
            return 0;
        } else {
            return Integer.valueOf(count);
        }
    }

    private void createData() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

}
