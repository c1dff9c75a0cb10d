/*
 * Shows a two-level browser in one list: first the think-tank topics grouped under animal headers,
 * then, after a topic is tapped, that topic's articles under a back header. The flag
 * showingArticles records which level the adapter holds and decides what a tap does. It changes
 * only when a load succeeds, so a failed load leaves the current list and its tap behaviour as
 * they were. Errors from either request are shown as a toast.
 */
package com.mz.djt.ui.encyclopedia;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mz.djt.R;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mz.djt.bean.ThinkTankBean;
import com.mz.djt.bean.ThinkTankSectionBean;
import com.mz.djt.model.EncyclopediaModel;
import com.mz.djt.model.EncyclopediaModelImp;
import com.mz.djt.ui.BaseFragment;
import com.mz.djt.utils.GsonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 养殖百科: the think tank's home, a title per animal with its topics under it. A tap on a topic
 * lists its articles (the topic's title on top goes back); a tap on an article opens it.
 */
public class EncyclopediaFragment extends BaseFragment {
    /** The think tank of breeding knowledge. */
    static final int TYPE = 1;
    private final EncyclopediaModel mModel = new EncyclopediaModelImp();
    private BaseQuickAdapter<ThinkTankSectionBean, BaseViewHolder> mAdapter;
    /**
     * True while the adapter holds a topic's articles; false for the topic list, including before
     * the first load finishes.
     */
    private boolean showingArticles;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_encyclopedia;
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        RecyclerView list = (RecyclerView) view.findViewById(R.id.rv_encyclopedia);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new BaseQuickAdapter<ThinkTankSectionBean, BaseViewHolder>(R.layout.item_encyclopedia) {
            @Override
            protected void convert(BaseViewHolder helper, ThinkTankSectionBean item) {
                // Headers show their text as is; other rows are indented four spaces so they sit
                // under their header.
                helper.setText(R.id.tv_encyclopedia_name, item.isHeader ? item.header : "    " + item.t.getTabName());
            }
        };
        mAdapter.setEmptyView(LayoutInflater.from(getContext()).inflate(R.layout.view_empty, null));
        mAdapter.setOnItemClickListener((adapter, v, position) -> {
            ThinkTankSectionBean item = (ThinkTankSectionBean) adapter.getItem(position);
            // In the article view the only header is the back row, so a tap on it reloads the
            // topics; other rows open their url in a browser. In the topic view a tap on an animal
            // header does nothing.
            if (showingArticles && item.isHeader) {
                loadTopics();
            } else if (showingArticles) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(item.t.getUrl())));
            } else if (!item.isHeader) {
                loadArticles(item.t);
            }
        });
        list.setAdapter(mAdapter);
        loadTopics();
    }

    private void loadTopics() {
        mModel.getThinkTank(TYPE, result -> {
            if (isAdded()) {
                showingArticles = false;
                mAdapter.setNewData(mModel.jsonThinkTankData(result));
            }
        }, this::showError);
    }

    /** The topic's articles ({list: [{title, url}]}), its name as the header. */
    private void loadArticles(ThinkTankBean topic) {
        // Only page 1 is requested, with a page size of 20; no later page is fetched.
        mModel.getThinkTankList(topic.getAnimalType(), topic.getUrl(), 1, 20, result -> {
            if (!isAdded()) {
                return;
            }
            List<ThinkTankSectionBean> rows = new ArrayList<>();
            // The leading "< " marks this row as the way back, and the click handler relies on it
            // being the only header in the article view.
            rows.add(new ThinkTankSectionBean(true, "< " + topic.getTabName()));
            for (JsonElement e : GsonUtil.parseJsonGetNode(result, "list").getAsJsonArray()) {
                JsonObject a = e.getAsJsonObject();
                // Article rows reuse the topic's type and animal type and carry the article's
                // title and url, and the tap handler opens that url.
                rows.add(new ThinkTankSectionBean(new ThinkTankBean(topic.getType(), topic.getAnimalType(),
                        a.get("title").getAsString(), a.get("url").getAsString())));
            }
            showingArticles = true;
            mAdapter.setNewData(rows);
        }, this::showError);
    }

    private void showError(String error) {
        if (isAdded()) {
            mActivity.showToast(error);
        }
    }
}
