/*
 * Issues every harmless-disposal request the same way: build a fresh map with the stored session
 * id and an app.harmless.record call name, add that call's own keys, and send it through
 * RetrofitUtil. Reads go out with get(); the update and the acknowledgement go out with post().
 * The two paged lists differ in scope: the butcher list is tied to one butcherId, the government
 * list is not.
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

/**
 * 无害化处理单：详情、更新（level 1 技术人员提交，2 屠宰场提交）、知悉、按状态分页的列表
 */
public class HarmlessCenterModelImp implements HarmlessCenterModel {
    @Override
    public void FindHarmlessById(long id, SuccessListener listener, FailureListener failureListener) {
        Map<String, Object> params = new HashMap<>();
        params.put("sid", new PreferencesUtil(ImApplication.mAppContext).get("sessionId"));
        params.put("pampasCall", "app.harmless.record.findById");
        // id is sent as given; a 0 is not dropped the way FarmRecordCalls.filter drops zero keys.
        params.put("id", id);
        new RetrofitUtil().setParams(OtherUtil.getParams(params))
                .Success(listener).Failure(failureListener).get();
    }

    @Override
    public void UpdateHarmless(String json, String level, SuccessListener listener, FailureListener failureListener) {
        Map<String, Object> params = new HashMap<>();
        params.put("sid", new PreferencesUtil(ImApplication.mAppContext).get("sessionId"));
        params.put("pampasCall", "app.harmless.record.update");
        params.put("json", json);
        // level is sent as a string exactly as given. Nothing here checks it against the two
        // values the class comment names.
        params.put("level", level);
        new RetrofitUtil().setParams(OtherUtil.getParams(params))
                .Success(listener).Failure(failureListener).post();
    }

    @Override
    public void farmSubmit(long id, SuccessListener listener, FailureListener failureListener) {
        Map<String, Object> params = new HashMap<>();
        params.put("sid", new PreferencesUtil(ImApplication.mAppContext).get("sessionId"));
        // Despite the method name, this posts the app.harmless.record.known call, carrying only
        // the id.
        params.put("pampasCall", "app.harmless.record.known");
        params.put("id", id);
        new RetrofitUtil().setParams(OtherUtil.getParams(params))
                .Success(listener).Failure(failureListener).post();
    }

    @Override
    public void getHarmlessDataForButcher(long butcherId, String statuses, int pageNum, SuccessListener listener, FailureListener failureListener) {
        Map<String, Object> params = new HashMap<>();
        params.put("sid", new PreferencesUtil(ImApplication.mAppContext).get("sessionId"));
        params.put("pampasCall", "app.harmless.record.butcher.paging");
        params.put("butcherId", butcherId);
        // statuses is one string passed through unchanged, so combining several statuses into it
        // is left to the caller.
        params.put("statuses", statuses);
        // Neither paged list here sends a pageSize key, only pageNum.
        params.put("pageNum", pageNum);
        new RetrofitUtil().setParams(OtherUtil.getParams(params))
                .Success(listener).Failure(failureListener).get();
    }

    @Override
    public void getHarmlessDataForGov(String statuses, int pageNum, SuccessListener listener, FailureListener failureListener) {
        Map<String, Object> params = new HashMap<>();
        params.put("sid", new PreferencesUtil(ImApplication.mAppContext).get("sessionId"));
        params.put("pampasCall", "app.harmless.record.gov.paging");
        params.put("statuses", statuses);
        params.put("pageNum", pageNum);
        new RetrofitUtil().setParams(OtherUtil.getParams(params))
                .Success(listener).Failure(failureListener).get();
    }
}
