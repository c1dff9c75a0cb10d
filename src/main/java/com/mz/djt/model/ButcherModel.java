/*
 * Declares the slaughter quarantine declaration calls for the government side and the
 * slaughterhouse side. Every result or error comes back only through the passed SuccessListener
 * and FailureListener, and ButcherModelImp sends status filters and records as JSON.
 */
package com.mz.djt.model;

import com.mz.djt.bean.ButcherBean;
import com.wellenia.Listener.FailureListener;
import com.wellenia.Listener.SuccessListener;

import java.util.List;

/**
 * 屠宰检疫申报：政府端与屠宰场端的列表、详情、申报与各环节提交，合格证
 */
public interface ButcherModel {
    /** 政府端：状态在 statusList 中的申报单，分页，回 {list, lastPage, …} */
    void getButcherQuarantineGovList(int pageNum, List<Integer> statusList, SuccessListener listener, FailureListener failureListener);

    /** 屠宰场端：本屠宰场状态在 statusList 中的申报单，分页 */
    void getButcherListForButcher(int pageNum, long butcherId, List<Integer> statusList, SuccessListener listener, FailureListener failureListener);

    /**
     * Fetches one declaration by its id; unlike the list calls, it takes no status filter or page
     * number.
     */
    void getButcherDetailsById(long id, SuccessListener listener, FailureListener failureListener);

    /** 新建申报单，status 为提交后的状态；回 {id, number} */
    void createButcher(ButcherBean bean, int status, SuccessListener listener, FailureListener failureListener);

    /** 保存申报单并改为 status；有不合格需无害化处理时回 harmlessId */
    void updateButcher(ButcherBean bean, int status, SuccessListener listener, FailureListener failureListener);

    /** 申报单已出的合格证张数 */
    void getButcherCertCount(long id, SuccessListener listener, FailureListener failureListener);

    /** 申报单的合格证，分页，回数组 */
    void getButcherCerts(int pageNum, int pageSize, long reportId, SuccessListener listener, FailureListener failureListener);
}
