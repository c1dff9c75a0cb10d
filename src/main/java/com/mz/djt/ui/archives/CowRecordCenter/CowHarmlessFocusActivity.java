package com.mz.djt.ui.archives.CowRecordCenter;

import com.mz.djt.ui.task.yzda.AntiepidemicCenter.add.AddHandleFocusActivity;

/**
 * 出栏牛只的无害化处理记录（集中处理），只读查看："RecordBean_Look" 为 HandleBean。
 * 与养殖档案的集中处理记录是同一张表单。
 */
public class CowHarmlessFocusActivity extends AddHandleFocusActivity {
}
