/*
 * Declares the 养殖百科 requests for think-tank and video entries, either paged by page and pageSize
 * or fetched by type alone. It also declares two parsers that turn a result string into bean
 * lists.
 */
package com.mz.djt.model;

import com.wellenia.Listener.FailureListener;
import com.wellenia.Listener.SuccessListener;
import com.mz.djt.bean.ThinkTankBean;
import com.mz.djt.bean.ThinkTankSectionBean;

import java.util.List;

/**
 * 养殖百科（智库、视频）
 */
public interface EncyclopediaModel {
    /**
     * Only the think-tank list takes a keyWord; the video list is narrowed by type alone.
     */
    void getThinkTankList(int type, String keyWord, int page, int pageSize, SuccessListener listener, FailureListener failureListener);

    void getVideoList(int type, int page, int pageSize, SuccessListener listener, FailureListener failureListener);

    void getThinkTank(int type, SuccessListener listener, FailureListener failureListener);

    void getVideo(int type, SuccessListener listener, FailureListener failureListener);

    List<ThinkTankSectionBean> jsonThinkTankData(String result);

    List<ThinkTankBean> jsonVieoData(String result);
}
