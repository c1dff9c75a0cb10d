/*
 * Sends status 2 alone as this tab's record filter.
 */
package com.mz.djt.ui.task.dcfk;

import java.util.Arrays;
import java.util.List;

/**
 * 监督检查记录标签页"已确认"
 */
public class SuperviseFragment3 extends SuperviseRecordFragment {
    @Override
    List<Integer> statuses() {
        return Arrays.asList(2);
    }
}
