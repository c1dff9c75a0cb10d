/*
 * Declares a paged read and an add for drug ledgers, with the ledger kind chosen by one of four
 * string constants.
 */
package com.mz.djt.model;

import com.mz.djt.bean.DrugAccountBean;
import com.wellenia.Listener.FailureListener;
import com.wellenia.Listener.SuccessListener;

/**
 * 兽药台账：采购、销售、库存、逾期
 */
public interface DrugAccountModel {
    /**
     * The values become part of the call name, e.g. SALE gives "app.drugs.account.sale.paging".
     */
    String PURCHASE = "purchase", SALE = "sale", STORE = "store", OVERDUE = "overdue";

    /** kind 为 PURCHASE、SALE、STORE 或 OVERDUE：企业的这一类台账（分页） */
    void getAccountPaging(String kind, int pageNum, long enterpriseId, SuccessListener listener, FailureListener failureListener);

    /** kind 为 PURCHASE 或 SALE：记一笔采购或销售 */
    void addAccount(String kind, DrugAccountBean bean, SuccessListener listener, FailureListener failureListener);
}
