/*
 * Declares the farm staff calls: list one page of a farm's staff, add a member from a bean, update
 * one from a JSON string, and delete one by user id.
 */
package com.mz.djt.model;

import com.mz.djt.bean.StaffBean;
import com.wellenia.Listener.FailureListener;
import com.wellenia.Listener.SuccessListener;

/**
 * 养殖场员工管理
 */
public interface StaffModel {
    /** 一个养殖场的员工（一页，JSON 数组） */
    void queryStaffList(long farmsId, int pageNum, SuccessListener listener, FailureListener failureListener);

    void addStaff(StaffBean staffBean, SuccessListener listener, FailureListener failureListener);

    /** json 为修改后的整个员工 */
    void updateStaff(String json, SuccessListener listener, FailureListener failureListener);

    void deleteStaff(long userId, SuccessListener listener, FailureListener failureListener);
}
