/*
 * Shows the drug store's ledger totals as rows of name and value. initView builds the adapter and
 * calls refresh. refresh asks load for data and, if the fragment is still attached, turns the
 * returned JSON array into row objects. load is the only place that picks the request, so a
 * subclass can keep this list and change only the data source.
 */
package com.mz.djt.ui.drugStatis;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mz.djt.R;
import com.mz.djt.model.DrugStatisModel;
import com.mz.djt.model.DrugStatisModelImp;
import com.mz.djt.ui.BaseFragment;
import com.mz.djt.utils.GsonUtil;
import com.wellenia.Listener.FailureListener;
import com.wellenia.Listener.SuccessListener;

/** 我的账本 of the drug store: its ledger totals, one row each; reloaded whenever the tab is shown. */
public class DrugStatisFragment extends BaseFragment {
    /**
     * Protected so that a subclass's load can use the same model.
     */
    protected final DrugStatisModel mModel = new DrugStatisModelImp();
    private BaseQuickAdapter<JsonObject, BaseViewHolder> mAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_drug_statis;
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        RecyclerView list = (RecyclerView) view.findViewById(R.id.rv_drug_statis);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new BaseQuickAdapter<JsonObject, BaseViewHolder>(R.layout.item_drug_statis) {
            @Override
            protected void convert(BaseViewHolder helper, JsonObject item) {
                // Each row object needs name and value fields that can be read as strings.
                helper.setText(R.id.tv_drug_statis_name, item.get("name").getAsString());
                helper.setText(R.id.tv_drug_statis_value, item.get("value").getAsString());
            }
        };
        list.setAdapter(mAdapter);
        refresh();
    }

    @Override
    public void refresh() {
        super.refresh();
        // refresh can arrive before initView has built the adapter. In that case nothing is
        // requested.
        if (mAdapter != null) {
            load(result -> {
                // The response can arrive after the fragment is detached. The rows are then
                // dropped, and so is an error toast.
                if (isAdded()) {
                    java.util.List<JsonObject> rows = new java.util.ArrayList<>();
                    // Every array element is taken as an object. The rows then replace the whole
                    // list rather than being appended.
                    for (JsonElement e : GsonUtil.getJsonArray(result)) rows.add(e.getAsJsonObject());
                    mAdapter.setNewData(rows);
                }
            }, error -> {
                if (isAdded()) {
                    mActivity.showToast(error);
                }
            });
        }
    }

    /**
     * The default source is the enterprise statistics request. Results and errors go straight to
     * the given listeners.
     */
    protected void load(SuccessListener listener, FailureListener failureListener) {
        mModel.getEnterpriseStatis(listener, failureListener);
    }
}
