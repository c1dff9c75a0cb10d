/*
 * Binds RetailFarmAccountActivity's six view fields by resource id, from either the window's decor
 * view or a given root. unbind nulls those fields, and a second call throws because the target has
 * already been cleared.
 */
package com.mz.djt.ui.task.shda.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lhh.apst.library.AdvancedPagerSlidingTabStrip;
import com.mz.djt.R;
import com.mz.djt.utils.CustomViewPager;

public class RetailFarmAccountActivity_ViewBinding implements Unbinder {
  private RetailFarmAccountActivity target;

  @UiThread
  public RetailFarmAccountActivity_ViewBinding(RetailFarmAccountActivity target) {
    // Uses the activity's decor view as the root, so the ids are searched across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RetailFarmAccountActivity_ViewBinding(RetailFarmAccountActivity target, View source) {
    this.target = target;

    target.mOwnerView = Utils.findRequiredViewAsType(source, R.id.owner, "field 'mOwnerView'", TextView.class);
    target.mMobileView = Utils.findRequiredViewAsType(source, R.id.mobile, "field 'mMobileView'", TextView.class);
    target.dateTime = Utils.findRequiredViewAsType(source, R.id.time, "field 'dateTime'", TextView.class);
    target.type = Utils.findRequiredViewAsType(source, R.id.type, "field 'type'", TextView.class);
    target.mTabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'mTabs'", AdvancedPagerSlidingTabStrip.class);
    target.mPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'mPager'", CustomViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RetailFarmAccountActivity target = this.target;
    // A null target means unbind already ran once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mOwnerView = null;
    target.mMobileView = null;
    target.dateTime = null;
    target.type = null;
    target.mTabs = null;
    target.mPager = null;
  }
}
