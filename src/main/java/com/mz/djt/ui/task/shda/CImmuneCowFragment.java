/*
 * Displays one cattle immunization sub-record as the immunized quantity and the number of ear
 * marks. initView binds the views, reads the sub-record and ear mark list from the fragment
 * arguments, creates a default cattle record when none was passed, and then fills the two display
 * fields. The view bindings are released in onDestroyView.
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

/**
 * 免疫-cow
 */
@Deprecated
public class CImmuneCowFragment extends BaseFragment {
    @BindView(R.id.tcl_quantity)
    TextColLayout tclQuantity;
    @BindView(R.id.cb_mouth_illness)
    CheckBox cbMouthIllness;
    @BindView(R.id.tcfsl_ear_mark)
    TextColForSelectLayout tcfslEarMark;
    @BindView(R.id.container)
    LinearLayout container;
    Unbinder unbinder;

    private RetailImmuneSubBean mBean;//免疫子表对象

    private List<String> marks;//耳标列表

    @Override
    public int getLayoutId() {
        return R.layout.fragment_immune_cow;
    }

    @Override
    public void initView(View rootView, Bundle savedInstanceState) {
        unbinder = ButterKnife.bind(this, rootView);

        Bundle bundle = getArguments();
        // mBean and marks are set only inside this branch, and setDataToComponent reads both, so
        // this screen expects arguments.
        if (bundle != null) {
            mBean = bundle.getParcelable("retailImmuneSubBean");
            // A new record gets the cattle type code 2 and name; a record passed in keeps its own
            // type.
            if (mBean == null) {
                mBean = new RetailImmuneSubBean();
                initData();
            }
            // Only the list's size is shown, so an empty list displays "0".
            marks = bundle.getStringArrayList("retailImmuneMarks");
            if (marks == null) {
                marks = new ArrayList<>();
            }
        }

        setDataToComponent();
    }

    private void initData() {
        mBean.setAnimalType(2);
        mBean.setAnimalTypeName("牛");
    }

    private void setDataToComponent() {
        tclQuantity.setValue(String.valueOf(mBean.getQuantity()));
        tcfslEarMark.setValue(String.valueOf(marks.size()));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields and the click listener so the destroyed view is not kept
        // alive.
        unbinder.unbind();
    }

    @OnClick({
             R.id.tcfsl_ear_mark})
    public void onViewClicked(View view) {
    }
}
