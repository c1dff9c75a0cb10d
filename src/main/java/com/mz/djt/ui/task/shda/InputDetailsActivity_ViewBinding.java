/*
 * Fills the activity's nine view fields by looking up each layout id under a root view and casting
 * the result to the field's type, and clears them again in unbind. The one-argument constructor
 * uses the activity window's decor view as the root. The activity keeps the result of
 * ButterKnife.bind as its Unbinder and calls unbind in onDestroy.
 */
package com.mz.djt.ui.task.shda;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mz.djt.R;
import com.mz.djt.ui.components.TextColForSelectLayout;
import com.mz.djt.ui.components.TextColLayout;

public class InputDetailsActivity_ViewBinding implements Unbinder {
  private InputDetailsActivity target;

  @UiThread
  public InputDetailsActivity_ViewBinding(InputDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InputDetailsActivity_ViewBinding(InputDetailsActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the quoted field if the id is missing from
    // the layout or the view has another type. A renamed id therefore fails at bind time instead
    // of leaving a null field.
    target.mNumberCol = Utils.findRequiredViewAsType(source, R.id.number, "field 'mNumberCol'", TextColLayout.class);
    target.mOwnerCol = Utils.findRequiredViewAsType(source, R.id.owner, "field 'mOwnerCol'", TextColLayout.class);
    target.mMobileCol = Utils.findRequiredViewAsType(source, R.id.mobile, "field 'mMobileCol'", TextColLayout.class);
    target.mDateCol = Utils.findRequiredViewAsType(source, R.id.date, "field 'mDateCol'", TextColForSelectLayout.class);
    target.mFeedAddImage = Utils.findRequiredViewAsType(source, R.id.feed_add, "field 'mFeedAddImage'", ImageView.class);
    target.mFeedListView = Utils.findRequiredViewAsType(source, R.id.feed_list, "field 'mFeedListView'", RecyclerView.class);
    target.mDrugAddImage = Utils.findRequiredViewAsType(source, R.id.drug_add, "field 'mDrugAddImage'", ImageView.class);
    target.mDrugListView = Utils.findRequiredViewAsType(source, R.id.drug_list, "field 'mDrugListView'", RecyclerView.class);
    target.mSubmitButton = Utils.findRequiredViewAsType(source, R.id.submit_button, "field 'mSubmitButton'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InputDetailsActivity target = this.target;
    // target is set to null before the fields are cleared, so a second unbind call throws instead
    // of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNumberCol = null;
    target.mOwnerCol = null;
    target.mMobileCol = null;
    target.mDateCol = null;
    target.mFeedAddImage = null;
    target.mFeedListView = null;
    target.mDrugAddImage = null;
    target.mDrugListView = null;
    target.mSubmitButton = null;
  }
}
