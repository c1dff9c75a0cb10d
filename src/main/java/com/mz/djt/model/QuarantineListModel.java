package com.mz.djt.model;

import com.wellenia.Listener.FailureListener;
import com.wellenia.Listener.SuccessListener;

/** 产地检疫申报单列表 */
public interface QuarantineListModel {
    /** One page (16) of the declarations the user sees: a farm its own, an official the submitted ones; {list, lastPage}. */
    void getQuarantineList(int pageNum, SuccessListener listener, FailureListener failureListener);
}
