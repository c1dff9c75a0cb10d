/*
 * Names the three supervision record status codes, 0, 1 and 2; getValue returns the raw int.
 */
package com.mz.djt.constants;

/**
 * 监督检查记录状态：0 未提交（暂存），1 待确认（已提交，待养殖场确认），2 已确认
 */
public enum SupervisionStatusEnum {
    UNCOMMITTED(0), STAY_APPROVE(1), CONFIRMED(2);

    private final int value;

    SupervisionStatusEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
