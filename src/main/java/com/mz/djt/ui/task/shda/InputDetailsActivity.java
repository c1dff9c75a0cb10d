/*
 * Shows a RetailInputFileBean record with its feed and drug entry lists. A record passed in the
 * intent under "inputFile" is shown read-only. Without it, a new editable record is seeded from
 * the item passed under "retailFarmId". initView picks the mode, builds both adapters and ends
 * with setValueToComponent, which pushes mBean into the header columns and the two lists. In edit
 * mode the submit button runs getComponentData, checkData and submit in that order, sending mBean
 * through RetailInputFileModel. Photos taken from a row come back through onActivityResult, which
 * routes them by request code to the adapter that started the camera.
 */
package com.mz.djt.ui.task.shda;

import android.content.Intent;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.mz.djt.R;
import com.mz.djt.bean.RetailInputFIleFeed;
import com.mz.djt.bean.RetailInputFileBean;
import com.mz.djt.bean.RetailInputFileDrug;
import com.mz.djt.bean.RetailsFarmListItemBean;
import com.mz.djt.model.RetailInputFileModel;
import com.mz.djt.presenter.BasePresenter;
import com.mz.djt.ui.MVPBaseActivity;
import com.mz.djt.ui.components.TextColForSelectLayout;
import com.mz.djt.ui.components.TextColLayout;
import com.mz.djt.utils.DateUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class InputDetailsActivity extends MVPBaseActivity {

    private Unbinder mUnbinder;


    @BindView(R.id.number)
    TextColLayout mNumberCol;
    @BindView(R.id.owner)
    TextColLayout mOwnerCol;
    @BindView(R.id.mobile)
    TextColLayout mMobileCol;
    @BindView(R.id.date)
    TextColForSelectLayout mDateCol;
    @BindView(R.id.feed_add)
    ImageView mFeedAddImage;
    @BindView(R.id.feed_list)
    RecyclerView mFeedListView;
    @BindView(R.id.drug_add)
    ImageView mDrugAddImage;
    @BindView(R.id.drug_list)
    RecyclerView mDrugListView;
    @BindView(R.id.submit_button)
    Button mSubmitButton;
    /**
     * The record on screen, either taken from the intent or built in initData. Its feed and drug
     * lists go to the adapters, and getComponentData replaces them with filtered lists before
     * submit.
     */
    private RetailInputFileBean mBean;

    /**
     * Both adapters get the same flag as the mode, so rows are editable only for a new record.
     */
    private InputFeedAdapter mFeedAdapter;
    private InputDrugAdapter mDrugAdapter;
    /**
     * Created only in initData, so only the new-record path can submit; the submit button is wired
     * there too.
     */
    private RetailInputFileModel mModel;


    @Override
    protected BasePresenter createPresenter() {
        // No presenter is used; the activity calls RetailInputFileModel directly.
        return null;
    }

    @Override
    public int getChildLayoutId() {
        return R.layout.activity_retail_input_details;
    }

    @Override
    public void initView() {
        // Binding must come first, since every later step uses the bound view fields.
        mUnbinder = ButterKnife.bind(this);
        setChildTitle("投入品");
        setLeftButtonBackground(R.drawable.back);
        setLeftButtonVisibility(View.VISIBLE);
        setLeftButton(view -> {
            finishActivity();
        });
        // Each list gets its own animator with a 2000 ms add animation, which plays when the add
        // icons append a row.
        DefaultItemAnimator defaultItemAnimator = new DefaultItemAnimator();
        defaultItemAnimator.setAddDuration(2000);
        mDrugListView.setItemAnimator(defaultItemAnimator);
        mDrugListView.setLayoutManager(new LinearLayoutManager(this));
        DefaultItemAnimator defaultItemAnimator1 = new DefaultItemAnimator();
        defaultItemAnimator1.setAddDuration(2000);
        mFeedListView.setItemAnimator(defaultItemAnimator1);
        mFeedListView.setLayoutManager(new LinearLayoutManager(this));
        Intent intent = getIntent();
        // An existing record is shown read-only; otherwise a new one is created
        if (intent.hasExtra("inputFile")){
            mBean = intent.getParcelableExtra("inputFile");
            mDrugAdapter = new InputDrugAdapter(false);
            mFeedAdapter = new InputFeedAdapter(false);
            mFeedListView.setAdapter(mFeedAdapter);
            mDrugListView.setAdapter(mDrugAdapter);
            // Read-only mode hides the add icons and the submit button and locks the date, so none
            // of the listeners from initData are needed.
            mFeedAddImage.setVisibility(View.GONE);
            mDrugAddImage.setVisibility(View.GONE);
            mSubmitButton.setVisibility(View.GONE);
            mDateCol.setEnable(false);
        } else {
            mBean = new RetailInputFileBean();
            mDrugAdapter = new InputDrugAdapter(true);
            mFeedAdapter = new InputFeedAdapter(true);
            mFeedListView.setAdapter(mFeedAdapter);
            mDrugListView.setAdapter(mDrugAdapter);
            // initData may finish the activity early, but setValueToComponent still runs after it;
            // its null checks on the lists cover that case.
            initData();
        }
        setValueToComponent();
    }

    /**
     * Seeds a new record from the item in the intent and wires the edit-mode controls. applyAt and
     * updatedAt both start at the current time, and the date column later changes only updatedAt.
     * One blank drug entry and one blank feed entry are added so each list shows a row to fill in.
     * Feed entries start with unit 7, the same value the feed add icon uses.
     */
    private void initData() {
        mModel = new RetailInputFileModel();
        // If the extra is absent or null, the activity closes with a toast and no listeners are
        // set.
        if (!getIntent().hasExtra("retailFarmId")){
            finishActivity();
            showToast("散户信息获取失败");
            return;
        }
        RetailsFarmListItemBean listItemBean = getIntent().getParcelableExtra("retailFarmId");
        if (listItemBean == null){
            finishActivity();
            showToast("散户信息获取失败");
            return;
        }
        mBean.setFarmsId(listItemBean.getFarmsId());
        mBean.setFarmsName(listItemBean.getFarmsName());
        mBean.setApplyAt(new Date().getTime());
        mBean.setLinkman(listItemBean.getLinkman());
        mBean.setPhone(listItemBean.getPhone());
        mBean.setUpdatedAt(new Date().getTime());
        List<RetailInputFileDrug> drugList = new ArrayList<>();
        RetailInputFileDrug drug = new RetailInputFileDrug();
        drug.setProDate(DateUtil.getYYYY_MM_DD(new Date().getTime()));
        drugList.add(drug);
        List<RetailInputFIleFeed> feedList = new ArrayList<>();
        RetailInputFIleFeed feed = new RetailInputFIleFeed();
        feed.setProDate(DateUtil.getYYYY_MM_DD(new Date().getTime()));
        feed.setUnit(7);
        feedList.add(feed);
        mBean.setDrugsList(drugList);
        mBean.setFeedList(feedList);
        // Each add tap appends a fresh entry with today's production date to the adapter; mBean's
        // lists are set from the adapters' data only in getComponentData.
        mDrugAddImage.setOnClickListener(view -> {
           RetailInputFileDrug rbean = new RetailInputFileDrug();
           rbean.setProDate(DateUtil.getYYYY_MM_DD(new Date().getTime()));
            mDrugAdapter.addData(rbean);
        });
        mFeedAddImage.setOnClickListener(view -> {
            RetailInputFIleFeed rbean = new RetailInputFIleFeed();
            rbean.setProDate(DateUtil.getYYYY_MM_DD(new Date().getTime()));
            rbean.setUnit(7);

            mFeedAdapter.addData(rbean);
        });
        mSubmitButton.setVisibility(View.VISIBLE);
        // checkData reads the lists that getComponentData has just filtered, so this order must
        // stay.
        mSubmitButton.setOnClickListener(view -> {
            getComponentData();
            boolean b = checkData();
            if (!b){
                return;
            }
            submit();
        });
        mDateCol.setOnClickListener(view -> {
            DateUtil.showCalendar(InputDetailsActivity.this, date -> {
                // The picked date overwrites updatedAt, which is the value the date column shows.
                mBean.setUpdatedAt(date.getTime());
                mDateCol.setValue(DateUtil.getYYYY_MM_DD(date.getTime()));
            });
        });

    }

    /**
     * Copies mBean into the header columns and hands its lists to the adapters. A null list is
     * skipped, which happens when initData left early.
     */
    private void setValueToComponent(){
        mNumberCol.setValue(mBean.getNumber());
        mOwnerCol.setValue(mBean.getLinkman());
        mMobileCol.setValue(mBean.getPhone());
        mDateCol.setValue(DateUtil.getYYYY_MM_DD(mBean.getUpdatedAt()));
        if (mBean.getFeedList() != null){
            mFeedAdapter.setNewData(mBean.getFeedList());
        }
        if (mBean.getDrugsList() == null){
            return;
        }
        mDrugAdapter.setNewData(mBean.getDrugsList());
    }

    // Keeps only the entries that have a name filled in
    private void getComponentData(){
        // Example: with three feed rows, one of them with a blank name, mBean ends up with two.
        // The default row from initData is dropped if left unnamed. Filtered-out rows stay in the
        // adapters and on screen; only mBean's lists shrink.
        List<RetailInputFIleFeed> feedList = mFeedAdapter.getData();
        List<RetailInputFIleFeed> feedList1 = new ArrayList<>();
        List<RetailInputFileDrug> drugs = mDrugAdapter.getData();
        List<RetailInputFileDrug> drugs1 = new ArrayList<>();
        for (RetailInputFIleFeed feed : feedList){
            if (TextUtils.isEmpty(feed.getFeedName())){
                continue;
            }
            feedList1.add(feed);
        }
        for (RetailInputFileDrug drug : drugs){
            if (TextUtils.isEmpty(drug.getDrugsName())){
                continue;
            }
            drugs1.add(drug);
        }
        mBean.setFeedList(feedList1);
        mBean.setDrugsList(drugs1);
    }

    /**
     * Rejects the submit with a toast only when both filtered lists are empty; one feed entry and
     * no drugs passes. It needs getComponentData first, which leaves both lists non-null.
     */
    private boolean checkData(){
        if (mBean.getFeedList().size() == 0 && mBean.getDrugsList().size() == 0){
            showToast("请添加投入品信息");
            return false;
        }
        return true;
    }

    private void submit(){
        // On success the screen closes. On failure the progress is hidden and the message shown,
        // but the screen stays open with the edits in place for another try.
        showWaitProgress("提交");
        mModel.createInputFile(mBean, message -> {
            hideWaitProgress();
            showToast(message);
            finishActivity();
        }, message -> {
            hideWaitProgress();
            showToast(message);
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check skips unbinding when the views were never bound.
        if (mUnbinder != null)
            mUnbinder.unbind();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Canceled results are ignored. Request code 666 hands the photo to the feed adapter and
        // 777 to the drug adapter, which starts the camera with 777. A path is forwarded only when
        // isSuccess is true.
        if (resultCode != RESULT_OK){
            return;
        }
        if (666 == requestCode){
            boolean b = data.getBooleanExtra("isSuccess", false);
            if (b) {
                String path = data.getStringExtra("result");
                mFeedAdapter.onImageAccessed(path);
            }
        }else if (777 == requestCode){
            boolean b = data.getBooleanExtra("isSuccess", false);
            if (b) {
                String path = data.getStringExtra("result");
                mDrugAdapter.onImageAccessed(path);
            }
        }
    }

    /**
     * Implemented by the adapters so onActivityResult can hand them the path of a photo taken for
     * one of their rows.
     */
    public interface OnImageAccessedListener{
        void onImageAccessed(String path);
    }

}
