/*
 * Shows one sheep immunization sub-record, using the parcelable bean and the list of marks passed
 * in the fragment arguments. initView binds the views, builds a new bean with animal type 3 when
 * the arguments carry none, and then fills the quantity field and the ear-mark count.
 * onDestroyView releases the bindings that initView created.
 */
package com.mz.djt.ui.task.shda;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.mz.djt.R;
import com.mz.djt.bean.RetailImmuneSubBean;
import com.mz.djt.ui.BaseFragment;
import com.mz.djt.ui.components.TextColForSelectLayout;
import com.mz.djt.ui.components.TextColLayout;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class CImmuneSheepFragment extends BaseFragment {

    @BindView(R.id.tcl_quantity)
    TextColLayout tclQuantity;
    @BindView(R.id.cb_mouth_illness)
    CheckBox cbMouthIllness;
    @BindView(R.id.cb_ruminant)
    CheckBox cbRuminant;
    @BindView(R.id.tcfsl_ear_mark)
    TextColForSelectLayout tcfslEarMark;
    @BindView(R.id.container)
    LinearLayout container;
    Unbinder unbinder;
    /**
     * The record being shown; a bean built here when the arguments lack one gets its default type
     * from initData.
     */
    private RetailImmuneSubBean mBean;
    /**
     * Only the size of this list is used on screen.
     */
    private List<String> marks;

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        // Binding must come before setDataToComponent, because the view fields stay null until
        // then.
        unbinder = ButterKnife.bind(this, view);

        Bundle bundle = getArguments();
        if (bundle != null) {
            mBean = bundle.getParcelable("retailImmuneSubBean");
            // Only a freshly created bean goes through initData, so a bean that was passed in
            // keeps its own animal type.
            if (mBean == null) {
                mBean = new RetailImmuneSubBean();
                initData();
            }

            marks = bundle.getStringArrayList("retailImmuneMarks");
            // A missing list is treated as empty, so the ear-mark count shows "0".
            if (marks == null) {
                marks = new ArrayList<>();
            }
        }

        setDataToComponent();
    }

    private void initData() {
        mBean.setAnimalType(3);
        mBean.setAnimalTypeName("羊");
    }

    private void setDataToComponent() {
        tclQuantity.setValue(String.valueOf(mBean.getQuantity()));
        // Shows how many marks there are, not the marks themselves; for example, three marks
        // display "3".
        tcfslEarMark.setValue(String.valueOf(marks.size()));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_immune_sheep;
    }

    @OnClick(R.id.tcfsl_ear_mark)
    public void onViewClicked() {
    }
}
