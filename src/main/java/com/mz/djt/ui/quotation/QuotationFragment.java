/*
 * Fills a summary card with today's price for each of six commodity types in one province. It also
 * opens the national-quotation and trend screens from two panels. The province comes from the
 * logged-in breed manager, or the national label when none is logged in. A single request made in
 * initView returns a list whose type codes pick which TextView receives each price.
 */
package com.mz.djt.ui.quotation;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mz.djt.ImApplication;
import com.mz.djt.R;
import com.mz.djt.bean.QuotationPriceBean;
import com.mz.djt.model.NationalQuotationModel;
import com.mz.djt.model.NationalQuotationModellmp;
import com.mz.djt.ui.BaseFragment;
import com.mz.djt.utils.DateUtil;
import com.mz.djt.utils.GsonUtil;

import java.util.List;

public class QuotationFragment extends BaseFragment implements View.OnClickListener {

    private TextView tv_quotation_title;

    /**
     * Clickable panels; onClick tells them apart by view id.
     */
    private LinearLayout ll_quotation_price;
    private LinearLayout ll_quotation_trend;


    private TextView tv_quotation_out3; //外三元
    private TextView tv_quotation_pigWolf;//土杂猪
    private TextView tv_quotation_in3; //内三元
    private TextView tv_quotation_corn; //玉米
    private TextView tv_quotation_pig; //生猪
    private TextView tv_quotation_bean;//豆粨


    private NationalQuotationModel model;
    /**
     * Set once in initView and used both in the title and as the query parameter.
     */
    private String province;

    @Override
    public int getLayoutId() {
        return R.layout.view_quotation;
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        // Built from the device clock, so the title shows the phone's date, not a date sent by the
        // server.
        String cDate = DateUtil.getYYYY_MM_DD(System.currentTimeMillis());


        // The static breedManagerBean is read at view creation only. A login change later is not
        // reflected until the view is rebuilt.
        if (null != ImApplication.breedManagerBean) {
            province = ImApplication.breedManagerBean.getProvince();
        } else {
            province = "全国";
        }


        model = new NationalQuotationModellmp();

        tv_quotation_title = (TextView) view.findViewById(R.id.tv_quotation_title);
        tv_quotation_title.setText(cDate + province + "价格信息");
        tv_quotation_out3 = (TextView) view.findViewById(R.id.tv_quotation_out3);
        tv_quotation_pigWolf = (TextView) view.findViewById(R.id.tv_quotation_pigWolf);
        tv_quotation_in3 = (TextView) view.findViewById(R.id.tv_quotation_in3);
        tv_quotation_corn = (TextView) view.findViewById(R.id.tv_quotation_corn);
        tv_quotation_pig = (TextView) view.findViewById(R.id.tv_quotation_pig);
        tv_quotation_bean = (TextView) view.findViewById(R.id.tv_quotation_bean);


        ll_quotation_price = (LinearLayout) view.findViewById(R.id.ll_quotation_price);
        ll_quotation_price.setOnClickListener(this);
        ll_quotation_trend = (LinearLayout) view.findViewById(R.id.ll_quotation_trend);
        ll_quotation_trend.setOnClickListener(this);

        // Called last, so every price TextView is bound before a reply can arrive.
        getQuoData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_quotation_price:
                //全国报价的点击跳转
                getBaseActivity().startActivity(NationalQuotationActivity.class, null);
                break;
            case R.id.ll_quotation_trend:
                //走势图的点击跳转
               getBaseActivity().startActivity(TrendChartActivity.class, null);
                break;
            default:
                break;
        }
    }


    /**
     * Fills the price TextViews from one province query. Views whose type is missing from the
     * reply keep their previous text.
     */
    public void getQuoData() {
        model.getNationalQuotationProvince(province, response -> {
            // An empty JSON array, a literal "null" body or a null response all leave the card
            // unchanged.
            if (null == response || "[]".equals(response) || "null".equals(response)) {
                return;
            }
            List<QuotationPriceBean> quotationPriceBeanList
                    = GsonUtil.parseList(response, QuotationPriceBean.class);
            // Guards against the parser returning no list.
            if (null != quotationPriceBeanList) {
                for (int i = 0; i < quotationPriceBeanList.size(); i++) {
                    // The type codes are those of the quotation tabs (tab position + 1), with 6
                    // for the live pig. Unknown codes are ignored, and a repeated code overwrites
                    // the earlier value.
                    switch (quotationPriceBeanList.get(i).getType()) {
                        case 1://外三元
                            tv_quotation_out3.setText(quotationPriceBeanList.get(i).getPrice());
                            break;
                        case 2://内三元
                            tv_quotation_in3.setText(quotationPriceBeanList.get(i).getPrice());
                            break;
                        case 6://生猪
                            tv_quotation_pig.setText(quotationPriceBeanList.get(i).getPrice());
                            break;
                        case 4://玉米
                            tv_quotation_corn.setText(quotationPriceBeanList.get(i).getPrice());
                            break;
                        case 5://豆粨
                            tv_quotation_bean.setText(quotationPriceBeanList.get(i).getPrice());
                            break;
                        case 3://土杂猪
                            tv_quotation_pigWolf.setText(quotationPriceBeanList.get(i).getPrice());
                            break;
                        default:
                            break;
                    }
                }
            }
        }, error -> getBaseActivity().showToast("" + error));
    }


}
