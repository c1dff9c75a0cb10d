/*
 * Shows a paged news list: a pull-down reloads from page 1, a pull-up appends the next page, and a
 * tap opens the item's url in a browser. Both gestures go through load, which reads the shared
 * page counter to decide whether to replace or append, and advances it only after a successful
 * response. The list fills itself on first display through an automatic refresh.
 */
package com.mz.djt.ui.home;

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
import com.mz.djt.model.NewsModel;
import com.mz.djt.model.NewsModelImp;
import com.mz.djt.ui.BaseFragment;
import com.mz.djt.utils.DateUtil;
import com.mz.djt.utils.GsonUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;

/** 首页 (新闻列表) of the non-official roles: the news, pull down to reload, up for more; a tap opens the article. */
public class NewsFragment extends BaseFragment {
    private final NewsModel mModel = new NewsModelImp();
    private SmartRefreshLayout mRefresh;
    private BaseQuickAdapter<NewsItem, BaseViewHolder> mAdapter;
    /**
     * The next page to request; a value of 1 means the next response replaces the list.
     */
    private int page = 1;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_news;
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        mRefresh = (SmartRefreshLayout) view.findViewById(R.id.refresh_control);
        RecyclerView list = (RecyclerView) view.findViewById(R.id.news_list);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new BaseQuickAdapter<NewsItem, BaseViewHolder>(R.layout.item_news) {
            @Override
            protected void convert(BaseViewHolder helper, NewsItem item) {
                helper.setText(R.id.tv_news_title, item.title);
                // The publish time is a long passed to the date formatter and shown after the
                // source, separated by two spaces.
                helper.setText(R.id.tv_news_source, item.source + "  " + DateUtil.getYYYY_MM_DD(item.publishedAt));
            }
        };
        mAdapter.setEmptyView(LayoutInflater.from(getContext()).inflate(R.layout.view_empty, null));
        mAdapter.setOnItemClickListener((adapter, v, position) -> startActivity(
                new Intent(Intent.ACTION_VIEW, Uri.parse(((NewsItem) adapter.getItem(position)).url))));
        list.setAdapter(mAdapter);
        mRefresh.setOnRefreshListener(l -> {
            page = 1;
            load();
        });
        mRefresh.setOnLoadmoreListener(l -> load());
        // This triggers the refresh listener above, so the first load runs with page set to 1.
        mRefresh.autoRefresh(0);
    }

    private void load() {
        mModel.getNewsList(page, 10, result -> {
            if (!isAdded()) {
                return;
            }
            List<NewsItem> items = GsonUtil.parseJsonArrayList(
                    GsonUtil.parseJsonGetNode(result, "list").getAsJsonArray(), NewsItem.class);
            // The branch is decided from page when the response arrives: after the first load page
            // is 2, so a pull-up appends page 2 and leaves page at 3.
            if (page == 1) {
                mAdapter.setNewData(items);
                mRefresh.finishRefresh(0);
            } else {
                mAdapter.addData(items);
                mRefresh.finishLoadmore(0);
            }
            page++;
        }, error -> {
            if (!isAdded()) {
                return;
            }
            // The failed request may have been either a refresh or a load-more, so both indicators
            // are stopped. Page is unchanged, so the same page is requested again.
            mRefresh.finishRefresh(0);
            mRefresh.finishLoadmore(0);
            mActivity.showToast(error);
        });
    }

    /** One news item as the news server sends it. */
    static class NewsItem {
        String title;
        String source;
        long publishedAt;
        String url;
    }
}
