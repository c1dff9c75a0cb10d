/*
 * Shows the slaughter quarantine daily report as three parts, each loaded on its own from the form
 * model: a totals list (getTotal), a row of overall counts (getAll) and a paged detail list
 * (getDetail) with pull-to-refresh and load-more. All three requests share the same filter state,
 * startTime, endTime and butcherFactoryIds, which start as today's midnight up to now with no
 * factory ids. The filter button opens ScreenActivity for a result. onActivityResult replaces the
 * filter, reloads the totals and counts, and triggers a refresh that restarts detail paging at
 * page 1. Paging state lives in pageNum and isLastPage, and only non-empty detail replies advance
 * it.
 */
package com.mz.djt.ui.task.yzda.analysis.staticalForm;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.mz.djt.R;
import com.mz.djt.bean.QuarantineWorkFormAllBean;
import com.mz.djt.bean.QuarantineWorkFormDetailBean;
import com.mz.djt.bean.QuarantineWorkFormTotalBean;
import com.mz.djt.model.QuarantineWorkFormModel;
import com.mz.djt.model.QuarantineWorkFormModellmp;
import com.mz.djt.ui.BaseActivity;
import com.mz.djt.ui.task.yzda.analysis.ScreenActivity;
import com.mz.djt.ui.task.yzda.analysis.staticalForm.adapter.QuarantineWorkFormDetailAdapter;
import com.mz.djt.ui.task.yzda.analysis.staticalForm.adapter.QuarantineWorkFormTotalAdapter;
import com.mz.djt.utils.DateUtil;
import com.mz.djt.utils.GsonUtil;
import com.mz.djt.utils.ui.RecyclerViewItemDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Describle:屠宰检疫日报表
 */
@Deprecated
public class QuarantineWorkFormActivity  extends BaseActivity implements OnRefreshListener, OnLoadmoreListener {
	
	/**
	 * Request code for the filter screen; onActivityResult acts only on results that carry this
	 * code together with RESULT_OK.
	 */
	public static final int REQUESTCODE=12;
	private TextView tv_supervise_name;
	private SmartRefreshLayout srl_quarantine_total;
    private RecyclerView rlv_quarantine_total;
    private SmartRefreshLayout srl_quarantine_detail;
    QuarantineWorkFormTotalAdapter adapterTotal;
    private RecyclerView rlv_quarantine_detail;
    QuarantineWorkFormDetailAdapter adapterDetail;
    private QuarantineWorkFormModel model;
    /**
     * Filter range in epoch milliseconds, sent with every one of the three requests.
     */
    private long startTime,endTime;
    /**
     * Factory ids sent as a filter; the list is empty by default and is replaced by the list the
     * filter screen returns.
     */
    private ArrayList<Integer> butcherFactoryIds;
    TextView tv_quarantine_all_num,tv_quarantine_all_butcher_qualify,tv_quarantine_all_butcher_notQualify,tv_quarantine_all_synchronize_qualify,tv_quarantine_all_synchronize_notQualify;

	/**
	 * Next detail page to request; it is reset to 1 on refresh or on a new filter and incremented
	 * after each non-empty detail reply.
	 */
	private int pageNum = 1;
	/**
	 * Set from each reply's lastPage flag and read by onLoadmore.
	 */
	private boolean isLastPage = false;
	@Override
	public void initView() {
		setChildTitle("屠宰检疫日报表");
		setLeftButtonBackground(R.drawable.back);
		setLeftButtonVisibility(View.VISIBLE);
		setLeftButton(new BaseLeftClickListener() {
			
			@Override
			public void LeftButtonClick(View v) {
				finishActivity();
			}
		});
		setRightButtonBackground(R.drawable.filter);
		setRightButtonVisibility(View.VISIBLE);
		setRightButton(new BaseRightClickListener() {
			
			@Override
			public void RightButtonClick(View v) {
				Bundle data = new Bundle();
				data.putString("title","屠宰检疫日报表");
				// The title and type 2 are handed to the shared filter screen in the bundle.
				data.putInt("type",2);
				startActivityForResult(ScreenActivity.class, data, REQUESTCODE);
			}
		});
		// Midnight of today: the current time is formatted as a date string, " 00:00" is appended,
		// and the result is parsed back into a timestamp.
		startTime=DateUtil.getTimeStamp(DateUtil.getYYYY_MM_DD(System.currentTimeMillis()) + " 00:00");
		endTime=System.currentTimeMillis();
		butcherFactoryIds=new ArrayList<>();
		tv_supervise_name=(TextView) findViewById(R.id.tv_supervise_name);
		// The totals list gets no refresh or load-more listeners; only the detail list pages.
		srl_quarantine_total = (SmartRefreshLayout)findViewById( R.id.srl_quarantine_total);
		rlv_quarantine_total = (RecyclerView) findViewById( R.id.rlv_quarantine_total);
		
		rlv_quarantine_total.setLayoutManager(new LinearLayoutManager(this));
		rlv_quarantine_total.addItemDecoration(new RecyclerViewItemDecoration(this, R.drawable.news_driver,1));
        rlv_quarantine_total.setHasFixedSize(true);
        
        srl_quarantine_detail = (SmartRefreshLayout)findViewById( R.id.srl_quarantine_detail);
        srl_quarantine_detail.setOnRefreshListener(this);
        srl_quarantine_detail.setOnLoadmoreListener(this);
        rlv_quarantine_detail = (RecyclerView) findViewById( R.id.rlv_quarantine_detail);
        rlv_quarantine_detail.setLayoutManager(new LinearLayoutManager(this));
        rlv_quarantine_detail.addItemDecoration(new RecyclerViewItemDecoration(this, R.drawable.news_driver,1));
        rlv_quarantine_detail.setHasFixedSize(true);
        adapterDetail=new QuarantineWorkFormDetailAdapter(this, R.layout.layout_form_content_item5);
        rlv_quarantine_detail.setAdapter(adapterDetail);
        adapterTotal=new QuarantineWorkFormTotalAdapter(this, R.layout.layout_quarantine_detital_item);
        rlv_quarantine_total.setAdapter(adapterTotal);
        model = new QuarantineWorkFormModellmp();    
		tv_quarantine_all_num=(TextView) findViewById(R.id.tv_quarantine_all_num);
		tv_quarantine_all_butcher_qualify=(TextView) findViewById(R.id.tv_quarantine_all_butcher_qualify);
		tv_quarantine_all_butcher_notQualify=(TextView) findViewById(R.id.tv_quarantine_all_butcher_notQualify);
		tv_quarantine_all_synchronize_qualify=(TextView) findViewById(R.id.tv_quarantine_all_synchronize_qualify);
		tv_quarantine_all_synchronize_notQualify=(TextView) findViewById(R.id.tv_quarantine_all_synchronize_notQualify);		
        // The three loads run independently, and each callback updates only its own part of the
        // screen.
        getTotal();
        getDetail();
        getAll();
	}
	
	public void getDetail(){
		QuarantineWorkFormActivity activity = this;
		model.getQuarantineWorkFormListDetail(pageNum, startTime, endTime, butcherFactoryIds, result -> {
			// An empty object or array response returns early, so pageNum and isLastPage stay as
			// they were; on page 1 the list is cleared.
			if (result == null || result.equals("{}") || result.equals("[]")) {
				if (activity.pageNum == 1) activity.adapterDetail.setNewData(new ArrayList<QuarantineWorkFormDetailBean>());
				if (activity.srl_quarantine_detail.isRefreshing()) {
					activity.srl_quarantine_detail.finishRefresh(0);
				} else if (activity.srl_quarantine_detail.isLoading()) {
					activity.srl_quarantine_detail.finishLoadmore(0);
				}
				return;
			}
			// A non-empty reply is read as an object with a "list" array and a "lastPage" boolean.
			JsonArray jsonArr = GsonUtil.parseJsonGetNode(result, "list").getAsJsonArray();
			List<QuarantineWorkFormDetailBean> list = GsonUtil.parseJsonArrayList(jsonArr, QuarantineWorkFormDetailBean.class);
			// Page 1 replaces the rows and later pages append. An empty first page clears the
			// rows already shown.
			if (activity.pageNum == 1) {
				// The refresh indicator is closed before the new rows are posted to the adapter.
				if (activity.srl_quarantine_detail.isRefreshing()) {
					activity.srl_quarantine_detail.finishRefresh(0);
				}
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						activity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								activity.adapterDetail.setNewData(list != null ? list : new ArrayList<QuarantineWorkFormDetailBean>());
							}
						});
					}
				}, 0);
			} else {
				// Later pages are appended to the adapter straight away, without the posted
				// Runnable used for page 1.
				activity.adapterDetail.addData(list);
				if (activity.srl_quarantine_detail.isLoading()) {
					activity.srl_quarantine_detail.finishLoadmore(0);
				}
			}
			boolean lastPage = GsonUtil.parseJsonGetNode(result, "lastPage").getAsBoolean();
			activity.isLastPage = lastPage;
			// Example: after page 1 loads, pageNum becomes 2, so the next load-more requests page
			// 2.
			activity.pageNum++;
		},errMsg -> {
			// On failure the indicators close and pageNum is unchanged, so a retried load-more
			// asks for the same page again.
			if (activity.srl_quarantine_detail.isRefreshing()) {
				activity.srl_quarantine_detail.finishRefresh();
			} else if (activity.srl_quarantine_detail.isLoading()) {
				activity.srl_quarantine_detail.finishLoadmore(0);
			}
			activity.showToast("请求失败: " + errMsg);
		});
	}

	public void getTotal(){
		QuarantineWorkFormActivity activity = this;
		model.getQuarantineWorkFormTotal(startTime, endTime, butcherFactoryIds, result -> {
			if (result == null || result.equals("{}") || result.equals("[]")) {
				// An empty reply clears the totals rows.
				activity.adapterTotal.setNewData(new ArrayList<QuarantineWorkFormTotalBean>());
				return;
			}
			// Here the whole reply is parsed as a JSON array of total rows; a null result keeps
			// the rows already shown.
			List<QuarantineWorkFormTotalBean> list = GsonUtil.parseList(result, QuarantineWorkFormTotalBean.class);
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if (list != null) {
								activity.adapterTotal.setNewData(list);
							}
						}
					});
				}
			}, 0);
		},errMsg -> {
            activity.showToast("请求失败: " + errMsg);
        });
	}

	public void getAll(){
		QuarantineWorkFormActivity activity = this;
		model.getQuarantineWorkFormAll(startTime, endTime, butcherFactoryIds, result -> {
			// An empty reply leaves the previous counts on screen.
			if (result == null || result.equals("{}") || result.equals("[]")) {
				return;
			}
			QuarantineWorkFormAllBean bean = GsonUtil.json2Obj(result, QuarantineWorkFormAllBean.class);
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if (bean != null) {
								activity.tv_quarantine_all_num.setText(String.valueOf(bean.getQuantity()));                           
								activity.tv_quarantine_all_butcher_qualify.setText(String.valueOf(bean.getBefore_slaughter_qualified_quantity()));
								activity.tv_quarantine_all_butcher_notQualify.setText(String.valueOf(bean.getBefore_slaughter_unqualified_quantity()));
								activity.tv_quarantine_all_synchronize_qualify.setText(String.valueOf(bean.getSync_qualified_quantity()));
								activity.tv_quarantine_all_synchronize_notQualify.setText(String.valueOf(bean.getSync_unqualified_quantity()));
							}
						}
					});
				}
			}, 0);
		},errMsg -> {
            activity.showToast("请求失败: " + errMsg);
        });
	}

	@Override
	public int getChildLayoutId() {
		return R.layout.activity_quarantine_work_form;
	}

	@Override
	public void onLoadmore(RefreshLayout refreshlayout) {
		// Once lastPage is true, load-more closes at once and sends no request.
		if (!isLastPage) {
			getDetail();
		} else refreshlayout.finishLoadmore(0);
	}
	@Override
	public void onRefresh(RefreshLayout refreshlayout) {
		// Pull-to-refresh restarts paging at page 1, so the reply replaces every row.
		pageNum=1;
		getDetail();
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == REQUESTCODE && resultCode == RESULT_OK) {
			if (data != null) {
				// Missing extras fall back to today's midnight and the current time, the same
				// defaults initView uses.
				startTime=data.getLongExtra("fromDate",DateUtil.getTimeStamp(DateUtil.getYYYY_MM_DD(System.currentTimeMillis()) + " 00:00"));
				endTime=data.getLongExtra("toDate",System.currentTimeMillis());
				butcherFactoryIds=data.getIntegerArrayListExtra("butcherFactoryIds");
				pageNum=1;
				getTotal();
				getAll();
				// The detail list reloads through autoRefresh, so the indicator shows and
				// onRefresh requests page 1 with the new filter.
				srl_quarantine_detail.autoRefresh(0);
			}
		}
	}
}
