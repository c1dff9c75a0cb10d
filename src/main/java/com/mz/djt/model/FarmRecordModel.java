package com.mz.djt.model;

import com.wellenia.Listener.FailureListener;
import com.wellenia.Listener.SuccessListener;

/**
 * Saves one breeding-archive record (养殖档案记录): the record's JSON goes in the form field the call
 * names, e.g. "farmRecordsDisinfect" for app.farmrecords.farmrecordsdisinfect.createOne.
 */
public interface FarmRecordModel {
    void createOrUpdateRecord(String field, String json, String pampasCall, SuccessListener listener, FailureListener failureListener);
}
