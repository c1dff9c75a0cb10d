/*
 * Pairs each user role with a numeric roleCode and a display name. The codes run from 1 to 22 in
 * declaration order with no gaps or repeats, so each code matches at most one constant.
 */
package com.mz.djt.constants;

/**
 * 功能：用户角色，roleCode 与服务端 appRole.roleCode 一致
 */

public enum RoleEnum {
    FARM_MANAGER(1, "养殖场负责人"),
    FARM_STAFF(2, "养殖场员工"),
    RETAIL(3, "散户"),
    PROVINCE_MAN(4, "省级管理员"),
    OFFICIAL_BUTCHER(5, "驻场官方兽医"),
    OFFICIAL_VET(6, "官方兽医"),
    CITY_WATCH_MAN(7, "市级监管员"),
    REGION_WATCH_MAN(8, "县级监管员"),
    CO_INSPECTOR(9, "协检员"),
    A_CARD_MANAGER(10, "A证管理员"),
    BUTCHER_MANAGER(11, "屠宰场负责人"),
    BUTCHERY_STAFF(12, "屠宰场员工"),
    LOGISTICS_CENTER(13, "无害化处理中心"),
    COLLECTION_POINT(14, "收集点"),
    VILLAGE_VET(15, "村级防疫员"),
    TOWN_WATCHER(16, "乡镇监管员"),
    CITY_WATCHER(17, "县市监管员"),
    OPERATOR(18, "兽药经营户"),
    OPERATOR_PEOPLE(19, "兽药经营人员"),
    GOV_DRUG_CITY(20, "市级兽药监管"),
    GOV_DRUG_COUNTY(21, "县级兽药监管"),
    FARM_EPIDEMIC(22, "养殖场防疫员");

    /**
     * Other code compares this value with plain ints, as RoleModule.checkRoleForHarmless does. The
     * enum offers no lookup from a code back to its constant.
     */
    private final int roleCode;
    private final String roleName;

    RoleEnum(int roleCode, String roleName) {
        this.roleCode = roleCode;
        this.roleName = roleName;
    }

    public int getRoleCode() {
        return roleCode;
    }

    public String getRoleName() {
        return roleName;
    }
}
