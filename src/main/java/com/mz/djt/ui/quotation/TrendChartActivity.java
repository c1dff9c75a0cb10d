/*
 * Draws a two-line chart comparing national prices with one province's prices for the commodity
 * type of the selected tab, over the two weeks supplied by GetLastWeek. setLineData first fetches
 * the national series and, inside that callback, the province series, so the chart is drawn only
 * once both replies are in. The province can be changed through ProvinceSelectActivity (request
 * 119), whose result updates provinceSelect, replaces the second legend label and redraws. names,
 * the colour list and the series list share one order: national first, province second. requestSeq
 * lets only the newest setLineData call draw.
 */
package com.mz.djt.ui.quotation;

import android.content.Intent;
import android.graphics.Color;
import android.support.design.widget.TabLayout;
import android.text.TextUtils;
import android.view.View;

import com.github.mikephil.charting.charts.LineChart;
import com.mz.djt.ImApplication;
import com.mz.djt.R;
import com.mz.djt.bean.ProvinceSelectBean;
import com.mz.djt.bean.OptionItem;
import com.mz.djt.bean.QuotationPriceBean;
import com.mz.djt.model.NationalQuotationModel;
import com.mz.djt.model.NationalQuotationModellmp;
import com.mz.djt.ui.BaseActivity;
import com.mz.djt.utils.GsonUtil;
import com.mz.djt.utils.chartUtils.GetLastWeek;
import com.mz.djt.utils.chartUtils.LineChartManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TrendChartActivity extends BaseActivity implements TabLayout.OnTabSelectedListener {
    private TabLayout tab_trendChart;
    private int type;
    private int requestSeq;

    private LineChartManager lineManager;
    private LineChart line_trendChart;

    private NationalQuotationModel model;
    /**
     * A separate model instance serves the nested province request.
     */
    private NationalQuotationModel modelProvince;

    private GetLastWeek week;
    private String provinceLogin;
    private String provinceSelect;
    /**
     * Legend labels: index 0 is the national label and index 1 the current province.
     * onActivityResult overwrites index 1.
     */
    private List<String> names;
    private List<ProvinceSelectBean> provinceList;

    /**
     * Thirty-one two-character province names. initView turns them into provinceList and may move
     * the login province to the front.
     */
    private String[] province = {"湖北", "天津", "河北", "山西",
            "内蒙", "辽宁", "吉林", "黑龙江", "上海", "江苏", "北京", "安徽", "福建",
            "江西", "山东", "河南", "浙江", "湖南", "广东", "广西", "海南",
            "重庆", "四川", "贵州", "云南", "西藏", "陕西", "甘肃", "青海", "宁夏", "新疆"
    };

    @Override
    public int getChildLayoutId() {
        return R.layout.view_trendchart;
    }

    @Override
    public void initView() {
        setChildTitle("走势图");
        setLeftButtonVisibility(View.VISIBLE);
        setLeftButtonBackground(R.drawable.back);
        setLeftButton(new BaseLeftClickListener() {
            @Override
            public void LeftButtonClick(View v) {
                finishActivity();
            }
        });
        setRightButtonVisibility(View.VISIBLE);
        setRightButtonBackground(R.drawable.filter);
        setRightButton(new BaseRightClickListener() {
            @Override
            public void RightButtonClick(View v) {
                // provinceList is filled in initView before this button can be tapped.
                if (provinceList.size() > 0) {
                    Intent intent = new Intent(TrendChartActivity.this, ProvinceSelectActivity.class);
                    intent.putExtra("province", ((Serializable) provinceList));
                    // The same request code is checked in onActivityResult.
                    startActivityForResult(intent, 119);
                }
            }
        });

        model = new NationalQuotationModellmp();
        modelProvince = new NationalQuotationModellmp();

        if (null != ImApplication.breedManagerBean) {
            provinceLogin = ImApplication.breedManagerBean.getProvince();
        }
        //走势图从外三元开始展示
        type = 1;
        // Stays null when no breed manager is logged in, and the null then also becomes the second
        // legend label.
        provinceSelect = provinceLogin;
        names = new ArrayList<>();
        week = new GetLastWeek();


        provinceList = new ArrayList<>();
        for (int i = 0; i < province.length; i++) {
            ProvinceSelectBean beans = new ProvinceSelectBean();
            beans.setProvince(province[i]);
            provinceList.add(beans);
        }

        //将当前省份切到第一位
        for (int i = 0; provinceLogin != null && provinceLogin.length() >= 2 && i < provinceList.size(); i++) {
            if (provinceList.get(i).getProvince().equals(provinceLogin.substring(0, 2))) {
                provinceList.set(i, provinceList.get(0));
                ProvinceSelectBean beans = new ProvinceSelectBean();
                beans.setProvince(provinceLogin.substring(0, 2));
                provinceList.set(0, beans);
            }
        }

        tab_trendChart = (TabLayout) findViewById(R.id.tab_trendChart);
        // Adding the first tab selects it and fires onTabSelected, so setLineData runs once here.
        // The setLineData call at the end of initView then supersedes that run through requestSeq.
        tab_trendChart.setOnTabSelectedListener(this);
        tab_trendChart.addTab(tab_trendChart.newTab().setText("外三元"));
        tab_trendChart.addTab(tab_trendChart.newTab().setText("内三元"));
        tab_trendChart.addTab(tab_trendChart.newTab().setText("土杂猪"));
        tab_trendChart.addTab(tab_trendChart.newTab().setText("玉米"));
        tab_trendChart.addTab(tab_trendChart.newTab().setText("豆粨"));

        // Must hold two entries before any result arrives, because onActivityResult calls
        // names.set(1, ...).
        names.add("全国");
        names.add(provinceSelect);
        setLineData(type, provinceSelect);
    }

    public void setLineData(final int type, final String provinceName) {
        // Captured per call. Each nested callback checks it, so a reply from an older tab or
        // province is dropped before it can draw.
        final int seq = ++requestSeq;
        // The chart view is looked up again and given a new manager on every call.
        line_trendChart = (LineChart) findViewById(R.id.line_trendChart);
        lineManager = new LineChartManager(line_trendChart);

        line_trendChart.getDescription().setEnabled(false);
        // Receives the national series first and the province series second, in step with names
        // and the blue/red colours.
        final List<List<Float>> beanList = new ArrayList<>();
        final List<Float> nationalQuotation = new ArrayList<>();
        final List<Float> nationalQuotationProvince = new ArrayList<>();

        model.getNationalQuotationTypeProvince(type, "全国", response -> {
            if (seq != requestSeq) {
                return;
            }
            nationalQuotation.clear();
            // A null national reply stops here, and the province request is not sent.
            if (null == response) {
                return;
            }

            List<QuotationPriceBean> beanNational = GsonUtil.parseList(response, QuotationPriceBean.class);
            if (beanNational.size() > 0) {
                for (int i = 0; i < beanNational.size(); i++) {
                    // Blank prices are plotted as 0 to keep positions aligned with the dates. For
                    // example, prices "12.5", "" and "13" become [12.5, 0.0, 13.0].
                    if (!TextUtils.isEmpty((beanNational.get(i).getPrice()))) {
                        nationalQuotation.add(Float.parseFloat(beanNational.get(i).getPrice()));
                    }else {
                        nationalQuotation.add(0f);
                    }
                }
            }
            beanList.add(nationalQuotation);

            modelProvince.getNationalQuotationTypeProvince(type, provinceName, provinceResponse -> {
                if (seq != requestSeq) {
                    return;
                }
                nationalQuotationProvince.clear();
                if (null == provinceResponse) {
                    return;
                }
                List<QuotationPriceBean> beanProvince = GsonUtil.parseList(provinceResponse, QuotationPriceBean.class);
                if (beanProvince.size() > 0) {
                    for (int i = 0; i < beanProvince.size(); i++) {
                        if (!TextUtils.isEmpty((beanProvince.get(i).getPrice()))) {
                            nationalQuotationProvince.add(Float.parseFloat(beanProvince.get(i).getPrice()));
                        }else {
                            nationalQuotationProvince.add(0f);
                        }
                    }
                } else {
                    // An empty province reply is replaced by 15 zeros, so the red line lies flat
                    // at 0.
                    for (int i = 0; i < 15; i++) {
                        nationalQuotationProvince.add(0f);
                    }
                }
                if (nationalQuotationProvince.size() > 0) {
                    beanList.add(nationalQuotationProvince);
                }

                List<Integer> colour = new ArrayList<Integer>();
                colour.add(Color.BLUE);
                colour.add(Color.RED);

                lineManager.showLineChart(week.getTwoWeeks(), beanList, names, colour);
                // For types 4 and 5 the Y-axis top is the larger of the two series' maxima. With a
                // national max of 2800 and a province max of 2650, it is 2800. Types 1 to 3 use a
                // fixed top of 12.
                if (type == 4 || type == 5) {
                    if (beanList.size() > 1) {
                        // Collections.max throws on an empty list. When the national series is
                        // empty, the province maximum is used instead.
                        if (!beanList.get(0).isEmpty() && Collections.max(beanList.get(0)) > Collections.max(beanList.get(1))) {
                            lineManager.setYAxis(Collections.max(beanList.get(0)), 0, 6);
                        } else {
                            lineManager.setYAxis(Collections.max(beanList.get(1)), 0, 6);
                        }
                    } else {
                        lineManager.setYAxis(Collections.max(beanList.get(0)), 0, 6);
                    }
                } else {
                    lineManager.setYAxis(12, 0, 6);
                }
                lineManager.setXAxis(14, 0, week.getTwoWeeks());
            }, error -> showToast("" + error));
        }, error -> showToast("" + error));

    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        type = tab.getPosition() + 1;
        setLineData(type, provinceSelect);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    /**
     * Request 119 carries the chosen ProvinceSelectBean. The second block reads an OptionItem
     * under "Q", and only for request 120 with resultCode -1 (RESULT_OK) does it set
     * provinceSelect, without redrawing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (null != data) {
            if (requestCode == 119) {
                ProvinceSelectBean bean = ((ProvinceSelectBean) data.getSerializableExtra("province"));
                provinceSelect = bean.getProvince();
                // Keeps the red line's legend label in step with the newly queried province.
                names.set(1, provinceSelect);
                setLineData(type, provinceSelect);
            }
        }
        if (null != data) {
            OptionItem q = (OptionItem) data.getSerializableExtra("Q");
            if (q == null) {
                return;
            }
            if (requestCode == 120) {
                if (resultCode == -1) {
                    // 在这里获取指定返回信息
                    if (data != null) {
                        provinceSelect = q.getName();
                    }
                }
            }
        }
    }


}
