package com.mz.djt.model;

import com.mz.djt.bean.QuarantineFlowBean;
import com.wellenia.Listener.FailureListener;
import com.wellenia.Listener.SuccessListener;

/**
 * 产地检疫申报：详情、新建、修改、检疫流程各步、发证、回退
 */
public interface QuarantineCenterModel {
    /** 申报单详情：{quaAnimalForms: 申报单, quaAnimalCheck: 检疫流程} */
    void FindQuarantineByID(long id, SuccessListener listener, FailureListener failureListener);

    /** 新建申报单（status 为暂存或提交），返回新单编号 */
    void CreateQuarantine(String json, int status, SuccessListener listener, FailureListener failureListener);

    /** 修改申报单并改为 status */
    void UpdateQuarantine(String json, int status, SuccessListener listener, FailureListener failureListener);

    /** 提交检疫流程（受理、勘察、检疫、复核、打印），申报单改为 status */
    void processCheck(QuarantineFlowBean flowBean, int status, SuccessListener listener, FailureListener failureListener);

    /** 发证，返回无害化处理单编号（无则为 0） */
    void certSubmit(long id, String certNumber, String certImg, SuccessListener listener, FailureListener failureListener);

    /** 不发证 */
    void notCertSubmit(long id, SuccessListener listener, FailureListener failureListener);

    /** 回退到上一状态 */
    void decreaseStatus(long id, SuccessListener listener, FailureListener failureListener);

    /** 村列表：[{villageId, villageName}] */
    void getVillages(SuccessListener listener, FailureListener failureListener);
}
