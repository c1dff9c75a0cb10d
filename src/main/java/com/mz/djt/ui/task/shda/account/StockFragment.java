/*
 * Shows the current stock count of each species for one farm. The farm id comes from the fragment
 * arguments, and the bean comes from the "itemBean" argument or else from the host activity. Data
 * loads in lazyLoad and again whenever an EventBus MessageEvent with what 16 arrives. Registration
 * on the bus happens in initView and is undone in onDestroyView. The update button opens
 * FeedFileDetailsActivity with the bean.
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
import com.mz.djt.ui.task.shda.FeedFileDetailsActivity;
import com.mz.djt.utils.EventBusUtil;
import com.mz.djt.utils.GsonUtil;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StockFragment extends BaseFragment{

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
    Unbinder unbinder;
    private TextView updateBtn;
    private RetailsFarmListItemBean retailsFarmListItemBean;
    /**
     * Stays 0 when there are no arguments or no "farmId" in them.
     */
    private long farmId;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_retail_details_stock;
    }

    @Override
    public void initView(View v, Bundle savedInstanceState) {
        EventBusUtil.register(this);
        unbinder = ButterKnife.bind(this, v);
        Bundle bundle = getArguments();
        if (bundle != null){
            farmId = bundle.getLong("farmId", 0);
            // The fallback casts the host to RetailFarmAccountActivity, so without an "itemBean"
            // argument the fragment must live in that activity.
            if (bundle.getParcelable("itemBean") == null) {
                retailsFarmListItemBean = ((RetailFarmAccountActivity) getBaseActivity()).getItemBean();
            } else {
                retailsFarmListItemBean = bundle.getParcelable("itemBean");
            }
        }


        updateBtn = (TextView) v.findViewById(R.id.tv_addhandle_commit);
        updateBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 更新农户数据
                Intent intent = new Intent();
                intent.setClass(getBaseActivity(),FeedFileDetailsActivity.class);
                // The bean travels under the RETAIL_FARM key even though that key's value names an
                // id.
                intent.putExtra(RetailFarmAccountActivity.RETAIL_FARM, retailsFarmListItemBean);
                startActivity(intent);
            }
        });


    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        // Without arguments, no fetch is made and farmId stays 0.
        if (getArguments() != null){
            getStock(farmId);
        }
    }

    /**
     * MAIN thread mode delivers events on the UI thread so the text views can be updated. Only
     * what 16 triggers a reload; every other code is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void callRefresh(MessageEvent messageEvent) {

        switch (messageEvent.what) {
            case 16:
                getStock(farmId);
                break;
        }
    }

    private void getStock(long farmId) {
        mActivity.showWaitProgress("获取数据");
        RetailDetailModel.getInstance().getStock(farmId,(String data) -> {
            mActivity.hideWaitProgress();
            // A null view means onDestroyView has already unbound the fields before the response
            // arrived. In that case the callback stops after hiding the progress dialog.
            if (immunePig == null) {
                return;
            }
            // Gson parses untyped JSON numbers into Double, hence the double casts. Each of the
            // seven keys must be present, since a missing one unboxes null and throws. intValue
            // truncates, so "pig": 12 shows 12 and 3.7 shows 3.
            Map<String,Object> map = GsonUtil.json2Obj(data, HashMap.class);
            double pig = (double) map.get("pig");
            immunePig.setText("猪（头）："+ new Double(pig).intValue());
            double ox = (double) map.get("ox");
            immuneCow.setText("牛（头）：" + new Double(ox).intValue());
            double sheep = (double) map.get("sheep");
            immuneSheep.setText("羊（只）：" + new Double(sheep).intValue());
            double chicken = (double) map.get("chicken");
            immuneChicken.setText("鸡（羽）：" + new Double(chicken).intValue());
            double duck = (double) map.get("duck");
            immuneDuck.setText("鸭（羽）：" + new Double(duck).intValue());
            double goose = (double) map.get("goose");
            immuneGoose.setText("鹅（羽）：" + new Double(goose).intValue());
            double other = (double) map.get("other");
            immuneOther.setText("其它：" + new Double(other).intValue());
        },(String error) -> {
            // Hides the progress dialog on failure as well, then shows the error text as a toast.
            mActivity.hideWaitProgress();
            mActivity.showToast(error);
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
        // Matches the register call in initView, so a recreated view registers again without a
        // lingering subscription.
        EventBusUtil.unregister(this);
    }
}
