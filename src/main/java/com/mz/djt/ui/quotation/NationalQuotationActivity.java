/*
 * Shows one day's national quotation rows for the commodity of the selected tab. The tab listener
 * and the date picker both call getQuotation with the current type and a yyyy-MM-dd string built
 * from the shared Year, Month and Day fields. Month and day are zero-padded. requestSeq is bumped
 * on each request, and a callback only touches the adapter if no newer request has started, so a
 * late reply cannot overwrite newer rows.
 */
package com.mz.djt.ui.quotation;

import android.app.DatePickerDialog;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import com.mz.djt.R;
import com.mz.djt.bean.NationalQuotationItemBean;
import com.mz.djt.model.NationalQuotationModel;
import com.mz.djt.model.NationalQuotationModellmp;
import com.mz.djt.ui.BaseActivity;
import com.mz.djt.utils.GsonUtil;
import com.mz.djt.utils.ui.RecyclerViewItemDecoration;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class NationalQuotationActivity extends BaseActivity implements TabLayout.OnTabSelectedListener {
    private TabLayout tab_national_quotation;
    private TextView tv_national_quotation_price;
    private TextView tv_national_quotation_year;
    private TextView tv_national_quotation_month;
    private TextView tv_national_quotation_day;
    private RecyclerView rv_national_quotation;
    private NationalQuotationAdapter adapter;
    private NationalQuotationModel model;
    private int requestSeq;

    private String Year;
    private String Month;
    private String Day;
    private int type;

    /**
     * Captured once when the activity is built and never updated. The picker therefore always
     * opens on this date, not on the last chosen one, because onDateSet's parameters shadow these
     * fields.
     */
    private Calendar calendar = Calendar.getInstance();
    int year = calendar.get(Calendar.YEAR);
    int month = calendar.get(Calendar.MONTH);
    int day = calendar.get(Calendar.DAY_OF_MONTH);


    @Override
    public int getChildLayoutId() {
        return R.layout.view_nationalquotation;
    }

    @Override
    public void initView() {
        setChildTitle("全国报价");
        setLeftButtonVisibility(View.VISIBLE);
        setLeftButtonBackground(R.drawable.back);
        setLeftButton(new BaseLeftClickListener() {
            @Override
            public void LeftButtonClick(View v) {
                finishActivity();
            }
        });
        setRightButtonVisibility(View.VISIBLE);
        setRightButtonBackground(R.drawable.canalder);
        setRightButton(new BaseRightClickListener() {
            @Override
            public void RightButtonClick(View v) {
               setDate(tv_national_quotation_year, tv_national_quotation_month, tv_national_quotation_day);
            }
        });

        Year = String.valueOf(year);
        // The ternary mixes an int and a String, so String.valueOf turns either branch into text.
        // With 0-based month 0 (January), 0 + 1 = 1 gives "01"; month 10 gives "11".
        Month = String.valueOf((month + 1) > 9 ? (month + 1) : "0" + (month + 1));
        Day = String.valueOf((day > 9 ? day : "0" + day));

        model = new NationalQuotationModellmp();

        // Type codes are tab position + 1, so 1 matches the first tab added below.
        type = 1;
        tv_national_quotation_price = (TextView) findViewById(R.id.tv_national_quotation_price);
        tab_national_quotation = (TabLayout) findViewById(R.id.tab_national_quotation);
        // The listener is set before the tabs are added. Adding the first tab to an empty
        // TabLayout selects it and fires onTabSelected, so the model, the date strings and the
        // price header must already exist at that point.
        tab_national_quotation.setOnTabSelectedListener(this);
        tab_national_quotation.addTab(tab_national_quotation.newTab().setText("外三元"));
        tab_national_quotation.addTab(tab_national_quotation.newTab().setText("内三元"));
        tab_national_quotation.addTab(tab_national_quotation.newTab().setText("土杂猪"));
        tab_national_quotation.addTab(tab_national_quotation.newTab().setText("玉米"));
        tab_national_quotation.addTab(tab_national_quotation.newTab().setText("豆粨"));

        tv_national_quotation_year = (TextView) findViewById(R.id.tv_national_quotation_year);
        tv_national_quotation_year.setText(Year);
        tv_national_quotation_month = (TextView) findViewById(R.id.tv_national_quotation_month);
        tv_national_quotation_month.setText(Month);
        tv_national_quotation_day = (TextView) findViewById(R.id.tv_national_quotation_day);
        tv_national_quotation_day.setText(Day);


        rv_national_quotation = (RecyclerView) findViewById(R.id.rv_national_quotation);
        rv_national_quotation.setLayoutManager(new LinearLayoutManager(this));
        rv_national_quotation.addItemDecoration(new RecyclerViewItemDecoration(this, R.drawable.news_driver,
                LinearLayoutManager.VERTICAL));
        // The request fired by the first addTab is superseded by the explicit getQuotation call at
        // the end of initView. Through requestSeq, only that later reply fills this adapter.
        adapter = new NationalQuotationAdapter(this, R.layout.layout_national_quotation_item);

        rv_national_quotation.setAdapter(adapter);

        getQuotation(type, Year + "-" + Month + "-" + Day);
    }

    public void setDate(final TextView yearTV,final TextView monthTV,final TextView dayTV) {
        // The chosen date replaces the shared Year/Month/Day strings, so later tab switches query
        // this date too.
        DatePickerDialog dialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
                Year = String.valueOf(year);
                // Same padding as in initView, for example monthOfYear 8 gives "09" and dayOfMonth
                // 12 gives "12".
                Month = String.valueOf((monthOfYear + 1) > 9 ? (monthOfYear + 1) : "0" + (monthOfYear + 1));
                Day = String.valueOf((dayOfMonth > 9 ? dayOfMonth : "0" + dayOfMonth));
                yearTV.setText(Year);
                monthTV.setText(Month);
                dayTV.setText(Day);

                getQuotation(type, Year + "-" + Month + "-" + Day);
            }
        }, year, month, day);
        dialog.show();
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Positions 0 to 4 map to types 1 to 5, in the order the tabs were added.
        type = tab.getPosition() + 1;
        // Types 4 and 5 are priced per ton and 1 to 3 per kilogram. No other type can occur from
        // five tabs.
        if (type == 5||type==4) {
            tv_national_quotation_price.setText("价格(元/吨)");
        } else if (type==1||type==2||type==3){
            tv_national_quotation_price.setText("价格(元/公斤)");
        }

        getQuotation(type, Year + "-" + Month + "-" + Day);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    public void getQuotation(int type, String date) {
        // Captured per call so the callback can tell whether a newer request was started after it.
        final int seq = ++requestSeq;
        model.getNationalQuotationTypeDate(type, date, response -> {
            // A stale reply is dropped without touching the list.
            if (seq != requestSeq) {
                return;
            }
            // A null or "[]" response clears the rows on screen.
            if (null != response && !"[]".equals(response)) {
                List<NationalQuotationItemBean> beanList
                        = GsonUtil.parseList(response, NationalQuotationItemBean.class);
                adapter.setNewData(beanList);
                adapter.notifyDataSetChanged();
            } else {
                adapter.setNewData(new ArrayList<>());
                adapter.notifyDataSetChanged();
            }
        }, error -> showToast("" + error));
    }
}
