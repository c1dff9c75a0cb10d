/*
 * Lists the drug stores the logged-in official supervises, fetched once when the view is built,
 * and opens a store's inspection records on a tap. The adapter starts empty and shows the empty
 * view until the enterprise list arrives; the request's callbacks then either fill it or show the
 * error as a toast.
 */
package com.mz.djt.ui.druggovqual;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mz.djt.R;
import com.mz.djt.bean.EnterpryBensinesBean;
import com.mz.djt.model.RegulatoryModelImpl;
import com.mz.djt.ui.BaseFragment;
import com.mz.djt.ui.account.ducha.TestDrugActivity;
import com.mz.djt.utils.GsonUtil;

/**
 * 经营户档案 of the drug officials: the drug stores they supervise; a tap opens the store's
 * inspection records (TestDrugActivity with the store).
 */
public class QualiFragment extends BaseFragment {
    private BaseQuickAdapter<EnterpryBensinesBean, BaseViewHolder> mAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_drug_statis;
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        RecyclerView list = (RecyclerView) view.findViewById(R.id.rv_drug_statis);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        // Each row shows the store's name and the value of getPersion in the two text views of the
        // statistics row layout, which this list shares with the statistics screens.
        mAdapter = new BaseQuickAdapter<EnterpryBensinesBean, BaseViewHolder>(R.layout.item_drug_statis) {
            @Override
            protected void convert(BaseViewHolder helper, EnterpryBensinesBean item) {
                helper.setText(R.id.tv_drug_statis_name, item.getEnterpriseName());
                helper.setText(R.id.tv_drug_statis_value, item.getPersion());
            }
        };
        mAdapter.setEmptyView(LayoutInflater.from(getContext()).inflate(R.layout.view_empty, null));
        // The tapped store goes to the inspection screen under the extra key
        // "enterpryBensinesBean", so the receiving screen must read it with that same key.
        mAdapter.setOnItemClickListener((adapter, v, position) -> startActivity(new Intent(getContext(), TestDrugActivity.class)
                .putExtra("enterpryBensinesBean", (EnterpryBensinesBean) adapter.getItem(position))));
        list.setAdapter(mAdapter);
        new RegulatoryModelImpl().getEnterprises(result -> {
            // The response can arrive after the fragment is detached; isAdded keeps it from
            // touching the adapter or mActivity then.
            if (isAdded()) {
                mAdapter.setNewData(GsonUtil.parseList(result, EnterpryBensinesBean.class));
            }
        }, error -> {
            if (isAdded()) {
                mActivity.showToast(error);
            }
        });
    }
}
