/*
 * Connects SuperviseDetailActivity's annotated fields and its click handler to views in a layout.
 * The constructor looks up each view by id, stores it on the target, and for the six clickable
 * views installs a listener that forwards the click to onViewClicked. It keeps the target and
 * those six views so that unbind can null the target's fields and detach the listeners. unbind
 * works once; a second call throws.
 */
package com.mz.djt.ui.task.aqjg;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mz.djt.R;
import com.mz.djt.ui.components.TextColForSelectLayout;
import com.mz.djt.ui.components.TextColLayout;

public class SuperviseDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind and used as the guard against unbinding twice.
   */
  private SuperviseDetailActivity target;

  /**
   * These view fields are kept only so unbind can remove the listeners set on them.
   */
  private View view2131297277;

  private View view2131297084;

  private View view2131296921;

  private View view2131296896;

  private View view2131297092;

  private View view2131297787;

  @UiThread
  public SuperviseDetailActivity_ViewBinding(SuperviseDetailActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's layout must already be
    // set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SuperviseDetailActivity_ViewBinding(final SuperviseDetailActivity target, View source) {
    this.target = target;

    // findRequiredView fails when the id is missing from the layout, and its message names the
    // field and method. castView then checks the view against the expected type.
    View view;
    target.number = Utils.findRequiredViewAsType(source, R.id.number, "field 'number'", TextColLayout.class);
    view = Utils.findRequiredView(source, R.id.regulatory_object, "field 'regulatoryObject' and method 'onViewClicked'");
    target.regulatoryObject = Utils.castView(view, R.id.regulatory_object, "field 'regulatoryObject'", TextColForSelectLayout.class);
    view2131297277 = view;
    // DebouncingOnClickListener hands a click to doClick only when it is not debounced, so rapid
    // repeat taps are dropped before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.object_neme, "field 'objectNeme' and method 'onViewClicked'");
    target.objectNeme = Utils.castView(view, R.id.object_neme, "field 'objectNeme'", TextColForSelectLayout.class);
    view2131297084 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // These views get no click handler and are only assigned to the target.
    target.masterName = Utils.findRequiredViewAsType(source, R.id.master_name, "field 'masterName'", TextColLayout.class);
    target.masterPhone = Utils.findRequiredViewAsType(source, R.id.master_phone, "field 'masterPhone'", TextColLayout.class);
    target.checkItem = Utils.findRequiredViewAsType(source, R.id.check_item, "field 'checkItem'", RecyclerView.class);
    target.editExample = Utils.findRequiredViewAsType(source, R.id.edit_example, "field 'editExample'", EditText.class);
    view = Utils.findRequiredView(source, R.id.last_number, "field 'lastNumber' and method 'onViewClicked'");
    target.lastNumber = Utils.castView(view, R.id.last_number, "field 'lastNumber'", TextColForSelectLayout.class);
    view2131296921 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.lastExample = Utils.findRequiredViewAsType(source, R.id.last_example, "field 'lastExample'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_supervision_signature, "field 'ivSupervisionSignature' and method 'onViewClicked'");
    target.ivSupervisionSignature = Utils.castView(view, R.id.iv_supervision_signature, "field 'ivSupervisionSignature'", ImageView.class);
    view2131296896 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.opertor_signature, "field 'opertorSignature' and method 'onViewClicked'");
    target.opertorSignature = Utils.castView(view, R.id.opertor_signature, "field 'opertorSignature'", ImageView.class);
    view2131297092 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_addhandle_commit, "field 'tvAddhandleCommit' and method 'onViewClicked'");
    target.tvAddhandleCommit = Utils.castView(view, R.id.tv_addhandle_commit, "field 'tvAddhandleCommit'", TextView.class);
    view2131297787 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SuperviseDetailActivity target = this.target;
    // Throws if the target was already cleared, so a second unbind call fails loudly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every bound field so the activity holds no view references after unbinding.
    target.number = null;
    target.regulatoryObject = null;
    target.objectNeme = null;
    target.masterName = null;
    target.masterPhone = null;
    target.checkItem = null;
    target.editExample = null;
    target.lastNumber = null;
    target.lastExample = null;
    target.ivSupervisionSignature = null;
    target.opertorSignature = null;
    target.tvAddhandleCommit = null;

    // Detaches each forwarding listener before dropping its view, so no later click can reach
    // onViewClicked.
    view2131297277.setOnClickListener(null);
    view2131297277 = null;
    view2131297084.setOnClickListener(null);
    view2131297084 = null;
    view2131296921.setOnClickListener(null);
    view2131296921 = null;
    view2131296896.setOnClickListener(null);
    view2131296896 = null;
    view2131297092.setOnClickListener(null);
    view2131297092 = null;
    view2131297787.setOnClickListener(null);
    view2131297787 = null;
  }
}
