/*
 * Queries livestock stock and epidemic-prevention staff at town and county level through one
 * shared instance. Every call builds its map in page, which adds the stored session id, the call
 * name, the paging values and userId. The two town-scoped calls then add townId before get sends
 * the map through RetrofitUtil. The instance holds no fields besides the singleton reference.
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
 * 乡镇/县市的存栏与防疫员。userId 为 0 时按 townId 查；否则按该监管员所属区域查。
 */
public class EpidemicTownModel {
    private static EpidemicTownModel instance;

    /**
     * Synchronized, so that concurrent first calls cannot create two instances. Every later call
     * returns the same object.
     */
    public static synchronized EpidemicTownModel getInstance() {
        if (instance == null) instance = new EpidemicTownModel();
        return instance;
    }

    /** 一个乡镇按防疫员分的存栏 */
    public void getVillageStockList(int pageNum, int pageSize, long userId, long townId, SuccessListener l, FailureListener f) {
        Map<String, Object> params = page("app.epidemic.town.village.stock.paging", pageNum, pageSize, userId);
        // Only the two town-scoped calls add townId. The county-wide stock and vet lists send
        // none, and townId is sent here even when userId is non-zero.
        params.put("townId", townId);
        get(params, l, f);
    }

    /** 县市监管员区域内按乡镇分的存栏 */
    public void getTownStockList(int pageNum, int pageSize, long userId, SuccessListener l, FailureListener f) {
        get(page("app.epidemic.town.stock.paging", pageNum, pageSize, userId), l, f);
    }

    /** 一个乡镇的村级防疫员 */
    public void getVillageVetList(int pageNum, int pageSize, long userId, long townId, SuccessListener l, FailureListener f) {
        Map<String, Object> params = page("app.epidemic.town.vet.paging", pageNum, pageSize, userId);
        params.put("townId", townId);
        get(params, l, f);
    }

    /** 县市监管员区域内的乡镇及其防疫员人数 */
    public void getTownVetList(int pageNum, int pageSize, long userId, SuccessListener l, FailureListener f) {
        get(page("app.epidemic.town.vet.town.paging", pageNum, pageSize, userId), l, f);
    }

    private static Map<String, Object> page(String pampasCall, int pageNum, int pageSize, long userId) {
        Map<String, Object> params = new HashMap<>();
        params.put("sid", new PreferencesUtil(ImApplication.mAppContext).get("sessionId"));
        params.put("pampasCall", pampasCall);
        params.put("pageNum", pageNum);
        params.put("pageSize", pageSize);
        // userId is sent even when it is 0, since 0 is the value that selects the lookup by
        // townId.
        params.put("userId", userId);
        return params;
    }

    /**
     * Sends the finished map unchanged with RetrofitUtil's get(). Success and failure go only to
     * the listeners passed in.
     */
    private static void get(Map<String, Object> params, SuccessListener l, FailureListener f) {
        new RetrofitUtil().setParams(OtherUtil.getParams(params)).Success(l).Failure(f).get();
    }
}
