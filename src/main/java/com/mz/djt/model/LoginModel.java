package com.mz.djt.model;

import com.wellenia.Listener.FailureListener;
import com.wellenia.Listener.SuccessListener;

/**
 * 登录、退出与登录信息的本地保存
 */
public interface LoginModel {
    void Login(String userName, String password, SuccessListener listener, FailureListener failureListener);

    /** 保存到本地配置 */
    void save(String key, String value);

    void logout(String sessionId, SuccessListener listener, FailureListener failureListener);
}
