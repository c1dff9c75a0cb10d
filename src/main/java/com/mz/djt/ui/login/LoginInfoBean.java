/*
 * Holds what the login request returns: user id, session id, names, mobile, user type and the list
 * of app roles, all read-only. Unlike the two profile beans, it is not Serializable.
 */
package com.mz.djt.ui.login;

import java.util.List;

/**
 * 登录返回的用户信息
 */
public class LoginInfoBean {
    private long userId;
    private String sessionId;
    private String userName;
    private String realName;
    private String mobile;
    private int userType;
    private List<AppRoleBean> appRole;

    public long getUserId() {
        return userId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getUserName() {
        return userName;
    }

    public String getRealName() {
        return realName;
    }

    public String getMobile() {
        return mobile;
    }

    public int getUserType() {
        return userType;
    }

    /**
     * Each entry pairs a numeric role code with its role name, as read from the response.
     */
    public List<AppRoleBean> getAppRole() {
        return appRole;
    }

    public static class AppRoleBean {
        private int roleCode;
        private String roleName;

        public int getRoleCode() {
            return roleCode;
        }

        public String getRoleName() {
            return roleName;
        }
    }
}
