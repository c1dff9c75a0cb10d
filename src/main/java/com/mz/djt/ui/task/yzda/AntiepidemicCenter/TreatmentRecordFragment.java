/*
 * Shows a farm's treatment records in a paged list with pull-to-refresh and load-more. Each
 * refresh or load-more goes through getData, which asks the host activity's model for one page
 * using the current farm id, the activity's status and pageNum. On page 1, the farm's records
 * stored locally with LitePal are put ahead of the server rows. The refresh and load-more
 * callbacks share pageNum and isLastPage: a refresh resets pageNum to 1, and each response that
 * carries a list advances it and reads the last-page flag. The adapter groups rows under date
 * headers, and tapping a row opens AddTreatmentActivity with an extra key chosen by the record's
 * status.
 */
package com.mz.djt.ui.task.yzda.AntiepidemicCenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.wellenia.Listener.FailureListener;
import com.wellenia.Listener.SuccessListener;
import com.mz.djt.ImApplication;
import com.mz.djt.R;
import com.mz.djt.bean.TreatmentRecordBean;
import com.mz.djt.ui.BaseFragment;
import com.mz.djt.ui.task.yzda.AntiepidemicCenter.add.AddTreatmentActivity;
import com.mz.djt.utils.BroadcastManager;
import com.mz.djt.utils.DateUtil;
import com.mz.djt.utils.GsonUtil;
import com.mz.djt.utils.TvUtil;
import com.mz.djt.utils.ui.RecyclerViewItemDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

public class TreatmentRecordFragment extends BaseFragment implements OnRefreshListener, OnLoadmoreListener {
    /**
     * Host activity, cast in initView; it supplies the model that sends requests and the status
     * value passed with each one.
     */
    private AntiepidemicCenterActivity aca;
    private TreatmentRecordAdapter treatmentRecordAdapter;

    private SmartRefreshLayout srl_treatment;
    private RecyclerView rv_treatment;
    /**
     * Page asked for next: onRefresh sets it to 1 and each response with a list adds one, e.g. a
     * refresh requests 1 and leaves 2, then the next load-more requests 2 and leaves 3.
     */
    private int pageNum=1;
    /**
     * Copied from the response's lastPage node; while true, onLoadmore sends no request.
     */
    private boolean isLastPage =false;

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        aca=(AntiepidemicCenterActivity)getActivity();

        srl_treatment= (SmartRefreshLayout)view.findViewById(R.id.srl_treatment);
        rv_treatment = (RecyclerView) view.findViewById(R.id.rv_treatment);

        srl_treatment.setOnRefreshListener(this);
        srl_treatment.setOnLoadmoreListener(this);
        srl_treatment.setEnableHeaderTranslationContent(false);

        rv_treatment.setLayoutManager(new LinearLayoutManager(getBaseActivity()));
        rv_treatment.addItemDecoration(new RecyclerViewItemDecoration(getActivity(), R.drawable.news_driver,1));
        rv_treatment.setHasFixedSize(true);


        // Created once here and shared by every page; page 1 replaces its rows and later pages
        // append to them.
        treatmentRecordAdapter=new TreatmentRecordAdapter(getBaseActivity(),R.layout.view_treamentrecord_item);

        treatmentRecordAdapter.openLoadAnimation(1);
        rv_treatment.setAdapter(treatmentRecordAdapter);

        // Shown while the adapter's list is empty, e.g. after page 1 fails and the farm has no
        // stored records.
        treatmentRecordAdapter.setEmptyView(LayoutInflater.from(getBaseActivity()).inflate(R.layout.view_empty,null));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts a page 1 reload every time the fragment resumes, so the list is rebuilt after
        // returning from another screen.
        RefreshData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BroadcastManager.getInstance(getBaseActivity()).destroy("RefreshTreamentRecord");
    }

    public void RefreshData(){
        // Does nothing until initView has bound the layout; autoRefresh(0) starts the refresh
        // animation at once, which reaches onRefresh and so loads page 1.
        if(srl_treatment!=null)
            srl_treatment.autoRefresh(0);
    }

    /**
     * Binds TreatmentRecordBean rows and handles their taps. Inside this class, getData() is the
     * adapter's own row list, not the fragment's request method.
     */
    class TreatmentRecordAdapter extends BaseQuickAdapter<TreatmentRecordBean, BaseViewHolder> implements BaseQuickAdapter.OnItemClickListener{
        private Context context;

        public TreatmentRecordAdapter(Context context, @LayoutRes int layoutResId) {
            super(layoutResId);
            this.context=context;
            setOnItemClickListener(this);
        }

        @Override
        protected void convert(BaseViewHolder helper, TreatmentRecordBean item) {
            helper.setText(R.id.tv_treamentrecord_item_by, TvUtil.getText(item.getIllness_reason()));
            helper.setText(R.id.tv_treamentrecord_item_fbs, TvUtil.getText(item.getCases()));
            helper.setText(R.id.tv_treamentrecord_item_yymc,TvUtil.getText(item.getDrug_name()));
            helper.setText(R.id.tv_treamentrecord_item_zljg,String.valueOf(item.getRemark())!=null?item.getRemark():"");

            // A date header is shown only when this row's day differs from the previous row's. For
            // the first row preStrWeek stays empty. Example: rows on days A, A, B show headers on
            // the first and third rows only.
            String curStrWeek=DateUtil.getYYYY_MM_DD(item.getDate());
            int end=getData().indexOf(item);
            String preStrWeek="";
            if((end-1)>=0){
                preStrWeek=DateUtil.getYYYY_MM_DD(getData().get(end-1).getDate());
            }

            if(preStrWeek.equals(curStrWeek)){
                helper.getView(R.id.tv_treamentrecord_date).setVisibility(View.GONE);
            }else{
                helper.setText(R.id.tv_treamentrecord_date, DateUtil.getYYYY_MM_DD(item.getDate()));
                helper.getView(R.id.tv_treamentrecord_date).setVisibility(View.VISIBLE);
            }

            //判断是否是离线存储数据
            if(item.getStatus()==1){
                ((TextView)helper.getView(R.id.tv_treamentrecord_item_by)).setTextColor(getResources().getColor(R.color.c666666));
                ((TextView)helper.getView(R.id.tv_treamentrecord_item_fbs)).setTextColor(getResources().getColor(R.color.c666666));
                ((TextView)helper.getView(R.id.tv_treamentrecord_item_yymc)).setTextColor(getResources().getColor(R.color.c666666));
                ((TextView)helper.getView(R.id.tv_treamentrecord_item_zljg)).setTextColor(getResources().getColor(R.color.c666666));
            }else if(item.getStatus()==0){
                ((TextView)helper.getView(R.id.tv_treamentrecord_item_by)).setTextColor(getResources().getColor(R.color.ce67e72));
                ((TextView)helper.getView(R.id.tv_treamentrecord_item_fbs)).setTextColor(getResources().getColor(R.color.ce67e72));
                ((TextView)helper.getView(R.id.tv_treamentrecord_item_yymc)).setTextColor(getResources().getColor(R.color.ce67e72));
                ((TextView)helper.getView(R.id.tv_treamentrecord_item_zljg)).setTextColor(getResources().getColor(R.color.ce67e72));
            }
        }

        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            // Both branches open AddTreatmentActivity with the same record; only the extra key
            // differs, RecordBean_Look for status 1 and RecordBean_Look_Storage otherwise.
            TreatmentRecordBean item =(TreatmentRecordBean)adapter.getData().get(position);
            if(item.getStatus()==1) {//不是离线存储数据
                Intent intent = new Intent(context, AddTreatmentActivity.class);
                intent.putExtra("RecordBean_Look", item);
                startActivity(intent);
            }else{//这是离线存储数据
                Intent intent = new Intent(context, AddTreatmentActivity.class);
                intent.putExtra("RecordBean_Look_Storage", item);
                startActivity(intent);
            }
        }
    }



    /**
     * 获取网络数据
     */
    private void getData(){
        // With no current farm no request is sent, and a started refresh or load-more is finished
        // here.
        if(ImApplication.breedManagerBean!=null){
            // The result arrives in one of the two listeners below. Each one finishes whichever
            // indicator (refresh or load-more) is running, so the layout does not stay in its
            // loading state.
            aca.getAntiepidemicCenterModel().getTreatmentRecord(ImApplication.breedManagerBean.getFarmsId(), aca.getStatus(), pageNum, new SuccessListener() {
                @Override
                public void onSuccess(String rs) {
                    if (GsonUtil.parseJsonGetNode(rs, "list") != null) {
                        String jsonlist = GsonUtil.parseJsonGetNode(rs, "list").getAsJsonArray().toString();
                        final List<TreatmentRecordBean> trb=new ArrayList<>();
                        // Locally stored records with the current farm id go first, then the
                        // server page. This is done for page 1 only.
                        final List<TreatmentRecordBean> list=pageNum==1?DataSupport.findAll(TreatmentRecordBean.class):new ArrayList<>();

                        if(ImApplication.breedManagerBean!=null){
                            for(TreatmentRecordBean bean:list){
                                // Farm ids are compared with ==, and stored records of any other
                                // farm are dropped.
                                if(ImApplication.breedManagerBean.getFarmsId()==bean.getFarm_id()){
                                    trb.add(bean);
                                }
                            }
                        }
                        // Server rows are appended after the local ones, so on page 1 stored
                        // records lead the list.
                        trb.addAll(GsonUtil.parseList(jsonlist,TreatmentRecordBean.class));

                        if (pageNum==1){
                            if(srl_treatment.isRefreshing()){
                                srl_treatment.finishRefresh(0);
                            }
                            // Replacing the rows is posted through a Handler on this thread's
                            // Looper, so it runs after finishRefresh and after this callback has
                            // returned.
                            new Handler().postDelayed(new Runnable(){
                                public void run() {
                                    getBaseActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            treatmentRecordAdapter.setNewData(trb);
                                        }
                                    });
                                }
                            }, 0);
                        }else{
                            // A later page is appended below the rows already shown, and only then
                            // is the load-more animation ended.
                            treatmentRecordAdapter.addData(trb);
                            if(srl_treatment.isLoading()){
                                srl_treatment.finishLoadmore(0);
                            }
                        }

                        // pageNum moves on only here, so a response without a list node leaves the
                        // next request on the same page.
                        isLastPage=GsonUtil.parseJsonGetNode(rs, "lastPage").getAsBoolean();
                        pageNum++;
                    }else{
                        // Without a list node only the running indicator is finished; rows,
                        // pageNum and isLastPage stay unchanged.
                        if(srl_treatment.isRefreshing()){
                            srl_treatment.finishRefresh();
                        }else if(srl_treatment.isLoading()){
                            srl_treatment.finishLoadmore(0);
                        }
                    }
                }
            }, new FailureListener() {
                @Override
                public void onError(String rs) {
                    if(srl_treatment.isRefreshing()){
                        srl_treatment.finishRefresh();
                    }else if(srl_treatment.isLoading()){
                        srl_treatment.finishLoadmore(0);
                    }
                    // When page 1 fails the list is replaced by the farm's locally stored records
                    // only. A failed load-more keeps the rows already shown.
                    if(pageNum==1)
                    new Handler().postDelayed(new Runnable(){
                        public void run() {
                            getBaseActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    //加载离线数据
                                    final List<TreatmentRecordBean> trb=new ArrayList<>();
                                    // Reads every stored record and keeps those whose farm id
                                    // matches the current farm; with no current farm the list ends
                                    // up empty.
                                    final List<TreatmentRecordBean> list=DataSupport.findAll(TreatmentRecordBean.class);
                                    if(ImApplication.breedManagerBean!=null){
                                        for(TreatmentRecordBean bean:list){
                                            if(ImApplication.breedManagerBean.getFarmsId()==bean.getFarm_id()){
                                                trb.add(bean);
                                            }
                                        }
                                    }
                                    treatmentRecordAdapter.setNewData(trb);
                                }
                            });
                        }
                    }, 0);
                    // The error text from the model is shown after the message reads "请求失败: ".
                    getBaseActivity().showToast("请求失败: "+ rs);
                }
            });
        }else if(srl_treatment.isRefreshing()){
            srl_treatment.finishRefresh(0);
        }else if(srl_treatment.isLoading()){
            srl_treatment.finishLoadmore(0);
        }
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        // Loads page 1 through the same autoRefresh path that onResume uses.
        RefreshData();
    }


    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // At the last page the load-more animation is ended at once, without a request.
        if(!isLastPage){
            getData();
        }else{
            if(srl_treatment.isLoading()){
                srl_treatment.finishLoadmore(0);
            }
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Paging is reset before getData, so the request asks for page 1 and its result replaces
        // the list instead of being appended.
        pageNum=1;
        getData();
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_treatment;
    }
}
