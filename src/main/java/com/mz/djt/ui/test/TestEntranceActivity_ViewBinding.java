/*
 * Binds TestEntranceActivity's seven buttons under a root view and routes clicks on four of them
 * to onViewClicked. The three role buttons are only looked up and stored, because the activity
 * sets their listeners itself. The four clickable views are also kept in fields here so unbind can
 * remove their listeners after the activity's references are cleared.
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

public class TestEntranceActivity_ViewBinding implements Unbinder {
  private TestEntranceActivity target;

  private View view2131296583;

  private View view2131296733;

  private View view2131296315;

  private View view2131297067;

  @UiThread
  public TestEntranceActivity_ViewBinding(TestEntranceActivity target) {
    // The decor view is the search root, so the content layout must be set before this constructor
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TestEntranceActivity_ViewBinding(final TestEntranceActivity target, View source) {
    this.target = target;

    View view;
    // These three are looked up and cast in one step and get no listener here; a missing id or a
    // view of another type throws.
    target.mVillageVetBtn = Utils.findRequiredViewAsType(source, R.id.village_vet_temp, "field 'mVillageVetBtn'", Button.class);
    target.chang = Utils.findRequiredViewAsType(source, R.id.chang, "field 'chang'", Button.class);
    target.mTownCheckMan = Utils.findRequiredViewAsType(source, R.id.town_vet, "field 'mTownCheckMan'", Button.class);
    // Each clickable button is found, cast to Button, stored on the activity, saved in a field
    // here for unbind, and then given a listener; the same four steps repeat for each of the four
    // ids below.
    view = Utils.findRequiredView(source, R.id.drug_operator, "field 'drugOperator' and method 'onViewClicked'");
    target.drugOperator = Utils.castView(view, R.id.drug_operator, "field 'drugOperator'", Button.class);
    view2131296583 = view;
    // The debouncing listener drops a click that comes while an earlier one is still being
    // handled, so one fast double tap opens only one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on so onViewClicked can choose its target by id.
        target.onViewClicked(p0);
      }
    });
    // Same pattern for the feed button; it dispatches into the same onViewClicked.
    view = Utils.findRequiredView(source, R.id.feed_operator, "field 'feedOperator' and method 'onViewClicked'");
    target.feedOperator = Utils.castView(view, R.id.feed_operator, "field 'feedOperator'", Button.class);
    view2131296733 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Same pattern for the animal-diagnosis button.
    view = Utils.findRequiredView(source, R.id.animal_diagnosis, "field 'animalDiagnosis' and method 'onViewClicked'");
    target.animalDiagnosis = Utils.castView(view, R.id.animal_diagnosis, "field 'animalDiagnosis'", Button.class);
    view2131296315 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Same pattern for the network-test button, which leads to NetTestActivity.
    view = Utils.findRequiredView(source, R.id.net_test, "field 'netTest' and method 'onViewClicked'");
    target.netTest = Utils.castView(view, R.id.net_test, "field 'netTest'", Button.class);
    view2131297067 = view;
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
    TestEntranceActivity target = this.target;
    // A second call to unbind throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All seven fields on the activity are set to null, including the three that never had a
    // listener here.
    target.mVillageVetBtn = null;
    target.chang = null;
    target.mTownCheckMan = null;
    target.drugOperator = null;
    target.feedOperator = null;
    target.animalDiagnosis = null;
    target.netTest = null;

    // Listeners are removed through the views kept in this class, because the activity's fields
    // were just set to null; the same step repeats for each of the four clickable views.
    view2131296583.setOnClickListener(null);
    view2131296583 = null;
    view2131296733.setOnClickListener(null);
    view2131296733 = null;
    view2131296315.setOnClickListener(null);
    view2131296315 = null;
    view2131297067.setOnClickListener(null);
    view2131297067 = null;
  }
}
