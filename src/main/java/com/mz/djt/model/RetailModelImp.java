/*
 * Implements the farm calls and owns the package-private static helpers that
 * RetailBreedFileModelImp, RetailImmuneModelImp, RetailInputFileModel and RetailDetailModel
 * import. A request flows from params, through any added fields and filter, to get or post. Those
 * wrap the map with OtherUtil.getParams and send it through a new RetrofitUtil with the caller's
 * listeners. A change to a helper here changes every one of those classes.
 */
package com.mz.djt.model;

import com.mz.djt.ImApplication;
import com.mz.djt.bean.RetailFarmBean;
import com.mz.djt.utils.GsonUtil;
import com.mz.djt.utils.PreferencesUtil;
import com.wellenia.Listener.FailureListener;
import com.wellenia.Listener.SuccessListener;
import com.wellenia.RetrofitUtil;
import com.wellenia.utils.OtherUtil;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 散户档案的请求。每个请求带上本地保存的会话 sid 和方法名 pampasCall；户的范围由服务器按会话用户确定。
 */
public class RetailModelImp implements RetailModel {

    /**
     * Every request map starts with the session id, read from preferences at call time, and the
     * server method name. A caller that puts sid or pampasCall again replaces these values,
     * because HashMap.put overwrites.
     */
    static Map<String, Object> params(String pampasCall) {
        Map<String, Object> params = new HashMap<>();
        params.put("sid", new PreferencesUtil(ImApplication.mAppContext).get("sessionId"));
        params.put("pampasCall", pampasCall);
        return params;
    }

    /**
     * get and post differ only in the final send call. Results go only to the listeners.
     */
    static void get(Map<String, Object> params, SuccessListener listener, FailureListener failureListener) {
        new RetrofitUtil().setParams(OtherUtil.getParams(params)).Success(listener).Failure(failureListener).get();
    }

    static void post(Map<String, Object> params, SuccessListener listener, FailureListener failureListener) {
        new RetrofitUtil().setParams(OtherUtil.getParams(params)).Success(listener).Failure(failureListener).post();
    }

    /** 档案列表的筛选条件：未选的日期不发送（日期按毫秒发送），animalType、villageId 为 0 时不限。 */
    static void filter(Map<String, Object> params, Date fromDate, Date toDate, int animalType, int villageId) {
        // A Date becomes epoch milliseconds through getTime. For example, a filter with only
        // fromDate sends a fromDate key and no toDate key.
        if (fromDate != null) params.put("fromDate", fromDate.getTime());
        if (toDate != null) params.put("toDate", toDate.getTime());
        // Unlike the dates, these two are put even when 0, so both keys are always in the request.
        params.put("animalType", animalType);
        params.put("villageId", villageId);
    }

    @Override
    public void getRetailFarmList(int pageNum, int pageSize, int status, String name, int villageId, SuccessListener listener, FailureListener failureListener) {
        Map<String, Object> params = params("app.shda.retailFarm.paging");
        params.put("pageNum", pageNum);
        params.put("pageSize", pageSize);
        params.put("status", status);
        params.put("name", name);
        params.put("villageId", villageId);
        get(params, listener, failureListener);
    }

    @Override
    public void getRetailTotalQuantity(SuccessListener listener, FailureListener failureListener) {
        get(params("app.shda.retailFarm.total"), listener, failureListener);
    }

    @Override
    public void updateFarmStatus(int status, long farmsId, SuccessListener listener, FailureListener failureListener) {
        Map<String, Object> params = params("app.shda.retailFarm.status.update");
        params.put("status", status);
        params.put("farmsId", farmsId);
        // Sent as a POST carrying the new status and the farmsId.
        post(params, listener, failureListener);
    }

    @Override
    public void getStockGroupByType(SuccessListener listener, FailureListener failureListener) {
        get(params("app.shda.retailFarm.stock.groupByType"), listener, failureListener);
    }

    @Override
    public void createFarm(RetailFarmBean bean, SuccessListener listener, FailureListener failureListener) {
        Map<String, Object> params = params("app.shda.retailFarm.create");
        // createFarm and updateFarm send the same JSON bean under retailFarm and differ only in
        // the call name. Any farm id the update needs must therefore be inside the bean.
        params.put("retailFarm", GsonUtil.obj2Json(bean));
        post(params, listener, failureListener);
    }

    @Override
    public void updateFarm(RetailFarmBean bean, SuccessListener listener, FailureListener failureListener) {
        Map<String, Object> params = params("app.shda.retailFarm.update");
        params.put("retailFarm", GsonUtil.obj2Json(bean));
        post(params, listener, failureListener);
    }

    @Override
    public void queryFarmCount(SuccessListener listener, FailureListener failureListener) {
        get(params("app.shda.retailFarm.count"), listener, failureListener);
    }

    @Override
    public void queryFarmAllInfo(int pageNum, int pageSize, SuccessListener listener, FailureListener failureListener) {
        // Unlike the paged list methods, this call applies no filter and no status or name. Only
        // the page number and page size are sent.
        Map<String, Object> params = params("app.shda.retailFarm.allInfo.paging");
        params.put("pageNum", pageNum);
        params.put("pageSize", pageSize);
        get(params, listener, failureListener);
    }
}
