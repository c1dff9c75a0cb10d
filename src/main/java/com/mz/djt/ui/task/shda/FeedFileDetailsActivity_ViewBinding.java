/*
 * Binds the views of the feed file details screen to fields of a FeedFileDetailsActivity, and
 * sends clicks on the submit and date views to its onViewClicked method. The constructors look up
 * each view by id under a root view, cast it to the field's type and store it on the activity. The
 * two clickable views are also kept here so that unbind can detach their listeners. unbind clears
 * every field the constructor set, and it may run only once per binding.
 */
package com.mz.djt.ui.task.shda;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatEditText;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mz.djt.R;
import com.mz.djt.ui.components.TextColForSelectLayout;
import com.mz.djt.ui.components.TextColLayout;

public class FeedFileDetailsActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields are filled in. It is set to null by unbind, which is how a second
     * unbind call is detected.
     */
    private FeedFileDetailsActivity target;

    /**
     * Submit view, kept so that unbind can remove its click listener.
     */
    private View view2131297621;
    /**
     * Date selector view, kept for the same reason as the submit view.
     */
    private View view2131296519;

    @UiThread
    public FeedFileDetailsActivity_ViewBinding(FeedFileDetailsActivity target) {
        // Uses the window's decor view as the root, so every id in the activity's content can be
        // found. The content view must already be set, because each required lookup fails when its
        // id is not under the root.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FeedFileDetailsActivity_ViewBinding(final FeedFileDetailsActivity target, View source) {
        this.target = target;

        // Reused for the two clickable views, each of which needs both a typed field and a
        // listener on the same instance.
        View view;
        target.number = Utils.findRequiredViewAsType(source, R.id.number, "field 'number'", TextColLayout.class);
        target.village = Utils.findRequiredViewAsType(source, R.id.village, "field 'village'", TextColLayout.class);
        target.owner = Utils.findRequiredViewAsType(source, R.id.owner, "field 'owner'", TextColLayout.class);
        target.mobile = Utils.findRequiredViewAsType(source, R.id.mobile, "field 'mobile'", TextColLayout.class);
        target.originStockPig = Utils.findRequiredViewAsType(source, R.id.origin_stock_pig, "field 'originStockPig'", AppCompatEditText.class);
        target.currentStockPig = Utils.findRequiredViewAsType(source, R.id.current_stock_pig, "field 'currentStockPig'", AppCompatEditText.class);
        target.deathQuantityPig = Utils.findRequiredViewAsType(source, R.id.death_quantity_pig, "field 'deathQuantityPig'", AppCompatEditText.class);
        target.originStockCow = Utils.findRequiredViewAsType(source, R.id.origin_stock_cow, "field 'originStockCow'", AppCompatEditText.class);
        target.currentStockCow = Utils.findRequiredViewAsType(source, R.id.current_stock_cow, "field 'currentStockCow'", AppCompatEditText.class);
        target.deathQuantityCow = Utils.findRequiredViewAsType(source, R.id.death_quantity_cow, "field 'deathQuantityCow'", AppCompatEditText.class);
        target.originStockSheep = Utils.findRequiredViewAsType(source, R.id.origin_stock_sheep, "field 'originStockSheep'", AppCompatEditText.class);
        target.currentStockSheep = Utils.findRequiredViewAsType(source, R.id.current_stock_sheep, "field 'currentStockSheep'", AppCompatEditText.class);
        target.deathQuantitySheep = Utils.findRequiredViewAsType(source, R.id.death_quantity_sheep, "field 'deathQuantitySheep'", AppCompatEditText.class);
        target.originStockChicken = Utils.findRequiredViewAsType(source, R.id.origin_stock_chicken, "field 'originStockChicken'", AppCompatEditText.class);
        target.currentStockChicken = Utils.findRequiredViewAsType(source, R.id.current_stock_chicken, "field 'currentStockChicken'", AppCompatEditText.class);
        target.deathQuantityChicken = Utils.findRequiredViewAsType(source, R.id.death_quantity_chicken, "field 'deathQuantityChicken'", AppCompatEditText.class);
        target.originStockDuck = Utils.findRequiredViewAsType(source, R.id.origin_stock_duck, "field 'originStockDuck'", AppCompatEditText.class);
        target.currentStockDuck = Utils.findRequiredViewAsType(source, R.id.current_stock_duck, "field 'currentStockDuck'", AppCompatEditText.class);
        target.deathQuantityDuck = Utils.findRequiredViewAsType(source, R.id.death_quantity_duck, "field 'deathQuantityDuck'", AppCompatEditText.class);
        target.originStockGoose = Utils.findRequiredViewAsType(source, R.id.origin_stock_goose, "field 'originStockGoose'", AppCompatEditText.class);
        target.currentStockGoose = Utils.findRequiredViewAsType(source, R.id.current_stock_goose, "field 'currentStockGoose'", AppCompatEditText.class);
        target.deathQuantityGoose = Utils.findRequiredViewAsType(source, R.id.death_quantity_goose, "field 'deathQuantityGoose'", AppCompatEditText.class);
        target.originStockOther = Utils.findRequiredViewAsType(source, R.id.origin_stock_other, "field 'originStockOther'", AppCompatEditText.class);
        target.currentStockOther = Utils.findRequiredViewAsType(source, R.id.current_stock_other, "field 'currentStockOther'", AppCompatEditText.class);
        target.deathQuantityOther = Utils.findRequiredViewAsType(source, R.id.death_quantity_other, "field 'deathQuantityOther'", AppCompatEditText.class);
        // Looked up as a plain View first, so that the same instance receives both the cast field
        // and the listener.
        view = Utils.findRequiredView(source, R.id.submit, "field 'submit' and method 'onViewClicked'");
        target.submit = Utils.castView(view, R.id.submit, "field 'submit'", Button.class);
        view2131297621 = view;
        // ButterKnife's debouncing listener drops rapid repeated clicks before they reach doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Submit and date both forward to the same onViewClicked, which receives the
                // clicked view as its argument.
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.date, "field 'date' and method 'onViewClicked'");
        target.date = Utils.castView(view, R.id.date, "field 'date'", TextColForSelectLayout.class);
        view2131296519 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        // Copied to a local before the field is nulled, so the activity's fields can still be
        // cleared below.
        FeedFileDetailsActivity target = this.target;
        // A second unbind on the same binding fails here, after the first has nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.number = null;
        target.village = null;
        target.owner = null;
        target.mobile = null;
        target.originStockPig = null;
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
        target.date = null;

        // The anonymous listeners capture the activity, so removing them drops the views'
        // references back to it.
        view2131297621.setOnClickListener(null);
        view2131297621 = null;
        view2131296519.setOnClickListener(null);
        view2131296519 = null;
    }
}
