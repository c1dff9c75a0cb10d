/*
 * Each constant carries a fixed int from -3 to 7. ordinal() differs from that value (NO_LICENSE
 * has ordinal 0 but value -3), so use getValue() for anything exchanged with the server.
 */
package com.mz.djt.constants;

/**
 * 产地检疫申报状态，value 与服务端保存的 status 一致
 */
public enum BreedReportsStatus {
    NO_LICENSE(-3),
    REJECT(-2),
    DISAPPROVE(-1),
    UNCOMMITTED(0),
    STAY_APPROVE(1),
    SURVEYED(2),
    STAY_LICENSE(3),
    HAS_VERIFY(4),
    REVIEW(5),
    PRINTING(6),
    HAS_LICENSE(7);

    private final int value;

    BreedReportsStatus(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
