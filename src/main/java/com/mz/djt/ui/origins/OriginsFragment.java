/*
 * Shows a two-row tracing menu. Row 1 starts the ear-tag scanner for a result through the host
 * activity with request code 1, so the activity's onActivityResult, not this fragment's, receives
 * the scan. Any other row opens EarOriginPrintActivity. That screen gets the government user info
 * wrapped in a Bundle under "userInfo", and the Bundle itself is stored in the intent under
 * "userInfo".
 */
package com.mz.djt.ui.origins;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mz.djt.ImApplication;
import com.mz.djt.R;
import com.mz.djt.constants.TaskModule.TaskModuleBean;
import com.mz.djt.ui.BaseFragment;
import com.mz.djt.ui.task.TaskModuleAdapter;
import com.mz.djt.utils.ui.RecyclerViewItemDecoration;

import java.util.ArrayList;
import java.util.List;

import cn.ac.ict.earmarktest.camera.activity.CaptureActivity;

/**
 * 溯源（政府用户）：扫描耳标（扫描结果由 MainActivity 的请求 1 处理，打开溯源页），或输入耳标号
 * （EarOriginPrintActivity，带当前政府用户信息）。
 */
public class OriginsFragment extends BaseFragment {

    @Override
    public int getLayoutId() {
        return R.layout.view_taskfragment;
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        RecyclerView list = (RecyclerView) view.findViewById(R.id.rv_taskfragment);
        List<TaskModuleBean> items = new ArrayList<>();
        items.add(new TaskModuleBean(1, R.drawable.gov_work_task_inspect, "扫码溯源", "扫描耳标，查看牲畜的来源"));
        // The ids decide the branch in the click handler: 1 scans and every other id opens manual
        // entry.
        items.add(new TaskModuleBean(2, R.drawable.gov_work_task_butcher_record, "耳标号溯源", "输入或扫描15位耳标号，查看牲畜的来源"));
        OriginsAdapter adapter = new OriginsAdapter();
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setHasFixedSize(true);
        list.addItemDecoration(new RecyclerViewItemDecoration(getContext(), R.drawable.news_driver, 1));
        list.setAdapter(adapter);
        adapter.setNewData(items);
    }

    /**
     * Inner class, so it can reach the fragment's context and host activity; its constructor makes
     * it its own click listener.
     */
    class OriginsAdapter extends TaskModuleAdapter implements BaseQuickAdapter.OnItemClickListener {

        OriginsAdapter() {
            setOnItemClickListener(this);
        }

        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            if (getItem(position).getId() == 1) {
                // Starting from the activity keeps the request code exactly 1, whereas a
                // fragment-started request would come back with its code altered and go to the
                // fragment.
                getBaseActivity().startActivityForResult(new Intent(getContext(), CaptureActivity.class), 1);
            } else {
                Intent intent = new Intent(getContext(), EarOriginPrintActivity.class);
                Bundle bundle = new Bundle();
                // The receiver has to read the Bundle extra "userInfo" first and then the
                // serializable "userInfo" inside it.
                bundle.putSerializable("userInfo", ImApplication.govUserInfoBean);
                intent.putExtra("userInfo", bundle);
                startActivity(intent);
            }
        }
    }
}
