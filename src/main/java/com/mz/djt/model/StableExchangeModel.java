/*
 * Declares the stable-exchange record calls: fetch one record by its id, or create a new one, each
 * reporting through callbacks.
 */
package com.mz.djt.model;

import com.mz.djt.bean.StableExchangeBean;
import com.wellenia.Listener.FailureListener;
import com.wellenia.Listener.SuccessListener;

/**
 * 转舍记录
 */
public interface StableExchangeModel {
    void getExchangeById(int exchangeId, SuccessListener listener, FailureListener failureListener);

    void createExchange(StableExchangeBean exchange, SuccessListener listener, FailureListener failureListener);
}
