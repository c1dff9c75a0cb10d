/*
 * Each constant carries its server int (-2 to 5) and a display label. getName() returns the label,
 * while the built-in name() still returns the constant identifier, such as HAS_LICENSE.
 */
package com.mz.djt.constants;

/**
 * 屠宰检疫申报单状态，value 与服务端及字典 butcherStatus 一致
 */
public enum ButcherStatusEnum {
    NOT_APPROVE(-2, "驳回"),
    DISAPPROVE(-1, "不受理"),
    UNCOMMITTED(0, "未提交"),
    STAY_APPROVE(1, "待受理"),
    BUTCHER_BEFORE(2, "宰前检查"),
    BUTCHER_ASYNC(3, "同步检疫"),
    ISSUING(4, "出证中"),
    HAS_LICENSE(5, "已出证");

    private final int value;
    private final String name;

    ButcherStatusEnum(int value, String name) {
        this.value = value;
        this.name = name;
    }

    public int getValue() {
        return value;
    }

    public String getName() {
        return name;
    }
}
