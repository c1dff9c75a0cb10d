/*
 * Shows a list of source rows (street, village, owner, quantity) passed in by the caller and, in
 * edit mode, lets the user add, change and delete rows before returning the whole list.
 * actionStart packs the rows and the edit flag. initView loads them into the adapter and, only
 * when editing, fetches the county's streets once into mStreets, which every row's street dialog
 * shares. Village lists are fetched per street and cached on the row. A village is then picked
 * either in a RadioDialog from that cache or on AreaChooseActivity, whose result lands in the row
 * recorded in clickedPosition. Every dialog opened is kept in radioDialogs so onDestroy can
 * dismiss it.
 */
package com.mz.djt.ui.task.cdjy.choose;

import android.content.Context;
import android.content.Intent;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mz.djt.ImApplication;
import com.mz.djt.R;
import com.mz.djt.bean.AreaBean;
import com.mz.djt.bean.BreedManagerBean;
import com.mz.djt.bean.BreedReportSourceBean;
import com.mz.djt.bean.OptionItem;
import com.mz.djt.model.AreaSelectModel;
import com.mz.djt.model.AreaSelectModelImp;
import com.mz.djt.ui.BaseActivity;
import com.mz.djt.ui.components.TextColForSelectLayout;
import com.mz.djt.ui.components.TextColLayout;
import com.mz.djt.ui.task.yzda.ProductionCenter.choose.AreaChooseActivity;
import com.mz.djt.utils.GsonUtil;
import com.mz.module_common.components.RadioDialog;
import com.mz.module_common.entry.DialogItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RetailFarmChooseActivity extends BaseActivity {

    /**
     * Result key under which backResult returns the edited rows to the caller's onActivityResult.
     */
    public static final String BACK_FARMS = "backFarms";
    private static final String RETAIL_FARMS = "retailFarms";
    private static final String ENABLE = "enable";
    private static final int STREET = 666;
    /**
     * Request code for AreaChooseActivity; onActivityResult only reacts to results carrying this
     * code.
     */
    private static final int VILLAGE = 777;

    private RetailFarmChooseAdapter mAdapter;
    private boolean mEnable;
    private AreaSelectModel mModel;

    private RecyclerView mListView;
    private FloatingActionButton mAddButton;

    /**
     * Street options filled by getStreet and passed to every row's street dialog; it stays empty
     * if there is no breed manager or the request fails.
     */
    private List<DialogItem> mStreets = new ArrayList<>();
    /**
     * Index of the row whose village was last tapped; onActivityResult writes the chosen village
     * there, so it must be set before AreaChooseActivity starts.
     */
    private int clickedPosition = 0;

    /**
     * The context is cast to BaseActivity and the list to Serializable, so the caller must be a
     * BaseActivity and pass a serializable list such as an ArrayList.
     */
    public static void actionStart(Context context, List<BreedReportSourceBean> farms,
                                   boolean enable, int requestCode){
        Intent intent = new Intent(context, RetailFarmChooseActivity.class);
        intent.putExtra(RETAIL_FARMS, (Serializable) farms);
        intent.putExtra(ENABLE, enable);
        ((BaseActivity)context).startActivityForResult(intent, requestCode);
    }

    @Override
    public int getChildLayoutId() {
        return R.layout.activity_retail_farm_choose;
    }

    @Override
    public void initView() {
        setChildTitle("来源");
        setLeftButtonBackground(R.drawable.back);
        setLeftButtonVisibility(View.VISIBLE);
        setLeftButton(view -> finishActivity());

        Intent intent = getIntent();
        // Without the extra the flag stays false and the screen is read-only.
        if (intent.hasExtra(ENABLE)) mEnable = intent.getBooleanExtra(ENABLE, false);

        // A missing, null or empty extra all give the adapter a fresh ArrayList, so add() and
        // getData() always work on a real list.
        mAdapter = new RetailFarmChooseAdapter(mEnable);
        if (intent.hasExtra(RETAIL_FARMS)){
            List<BreedReportSourceBean> list = (List<BreedReportSourceBean>) intent
                    .getSerializableExtra(RETAIL_FARMS);
            if (list != null && list.size() > 0){
                mAdapter.setNewData(list);
            }else {
                mAdapter.setNewData(new ArrayList<>());
            }
        }else {
            mAdapter.setNewData(new ArrayList<>());
        }

        mModel = new AreaSelectModelImp();

        mListView = findViewById(R.id.list);
        mAddButton = findViewById(R.id.add_button);

        mListView.setLayoutManager(new LinearLayoutManager(this));
        mListView.setHasFixedSize(true);
        mListView.setAdapter(mAdapter);

        mAddButton.setOnClickListener(view -> add());

        if (mEnable){
            setRightButtonVisibility(View.VISIBLE);
            setRightTextViewContent("确定");
            setRightButton(view -> backResult());
            // Rows can be deleted with a long press only in edit mode.
            mAdapter.setOnItemLongClickListener(mAdapter);

            // Streets are only needed by the street dialogs, which exist only in edit mode.
            getStreet();
        }else {
            mAddButton.setVisibility(View.GONE);
        }
    }

    private void backResult(){
        // Rows go back exactly as the adapter holds them, including rows added but never filled
        // in.
        List<BreedReportSourceBean> list = mAdapter.getData();
        Intent intent = new Intent();
        intent.putExtra(BACK_FARMS, (Serializable) list);
        setResult(RESULT_OK, intent);
        finishActivity();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The village picked on the chooser screen goes to the row whose village was tapped.
        if (requestCode == VILLAGE && resultCode == RESULT_OK) {
            // The village's type becomes the row's village code and its name the village name.
            OptionItem village = (OptionItem) data.getSerializableExtra("Q");
            BreedReportSourceBean item = mAdapter.getItem(clickedPosition);
            if (item != null) {
                item.setVillageCode(village.getType());
                item.setVillageName(village.getName());
                mAdapter.notifyItemChanged(clickedPosition);
            }
        }
    }

    private void add(){
        // A new row has no street or village, so convert shows the "请选择" placeholder for both.
        BreedReportSourceBean bean = new BreedReportSourceBean();
        mAdapter.addData(bean);
    }

    private void getStreet(){
        showWaitProgress("获取街道信息...");
        // The county id comes from the application-wide breedManagerBean; without it no street can
        // be loaded and the progress is hidden at once.
        BreedManagerBean breedManagerBean = ImApplication.breedManagerBean;
        if (breedManagerBean != null){
            mModel.getStreets(breedManagerBean.getCountyId(),
                    response -> {
                        hideWaitProgress();

                        // Each AreaBean's value, turned into a string, becomes the key and its
                        // label the text. Items are appended, so the list only grows.
                        List<AreaBean> beans = GsonUtil.parseList(response, AreaBean.class);
                        for (AreaBean bean : beans){
                            DialogItem item = new DialogItem();
                            item.setKey(String.valueOf(bean.getValue()));
                            item.setText(bean.getLabel());

                            mStreets.add(item);
                        }
                    }, error -> {
                        hideWaitProgress();
                        showToast("街道信息获取失败");
                    });
        }else {
            hideWaitProgress();
            showToast("区域信息获取失败");
        }
    }

    /**
     * Each RadioDialog the adapter creates is recorded here; the list grows by one per dialog
     * opened and is only read in onDestroy.
     */
    List<RadioDialog> radioDialogs = new ArrayList<>();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        for (RadioDialog dialog : radioDialogs) {
            if (dialog != null) dialog.dismiss();
        }
    }

    /**
     * Binds one editable or read-only row per source bean and handles a long press as a delete
     * request.
     */
    class RetailFarmChooseAdapter extends BaseQuickAdapter<BreedReportSourceBean, BaseViewHolder>
            implements BaseQuickAdapter.OnItemLongClickListener {

        boolean enable = false;

        RetailFarmChooseAdapter(boolean enable) {
            super(R.layout.item_retail_farm_input);
            this.enable = enable;
        }

        @Override
        protected void convert(BaseViewHolder holder, BreedReportSourceBean item) {
            TextColForSelectLayout streetView = holder.getView(R.id.col_street);
            TextColForSelectLayout villageView = holder.getView(R.id.col_village);
            TextColLayout ownerView = holder.getView(R.id.col_owner);
            TextColLayout quantityView = holder.getView(R.id.col_quantity);
            // A blank street or village shows the placeholder, while owner and quantity are shown
            // as stored.
            streetView.setValue(TextUtils.isEmpty(item.getStreetName()) ? "请选择" : item.getStreetName());
            villageView.setValue(TextUtils.isEmpty(item.getVillageName()) ? "请选择" : item.getVillageName());
            ownerView.setValue(item.getName());
            quantityView.setValue(String.valueOf(item.getQuantity()));

            streetView.setEnable(enable);
            villageView.setEnable(enable);
            ownerView.setEnable(enable);
            quantityView.setEnable(enable);

            // Click and text listeners are only attached in edit mode; read-only rows get none.
            if (enable){
                RetailFarmChooseAdapter adapter = this;
                streetView.setOnClickListener(v -> {
                    // The dialog is given the row's current street code as the preselected key.
                    RadioDialog dialog = new RadioDialog(mContext, "街道", mStreets, item.getStreetCode());
                    radioDialogs.add(dialog);
                    dialog.setOnItemSelectedListener(theItem -> {
                        // Another street drops the village picked under the old one.
                        if (!theItem.getKey().equals(item.getStreetCode())) {
                            item.setVillageCode(null);
                            item.setVillageName(null);
                            villageView.setValue("请选择");
                        }
                        item.setStreetCode(theItem.getKey());
                        item.setStreetName(theItem.getText());

                        streetView.setValue(item.getStreetName());

                        // The new street's villages are fetched at once without opening a list, so
                        // the next village tap finds them cached. The key parses as a long because
                        // it came from the AreaBean's numeric value.
                        adapter.getVillage(Long.valueOf(item.getStreetCode()), holder.getAdapterPosition(), false);
                    });
                    dialog.show();
                });

                villageView.setOnClickListener(v -> {
                    // Recorded before the street check, so the position is set on every tap, even
                    // one that returns early.
                    clickedPosition = holder.getAdapterPosition();

                    if (TextUtils.isEmpty(item.getStreetCode()) ||
                            TextUtils.isEmpty(item.getStreetName())){
                        showToast("请先选择镇/街道");
                        return;
                    }

                    // Null means no list was cached for this row, for example a row that came from
                    // the intent with a street already set; that tap fetches and opens
                    // AreaChooseActivity. After a street is picked here, getVillage has usually
                    // filled the cache and the RadioDialog is used.
                    if (item.getVillages() == null){
                        adapter.getVillage(Long.valueOf(item.getStreetCode()),
                                holder.getAdapterPosition(), true);
                    }else {

                        RadioDialog dialog = new RadioDialog(mContext, "村", item.getVillages(), item.getVillageCode());
                        radioDialogs.add(dialog);
                        dialog.setOnItemSelectedListener(theItem -> {
                            item.setVillageCode(theItem.getKey());
                            item.setVillageName(theItem.getText());

                            villageView.setValue(item.getVillageName());
                        });
                        dialog.show();
                    }
                });

                ownerView.setOnTextChangeListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        String ownerName = editable.toString();
                        // The owner name is written into the row on every edit, so backResult sees
                        // it without a separate save step.
                        item.setName(ownerName);
                    }
                });

                quantityView.setOnTextChangeListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        String quantity = editable.toString();
                        // An empty field stores 0; for example "12" stores 12.
                        if (TextUtils.isEmpty(quantity)){
                            item.setQuantity(0);
                        }else{
                            try {
                                item.setQuantity(Integer.valueOf(quantity));
                            } catch (NumberFormatException e) {
                                // Incomplete or too large input keeps the previous quantity.
                            }
                        }
                    }
                });
            }
        }

        @Override
        public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
            // The row is only removed when the Snackbar action is tapped, at the position captured
            // at long-press time.
            Snackbar.make(view, "确认删除？", Snackbar.LENGTH_LONG)
                    .setAction("确定", v -> adapter.remove(position)).show();
            // Returning true consumes the long press.
            return true;
        }

        /**
         * Fetches the villages of streetCode, converts them to dialog items and caches them on the
         * row at position; with shouldOpenList it also opens AreaChooseActivity.
         */
        private void getVillage(long streetCode, int position, boolean shouldOpenList){
            showWaitProgress("获取村信息...");

            mModel.getVillages(streetCode,
                    response -> {
                        hideWaitProgress();

                        List<DialogItem> items = new ArrayList<>();

                        List<AreaBean> beans = GsonUtil.parseList(response, AreaBean.class);
                        for (AreaBean bean : beans){
                            DialogItem item = new DialogItem();
                            item.setKey(String.valueOf(bean.getValue()));
                            item.setText(bean.getLabel());

                            items.add(item);
                        }

                        // The position was captured when the request started, so the row is looked
                        // up again now; when nothing is found there, nothing is cached.
                        BreedReportSourceBean theItem= getItem(position);
                        if (theItem != null){
                            theItem.setVillages(items);
                        }

                        // Villages are passed under the "BreedArea" key with the "村" title. The
                        // picked one comes back to onActivityResult under VILLAGE.
                        if (shouldOpenList){
                            Intent intent = new Intent(mContext, AreaChooseActivity.class);
                            List<OptionItem> qs = new ArrayList<>();
                            // Each item's key and text are copied into an OptionItem in that
                            // order.
                            for (DialogItem d : items) qs.add(new OptionItem(d.getKey(), d.getText()));
                            intent.putExtra("BreedArea", (Serializable) qs);
                            intent.putExtra("title", "村");
                            startActivityForResult(intent, RetailFarmChooseActivity.VILLAGE);
                        }
                    }, error -> {
                        hideWaitProgress();
                        showToast("村信息获取失败");
                    });
        }
    }
}
