/*
 * Connects VaccineLossDetailsActivity's bound fields to views looked up in a source view, and
 * routes clicks on the vaccine name, loss reason, treatment and submit views to its onViewClicked.
 * The one-argument constructor uses the window's decor view as the source, so it must run after
 * the content view is set. unbind reverses all of this: it clears the activity's fields and
 * removes the four click listeners. It may be called only once.
 */
package com.mz.djt.ui.material.vaccine.details;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatEditText;
import android.view.View;
import android.widget.Button;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mz.djt.R;
import com.mz.djt.ui.components.TextColForSelectLayout;
import com.mz.djt.ui.components.TextColLayout;

public class VaccineLossDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and a null value marks the bindings as already cleared.
   */
  private VaccineLossDetailsActivity target;

  /**
   * These four fields keep the clickable views so unbind can still remove their listeners after
   * the activity's own fields are cleared.
   */
  private View view2131298301;

  private View view2131296995;

  private View view2131297752;

  private View view2131297624;

  @UiThread
  public VaccineLossDetailsActivity_ViewBinding(VaccineLossDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VaccineLossDetailsActivity_ViewBinding(final VaccineLossDetailsActivity target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws an exception naming the field if the view is missing from the
    // layout or has another type.
    target.number = Utils.findRequiredViewAsType(source, R.id.number, "field 'number'", TextColLayout.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextColLayout.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", TextColForSelectLayout.class);
    target.userCare = Utils.findRequiredViewAsType(source, R.id.user_care, "field 'userCare'", TextColForSelectLayout.class);
    target.user = Utils.findRequiredViewAsType(source, R.id.user, "field 'user'", TextColForSelectLayout.class);
    // A clickable view is first found untyped, then cast into the field, then kept and given a
    // listener. The same steps repeat for loss reason, treatment and submit.
    view = Utils.findRequiredView(source, R.id.vaccine_name, "field 'vaccineName' and method 'onViewClicked'");
    target.vaccineName = Utils.castView(view, R.id.vaccine_name, "field 'vaccineName'", TextColForSelectLayout.class);
    view2131298301 = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so a quick double tap reaches
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.quantity = Utils.findRequiredViewAsType(source, R.id.quantity, "field 'quantity'", TextColLayout.class);
    target.productFactory = Utils.findRequiredViewAsType(source, R.id.product_factory, "field 'productFactory'", TextColLayout.class);
    target.batch = Utils.findRequiredViewAsType(source, R.id.batch, "field 'batch'", TextColLayout.class);
    view = Utils.findRequiredView(source, R.id.loss_reason, "field 'lossReason' and method 'onViewClicked'");
    target.lossReason = Utils.castView(view, R.id.loss_reason, "field 'lossReason'", TextColLayout.class);
    view2131296995 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.treatment, "field 'treatment' and method 'onViewClicked'");
    target.treatment = Utils.castView(view, R.id.treatment, "field 'treatment'", TextColLayout.class);
    view2131297752 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.submit_button, "field 'submitButton' and method 'onViewClicked'");
    target.submitButton = Utils.castView(view, R.id.submit_button, "field 'submitButton'", Button.class);
    view2131297624 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.unitScale = Utils.findRequiredViewAsType(source, R.id.unit_scale, "field 'unitScale'", AppCompatEditText.class);
    target.unit = Utils.findRequiredViewAsType(source, R.id.unit, "field 'unit'", Spinner.class);
    target.unitVaccine = Utils.findRequiredViewAsType(source, R.id.unit_vaccine, "field 'unitVaccine'", TextColLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VaccineLossDetailsActivity target = this.target;
    // A second call throws, so the caller must drop its reference after unbinding, as the
    // activity's onStop does by nulling mUnbinder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.number = null;
    target.date = null;
    target.userName = null;
    target.userCare = null;
    target.user = null;
    target.vaccineName = null;
    target.quantity = null;
    target.productFactory = null;
    target.batch = null;
    target.lossReason = null;
    target.treatment = null;
    target.submitButton = null;
    target.unitScale = null;
    target.unit = null;
    target.unitVaccine = null;

    // Listeners are removed through the kept views because the matching activity fields were
    // already nulled above.
    view2131298301.setOnClickListener(null);
    view2131298301 = null;
    view2131296995.setOnClickListener(null);
    view2131296995 = null;
    view2131297752.setOnClickListener(null);
    view2131297752 = null;
    view2131297624.setOnClickListener(null);
    view2131297624 = null;
  }
}
