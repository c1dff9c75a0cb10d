/*
 * Shows a list of provinces handed in through the "province" intent extra, and returns the tapped
 * one to the caller. The selection goes back as RESULT_OK with the chosen ProvinceSelectBean under
 * the same "province" key, and the activity then finishes. Tapping the container closes the screen
 * without setting a result.
 */
package com.mz.djt.ui.quotation;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mz.djt.R;
import com.mz.djt.bean.ProvinceSelectBean;
import com.mz.djt.ui.BaseActivity;

import java.util.List;

public class ProvinceSelectActivity extends BaseActivity {
    private RecyclerView rv_provinceChoose;
    private ProvinceSelectAdapter adapter;



    @Override
    public int getChildLayoutId() {
        return R.layout.activity_province_select;
    }

    @Override
    public void initView() {
        // The toolbar is hidden, so the container tap is the way out without choosing.
        setToolBarVisibility(View.GONE);

        rv_provinceChoose = (RecyclerView) findViewById(R.id.rv_provinceChoose);
        rv_provinceChoose.setLayoutManager(new LinearLayoutManager(this));

        adapter = new ProvinceSelectAdapter(R.layout.view_stablechoose_item);
        //设置动画
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);

        rv_provinceChoose.setHasFixedSize(true);
        rv_provinceChoose.setAdapter(adapter);


        // Without the extra, the adapter keeps no data and the list stays empty.
        if (getIntent().hasExtra("province")) {
            List<ProvinceSelectBean> list = (List<ProvinceSelectBean>) getIntent().getSerializableExtra("province");
            adapter.setNewData(list);
        }

        findViewById(R.id.container).setOnClickListener((v) -> finishActivity());
    }

    /**
     * An inner class, so onItemClick can call the outer activity's setResult and finishActivity
     * directly.
     */
    class ProvinceSelectAdapter extends BaseQuickAdapter<ProvinceSelectBean, BaseViewHolder> implements
            BaseQuickAdapter.OnItemClickListener {

        private Context context;

        public ProvinceSelectAdapter(@LayoutRes int layoutResId) {
            super(layoutResId);
            setOnItemClickListener(this);
        }

        @Override
        protected void convert(BaseViewHolder helper, ProvinceSelectBean item) {
            helper.setText(R.id.tv_stablechoose_item_stablename, item.getProvince());
        }

        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            Intent intent = new Intent();
            // The bean is put back as a Serializable under "province", which is the key the caller
            // reads in onActivityResult.
            intent.putExtra("province", ((ProvinceSelectBean) adapter.getItem(position)));
            setResult(RESULT_OK, intent);
            finishActivity();
        }
    }
}
