/*
 * Shows the installed version and opens an update link on request. initView shows a label built
 * from the version name and runs UpdateUtil.checkAppVersion. It also asks the model for version
 * info and keeps only its "updateUrl" field in url. Tapping the upgrade view opens that address
 * with a VIEW intent, but only once the reply has set it.
 */
package com.mz.djt.ui.me;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.mz.djt.R;
import com.mz.djt.model.UserInfoModelImp;
import com.mz.djt.ui.BaseActivity;
import com.mz.djt.utils.AppUtil;
import com.mz.djt.utils.GsonUtil;
import com.mz.djt.utils.UpdateUtil;

import java.util.HashMap;

public class VersionCheckActivity extends BaseActivity {
    private TextView mUpgradeView;

    private String url;
    private String version;
    @Override
    public void initView() {
        setChildTitle("当前版本");
        setLeftButtonBackground(R.drawable.back);
        setLeftButtonVisibility(View.VISIBLE);
        setLeftButton(v -> VersionCheckActivity.this.finishActivity());

        mUpgradeView = findViewById(R.id.upgrade);

        version = AppUtil.getVersionName(this);

        // Example: a version name of "1.2.3" is shown as "版本V正式1.2.3-1".
        String versionText = "版本V正式" + version + "-1";

        TextView t = findViewById(R.id.version);
        t.setText(versionText);

        // 检查版本号
        UpdateUtil.checkAppVersion(this);
        // The reply is parsed as JSON into a HashMap, and only "updateUrl" is kept. The error
        // callback does nothing, so url then stays null.
        new UserInfoModelImp().checkAppVersion(UpdateUtil.APP_CODE, r -> url = (String) GsonUtil.json2Obj(r, HashMap.class).get("updateUrl"), e -> { });

        mUpgradeView.setOnClickListener(v->{
            // A tap before the reply arrives, or after an error, finds url empty and does nothing.
            if(!TextUtils.isEmpty(url)){
                startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
            }
        });
    }

    @Override
    public int getChildLayoutId() {
        return R.layout.activity_version_check;
    }
}
