/*
 * Binds NetTestActivity's login button: it finds the view under a root, stores it in btnLogin and
 * routes clicks to onViewClicked. The login view is also kept here so unbind can clear the field
 * and remove the listener. After unbind, the binding can no longer be used.
 */
package com.mz.djt.ui.test;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mz.djt.R;

public class NetTestActivity_ViewBinding implements Unbinder {
  private NetTestActivity target;

  private View view2131296395;

  @UiThread
  public NetTestActivity_ViewBinding(NetTestActivity target) {
    // Uses the window's decor view as the search root, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NetTestActivity_ViewBinding(final NetTestActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if no view with this id exists, naming the field and method in the
    // message.
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onViewClicked'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", Button.class);
    view2131296395 = view;
    // The debouncing listener drops a click that arrives while an earlier click is still being
    // handled, so a fast double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NetTestActivity target = this.target;
    // Calling unbind a second time throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnLogin = null;

    // The stored view is needed here because btnLogin on the activity was already nulled.
    view2131296395.setOnClickListener(null);
    view2131296395 = null;
  }
}
