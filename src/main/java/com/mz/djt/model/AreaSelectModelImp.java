/*
 * Fetches each area level with a request that carries the stored session id and the call name,
 * plus the parent id as "parentId" for every level below province. Only the province list has a
 * local path. When the device has no connection and locally kept provinces exist, they go straight
 * to the listener, and the public static flag getFromOutline records that they came from local
 * data. City, region, street and village lookups always send a network request, whatever the
 * connection state.
 */
package com.mz.djt.model;

import com.midaria.behaviormonitor.util.AreaUtil;
import com.mz.djt.ImApplication;
import com.mz.djt.utils.PreferencesUtil;
import com.wellenia.Listener.FailureListener;
import com.wellenia.Listener.SuccessListener;
import com.wellenia.RetrofitUtil;
import com.wellenia.utils.NetUtil;
import com.wellenia.utils.OtherUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 行政区域逐级查询，按上级区域编码 parentId 取下级
 */
public class AreaSelectModelImp implements AreaSelectModel {
    /** 上一次的省列表是否取自本地保存的离线数据（无网络时） */
    public static boolean getFromOutline = false;

    @Override
    public void getProvinces(SuccessListener listener, FailureListener failureListener) {
        // Local data is read only when offline. While connected, kept stays null, so the request
        // below is always made.
        String kept = NetUtil.isConnected(ImApplication.mAppContext) ? null : AreaUtil.getProvinces();
        // Set on every call, so the flag reflects only the latest province lookup. When offline
        // with nothing kept locally it is false, and the method falls through to the network
        // request.
        getFromOutline = kept != null;
        if (getFromOutline) {
            // Called on the caller's thread before getProvinces returns; the failure listener is
            // never used on this path.
            listener.onSuccess(kept);
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("sid", new PreferencesUtil(ImApplication.mAppContext).get("sessionId"));
        params.put("pampasCall", "app.ucenter.area.province.list");
        new RetrofitUtil().setParams(OtherUtil.getParams(params))
                .Success(listener).Failure(failureListener).get();
    }

    @Override
    public void getCities(long provinceId, SuccessListener listener, FailureListener failureListener) {
        Map<String, Object> params = new HashMap<>();
        params.put("sid", new PreferencesUtil(ImApplication.mAppContext).get("sessionId"));
        params.put("pampasCall", "app.ucenter.area.city.list");
        // The parent id is sent as a long. The three lower levels follow the same pattern, each
        // with its own call name.
        params.put("parentId", provinceId);
        new RetrofitUtil().setParams(OtherUtil.getParams(params))
                .Success(listener).Failure(failureListener).get();
    }

    @Override
    public void getRegions(long cityId, SuccessListener listener, FailureListener failureListener) {
        Map<String, Object> params = new HashMap<>();
        params.put("sid", new PreferencesUtil(ImApplication.mAppContext).get("sessionId"));
        params.put("pampasCall", "app.ucenter.area.region.list");
        params.put("parentId", cityId);
        new RetrofitUtil().setParams(OtherUtil.getParams(params))
                .Success(listener).Failure(failureListener).get();
    }

    @Override
    public void getStreets(long regionId, SuccessListener listener, FailureListener failureListener) {
        Map<String, Object> params = new HashMap<>();
        params.put("sid", new PreferencesUtil(ImApplication.mAppContext).get("sessionId"));
        params.put("pampasCall", "app.ucenter.area.street.list");
        params.put("parentId", regionId);
        new RetrofitUtil().setParams(OtherUtil.getParams(params))
                .Success(listener).Failure(failureListener).get();
    }

    @Override
    public void getVillages(long streetId, SuccessListener listener, FailureListener failureListener) {
        Map<String, Object> params = new HashMap<>();
        params.put("sid", new PreferencesUtil(ImApplication.mAppContext).get("sessionId"));
        params.put("pampasCall", "app.ucenter.area.village.list");
        params.put("parentId", streetId);
        new RetrofitUtil().setParams(OtherUtil.getParams(params))
                .Success(listener).Failure(failureListener).get();
    }
}
