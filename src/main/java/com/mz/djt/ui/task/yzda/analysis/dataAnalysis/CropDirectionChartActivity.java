/*
 * Shows where livestock leaving farms went during a time window, as three counts in text fields, a
 * bar chart and two pie charts. initView sets the window from midnight today to now and creates
 * the four models. It then starts four independent requests that share startTime, endTime and
 * breedType. Each reply is parsed with GsonUtil and drawn in a runOnUiThread block. The filter
 * button opens ScreenActivity with request code 15. onActivityResult copies the chosen breed and
 * dates into the shared fields and reruns all four requests.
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
import com.mz.djt.bean.CropDirectionApplyBean;
import com.mz.djt.bean.CropDirectionIsLocaledBean;
import com.mz.djt.bean.CropDirectionOutBean;
import com.mz.djt.bean.CropDirectionSourceBean;
import com.mz.djt.model.CorpDirectionOutModel;
import com.mz.djt.model.CorpDirectionOutModellmp;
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

@Deprecated
public class CropDirectionChartActivity extends BaseActivity {
    /**
     * Window start in epoch milliseconds: midnight of the current day at first, then the filter's
     * "fromDate".
     */
    private long startTime;
    private long endTime;
    /**
     * Starts at 0 until the filter returns a breedId, and is sent with every request.
     */
    private int breedType;
    BarChart crop_bar;
    PieChart crop_pie;
    PieChart crop_source_pie;
    BarChartManager barManager;
    PieChartManager pieManager;
    /**
     * Only setPieSourceData uses this; getSourceData draws through pieManager instead.
     */
    private PieChartManager pieSourceManager;
    TextView tv_crop_declare,tv_crop_qualify,tv_crop_not_qualify,tv_crop_native_butcher,tv_crop_market_outside;
    /**
     * The four models are null until initView creates them, so no getXxxData call may run before
     * that.
     */
    private CorpDirectionOutModel modelOut;

    private CropDirectionApplyModel modelApply;

    private CropDirectionIsLocaledModel modelIsLocaled;

    private CropDirectionSourceModel modelSource;

    @Override
    public void initView() {
        setChildTitle("出栏畜禽去向图");
        setRightButtonVisibility(View.VISIBLE);
        setRightButtonBackground(R.drawable.filter);
        // Opens the filter screen with type 5 and request code 15, which onActivityResult checks
        // before reading the result.
        setRightButton(new BaseRightClickListener() {
            @Override
            public void RightButtonClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("title","出栏畜禽去向图");
                bundle.putInt("type",5);
                startActivityForResult(ScreenActivity.class, bundle, 15);
            }
        });
        setLeftButtonBackground(R.drawable.back);
        setLeftButtonVisibility(View.VISIBLE);
        setLeftButton(new BaseLeftClickListener() {
            @Override
            public void LeftButtonClick(View v) {
                finishActivity();
            }
        });
        // Formats today's date, appends " 00:00" and parses it back, so at 15:30 the window runs
        // from 00:00 to 15:30 of the same day.
        startTime = DateUtil.getTimeStamp(DateUtil.getYYYY_MM_DD(System.currentTimeMillis())+" 00:00");
        endTime = System.currentTimeMillis();
        tv_crop_declare = findViewById(R.id.tv_crop_declare);
        tv_crop_qualify = findViewById(R.id.tv_crop_qualify);
        tv_crop_not_qualify = findViewById(R.id.tv_crop_not_qualify);
        tv_crop_native_butcher = findViewById(R.id.tv_crop_native_butcher);
        tv_crop_market_outside = findViewById(R.id.tv_crop_market_outside);


        modelApply = new CropDirectionApplyModellmp();
        modelIsLocaled = new CropDirectionIsLocaledModellmp();
        modelOut = new CorpDirectionOutModellmp();
        modelSource = new CropDirectionSourceModellmp();
        // The replies can arrive in any order; getOutData and getSourceData both write the shared
        // pieManager field.
        getApplyData();
        getIsLocaledData();
        getOutData();
        getSourceData();
    }

    /**
     * Expects a single JSON object and writes its total, qualified and unqualified counts into the
     * three text fields. A null reply or the literal "[]" is ignored, which leaves the earlier
     * numbers on screen.
     */
    public void getApplyData(){
        modelApply.getCropDirectionApply(startTime, endTime, breedType, (reponse) -> {
            if (reponse != null && !reponse.equals("[]")) {
                CropDirectionApplyBean bean = GsonUtil.json2Obj(reponse, CropDirectionApplyBean.class);
                new Handler().postDelayed(()->{
                    // The callback's thread is not fixed here, so every view change goes through
                    // runOnUiThread, which runs it on the main thread.
                    runOnUiThread(()->{
                        // A null bean leaves all three fields as they were.
                        if (bean!=null){
                            tv_crop_declare.setText(String.valueOf(bean.getQuantity()));
                            tv_crop_qualify.setText(String.valueOf(bean.getQualifiedQuantity()));
                            tv_crop_not_qualify.setText(String.valueOf(bean.getUnqualifiedQuantity()));
                        }
                    });

                },0);

            }
        }, (reponse) -> {
            // Shows the failure reply in a toast; the views are not touched.
            showToast("请求失败: " + reponse);
        });
    }

    /**
     * Parses a list where each entry is one bar of qualified counts, labelled by whether it stayed
     * local.
     */
    public void getIsLocaledData(){
        modelIsLocaled.getCropDirectionIsLocaled(startTime, endTime, breedType, (reponse) -> {
            if (reponse != null && !reponse.equals("[]")) {
                List<CropDirectionIsLocaledBean> beanList= GsonUtil.parseList(reponse, CropDirectionIsLocaledBean.class);
                new Handler().postDelayed(()->{
                    runOnUiThread(()->{
                        crop_bar = findViewById(R.id.crop_bar);
                        barManager = new BarChartManager(crop_bar);
                        crop_bar.getDescription().setEnabled(false);
                        ArrayList xValues = new ArrayList();
                        // Only two x positions, 0f and 1f, are created, one for each destination
                        // category.
                        for (int i = 0; i<=1; i++){
                            xValues.add((float)i);
                        }
                        List<Float> yValues = new ArrayList<>();
                        List<Integer> colors = new ArrayList<>();
                        colors.add(Color.GREEN);
                        List<String> stackLabels = new ArrayList<>();
                        // The text fields and the bar labels both take entries by isToLocal, so the
                        // order of the reply does not decide which count lands in which field.
                        for (int i = 0;i<beanList.size();i++){
                            if (beanList.get(i).getIsToLocal()==1){
                                stackLabels.add("本地屠宰");
                                tv_crop_native_butcher.setText(String.valueOf(beanList.get(i).getQualifiedQuantity()));
                            }else {
                                stackLabels.add("销往外地");
                                tv_crop_market_outside.setText(String.valueOf(beanList.get(i).getQualifiedQuantity()));
                            }
                            // Y values follow the reply order, so bar i gets entry i's count while
                            // its label comes from that entry's isToLocal.
                            yValues.add((float)beanList.get(i).getQualifiedQuantity());

                        }

                        // Only the first colour is passed, so all bars share one colour.
                        barManager.showBarChart(xValues, yValues, stackLabels, colors.get(0));
                        barManager.setXAxis(2, -0.5f, 2, 2);
                        // Passes the larger of the first two qualified counts, so 120 and 80 give
                        // 120, or the only count when there is one entry. Entries past index 1 are
                        // not considered.
                        barManager.setYAxis((beanList.size()<2 || beanList.get(0).getQualifiedQuantity()>beanList.get(1).getQualifiedQuantity())?beanList.get(0).getQualifiedQuantity():beanList.get(1).getQualifiedQuantity(), 0, 7);
                    });

                },0);

            }
        }, (reponse) -> {
            showToast("请求失败: " + reponse);
        });
    }

    /**
     * Builds one pie slice per entry, sized by its qualified count and labelled with the butcher
     * farm name.
     */
    public void getOutData(){
        modelOut.getCorpDirectionOut(startTime, endTime, breedType, (reponse) -> {
            if (reponse != null && !reponse.equals("[]")) {
                List<CropDirectionOutBean> beanList = GsonUtil.parseList(reponse, CropDirectionOutBean.class);
                new Handler().postDelayed(()->{
                    runOnUiThread(()->{
                        crop_pie = findViewById(R.id.crop_pie);
                        pieManager = new PieChartManager();
                        ArrayList<PieEntry> entries = new ArrayList<>();
                        // A null or empty list still calls initPie, with no slices.
                        if (beanList != null && beanList.size()>0){
                            for (int i =0;i<beanList.size();i++){
                                entries.add(new PieEntry(beanList.get(i).getQualifiedQuantity(),beanList.get(i).getButcherFarmIdName()));
                            }
                        }

                        pieManager.initPie(crop_pie,entries,this,new int[] {R.color.color_pie_1,R.color.color_pie_2,R.color.color_pie_3,R.color.color_pie_4,R.color.color_pie_5,R.color.color_pie_6, R.color.color_pie_7, R.color.color_pie_8});
                    });

                },0);

            }
        }, (reponse) -> {
            showToast("请求失败: " + reponse);
        });
    }

    /**
     * Same flow as getOutData, but slices are labelled by apply station name and go to
     * crop_source_pie. A null or "[]" reply is logged instead of dropped silently.
     */
    public void getSourceData(){
        modelSource.getCropDirectionSource(startTime, endTime, breedType, (reponse) -> {
            if (reponse != null && !reponse.equals("[]")) {
                List<CropDirectionSourceBean> beanList = GsonUtil.parseList(reponse, CropDirectionSourceBean.class);
                new Handler().postDelayed(()->{
                    runOnUiThread(()->{
                        crop_source_pie = findViewById(R.id.crop_source_pie);
                        pieManager = new PieChartManager();
                        ArrayList<PieEntry> entries = new ArrayList<>();
                        if (beanList != null && beanList.size()>0){
                            for (int i =0;i<beanList.size();i++){
                                entries.add(new PieEntry(beanList.get(i).getQualifiedQuantity(),beanList.get(i).getApplystationName()));
                            }
                        }

                        pieManager.initPie(crop_source_pie,entries,this,new int[] {R.color.color_pie_1,R.color.color_pie_2,R.color.color_pie_3,R.color.color_pie_4,R.color.color_pie_5,R.color.color_pie_6, R.color.color_pie_7, R.color.color_pie_8});
                    });

                },0);

            }else {
                Log.i("CropDirectionChart","getCropDirectionSource = "+reponse);
            }
        }, (reponse) -> {
            showToast("请求失败: " + reponse);
        });
    }

    /**
     * Draws sample data rather than a reply: two lists of random values in [0, 8000). Only the
     * first list and the first colour are shown, with the y-axis set to 210000.
     */
    private void setBarData(){
        crop_bar = findViewById(R.id.crop_bar);
        barManager = new BarChartManager(crop_bar);
        crop_bar.getDescription().setEnabled(false);
        ArrayList xValues = new ArrayList();
        for (int i = 0; i<=1; i++){
            xValues.add((float)i);
        }
        List<List<Float>> values = new ArrayList<List<Float>>();
        for(int j = 0; j < 2; j++){
            List<Float> list = new ArrayList<>();
            // The loop runs from 0 to 100 inclusive, so each list holds 101 values.
            for (int i = 0; i <=100; i++){
                list.add((float) (Math.random()*8000));
            }
             values.add(list);
        }

        List<Integer> colors = new ArrayList<>();

        colors.add(Color.GREEN);
        colors.add(Color.BLUE);
        colors.add(Color.RED);
        colors.add(Color.CYAN);
        List<String> stackLabels = new ArrayList<>();
        stackLabels.add("本地屠宰");
        stackLabels.add("销往外地");
        barManager.showBarChart(xValues, values.get(0), stackLabels, colors.get(0));
        barManager.setXAxis(2, -0.5f, 2,1);
        barManager.setYAxis(210000, 0, 7);
    }
    /**
     * Draws four fixed slices (40, 20, 30, 10, total 100) on crop_pie, replacing pieManager.
     */
    public void setPieData(){

        crop_pie = findViewById(R.id.crop_pie);
        pieManager = new PieChartManager();
        ArrayList<PieEntry> entries = new ArrayList<>();
        entries.add(new PieEntry(40,"猪"));
        entries.add(new PieEntry(20,"羊"));
        entries.add(new PieEntry(30,"牛"));
        entries.add(new PieEntry(10,"家禽"));

        pieManager.initPie(crop_pie,entries,this,new int[] {R.color.color_pie_1,R.color.color_pie_2,R.color.color_pie_3,R.color.color_pie_4,R.color.color_pie_5,R.color.color_pie_6, R.color.color_pie_7, R.color.color_pie_8});
    }

    /**
     * Draws the same four fixed slices on crop_source_pie through its own pieSourceManager.
     */
    public void setPieSourceData(){

        crop_source_pie = findViewById(R.id.crop_source_pie);
        pieSourceManager = new PieChartManager();
        ArrayList<PieEntry> entries = new ArrayList<>();
        entries.add(new PieEntry(40,"猪"));
        entries.add(new PieEntry(20,"羊"));
        entries.add(new PieEntry(30,"牛"));
        entries.add(new PieEntry(10,"家禽"));

        pieSourceManager.initPie(crop_source_pie,entries,this,new int[] {R.color.color_pie_1,R.color.color_pie_2,R.color.color_pie_3,R.color.color_pie_4,R.color.color_pie_5,R.color.color_pie_6, R.color.color_pie_7, R.color.color_pie_8});
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled filter or a missing Intent keeps the current window and breed.
        if (requestCode == 15 && resultCode == RESULT_OK && data != null) {
            breedType = data.getIntExtra("breedId", 0);
            // If an extra is missing, breedId falls back to 0 and each date falls back to the
            // current time, so a missing "fromDate" starts the window now.
            startTime = data.getLongExtra("fromDate", System.currentTimeMillis());
            endTime = data.getLongExtra("toDate", System.currentTimeMillis());
            // All four requests are resent; any reply that is "[]" leaves that section showing the
            // old data.
            getApplyData();
            getIsLocaledData();
            getOutData();
            getSourceData();
        }
    }

    @Override
    public int getChildLayoutId() {
        // The layout must hold every id looked up above: the five text fields, crop_bar, crop_pie
        // and crop_source_pie.
        return R.layout.activity_crop_direction_chart;
    }
}
