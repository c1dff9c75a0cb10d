/*
 * Holds a single shared instance that marks messages as read on the server. getInstance creates
 * the instance lazily with double-checked locking, and updateMessageStatus posts the message id
 * together with the stored session id through RetrofitUtil.
 */
package com.mz.djt.model;

import com.wellenia.Listener.FailureListener;
import com.wellenia.Listener.SuccessListener;
import com.wellenia.RetrofitUtil;
import com.wellenia.utils.OtherUtil;
import com.mz.djt.ImApplication;
import com.mz.djt.utils.PreferencesUtil;

import java.util.HashMap;
import java.util.Map;

public class NoticeModel {

    /**
     * volatile stops another thread from seeing the reference before construction has finished,
     * which the unlocked first check relies on.
     */
    private static volatile NoticeModel instance;

    private NoticeModel() {
    }

    public static NoticeModel getInstance() {

        // The outer check skips the lock once the instance exists; the inner check stops two
        // threads that both passed it from each making an instance.
        if (instance == null) {
            synchronized (NoticeModel.class) {
                if (instance == null) {
                    instance = new NoticeModel();
                }
            }
        }

        return instance;
    }

    /**
     * Posts messageId, sid and the update operation name; the outcome comes back only through the
     * listeners.
     */
    public void updateMessageStatus(long messageId, SuccessListener listener, FailureListener failureListener) {
        Map<String, Object> params = new HashMap<>();
        params.put("messageId", messageId);
        params.put("sid", new PreferencesUtil(ImApplication.mAppContext).get("sessionId"));
        params.put("pampasCall", "app.system.message.update.by.messageId");
        new RetrofitUtil()
                .setParams(OtherUtil.getParams(params))
                .Success(listener)
                .Failure(failureListener)
                .post();
    }
}
