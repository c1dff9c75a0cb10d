/*
 * Lets the user pick a date range and one station, then hands them back to the caller as a
 * serializable map under "backMap". The caller's FROM_COLLECT flag decides two things: which
 * station row is shown, and whether the options come from collection points or logistics points.
 * The options are fetched once in initView and appended to qs, which the station row passes to
 * AreaChooseActivity. The chosen station returns through onActivityResult under request 666 and is
 * stored as an int id, while each date picker writes its own Date field. Tapping the right button
 * packs the two dates and the id and finishes.
 */
package com.mz.djt.ui.task.sjjl;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.view.View;
import android.widget.DatePicker;

import com.mz.djt.ImApplication;
import com.mz.djt.R;
import com.mz.djt.bean.CollectManagerBean;
import com.mz.djt.bean.OptionItem;
import com.mz.djt.model.CollectionModelImp;
import com.mz.djt.model.MoveRecordModelImp;
import com.mz.djt.ui.BaseActivity;
import com.mz.djt.ui.components.TextColForSelectLayout;
import com.mz.djt.ui.task.yzda.ProductionCenter.choose.AreaChooseActivity;
import com.mz.djt.utils.DateUtil;
import com.mz.djt.utils.GsonUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CollectFilterActivity extends BaseActivity {

    /**
     * Boolean extra; only a true value selects collection points, and a missing or false value
     * falls back to logistics points.
     */
    public static final String FROM_COLLECT = "fromCollect";

    private List<CollectManagerBean> collectManagerBeans=new ArrayList<>();
    /**
     * Station options passed to AreaChooseActivity. Only a successful fetch fills it, with the
     * "全部" entry of id "-1" added first; it is empty while the fetch is pending or after it fails.
     */
    private List<OptionItem> qs=new ArrayList<>();

    private TextColForSelectLayout stationCol;

    /**
     * Both dates start as the moment the activity was created, time of day included. Each becomes
     * midnight of the picked day only once its picker is confirmed, and rightButtonClicked sends
     * them as they are.
     */
    Date fromDate=new Date();
    Date toDate=new Date();
    /**
     * Stays -1 (all stations, as the lists read it) until a station is chosen in AreaChooseActivity.
     */
    private int selectedCollectStationId = -1;
    @Override
    public int getChildLayoutId() {
        return R.layout.activity_collect_filter;
    }

    @Override
    public void initView() {

        setChildTitle("条件选择");

        setLeftButtonBackground(R.drawable.back);
        setLeftButtonVisibility(View.VISIBLE);
        setLeftButton(v -> finishActivity());

        setRightTextViewContent("确定");
        setRightButtonVisibility(View.VISIBLE);
        setRightButton(v -> rightButtonClicked());

        TextColForSelectLayout fromDateCol = findViewById(R.id.from_date);
        TextColForSelectLayout toDateCol = findViewById(R.id.to_date);
        if(getIntent().hasExtra(FROM_COLLECT) && getIntent().getBooleanExtra(FROM_COLLECT,false)){
            stationCol=findViewById(R.id.collect_station);
        }else {
            stationCol=findViewById(R.id.log_station);
        }
        stationCol.setVisibility(View.VISIBLE);

        //获取当前时间
        Calendar calendar=Calendar.getInstance();

        // The rows show today's date as text from the start, although the Date fields hold the
        // creation time until a day is picked.
        fromDateCol.setValue(DateUtil.getYYYY_MM_DD(System.currentTimeMillis(),"yyyy-MM-dd"));
        toDateCol.setValue(DateUtil.getYYYY_MM_DD(System.currentTimeMillis(),"yyyy-MM-dd"));

        stationCol.setValue("全部");

        CollectFilterActivity activity=this;

        fromDateCol.setOnClickListener(v -> {
            // The picker always opens on the day captured by calendar when initView ran, not on a
            // previously picked date.
            int                        year         = calendar.get(Calendar.YEAR);
            int                        month        = calendar.get(Calendar.MONTH);
            int                        day          = calendar.get(Calendar.DAY_OF_MONTH);
            DatePickerDialog dialog=  new DatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int month, int day) {
                    // The picker's month is zero-based, so the text adds one while the Date
                    // constructor takes it raw; the year is reduced by 1900 as that constructor
                    // expects. For example, picking day 5 of the third month gives text month 3
                    // and Date(year-1900, 2, 5).
                    fromDateCol.setValue( year+"-"+(month+1)+"-" + day);
                    fromDate=new Date(year-1900,month,day,0,0,0);
                }
            }, // 绑定监听器
                    year, month, day);
            // Days after today cannot be chosen; the limit is the moment the dialog opens.
            dialog.getDatePicker().setMaxDate(new Date().getTime());
            dialog.show();
        });
        toDateCol.setOnClickListener(v -> {
            int                        year         = calendar.get(Calendar.YEAR);
            int                        month        = calendar.get(Calendar.MONTH);
            int                        day          = calendar.get(Calendar.DAY_OF_MONTH);
            DatePickerDialog dialog=  new DatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int month, int day) {
                    toDateCol.setValue( year+"-"+(month+1)+"-" + day);
                    toDate=new Date(year-1900,month,day,0,0,0);
                }
            }, // 绑定监听器
                    year, month, day);
            dialog.getDatePicker().setMaxDate(new Date().getTime());
            dialog.show();
        });

        stationCol.setOnClickListener(v -> {
            //查询收集点或物流点
            Intent intent = new Intent(activity, AreaChooseActivity.class);
            intent.putExtra("title", "收集点");
            // Until the station fetch returns, the chooser receives an empty list.
            intent.putExtra("BreedArea", (Serializable) qs);
            // Request code 666 is matched in onActivityResult below.
            startActivityForResult(intent, 666);

        });

        if(getIntent().hasExtra(FROM_COLLECT) && getIntent().getBooleanExtra(FROM_COLLECT,false)){
            getCollectStations();
        }else {
            getMoveStations();
        }
    }

    /**
     * The keys fromDate, toDate and collectStationId are the ones CollectRecordListActivity reads
     * back; collectStationId stays -1 when no station was picked.
     */
    private void rightButtonClicked() {

        Map<String, Object> map =new HashMap<>();
        map.put("fromDate",fromDate);
        map.put("toDate",toDate);
        map.put("collectStationId",selectedCollectStationId);
        Intent intent = new Intent();
        intent.putExtra("backMap", (Serializable) map);
        setResult(RESULT_OK, intent);
        finishActivity();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled chooser keeps the previous station id and label.
        if (resultCode != RESULT_OK)
            return;
        switch (requestCode) {
            case 666:
                OptionItem q = (OptionItem) data.getSerializableExtra("Q");
                // Parsing through Double accepts both "7" and "7.0" text and drops any fraction,
                // so "7.0" gives 7 and the "全部" entry's "-1" gives -1.
                selectedCollectStationId = Double.valueOf(q.getType()).intValue();
                stationCol.setValue(q.getName());
                break;
        }
    }


    /**
     * Fills qs with logistics points for the logged-in user; without login info it returns before
     * making any request.
     */
    private void getMoveStations() {
        showWaitProgress("获取物流点...");
        if (ImApplication.loginInfoBean == null) return;

        new MoveRecordModelImp().getLogistics(ImApplication.loginInfoBean.getUserId(), jsonObject -> {
            hideWaitProgress();
            // The "全部" entry is added inside the success callback, so it appears only when the
            // request succeeds.
            qs.add(new OptionItem("-1","全部"));
            List<Map> maps = GsonUtil.parseJsonArrayList(GsonUtil.getJsonArray(jsonObject), Map.class);
            for (Map map : maps) {
                // String.valueOf turns a missing key into the text "null" instead of failing.
                String id = String.valueOf(map.get("id"));
                String name = String.valueOf(map.get("name"));
                OptionItem q = new OptionItem(id, name);
                qs.add(q);
            }

        }, throwable -> {
            hideWaitProgress();
            // On failure qs stays empty and the user sees only the toast.
            showToast("获取数据失败,error:" + throwable);
        });
    }

    /**
     * Mirrors getMoveStations but queries collection points. Both feed the same qs and the same id
     * parsing in onActivityResult, so their entry format must match.
     */
    private void getCollectStations() {
        showWaitProgress("获取收集点...");
        if (ImApplication.loginInfoBean == null) return;

        new CollectionModelImp().getCollectionPoint(ImApplication.loginInfoBean.getUserId(), jsonObject -> {
            hideWaitProgress();
            qs.add(new OptionItem("-1","全部"));
            List<Map> maps = GsonUtil.parseJsonArrayList(GsonUtil.getJsonArray(jsonObject), Map.class);
            for (Map map : maps) {
                String id = String.valueOf(map.get("id"));
                String name = String.valueOf(map.get("name"));
                OptionItem q = new OptionItem(id, name);
                qs.add(q);
            }

        }, throwable -> {
            hideWaitProgress();
            showToast("获取数据失败,error:" + throwable);
        });
    }




}
