/*
 * Declares the harmless-transfer record calls: logistics for a user, create-or-update, lookup by
 * id, death stock by breed types, a farm's paged move list, and corpse statistics, all answered
 * through the listener pair.
 */
package com.mz.djt.model;

import com.wellenia.Listener.FailureListener;
import com.wellenia.Listener.SuccessListener;

/**
 * 无害化移送记录
 */
public interface MoveRecordModel {
    void getLogistics(long userId, SuccessListener listener, FailureListener failureListener);

    /**
     * The caller passes the pampasCall itself, so which server call runs is chosen outside this
     * interface.
     */
    void createOrUpdateTransferRecord(String harmlessDeportationRecord, String pampasCall, SuccessListener listener, FailureListener failureListener);

    void getTransferRecordById(long id, SuccessListener listener, FailureListener failureListener);

    void getTransferRecordDeathStock(long factoryOrPointId, int breedSecondType, int breedThirdType, SuccessListener listener, FailureListener failureListener);

    void getMoveListForFarm(String fromDate, String toDate, long companyId, String status, int pageNum, SuccessListener listener, FailureListener failureListener);

    void getCorpseStatistics(long factoryOrPointId, SuccessListener listener, FailureListener failureListener);
}
