/*
 * A bottom-anchored dialog where the user picks a vaccine from stock and then one of its batches.
 * onCreate registers on the event bus, builds the vaccine and batch lists, and requests the
 * vaccine stock. Picks arrive as MessageEvents on the main thread. Event 7 carries a vaccine and
 * loads its batches, cached per item id. Event 8 carries a batch, passes the vaccine/batch pair to
 * the listener and hides the dialog. The owner must call onDestroy to unregister from the bus.
 */
package com.mz.djt.ui.material.vaccine.choose;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.google.gson.JsonElement;
import com.mz.djt.ImApplication;
import com.mz.djt.R;
import com.mz.djt.bean.MessageEvent;
import com.mz.djt.bean.RetailVaccineStoreBean;
import com.mz.djt.bean.VaccineStoreItemBean;
import com.mz.djt.model.RetailVaccineModel;
import com.mz.djt.utils.EventBusUtil;
import com.mz.djt.utils.GsonUtil;
import com.mz.djt.utils.ui.RecyclerViewItemDecoration;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 *疫苗选择窗口
 */
public class VaccineChooseDialog extends Dialog {

    private Context mContext;
    private RecyclerView mVaccineListView;
    private List<RetailVaccineStoreBean> mVaccineList;

    /**
     * The vaccine from the latest event 7. It decides whether an incoming batch response is still
     * wanted, and it is passed to the listener together with the batch.
     */
    private RetailVaccineStoreBean selectedVaccine;
    private VaccineStoreItemBean mSelectedBatch;


    private RecyclerView mBatchListView;
    /**
     * 疫苗名称含有的批次
     */
    private Map<Long,List<VaccineStoreItemBean>> cacheBatch = new HashMap<>();
    protected BatchListAdapter mBatchAdapter;
    private VaccineListAdapter mVaccineAdapter;
    public VaccineChooseDialog(Context context) {
        super(context, R.style.BottomDialog);
        mContext=context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registered before the views exist. Events are delivered on the main thread, which only
        // happens after onCreate returns, so the adapters are ready by then.
        EventBusUtil.register(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_vaccine_choose);
        initViews();
        initWindow();
        getVaccineList();
        setCanceledOnTouchOutside(true);// 外部点击取消
    }

    private void initViews() {

        mVaccineListView=(RecyclerView) findViewById(R.id.vaccine_name_list);
        mVaccineListView.setLayoutManager(new LinearLayoutManager(mContext));
        mVaccineListView.setHasFixedSize(true);
        mVaccineListView.addItemDecoration(new RecyclerViewItemDecoration(mContext,R.drawable.news_driver,1));
        mVaccineAdapter = new VaccineListAdapter();
        mVaccineListView.setAdapter(mVaccineAdapter);
        //设置批次列表
        mBatchListView = (RecyclerView)findViewById(R.id.vaccine_batch_list);
        mBatchAdapter = new BatchListAdapter();
        mBatchListView.setLayoutManager(new LinearLayoutManager(mContext));
        mBatchListView.setHasFixedSize(true);
        mBatchListView.addItemDecoration(new RecyclerViewItemDecoration(mContext, R.drawable.news_driver, 1));
        mBatchListView.setAdapter(mBatchAdapter);
    }

    private void initWindow() {
        Window window = this.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.BottomDialog_Animation);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.getDecorView().setPadding(0, 0, 0, 0);
            window.setAttributes(lp);
        }
    }

    private void getVaccineList() {
        // Requests only page 1 with size 100, so vaccines past the first 100 records are never
        // listed.
        RetailVaccineModel.getInstance().getVaccineStorePaging(1, 100, rs -> {
            JsonElement recordList = GsonUtil.parseJsonGetNode(rs, "list");
            // If the response has no "list" node, the vaccine list stays empty and no message is
            // shown.
            if(recordList==null){
                return;
            }
            mVaccineList =GsonUtil.parseJsonArrayList(recordList.getAsJsonArray(),RetailVaccineStoreBean.class);
            mVaccineAdapter.setNewData(mVaccineList);
        }, error -> {
            Toast.makeText(mContext, error, Toast.LENGTH_SHORT).show();
        });
    }
    private void getBatchList(long itemId) {
        // A cache hit shows the stored batches without a request. Lists stay cached for the life
        // of this dialog object, including empty ones, so later stock changes are not fetched
        // again.
        if(cacheBatch.get(itemId)!=null){
            mBatchAdapter.setNewData(cacheBatch.get(itemId));
            return;
        }
        long userId = ImApplication.getLoginInfo().getUserId();
        RetailVaccineModel.getInstance().getVaccineListBatch(itemId,userId, rs -> {
            List<VaccineStoreItemBean> beans =
                    GsonUtil.parseJsonArrayList(GsonUtil.getJsonArray(rs),VaccineStoreItemBean.class);
            cacheBatch.put(itemId,beans);
            // The reply is always cached, but it is shown only if its vaccine is still selected.
            // Example: pick item 1, then item 2 before item 1's reply arrives. Item 1's batches
            // are cached, and the list keeps showing item 2.
            if(selectedVaccine!=null && selectedVaccine.getItemId()==itemId){
                mBatchAdapter.setNewData(beans);
            }
        }, error -> {
            Toast.makeText(mContext, error, Toast.LENGTH_SHORT).show();
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public  void  getDataFromAdapter(MessageEvent event){
        // Event code 7 carries a RetailVaccineStoreBean and code 8 a VaccineStoreItemBean; other
        // codes are ignored.
        if(event.what== 7){
            selectedVaccine = (RetailVaccineStoreBean) event.obj;
            getBatchList(selectedVaccine.getItemId());
        }else if(event.what==8){
            mSelectedBatch = (VaccineStoreItemBean) event.obj;
            if(mListener!=null){
                mListener.onVaccineSelected(selectedVaccine,mSelectedBatch);
            }
            // hide keeps the dialog, its lists and the batch cache, so calling show again reuses
            // them without reloading the vaccine list.
            VaccineChooseDialog.this.hide();
        }
    }

    /**
     * Not a Dialog lifecycle method, so nothing calls it automatically. Without it the bus keeps a
     * reference to this dialog.
     */
    public void onDestroy() {
        EventBusUtil.unregister(this);
    }

    /**
     * 疫苗选择监听
     */
    public interface  OnVaccineSelectedListener{
        void  onVaccineSelected(RetailVaccineStoreBean vaccine,VaccineStoreItemBean batch);
    }

    private OnVaccineSelectedListener mListener;

    /**
     * Holds a single listener; a later call replaces the earlier one.
     */
    public void setVaccineSelectedListener(OnVaccineSelectedListener listener){
        mListener = listener;
    }
}
