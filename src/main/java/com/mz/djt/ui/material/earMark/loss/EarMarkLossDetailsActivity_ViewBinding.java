/*
 * Assigns EarMarkLossDetailsActivity's view fields from a source view, which defaults to the
 * window's decor view, and routes clicks on the date, owner, mark and submit views to its
 * onViewClicked. Each required lookup fails with the quoted field description when the id is
 * missing or the view has the wrong type. unbind nulls the fields, detaches the click listeners
 * and may run only once.
 */
package com.mz.djt.ui.material.earMark.loss;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mz.djt.R;
import com.mz.djt.ui.components.TextColForSelectLayout;
import com.mz.djt.ui.components.TextColLayout;

public class EarMarkLossDetailsActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null target means the bindings were already released.
     */
    private EarMarkLossDetailsActivity target;

    /**
     * The clickable views are kept so that unbind can remove their listeners.
     */
    private View view2131296519;
    private View view2131297119;
    private View view2131297010;
    private View view2131297624;

    @UiThread
    public EarMarkLossDetailsActivity_ViewBinding(EarMarkLossDetailsActivity target) {
        // The single-argument form searches the whole window through its decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public EarMarkLossDetailsActivity_ViewBinding(final EarMarkLossDetailsActivity target, View source) {
        this.target = target;

        target.number = Utils.findRequiredViewAsType(source, R.id.number, "field 'number'", TextColForSelectLayout.class);
        View view = Utils.findRequiredView(source, R.id.date, "field 'date' and method 'onViewClicked'");
        target.date = Utils.castView(view, R.id.date, "field 'date'", TextColForSelectLayout.class);
        view2131296519 = view;
        // The debouncing listener drops repeat clicks arriving in quick succession before
        // forwarding to onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.owner, "field 'owner' and method 'onViewClicked'");
        target.owner = Utils.castView(view, R.id.owner, "field 'owner'", TextColForSelectLayout.class);
        view2131297119 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.mark, "field 'mark' and method 'onViewClicked'");
        target.mark = Utils.castView(view, R.id.mark, "field 'mark'", TextColForSelectLayout.class);
        view2131297010 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.type = Utils.findRequiredViewAsType(source, R.id.type, "field 'type'", TextColLayout.class);
        view = Utils.findRequiredView(source, R.id.submit_button, "field 'submitButton' and method 'onViewClicked'");
        target.submitButton = Utils.castView(view, R.id.submit_button, "field 'submitButton'", Button.class);
        view2131297624 = view;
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
        EarMarkLossDetailsActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.number = null;
        target.date = null;
        target.owner = null;
        target.mark = null;
        target.type = null;
        target.submitButton = null;

        // Removing the listeners stops the views from holding references back to the activity.
        view2131296519.setOnClickListener(null);
        view2131296519 = null;
        view2131297119.setOnClickListener(null);
        view2131297119 = null;
        view2131297010.setOnClickListener(null);
        view2131297010 = null;
        view2131297624.setOnClickListener(null);
        view2131297624 = null;
    }
}
