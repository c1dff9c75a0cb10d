/*
 * Lists the current farm's stables with their number, animal type and head count, and returns the
 * one tapped. The adapter is built and attached before any loading, then filled once from
 * StableModelIml by farm id. Tapping a row sets the result and finishes.
 */
package com.mz.djt.ui.task.yzda.ProductionCenter.choose;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mz.djt.ImApplication;
import com.mz.djt.R;
import com.mz.djt.bean.StableBean;
import com.mz.djt.model.StableModelIml;
import com.mz.djt.ui.BaseActivity;
import com.mz.djt.utils.GsonUtil;
import com.mz.djt.utils.MyTextUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * 选择当前养殖场的一个栏舍，以 "StableBean"（Serializable）返回
 */
public class StableChooseActivity extends BaseActivity {

    @Override
    public int getChildLayoutId() {
        return R.layout.base_list_layout;
    }

    @Override
    public void initView() {
        setChildTitle("选择栏舍");
        setLeftButtonVisibility(View.VISIBLE);
        setLeftButtonBackground(R.drawable.back);
        setLeftButton(v -> finishActivity());
        SmartRefreshLayout refresh = findViewById(R.id.refresh_control);
        // The list is loaded once in initView, so pull-to-refresh and load-more are both turned
        // off.
        refresh.setEnableRefresh(false);
        refresh.setEnableLoadmore(false);
        RecyclerView list = findViewById(R.id.recycler_view);
        BaseQuickAdapter<StableBean, BaseViewHolder> adapter = new BaseQuickAdapter<StableBean, BaseViewHolder>(R.layout.item_stable_choose) {
            @Override
            protected void convert(BaseViewHolder holder, StableBean bean) {
                holder.setText(R.id.stable_number, MyTextUtil.checkText(bean.getStable_number()));
                holder.setText(R.id.animal_type, MyTextUtil.checkText(bean.getAnimal_ThreeName()));
                // The head count is printed raw through String.valueOf.
                holder.setText(R.id.quantity, String.valueOf(bean.getQuantity()));
            }
        };
        adapter.setOnItemClickListener((a, v, position) -> {
            // The listener receives the adapter untyped, so the item is cast back to StableBean
            // before being put into the result intent.
            setResult(RESULT_OK, new Intent().putExtra("StableBean", (StableBean) a.getData().get(position)));
            finish();
        });
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        // With no farm, the screen stays open with an empty list and a toast. No result is set, so
        // backing out yields Android's default RESULT_CANCELED.
        if (ImApplication.breedManagerBean == null) {
            showToast("养殖场信息获取失败");
            return;
        }
        // On success, the response's "list" node is read as an array of StableBean and replaces
        // the adapter's data. On failure, a toast shows the error and the list stays empty.
        new StableModelIml().getStablesByFarmId(ImApplication.breedManagerBean.getFarmsId(), s ->
                adapter.setNewData(GsonUtil.parseJsonArrayList(GsonUtil.parseJsonGetNode(s, "list").getAsJsonArray(), StableBean.class)),
                e -> showToast("获取栏舍失败,error:" + e));
    }
}
