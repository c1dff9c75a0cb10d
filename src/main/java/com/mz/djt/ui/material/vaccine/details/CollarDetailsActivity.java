/*
 * Shows a vaccine collection form: the title bar has a back button, and the list gains one blank
 * row for each tap on the add image. Rows come from item_collar_details, and the adapter binds
 * nothing into them, so each row shows its layout as defined.
 */
package com.mz.djt.ui.material.vaccine.details;

import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mz.djt.R;
import com.mz.djt.ui.BaseActivity;
import com.mz.djt.ui.components.TextColForSelectLayout;
import com.mz.djt.ui.components.TextColLayout;
import com.mz.djt.utils.ui.RecyclerViewItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * 疫苗领用
 * */
public class CollarDetailsActivity extends BaseActivity {
    @BindView(R.id.list)
    RecyclerView mList;
    @BindView(R.id.number)
    TextColLayout mNumberCol;
    @BindView(R.id.date)
    TextColForSelectLayout mDateCol;
    @BindView(R.id.add_img)
    ImageView mAddImg;
    @BindView(R.id.collar_man)
    TextColForSelectLayout mCollarManCol;
    private Unbinder mUnbinder;

    @Override
    public void initView() {
        // Binding comes first because mList and mAddImg are used below in this method.
        mUnbinder = ButterKnife.bind(this);//注入butterKnife
        setChildTitle("疫苗领用");
        //左侧返回按钮
        setLeftButtonBackground(R.drawable.back);
        setLeftButtonVisibility(View.VISIBLE);
        CollarDetailsActivity activity=this;
        setLeftButton(v -> {
            activity.finishActivity();
        });

        mList.setLayoutManager(new LinearLayoutManager(this));
        mList.addItemDecoration(new RecyclerViewItemDecoration(this,R.drawable.news_driver,1));
        mList.setItemAnimator(new DefaultItemAnimator());

        CollarAdapter adapter=new CollarAdapter();
        // The list starts empty until the user taps add.
        List<Object> ss=new ArrayList<>();
        adapter.setNewData(ss);
        mList.setAdapter(adapter);
        mAddImg.setOnClickListener(v->{
            // The Integer 1 is a placeholder item; convert ignores the value, so only the row
            // count matters.
            adapter.addData(1);
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mUnbinder != null) {//解绑
            mUnbinder.unbind();
        }
    }

    @Override
    public int getChildLayoutId() {
        return R.layout.activity_collar_details;
    }


    /**
     * An inner class with no state of its own that inflates item_collar_details for every item.
     */
    class CollarAdapter extends BaseQuickAdapter<Object, BaseViewHolder> {
        public CollarAdapter() {
            super(R.layout.item_collar_details);
        }
        @Override
        protected void convert(BaseViewHolder helper, Object item) {

        }
    }

}
