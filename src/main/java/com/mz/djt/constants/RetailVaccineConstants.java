/*
 * Turns a vaccine unit code from 1 to 3 into its display label; any other code, such as 0, gives
 * an empty string, not null.
 */
package com.mz.djt.constants;

/**
 * 疫苗计量单位：unit 代码 → 显示文字（未选疫苗时为空）
 */
public class RetailVaccineConstants {
    public static String getVaccineUnitValue(int unit) {
        switch (unit) {
            case 1:
                return "毫升";
            case 2:
                return "头份";
            case 3:
                return "羽份";
            default:
                return "";
        }
    }
}
