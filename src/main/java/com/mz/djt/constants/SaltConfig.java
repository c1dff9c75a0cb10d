/*
 * Three fixed strings, one each for role, declaration and user id, exposed as interface constants.
 */
package com.mz.djt.constants;

/**
 * 功能：xml存储的key的盐
 */

public interface SaltConfig {
    public final static String ROLE = "HUBEI_ROLE";
    public final static String DECLARE = "HUBEI_DECLARE";
    public final static String USER_ID = "HUBEI_USERID";
}
