/*
 * Times each HTTP request and, for form-encoded POSTs that carry a "pampasCall" field, records an
 * event after the response arrives. Before the request runs it pulls pampasCall and toStatus out
 * of the form body. It then lets the chain proceed. Afterwards it builds an EventBurying from the
 * start and end times, the logged-in user id and the stored session id, and hands it to
 * BuryingClient together with the two form values. Any other request passes through with no event.
 */
package com.mz.djt.interceptor;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.mz.djt.ImApplication;
import com.mz.djt.utils.PreferencesUtil;
import com.evremex.buryingpoint.BuryingClient;
import com.evremex.buryingpoint.model.EventBurying;

import java.io.IOException;
import java.util.Calendar;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class BuryingInterceptor implements Interceptor {

    @NonNull
    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        long startTime = Calendar.getInstance().getTimeInMillis();
        Request original = chain.request();
        String requestMethod = original.method();
        String pampasCall = "";
        String toStatus = "";
        if ("POST".equals(requestMethod)) {
            RequestBody requestBody = original.body();
            if (requestBody instanceof FormBody) {
                for (int i = 0; i < ((FormBody) requestBody).size(); i++) {
                    // Names and values are read in URL-encoded form, so a toStatus value with
                    // spaces or non-ASCII characters reaches BuryingClient percent-encoded.
                    String name = ((FormBody) requestBody).encodedName(i);
                    String value = ((FormBody) requestBody).encodedValue(i);
                    if ("pampasCall".equals(name)) {
                        pampasCall = value;
                    } else if ("toStatus".equals(name)) {
                        toStatus = value;
                    }
                }
            }
        }
        // The event is built only after proceed returns, so endTime covers the full round trip; if
        // proceed throws, no event is recorded.
        Response response = chain.proceed(original);
        long endTime = Calendar.getInstance().getTimeInMillis();
        if (!TextUtils.isEmpty(pampasCall)) {
            // A missing login gives user id 0 rather than a null dereference.
            long userId = ImApplication.getLoginInfo() == null ? 0 : ImApplication.getLoginInfo().getUserId();
            PreferencesUtil util = new PreferencesUtil(ImApplication.mAppContext);
            String sessionId = util.get("sessionId");
            EventBurying eventBurying = new EventBurying(0, userId, sessionId,
                    "",
                    "",
                    startTime,
                    endTime,
                    "hubei",
                    "dongjiantong",
                    Calendar.getInstance());
            BuryingClient.INSTANCE.saveEventBurying(eventBurying, pampasCall, toStatus);
        }
        return response;
    }
}
