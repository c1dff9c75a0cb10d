/*
 * Connects NewImmuneFragment's fields to the views inside a root view, and later disconnects them.
 * The constructor looks up each required view by id, casts it to the field's declared type and
 * assigns it. Five of these views (two submit buttons and the pig, cow and sheep mark rows) also
 * get a debounced click listener that passes the clicked view to target.onViewClicked. Those five
 * views are kept in this object so unbind can remove their listeners. unbind may be called only
 * once: it nulls every field it filled, then detaches the listeners.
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
import com.mz.djt.ui.components.TextColLayout;

public class NewImmuneFragment_ViewBinding implements Unbinder {
    /**
     * The bound fragment; unbind sets it to null and relies on that null to reject a second call.
     */
    private NewImmuneFragment target;

    /**
     * Each of these five holds a view that got a click listener in the constructor, in the order
     * btn_update_submit, btn_submit, ll_pig_mark, ll_cow_mark and ll_sheep_mark, so unbind can
     * clear that listener.
     */
    private View view2131296404;
    private View view2131296401;
    private View view2131296970;
    private View view2131296953;
    private View view2131296978;

    /**
     * Runs on the UI thread because it reads views and sets listeners. target is final so the
     * anonymous listeners can call it. source must contain every id requested here, because a
     * missing one makes the lookup throw an IllegalStateException naming the given description
     * instead of leaving the field null.
     */
    @UiThread
    public NewImmuneFragment_ViewBinding(final NewImmuneFragment target, View source) {
        this.target = target;

        // Scratch variable reused for the five views that need both a field and a listener.
        View view;
        // The description names both the field and the method because this view serves both. The
        // same view is then cast to Button for the field, and castView throws if the view is of
        // another type.
        view = Utils.findRequiredView(source, R.id.btn_update_submit, "field 'btnUpdateSubmit' and method 'onViewClicked'");
        target.btnUpdateSubmit = Utils.castView(view, R.id.btn_update_submit, "field 'btnUpdateSubmit'", Button.class);
        view2131296404 = view;
        // DebouncingOnClickListener filters rapid repeated clicks before calling doClick. The view
        // itself is passed on, so onViewClicked can tell which of the five sources fired.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Same three steps as the update button: fill the field, keep the view, attach the
        // listener.
        view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onViewClicked'");
        target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
        view2131296401 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Views without click handling use findRequiredViewAsType, which combines the lookup and
        // the cast. Stock and mark values bind as TextView while quantities bind as EditText, so
        // the layout's view types must match these classes.
        target.tvSwineFeverStock = Utils.findRequiredViewAsType(source, R.id.tv_swine_fever_stock, "field 'tvSwineFeverStock'", TextView.class);
        target.tvSwineFeverQuantity = Utils.findRequiredViewAsType(source, R.id.tv_swine_fever_quantity, "field 'tvSwineFeverQuantity'", EditText.class);
        target.tvMouthIllnessStock = Utils.findRequiredViewAsType(source, R.id.tv_mouth_illness_stock, "field 'tvMouthIllnessStock'", TextView.class);
        target.tvMouthIllnessQuantity = Utils.findRequiredViewAsType(source, R.id.tv_mouth_illness_quantity, "field 'tvMouthIllnessQuantity'", EditText.class);
        target.tvEarIllnessStock = Utils.findRequiredViewAsType(source, R.id.tv_ear_illness_stock, "field 'tvEarIllnessStock'", TextView.class);
        target.tvEarIllnessQuantity = Utils.findRequiredViewAsType(source, R.id.tv_ear_illness_quantity, "field 'tvEarIllnessQuantity'", EditText.class);
        target.tvPigMarkQuantity = Utils.findRequiredViewAsType(source, R.id.tv_pig_mark_quantity, "field 'tvPigMarkQuantity'", TextView.class);
        target.pigArrow = Utils.findRequiredViewAsType(source, R.id.pig_arrow, "field 'pigArrow'", ImageView.class);
        target.tvCowMouthStock = Utils.findRequiredViewAsType(source, R.id.tv_cow_mouth_stock, "field 'tvCowMouthStock'", TextView.class);
        target.tvCowMouthQuantity = Utils.findRequiredViewAsType(source, R.id.tv_cow_mouth_quantity, "field 'tvCowMouthQuantity'", EditText.class);
        target.tvCowMarkQuantity = Utils.findRequiredViewAsType(source, R.id.tv_cow_mark_quantity, "field 'tvCowMarkQuantity'", TextView.class);
        target.cowArrow = Utils.findRequiredViewAsType(source, R.id.cow_arrow, "field 'cowArrow'", ImageView.class);
        target.tvSheepMouthStock = Utils.findRequiredViewAsType(source, R.id.tv_sheep_mouth_stock, "field 'tvSheepMouthStock'", TextView.class);
        target.tvSheepMouthQuantity = Utils.findRequiredViewAsType(source, R.id.tv_sheep_mouth_quantity, "field 'tvSheepMouthQuantity'", EditText.class);
        target.tvSheepRuminantStock = Utils.findRequiredViewAsType(source, R.id.tv_sheep_ruminant_stock, "field 'tvSheepRuminantStock'", TextView.class);
        target.tvSheepRuminantQuantity = Utils.findRequiredViewAsType(source, R.id.tv_sheep_ruminant_quantity, "field 'tvSheepRuminantQuantity'", EditText.class);
        target.tvSheepMarkQuantity = Utils.findRequiredViewAsType(source, R.id.tv_sheep_mark_quantity, "field 'tvSheepMarkQuantity'", TextView.class);
        target.sheepArrow = Utils.findRequiredViewAsType(source, R.id.sheep_arrow, "field 'sheepArrow'", ImageView.class);
        target.tvChickenFluStock = Utils.findRequiredViewAsType(source, R.id.tv_chicken_flu_stock, "field 'tvChickenFluStock'", TextView.class);
        target.tvChickenFluQuantity = Utils.findRequiredViewAsType(source, R.id.tv_chicken_flu_quantity, "field 'tvChickenFluQuantity'", EditText.class);
        target.tvNewcastleDiseaseStock = Utils.findRequiredViewAsType(source, R.id.tv_newcastle_disease_stock, "field 'tvNewcastleDiseaseStock'", TextView.class);
        target.tvNewcastleDiseaseQuantity = Utils.findRequiredViewAsType(source, R.id.tv_newcastle_disease_quantity, "field 'tvNewcastleDiseaseQuantity'", EditText.class);
        target.tvDuckFluStock = Utils.findRequiredViewAsType(source, R.id.tv_duck_flu_stock, "field 'tvDuckFluStock'", TextView.class);
        target.tnowQuantity = Utils.findRequiredViewAsType(source, R.id.tnow_quantity, "field 'tnowQuantity'", TextView.class);
        target.tvDuckFluQuantity = Utils.findRequiredViewAsType(source, R.id.tv_duck_flu_quantity, "field 'tvDuckFluQuantity'", EditText.class);
        target.tvGooseFluStock = Utils.findRequiredViewAsType(source, R.id.tv_goose_flu_stock, "field 'tvGooseFluStock'", TextView.class);
        target.tvGooseFluQuantity = Utils.findRequiredViewAsType(source, R.id.tv_goose_flu_quantity, "field 'tvGooseFluQuantity'", EditText.class);
        target.tvOtherStock = Utils.findRequiredViewAsType(source, R.id.tv_other_stock, "field 'tvOtherStock'", TextView.class);
        target.tvOtherQuantity = Utils.findRequiredViewAsType(source, R.id.tv_other_quantity, "field 'tvOtherQuantity'", EditText.class);
        // The three mark rows are LinearLayouts that both fill a field and forward clicks to
        // onViewClicked, like the two buttons above.
        view = Utils.findRequiredView(source, R.id.ll_pig_mark, "field 'llPigMark' and method 'onViewClicked'");
        target.llPigMark = Utils.castView(view, R.id.ll_pig_mark, "field 'llPigMark'", LinearLayout.class);
        view2131296970 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_cow_mark, "field 'llCowMark' and method 'onViewClicked'");
        target.llCowMark = Utils.castView(view, R.id.ll_cow_mark, "field 'llCowMark'", LinearLayout.class);
        view2131296953 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_sheep_mark, "field 'llSheepMark' and method 'onViewClicked'");
        target.llSheepMark = Utils.castView(view, R.id.ll_sheep_mark, "field 'llSheepMark'", LinearLayout.class);
        view2131296978 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The remaining 25 views are plain lookups with no listeners.
        target.tvTitleStock = Utils.findRequiredViewAsType(source, R.id.tv_title_stock, "field 'tvTitleStock'", TextView.class);
        // The ...QuantityLast and ...Add fields in this group all bind as EditText; tvCowMarkStock
        // is the one TextView among them.
        target.tvSwineFeverQuantityLast = Utils.findRequiredViewAsType(source, R.id.tv_swine_fever_quantity_last, "field 'tvSwineFeverQuantityLast'", EditText.class);
        target.tvMouthIllnessQuantityLast = Utils.findRequiredViewAsType(source, R.id.tv_mouth_illness_quantity_last, "field 'tvMouthIllnessQuantityLast'", EditText.class);
        target.tvEarIllnessQuantityLast = Utils.findRequiredViewAsType(source, R.id.tv_ear_illness_quantity_last, "field 'tvEarIllnessQuantityLast'", EditText.class);
        target.tvCowMouthQuantityLast = Utils.findRequiredViewAsType(source, R.id.tv_cow_mouth_quantity_last, "field 'tvCowMouthQuantityLast'", EditText.class);
        target.tvCowMarkStock = Utils.findRequiredViewAsType(source, R.id.tv_cow_mark_stock, "field 'tvCowMarkStock'", TextView.class);
        target.tvSheepMouthQuantityLast = Utils.findRequiredViewAsType(source, R.id.tv_sheep_mouth_quantity_last, "field 'tvSheepMouthQuantityLast'", EditText.class);
        target.tvSheepRuminantQuantityLast = Utils.findRequiredViewAsType(source, R.id.tv_sheep_ruminant_quantity_last, "field 'tvSheepRuminantQuantityLast'", EditText.class);
        target.tvChickenFluQuantityLast = Utils.findRequiredViewAsType(source, R.id.tv_chicken_flu_quantity_last, "field 'tvChickenFluQuantityLast'", EditText.class);
        target.tvNewcastleDiseaseQuantityLast = Utils.findRequiredViewAsType(source, R.id.tv_newcastle_disease_quantity_last, "field 'tvNewcastleDiseaseQuantityLast'", EditText.class);
        target.tvDuckFluQuantityLast = Utils.findRequiredViewAsType(source, R.id.tv_duck_flu_quantity_last, "field 'tvDuckFluQuantityLast'", EditText.class);
        target.tvGooseFluQuantityLast = Utils.findRequiredViewAsType(source, R.id.tv_goose_flu_quantity_last, "field 'tvGooseFluQuantityLast'", EditText.class);
        target.tvOtherQuantityLast = Utils.findRequiredViewAsType(source, R.id.tv_other_quantity_last, "field 'tvOtherQuantityLast'", EditText.class);
        target.tvSwineFeverAdd = Utils.findRequiredViewAsType(source, R.id.tv_swine_fever_add, "field 'tvSwineFeverAdd'", EditText.class);
        target.tvMouthIllnessAdd = Utils.findRequiredViewAsType(source, R.id.tv_mouth_illness_add, "field 'tvMouthIllnessAdd'", EditText.class);
        target.tvEarIllnessAdd = Utils.findRequiredViewAsType(source, R.id.tv_ear_illness_add, "field 'tvEarIllnessAdd'", EditText.class);
        target.tvCowMouthAdd = Utils.findRequiredViewAsType(source, R.id.tv_cow_mouth_add, "field 'tvCowMouthAdd'", EditText.class);
        target.tvSheepRuminantAdd = Utils.findRequiredViewAsType(source, R.id.tv_sheep_ruminant_add, "field 'tvSheepRuminantAdd'", EditText.class);
        target.tvChickenFluAdd = Utils.findRequiredViewAsType(source, R.id.tv_chicken_flu_add, "field 'tvChickenFluAdd'", EditText.class);
        target.tvDuckFluAdd = Utils.findRequiredViewAsType(source, R.id.tv_duck_flu_add, "field 'tvDuckFluAdd'", EditText.class);
        target.tvGooseFluAdd = Utils.findRequiredViewAsType(source, R.id.tv_goose_flu_add, "field 'tvGooseFluAdd'", EditText.class);
        target.tvOtherAdd = Utils.findRequiredViewAsType(source, R.id.tv_other_add, "field 'tvOtherAdd'", EditText.class);
        target.tvSheepMouthAdd = Utils.findRequiredViewAsType(source, R.id.tv_sheep_mouth_add, "field 'tvSheepMouthAdd'", EditText.class);
        target.tvNewcastleDiseaseAdd = Utils.findRequiredViewAsType(source, R.id.tv_newcastle_disease_add, "field 'tvNewcastleDiseaseAdd'", EditText.class);
        // remake is the only field bound to the project's TextColLayout component.
        target.remake = Utils.findRequiredViewAsType(source, R.id.remake, "field 'remake'", TextColLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Reads the field into a local so it can be cleared before the fragment's own fields are.
        NewImmuneFragment target = this.target;
        // A second unbind finds target already null and throws rather than clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every view field the constructor filled is nulled here, in the same order, so the
        // fragment stops referencing the views; the fragment's code must not read these fields
        // after this.
        target.btnUpdateSubmit = null;
        target.btnSubmit = null;
        target.tvSwineFeverStock = null;
        target.tvSwineFeverQuantity = null;
        target.tvMouthIllnessStock = null;
        target.tvMouthIllnessQuantity = null;
        target.tvEarIllnessStock = null;
        target.tvEarIllnessQuantity = null;
        target.tvPigMarkQuantity = null;
        target.pigArrow = null;
        target.tvCowMouthStock = null;
        target.tvCowMouthQuantity = null;
        target.tvCowMarkQuantity = null;
        target.cowArrow = null;
        target.tvSheepMouthStock = null;
        target.tvSheepMouthQuantity = null;
        target.tvSheepRuminantStock = null;
        target.tvSheepRuminantQuantity = null;
        target.tvSheepMarkQuantity = null;
        target.sheepArrow = null;
        target.tvChickenFluStock = null;
        target.tvChickenFluQuantity = null;
        target.tvNewcastleDiseaseStock = null;
        target.tvNewcastleDiseaseQuantity = null;
        target.tvDuckFluStock = null;
        target.tnowQuantity = null;
        target.tvDuckFluQuantity = null;
        target.tvGooseFluStock = null;
        target.tvGooseFluQuantity = null;
        target.tvOtherStock = null;
        target.tvOtherQuantity = null;
        target.llPigMark = null;
        target.llCowMark = null;
        target.llSheepMark = null;
        target.tvTitleStock = null;
        target.tvSwineFeverQuantityLast = null;
        target.tvMouthIllnessQuantityLast = null;
        target.tvEarIllnessQuantityLast = null;
        target.tvCowMouthQuantityLast = null;
        target.tvCowMarkStock = null;
        target.tvSheepMouthQuantityLast = null;
        target.tvSheepRuminantQuantityLast = null;
        target.tvChickenFluQuantityLast = null;
        target.tvNewcastleDiseaseQuantityLast = null;
        target.tvDuckFluQuantityLast = null;
        target.tvGooseFluQuantityLast = null;
        target.tvOtherQuantityLast = null;
        target.tvSwineFeverAdd = null;
        target.tvMouthIllnessAdd = null;
        target.tvEarIllnessAdd = null;
        target.tvCowMouthAdd = null;
        target.tvSheepRuminantAdd = null;
        target.tvChickenFluAdd = null;
        target.tvDuckFluAdd = null;
        target.tvGooseFluAdd = null;
        target.tvOtherAdd = null;
        target.tvSheepMouthAdd = null;
        target.tvNewcastleDiseaseAdd = null;
        target.remake = null;

        // Listeners are removed after the fields, and then each stored view is dropped. Without
        // setOnClickListener(null) the view would keep the listener, and that listener holds the
        // fragment.
        view2131296404.setOnClickListener(null);
        view2131296404 = null;
        view2131296401.setOnClickListener(null);
        view2131296401 = null;
        view2131296970.setOnClickListener(null);
        view2131296970 = null;
        view2131296953.setOnClickListener(null);
        view2131296953 = null;
        view2131296978.setOnClickListener(null);
        view2131296978 = null;
    }
}
