/*
 * Connects the views of the immune details screen to fields of CImmuneDetailsActivity and sends
 * clicks on the submit button to the activity's onViewClicked. The constructor looks up every view
 * by id in a source view and stores it on the activity. The activity's fields are therefore usable
 * only after construction and until unbind. unbind reverses this by nulling each field and
 * detaching the click listener. It can run once per binding, because a second call throws.
 */
package com.mz.djt.ui.task.shda;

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

public class CImmuneDetailsActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields are filled in. unbind sets it to null, and that is how a repeated
     * unbind is detected.
     */
    private CImmuneDetailsActivity target;

    /**
     * Kept apart from the activity's btnSubmit field so that unbind can still remove the click
     * listener after that field is nulled.
     */
    private View btnSubmitView;

    /**
     * Uses the window's decor view as the search root, so every id below must exist in the
     * activity's current content. Call it only after the content view has been set.
     */
    @UiThread
    public CImmuneDetailsActivity_ViewBinding(CImmuneDetailsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each lookup throws IllegalStateException when the id is missing or the view is not of the
     * stated class. The quoted text names the field in the message, so a layout mismatch fails
     * here rather than later as a null field.
     */
    @UiThread
    public CImmuneDetailsActivity_ViewBinding(CImmuneDetailsActivity target, View source) {
        this.target = target;

        View view;
        // Quantity fields are bound as either EditText or TextView. The stated class must match
        // the view or one of its superclasses, so changing a widget's type in the layout means
        // changing the class here and the field type in the activity to match.
        target.tvTitleIllness = Utils.findRequiredViewAsType(source, R.id.tv_title_illness, "field 'tvTitleIllness'", TextView.class);
        target.tnowQuantity = Utils.findRequiredViewAsType(source, R.id.tnow_quantity, "field 'tnowQuantity'", TextView.class);
        target.llTitle = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'llTitle'", LinearLayout.class);
        target.tvSwineFeverQuantity = Utils.findRequiredViewAsType(source, R.id.tv_swine_fever_quantity, "field 'tvSwineFeverQuantity'", EditText.class);
        target.llSwineFever = Utils.findRequiredViewAsType(source, R.id.ll_swine_fever, "field 'llSwineFever'", LinearLayout.class);
        target.tvMouthIllnessQuantity = Utils.findRequiredViewAsType(source, R.id.tv_mouth_illness_quantity, "field 'tvMouthIllnessQuantity'", EditText.class);
        target.llMouthIllness = Utils.findRequiredViewAsType(source, R.id.ll_mouth_illness, "field 'llMouthIllness'", LinearLayout.class);
        target.tvEarIllnessQuantity = Utils.findRequiredViewAsType(source, R.id.tv_ear_illness_quantity, "field 'tvEarIllnessQuantity'", EditText.class);
        target.llEarIllness = Utils.findRequiredViewAsType(source, R.id.ll_ear_illness, "field 'llEarIllness'", LinearLayout.class);
        target.tvPigMarkQuantity = Utils.findRequiredViewAsType(source, R.id.tv_pig_mark_quantity, "field 'tvPigMarkQuantity'", TextView.class);
        target.pigArrow = Utils.findRequiredViewAsType(source, R.id.pig_arrow, "field 'pigArrow'", ImageView.class);
        target.llPigMark = Utils.findRequiredViewAsType(source, R.id.ll_pig_mark, "field 'llPigMark'", LinearLayout.class);
        target.tvCowMouthQuantity = Utils.findRequiredViewAsType(source, R.id.tv_cow_mouth_quantity, "field 'tvCowMouthQuantity'", EditText.class);
        target.llCowMouth = Utils.findRequiredViewAsType(source, R.id.ll_cow_mouth, "field 'llCowMouth'", LinearLayout.class);
        target.tvCowMarkQuantity = Utils.findRequiredViewAsType(source, R.id.tv_cow_mark_quantity, "field 'tvCowMarkQuantity'", TextView.class);
        target.cowArrow = Utils.findRequiredViewAsType(source, R.id.cow_arrow, "field 'cowArrow'", ImageView.class);
        target.llCowMark = Utils.findRequiredViewAsType(source, R.id.ll_cow_mark, "field 'llCowMark'", LinearLayout.class);
        target.tvSheepMouthQuantity = Utils.findRequiredViewAsType(source, R.id.tv_sheep_mouth_quantity, "field 'tvSheepMouthQuantity'", EditText.class);
        target.llSheepMouth = Utils.findRequiredViewAsType(source, R.id.ll_sheep_mouth, "field 'llSheepMouth'", LinearLayout.class);
        target.tvSheepRuminantQuantity = Utils.findRequiredViewAsType(source, R.id.tv_sheep_ruminant_quantity, "field 'tvSheepRuminantQuantity'", EditText.class);
        target.llSheepRuminant = Utils.findRequiredViewAsType(source, R.id.ll_sheep_ruminant, "field 'llSheepRuminant'", LinearLayout.class);
        target.tvSheepMarkQuantity = Utils.findRequiredViewAsType(source, R.id.tv_sheep_mark_quantity, "field 'tvSheepMarkQuantity'", TextView.class);
        target.sheepArrow = Utils.findRequiredViewAsType(source, R.id.sheep_arrow, "field 'sheepArrow'", ImageView.class);
        target.llSheepMark = Utils.findRequiredViewAsType(source, R.id.ll_sheep_mark, "field 'llSheepMark'", LinearLayout.class);
        target.tvChickenFluQuantity = Utils.findRequiredViewAsType(source, R.id.tv_chicken_flu_quantity, "field 'tvChickenFluQuantity'", EditText.class);
        target.llChickenFlu = Utils.findRequiredViewAsType(source, R.id.ll_chicken_flu, "field 'llChickenFlu'", LinearLayout.class);
        target.tvNewcastleDiseaseQuantity = Utils.findRequiredViewAsType(source, R.id.tv_newcastle_disease_quantity, "field 'tvNewcastleDiseaseQuantity'", EditText.class);
        target.llNewcastleDisease = Utils.findRequiredViewAsType(source, R.id.ll_newcastle_disease, "field 'llNewcastleDisease'", LinearLayout.class);
        target.tvDuckFluQuantity = Utils.findRequiredViewAsType(source, R.id.tv_duck_flu_quantity, "field 'tvDuckFluQuantity'", EditText.class);
        target.llDuckFlu = Utils.findRequiredViewAsType(source, R.id.ll_duck_flu, "field 'llDuckFlu'", LinearLayout.class);
        target.tvGooseFluQuantity = Utils.findRequiredViewAsType(source, R.id.tv_goose_flu_quantity, "field 'tvGooseFluQuantity'", EditText.class);
        target.llGooseFlu = Utils.findRequiredViewAsType(source, R.id.ll_goose_flu, "field 'llGooseFlu'", LinearLayout.class);
        target.tvOtherQuantity = Utils.findRequiredViewAsType(source, R.id.tv_other_quantity, "field 'tvOtherQuantity'", EditText.class);
        target.llOther = Utils.findRequiredViewAsType(source, R.id.ll_other, "field 'llOther'", LinearLayout.class);
        // The submit button is first fetched as a plain View because the same view serves both as
        // the field value and as the click source. The message names both uses, so a missing id
        // reports both.
        view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onViewClicked'");
        target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
        btnSubmitView = view;
        // DebouncingOnClickListener drops a click that arrives before an earlier debounced click
        // has been handled, so a quick double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view is not passed on, because the activity's handler takes no
                // arguments.
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CImmuneDetailsActivity target = this.target;
        // A second call ends here because the first call already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so even if a later line throws, a repeated call still reports
        // the bindings as cleared.
        this.target = null;

        // Nulls every field the constructor set, in the same order, so the activity drops its
        // references to the view tree. Code that touches these fields after unbind gets a
        // NullPointerException.
        target.tvTitleIllness = null;
        target.tnowQuantity = null;
        target.llTitle = null;
        target.tvSwineFeverQuantity = null;
        target.llSwineFever = null;
        target.tvMouthIllnessQuantity = null;
        target.llMouthIllness = null;
        target.tvEarIllnessQuantity = null;
        target.llEarIllness = null;
        target.tvPigMarkQuantity = null;
        target.pigArrow = null;
        target.llPigMark = null;
        target.tvCowMouthQuantity = null;
        target.llCowMouth = null;
        target.tvCowMarkQuantity = null;
        target.cowArrow = null;
        target.llCowMark = null;
        target.tvSheepMouthQuantity = null;
        target.llSheepMouth = null;
        target.tvSheepRuminantQuantity = null;
        target.llSheepRuminant = null;
        target.tvSheepMarkQuantity = null;
        target.sheepArrow = null;
        target.llSheepMark = null;
        target.tvChickenFluQuantity = null;
        target.llChickenFlu = null;
        target.tvNewcastleDiseaseQuantity = null;
        target.llNewcastleDisease = null;
        target.tvDuckFluQuantity = null;
        target.llDuckFlu = null;
        target.tvGooseFluQuantity = null;
        target.llGooseFlu = null;
        target.tvOtherQuantity = null;
        target.llOther = null;
        target.btnSubmit = null;

        // Removing the listener breaks the link from the button back to this binding, and through
        // it to the activity.
        btnSubmitView.setOnClickListener(null);
        btnSubmitView = null;
    }
}
