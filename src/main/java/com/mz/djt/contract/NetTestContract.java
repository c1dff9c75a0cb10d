/*
 * Sets out the network test contract: the model logs in with a user name and password and answers
 * through success and failure listeners, while the view shows and hides a progress dialog.
 */
package com.mz.djt.contract;

import com.mz.module_common.mvp.IModel;
import com.mz.module_common.mvp.IView;
import com.wellenia.Listener.FailureListener;
import com.wellenia.Listener.SuccessListener;

/**
 * 网络测试
 */
public interface NetTestContract {
    interface View extends IView {
        void showProgressDialog();

        void hideProgressDialog();
    }

    interface Model extends IModel {
        void login(String userName, String password, SuccessListener listener, FailureListener failureListener);
    }
}
