/*
 * Connects the views of a SupervisionDiagnosisActivity layout to that activity's fields and sends
 * clicks on five of them to its onViewClicked, then undoes both on unbind. The constructor looks
 * up each required view under the given root, casts it to the field's type and stores it on the
 * target. The five clickable views are also kept here so their listeners can be cleared later.
 * unbind may run only once after construction, because a second call finds target null and throws.
 * Between the two calls the target's fields hold live views; afterwards they are null.
 */
package com.mz.djt.ui.task.dcfk.other;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputEditText;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mz.djt.R;
import com.mz.djt.ui.components.TextColForSelectLayout;
import com.mz.djt.ui.components.TextColLayout;

public class SupervisionDiagnosisActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind treats null here as a sign that it has already
   * run.
   */
  private SupervisionDiagnosisActivity target;

  /**
   * The five views that got click listeners, kept so unbind can detach them without searching the
   * view tree again.
   */
  private View locationView;
  private View businessNameView;
  private View ivSupervisionSignatureView;
  private View submitView;
  private View saveView;

  @UiThread
  public SupervisionDiagnosisActivity_ViewBinding(SupervisionDiagnosisActivity target) {
    // Binding an activity searches its whole window, using the decor view as the root for every ID
    // lookup below.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SupervisionDiagnosisActivity_ViewBinding(final SupervisionDiagnosisActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws if the ID is absent from the source tree or the view is not of the given
    // class; the quoted text names the field in that error.
    target.number = Utils.findRequiredViewAsType(source, R.id.number, "field 'number'", TextColLayout.class);
    target.status = Utils.findRequiredViewAsType(source, R.id.status, "field 'status'", TextColLayout.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", TextColLayout.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextColLayout.class);
    // For clickable views the plain View is found first, so the same object can be cast into the
    // field, saved for unbind and given the listener.
    view = Utils.findRequiredView(source, R.id.location, "field 'location' and method 'onViewClicked'");
    target.location = Utils.castView(view, R.id.location, "field 'location'", TextColForSelectLayout.class);
    locationView = view;
    // ButterKnife's debouncing listener drops a click that arrives while an earlier one is still
    // pending, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.business_name, "field 'businessName' and method 'onViewClicked'");
    target.businessName = Utils.castView(view, R.id.business_name, "field 'businessName'", TextColForSelectLayout.class);
    businessNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.businessOwner = Utils.findRequiredViewAsType(source, R.id.business_owner, "field 'businessOwner'", TextColLayout.class);
    target.businessMobile = Utils.findRequiredViewAsType(source, R.id.business_mobile, "field 'businessMobile'", TextColLayout.class);
    target.businessRange = Utils.findRequiredViewAsType(source, R.id.business_range, "field 'businessRange'", TextColLayout.class);
    target.businessAddress = Utils.findRequiredViewAsType(source, R.id.business_address, "field 'businessAddress'", TextColLayout.class);
    // The field businessPhoto is filled from the view with ID license_img, not from one named
    // after the field.
    target.businessPhoto = Utils.findRequiredViewAsType(source, R.id.license_img, "field 'businessPhoto'", ImageView.class);
    target.checkItem = Utils.findRequiredViewAsType(source, R.id.check_item, "field 'checkItem'", RecyclerView.class);
    target.suggestion = Utils.findRequiredViewAsType(source, R.id.suggestion, "field 'suggestion'", TextInputEditText.class);
    target.photos = Utils.findRequiredViewAsType(source, R.id.photos, "field 'photos'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_supervision_signature, "field 'ivSupervisionSignature' and method 'onViewClicked'");
    target.ivSupervisionSignature = Utils.castView(view, R.id.iv_supervision_signature, "field 'ivSupervisionSignature'", ImageView.class);
    ivSupervisionSignatureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.submit, "field 'submit' and method 'onViewClicked'");
    target.submit = Utils.castView(view, R.id.submit, "field 'submit'", Button.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.save, "field 'save' and method 'onViewClicked'");
    target.save = Utils.castView(view, R.id.save, "field 'save'", Button.class);
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SupervisionDiagnosisActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so the check above fires on any later call.
    this.target = null;

    // Nulling the fields lets the activity drop its view references; code that reads them after
    // unbind gets null.
    target.number = null;
    target.status = null;
    target.userName = null;
    target.date = null;
    target.location = null;
    target.businessName = null;
    target.businessOwner = null;
    target.businessMobile = null;
    target.businessRange = null;
    target.businessAddress = null;
    target.businessPhoto = null;
    target.checkItem = null;
    target.suggestion = null;
    target.photos = null;
    target.ivSupervisionSignature = null;
    target.submit = null;
    target.save = null;

    // Detaching the listeners removes the anonymous classes, which capture target, from the views.
    locationView.setOnClickListener(null);
    locationView = null;
    businessNameView.setOnClickListener(null);
    businessNameView = null;
    ivSupervisionSignatureView.setOnClickListener(null);
    ivSupervisionSignatureView = null;
    submitView.setOnClickListener(null);
    submitView = null;
    saveView.setOnClickListener(null);
    saveView = null;
  }
}
