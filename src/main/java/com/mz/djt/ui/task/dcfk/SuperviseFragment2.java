/*
 * Sends status 1 alone as this tab's record filter.
 */
package com.mz.djt.ui.task.dcfk;

import java.util.Arrays;
import java.util.List;

/**
 * 监督检查记录标签页"待确认"
 */
public class SuperviseFragment2 extends SuperviseRecordFragment {
    @Override
    List<Integer> statuses() {
        return Arrays.asList(1);
    }
}
