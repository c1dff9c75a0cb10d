package com.mz.djt.model;

import com.wellenia.Listener.FailureListener;
import com.wellenia.Listener.SuccessListener;

/** 新闻 (the news server) */
public interface NewsModel {
    /** One page of news, newest first: {list: [{id, title, source, publishedAt, url}], lastPage}. */
    void getNewsList(int page, int pageSize, SuccessListener listener, FailureListener failureListener);
}
