/*
 * Holds a permission check by role that returns true only for roleCode 6 or 5; any other code
 * gives false.
 */
package com.mz.djt.constants;

/**
 * 功能：按角色划分的操作权限
 */
public class RoleModule {

    /**
     * 无害化处理单由检疫技术人员（官方兽医、驻场官方兽医）填写处理方式和耳标，其他角色只能更新状态。
     */
    public static boolean checkRoleForHarmless(int roleCode) {
        return roleCode == RoleEnum.OFFICIAL_VET.getRoleCode()
                || roleCode == RoleEnum.OFFICIAL_BUTCHER.getRoleCode();
    }
}
