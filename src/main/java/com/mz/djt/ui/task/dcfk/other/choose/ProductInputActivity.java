/*
 * Shows a list of product entries, either editable or read-only, and on confirm returns the
 * entries that have a product name to the calling screen. initView reads the enable flag and any
 * preselected products from the intent and fills a ProductInputAdapter, and the add button appends
 * an empty product. onConfirm filters the adapter's data, puts the result under
 * supervisionProducts and finishes. onDestroy unbinds the views and disposes the last
 * subscription.
 */
package com.mz.djt.ui.task.dcfk.other.choose;

import android.content.Intent;
import android.os.Parcelable;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.mz.djt.R;
import com.mz.djt.bean.SupervisionProductBean;
import com.mz.djt.ui.BaseActivity;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class ProductInputActivity extends BaseActivity {

  @BindView(R.id.container)
  CoordinatorLayout container;
  @BindView(R.id.stables_list)
  RecyclerView stablesList;
  @BindView(R.id.add_button)
  FloatingActionButton addButton;

  private Unbinder mUnbinder;
  /**
   * Whether rows can be edited; it stays false when the intent has no enable extra.
   */
  private boolean enable;
  private ProductInputAdapter mAdapter;
  /**
   * Subscription from the most recent onConfirm, kept so that onDestroy can dispose of it.
   */
  private Disposable mDisposable;

  @Override
  public int getChildLayoutId() {
    return R.layout.activity_product_input;
  }

  @Override
  public void initView() {
    mUnbinder = ButterKnife.bind(this);
    setChildTitle("执法检查记录");
    setLeftButtonBackground(R.drawable.back);
    setLeftButtonVisibility(View.VISIBLE);
    setLeftButton(mV -> finishActivity());

    Intent intent = getIntent();
    // Without the enable extra neither branch runs: rows are read-only, the add button stays
    // visible and no confirm button appears.
    if (intent.hasExtra("enable")) {
      enable = intent.getBooleanExtra("enable", false);
      if (!enable) {
        addButton.setVisibility(View.GONE);
      } else {
        setRightButtonVisibility(View.VISIBLE);
        setRightTextViewContent("确定");
        setRightButton(mV -> onConfirm());
      }
    }
    stablesList.setLayoutManager(new LinearLayoutManager(this));
    stablesList.setHasFixedSize(true);
    stablesList.setItemAnimator(new DefaultItemAnimator());
    // The adapter reads enable only at construction, so the flag must be settled before this line.
    mAdapter = new ProductInputAdapter(enable);
    stablesList.setAdapter(mAdapter);
    // Starts from a fresh empty list, so the preselected products and the add button append to a
    // list the adapter owns.
    mAdapter.setNewData(new ArrayList<>());
    if (intent.hasExtra("selectedEnterprise")) {
      List<SupervisionProductBean> selectedEnterprise = intent.getParcelableArrayListExtra("selectedEnterprise");
      if (null != selectedEnterprise) {
        mAdapter.addData(selectedEnterprise);
      }
    }
  }

  @OnClick(R.id.add_button)
  public void onViewClicked() {
    // A new product has every field empty, so onConfirm drops it unless a name is typed into it.
    mAdapter.addData(new SupervisionProductBean());
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (mUnbinder != null) {
      mUnbinder.unbind();
    }
    if (mDisposable != null && !mDisposable.isDisposed()) {
      mDisposable.dispose();
    }
    mDisposable = null;
  }

  private void onConfirm() {
    List<SupervisionProductBean> data = mAdapter.getData();
    List<SupervisionProductBean> backList = new ArrayList<>();
    // Both scheduling steps use the main thread, so onNext and onComplete run there in data order,
    // and onComplete runs after the last item.
    Observable.fromIterable(data)
            .filter(new Predicate<SupervisionProductBean>() {
              @Override
              public boolean test(SupervisionProductBean bean) throws Exception {
                // TextUtils.isEmpty treats null like an empty name, so rows with either are left
                // out of the result.
                return !TextUtils.isEmpty(bean.getProductName());
              }
            })
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(AndroidSchedulers.mainThread())
            .subscribe(new Observer<SupervisionProductBean>() {
              @Override
              public void onSubscribe(Disposable subscriber) {
                mDisposable = subscriber;
              }

              @Override
              public void onNext(SupervisionProductBean supervisionProductBean) {
                backList.add(supervisionProductBean);
              }

              @Override
              public void onError(Throwable throwable) {
              }

              @Override
              public void onComplete() {
                Intent intent = new Intent();
                // backList was created as an ArrayList, so this cast holds; an empty list is still
                // returned when no row has a name.
                intent.putParcelableArrayListExtra("supervisionProducts", (ArrayList<? extends Parcelable>) backList);
                setResult(RESULT_OK, intent);
                finishActivity();
              }
            });
  }
}
