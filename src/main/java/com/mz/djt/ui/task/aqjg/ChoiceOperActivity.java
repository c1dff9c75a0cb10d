/*
 * Lets the user pick a regulated enterprise and hands the choice back to the caller as the
 * activity result. When the view is built, it sends one request to the regulatory model and shows
 * a progress dialog until that request ends. The reply's JSON is parsed into the list, one row per
 * enterprise. A tap puts the tapped bean in the result Intent and closes the screen. Nothing is
 * paged or cached, so every opening fetches the list again.
 */
package com.mz.djt.ui.task.aqjg;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mz.djt.R;
import com.mz.djt.bean.EnterpryBensinesBean;
import com.mz.djt.model.RegulatoryModelImpl;
import com.mz.djt.ui.BaseActivity;
import com.mz.djt.utils.GsonUtil;

/**
 * 选择被监管对象（兽药、饲料经营企业）：点一行，以 "enterpryBensinesBean" 返回。
 */
public class ChoiceOperActivity extends BaseActivity {

    @Override
    public int getChildLayoutId() {
        return R.layout.activity_choice_list;
    }

    @Override
    public void initView() {
        setChildTitle("被监管对象");
        setLeftButtonBackground(R.drawable.back);
        setLeftButtonVisibility(View.VISIBLE);
        setLeftButton(v -> finishActivity());

        RecyclerView list = findViewById(R.id.rv_choice);
        list.setLayoutManager(new LinearLayoutManager(this));
        BaseQuickAdapter<EnterpryBensinesBean, BaseViewHolder> adapter =
                new BaseQuickAdapter<EnterpryBensinesBean, BaseViewHolder>(R.layout.item_choice) {
                    @Override
                    protected void convert(BaseViewHolder helper, EnterpryBensinesBean item) {
                        helper.setText(R.id.choice_title, item.getEnterpriseName());
                        helper.setText(R.id.choice_info, item.getPersion() + "  " + item.getPhone());
                    }
                };
        // The empty view appears whenever the adapter holds no rows: before the reply arrives,
        // after a failure, and when the server returns an empty list.
        adapter.setEmptyView(LayoutInflater.from(this).inflate(R.layout.view_empty, null));
        adapter.setOnItemClickListener((a, view, position) -> {
            Intent intent = new Intent();
            // putExtra accepts the bean only because its type is Serializable or Parcelable. The
            // caller reads it back under the same key.
            intent.putExtra("enterpryBensinesBean", adapter.getItem(position));
            setResult(RESULT_OK, intent);
            finishActivity();
        });
        list.setAdapter(adapter);

        showWaitProgress("数据加载...");
        new RegulatoryModelImpl().getEnterprises(result -> {
            // Both the success and the failure branch hide the progress dialog, so it never stays
            // up after the request ends.
            hideWaitProgress();
            // setNewData replaces the whole list rather than appending, so each reply fully
            // defines what is shown.
            adapter.setNewData(GsonUtil.parseList(result, EnterpryBensinesBean.class));
        }, error -> {
            hideWaitProgress();
            showToast("获取数据失败，error：" + error);
        });
    }
}
