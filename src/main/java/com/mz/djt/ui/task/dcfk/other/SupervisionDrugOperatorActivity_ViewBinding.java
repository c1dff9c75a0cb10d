/*
 * Connects the views of a drug operator supervision screen to the fields of
 * SupervisionDrugOperatorActivity and sends clicks on five of them to its onViewClicked handler;
 * unbind reverses both. The constructor looks up every view by id under one root view and casts it
 * to the field's type. The five clickable views are also kept in private fields, because unbind
 * needs them to detach their listeners. unbind may run only once: it clears target first, so a
 * second call fails its null check.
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

public class SupervisionDrugOperatorActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null value means the bindings have already been cleared.
   */
  private SupervisionDrugOperatorActivity target;

  /**
   * This field and the four below keep each clickable view only so that unbind can remove the
   * listener set in the constructor.
   */
  private View locationView;

  private View businessNameView;

  private View signatureView;

  private View saveView;

  private View submitView;

  @UiThread
  public SupervisionDrugOperatorActivity_ViewBinding(SupervisionDrugOperatorActivity target) {
    // Uses the window's decor view as the root, so every id is searched across the whole activity
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SupervisionDrugOperatorActivity_ViewBinding(final SupervisionDrugOperatorActivity target,
      View source) {
    this.target = target;

    View view;
    // The description string is only used in the exception message, which is raised when the id is
    // missing or the view is not a TextColLayout.
    target.number = Utils.findRequiredViewAsType(source, R.id.number, "field 'number'", TextColLayout.class);
    target.status = Utils.findRequiredViewAsType(source, R.id.status, "field 'status'", TextColLayout.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", TextColLayout.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextColLayout.class);
    // Lookup and cast are separate steps so that the raw view can be stored in locationView and
    // given a listener as well as being assigned to the typed field.
    view = Utils.findRequiredView(source, R.id.location, "field 'location' and method 'onViewClicked'");
    target.location = Utils.castView(view, R.id.location, "field 'location'", TextColForSelectLayout.class);
    locationView = view;
    // Butter Knife's DebouncingOnClickListener ignores clicks that arrive before its pending
    // re-enable has run on the main thread, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.business_name, "field 'businessName' and method 'onViewClicked'");
    target.businessName = Utils.castView(view, R.id.business_name, "field 'businessName'", TextColForSelectLayout.class);
    businessNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.businessOwner = Utils.findRequiredViewAsType(source, R.id.business_owner, "field 'businessOwner'", TextColLayout.class);
    target.businessMobile = Utils.findRequiredViewAsType(source, R.id.business_mobile, "field 'businessMobile'", TextColLayout.class);
    target.businessRange = Utils.findRequiredViewAsType(source, R.id.business_range, "field 'businessRange'", TextColLayout.class);
    target.businessSale = Utils.findRequiredViewAsType(source, R.id.business_sale, "field 'businessSale'", TextColLayout.class);
    target.businessAddress = Utils.findRequiredViewAsType(source, R.id.business_address, "field 'businessAddress'", TextColLayout.class);
    target.checkItem = Utils.findRequiredViewAsType(source, R.id.check_item, "field 'checkItem'", RecyclerView.class);
    target.suggestion = Utils.findRequiredViewAsType(source, R.id.suggestion, "field 'suggestion'", TextInputEditText.class);
    target.photos = Utils.findRequiredViewAsType(source, R.id.photos, "field 'photos'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_supervision_signature, "field 'ivSupervisionSignature' and method 'onViewClicked'");
    target.ivSupervisionSignature = Utils.castView(view, R.id.iv_supervision_signature, "field 'ivSupervisionSignature'", ImageView.class);
    signatureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.submit, "field 'submit' and method 'onViewClicked'");
    target.submit = Utils.castView(view, R.id.submit, "field 'submit'", Button.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.save, "field 'save' and method 'onViewClicked'");
    target.save = Utils.castView(view, R.id.save, "field 'save'", Button.class);
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.businessPhoto = Utils.findRequiredViewAsType(source, R.id.business_photo, "field 'businessPhoto'", TextColLayout.class);
    target.businessPhotos = Utils.findRequiredViewAsType(source, R.id.business_photos, "field 'businessPhotos'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SupervisionDrugOperatorActivity target = this.target;
    // Guards against a second unbind, because target has already been set to null on the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that the null check above stops any later call.
    this.target = null;

    target.number = null;
    target.status = null;
    target.userName = null;
    target.date = null;
    target.location = null;
    target.businessName = null;
    target.businessOwner = null;
    target.businessMobile = null;
    target.businessRange = null;
    target.businessSale = null;
    target.businessAddress = null;
    target.checkItem = null;
    target.suggestion = null;
    target.photos = null;
    target.ivSupervisionSignature = null;
    target.submit = null;
    target.save = null;
    target.businessPhoto = null;
    target.businessPhotos = null;

    // The anonymous listeners capture target, so each one is detached here to stop these views
    // from keeping the activity reachable.
    locationView.setOnClickListener(null);
    locationView = null;
    businessNameView.setOnClickListener(null);
    businessNameView = null;
    signatureView.setOnClickListener(null);
    signatureView = null;
    submitView.setOnClickListener(null);
    submitView = null;
    saveView.setOnClickListener(null);
    saveView = null;
  }
}
