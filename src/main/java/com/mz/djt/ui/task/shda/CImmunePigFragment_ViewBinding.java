/*
 * Fills the pig immune fragment's view fields from a root view and sends taps on the ear mark
 * selector to the fragment's onViewClicked, passing the tapped view. The fragment's initView
 * creates this binding through ButterKnife.bind(this, parent) and keeps it as its Unbinder. unbind
 * nulls the fields and removes the listener, and it can run only once.
 */
package com.mz.djt.ui.task.shda;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mz.djt.R;
import com.mz.djt.ui.components.TextColForSelectLayout;
import com.mz.djt.ui.components.TextColLayout;

public class CImmunePigFragment_ViewBinding implements Unbinder {
  private CImmunePigFragment target;

  /**
   * Held so that unbind can remove the listener after the fragment's tcfslEarMark field has been
   * nulled.
   */
  private View tcfslEarMarkView;

  /**
   * Each required lookup throws IllegalStateException when the id is missing from source or the
   * view has a different class.
   */
  @UiThread
  public CImmunePigFragment_ViewBinding(final CImmunePigFragment target, View source) {
    this.target = target;

    View view;
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'mContainer'", LinearLayout.class);
    target.tclQuantity = Utils.findRequiredViewAsType(source, R.id.tcl_quantity, "field 'tclQuantity'", TextColLayout.class);
    view = Utils.findRequiredView(source, R.id.tcfsl_ear_mark, "field 'tcfslEarMark' and method 'onViewClicked'");
    target.tcfslEarMark = Utils.castView(view, R.id.tcfsl_ear_mark, "field 'tcfslEarMark'", TextColForSelectLayout.class);
    tcfslEarMarkView = view;
    // The debouncing listener ignores a tap that arrives before an earlier debounced tap has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.cbSwineFever = Utils.findRequiredViewAsType(source, R.id.cb_swine_fever, "field 'cbSwineFever'", CheckBox.class);
    target.cbMouthIllness = Utils.findRequiredViewAsType(source, R.id.cb_mouth_illness, "field 'cbMouthIllness'", CheckBox.class);
    target.cbEarIllness = Utils.findRequiredViewAsType(source, R.id.cb_ear_illness, "field 'cbEarIllness'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CImmunePigFragment target = this.target;
    // A second unbind throws here, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContainer = null;
    target.tclQuantity = null;
    target.tcfslEarMark = null;
    target.cbSwineFever = null;
    target.cbMouthIllness = null;
    target.cbEarIllness = null;

    // Detaching the listener removes the button's reference back to this binding and the fragment.
    tcfslEarMarkView.setOnClickListener(null);
    tcfslEarMarkView = null;
  }
}
