/*
 * Fetches the animal type list with a GET that carries the stored session id and the call name.
 * The result arrives only through the two listeners.
 */
package com.mz.djt.model;

import com.mz.djt.ImApplication;
import com.mz.djt.utils.PreferencesUtil;
import com.wellenia.Listener.FailureListener;
import com.wellenia.Listener.SuccessListener;
import com.wellenia.RetrofitUtil;
import com.wellenia.utils.OtherUtil;

import java.util.HashMap;
import java.util.Map;

public class AnimalTypeModellmp implements AnimalTypeModel {
    @Override
    public void getAnimalType(SuccessListener listener, FailureListener failureListener) {
        Map<String, Object> params = new HashMap<>();
        // Reads the session id from preferences on every call, so a value stored after a new login
        // is used by the next request.
        params.put("sid", new PreferencesUtil(ImApplication.mAppContext).get("sessionId"));
        params.put("pampasCall", "app.statistics.animalType.list");
        new RetrofitUtil().setParams(OtherUtil.getParams(params))
                .Success(listener).Failure(failureListener).get();
    }
}
