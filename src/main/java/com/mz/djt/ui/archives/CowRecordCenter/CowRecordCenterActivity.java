/*
 * Lists the ear tags of one farm's cattle, and a tap opens that cow's record. The farm's delivered
 * cattle are shown below in CowRecordOutFragment. The farm comes from the "farmId" extra, or else
 * from the logged-in user's farm. The stored role decides whether the record screen opens with
 * type 1 or type 5. A tap first fetches the cow's record by its ear tag, and only on success
 * starts CowRecordCheckActivity.
 */
package com.mz.djt.ui.archives.CowRecordCenter;

import android.content.Intent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.mz.djt.ImApplication;
import com.mz.djt.R;
import com.mz.djt.bean.CowRecordInOutBean;
import com.mz.djt.bean.EarMarkBean;
import com.mz.djt.constants.RoleEnum;
import com.mz.djt.model.CowRecordModellmp;
import com.mz.djt.model.MarkModelImp;
import com.mz.djt.ui.BaseActivity;
import com.mz.djt.utils.GsonUtil;
import com.mz.djt.utils.PreferencesUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 牛只档案：一个养殖场（extra "farmId"，没有时为当前用户的养殖场）在栏的牛，按所佩耳标列出，点一头打开其档案（养殖场角色 type 1 添加，其他角色 type 5 查看）；
 * 其下为已出栏的牛（CowRecordOutFragment）。
 */
public class CowRecordCenterActivity extends BaseActivity {
    public static final String FARM_ID = "farmId";

    @Override
    public int getChildLayoutId() {
        return R.layout.activity_cow_record_center;
    }

    @Override
    public void initView() {
        setChildTitle("牛只档案");
        setLeftButtonBackground(R.drawable.back);
        setLeftButtonVisibility(View.VISIBLE);
        setLeftButton(v -> finishActivity());

        TextView count = findViewById(R.id.cow_count);
        ListView list = findViewById(R.id.cow_list);
        // hasExtra is tested instead of relying on a 0 default, so an explicit "farmId" of 0 is
        // used as given rather than replaced by the user's farm.
        long farmId = getIntent().hasExtra(FARM_ID) ? getIntent().getLongExtra(FARM_ID, 0) : ImApplication.breedManagerBean.getFarmsId();
        int role = Integer.valueOf(new PreferencesUtil(this).get("approleCode"));
        // Farm managers and farm staff get type 1, and every other role gets type 5. The value is
        // captured by the click handler below.
        int type = role == RoleEnum.FARM_MANAGER.getRoleCode() || role == RoleEnum.FARM_STAFF.getRoleCode() ? 1 : 5;
        // replace, not add, so running initView again leaves exactly one out-list fragment in the
        // container.
        getSupportFragmentManager().beginTransaction().replace(R.id.cow_out_container, new CowRecordOutFragment()).commit();
        showWaitProgress("加载牛只...");
        new MarkModelImp().getMarksForSelect(1, 1000, farmId, "[2]", s -> {
            hideWaitProgress();
            JsonElement node = GsonUtil.parseJsonGetNode(s, "list");
            List<String> cows = new ArrayList<>();
            for (EarMarkBean mark : GsonUtil.parseJsonArrayList(node == null ? null : node.getAsJsonArray(), EarMarkBean.class)) {
                cows.add(mark.getMarkNumber());
            }
            // The count is the number of ear tags parsed from this single response.
            count.setText(String.valueOf(cows.size()));
            list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, cows));
            // The click handler captures the same cows list that backs the adapter, so the clicked
            // position maps directly to its ear tag.
            list.setOnItemClickListener((parent, view, position, id) -> new CowRecordModellmp().getCowRecordByEarTag(cows.get(position), r -> {
                CowRecordInOutBean.CowRecordBean cow = GsonUtil.json2Obj(r, CowRecordInOutBean.CowRecordBean.class);
                // The record is passed both as its id and as the parsed bean. An index of 1 makes
                // CowRecordCheckActivity open on its second page, the immune records.
                startActivity(new Intent(this, CowRecordCheckActivity.class).putExtra("id", cow.getId())
                        .putExtra("CowRecordInOutBean", cow).putExtra("index", 1).putExtra("type", type));
            }, e -> showToast("获取牛只档案失败,error:" + e)));
        }, e -> {
            hideWaitProgress();
            showToast("获取牛只信息失败,error:" + e);
        });
    }
}
