/*
 * Lists the ear tags of one batch. startAction serialises the batch bean to JSON for the intent,
 * and initView parses it back. initView then requests the tags by the batch's farm id and batch
 * number and shows them. Pull to refresh and load more are turned off, so the single response
 * fills the list.
 */
package com.mz.djt.ui.task.jcsz.mark;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mz.djt.R;
import com.mz.djt.bean.EarMarkBean;
import com.mz.djt.bean.EarMarkGroupByBatchBean;
import com.mz.djt.constants.MapConstants;
import com.mz.djt.model.MarkModelImp;
import com.mz.djt.ui.BaseActivity;
import com.mz.djt.utils.GsonUtil;
import com.mz.djt.utils.MyTextUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;

/**
 * 一个录入批次的耳标（耳标管理“全部”页点击批次时打开）
 */
public class MarksShowActivity extends BaseActivity {
    /**
     * Intent key for the batch JSON; startAction writes it and initView reads it.
     */
    private static final String BATCH = "batchBean";

    public static void startAction(Context context, EarMarkGroupByBatchBean bean) {
        // Because the batch is passed as JSON, the bean is not placed in the intent as a
        // Serializable or Parcelable object.
        context.startActivity(new Intent(context, MarksShowActivity.class).putExtra(BATCH, GsonUtil.obj2Json(bean)));
    }

    @Override
    public int getChildLayoutId() {
        return R.layout.base_list_layout;
    }

    @Override
    public void initView() {
        setChildTitle("批次耳标");
        setLeftButtonVisibility(View.VISIBLE);
        setLeftButtonBackground(R.drawable.back);
        setLeftButton(v -> finishActivity());
        EarMarkGroupByBatchBean batch = GsonUtil.json2Obj(getIntent().getStringExtra(BATCH), EarMarkGroupByBatchBean.class);
        SmartRefreshLayout refresh = findViewById(R.id.refresh_control);
        // Both gestures are turned off because the whole batch arrives in one request.
        refresh.setEnableRefresh(false);
        refresh.setEnableLoadmore(false);
        RecyclerView list = findViewById(R.id.recycler_view);
        BaseQuickAdapter<EarMarkBean, BaseViewHolder> adapter = new BaseQuickAdapter<EarMarkBean, BaseViewHolder>(R.layout.item_retail_mark) {
            @Override
            protected void convert(BaseViewHolder holder, EarMarkBean bean) {
                holder.setText(R.id.mark_number, MyTextUtil.checkText(bean.getMarkNumber()));
                holder.setText(R.id.farm_name, MyTextUtil.checkText(bean.getFarmsName()));
                // The tag's mark type is displayed through the animal second-type mapping.
                holder.setText(R.id.animal_type, MapConstants.getAnimalSecondType(bean.getMarkType()));
            }
        };
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        new MarkModelImp().getMarksByFarmId(batch.getFarmsId(), batch.getBatch(), s -> {
            List<EarMarkBean> marks = GsonUtil.parseJsonArrayList(GsonUtil.parseJsonGetNode(s, "list").getAsJsonArray(), EarMarkBean.class);
            // setNewData replaces the list. On failure the list stays empty and only a toast is
            // shown.
            adapter.setNewData(marks);
        }, e -> showToast("获取数据失败,error:" + e));
    }
}
