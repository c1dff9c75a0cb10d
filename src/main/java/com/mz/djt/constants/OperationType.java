/*
 * Integer codes 1 to 4 naming kinds of quarantine and supervision operations, exposed as interface
 * constants.
 */
package com.mz.djt.constants;

/**
 * 功能：操作类型
 */

public interface OperationType {
    public final static int CDJY_XJY_CODE = 1;//现睹检疫操作类型码
    public final static int CDJY_QUA_CODE = 2;//资质检验操作类型码
    public final static int CDJY_ACERT_CHWCK_CODE = 3;//屠宰证和签章核对操作类型码
    public final static int SUPERVISION_FAEMS_CODE = 4;
}
