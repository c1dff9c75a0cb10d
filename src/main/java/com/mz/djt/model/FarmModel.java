/*
 * Declares a lookup of one farm by its numeric farmsId, answered through listeners.
 */
package com.mz.djt.model;

import com.wellenia.Listener.FailureListener;
import com.wellenia.Listener.SuccessListener;

/**
 * 养殖场信息：按养殖场编号取养殖场
 */
public interface FarmModel {
    void getFarmById(long farmsId, SuccessListener listener, FailureListener failureListener);
}
