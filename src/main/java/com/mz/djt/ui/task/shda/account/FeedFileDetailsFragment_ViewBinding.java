/*
 * Connects FeedFileDetailsFragment's annotated fields to the views of its inflated layout and
 * routes their clicks. The constructor looks up each id in the source view, checks its type and
 * assigns it to the matching fragment field. The date and submit views also get click listeners
 * that forward to onViewClicked. unbind undoes this: it nulls every field, detaches both listeners
 * and refuses to run twice. The fragment reaches the constructor through ButterKnife.bind in
 * initView and calls unbind from onDestroyView.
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
import com.mz.djt.ui.components.TextColForSelectLayout;
import com.mz.djt.ui.components.TextColLayout;

public class FeedFileDetailsFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null afterwards marks the bindings as cleared.
   */
  private FeedFileDetailsFragment target;

  /**
   * Kept here so unbind can still detach the listener after the fragment's own date field has been
   * nulled.
   */
  private View dateView;

  /**
   * Same role as dateView, but for the submit button.
   */
  private View submitView;

  @UiThread
  public FeedFileDetailsFragment_ViewBinding(final FeedFileDetailsFragment target, View source) {
    this.target = target;

    // Fails with the quoted description if the id is missing or the view is not a TextColLayout,
    // so a layout change surfaces at bind time rather than later.
    target.number = Utils.findRequiredViewAsType(source, R.id.number, "field 'number'", TextColLayout.class);
    target.village = Utils.findRequiredViewAsType(source, R.id.village, "field 'village'", TextColLayout.class);
    target.owner = Utils.findRequiredViewAsType(source, R.id.owner, "field 'owner'", TextColLayout.class);
    target.mobile = Utils.findRequiredViewAsType(source, R.id.mobile, "field 'mobile'", TextColLayout.class);
    View view;
    // Looked up once as a plain View and then cast, so the same instance becomes the field and
    // carries the listener; the description names both uses.
    view = Utils.findRequiredView(source, R.id.date, "field 'date' and method 'onViewClicked'");
    target.date = Utils.castView(view, R.id.date, "field 'date'", TextColForSelectLayout.class);
    dateView = view;
    // The debouncing listener suppresses rapid repeat clicks, so a double tap does not open the
    // picker twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.animalTypePig = Utils.findRequiredViewAsType(source, R.id.animal_type_pig, "field 'animalTypePig'", TextView.class);
    target.originStockPig = Utils.findRequiredViewAsType(source, R.id.origin_stock_pig, "field 'originStockPig'", AppCompatEditText.class);
    target.currentStockPig = Utils.findRequiredViewAsType(source, R.id.current_stock_pig, "field 'currentStockPig'", AppCompatEditText.class);
    target.deathQuantityPig = Utils.findRequiredViewAsType(source, R.id.death_quantity_pig, "field 'deathQuantityPig'", AppCompatEditText.class);
    target.animalTypeCow = Utils.findRequiredViewAsType(source, R.id.animal_type_cow, "field 'animalTypeCow'", TextView.class);
    target.originStockCow = Utils.findRequiredViewAsType(source, R.id.origin_stock_cow, "field 'originStockCow'", AppCompatEditText.class);
    target.currentStockCow = Utils.findRequiredViewAsType(source, R.id.current_stock_cow, "field 'currentStockCow'", AppCompatEditText.class);
    target.deathQuantityCow = Utils.findRequiredViewAsType(source, R.id.death_quantity_cow, "field 'deathQuantityCow'", AppCompatEditText.class);
    target.animalTypeSheep = Utils.findRequiredViewAsType(source, R.id.animal_type_sheep, "field 'animalTypeSheep'", TextView.class);
    target.originStockSheep = Utils.findRequiredViewAsType(source, R.id.origin_stock_sheep, "field 'originStockSheep'", AppCompatEditText.class);
    target.currentStockSheep = Utils.findRequiredViewAsType(source, R.id.current_stock_sheep, "field 'currentStockSheep'", AppCompatEditText.class);
    target.deathQuantitySheep = Utils.findRequiredViewAsType(source, R.id.death_quantity_sheep, "field 'deathQuantitySheep'", AppCompatEditText.class);
    target.animalTypeChicken = Utils.findRequiredViewAsType(source, R.id.animal_type_chicken, "field 'animalTypeChicken'", TextView.class);
    target.originStockChicken = Utils.findRequiredViewAsType(source, R.id.origin_stock_chicken, "field 'originStockChicken'", AppCompatEditText.class);
    target.currentStockChicken = Utils.findRequiredViewAsType(source, R.id.current_stock_chicken, "field 'currentStockChicken'", AppCompatEditText.class);
    target.deathQuantityChicken = Utils.findRequiredViewAsType(source, R.id.death_quantity_chicken, "field 'deathQuantityChicken'", AppCompatEditText.class);
    target.animalTypeDuck = Utils.findRequiredViewAsType(source, R.id.animal_type_duck, "field 'animalTypeDuck'", TextView.class);
    target.originStockDuck = Utils.findRequiredViewAsType(source, R.id.origin_stock_duck, "field 'originStockDuck'", AppCompatEditText.class);
    target.currentStockDuck = Utils.findRequiredViewAsType(source, R.id.current_stock_duck, "field 'currentStockDuck'", AppCompatEditText.class);
    target.deathQuantityDuck = Utils.findRequiredViewAsType(source, R.id.death_quantity_duck, "field 'deathQuantityDuck'", AppCompatEditText.class);
    target.animalTypeGoose = Utils.findRequiredViewAsType(source, R.id.animal_type_goose, "field 'animalTypeGoose'", TextView.class);
    target.originStockGoose = Utils.findRequiredViewAsType(source, R.id.origin_stock_goose, "field 'originStockGoose'", AppCompatEditText.class);
    target.currentStockGoose = Utils.findRequiredViewAsType(source, R.id.current_stock_goose, "field 'currentStockGoose'", AppCompatEditText.class);
    target.deathQuantityGoose = Utils.findRequiredViewAsType(source, R.id.death_quantity_goose, "field 'deathQuantityGoose'", AppCompatEditText.class);
    target.animalTypeOther = Utils.findRequiredViewAsType(source, R.id.animal_type_other, "field 'animalTypeOther'", TextView.class);
    target.originStockOther = Utils.findRequiredViewAsType(source, R.id.origin_stock_other, "field 'originStockOther'", AppCompatEditText.class);
    target.currentStockOther = Utils.findRequiredViewAsType(source, R.id.current_stock_other, "field 'currentStockOther'", AppCompatEditText.class);
    target.deathQuantityOther = Utils.findRequiredViewAsType(source, R.id.death_quantity_other, "field 'deathQuantityOther'", AppCompatEditText.class);
    // Same lookup, cast and listener pattern as the date row; debouncing here keeps a double tap
    // from submitting twice.
    view = Utils.findRequiredView(source, R.id.submit, "field 'submit' and method 'onViewClicked'");
    target.submit = Utils.castView(view, R.id.submit, "field 'submit'", Button.class);
    submitView = view;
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
    // Copied to a local first so the field can be cleared at once. The null check turns a second
    // unbind into an IllegalStateException.
    FeedFileDetailsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the destroyed view hierarchy be collected while the fragment lives
    // on. Any later use of these fields, such as a late network callback, must check getView()
    // first.
    target.number = null;
    target.village = null;
    target.owner = null;
    target.mobile = null;
    target.date = null;
    target.animalTypePig = null;
    target.originStockPig = null;
    target.currentStockPig = null;
    target.deathQuantityPig = null;
    target.animalTypeCow = null;
    target.originStockCow = null;
    target.currentStockCow = null;
    target.deathQuantityCow = null;
    target.animalTypeSheep = null;
    target.originStockSheep = null;
    target.currentStockSheep = null;
    target.deathQuantitySheep = null;
    target.animalTypeChicken = null;
    target.originStockChicken = null;
    target.currentStockChicken = null;
    target.deathQuantityChicken = null;
    target.animalTypeDuck = null;
    target.originStockDuck = null;
    target.currentStockDuck = null;
    target.deathQuantityDuck = null;
    target.animalTypeGoose = null;
    target.originStockGoose = null;
    target.currentStockGoose = null;
    target.deathQuantityGoose = null;
    target.animalTypeOther = null;
    target.originStockOther = null;
    target.currentStockOther = null;
    target.deathQuantityOther = null;
    target.submit = null;

    // Detaching the listeners stops a stray click on a retained view from calling back into the
    // fragment after unbinding.
    dateView.setOnClickListener(null);
    dateView = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
