/*
 * Shows where slaughtered livestock came from, for one product type over a time range, as three
 * figures, a two-bar chart and a pie chart. initView sets up the title bar, defaults the range to
 * today and starts three independent model requests. Each success callback parses the JSON reply
 * and updates its own views on the UI thread. The filter button opens ScreenActivity, and
 * onActivityResult writes the chosen breedId, fromDate and toDate into the shared productType,
 * startTime and endTime fields, then repeats all three requests.
 */
package com.mz.djt.ui.task.yzda.analysis.dataAnalysis;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieEntry;
import com.mz.djt.R;
import com.mz.djt.bean.ButcherSourceDirectionBean;
import com.mz.djt.bean.CropDirectionApplyBean;
import com.mz.djt.bean.CropDirectionIsLocaledBean;
import com.mz.djt.model.CropDirectionApplyModel;
import com.mz.djt.model.CropDirectionApplyModellmp;
import com.mz.djt.model.CropDirectionIsLocaledModel;
import com.mz.djt.model.CropDirectionIsLocaledModellmp;
import com.mz.djt.model.CropDirectionSourceModel;
import com.mz.djt.model.CropDirectionSourceModellmp;
import com.mz.djt.ui.BaseActivity;
import com.mz.djt.ui.task.yzda.analysis.ScreenActivity;
import com.mz.djt.utils.DateUtil;
import com.mz.djt.utils.GsonUtil;
import com.mz.djt.utils.chartUtils.BarChartManager;
import com.mz.djt.utils.chartUtils.PieChartManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Deprecated, so code compiled against this class gets a warning, but the activity itself behaves
 * normally.
 */
@Deprecated
public class ButcherSourceChartActivity extends BaseActivity {
    /**
     * The first three views are filled from the apply reply (declared, qualified and unqualified
     * counts), and the last two from the local-or-outside reply.
     */
    TextView tv_butcher_declare, tv_butcher_qualify, tv_butcher_not_qualify, tv_butcher_native_in, tv_butcher_outside_in;


    /**
     * Both chart managers are rebuilt inside each reply callback, so every new filter result
     * redraws its chart from scratch.
     */
    BarChartManager barManager;
    PieChartManager pieManager;

    BarChart butcher_bar;
    PieChart butcher_pie;
    /**
     * Sent with every request. The filter replaces it with the returned breedId, falling back to
     * 101 when that extra is absent.
     */
    private int productType = 101;


    /**
     * Both bounds are epoch milliseconds, and every request reads them together with productType.
     */
    private long startTime;
    private long endTime;

    /**
     * These stay null until initView creates them, so the get*Data methods must not run before
     * initView.
     */
    private CropDirectionIsLocaledModel modelIsLocaled;
    private CropDirectionSourceModel modelSource;
    private CropDirectionApplyModel modelApply;

    @Override
    public void initView() {
        setChildTitle("屠宰畜禽来源图");
        setRightButtonVisibility(View.VISIBLE);
        setRightButtonBackground(R.drawable.filter);
        setRightButton(new BaseRightClickListener() {
            @Override
            public void RightButtonClick(View v) {
                // The title and type 5 configure the filter screen, and request code 14 must match
                // the check in onActivityResult.
                Bundle bundle = new Bundle();
                bundle.putString("title", "屠宰畜禽来源图");
                bundle.putInt("type", 5);
                startActivityForResult(ScreenActivity.class, bundle, 14);
            }
        });

        setLeftButtonBackground(R.drawable.back);
        setLeftButtonVisibility(View.VISIBLE);
        setLeftButton(new BaseLeftClickListener() {
            @Override
            public void LeftButtonClick(View v) {
                ButcherSourceChartActivity.this.finishActivity();
            }
        });


        // The first load covers today from midnight to now until a filter is applied.
        startTime = DateUtil.getTimeStamp(DateUtil.getYYYY_MM_DD(System.currentTimeMillis()) + " 00:00");
        // The end bound is the current instant, so the first load covers midnight to now.
        endTime = System.currentTimeMillis();

        tv_butcher_declare = (TextView) findViewById(R.id.tv_butcher_declare);
        tv_butcher_qualify = (TextView) findViewById(R.id.tv_butcher_qualify);
        tv_butcher_not_qualify = (TextView) findViewById(R.id.tv_butcher_not_qualify);

        tv_butcher_native_in = (TextView) findViewById(R.id.tv_butcher_native_in);
        tv_butcher_outside_in = (TextView) findViewById(R.id.tv_butcher_outside_in);


        modelApply = new CropDirectionApplyModellmp();
        modelIsLocaled = new CropDirectionIsLocaledModellmp();
        modelSource = new CropDirectionSourceModellmp();

        // The three requests don't depend on each other, and each callback touches only its own
        // views, so their completion order doesn't matter.
        getApplyData();
        getIsLocaledData();
        getDirectionData();
    }

    public void getApplyData() {
        ButcherSourceChartActivity activity = this;
        // The first lambda gets the raw JSON reply; the second gets the failure text, which is
        // shown as a toast.
        modelApply.getButcherSourceApply(startTime, endTime, productType, s -> {
            // A null or "[]" reply returns early, so after a filter change the views keep the
            // numbers from the previous range.
            if (s == null || s.equals("[]")) {
                Log.i("yuhongliu", "getApplyData = " + s);
                return;
            }
            // The apply reply is parsed as one object, not a list.
            CropDirectionApplyBean bean = GsonUtil.json2Obj(s, CropDirectionApplyBean.class);
            new Handler().postDelayed(() -> {
                // View writes are funnelled through runOnUiThread so they happen on the main
                // thread whatever thread delivered the reply.
                activity.runOnUiThread(() -> {
                    // If parsing yields null, the three counts are left unchanged.
                    if (bean != null) {
                        tv_butcher_declare.setText(String.valueOf(bean.getQuantity()));
                        tv_butcher_qualify.setText(String.valueOf(bean.getQualifiedQuantity()));
                        tv_butcher_not_qualify.setText(String.valueOf(bean.getUnqualifiedQuantity()));
                    }
                });
            }, 0);
        }, s -> {
            showToast("请求失败: " + s);
        });
    }

    public void getIsLocaledData() {
        ButcherSourceChartActivity activity = this;
        modelIsLocaled.getButcherIsLocaled(startTime, endTime, productType, s -> {
            if (s == null || s.equals("[]")) {
                Log.i("yuhongliu", "getIsLocaledData = " + s);
                return;
            }
            List<CropDirectionIsLocaledBean> list = GsonUtil.parseList(s, CropDirectionIsLocaledBean.class);
            new Handler().postDelayed(() -> {
                activity.runOnUiThread(() -> {
                    // The chart is looked up and a fresh manager is built on each reply, replacing
                    // whatever the previous range drew.
                    butcher_bar = (BarChart) findViewById(R.id.butcher_bar);
                    barManager = new BarChartManager(butcher_bar);
                    butcher_bar.getDescription().setEnabled(false);

                    // x 轴的数据
                    ArrayList<Float> xValues = new ArrayList<>();
                    // Two x positions, 0 and 1, one for each possible bar.
                    for (int i = 0; i <= 1; i++) {
                        xValues.add((float) i);
                    }
                    // y 轴的数据
                    List<Float> yValues = new ArrayList<>();

                    List<Integer> colours = new ArrayList<>();
                    // Only colours.get(0) is passed on, so every bar is green.
                    colours.add(Color.GREEN);

                    // y 轴的标题
                    List<String> names = new ArrayList<>();
                    if (list != null && list.size() > 0) {
                        for (int i = 0; i < list.size(); i++) {
                            // A flag of 1 fills the local text and label and -1 fills the outside
                            // one. yValues gets an entry for every row, while names gets one only
                            // for rows flagged 1 or -1.
                            if (list.get(i).getIsToLocal() == 1) {
                                tv_butcher_native_in.setText(String.valueOf(list.get(i).getQualifiedQuantity()));
                                names.add("本地入场");
                            } else if (list.get(i).getIsToLocal() == -1) {
                                tv_butcher_outside_in.setText(String.valueOf(list.get(i).getQualifiedQuantity()));
                                names.add("外地入场");
                            }
                            yValues.add((float) list.get(i).getQualifiedQuantity());
                        }
                        // Bars follow the order of rows in the reply, so bar 0 is whichever row
                        // came first, not necessarily the local one.
                        barManager.showBarChart(xValues, yValues, names, colours.get(0));
                        // 设置好坐标轴
                        barManager.setXAxis(2.0f, -0.5f, 2, 3);
                        // The Y axis top is the larger qualified quantity of entries 0 and 1, so
                        // the taller bar reaches the top; a single row uses its own quantity.
                        barManager.setYAxis(list.size() > 1 && list.get(1).getQualifiedQuantity() > list.get(0).getQualifiedQuantity() ? list.get(1).getQualifiedQuantity() : list.get(0).getQualifiedQuantity(), 0f, 7);
                    }


                });
            }, 0);
        }, s -> {
            showToast("请求失败: " + s);
        });
    }

    public void getDirectionData() {
        ButcherSourceChartActivity activity = this;
        modelSource.getButcherSourceDirection(startTime, endTime, productType, s -> {
            if (s == null || s.equals("[]")) {
                Log.i("yuhongliu", "getDirectionData = " + s);
                return;
            }
            // Each row becomes one pie slice sized by its qualified quantity and labelled with the
            // farm name. For example, rows of 30 and 10 give slices of 75% and 25%.
            List<ButcherSourceDirectionBean> list = GsonUtil.parseList(s, ButcherSourceDirectionBean.class);
            new Handler().postDelayed(() -> {
                activity.runOnUiThread(() -> {
                    butcher_pie = (PieChart) findViewById(R.id.butcher_pie);
                    pieManager = new PieChartManager();
                    ArrayList<PieEntry> yVals = new ArrayList<PieEntry>();
                    // A null or empty list still reaches initPie with no entries.
                    if (list != null && list.size() > 0) {
                        for (int i = 0; i < list.size(); i++) {
                            yVals.add(new PieEntry(list.get(i).getQualifiedQuantity(), list.get(i).getButcherFarmName()));
                        }
                    }

                    // Eight colour resources are offered for the slices.
                    pieManager.initPie(butcher_pie, yVals, activity, new int[]{R.color.color_pie_1, R.color.color_pie_2, R.color.color_pie_3, R.color.color_pie_4, R.color.color_pie_5, R.color.color_pie_6, R.color.color_pie_7, R.color.color_pie_8});

                });
            }, 0);
        }, s -> {
            showToast("请求失败: " + s);
        });
    }

    /**
     * Builds four series of eleven random values on x positions 0 to 10, with four colours and one
     * blank name.
     */
    private void setBarData() {
        butcher_bar = (BarChart) findViewById(R.id.butcher_bar);
        barManager = new BarChartManager(butcher_bar);
        butcher_bar.getDescription().setEnabled(false);

        // x 轴的数据
        ArrayList<Float> xValues = new ArrayList<>();
        for (int i = 0; i <= 10; i++) {
            xValues.add((float) i);
        }

        // y 轴的数据
        List<List<Float>> yValues = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            List<Float> yValue = new ArrayList<>();
            for (int j = 0; j <= 10; j++) {
                // Each sample value is random in the range 0 (inclusive) to 80 (exclusive).
                yValue.add((float) (Math.random() * 80));
            }
            yValues.add(yValue);
        }

        // 颜色集合
        List<Integer> colours = new ArrayList<>();
        colours.add(Color.GREEN);
        colours.add(Color.BLUE);
        colours.add(Color.RED);
        colours.add(Color.CYAN);

        // y 轴的标题
        List<String> names = new ArrayList<>();
        names.add("");

    }

    //设置饼图数据
    public void setPieData() {
        // The fixed sample slices 40, 20, 30 and 10 sum to 100, so each value reads directly as a
        // percentage.
        butcher_pie = (PieChart) findViewById(R.id.butcher_pie);
        pieManager = new PieChartManager();
        ArrayList<PieEntry> yVals = new ArrayList<PieEntry>();

        yVals.add(new PieEntry(40, "猪"));
        yVals.add(new PieEntry(20, "羊"));
        yVals.add(new PieEntry(30, "牛"));
        yVals.add(new PieEntry(10, "家禽"));

        pieManager.initPie(butcher_pie, yVals, this, new int[]{R.color.color_pie_1, R.color.color_pie_2, R.color.color_pie_3, R.color.color_pie_4, R.color.color_pie_5, R.color.color_pie_6, R.color.color_pie_7, R.color.color_pie_8});

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result from the filter screen (code 14) reloads; a cancelled filter keeps the
        // current range and product.
        if (requestCode == 14 && resultCode == RESULT_OK) {
            if (data != null) {
                productType = data.getIntExtra("breedId", 101);
                // Missing date extras fall back to the current time. If both are missing, start
                // and end are read a moment apart, giving an almost empty range.
                startTime = data.getLongExtra("fromDate", System.currentTimeMillis());
                endTime = data.getLongExtra("toDate", System.currentTimeMillis());

                // All three views are reloaded because productType, startTime and endTime, which
                // every request reads, may all have changed.
                getApplyData();
                getIsLocaledData();
                getDirectionData();
            }
        }
    }

    @Override
    public int getChildLayoutId() {
        // This layout must contain the text view, bar chart and pie chart ids looked up above, or
        // findViewById returns null.
        return R.layout.activity_butcher_source_chart;
    }

}
