/*
 * Shows the staff qualification list of the hosting QualificationArchiveActivity, which supplies
 * the data model, the entry id, progress dialogs and toasts. The first lazy load, refresh() and
 * pull-to-refresh all end in getData, which queries the model and replaces the adapter's whole
 * list on success. A confirmed long-press delete triggers autoRefresh after success, so the list
 * is reloaded from the server rather than edited locally. A tap opens StaffDetailActivity through
 * the host activity. initView must run before any refresh, because every later path uses the views
 * and the host it stores.
 */
package com.mz.djt.ui.opratorArchives;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.wellenia.Listener.FailureListener;
import com.wellenia.Listener.SuccessListener;
import com.mz.djt.ImApplication;
import com.mz.djt.R;
import com.mz.djt.bean.DrugPersonBean;
import com.mz.djt.ui.BaseFragment;
import com.mz.djt.ui.opratorArchives.adapter.StaffAdapter;
import com.mz.djt.utils.GsonUtil;
import com.mz.djt.utils.ui.RecyclerViewItemDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

/**
 * Lists staff qualification records for the hosting archive activity. Pull-to-refresh reloads the
 * whole list, and load-more only closes its indicator.
 */
public class StaffFragment extends BaseFragment implements OnRefreshListener, OnLoadmoreListener {

    /**
     * Set in initView; refresh() and the getData callbacks read it, so they need initView to have
     * run first.
     */
    SmartRefreshLayout srlStaff;
    private RecyclerView rvStaff;
    private StaffAdapter staffAdapter;
    QualificationArchiveActivity qfaa;
    @Override
    public void initView(View view, Bundle bundle) {
        // The cast throws ClassCastException if the fragment is hosted by any other activity type.
        qfaa =(QualificationArchiveActivity)getBaseActivity();
        srlStaff = view.findViewById(R.id.srl_staff);
        rvStaff = view.findViewById(R.id.rv_staff);
        staffAdapter = new StaffAdapter(getBaseActivity(), R.layout.view_taskfragment_item);
        rvStaff.setLayoutManager(new LinearLayoutManager(getBaseActivity()));
        rvStaff.addItemDecoration(new RecyclerViewItemDecoration(getBaseActivity(), R.drawable.news_driver, 1));
        srlStaff.setOnRefreshListener(this);
        srlStaff.setOnLoadmoreListener(this);
        // Keeps the list still while the refresh header is pulled, instead of sliding it down with
        // the header.
        srlStaff.setEnableHeaderTranslationContent(false);
        staffAdapter.openLoadAnimation(1);
        rvStaff.setHasFixedSize(true);
        rvStaff.setAdapter(staffAdapter);
        staffAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(final BaseQuickAdapter adapter, View view, final int position) {
                    // The item is looked up at the long press, so a later list refresh does not
                    // change which entry the action deletes.
                    final DrugPersonBean item=(DrugPersonBean)adapter.getItem(position);
                    Snackbar.make(view, "确认删除？", Snackbar.LENGTH_LONG)
                            .setAction("确定", v -> {
                                // The progress dialog stays up until one of the two callbacks
                                // below hides it.
                                qfaa.showWaitProgress("");
                                qfaa.getDrugKeepRecordModel().deleteDrugPersonQualification(ImApplication.getEnterpryInfo().getEnterpriseId(),item.getUserId(),new SuccessListener(){
                                    @Override
                                    public void onSuccess(String s) {
                                        qfaa.hideWaitProgress();
                                        qfaa.showToast("删除成功");
                                        // autoRefresh shows the header and calls onRefresh, which
                                        // calls getData, so the deleted entry disappears only once
                                        // the server list comes back.
                                        srlStaff.autoRefresh();
                                    }
                                },new FailureListener(){
                                    @Override
                                    public void onError(String s) {
                                        qfaa.hideWaitProgress();
                                        qfaa.showToast("删除失败，请稍后重试");
                                    }
                                });
                            }).show();
                return true;
            }
        });
        staffAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                DrugPersonBean drugPersonBean=(DrugPersonBean)adapter.getItem(position);
                Intent intent=new Intent(qfaa,StaffDetailActivity.class);
                intent.putExtra("drugPersonBean",drugPersonBean);
                // The request is started from the host activity, so result code 999 is delivered
                // to the host's onActivityResult, not to this fragment.
                qfaa.startActivityForResult(intent,999);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_staff;
    }
    @Override
    protected void lazyLoad() {
        // The first load uses the same path as a pull refresh, but no header is showing, so the
        // isRefreshing checks in getData skip closing it.
        getData();
    }
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        getData();
    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        // Nothing is paged, so load-more just closes its indicator with no delay.
        refreshLayout.finishLoadmore(0);
    }

    @Override
    public void refresh()
    {
        // Drives the same reload as a pull, with the header animation shown.
        srlStaff.autoRefresh();
    }
    private void getData()
    {
           // The query is keyed by the host's entry id, and both callbacks act on this fragment's
           // views.
           qfaa.getDrugKeepRecordModel().queryDrugStoreQualification(qfaa.getEntryId(), new SuccessListener() {
               @Override
               public void onSuccess(String s) {
                   // If the response does not parse, the old list is kept and the refresh header
                   // is closed.
                   if(GsonUtil.parseList(s,DrugPersonBean.class)!=null)
                   {
                       final List<DrugPersonBean> hbs=GsonUtil.parseList(s,DrugPersonBean.class);
                       if(srlStaff.isRefreshing()){
                           // The header closes at once, before the new data is set.
                           srlStaff.finishRefresh(0);
                       }
                       // The zero-delay post runs the update after this callback returns; the
                       // getActivity check skips it if the fragment was detached in between.
                       new Handler().postDelayed(new Runnable() {
                           @Override
                           public void run() {
                               if (getActivity() == null) return;
                               getBaseActivity().runOnUiThread(new Runnable() {
                                   @Override
                                   public void run() {
                                       // setNewData replaces every row, so an empty parsed list
                                       // clears the screen.
                                       staffAdapter.setNewData(hbs);
                                   }
                               });
                           }
                       },0);


                   }
                   else if(srlStaff.isRefreshing())
                   {
                       srlStaff.finishRefresh();
                   }
               }
           }, new FailureListener() {
               @Override
               public void onError(String s) {
                   // On failure the old list stays, whichever indicator is active is closed, and
                   // the error text from the model is shown in the toast.
                   if(srlStaff.isRefreshing())
                   {
                       srlStaff.finishRefresh();
                   }else if(srlStaff.isLoading())
                   {
                       srlStaff.finishLoadmore(0);
                   }
                   getBaseActivity().showToast("请求失败: "+s);
               }
           });
    }
}
