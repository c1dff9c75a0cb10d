package com.mz.djt.ui.archives.CowRecordCenter;

import com.mz.djt.ui.task.yzda.AntiepidemicCenter.add.AddHandleActivity;

/**
 * 出栏牛只的无害化处理记录（自行处理），只读查看："RecordBean_Look" 为 HandleBean。
 * 与养殖档案的无害化处理记录是同一张表单。
 */
public class CowHarmlessActivity extends AddHandleActivity {
}
