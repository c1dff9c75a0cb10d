/*
 * Maps each user port type to a numeric userType code. getGovPorts returns the codes that count as
 * government ports, which here is only GOV's 100.
 */
package com.mz.djt.constants;

import java.util.Arrays;
import java.util.List;

/**
 * 功能：用户端口类型（userType）
 */

public enum PortTypeEnum {
    GOV(100),
    BREED_FACTORY(200),
    BUTCHER_FACTORY(300),
    HARMLESS_FACTORY(400),
    RETAIL_FARMER(500),
    OPERATOR(600);

    private final int code;

    PortTypeEnum(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /** 政府端口的 userType */
    public static List<Integer> getGovPorts() {
        return Arrays.asList(GOV.code);
    }
}
