/*
 * Fetches one news page from a fixed news server URL, with no session id or pampasCall.
 */
package com.mz.djt.model;

import com.wellenia.Listener.FailureListener;
import com.wellenia.Listener.SuccessListener;
import com.wellenia.RetrofitUtil;

public class NewsModelImp implements NewsModel {
    private static final String NEWS_LIST_URL = "http://news.example:6001/news/app/list/";

    @Override
    public void getNewsList(int page, int pageSize, SuccessListener listener, FailureListener failureListener) {
        // Page and pageSize become path segments, not query parameters: page 2 with pageSize 10
        // appends "2/10" to the base URL.
        new RetrofitUtil().setUrl(NEWS_LIST_URL + page + "/" + pageSize)
                .Success(listener).Failure(failureListener).getNews();
    }
}
