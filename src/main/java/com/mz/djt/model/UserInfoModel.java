/*
 * Declares the user-account calls. These cover profile lookups for several manager roles and for
 * factory and government users, and updating either kind of user. They also cover changing a
 * password, checking app versions, and listing enterprises, operators and owners. Every method
 * reports through a success and a failure listener.
 */
package com.mz.djt.model;

import com.mz.djt.ui.login.FactoryUserInfoBean;
import com.mz.djt.ui.login.GovUserInfoBean;
import com.wellenia.Listener.FailureListener;
import com.wellenia.Listener.SuccessListener;

import java.util.Map;

/**
 * 用户信息
 */
public interface UserInfoModel {
    void getButcherManagerInfo(long userId, SuccessListener listener, FailureListener failureListener);

    void getCollectManagerInfo(long userId, SuccessListener listener, FailureListener failureListener);

    void getLogisManagerInfo(long userId, SuccessListener listener, FailureListener failureListener);

    void getBreedManagerInfo(long userId, SuccessListener listener, FailureListener failureListener);

    void getFactoryUserInfo(long userId, SuccessListener listener, FailureListener failureListener);

    void getGovUserInfo(long userId, SuccessListener listener, FailureListener failureListener);

    /**
     * Both updates take the full user bean of that kind rather than single fields.
     */
    void updateFactoryUser(FactoryUserInfoBean factoryUser, SuccessListener listener, FailureListener failureListener);

    void updateGovUser(GovUserInfoBean govUser, SuccessListener listener, FailureListener failureListener);

    /**
     * The password change takes a prepared parameter map rather than typed fields, so the caller
     * chooses the keys.
     */
    void modifyPassword(Map<String, Object> password, SuccessListener listener, FailureListener failureListener);

    void checkAppVersion(String code, SuccessListener listener, FailureListener failureListener);

    void checkDrugAppVersion(String code, SuccessListener listener, FailureListener failureListener);

    /**
     * These list queries take no arguments besides the listeners.
     */
    void queryEnterpry(SuccessListener listener, FailureListener errorListener);

    void queryOperPerson(SuccessListener listener, FailureListener errorListener);

    void getAdministerButcher(long userId, SuccessListener listener, FailureListener failureListener);

    void getOwnerList(SuccessListener listener, FailureListener errorListener);

    void getLocalInfo(long userId, SuccessListener listener, FailureListener failureListener);
}
