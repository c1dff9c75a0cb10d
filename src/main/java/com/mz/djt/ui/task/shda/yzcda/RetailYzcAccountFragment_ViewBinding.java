/*
 * Connects the fragment's view fields to views found by id under a root view, and later
 * disconnects them. The constructor looks up each id with findRequiredViewAsType, or
 * findRequiredView for the plain border view; a missing view or one of the wrong type raises an
 * error that names the field through the description string. ButterKnife.bind in the fragment
 * creates this object and returns it as the Unbinder. unbind first drops the link to the fragment
 * and then sets every field to null.
 */
package com.mz.djt.ui.task.shda.yzcda;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lhh.apst.library.AdvancedPagerSlidingTabStrip;
import com.mz.djt.R;
import com.mz.djt.utils.CustomViewPager;

public class RetailYzcAccountFragment_ViewBinding implements Unbinder {
    /**
     * Link back to the bound fragment; unbind sets it to null, and it then serves as the marker
     * that unbinding has already happened.
     */
    private RetailYzcAccountFragment target;

    @UiThread
    public RetailYzcAccountFragment_ViewBinding(RetailYzcAccountFragment target, View source) {
        this.target = target;

        target.owner = Utils.findRequiredViewAsType(source, R.id.owner, "field 'owner'", TextView.class);
        target.dateTime = Utils.findRequiredViewAsType(source, R.id.time, "field 'dateTime'", TextView.class);
        target.type = Utils.findRequiredViewAsType(source, R.id.type, "field 'type'", TextView.class);
        target.mobile = Utils.findRequiredViewAsType(source, R.id.mobile, "field 'mobile'", TextView.class);
        // The border is wanted only as a View, so no type check is applied to it.
        target.border = Utils.findRequiredView(source, R.id.border, "field 'border'");
        target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", AdvancedPagerSlidingTabStrip.class);
        target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", CustomViewPager.class);
        // Fragment code such as openDrawer reads this field directly, so it has to be assigned
        // here before any such call.
        target.drawer = Utils.findRequiredViewAsType(source, R.id.drawer, "field 'drawer'", DrawerLayout.class);
        target.stockPig = Utils.findRequiredViewAsType(source, R.id.stock_pig, "field 'stockPig'", TextView.class);
        target.stockCow = Utils.findRequiredViewAsType(source, R.id.stock_cow, "field 'stockCow'", TextView.class);
        target.stockSheep = Utils.findRequiredViewAsType(source, R.id.stock_sheep, "field 'stockSheep'", TextView.class);
        target.stockChicken = Utils.findRequiredViewAsType(source, R.id.stock_chicken, "field 'stockChicken'", TextView.class);
        target.stockDuck = Utils.findRequiredViewAsType(source, R.id.stock_duck, "field 'stockDuck'", TextView.class);
        target.stockGoose = Utils.findRequiredViewAsType(source, R.id.stock_goose, "field 'stockGoose'", TextView.class);
        target.stockOther = Utils.findRequiredViewAsType(source, R.id.stock_other, "field 'stockOther'", TextView.class);
        target.immunePig = Utils.findRequiredViewAsType(source, R.id.immune_pig, "field 'immunePig'", TextView.class);
        target.immuneCow = Utils.findRequiredViewAsType(source, R.id.immune_cow, "field 'immuneCow'", TextView.class);
        target.immuneSheep = Utils.findRequiredViewAsType(source, R.id.immune_sheep, "field 'immuneSheep'", TextView.class);
        target.immuneChicken = Utils.findRequiredViewAsType(source, R.id.immune_chicken, "field 'immuneChicken'", TextView.class);
        target.immuneDuck = Utils.findRequiredViewAsType(source, R.id.immune_duck, "field 'immuneDuck'", TextView.class);
        target.immuneGoose = Utils.findRequiredViewAsType(source, R.id.immune_goose, "field 'immuneGoose'", TextView.class);
        target.immuneOther = Utils.findRequiredViewAsType(source, R.id.immune_other, "field 'immuneOther'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RetailYzcAccountFragment target = this.target;
        // A second unbind call finds the link null and throws IllegalStateException, so unbind may
        // run only once per binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The link is cleared before the fields so that no reference to the fragment remains
        // afterward.
        this.target = null;

        // Once these are null, fragment code that touches a view must check for null first, as
        // getTotalData and openDrawer do.
        target.owner = null;
        target.dateTime = null;
        target.type = null;
        target.mobile = null;
        target.border = null;
        target.tabs = null;
        target.pager = null;
        target.drawer = null;
        target.stockPig = null;
        target.stockCow = null;
        target.stockSheep = null;
        target.stockChicken = null;
        target.stockDuck = null;
        target.stockGoose = null;
        target.stockOther = null;
        target.immunePig = null;
        target.immuneCow = null;
        target.immuneSheep = null;
        target.immuneChicken = null;
        target.immuneDuck = null;
        target.immuneGoose = null;
        target.immuneOther = null;
    }
}
