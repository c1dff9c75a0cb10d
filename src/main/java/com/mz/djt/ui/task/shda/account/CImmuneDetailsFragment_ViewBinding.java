/*
 * Binds the views of a layout onto fields of a CImmuneDetailsFragment, routes clicks on six of
 * them to its single onViewClicked(View) method, and undoes all of that in unbind. The constructor
 * looks up every view in the source hierarchy by resource id and stores it on the target. For each
 * clickable view it also keeps the view in one of this class's view fields, so the listener can be
 * detached later. unbind may run only once; after it, this object holds no reference to the target
 * or to any clickable view.
 */
package com.mz.djt.ui.task.shda.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mz.djt.R;
import com.mz.djt.ui.components.DivisionColLayout;

public class CImmuneDetailsFragment_ViewBinding implements Unbinder {
  /**
   * Set only between construction and unbind; unbind sets it to null and uses that null as its
   * already-cleared marker.
   */
  private CImmuneDetailsFragment target;

  /**
   * Each of these fields holds one view that was given a click listener, so unbind can remove it.
   * The views with ids date and type get no field on the target, so these fields are the only
   * references kept to them.
   */
  private View view2131296401;
  private View view2131296953;
  private View view2131296970;
  private View view2131296978;
  private View view2131296519;
  private View view2131298277;

  /**
   * Must be called on the UI thread. Each lookup throws an IllegalStateException naming the quoted
   * field or method if the id is missing from source, and a view of the wrong widget class fails
   * the same way. A layout change that drops or retypes any of these views therefore fails here,
   * at construction, not at first use.
   */
  @UiThread
  public CImmuneDetailsFragment_ViewBinding(final CImmuneDetailsFragment target, View source) {
    this.target = target;

    // Reused for each clickable view, because each needs both the plain View to attach a listener
    // to and a typed cast for the target field.
    View view;
    // The quoted text is used only in the error message when the lookup fails; it does not affect
    // the binding.
    target.dcImmuneMsg = Utils.findRequiredViewAsType(source, R.id.dc_immune_msg, "field 'dcImmuneMsg'", DivisionColLayout.class);
    target.tvTitleIllness = Utils.findRequiredViewAsType(source, R.id.tv_title_illness, "field 'tvTitleIllness'", TextView.class);
    target.tvTitleStock = Utils.findRequiredViewAsType(source, R.id.tv_title_stock, "field 'tvTitleStock'", TextView.class);
    target.llTitle = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'llTitle'", LinearLayout.class);
    // Each plain row binds a stock TextView, a quantity view and the LinearLayout that contains
    // them.
    target.tvSwineFeverStock = Utils.findRequiredViewAsType(source, R.id.tv_swine_fever_stock, "field 'tvSwineFeverStock'", TextView.class);
    // Quantity views are bound as EditText except tvPigMarkQuantity, tvCowMarkQuantity and
    // tvSheepMarkQuantity, which are TextView; those three rows are instead the clickable ones.
    target.tvSwineFeverQuantity = Utils.findRequiredViewAsType(source, R.id.tv_swine_fever_quantity, "field 'tvSwineFeverQuantity'", EditText.class);
    target.llSwineFever = Utils.findRequiredViewAsType(source, R.id.ll_swine_fever, "field 'llSwineFever'", LinearLayout.class);
    target.tvMouthIllnessStock = Utils.findRequiredViewAsType(source, R.id.tv_mouth_illness_stock, "field 'tvMouthIllnessStock'", TextView.class);
    target.tvMouthIllnessQuantity = Utils.findRequiredViewAsType(source, R.id.tv_mouth_illness_quantity, "field 'tvMouthIllnessQuantity'", EditText.class);
    target.llMouthIllness = Utils.findRequiredViewAsType(source, R.id.ll_mouth_illness, "field 'llMouthIllness'", LinearLayout.class);
    target.tvEarIllnessStock = Utils.findRequiredViewAsType(source, R.id.tv_ear_illness_stock, "field 'tvEarIllnessStock'", TextView.class);
    target.tvEarIllnessQuantity = Utils.findRequiredViewAsType(source, R.id.tv_ear_illness_quantity, "field 'tvEarIllnessQuantity'", EditText.class);
    target.llEarIllness = Utils.findRequiredViewAsType(source, R.id.ll_ear_illness, "field 'llEarIllness'", LinearLayout.class);
    target.tvPigMarkStock = Utils.findRequiredViewAsType(source, R.id.tv_pig_mark_stock, "field 'tvPigMarkStock'", TextView.class);
    target.tvPigMarkQuantity = Utils.findRequiredViewAsType(source, R.id.tv_pig_mark_quantity, "field 'tvPigMarkQuantity'", TextView.class);
    // pigArrow, cowArrow and sheepArrow sit beside the three clickable mark rows; this class only
    // stores them.
    target.pigArrow = Utils.findRequiredViewAsType(source, R.id.pig_arrow, "field 'pigArrow'", ImageView.class);
    // findRequiredView followed by a separate castView is used instead of findRequiredViewAsType,
    // because the untyped view must also be kept in view2131296970 and given a listener.
    view = Utils.findRequiredView(source, R.id.ll_pig_mark, "field 'llPigMark' and method 'onViewClicked'");
    target.llPigMark = Utils.castView(view, R.id.ll_pig_mark, "field 'llPigMark'", LinearLayout.class);
    view2131296970 = view;
    // DebouncingOnClickListener ignores a click that arrives before the main thread has run a
    // reset it posts after the previous click, so a fast double tap reaches onViewClicked once.
    // The flag is shared by all such listeners, so two of these views tapped at the same instant
    // also deliver only the first tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All six listeners call this same target method with the clicked view, so onViewClicked
        // must tell the sources apart, for example by the view's id.
        target.onViewClicked(p0);
      }
    });
    target.tvCowMouthStock = Utils.findRequiredViewAsType(source, R.id.tv_cow_mouth_stock, "field 'tvCowMouthStock'", TextView.class);
    target.tvCowMouthQuantity = Utils.findRequiredViewAsType(source, R.id.tv_cow_mouth_quantity, "field 'tvCowMouthQuantity'", EditText.class);
    target.llCowMouth = Utils.findRequiredViewAsType(source, R.id.ll_cow_mouth, "field 'llCowMouth'", LinearLayout.class);
    target.tvCowMarkStock = Utils.findRequiredViewAsType(source, R.id.tv_cow_mark_stock, "field 'tvCowMarkStock'", TextView.class);
    target.tvCowMarkQuantity = Utils.findRequiredViewAsType(source, R.id.tv_cow_mark_quantity, "field 'tvCowMarkQuantity'", TextView.class);
    target.cowArrow = Utils.findRequiredViewAsType(source, R.id.cow_arrow, "field 'cowArrow'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_cow_mark, "field 'llCowMark' and method 'onViewClicked'");
    target.llCowMark = Utils.castView(view, R.id.ll_cow_mark, "field 'llCowMark'", LinearLayout.class);
    view2131296953 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvSheepMouthStock = Utils.findRequiredViewAsType(source, R.id.tv_sheep_mouth_stock, "field 'tvSheepMouthStock'", TextView.class);
    target.tvSheepMouthQuantity = Utils.findRequiredViewAsType(source, R.id.tv_sheep_mouth_quantity, "field 'tvSheepMouthQuantity'", EditText.class);
    target.llSheepMouth = Utils.findRequiredViewAsType(source, R.id.ll_sheep_mouth, "field 'llSheepMouth'", LinearLayout.class);
    target.tvSheepRuminantStock = Utils.findRequiredViewAsType(source, R.id.tv_sheep_ruminant_stock, "field 'tvSheepRuminantStock'", TextView.class);
    target.tvSheepRuminantQuantity = Utils.findRequiredViewAsType(source, R.id.tv_sheep_ruminant_quantity, "field 'tvSheepRuminantQuantity'", EditText.class);
    target.llSheepRuminant = Utils.findRequiredViewAsType(source, R.id.ll_sheep_ruminant, "field 'llSheepRuminant'", LinearLayout.class);
    target.tvSheepMarkStock = Utils.findRequiredViewAsType(source, R.id.tv_sheep_mark_stock, "field 'tvSheepMarkStock'", TextView.class);
    target.tvSheepMarkQuantity = Utils.findRequiredViewAsType(source, R.id.tv_sheep_mark_quantity, "field 'tvSheepMarkQuantity'", TextView.class);
    target.sheepArrow = Utils.findRequiredViewAsType(source, R.id.sheep_arrow, "field 'sheepArrow'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_sheep_mark, "field 'llSheepMark' and method 'onViewClicked'");
    target.llSheepMark = Utils.castView(view, R.id.ll_sheep_mark, "field 'llSheepMark'", LinearLayout.class);
    view2131296978 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvChickenFluStock = Utils.findRequiredViewAsType(source, R.id.tv_chicken_flu_stock, "field 'tvChickenFluStock'", TextView.class);
    target.tvChickenFluQuantity = Utils.findRequiredViewAsType(source, R.id.tv_chicken_flu_quantity, "field 'tvChickenFluQuantity'", EditText.class);
    target.llChickenFlu = Utils.findRequiredViewAsType(source, R.id.ll_chicken_flu, "field 'llChickenFlu'", LinearLayout.class);
    target.tvNewcastleDiseaseStock = Utils.findRequiredViewAsType(source, R.id.tv_newcastle_disease_stock, "field 'tvNewcastleDiseaseStock'", TextView.class);
    target.tvNewcastleDiseaseQuantity = Utils.findRequiredViewAsType(source, R.id.tv_newcastle_disease_quantity, "field 'tvNewcastleDiseaseQuantity'", EditText.class);
    target.llNewcastleDisease = Utils.findRequiredViewAsType(source, R.id.ll_newcastle_disease, "field 'llNewcastleDisease'", LinearLayout.class);
    target.tvDuckFluStock = Utils.findRequiredViewAsType(source, R.id.tv_duck_flu_stock, "field 'tvDuckFluStock'", TextView.class);
    target.tvDuckFluQuantity = Utils.findRequiredViewAsType(source, R.id.tv_duck_flu_quantity, "field 'tvDuckFluQuantity'", EditText.class);
    target.llDuckFlu = Utils.findRequiredViewAsType(source, R.id.ll_duck_flu, "field 'llDuckFlu'", LinearLayout.class);
    target.tvGooseFluStock = Utils.findRequiredViewAsType(source, R.id.tv_goose_flu_stock, "field 'tvGooseFluStock'", TextView.class);
    target.tvGooseFluQuantity = Utils.findRequiredViewAsType(source, R.id.tv_goose_flu_quantity, "field 'tvGooseFluQuantity'", EditText.class);
    target.llGooseFlu = Utils.findRequiredViewAsType(source, R.id.ll_goose_flu, "field 'llGooseFlu'", LinearLayout.class);
    target.tvOtherStock = Utils.findRequiredViewAsType(source, R.id.tv_other_stock, "field 'tvOtherStock'", TextView.class);
    target.tvOtherQuantity = Utils.findRequiredViewAsType(source, R.id.tv_other_quantity, "field 'tvOtherQuantity'", EditText.class);
    target.llOther = Utils.findRequiredViewAsType(source, R.id.ll_other, "field 'llOther'", LinearLayout.class);
    // btnSubmit is the only Button here; like the mark rows, it is both stored on the target and
    // wired to onViewClicked.
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onViewClicked'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    view2131296401 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // date and type are wired for clicks only; their description names just the method because no
    // target field receives them.
    view = Utils.findRequiredView(source, R.id.date, "method 'onViewClicked'");
    view2131296519 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.type, "method 'onViewClicked'");
    view2131298277 = view;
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
    CImmuneDetailsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing this.target before anything else means that if a later step throws, the binding
    // still counts as cleared.
    this.target = null;

    // Nulling the target's fields lets the views be collected while the fragment object lives on;
    // fragment code that reads these fields after unbind sees null.
    target.dcImmuneMsg = null;
    target.tvTitleIllness = null;
    target.tvTitleStock = null;
    target.llTitle = null;
    target.tvSwineFeverStock = null;
    target.tvSwineFeverQuantity = null;
    target.llSwineFever = null;
    target.tvMouthIllnessStock = null;
    target.tvMouthIllnessQuantity = null;
    target.llMouthIllness = null;
    target.tvEarIllnessStock = null;
    target.tvEarIllnessQuantity = null;
    target.llEarIllness = null;
    target.tvPigMarkStock = null;
    target.tvPigMarkQuantity = null;
    target.pigArrow = null;
    target.llPigMark = null;
    target.tvCowMouthStock = null;
    target.tvCowMouthQuantity = null;
    target.llCowMouth = null;
    target.tvCowMarkStock = null;
    target.tvCowMarkQuantity = null;
    target.cowArrow = null;
    target.llCowMark = null;
    target.tvSheepMouthStock = null;
    target.tvSheepMouthQuantity = null;
    target.llSheepMouth = null;
    target.tvSheepRuminantStock = null;
    target.tvSheepRuminantQuantity = null;
    target.llSheepRuminant = null;
    target.tvSheepMarkStock = null;
    target.tvSheepMarkQuantity = null;
    target.sheepArrow = null;
    target.llSheepMark = null;
    target.tvChickenFluStock = null;
    target.tvChickenFluQuantity = null;
    target.llChickenFlu = null;
    target.tvNewcastleDiseaseStock = null;
    target.tvNewcastleDiseaseQuantity = null;
    target.llNewcastleDisease = null;
    target.tvDuckFluStock = null;
    target.tvDuckFluQuantity = null;
    target.llDuckFlu = null;
    target.tvGooseFluStock = null;
    target.tvGooseFluQuantity = null;
    target.llGooseFlu = null;
    target.tvOtherStock = null;
    target.tvOtherQuantity = null;
    target.llOther = null;
    target.btnSubmit = null;

    // Each anonymous listener captured target, so removing it breaks the path from a view back to
    // the fragment; without this, a view kept alive elsewhere would keep the fragment reachable.
    view2131296970.setOnClickListener(null);
    view2131296970 = null;
    view2131296953.setOnClickListener(null);
    view2131296953 = null;
    view2131296978.setOnClickListener(null);
    view2131296978 = null;
    view2131296401.setOnClickListener(null);
    view2131296401 = null;
    view2131296519.setOnClickListener(null);
    view2131296519 = null;
    view2131298277.setOnClickListener(null);
    view2131298277 = null;
  }
}
