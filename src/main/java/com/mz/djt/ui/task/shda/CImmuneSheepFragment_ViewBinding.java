/*
 * Binds CImmuneSheepFragment's annotated fields to views looked up in the source view, and routes
 * clicks on the ear-mark view to onViewClicked. Each lookup is "required", so an id missing from
 * the layout throws at bind time and names the field in the message. unbind undoes everything the
 * constructor set up.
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

public class CImmuneSheepFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null value means the bindings have already been cleared.
   */
  private CImmuneSheepFragment target;

  /**
   * Kept so that unbind can detach the click listener from this exact view.
   */
  private View tcfslEarMarkView;

  @UiThread
  public CImmuneSheepFragment_ViewBinding(final CImmuneSheepFragment target, View source) {
    this.target = target;

    View view;
    target.tclQuantity = Utils.findRequiredViewAsType(source, R.id.tcl_quantity, "field 'tclQuantity'", TextColLayout.class);
    target.cbMouthIllness = Utils.findRequiredViewAsType(source, R.id.cb_mouth_illness, "field 'cbMouthIllness'", CheckBox.class);
    target.cbRuminant = Utils.findRequiredViewAsType(source, R.id.cb_ruminant, "field 'cbRuminant'", CheckBox.class);
    // Looked up once as a plain View, so the same instance serves as both the typed field and the
    // click source.
    view = Utils.findRequiredView(source, R.id.tcfsl_ear_mark, "field 'tcfslEarMark' and method 'onViewClicked'");
    target.tcfslEarMark = Utils.castView(view, R.id.tcfsl_ear_mark, "field 'tcfslEarMark'", TextColForSelectLayout.class);
    tcfslEarMarkView = view;
    // The debouncing listener filters out rapid repeated taps, so a burst of taps does not call
    // onViewClicked several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CImmuneSheepFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tclQuantity = null;
    target.cbMouthIllness = null;
    target.cbRuminant = null;
    target.tcfslEarMark = null;
    target.container = null;

    // Removing the listener drops the anonymous class's reference to the fragment.
    tcfslEarMarkView.setOnClickListener(null);
    tcfslEarMarkView = null;
  }
}
