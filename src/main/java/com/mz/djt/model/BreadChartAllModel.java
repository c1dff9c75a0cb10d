/*
 * Declares two breeding-structure chart requests that take no parameters and answer only through
 * the given listeners.
 */
package com.mz.djt.model;

import com.wellenia.Listener.FailureListener;
import com.wellenia.Listener.SuccessListener;

/** Breeding-structure chart data. */
public interface BreadChartAllModel {
    void getBreadChartAll(SuccessListener listener, FailureListener failureListener);

    void getBreadChartLine(SuccessListener listener, FailureListener failureListener);
}
