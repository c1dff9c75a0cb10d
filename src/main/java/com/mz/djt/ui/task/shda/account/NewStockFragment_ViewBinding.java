/*
 * Binds NewStockFragment's views: the constructor looks up each required view by resource id in
 * the given root, casts it and stores it in the fragment's fields. It also wires the submit button
 * to the fragment's onViewClicked through a debouncing listener. unbind reverses all of this by
 * nulling the fields and removing the click listener. Each binding may be unbound only once,
 * because the target reference doubles as the "still bound" flag.
 */
package com.mz.djt.ui.task.shda.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatEditText;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mz.djt.R;

public class NewStockFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind; unbind sets it to null, and that null is what makes a second
   * unbind throw.
   */
  private NewStockFragment target;

  /**
   * Keeps the submit view after construction so that unbind can detach its click listener.
   */
  private View view7f090069;

  @UiThread
  public NewStockFragment_ViewBinding(final NewStockFragment target, View source) {
    this.target = target;

    View view;
    // Each species row has three views: an editable origin stock, a read-only current stock and an
    // editable death count.
    target.originStockPig = Utils.findRequiredViewAsType(source, R.id.origin_stock_pig, "field 'originStockPig'", AppCompatEditText.class);
    target.donText = Utils.findRequiredViewAsType(source, R.id.tnow_quantity, "field 'donText'", TextView.class);
    target.currentStockPig = Utils.findRequiredViewAsType(source, R.id.current_stock_pig, "field 'currentStockPig'", TextView.class);
    target.deathQuantityPig = Utils.findRequiredViewAsType(source, R.id.death_quantity_pig, "field 'deathQuantityPig'", AppCompatEditText.class);
    target.originStockCow = Utils.findRequiredViewAsType(source, R.id.origin_stock_cow, "field 'originStockCow'", AppCompatEditText.class);
    target.currentStockCow = Utils.findRequiredViewAsType(source, R.id.current_stock_cow, "field 'currentStockCow'", TextView.class);
    target.deathQuantityCow = Utils.findRequiredViewAsType(source, R.id.death_quantity_cow, "field 'deathQuantityCow'", AppCompatEditText.class);
    target.originStockSheep = Utils.findRequiredViewAsType(source, R.id.origin_stock_sheep, "field 'originStockSheep'", AppCompatEditText.class);
    target.currentStockSheep = Utils.findRequiredViewAsType(source, R.id.current_stock_sheep, "field 'currentStockSheep'", TextView.class);
    target.deathQuantitySheep = Utils.findRequiredViewAsType(source, R.id.death_quantity_sheep, "field 'deathQuantitySheep'", AppCompatEditText.class);
    target.originStockChicken = Utils.findRequiredViewAsType(source, R.id.origin_stock_chicken, "field 'originStockChicken'", AppCompatEditText.class);
    target.currentStockChicken = Utils.findRequiredViewAsType(source, R.id.current_stock_chicken, "field 'currentStockChicken'", TextView.class);
    target.deathQuantityChicken = Utils.findRequiredViewAsType(source, R.id.death_quantity_chicken, "field 'deathQuantityChicken'", AppCompatEditText.class);
    target.originStockDuck = Utils.findRequiredViewAsType(source, R.id.origin_stock_duck, "field 'originStockDuck'", AppCompatEditText.class);
    target.currentStockDuck = Utils.findRequiredViewAsType(source, R.id.current_stock_duck, "field 'currentStockDuck'", TextView.class);
    target.deathQuantityDuck = Utils.findRequiredViewAsType(source, R.id.death_quantity_duck, "field 'deathQuantityDuck'", AppCompatEditText.class);
    target.originStockGoose = Utils.findRequiredViewAsType(source, R.id.origin_stock_goose, "field 'originStockGoose'", AppCompatEditText.class);
    target.currentStockGoose = Utils.findRequiredViewAsType(source, R.id.current_stock_goose, "field 'currentStockGoose'", TextView.class);
    target.deathQuantityGoose = Utils.findRequiredViewAsType(source, R.id.death_quantity_goose, "field 'deathQuantityGoose'", AppCompatEditText.class);
    target.originStockOther = Utils.findRequiredViewAsType(source, R.id.origin_stock_other, "field 'originStockOther'", AppCompatEditText.class);
    target.currentStockOther = Utils.findRequiredViewAsType(source, R.id.current_stock_other, "field 'currentStockOther'", TextView.class);
    target.deathQuantityOther = Utils.findRequiredViewAsType(source, R.id.death_quantity_other, "field 'deathQuantityOther'", AppCompatEditText.class);
    // The submit view is fetched untyped first because the same reference serves the field, the
    // listener and view7f090069. Its description mentions both the field and the click method.
    view = Utils.findRequiredView(source, R.id.submit, "field 'submit' and method 'onViewClicked'");
    target.submit = Utils.castView(view, R.id.submit, "field 'submit'", Button.class);
    view7f090069 = view;
    // The debouncing listener ignores further clicks until the main thread has finished handling
    // the current one, so a rapid double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Uses the captured constructor parameter rather than this.target, so the click still
        // reaches the fragment until unbind removes this listener.
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies the field to a local and clears it before nulling views, so any later unbind call
    // hits the null check and throws.
    NewStockFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.originStockPig = null;
    target.donText = null;
    target.currentStockPig = null;
    target.deathQuantityPig = null;
    target.originStockCow = null;
    target.currentStockCow = null;
    target.deathQuantityCow = null;
    target.originStockSheep = null;
    target.currentStockSheep = null;
    target.deathQuantitySheep = null;
    target.originStockChicken = null;
    target.currentStockChicken = null;
    target.deathQuantityChicken = null;
    target.originStockDuck = null;
    target.currentStockDuck = null;
    target.deathQuantityDuck = null;
    target.originStockGoose = null;
    target.currentStockGoose = null;
    target.deathQuantityGoose = null;
    target.originStockOther = null;
    target.currentStockOther = null;
    target.deathQuantityOther = null;
    target.submit = null;

    // Removing the listener drops the view's reference to the anonymous listener, which itself
    // references the fragment.
    view7f090069.setOnClickListener(null);
    view7f090069 = null;
  }
}
