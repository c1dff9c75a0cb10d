/*
 * Shows livestock stock data in three charts and four count labels. initView fixes the animal
 * names and builds the model, then starts two independent requests: getAll feeds the labels, bar
 * chart and pie chart from overall totals, and setLineData feeds the line chart from per-day
 * series. The two callbacks can finish in either order and touch separate views, so neither waits
 * for the other. The names list is shared by both callbacks, and its order (pig, sheep, cow,
 * poultry) is assumed to match the order of the items in each response.
 */
package com.mz.djt.ui.task.yzda.analysis.dataAnalysis;

import android.graphics.Color;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Chronometer;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.data.PieEntry;
import com.mz.djt.R;
import com.mz.djt.bean.BreadChartAllBean;
import com.mz.djt.bean.BreadChartLineDataBean;
import com.mz.djt.model.BreadChartAllModel;
import com.mz.djt.model.BreadChartAllModellmp;
import com.mz.djt.ui.BaseActivity;
import com.mz.djt.utils.GsonUtil;
import com.mz.djt.utils.chartUtils.BarChartManager;
import com.mz.djt.utils.chartUtils.GetLastWeek;
import com.mz.djt.utils.chartUtils.LineChartManager;
import com.mz.djt.utils.chartUtils.PieChartManager;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class BreedChartActivity extends BaseActivity implements Chronometer.OnChronometerTickListener {

    private LineChartManager lineManager;
    BarChartManager barManager;
    PieChartManager pieManager;
    private GetLastWeek week;
    /**
     * Category labels for the bar and line charts; index i must describe the same animal as
     * beanList index i in getAll and datas index i in setLineData.
     */
    private List<String> names ;
    /**
     * Created in initView before getAll and setLineData run, since both call it immediately.
     */
    private BreadChartAllModel modelAll;
    private LineChart bread_line;
    BarChart bread_bar;
    PieChart bread_pie;
    TextView tv_pig_num,tv_sheep_num,tv_cow_num,tv_poultry_num;

    @Override
    public int getChildLayoutId() {
        return R.layout.activity_breed_chart;
    }

    @Override
    public void initView() {
        setChildTitle("畜禽养殖结构图");
        setRightButtonVisibility(View.INVISIBLE);
        setLeftButtonBackground(R.drawable.back);
        setLeftButtonVisibility(View.VISIBLE);
        setLeftButton(new BaseActivity.BaseLeftClickListener() {
            @Override
            public void LeftButtonClick(View view) {
                finishActivity();
            }
        });
        // Filled before either request is started so the callbacks always see all four labels.
        names = new ArrayList<>();
        names.add("猪");
        names.add("羊");
        names.add("牛");
        names.add("家禽");

        week = new GetLastWeek();
        modelAll = new BreadChartAllModellmp();
        tv_pig_num = (TextView) findViewById(R.id.tv_pig_num);
        tv_sheep_num = (TextView) findViewById(R.id.tv_sheep_num);
        tv_cow_num = (TextView) findViewById(R.id.tv_cow_num);
        tv_poultry_num = (TextView) findViewById(R.id.tv_poultry_num);

        // Both requests are started back to back; the line chart request does not wait for this
        // one.
        getAll();

        setLineData();
    }

    public  void getAll() {

        modelAll.getBreadChartAll(datas->{
            // A null response or an empty JSON array means there is nothing to draw, so it is
            // logged and the charts and labels keep their current state.
            if(datas==null||datas.equals("[]")){
                Log.i("chartdev","getAll = "+datas);
                return;
            }
            List<BreadChartAllBean> beanList = GsonUtil.parseList(datas, BreadChartAllBean.class);

            // Handler() binds to the current thread's looper, and a zero delay only queues the
            // work; runOnUiThread then makes sure the view lookups and chart updates happen on the
            // main thread.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            bread_pie = (PieChart) findViewById(R.id.bread_pie);
                            pieManager = new PieChartManager();
                            ArrayList<PieEntry> yvals = new ArrayList<PieEntry>();

                            bread_bar = (BarChart) findViewById(R.id.bread_bar);
                            barManager = new BarChartManager(bread_bar);
                            Description description = bread_bar.getDescription();
                            description.setEnabled(false);
                            List<Float> xValues = new ArrayList<>();

                            // X positions 0, 1, 2 and 3 give one bar per animal, lined up with
                            // names.
                            for (int i = 0; i < 4; i++) {
                                xValues.add(Float.valueOf(i));
                            }
                            List<Float> yValue = new ArrayList<>();

                            // Only the first colour is ever read, so every bar is drawn green.
                            List<Integer> colour = new ArrayList<>();
                            colour.add(Color.GREEN);
                            // Labels and the bar chart are filled only when exactly four items
                            // arrive; with three items, for example, the labels keep their old
                            // text, no bar chart is drawn and the pie below gets an empty entry
                            // list.
                            if(beanList!=null&&beanList.size()==4){
                                tv_pig_num.setText(String.valueOf(beanList.get(0).getStockQuantity()));
                                tv_sheep_num.setText(String.valueOf(beanList.get(1).getStockQuantity()));
                                tv_cow_num.setText(String.valueOf(beanList.get(2).getStockQuantity()));
                                tv_poultry_num.setText(String.valueOf(beanList.get(3).getStockQuantity()));

                                for (int i = 0; i < beanList.size(); i++) {
                                    // Pie slices take their label from each item's animal type,
                                    // while the bars use the fixed names list instead.
                                    yvals.add(new PieEntry(beanList.get(i).getStockQuantity(), beanList.get(i).getAnimalType()));
                                    yValue.add((float) beanList.get(i).getStockQuantity());
                                }
                                barManager.showBarChart(xValues, yValue, names, colour.get(0));

                            }

                            // Eight colour resources are offered even though at most four slices
                            // are ever added.
                            pieManager.initPie(bread_pie, yvals, BreedChartActivity.this,new int[]{
                                    R.color.color_pie_1, R.color.color_pie_2, R.color.color_pie_3, R.color.color_pie_4, R.color.color_pie_5, R.color.color_pie_6, R.color.color_pie_7, R.color.color_pie_8});
                        }
                    });
                }
            }, 0);
        },error->{
            // Any request failure is only reported as a toast; the views stay as they were.
            showToast("请求失败: "+error);
        });
    }


    // 条形图（随机数据）
    private void setBarData() {
        // Builds 21 series of 10001 random values in the range 0 to 8000, yet only the first
        // series is handed to the bar chart, together with four x positions.
        bread_bar = (BarChart) findViewById(R.id.bread_bar);

        barManager = new BarChartManager(bread_bar);
        Description description = bread_bar.getDescription();
        description.setEnabled(false);
        List<Float> xValues = new ArrayList<>();

        for (int i = 0; i < 4; i++) {
            xValues.add(Float.valueOf(i));
        }
        List<List<Float>> yValues = new ArrayList<>();
        for (int i = 0; i < 21; i++) {
            List<Float> yValue = new ArrayList<>();
            for (int j = 0; j <= 10000; j++) {
                yValue.add((float) (Math.random() * 8000));
            }
            yValues.add(yValue);
        }

        List<Integer> colour = new ArrayList<>();
        colour.add(Color.GREEN);
        colour.add(Color.BLUE);
        colour.add(Color.RED);
        colour.add(Color.CYAN);

        barManager.showBarChart(xValues, yValues.get(0), names, colour.get(0));
        // Sets axis values on the bar chart that getAll never applies.
        barManager.setXAxis(4, -0.5f, 4, 1);
        barManager.setYAxis(210000, 0, 7);

    }

    /**
     * Prepares the line chart view right away, then fills it when the series request answers.
     */
    public void setLineData() {
        bread_line = (LineChart) findViewById(R.id.bread_line);
        lineManager = new LineChartManager(bread_line);
        Description description = bread_line.getDescription();
        description.setEnabled(false);
        // Captured by the callback and filled there in the order pig, sheep, bull, poultry, so
        // entry i pairs with names.get(i) and colour i; each call starts with a new empty list.
        List<List<Float>> datas = new ArrayList<>();

        modelAll.getBreadChartLine(data -> {
            // Only null is rejected here; an empty array is not checked the way getAll checks it,
            // so handling of that case depends on the parser result.
            if(data==null){
                return;
            }
            BreadChartLineDataBean breadChartLineDa = GsonUtil.json2Obj(data, BreadChartLineDataBean.class);
            List<Float> pigList = new ArrayList<>();
            List<Float> sheepList = new ArrayList<>();
            List<Float> bullList = new ArrayList<>();
            List<Float> poultryList = new ArrayList<>();

            // Each stock count becomes one point on the pig line; a count of 1500 becomes 1500.0f.
            for (int i = 0; i < breadChartLineDa.getPigList().size(); i++) {
                pigList.add((float) breadChartLineDa.getPigList().get(i).getStockQuantity());
            }
            for (int i = 0; i < breadChartLineDa.getSheepList().size(); i++) {
                sheepList.add((float) breadChartLineDa.getSheepList().get(i).getStockQuantity());
            }
            for (int i = 0; i < breadChartLineDa.getBullList().size(); i++) {
                bullList.add((float) breadChartLineDa.getBullList().get(i).getStockQuantity());
            }
            for (int i = 0; i < breadChartLineDa.getPoultryList().size(); i++) {
                poultryList.add((float) breadChartLineDa.getPoultryList().get(i).getStockQuantity());
            }

            datas.add(pigList);
            datas.add(sheepList);
            datas.add(bullList);
            datas.add(poultryList);
            List<Integer> list = new ArrayList<>();
            list.add(Color.GREEN);
            list.add(Color.BLUE);
            list.add(Color.RED);
            list.add(Color.CYAN);

            // Week days supply the x labels, and the colours green, blue, red and cyan follow the
            // same animal order as datas; unlike getAll, this callback draws directly without
            // posting to the UI thread.
            lineManager.showLineChart(week.getWeekDays(), datas, names, list);
            // Uses the same y-axis arguments that setBarData passes to the bar chart.
            lineManager.setYAxis(210000, 0, 7);
            lineManager.setXAxis(6, 0, week.getWeekDays());
        },error->
            showToast("数据获取异常"+error)
        );

    }


    /**
     * The tick listener is implemented but takes no action on any tick.
     */
    @Override
    public void onChronometerTick(Chronometer chronometer) {

    }
}
