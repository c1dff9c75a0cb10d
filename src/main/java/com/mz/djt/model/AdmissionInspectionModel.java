/*
 * Declares the admission inspection requests. Each method gives its result asynchronously through
 * the given SuccessListener or FailureListener, not through a return value.
 */
package com.mz.djt.model;

import com.mz.djt.bean.AdmissionInspectionBean;
import com.wellenia.Listener.FailureListener;
import com.wellenia.Listener.SuccessListener;

/**
 * 入场监督查验：列表、详情、新建与修改（暂存 0 / 提交 1）
 */
public interface AdmissionInspectionModel {
    /** status -1 为全部；pageSize 不大于 0 时用服务端的页长；回 {list, lastPage, …} */
    void getAdmissionList(int pageNum, int pageSize, int status, SuccessListener listener, FailureListener failureListener);

    /**
     * Loads one record by its id, such as the id that createAdmission returns.
     */
    void getAdmissionDetailsById(long id, SuccessListener listener, FailureListener failureListener);

    /** 回 {id, number}，提交且有不合格时另有 harmlessId */
    void createAdmission(AdmissionInspectionBean bean, int status, SuccessListener listener, FailureListener failureListener);

    /**
     * Takes the same bean and status codes as createAdmission, but for a record that already
     * exists.
     */
    void updateAdmission(AdmissionInspectionBean bean, int status, SuccessListener listener, FailureListener failureListener);
}
