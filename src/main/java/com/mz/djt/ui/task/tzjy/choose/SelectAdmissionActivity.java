/*
 * Lets the user pick one admission inspection record of a slaughterhouse and returns it to the
 * caller. initView sets up the list, then reads the slaughterhouse id from BUTCHER_ID. A missing
 * or zero id shows a toast and closes the screen. Otherwise getData loads the records through
 * AdmissionInspectionModelIpl and fills the adapter. Tapping a row sets RESULT_OK with the chosen
 * bean under ADMISSION_BEAN and finishes.
 */
package com.mz.djt.ui.task.tzjy.choose;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mz.djt.R;
import com.mz.djt.bean.AdmissionInspectionBean;
import com.mz.djt.model.AdmissionInspectionModelIpl;
import com.mz.djt.ui.BaseActivity;
import com.mz.djt.utils.GsonUtil;
import com.mz.djt.utils.ui.RecyclerViewItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class SelectAdmissionActivity extends BaseActivity {
    /**
     * Key of the long slaughterhouse id extra that this screen requires.
     */
    public static final String BUTCHER_ID = "butcherId";
    public static final String ADMISSION_BEAN = "admissionBean"; // 选中的入场检疫申报信息

    private RecyclerView mRecyclerView;

    private SelectAdmissionAdapter mAdapter;

    @Override
    public int getChildLayoutId() {
        return R.layout.activity_select_admission;
    }

    @Override
    public void initView() {
        setChildTitle("入场监督检查列表");
        setLeftButtonBackground(R.drawable.back);
        setLeftButtonVisibility(View.VISIBLE);
        setLeftButton(v -> finishActivity());

        mRecyclerView = findViewById(R.id.list);
        mAdapter = new SelectAdmissionAdapter(this);
        View emptyView = LayoutInflater.from(this).inflate(R.layout.view_empty, null);
        mAdapter.setEmptyView(emptyView);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new RecyclerViewItemDecoration(this, R.drawable.news_driver,
                DividerItemDecoration.VERTICAL));
        mRecyclerView.setAdapter(mAdapter);

        // Zero means no slaughterhouse, whether the extra is missing or holds 0.
        long butcherId = 0;
        if (getIntent().hasExtra(BUTCHER_ID)) {
            butcherId = getIntent().getLongExtra(BUTCHER_ID, 0);
        }
        if (butcherId == 0) {
            Toast.makeText(this, "没有绑定屠宰场", Toast.LENGTH_SHORT).show();
            finishActivity();
            return;
        }

        getData(butcherId);
    }

    /**
     * 获取入场检疫申报数据
     *
     * @param butcherId 屠宰场ID
     */
    private void getData(long butcherId) {
        new AdmissionInspectionModelIpl().getAdmissionListForButcher(butcherId, result -> {
            // The wait progress is hidden on both the success path and the error path.
            hideWaitProgress();
            // An empty or null response gives an empty list, so the empty view is shown.
            if (TextUtils.isEmpty(result)) {
                mAdapter.setNewData(new ArrayList<>());
                return;
            }
            // Here the response body is parsed straight as a JSON array of records, with no
            // wrapping node.
            List<AdmissionInspectionBean> admissionInspectionBeans
                    = GsonUtil.parseList(result, AdmissionInspectionBean.class);
            // setNewData is posted with a zero delay, so the list is replaced in a later message
            // on this Handler's looper.
            new Handler().postDelayed(() -> mAdapter.setNewData(admissionInspectionBeans), 0);
        }, errorInfo -> {
            hideWaitProgress();
            // On failure the list keeps whatever it showed before, and the error text is added to
            // the toast.
            showToast("获取入场信息失败，error：" + errorInfo);
        });
    }

    class SelectAdmissionAdapter extends BaseQuickAdapter<AdmissionInspectionBean, BaseViewHolder>
            implements BaseQuickAdapter.OnItemClickListener {
        private Context mContext;

        SelectAdmissionAdapter(Context context) {
            super(R.layout.item_select_admission);
            mContext = context;
            setOnItemClickListener(this);
        }

        @Override
        protected void convert(BaseViewHolder helper, @NonNull AdmissionInspectionBean item) {
            helper.setText(R.id.item_number, item.getNumber());
            helper.setText(R.id.item_owner, item.getOwner() == null ? "" : item.getOwner());
            // The quantity column shows the record's remainder, turned into text so it is not read
            // as a resource id.
            helper.setText(R.id.item_quantity, item.getRemainder() + "");
            // The farm name is used when it is set; when it is null or empty the start address is
            // shown instead.
            String farmName = TextUtils.isEmpty(item.getFarmsName()) ? item.getStartAddress() : item.getFarmsName();
            helper.setText(R.id.item_farm_name, farmName);
        }

        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            // The tapped bean goes back as an extra, and the caller reads it under ADMISSION_BEAN.
            AdmissionInspectionBean admissionBean = (AdmissionInspectionBean) adapter.getItem(position);
            Intent intent = new Intent();
            intent.putExtra(ADMISSION_BEAN, admissionBean);
            setResult(RESULT_OK, intent);
            finishActivity();
        }
    }
}
