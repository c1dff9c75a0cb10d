/*
 * Records one farm's livestock changes for seven species and submits them as a breed-file record,
 * to the server when online or to the local LitePal database when offline. initView picks the farm
 * from the arguments or the host activity. initData then loads each species' opening stock into
 * mBean, from a stored row or the server, and setValueToComponent shows it. Tapping a species'
 * change field opens a dialog of out, in and death counts, kept in that species'
 * DynamicManagementBean, while the net change and new stock go to the views. Submit copies the
 * views and those beans back into mBean before saving or sending it.
 */
package com.mz.djt.ui.task.shda.account;

import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatEditText;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.mz.djt.ImApplication;
import com.mz.djt.R;
import com.mz.djt.bean.DynamicManagementBean;
import com.mz.djt.bean.MessageEvent;
import com.mz.djt.bean.RetailBreedFileBean;
import com.mz.djt.bean.RetailsFarmListItemBean;
import com.mz.djt.model.RetailBreedFileModel;
import com.mz.djt.model.RetailBreedFileModelImp;
import com.mz.djt.ui.BaseFragment;
import com.mz.djt.ui.components.TextColLayout;
import com.mz.djt.utils.EventBusUtil;
import com.mz.djt.utils.GsonUtil;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.litepal.crud.DataSupport;

public class NewStockFragment extends BaseFragment{
    /**
     * Each species has three views. origin_stock holds the opening stock and is never editable.
     * current_stock shows the net change and opens the count dialog when tapped. death_quantity
     * shows the resulting stock, opening stock plus change, which submit stores as the species'
     * scale.
     */
    @BindView(R.id.origin_stock_pig)
    AppCompatEditText originStockPig;
    @BindView(R.id.current_stock_pig)
    TextView currentStockPig;
    @BindView(R.id.death_quantity_pig)
    AppCompatEditText deathQuantityPig;
    @BindView(R.id.origin_stock_cow)
    AppCompatEditText originStockCow;
    @BindView(R.id.current_stock_cow)
    TextView currentStockCow;
    @BindView(R.id.death_quantity_cow)
    AppCompatEditText deathQuantityCow;
    @BindView(R.id.origin_stock_sheep)
    AppCompatEditText originStockSheep;
    @BindView(R.id.current_stock_sheep)
    TextView currentStockSheep;
    @BindView(R.id.death_quantity_sheep)
    AppCompatEditText deathQuantitySheep;
    @BindView(R.id.origin_stock_chicken)
    AppCompatEditText originStockChicken;
    @BindView(R.id.current_stock_chicken)
    TextView currentStockChicken;
    @BindView(R.id.death_quantity_chicken)
    AppCompatEditText deathQuantityChicken;
    @BindView(R.id.origin_stock_duck)
    AppCompatEditText originStockDuck;
    @BindView(R.id.current_stock_duck)
    TextView currentStockDuck;
    @BindView(R.id.death_quantity_duck)
    AppCompatEditText deathQuantityDuck;
    @BindView(R.id.origin_stock_goose)
    AppCompatEditText originStockGoose;
    @BindView(R.id.current_stock_goose)
    TextView currentStockGoose;
    @BindView(R.id.death_quantity_goose)
    AppCompatEditText deathQuantityGoose;
    @BindView(R.id.origin_stock_other)
    AppCompatEditText originStockOther;
    @BindView(R.id.current_stock_other)
    TextView currentStockOther;
    @BindView(R.id.death_quantity_other)
    AppCompatEditText deathQuantityOther;
    @BindView(R.id.submit)
    Button submit;
    @BindView(R.id.tnow_quantity)
    TextView donText;
    /**
     * Farm whose record is edited; it supplies farm id, name, contact and phone, and must be set
     * before initData runs.
     */
    private RetailsFarmListItemBean itemBean;
    private RetailFarmAccountActivity retailFarmAccountActivity;
    /**
     * Kept because createData checks again for the itemBean argument to decide between staying and
     * reloading or finishing the activity.
     */
    private Bundle bundle;
    /**
     * Per-species out, in and death counts accepted by the dialog, all starting at zero;
     * setComponentValueToBean copies them into mBean's Die, Out and In fields.
     */
    private DynamicManagementBean pigDynamic = new DynamicManagementBean();
    private DynamicManagementBean cowDynamic = new DynamicManagementBean();
    private DynamicManagementBean sheepDynamic = new DynamicManagementBean();
    private DynamicManagementBean chickenDynamic = new DynamicManagementBean();
    private DynamicManagementBean duckDynamic = new DynamicManagementBean();
    private DynamicManagementBean gooseDynamic = new DynamicManagementBean();
    private DynamicManagementBean otherDynamic = new DynamicManagementBean();
    /**
     * Decides whether the change fields are clickable and submit is visible; initView sets it true
     * before setComponentStatus reads it.
     */
    private boolean enable = false;
    private Calendar calendar = Calendar.getInstance();
    private RetailBreedFileModel mModel;
    /**
     * Record being built. Its ScaleOld fields hold the opening stock that the dialog and
     * setChangeCount check against. Its id is nonzero only when a stored row was found offline,
     * and it decides between save and update.
     */
    private RetailBreedFileBean mBean;
    /**
     * Null after onDestroy, which the getOriginStock callback uses to skip view updates once the
     * fragment is gone.
     */
    private Unbinder mUnbinder;
    public static final String FEED_FILE = "feedFileId";
    @Override
    public void initView(View mRootView, Bundle savedInstanceState) {
        // Binding comes first because the offline path of initData writes to the views
        // synchronously.
        mUnbinder = ButterKnife.bind(this,mRootView);
        bundle = getArguments();
        // A farm passed as the itemBean argument wins; otherwise the host must be a
        // RetailFarmAccountActivity for the cast to succeed, and its farm is used.
        if(bundle.getParcelable("itemBean")!=null){
            itemBean = (RetailsFarmListItemBean)bundle.getParcelable("itemBean");
        }else{
            retailFarmAccountActivity = (RetailFarmAccountActivity) getBaseActivity();
            itemBean = retailFarmAccountActivity.getItemBean();
        }
        // A fresh record for each view creation, filled by initData.
        mBean = new RetailBreedFileBean();
        initData();
        // Online, getOriginStock is asynchronous, so the opening stock may appear only after this
        // method returns.
        enable = true;
        setComponentStatus();
    }
    /**
     * Shows mBean's opening stock per species: the change reads 0 and the resulting stock equals
     * the opening stock, so an untouched submit stores the opening values. It must run after the
     * ScaleOld fields are set, which both stOfflineData and the server callback do.
     */
    private void setValueToComponent(){
        originStockPig.setText(""+mBean.getPigScaleOld());
        currentStockPig.setText("0");
        deathQuantityPig.setText(""+mBean.getPigScaleOld());
        originStockCow.setText(""+mBean.getOxScaleOld());
        currentStockCow.setText("0");
        deathQuantityCow.setText(""+mBean.getOxScaleOld());
        originStockSheep.setText(""+mBean.getSheepScaleOld());
        currentStockSheep.setText("0");
        deathQuantitySheep.setText(""+mBean.getSheepScaleOld());
        originStockChicken.setText(""+mBean.getChickenScaleOld());
        currentStockChicken.setText("0");
        deathQuantityChicken.setText(""+mBean.getChickenScaleOld());
        originStockDuck.setText(""+mBean.getDuckScaleOld());
        currentStockDuck.setText("0");
        deathQuantityDuck.setText(""+mBean.getDuckScaleOld());
        originStockGoose.setText(""+mBean.getGooseScaleOld());
        currentStockGoose.setText("0");
        deathQuantityGoose.setText(""+mBean.getGooseScaleOld());
        originStockOther.setText(""+mBean.getOtherScaleOld());
        currentStockOther.setText("0");
        deathQuantityOther.setText(""+mBean.getOtherScaleOld());
    }
    /**
     * Opens a dialog prefilled with the species' current out, in and death counts; type is the
     * species code understood by getOldScale and setChangeCount. The passed bean takes the new
     * counts only on commit and only when they keep stock non-negative.
     */
    private void showSetDeBugDialog(DynamicManagementBean dynamicManagementBean, final int type){
        AlertDialog.Builder builder = new AlertDialog.Builder(getBaseActivity());
        View view = LayoutInflater.from(getBaseActivity()).inflate(R.layout.dialog_input_count, null);
        builder.setView(view);
        final TextColLayout outCount = (TextColLayout)view.findViewById(R.id.out_count);
        final TextColLayout inputCount = (TextColLayout)view.findViewById(R.id.input_count);
        final TextColLayout deathCount = (TextColLayout)view.findViewById(R.id.death_count);
        outCount.setValue(""+dynamicManagementBean.getOutCount());
        inputCount.setValue(""+dynamicManagementBean.getInputCount());
        deathCount.setValue(""+dynamicManagementBean.getDeathCount());
        TextView commitView = (TextView) view.findViewById(R.id.tv_addhandle_commit);
        builder.setCancelable(true);
        builder.create();
        final AlertDialog customAlert = builder.show();
        commitView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Empty dialog fields count as 0.
                int outValue = getIntFromTcl(outCount);
                int inValue = getIntFromTcl(inputCount);
                int deathValue = getIntFromTcl(deathCount);
                // With opening stock 10 and in 5, out 2, death 1, this gives 12, so the counts are
                // kept. With opening 4, out 3 and death 2, the total is -1 and the bean keeps its
                // earlier counts.
                if(getOldScale(type) + inValue - outValue - deathValue >= 0){
                    dynamicManagementBean.setDeathCount(deathValue);
                    dynamicManagementBean.setInputCount(inValue);
                    dynamicManagementBean.setOutCount(outValue);
                }
                // Runs whatever the check gave. It repeats the same test, so for -1 it only shows
                // a toast and the views keep the previous change. The dialog closes either way.
                setChangeCount(type,inValue - outValue - deathValue);
                customAlert.dismiss();
            }
        });

    }
    /**
     * The opening-stock and resulting-stock editors are always disabled, so the dialog is the only
     * way to change stock. Each listener reads its DynamicManagementBean field at click time, so
     * the fresh beans that createData assigns are the ones the next dialog edits.
     */
    private void setComponentStatus(){
        originStockPig.setEnabled(false);
        currentStockPig.setEnabled(enable);
        currentStockPig.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSetDeBugDialog(pigDynamic,1);
            }
        });
        deathQuantityPig.setEnabled(false);
        originStockCow.setEnabled(false);
        currentStockCow.setEnabled(enable);
        currentStockCow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSetDeBugDialog(cowDynamic,2);
            }
        });
        deathQuantityCow.setEnabled(false);
        originStockSheep.setEnabled(false);
        currentStockSheep.setEnabled(enable);
        currentStockSheep.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSetDeBugDialog(sheepDynamic,3);
            }
        });
        deathQuantitySheep.setEnabled(false);
        originStockChicken.setEnabled(false);
        currentStockChicken.setEnabled(enable);
        currentStockChicken.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSetDeBugDialog(chickenDynamic,4);
            }
        });
        deathQuantityChicken.setEnabled(false);
        originStockDuck.setEnabled(false);
        currentStockDuck.setEnabled(enable);
        currentStockDuck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSetDeBugDialog(duckDynamic,5);
            }
        });
        deathQuantityDuck.setEnabled(false);
        originStockGoose.setEnabled(false);
        currentStockGoose.setEnabled(enable);
        currentStockGoose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSetDeBugDialog(gooseDynamic,6);
            }
        });
        deathQuantityGoose.setEnabled(false);
        originStockOther.setEnabled(false);
        currentStockOther.setEnabled(enable);
        currentStockOther.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSetDeBugDialog(otherDynamic,7);
            }
        });
        deathQuantityOther.setEnabled(false);
        // Submit is shown only when enable is true.
        if(enable){
            submit.setVisibility(View.VISIBLE);
        }else{
            submit.setVisibility(View.GONE);
        }
    }
    /**
     * Shows a species' net change and the resulting stock, opening plus count. For opening 10 and
     * count 2, the change reads 2 and the result 12. For count -11, the sum is -1, a toast says
     * the change cannot exceed the stock, and nothing changes. Codes outside 1 to 7 do nothing.
     */
    private void setChangeCount(int type,int count){
        if(type == 1){
            if(mBean.getPigScaleOld() + count >=0){
                currentStockPig.setText(""+count);
                deathQuantityPig.setText(""+(mBean.getPigScaleOld() + count));
            }else{
                getBaseActivity().showToast("存栏变动数不能超过存栏数");
            }
        }else if(type == 2){
            if(mBean.getOxScaleOld() + count >=0){
                currentStockCow.setText(""+count);
                deathQuantityCow.setText(""+(mBean.getOxScaleOld() + count));
            }else{
                getBaseActivity().showToast("存栏变动数不能超过存栏数");
            }
        }else if(type == 3){
            if(mBean.getSheepScaleOld() + count >=0){
                currentStockSheep.setText(""+count);
                deathQuantitySheep.setText(""+(mBean.getSheepScaleOld() + count));
            }else{
                getBaseActivity().showToast("存栏变动数不能超过存栏数");
            }
        }else if(type == 4){
            if(mBean.getChickenScaleOld() + count >=0){
                currentStockChicken.setText(""+count);
                deathQuantityChicken.setText(""+(mBean.getChickenScaleOld() + count));
            }else{
                getBaseActivity().showToast("存栏变动数不能超过存栏数");
            }
        }else if(type == 5){
            if(mBean.getDuckScaleOld() + count >=0){
                currentStockDuck.setText(""+count);
                deathQuantityDuck.setText(""+(mBean.getDuckScaleOld() + count));
            }else{
                getBaseActivity().showToast("存栏变动数不能超过存栏数");
            }
        }else if(type == 6){
            if(mBean.getGooseScaleOld() + count >=0){
                currentStockGoose.setText(""+count);
                deathQuantityGoose.setText(""+(mBean.getGooseScaleOld() + count));
            }else{
                getBaseActivity().showToast("存栏变动数不能超过存栏数");
            }
        }else if(type == 7){
            if(mBean.getOtherScaleOld() + count >=0){
                currentStockOther.setText(""+count);
                deathQuantityOther.setText(""+(mBean.getOtherScaleOld() + count));
            }else{
                getBaseActivity().showToast("存栏变动数不能超过存栏数");
            }
        }
    }
    /**
     * Maps species codes 1 to 7 to the opening stock of pig, ox, sheep, chicken, duck, goose and
     * other; any other code gives 0.
     */
    private int getOldScale(int type){
        switch (type){
            case 1: return mBean.getPigScaleOld();
            case 2: return mBean.getOxScaleOld();
            case 3: return mBean.getSheepScaleOld();
            case 4: return mBean.getChickenScaleOld();
            case 5: return mBean.getDuckScaleOld();
            case 6: return mBean.getGooseScaleOld();
            case 7: return mBean.getOtherScaleOld();
            default: return 0;
        }
    }
    @Override
    public int getLayoutId() {
        return R.layout.activity_retail_feed_details;
    }

    /**
     * Fills mBean's farm fields from itemBean and stamps applyAt with the current time in
     * milliseconds before loading the opening stock.
     */
    private void initData(){
        mModel = new RetailBreedFileModelImp();
        RetailsFarmListItemBean itemBean = this.itemBean;
        mBean.setFarmsId(itemBean.getFarmsId());
        mBean.setFarmsName(itemBean.getFarmsName());
        mBean.setLinkman(itemBean.getLinkman());
        mBean.setPhone(itemBean.getPhone());
        mBean.setApplyAt(new Date().getTime());
        // Offline, the first stored row for this farm supplies the stock and the id that submit
        // later updates in place. A farm with no stored row starts from no stock.
        if(ImApplication.offlineMode){
            List<RetailBreedFileBean> list = DataSupport
                    .where("farmsId = ?",String.valueOf(this.itemBean.getFarmsId()))
                    .find(RetailBreedFileBean.class);
            if(!list.isEmpty()){
                mBean.setId(list.get(0).getId());
                stOfflineData(list.get(0));
            }
        }else{
            // Asynchronous; the views are filled by the reply callback.
            getOriginStock();
        }
    }

    /**
     * Takes the stored row's scales as both opening and current stock, so the last saved stock
     * becomes the start of the next change, then refreshes the views.
     */
    private void stOfflineData(RetailBreedFileBean bean){
        mBean.setPigScaleOld(bean.getPigScale());
        mBean.setPigScale(bean.getPigScale());
        mBean.setOxScaleOld(bean.getOxScale());
        mBean.setOxScale(bean.getOxScale());
        mBean.setSheepScaleOld(bean.getSheepScale());
        mBean.setSheepScale(bean.getSheepScale());
        mBean.setChickenScaleOld(bean.getChickenScale());
        mBean.setChickenScale(bean.getChickenScale());
        mBean.setDuckScaleOld(bean.getDuckScale());
        mBean.setDuckScale(bean.getDuckScale());
        mBean.setGooseScaleOld(bean.getGooseScale());
        mBean.setGooseScale(bean.getGooseScale());
        mBean.setOtherScaleOld(bean.getOtherScale());
        mBean.setOtherScale(bean.getOtherScale());
        setValueToComponent();
    }

    /**
     * Sends mBean through the model, with a progress indicator shown until either callback runs.
     * The failure callback shows the error text; the success callback branches on how the fragment
     * was opened.
     */
    private void createData(){
        getBaseActivity().showWaitProgress("提交...");
        mModel.createBreedFile(mBean,s -> {
            getBaseActivity().hideWaitProgress();
            getBaseActivity().showToast("提交成功");
            // Opened with a farm argument, the fragment stays: the counts are cleared, the new
            // stock is reloaded from the server as the next opening stock, and event 12 is posted.
            // Otherwise event 16 is posted and the host activity closes.
            if(bundle.getParcelable("itemBean")!=null){
                pigDynamic = new DynamicManagementBean();
                cowDynamic = new DynamicManagementBean();
                sheepDynamic = new DynamicManagementBean();
                chickenDynamic = new DynamicManagementBean();
                duckDynamic = new DynamicManagementBean();
                gooseDynamic = new DynamicManagementBean();
                otherDynamic = new DynamicManagementBean();
                getOriginStock();
                EventBusUtil.post(new MessageEvent(12));
            }else{
                EventBusUtil.post(new MessageEvent(16));
                getBaseActivity().finishActivity();
            }
        },s ->{
            getBaseActivity().hideWaitProgress();
            getBaseActivity().showToast("提交失败,error:" + s);
        });
    }

    /**
     * Asks the server for the farm's stock. The JSON reply's pigScale, oxScale, sheepScale,
     * chickenScale, duckScale, gooseScale and otherScale values become the opening stock, with the
     * current scale reset to 0. The error callback shows its message as a toast.
     */
    private void getOriginStock(){
        mModel.getOriginStock(mBean.getFarmsId(),s -> {
            // The view was destroyed and its bindings released, so the reply is dropped.
            if(mUnbinder == null){
                return;
            }
            // Gson reads untyped numbers into a HashMap as Double, which getIntFromMap relies on.
            Map map = GsonUtil.json2Obj(s,HashMap.class);
            int pigScale = getIntFromMap("pigScale",map);
            mBean.setPigScaleOld(pigScale);
            mBean.setPigScale(0);
            int oxScale = getIntFromMap("oxScale",map);
            mBean.setOxScaleOld(oxScale);
            mBean.setOxScale(0);
            int  sheepScale = getIntFromMap("sheepScale",map);
            mBean.setSheepScaleOld(sheepScale);
            mBean.setSheepScale(0);
            int  chickenScale= getIntFromMap("chickenScale",map);
            mBean.setChickenScaleOld(chickenScale);
            mBean.setChickenScale(0);
            int  duckScale= getIntFromMap("duckScale",map);
            mBean.setDuckScaleOld(duckScale);
            mBean.setDuckScale(0);
            int  gooseScale= getIntFromMap("gooseScale",map);
            mBean.setGooseScaleOld(gooseScale);
            mBean.setGooseScale(0);
            int  otherScale= getIntFromMap("otherScale",map);
            mBean.setOtherScaleOld(otherScale);
            mBean.setOtherScale(0);
            setValueToComponent();
        },s -> getBaseActivity().showToast(s));
    }
    /**
     * A missing map or key gives 0; a present value is cast to Double and truncated, so 12.0 gives
     * 12.
     */
    private int getIntFromMap(String key,Map map){
        if(map == null || map.get(key) == null){
            return 0;
        }
        return ((Double) map.get(key)).intValue();
    }


    /**
     * Copies the screen back into mBean: opening stock from the origin editor, new stock from the
     * resulting-stock editor, and die, out and in from each species' counts. For opening 10 with
     * in 5, out 2, death 1, it sets scale 12, die 1, out 2, in 5. Non-numeric text throws
     * NumberFormatException, which onViewClicked catches.
     */
    private void setComponentValueToBean(){
        mBean.setPigScaleOld(getIntFromEditor(originStockPig));
        mBean.setPigScale(getIntFromEditor(deathQuantityPig));
        mBean.setPigScaleDie(pigDynamic.getDeathCount());
        mBean.setPigScaleOut(pigDynamic.getOutCount());
        mBean.setPigScaleIn(pigDynamic.getInputCount());
        mBean.setOxScaleOld(getIntFromEditor(originStockCow));
        mBean.setOxScale(getIntFromEditor(deathQuantityCow));
        mBean.setOxScaleDie(cowDynamic.getDeathCount());
        mBean.setOxScaleOut(cowDynamic.getOutCount());
        mBean.setOxScaleIn(cowDynamic.getInputCount());
        mBean.setSheepScaleOld(getIntFromEditor(originStockSheep));
        mBean.setSheepScale(getIntFromEditor(deathQuantitySheep));
        mBean.setSheepScaleDie(sheepDynamic.getDeathCount());
        mBean.setSheepScaleOut(sheepDynamic.getOutCount());
        mBean.setSheepScaleIn(sheepDynamic.getInputCount());
        mBean.setChickenScaleOld(getIntFromEditor(originStockChicken));
        mBean.setChickenScale(getIntFromEditor(deathQuantityChicken));
        mBean.setChickenScaleDie(chickenDynamic.getDeathCount());
        mBean.setChickenScaleOut(chickenDynamic.getOutCount());
        mBean.setChickenScaleIn(chickenDynamic.getInputCount());
        mBean.setDuckScaleOld(getIntFromEditor(originStockDuck));
        mBean.setDuckScale(getIntFromEditor(deathQuantityDuck));
        mBean.setDuckScaleDie(duckDynamic.getDeathCount());
        mBean.setDuckScaleOut(duckDynamic.getOutCount());
        mBean.setDuckScaleIn(duckDynamic.getInputCount());
        mBean.setGooseScaleOld(getIntFromEditor(originStockGoose));
        mBean.setGooseScale(getIntFromEditor(deathQuantityGoose));
        mBean.setGooseScaleDie(gooseDynamic.getDeathCount());
        mBean.setGooseScaleOut(gooseDynamic.getOutCount());
        mBean.setGooseScaleIn(gooseDynamic.getInputCount());
        mBean.setOtherScaleOld(getIntFromEditor(originStockOther));
        mBean.setOtherScale(getIntFromEditor(deathQuantityOther));
        mBean.setOtherScaleDie(otherDynamic.getDeathCount());
        mBean.setOtherScaleOut(otherDynamic.getOutCount());
        mBean.setOtherScaleIn(otherDynamic.getInputCount());
    }

    /**
     * Empty text reads as 0; other text goes through Integer.valueOf, so a leading sign is
     * accepted and other characters throw NumberFormatException.
     */
    private int getIntFromEditor(AppCompatEditText editText){
        String text = editText.getText().toString();
        if(TextUtils.isEmpty(text)){
            return 0;
        }else{
            return Integer.valueOf(text);
        }
    }
    /**
     * Same parsing as getIntFromEditor, applied to a dialog field's value.
     */
    private int getIntFromTcl(TextColLayout textColLayout){
        String text = textColLayout.getValue();
        if(TextUtils.isEmpty(text)){
            return 0;
        }else{
            return Integer.valueOf(text);
        }
    }
    /**
     * Unbinds the views and clears mUnbinder, which tells a late getOriginStock reply to do
     * nothing.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if(mUnbinder != null){
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }
    @OnClick({R.id.submit})
    public void onViewClicked(View view) {
        switch (view.getId()){
            case R.id.submit:
                // On a bad number, a toast is shown and nothing is saved or sent.
                try {
                    setComponentValueToBean();
                } catch (NumberFormatException e) {
                    getBaseActivity().showToast("数量输入有误");
                    break;
                }
                // Offline submit marks the record with offLine 1 and overwrites the local row
                // whose id was taken in initData, or saves a new one when the farm had none.
                // Nothing is sent to the server.
                if(ImApplication.offlineMode){
                    mBean.setOffLine(1);
                    // LitePal's update skips fields that hold their Java default, so a zero stock
                    // is marked with setToDefault to make the update write 0 over the stored
                    // value.
                    if(mBean.getPigScale() == 0){ mBean.setToDefault("pigScale"); }
                    if(mBean.getOxScale() == 0){ mBean.setToDefault("oxScale"); }
                    if(mBean.getSheepScale() == 0){ mBean.setToDefault("sheepScale"); }
                    if(mBean.getChickenScale() == 0){ mBean.setToDefault("chickenScale"); }
                    if(mBean.getDuckScale() == 0){ mBean.setToDefault("duckScale"); }
                    if(mBean.getGooseScale() == 0){ mBean.setToDefault("gooseScale"); }
                    if(mBean.getOtherScale() == 0){ mBean.setToDefault("otherScale"); }
                    // Id 0 means initData found no stored row for this farm, so a new row is
                    // saved.
                    if(mBean.getId() == 0){
                        mBean.save();
                    }else{
                        mBean.update(mBean.getId());
                    }
                    // Shown right after the local write; the fragment stays open and mBean keeps
                    // its values.
                    getBaseActivity().showToast("提交成功");
                }else{
                    // Asynchronous; the result arrives through createData's callbacks.
                    createData();
                }
                break;
            default:
                break;
        }
    }
}
