/*
 * Shows a farm's ear marks in three collapsible lists, one per animal type, together with a count
 * of every mark returned. initView binds the views, makes each header toggle its list and attaches
 * one EarMarkAdapter per list. lazyLoad, and any MessageEvent whose what is 12, read farmId from
 * the fragment arguments and call getData. getData fetches a JSON object of mark-to-type entries,
 * splits the keys among the three adapters and writes the total. Event-bus registration is tied to
 * the view: it starts in initView and ends in onDestroyView.
 */
package com.mz.djt.ui.task.shda.account;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mz.djt.R;
import com.mz.djt.bean.MessageEvent;
import com.mz.djt.model.RetailDetailModel;
import com.mz.djt.ui.BaseFragment;
import com.mz.djt.utils.EventBusUtil;
import com.mz.djt.utils.GsonUtil;
import com.mz.djt.utils.MyTextUtil;
import com.mz.djt.utils.ui.RecyclerViewItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EarMarkFragment extends BaseFragment {
    /**
     * mRecyclerView with adapter holds the pig marks; rvCow with cowAdapter and rvSheep with
     * sheepAdapter hold the cow and sheep marks.
     */
    private RecyclerView mRecyclerView;
    private EarMarkAdapter adapter;

    private RecyclerView rvCow;
    private EarMarkAdapter cowAdapter;

    private RecyclerView rvSheep;
    private EarMarkAdapter sheepAdapter;
    private RelativeLayout pigLin;
    private TextView cowText;
    private TextView sheepText;
    private TextView tvTotal;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_retail_details_mark;
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        // Pairs with the unregister in onDestroyView; both follow the view's lifetime, so a
        // recreated view registers again.
        EventBusUtil.register(this);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.list);
        rvCow = (RecyclerView) view.findViewById(R.id.cow_list);
        rvSheep = (RecyclerView) view.findViewById(R.id.sheep_list);
        pigLin = (RelativeLayout) view.findViewById(R.id.lin_pig);
        cowText = (TextView) view.findViewById(R.id.cow_mark);
        sheepText = (TextView) view.findViewById(R.id.sheep_mark);
        tvTotal = (TextView) view.findViewById(R.id.total);
        // Each header toggles its own list: GONE becomes VISIBLE, and any other state, INVISIBLE
        // included, becomes GONE.
        pigLin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mRecyclerView.getVisibility() == View.GONE) {
                    mRecyclerView.setVisibility(View.VISIBLE);
                } else {
                    mRecyclerView.setVisibility(View.GONE);
                }
            }
        });
        cowText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rvCow.getVisibility() == View.GONE) {
                    rvCow.setVisibility(View.VISIBLE);
                } else {
                    rvCow.setVisibility(View.GONE);
                }
            }
        });
        sheepText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rvSheep.getVisibility() == View.GONE) {
                    rvSheep.setVisibility(View.VISIBLE);
                } else {
                    rvSheep.setVisibility(View.GONE);
                }
            }
        });

        adapter = new EarMarkAdapter();
        cowAdapter = new EarMarkAdapter();
        sheepAdapter = new EarMarkAdapter();
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.addItemDecoration(
                new RecyclerViewItemDecoration(getActivity(),
                        R.drawable.news_driver, 1));

        rvCow.setHasFixedSize(true);
        rvCow.setLayoutManager(new LinearLayoutManager(getContext()));
        rvCow.setAdapter(cowAdapter);
        rvCow.addItemDecoration(
                new RecyclerViewItemDecoration(getActivity(),
                        R.drawable.news_driver, 1));

        rvSheep.setHasFixedSize(true);
        rvSheep.setLayoutManager(new LinearLayoutManager(getContext()));
        rvSheep.setAdapter(sheepAdapter);
        rvSheep.addItemDecoration(
                new RecyclerViewItemDecoration(getActivity(),
                        R.drawable.news_driver, 1));
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        Bundle bundle = getArguments();
        if (null != bundle) {
            long farmId = bundle.getLong("farmId", 0L);
            getData(farmId);
        }
    }

    /**
     * ThreadMode.MAIN delivers the event on the main thread, so getData can touch the dialog and
     * the adapters; events with any other what are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void callRefresh(MessageEvent event) {
        if (event.what == 12) {
            Bundle bundle = getArguments();
            if (null != bundle) {
                long farmId = bundle.getLong("farmId", 0L);
                getData(farmId);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBusUtil.unregister(this);
    }

    class EarMarkAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
        EarMarkAdapter() {
            super(R.layout.item_retail_details_mark);
        }

        @Override
        protected void convert(BaseViewHolder helper, String items) {
            helper.setText(R.id.mark, MyTextUtil.checkText(items));
        }
    }

    /**
     * Shows a wait dialog that the success and error callbacks each hide, so both paths must keep
     * their hideWaitProgress call.
     */
    private void getData(long farmId) {
        mActivity.showWaitProgress("获取数据");
        RetailDetailModel.getInstance().getMark(farmId, (result) -> {
            Log.i("janedoe11", "result = " + result);
            mActivity.hideWaitProgress();
            // Maps each ear mark to its animal type: 1 pig, 2 cow, 3 sheep
            Map<String, Double> resultMap = GsonUtil.json2Obj(result, HashMap.class);
            List<String> pig = new ArrayList<>();
            List<String> cow = new ArrayList<>();
            List<String> sheep = new ArrayList<>();
            // Comparing a Double with an int literal unboxes it, so 1.0 matches 1. Values other
            // than 1, 2 or 3 join no list but still count in the total, which uses
            // resultMap.size(). For example, {A:1, B:2, C:4} puts A in the pig list and B in the
            // cow list, leaves the sheep list empty, and shows a total of 3.
            for (Map.Entry<String, Double> entry : resultMap.entrySet()) {
                if (entry.getValue() == 1) {
                    pig.add(entry.getKey());
                } else if (entry.getValue() == 2) {
                    cow.add(entry.getKey());
                } else if (entry.getValue() == 3) {
                    sheep.add(entry.getKey());
                }
            }
            // setNewData replaces each list's contents, so a refresh through callRefresh does not
            // append to the previous result.
            adapter.setNewData(pig);
            cowAdapter.setNewData(cow);
            sheepAdapter.setNewData(sheep);
            // The total counts every entry in the response, not only the three listed types.
            tvTotal.setText("总数：" + resultMap.size());
        }, (errMsg) -> {
            mActivity.hideWaitProgress();
            mActivity.showToast(errMsg);
        });
    }
}
