/*
 * Entry form for pig immunisation. It holds a RetailImmuneSubBean and a list of ear marks passed
 * in through the fragment arguments. initView binds the views with ButterKnife, registers with
 * EventBus and shows the quantity and the mark count. On event code 14 it reads the quantity and
 * the three vaccine checkboxes, then makes one copy of the bean for each ticked vaccine, each copy
 * with its own vaccine type code and name.
 */
package com.mz.djt.ui.task.shda;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.mz.djt.R;
import com.mz.djt.bean.MessageEvent;
import com.mz.djt.bean.RetailImmuneSubBean;
import com.mz.djt.ui.BaseFragment;
import com.mz.djt.ui.components.TextColForSelectLayout;
import com.mz.djt.ui.components.TextColLayout;
import com.mz.djt.utils.EventBusUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Deprecated
public class CImmunePigFragment extends BaseFragment {

    @BindView(R.id.container)
    LinearLayout mContainer;
    @BindView(R.id.tcl_quantity)
    TextColLayout tclQuantity;
    @BindView(R.id.tcfsl_ear_mark)
    TextColForSelectLayout tcfslEarMark;
    /**
     * Returned by ButterKnife.bind in initView and used in onDestroyView to clear the bound
     * fields.
     */
    Unbinder unbinder;
    @BindView(R.id.cb_swine_fever)
    CheckBox cbSwineFever;
    @BindView(R.id.cb_mouth_illness)
    CheckBox cbMouthIllness;
    @BindView(R.id.cb_ear_illness)
    CheckBox cbEarIllness;

    /**
     * Template for the vaccine records. Copies are made from it rather than changing it for each
     * vaccine.
     */
    private RetailImmuneSubBean mBean;
    private List<String> marks;

    @Override
    public void initView(View parent, Bundle state) {
        EventBusUtil.register(this);
        unbinder = ButterKnife.bind(this, parent);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mBean = bundle.getParcelable("retailImmuneSubBean");
            // A bean passed in keeps its own animal type. Only a freshly created bean is set to
            // pig by initData.
            if (mBean == null) {
                mBean = new RetailImmuneSubBean();
                initData();
            }
            // A missing mark list becomes an empty one, so the mark count shows 0.
            marks = bundle.getStringArrayList("retailImmuneMarks");
            if (marks == null) marks = new ArrayList<>();
        }
        setDataToComponent();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void postData(MessageEvent msg) {
        if (14 == msg.what) {
            // An empty quantity counts as 0. The value is written to the template before cloning,
            // so every copy carries it.
            int quantity = TextUtils.isEmpty(tclQuantity.getValue()) ? 0 : Integer.valueOf(tclQuantity.getValue());
            boolean sf = cbSwineFever.isChecked();
            boolean mouth = cbMouthIllness.isChecked();
            boolean ear = cbEarIllness.isChecked();
            mBean.setQuantity(quantity);
            List<RetailImmuneSubBean> mBeans = new ArrayList<>();
            if (sf) {
                // The checks run in the fixed order 2, 1, 3. With swine fever and ear illness
                // ticked, mBeans ends up with two copies, vacType 2 and then 3.
                RetailImmuneSubBean bean = mBean.customClone();
                bean.setVacType(2);
                bean.setVacTypeName("猪瘟");
                mBeans.add(bean);
            }
            if (mouth) {
                RetailImmuneSubBean bean = mBean.customClone();
                bean.setVacType(1);
                bean.setVacTypeName("猪口蹄疫");
                mBeans.add(bean);
            }
            if (ear) {
                RetailImmuneSubBean bean = mBean.customClone();
                bean.setVacType(3);
                bean.setVacTypeName("蓝耳病");
                mBeans.add(bean);
            }
        }
    }

    private void initData() {
        mBean.setAnimalType(1);
        mBean.setAnimalTypeName("猪");
    }

    /**
     * Shows the quantity as text, which is 0 for a new bean. The ear mark field shows how many
     * marks there are, not the marks themselves.
     */
    private void setDataToComponent() {
        tclQuantity.setValue(String.valueOf(mBean.getQuantity()));
        tcfslEarMark.setValue(String.valueOf(marks.size()));
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_immune_pig;
    }

    /**
     * The views are unbound before EventBus is unregistered. Both happen together on the main
     * thread, which is also where postData is delivered.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        EventBusUtil.unregister(this);
    }

    @OnClick(R.id.tcfsl_ear_mark)
    public void onViewClicked(View view) {
    }
}
