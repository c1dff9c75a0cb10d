/*
 * Model contract whose onDestroy BasePresenterTemp calls from detachView.
 */
package com.mz.module_common.mvp;

public interface IModel {
    void onDestroy();
}
