/*
 * Handles the harmless-disposal transfer records and corpse-storehouse figures through
 * RetrofitUtil. Each method builds a map with the session id as "sid" and a pampasCall operation
 * name. The write sends a POST and the reads send a GET. getMoveListForFarm also reads the stored
 * role code and uses it both to choose the server operation and as the "role" parameter.
 */
package com.mz.djt.model;

import android.text.TextUtils;

import com.wellenia.Listener.FailureListener;
import com.wellenia.Listener.SuccessListener;
import com.wellenia.RetrofitUtil;
import com.wellenia.utils.OtherUtil;
import com.mz.djt.ImApplication;
import com.mz.djt.constants.RoleEnum;
import com.mz.djt.utils.PreferencesUtil;

import java.util.HashMap;
import java.util.Map;

public class MoveRecordModelImp implements MoveRecordModel {
    @Override
    public void getLogistics(long userId, SuccessListener listener, FailureListener failureListener) {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        params.put("sid", new PreferencesUtil(ImApplication.mAppContext).get("sessionId"));
        params.put("pampasCall", "app.ucenter.factory.harmless.logistics.list");
        new RetrofitUtil()
                .setParams(OtherUtil.getParams(params))
                .Success(listener)
                .Failure(failureListener)
                .get();
    }

    /**
     * The caller passes pampasCall, so the same method serves create and update; the record goes
     * as the string it receives.
     */
    @Override
    public void createOrUpdateTransferRecord(String harmlessDeportationRecord, String pampasCall, SuccessListener listener, FailureListener failureListener) {
        Map<String, Object> params = new HashMap<>();
        params.put("harmlessDeportationRecord", harmlessDeportationRecord);
        params.put("sid", new PreferencesUtil(ImApplication.mAppContext).get("sessionId"));
        params.put("pampasCall", pampasCall);
        new RetrofitUtil()
                .setParams(OtherUtil.getParams(params))
                .Success(listener)
                .Failure(failureListener)
                .post();
    }

    @Override
    public void getTransferRecordById(long id, SuccessListener listener, FailureListener failureListener) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        params.put("sid", new PreferencesUtil(ImApplication.mAppContext).get("sessionId"));
        params.put("pampasCall", "app.djtHarmlessDeportationRecords.selectById");
        new RetrofitUtil()
                .setParams(OtherUtil.getParams(params))
                .Success(listener)
                .Failure(failureListener)
                .get();
    }

    /**
     * Asks for the corpse total at one factory or point, narrowed by the second- and third-level
     * breed types.
     */
    @Override
    public void getTransferRecordDeathStock(long factoryOrPointId, int breedSecondType, int breedThirdType, SuccessListener listener, FailureListener failureListener) {
        Map<String, Object> params = new HashMap<>();
        params.put("factoryOrPointId", factoryOrPointId);
        params.put("breedSecondType", breedSecondType);
        params.put("breedThirdType", breedThirdType);
        params.put("sid", new PreferencesUtil(ImApplication.mAppContext).get("sessionId"));
        params.put("pampasCall", "app.corpseStoreHouses.selectCorpseTotal");
        new RetrofitUtil()
                .setParams(OtherUtil.getParams(params))
                .Success(listener)
                .Failure(failureListener)
                .get();
    }

    @Override
    public void getMoveListForFarm(String fromDate, String toDate, long companyId, String status, int pageNum, SuccessListener listener, FailureListener failureListener) {
        Map<String, Object> params = new HashMap<>();
        // A companyId of -1 means no company filter and leaves the key out.
        if (companyId != -1) {
            params.put("companyId", companyId);
        }
        PreferencesUtil util = new PreferencesUtil(ImApplication.mAppContext);
        // The role code must be stored as a number: a missing or non-numeric value makes
        // Integer.valueOf throw before any request is sent.
        int roleCode = Integer.valueOf(util.get("approleCode"));
        // Farm managers, farm staff and collection points list through selectByStatus; any other
        // role uses the government-side query.
        if (roleCode == RoleEnum.FARM_MANAGER.getRoleCode() ||
                roleCode == RoleEnum.FARM_STAFF.getRoleCode() || roleCode == RoleEnum.COLLECTION_POINT.getRoleCode()) {
            params.put("pampasCall", "app.djtHarmlessDeportationRecords.selectByStatus");
        } else {
            params.put("pampasCall", "app.djtHarmlessDeportationRecords.selectCollectReportsGov");
        }
        // Null or empty dates are skipped, leaving that end of the range open.
        if (!TextUtils.isEmpty(fromDate)) {
            params.put("fromDate", fromDate);
        }
        if (!TextUtils.isEmpty(toDate)) {
            params.put("toDate", toDate);
        }

        // status is sent even when null; page size is fixed at 20.
        params.put("status", status);
        params.put("pageSize", "20");
        params.put("pageNum", pageNum);
        params.put("sid", new PreferencesUtil(ImApplication.mAppContext).get("sessionId"));
        // The parsed role goes back out as a string, so a stored value like "07" is sent as "7".
        params.put("role", String.valueOf(roleCode));
        new RetrofitUtil()
                .setParams(OtherUtil.getParams(params))
                .Success(listener)
                .Failure(failureListener)
                .get();
    }

    /**
     * Per-point quantity summary; it takes only the point id, with no breed-type filter.
     */
    @Override
    public void getCorpseStatistics(long factoryOrPointId, SuccessListener listener, FailureListener failureListener) {
        Map<String, Object> params = new HashMap<>();
        params.put("factoryOrPointId", factoryOrPointId);
        params.put("sid", new PreferencesUtil(ImApplication.mAppContext).get("sessionId"));
        params.put("pampasCall", "app.corpseStorehouses.selectQuantity");
        new RetrofitUtil()
                .setParams(OtherUtil.getParams(params))
                .Success(listener)
                .Failure(failureListener)
                .get();

    }
}
