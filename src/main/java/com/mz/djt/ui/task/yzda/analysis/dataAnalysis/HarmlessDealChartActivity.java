/*
 * Shows harmless-treatment figures for one breed as a pie chart of per-source totals over a date
 * range, with a count text beside each pie source, and as a line chart of six weekly series.
 * initView sets the default range from today's midnight to now and the breed to 101, then calls
 * setPieData and setLineData. Each of those rebinds its chart view, builds a fresh chart manager
 * and fills it from a model callback. The filter button opens the screening activity with request
 * code 16, and a successful result replaces animalType, startTime and endTime and runs both loads
 * again. Only the pie query uses the date fields.
 */
package com.mz.djt.ui.task.yzda.analysis.dataAnalysis;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieEntry;
import com.mz.djt.R;
import com.mz.djt.bean.HarmlessDealChartAllBean;
import com.mz.djt.bean.HarmlessDealChartBean;
import com.mz.djt.model.HarmlessDealChartModel;
import com.mz.djt.model.HarmlessDealChartModellmp;
import com.mz.djt.ui.BaseActivity;
import com.mz.djt.ui.task.yzda.analysis.ScreenActivity;
import com.mz.djt.utils.DateUtil;
import com.mz.djt.utils.GsonUtil;
import com.mz.djt.utils.chartUtils.GetLastWeek;
import com.mz.djt.utils.chartUtils.LineChartManager;
import com.mz.djt.utils.chartUtils.PieChartManager;

import java.util.ArrayList;
import java.util.List;

public class HarmlessDealChartActivity extends BaseActivity {
    private LineChart harmless_line;
    private PieChart harmless_pie;
    private TextView tv_harmless_quarantine_place, tv_harmless_outside_in, tv_harmless_native_in, tv_harmless_check_center, tv_harmless_check, tv_harmless_synchronize;

    private LineChartManager lineManger; //折线图
    private PieChartManager pieManager; //饼型图
    private HarmlessDealChartModel model;
    private GetLastWeek week; //获取星期数
    /**
     * Bounds of the pie query only; the weekly line query never receives them, and both are
     * replaced together from the filter result.
     */
    private long startTime, endTime;
    /**
     * Breed id sent with both queries; 101 is also the fallback when the filter result carries no
     * breedId.
     */
    private int animalType = 101; //养殖品种

    @Override
    public void initView() {
        setChildTitle("无害化处理占比图");
        setRightButtonVisibility(View.VISIBLE);
        setRightButtonBackground(R.drawable.filter);
        // Request code 16 is the value onActivityResult checks, so the chosen filter is applied
        // only when the two stay equal.
        setRightButton(new BaseActivity.BaseRightClickListener() {
            @Override
            public void RightButtonClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("title", "无害化处理占比图");
                bundle.putInt("type", 5);
                startActivityForResult(ScreenActivity.class, bundle, 16);
            }
        });
        setLeftButtonBackground(R.drawable.back);
        setLeftButtonVisibility(View.VISIBLE);
        setLeftButton(new BaseActivity.BaseLeftClickListener() {
            @Override
            public void LeftButtonClick(View v) {
                finishActivity();
            }
        });

        // model and week must exist before setPieData and setLineData run, because both loads call
        // them.
        model = new HarmlessDealChartModellmp();
        week = new GetLastWeek();
        // The first pie query covers today from midnight to now until the filter returns dates.
        startTime = DateUtil.getTimeStamp(DateUtil.getYYYY_MM_DD(System.currentTimeMillis()) + " 00:00");
        endTime = System.currentTimeMillis();

        tv_harmless_quarantine_place = findViewById(R.id.tv_harmless_quarantine_place);
        tv_harmless_outside_in = findViewById(R.id.tv_harmless_outside_in);
        tv_harmless_native_in = findViewById(R.id.tv_harmless_native_in);
        tv_harmless_check_center = findViewById(R.id.tv_harmless_check_center);
        tv_harmless_check = findViewById(R.id.tv_harmless_check);
        tv_harmless_synchronize = findViewById(R.id.tv_harmless_synchronize);

        // Each load fills only its own chart and text views, so the order of these two calls does
        // not matter.
        setPieData();
        setLineData();
    }

    public void setPieData() {
        // The view and manager are looked up and built again on every call, so a reload after
        // filtering starts with a new PieChartManager.
        harmless_pie = (PieChart) findViewById(R.id.harmless_pie);
        pieManager = new PieChartManager();
        // yValues is created per call and captured by the callback, so slices from a previous
        // filter are not carried over.
        List<PieEntry> yValues = new ArrayList<>();
        model.getHarmlessDealALL(startTime, endTime, animalType, (result) -> {
            // On a null result the callback returns before the counts are reset, so the chart and
            // texts keep their previous values.
            if (result == null) return;
            HarmlessDealChartAllBean bean = GsonUtil.json2Obj(result, HarmlessDealChartAllBean.class);
            String reportType;
            String isLocal;
            float y;
            // Each count starts at 0: a source missing from the reply has none in this filter.
            for (TextView count : new TextView[]{tv_harmless_quarantine_place, tv_harmless_check_center, tv_harmless_check,
                    tv_harmless_synchronize, tv_harmless_outside_in, tv_harmless_native_in}) {
                count.setText("0");
            }
            // Only items whose label matches one of these strings exactly become slices. Unmatched
            // labels are dropped. A repeated label adds another slice and overwrites its text view.
            for (int i = 0; i < bean.getReportSumList().size(); i++) {
                reportType = bean.getReportSumList().get(i).getReportType();
                y = bean.getReportSumList().get(i).getQuantity();
                if (reportType.equals("产地检疫")) {
                    yValues.add(new PieEntry(y, reportType));
                    tv_harmless_quarantine_place.setText(String.valueOf(y));
                } else if (reportType.equals("防疫中心")) {
                    yValues.add(new PieEntry(y, reportType));
                    tv_harmless_check_center.setText(String.valueOf(y));
                } else if (reportType.equals("宰前检疫")) {
                    yValues.add(new PieEntry(y, reportType));
                    tv_harmless_check.setText(String.valueOf(y));
                } else if (reportType.equals("同步检疫")) {
                    yValues.add(new PieEntry(y, reportType));
                    tv_harmless_synchronize.setText(String.valueOf(y));
                }
            }

            // The second list is matched the same way on the isLocal label, with two accepted
            // values; for example, items for 外地入场 with quantity 3 and 本地入场 with quantity 5 add two
            // slices and set the texts to "3.0" and "5.0", because y is a float.
            for (int i = 0; i < bean.getIsLocalSumList().size(); i++) {
                isLocal = bean.getIsLocalSumList().get(i).getIsLocal();
                y = bean.getIsLocalSumList().get(i).getQuantity();
                if (isLocal.equals("外地入场")) {
                    yValues.add(new PieEntry(y, isLocal));
                    tv_harmless_outside_in.setText(String.valueOf(y));
                } else if (isLocal.equals("本地入场")) {
                    yValues.add(new PieEntry(y, isLocal));
                    tv_harmless_native_in.setText(String.valueOf(y));
                }
            }

            // Eight colour resources are passed for the slices, while the shown matching accepts
            // six distinct labels.
            pieManager.initPie(harmless_pie, yValues, HarmlessDealChartActivity.this, new int[]{
                    R.color.color_pie_1, R.color.color_pie_2, R.color.color_pie_3, R.color.color_pie_4, R.color.color_pie_5,
                    R.color.color_pie_6, R.color.color_pie_7, R.color.color_pie_8});
        }, (error) -> {
            // A failed request leaves the chart and texts as they were and only shows the error
            // text.
            showToast("数据获取异常" + error);
        });
    }

    public void setLineData() {
        // As with the pie, the chart view and its manager are rebuilt on every load.
        harmless_line = (LineChart) findViewById(R.id.harmless_line);
        lineManger = new LineChartManager(harmless_line);
        //修改图表注释
        harmless_line.getDescription().setEnabled(false);

        List<List<Float>> yValues = new ArrayList<>();
        // The weekly query takes only animalType, so a new date range does not change this chart's
        // data, while a new breed refetches it.
        model.getHarmlessDealWeek(animalType, (result) -> {
            // An empty array or object ends the callback before anything is drawn, which leaves
            // the previous line chart in place.
            if (result == null || result.equals("[]") || result.equals("{}")) {
                return;
            }
            HarmlessDealChartBean bean = GsonUtil.json2Obj(result, HarmlessDealChartBean.class);
            List<Float> originList = new ArrayList<>();
            List<Float> foreignList = new ArrayList<>();
            List<Float> localList = new ArrayList<>();
            List<Float> immunizationList = new ArrayList<>();
            List<Float> beforeList = new ArrayList<>();
            List<Float> syncList = new ArrayList<>();

            // Each server list is copied element by element into a Float list of the same length
            // and order; that length becomes the point count of the line.
            for (int i = 0; i < bean.getOriginList().size(); i++) {
                originList.add((float) bean.getOriginList().get(i));
            }
            for (int i = 0; i < bean.getForeignList().size(); i++) {
                foreignList.add((float) bean.getForeignList().get(i));
            }
            for (int i = 0; i < bean.getLocalList().size(); i++) {
                localList.add((float) bean.getLocalList().get(i));
            }
            for (int i = 0; i < bean.getImmunizationList().size(); i++) {
                immunizationList.add((float) bean.getImmunizationList().get(i));
            }
            for (int i = 0; i < bean.getBeforeList().size(); i++) {
                beforeList.add((float) bean.getBeforeList().get(i));
            }
            for (int i = 0; i < bean.getSyncList().size(); i++) {
                syncList.add((float) bean.getSyncList().get(i));
            }

            //初始化y轴数据
            yValues.add(originList);
            // The index of each series here must match the same index in colors and names: index
            // 0, origin, is drawn green and named 产地, and index 5, sync, is gray and named 同步.
            yValues.add(foreignList);
            yValues.add(localList);
            yValues.add(immunizationList);
            yValues.add(beforeList);
            yValues.add(syncList);

            //折线颜色
            List<Integer> colors = new ArrayList<>();
            colors.add(Color.GREEN);
            colors.add(Color.BLUE);
            colors.add(Color.RED);
            colors.add(Color.CYAN);
            colors.add(Color.DKGRAY);
            colors.add(Color.GRAY);

            //折线名字
            List<String> names = new ArrayList<>();
            names.add("产地");
            names.add("外地");
            names.add("本地");
            names.add("防疫");
            names.add("宰前");
            names.add("同步");

            // The same week-day labels from GetLastWeek are passed here as x values and again
            // below as x-axis labels.
            lineManger.showLineChart(week.getWeekDays(), yValues, names, colors);
            // The y-axis arguments are fixed numbers and do not depend on the fetched values.
            lineManger.setYAxis(1000, 0, 10);
            lineManger.setXAxis(6, 0, week.getWeekDays());
        }, (error) -> {
            showToast("数据获取异常" + error);
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 16 with RESULT_OK and non-null data reloads; a cancelled filter keeps
        // the current charts.
        if (requestCode == 16) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    animalType = data.getIntExtra("breedId", 101);
                    // A missing fromDate or toDate falls back to the current time, so with neither
                    // present the pie range shrinks to almost zero length.
                    startTime = data.getLongExtra("fromDate", System.currentTimeMillis());
                    endTime = data.getLongExtra("toDate", System.currentTimeMillis());
                    setPieData();
                    setLineData();
                }
            }
        }
    }

    @Override
    public int getChildLayoutId() {
        return R.layout.activity_harmless_deal_chart;
    }
}
