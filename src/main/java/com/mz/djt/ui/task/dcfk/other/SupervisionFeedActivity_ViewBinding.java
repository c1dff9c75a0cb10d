/*
 * Binds the views of a supervision feed screen to the activity's fields and sends clicks on six of
 * them to the activity's single onViewClicked(View) method. The constructor looks up each id under
 * the source view and stores it in the target's field. For each clickable view it also keeps the
 * view in a private field, so that unbind can later detach its listener. unbind clears both the
 * target's fields and those listeners, and a second call to it throws.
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

public class SupervisionFeedActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled in; unbind sets it to null, and that null is how a
   * repeated unbind is detected.
   */
  private SupervisionFeedActivity target;

  /**
   * The location view, kept only so that unbind can remove its click listener; the five view
   * fields below do the same for business name, signature image, submit, save and product details,
   * in that order.
   */
  private View view2131296989;

  private View view2131296407;

  private View view2131296896;

  private View view2131297621;

  private View view2131297496;

  private View view2131297164;

  @UiThread
  public SupervisionFeedActivity_ViewBinding(SupervisionFeedActivity target) {
    // Uses the window's decor view as the search root, so an id anywhere in the window can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SupervisionFeedActivity_ViewBinding(final SupervisionFeedActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing under source or the view is not of the given type,
    // and the quoted text names the field in that error.
    target.number = Utils.findRequiredViewAsType(source, R.id.number, "field 'number'", TextColLayout.class);
    target.status = Utils.findRequiredViewAsType(source, R.id.status, "field 'status'", TextColLayout.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", TextColLayout.class);
    target.depart = Utils.findRequiredViewAsType(source, R.id.depart, "field 'depart'", TextColLayout.class);
    target.departMobile = Utils.findRequiredViewAsType(source, R.id.depart_mobile, "field 'departMobile'", TextColLayout.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextColLayout.class);
    // Clickable views are first fetched untyped, so the same view can be cast into the field and
    // also given a listener; the message names the method because a missing view breaks the click
    // binding too.
    view = Utils.findRequiredView(source, R.id.location, "field 'location' and method 'onViewClicked'");
    target.location = Utils.castView(view, R.id.location, "field 'location'", TextColForSelectLayout.class);
    view2131296989 = view;
    // The debouncing listener drops a click that arrives while an earlier click is still being
    // dispatched, so a fast double tap reaches onViewClicked once. All six listeners pass in the
    // clicked view, so onViewClicked must tell them apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.business_name, "field 'businessName' and method 'onViewClicked'");
    target.businessName = Utils.castView(view, R.id.business_name, "field 'businessName'", TextColForSelectLayout.class);
    view2131296407 = view;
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
    target.businessPhoto = Utils.findRequiredViewAsType(source, R.id.business_photo, "field 'businessPhoto'", TextColLayout.class);
    target.checkItem = Utils.findRequiredViewAsType(source, R.id.check_item, "field 'checkItem'", RecyclerView.class);
    target.suggestion = Utils.findRequiredViewAsType(source, R.id.suggestion, "field 'suggestion'", TextInputEditText.class);
    target.photos = Utils.findRequiredViewAsType(source, R.id.photos, "field 'photos'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_supervision_signature, "field 'ivSupervisionSignature' and method 'onViewClicked'");
    target.ivSupervisionSignature = Utils.castView(view, R.id.iv_supervision_signature, "field 'ivSupervisionSignature'", ImageView.class);
    view2131296896 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.submit, "field 'submit' and method 'onViewClicked'");
    target.submit = Utils.castView(view, R.id.submit, "field 'submit'", Button.class);
    view2131297621 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.save, "field 'save' and method 'onViewClicked'");
    target.save = Utils.castView(view, R.id.save, "field 'save'", Button.class);
    view2131297496 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.product_details, "field 'productDetails' and method 'onViewClicked'");
    target.productDetails = Utils.castView(view, R.id.product_details, "field 'productDetails'", TextColForSelectLayout.class);
    view2131297164 = view;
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
    // Copies target into a local and nulls the field before clearing anything, so a repeated call
    // fails at the check below instead of clearing twice.
    SupervisionFeedActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references lets the screen's views be released even while the activity object
    // is still reachable.
    target.number = null;
    target.status = null;
    target.userName = null;
    target.depart = null;
    target.departMobile = null;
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
    target.productDetails = null;

    // Removing the listeners cuts the link from each view back to the target, which the anonymous
    // listener classes hold.
    view2131296989.setOnClickListener(null);
    view2131296989 = null;
    view2131296407.setOnClickListener(null);
    view2131296407 = null;
    view2131296896.setOnClickListener(null);
    view2131296896 = null;
    view2131297621.setOnClickListener(null);
    view2131297621 = null;
    view2131297496.setOnClickListener(null);
    view2131297496 = null;
    view2131297164.setOnClickListener(null);
    view2131297164 = null;
  }
}
