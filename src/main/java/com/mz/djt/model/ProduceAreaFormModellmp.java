/*
 * Builds its requests with QuarantineWorkFormModellmp's static params and send helpers. Both daily
 * reports therefore share the parameter layout and GET sending, and a change to those helpers
 * changes both.
 */
package com.mz.djt.model;

import com.wellenia.Listener.FailureListener;
import com.wellenia.Listener.SuccessListener;

import java.util.List;
import java.util.Map;

import static com.mz.djt.model.QuarantineWorkFormModellmp.params;
import static com.mz.djt.model.QuarantineWorkFormModellmp.send;

/** Origin-quarantine report calls, each with the session id and pampasCall; station ids go comma-separated (none: all). */
public class ProduceAreaFormModellmp implements ProduceAreaFormModel {
    @Override
    public void getProduceAreaDetail(int pageNum, long startTime, long endTime, List<Integer> stationIds, SuccessListener listener, FailureListener failureListener) {
        // Ids go under stationIds; a null or empty list leaves the key out, because the shared
        // params helper skips it.
        Map<String, Object> params = params("app.statistics.produceAreaForm.paging", startTime, endTime, "stationIds", stationIds);
        params.put("pageNum", pageNum);
        // Page length is fixed at 20 here, the same as in the slaughter report's paged call.
        params.put("pageSize", 20);
        send(params, listener, failureListener);
    }

    @Override
    public void getProduceTotal(long startTime, long endTime, List<Integer> stationIds, SuccessListener listener, FailureListener failureListener) {
        send(params("app.statistics.produceAreaForm.total", startTime, endTime, "stationIds", stationIds), listener, failureListener);
    }

    @Override
    public void getProduceAllForm(long startTime, long endTime, List<Integer> stationIds, SuccessListener listener, FailureListener failureListener) {
        send(params("app.statistics.produceAreaForm.all", startTime, endTime, "stationIds", stationIds), listener, failureListener);
    }

    @Override
    public void getProduceAreaFormDetail(int id, SuccessListener listener, FailureListener failureListener) {
        // A single form needs only its id, so this skips the time range and starts from
        // HarmlessDealChartModellmp.params directly.
        Map<String, Object> params = HarmlessDealChartModellmp.params("app.statistics.produceAreaForm.item");
        params.put("id", id);
        send(params, listener, failureListener);
    }
}
