/*
 * Declares the callbacks for the origin quarantine details screen. Lookups return butcher
 * factories, declaration and certification points, and stables. Each farm or government action,
 * such as submit, save, revoke, accept, reject, throw out, survey, check, certify or decrease,
 * reports its own outcome message through a separate method.
 */
package com.mz.djt.contract;

import com.mz.djt.bean.ButcherFactoryBean;
import com.mz.djt.bean.CertPointBean;
import com.mz.djt.bean.QuarantineFlowBean;
import com.mz.djt.bean.QuarantineMainBean;
import com.mz.djt.bean.StableBean;
import com.mz.djt.model.OrganizationModel;
import com.mz.djt.model.QuarantineCenterModel;

import java.util.List;

/**
 * 产地检疫详情 V 层：提供 model，接收 QuarantineDetailsPresenter 的结果
 */
public interface IQuarantineView {
    void showLoading(String message);

    void hideLoading();

    QuarantineCenterModel getQuarantineMode();

    OrganizationModel getOrgModel();

    void getDetailsSuccess(QuarantineMainBean quarantineBean, QuarantineFlowBean quarantineFlowBean);

    void getDataFail(String msg);

    void getButcherSuccess(List<ButcherFactoryBean> butchers);

    /**
     * Declaration points and certification stations both arrive as CertPointBean lists.
     */
    void getDeclareSuccess(List<CertPointBean> datas);

    void getCertStationSuccess(List<CertPointBean> datas);

    void getStablesSuccess(List<StableBean> lists);

    /**
     * Passes a result string besides the message, unlike the other government outcome callbacks.
     */
    void govCertSubmit(String message, String result);

    void govNoCertSubmitSuccess(String message);

    void farmSubmitSuccess(String message);

    /**
     * Unlike the other outcome callbacks, this one also passes the id of the record that was
     * saved.
     */
    void farmSaveSuccess(String message, long id);

    void farmRevokeSuccess(String message);

    void govAcceptSubmitSuccess(String message);

    void govRejectSubmitSuccess(String message);

    void govThrowOutSubmit(String message);

    void govSurveySubmit(String message);

    void govCheckSubmitSuccess(String message);

    void decreaseSuccess(String msg);
}
