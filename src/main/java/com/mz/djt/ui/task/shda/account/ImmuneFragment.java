/*
 * Shows a farm's immunisation counts as eleven labelled text lines and opens
 * CImmuneDetailsActivity from two buttons. initView reads farmId and the item bean from the
 * arguments, or takes the bean from the host activity, then wires the buttons and registers for
 * events. Both lazyLoad and a refresh event whose what is 12 call getData, which fetches the
 * counts for the stored farmId and fills the labels from a JSON object keyed "1" to "11".
 * onDestroyView unbinds the views and unregisters, and getData checks for unbound views before
 * writing.
 */
package com.mz.djt.ui.task.shda.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.mz.djt.R;
import com.mz.djt.bean.MessageEvent;
import com.mz.djt.bean.RetailsFarmListItemBean;
import com.mz.djt.model.RetailDetailModel;
import com.mz.djt.ui.BaseFragment;
import com.mz.djt.ui.task.shda.CImmuneDetailsActivity;
import com.mz.djt.utils.EventBusUtil;
import com.mz.djt.utils.GsonUtil;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ImmuneFragment extends BaseFragment {
    @BindView(R.id.other)
    TextView other;
    @BindView(R.id.immune_pig)
    TextView immunePig;
    @BindView(R.id.immune_cow)
    TextView immuneCow;
    @BindView(R.id.immune_sheep)
    TextView immuneSheep;
    @BindView(R.id.immune_chicken)
    TextView immuneChicken;
    @BindView(R.id.immune_duck)
    TextView immuneDuck;
    @BindView(R.id.immune_goose)
    TextView immuneGoose;
    @BindView(R.id.immune_other)
    TextView immuneOther;
    @BindView(R.id.ya)
    TextView ya;
    @BindView(R.id.e)
    TextView e;
    @BindView(R.id.immune_other_second)
    TextView immuneOtherSecond;
    Unbinder unbinder;
    /**
     * Defaults to 0 when the arguments lack "farmId" and stays 0 when there are no arguments;
     * every fetch uses this value.
     */
    private long farmId;
    /**
     * Taken from the "itemBean" argument, or from the host activity when that argument is absent;
     * both buttons pass it unchanged to CImmuneDetailsActivity.
     */
    private RetailsFarmListItemBean retailsFarmListItemBean;
    private TextView updateBtn;
    private TextView updateLast;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_retail_details_immune;
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        // Registration here is paired with the unregister in onDestroyView, so callRefresh only
        // fires while the view exists.
        EventBusUtil.register(this);
        unbinder = ButterKnife.bind(this, view);

        Bundle bundle = getArguments();
        if (bundle != null) {
            farmId = bundle.getLong("farmId", 0);
            if (bundle.getParcelable("itemBean") != null)
                retailsFarmListItemBean = bundle.getParcelable("itemBean");
            else {
                // The cast requires the host to be a RetailFarmAccountActivity whenever itemBean
                // is missing; any other host throws ClassCastException here.
                retailsFarmListItemBean = ((RetailFarmAccountActivity) getBaseActivity()).getItemBean();
            }
        }
        updateBtn = view.findViewById(R.id.tv_addhandle_commit);
        updateLast = view.findViewById(R.id.tv_addhandle_update);

        updateLast.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent updateLastIntent = new Intent(getBaseActivity(), CImmuneDetailsActivity.class);
                updateLastIntent.putExtra("retailFarmId", retailsFarmListItemBean);
                // The "updateLast" extra set to "1" is the only difference from the intent built
                // by the other button.
                updateLastIntent.putExtra("updateLast","1");
                startActivity(updateLastIntent);
            }
        });

        updateBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getBaseActivity(), CImmuneDetailsActivity.class);
                intent.putExtra("retailFarmId", retailsFarmListItemBean);
                startActivity(intent);
            }
        });
    }

    /**
     * Delivered on the main thread, so getData can touch views and the progress dialog directly;
     * only events whose what is 12 trigger a reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void callRefresh(MessageEvent messageEvent){
     if (messageEvent.what==12){
         getData(farmId);
     }
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        // Loading is skipped when there are no arguments, since farmId would still be 0.
        if (getArguments() != null)
            getData(farmId);
    }


    private void getData(long farmId) {
        mActivity.showWaitProgress("获取数据");
        RetailDetailModel.getInstance().getImmune(farmId,
                s -> {
                    mActivity.hideWaitProgress();
                    // Once the view is destroyed and unbound the bound fields are null, so a late
                    // reply is dropped after the progress is hidden.
                    if (immunePig == null) {
                        return;
                    }
                    // Values are read as Double and truncated by intValue, so {"1": 12.0} shows
                    // the first label followed by 12; every key from "1" to "11" must be present,
                    // because a missing key gives null and intValue then throws.
                    Map<String, Double> map = GsonUtil.json2Obj(s, HashMap.class);
                    immunePig.setText("猪口蹄疫：" + (map.get("1")).intValue());
                    immuneCow.setText("猪         瘟：" + (map.get("2")).intValue());
                    immuneSheep.setText("蓝  耳  病：" + (map.get("3")).intValue());
                    immuneChicken.setText("牛口蹄疫：" + (map.get("4")).intValue());
                    immuneDuck.setText("羊口蹄疫：" + (map.get("5")).intValue());
                    immuneGoose.setText(" 小  反  刍：" + (map.get("6")).intValue());
                    immuneOther.setText("鸡禽流感：" + (map.get("7")).intValue());
                    // Key "11" fills immuneOtherSecond, while keys "8" to "10" fill ya, e and
                    // other below.
                    immuneOtherSecond.setText(" 新  城  疫：" + (map.get("11")).intValue());
                    ya.setText("  鸭禽流感：" + (map.get("8")).intValue());
                    e.setText("  鹅禽流感：" + (map.get("9")).intValue());
                    other.setText("其  它  禽：" + (map.get("10")).intValue());
                },
                err -> {
                    // The progress is hidden on failure as well, before err is shown as a toast.
                    mActivity.hideWaitProgress();
                    mActivity.showToast(err);
                }
        );
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check covers the case where initView never ran and no binding exists.
        if (unbinder != null) {
            unbinder.unbind();
        }
        EventBusUtil.unregister(this);
    }
}
