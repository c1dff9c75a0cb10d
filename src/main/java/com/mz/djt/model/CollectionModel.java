/*
 * Declares the collection-report and collection-point calls; each method returns nothing and
 * delivers its outcome through the success or failure listener it is given.
 */
package com.mz.djt.model;

import com.wellenia.Listener.FailureListener;
import com.wellenia.Listener.SuccessListener;

public interface CollectionModel {

    /**
     * In the implementation a collectPointId of -1 drops the point filter; status is sent as
     * given.
     */
    void getCollectionList(long collectPointId, int pageNum, String status, SuccessListener listener, FailureListener failureListener);

    void getCollectionListForGov(long collectPointId, int pageNum, String fromDate, String toDate, SuccessListener listener, FailureListener failureListener);

    void getCollectionPoint(long userId, SuccessListener listener, FailureListener failureListener);

    void createOrUpdateCollectionDetail(String djtCollectReports, String pampasCall, SuccessListener listener, FailureListener failureListener);

    void getCollectionDetailById(long id, SuccessListener listener, FailureListener failureListener);

}
