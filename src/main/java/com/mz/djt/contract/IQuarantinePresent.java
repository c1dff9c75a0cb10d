/*
 * Operations a quarantine presenter exposes, grouped by the logged-in role. Lookups take a
 * stable-owner, enterprise or declaration id. Submissions take either a flow bean (survey, print,
 * accept, check, reject, recheck) or a main bean (issuing certificates and farm submit, save,
 * revoke). Every method returns void, so results reach callers by other means.
 */
package com.mz.djt.contract;

import com.mz.djt.bean.QuarantineFlowBean;
import com.mz.djt.bean.QuarantineMainBean;

/**
 * 功能：检疫的点击表table按钮的操作接口
 */

public interface IQuarantinePresent {
    //畜牧兽医登录
    //现场检疫
    void getStables(long ent_id);
    /**
     * Ids are primitive long, so callers cannot pass null for an absent id.
     */
    void getDeclare(long enterprise_id);
    void getDetails(long declare_id);
    void govSurveySubmit(QuarantineFlowBean flowBean);
    void getCertStation(long enterprise_id);//獲取省心裏檢疫證明號
    void govPrintSubmit(QuarantineFlowBean flowBean); //申請開具電子產地檢疫證
    void decreaseStatus(long declare_id);

    //省主任登录
    void govAcceptSubmit(QuarantineFlowBean flowBean);//省级受理
    void govACheckSubmit(QuarantineFlowBean flowBean);//省级受理
    void govThrowOutSubmit(QuarantineFlowBean flowBean);//剔除省级受理
    //市主任登录
    void govCertSubmit(QuarantineMainBean mainBean); //签发产地检疫证
    void govNoCertSubmit(QuarantineMainBean mainBean); //签发不合格产地检疫证
    void govRejectSubmit(QuarantineFlowBean flowBean); //驳回申报
    void govCityCheckSubmit(QuarantineFlowBean flowBean);  //复验申报
    //县主任登录
    void govCheckSubmit(QuarantineFlowBean flowBean); //复验申报
    void getButcher(long enterpriseId);//获取屠宰场
    //场主登录
    void farmSubmit(QuarantineMainBean farmBean); //产地检疫申报提交
    void farmSave(QuarantineMainBean farmBean); //产地检疫申报暂退
    void farmRevoke(QuarantineMainBean farmBean); //产地检疫撤销申报
}
