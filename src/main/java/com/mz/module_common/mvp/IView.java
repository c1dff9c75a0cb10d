/*
 * View contract a presenter uses to show a message string or call killMyself.
 */
package com.mz.module_common.mvp;

public interface IView {
    void showMessage(String message);
    void killMyself();
}
