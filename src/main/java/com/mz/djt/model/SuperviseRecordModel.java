/*
 * Declares the farm supervision-inspection calls. These are paged record lists for the inspector
 * side and the farm side, the checklist, fetching one record, creating and updating a record with
 * a status, map data and a paged track list. All results come back through the success and failure
 * listeners.
 */
package com.mz.djt.model;

import com.wellenia.Listener.FailureListener;
import com.wellenia.Listener.SuccessListener;

import java.util.List;

/**
 * 养殖场监督检查记录
 */
public interface SuperviseRecordModel {
    /** 监督员（政府端）自己的记录，按状态（json 数组）过滤、分页 */
    void getSupervisionRecord_gov(int pageNum, String statuses, SuccessListener listener, FailureListener failureListener);

    /** 养殖场端：本人养殖场被检查的记录，按状态（json 数组）过滤、分页 */
    void getSupervisionRecord(int pageNum, String statuses, SuccessListener listener, FailureListener failureListener);

    /** 养殖场监督检查项 */
    void getCheckContent(SuccessListener listener, FailureListener failureListener);

    /**
     * Fetches the full details of one record by its id.
     */
    void FindSupervision(long id, SuccessListener listener, FailureListener failureListener);

    /** json：SupervisionDetailsBean；status：SupervisionStatusEnum 的值 */
    void CreateSupervision(String json, String status, SuccessListener listener, FailureListener failureListener);

    /**
     * Takes the same json and status pair as CreateSupervision.
     */
    void UpdateSupervision(String json, String status, SuccessListener listener, FailureListener failureListener);

    /** 各养殖场的最近一条记录及其近期记录（地图轨迹） */
    void getSupervisionListForMap(List<Integer> statuses, SuccessListener listener, FailureListener failureListener);

    /** 监督轨迹列表：某状态的记录，farmId 为 0 时不限养殖场 */
    void getSupervisionTrackList(int pageNum, int status, long farmId, SuccessListener listener, FailureListener failureListener);
}
