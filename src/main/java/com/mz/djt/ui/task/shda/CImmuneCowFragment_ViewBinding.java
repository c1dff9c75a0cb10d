/*
 * Connects CImmuneCowFragment's annotated fields and click handler to the views of its inflated
 * layout. The constructor finds each view by id, casts it to the field's type and assigns it, and
 * wires a debounced click on the ear mark view to onViewClicked. unbind reverses this by clearing
 * the fields and the listener, and works only once per binding.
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

public class CImmuneCowFragment_ViewBinding implements Unbinder {
  private CImmuneCowFragment target;

  private View tcfslEarMarkView;

  @UiThread
  public CImmuneCowFragment_ViewBinding(final CImmuneCowFragment target, View source) {
    this.target = target;

    View view;
    target.tclQuantity = Utils.findRequiredViewAsType(source, R.id.tcl_quantity, "field 'tclQuantity'", TextColLayout.class);
    target.cbMouthIllness = Utils.findRequiredViewAsType(source, R.id.cb_mouth_illness, "field 'cbMouthIllness'", CheckBox.class);
    // The ear mark view is both a bound field and a click source, so it is kept in
    // tcfslEarMarkView for unbind to detach its listener.
    view = Utils.findRequiredView(source, R.id.tcfsl_ear_mark, "field 'tcfslEarMark' and method 'onViewClicked'");
    target.tcfslEarMark = Utils.castView(view, R.id.tcfsl_ear_mark, "field 'tcfslEarMark'", TextColForSelectLayout.class);
    tcfslEarMarkView = view;
    // The debouncing listener drops rapid repeat clicks before calling the fragment's handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CImmuneCowFragment target = this.target;
    // A cleared target marks the binding as already released, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tclQuantity = null;
    target.cbMouthIllness = null;
    target.tcfslEarMark = null;
    target.container = null;

    // Removing the listener drops the listener's reference to the fragment held through the ear
    // mark view.
    tcfslEarMarkView.setOnClickListener(null);
    tcfslEarMarkView = null;
  }
}
