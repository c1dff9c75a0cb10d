package com.mz.djt.contract;

/** Told when a batch of uploads started with BaseActivity.uploadFile has finished. */
public interface UploadImg {
    void toNext();
}
