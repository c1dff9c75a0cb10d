/*
 * Shows a drug-inventory list with a header row. When opened with the "forChoose" extra, it
 * returns the tapped row's name to the caller. Views come from ButterKnife, bound in initView and
 * released in onDestroy. Rows are not fetched from a model: a background thread waits one second,
 * builds a list of consecutive integers and hands it to the adapter on the main thread. Pulling
 * down or up only closes the indicator.
 */
package com.mz.djt.ui.task.dcfk.other;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mz.djt.R;
import com.mz.djt.ui.BaseActivity;
import com.mz.djt.utils.ui.RecyclerViewItemDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 兽药经营企业库存
 */
public class DrugOperStoreActivity extends BaseActivity implements OnRefreshListener, OnLoadmoreListener {
    private Unbinder mUnbinder;
    @BindView(R.id.refresh_control)
    SmartRefreshLayout refreshControl;
    @BindView(R.id.farm_list)
    RecyclerView farmList;
    @BindView(R.id.filter)
    EditText filter;
    @BindView(R.id.search_button)
    ImageButton searchButton;
    private DrugStoreAdapter adapter;


    private int pageNum;

    @Override
    public void initView() {
        // Must run first, because the @BindView fields stay null until this bind.
        mUnbinder = ButterKnife.bind(this);
        setChildTitle("药品库存");
        setLeftButtonBackground(R.drawable.back);
        setLeftButtonVisibility(View.VISIBLE);
        setLeftButton(view -> finishActivity());
        farmList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new DrugStoreAdapter();
        LayoutInflater inflater = LayoutInflater.from(this);
        adapter.setEmptyView(inflater.inflate(R.layout.view_empty, null));
        adapter.setHeaderView(inflater.inflate(R.layout.head_drug_operator_store_list, null));
        farmList.setAdapter(adapter);
        farmList.setHasFixedSize(true);
        // Draws the news_driver drawable between rows; the 1 is passed to
        // RecyclerViewItemDecoration as given.
        farmList.addItemDecoration(new RecyclerViewItemDecoration(this, R.drawable.news_driver, 1));
        refreshControl.setOnRefreshListener(this);
        refreshControl.setOnLoadmoreListener(this);
        // getData closes this refresh at once; the background thread below fills the rows.
        refreshControl.autoRefresh(0);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opened with "forChoose", the tapped store goes back to the caller as "result".
                if (getIntent().getBooleanExtra("forChoose", false)) {
                    // Each row item is an Integer, mapped to the returned string by
                    // DrugStoreAdapter.name.
                    setResult(RESULT_OK, new Intent().putExtra("result", DrugStoreAdapter.name((Integer) adapter.getItem(position))));
                    finishActivity();
                }
            }
        });
        final DrugOperStoreActivity activity = this;
        // Runs off the main thread so the one-second sleep does not block the UI.
        new Thread(() -> {
            try {
                Thread.sleep(1000);
                List<Integer> list = new ArrayList<>();
                //随机生成0-99条数据
                int n = new Double(Math.random() * 100).intValue();
                for (int i = 0; i < n; i++) {
                    list.add(i);
                }
                activity.runOnUiThread(() -> {
                    // ButterKnife's unbind in onDestroy clears the bound fields. A null
                    // refreshControl here means the activity was destroyed during the sleep, and
                    // the list is dropped.
                    if (activity.refreshControl == null) {
                        return;
                    }
                    activity.adapter.setNewData(list);
                    activity.refreshControl.finishRefresh(0);
                });
            } catch (InterruptedException e) {
                // An interrupt only prints the trace, and no rows are set.
                e.printStackTrace();
            }
        }).start();


    }


    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // A pull resets pageNum and closes the header through getData. It does not start the
        // background thread again, so the rows stay as they are.
        pageNum = 1;
        getData();
    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        // This screen has no further pages, so the footer is closed at once.
        refreshLayout.finishLoadmore(0);

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mUnbinder != null) {
            // Unbinding clears the view fields, which the background thread's null check depends
            // on.
            mUnbinder.unbind();
        }

    }

    private void getData() {
        refreshControl.finishRefresh(0);

    }

    @Override
    public int getChildLayoutId() {
        return R.layout.activity_drug_store_list;
    }
}
