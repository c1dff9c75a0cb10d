/*
 * Filter screen that collects a date range plus one choice whose kind depends on the "type" extra:
 * 1 is a declaration point, 2 and 3 a butcher point, 4 a farm and 5 an animal breed. Choices for
 * types 1, 2, 3 and 5 come from a model call; the results are wrapped as OptionItems and shown in
 * AreaChooseActivity under request codes 110, 111 and 112. Type 4 picks from FarmListActivity
 * under FARM_REQUEST. onActivityResult stores the chosen id, and the right button returns every
 * field to the caller with RESULT_OK.
 */
package com.mz.djt.ui.task.yzda.analysis;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.mz.djt.ImApplication;
import com.mz.djt.R;
import com.mz.djt.bean.BreedManagerBean;
import com.mz.djt.bean.OptionItem;
import com.mz.djt.model.AnimalTypeModel;
import com.mz.djt.model.AnimalTypeModellmp;
import com.mz.djt.model.OrganizationModel;
import com.mz.djt.model.OrganizationModelImp;
import com.mz.djt.model.UserInfoModel;
import com.mz.djt.model.UserInfoModelImp;
import com.mz.djt.ui.BaseActivity;
import com.mz.djt.ui.archives.FarmListActivity;
import com.mz.djt.ui.task.yzda.ProductionCenter.choose.AreaChooseActivity;
import com.mz.djt.utils.DateUtil;
import com.mz.djt.utils.GsonUtil;
import com.mz.djt.utils.MyTextUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 各个数据分析结果筛选界面
 */
public class ScreenActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Set from the caller's extras; a value outside 1 to 5 gives no place label, and tapping the
     * place row does nothing.
     */
    private int type;//请求类型
    /**
     * Captured when the screen is created; the default range and each date picker's initial date
     * come from it.
     */
    Calendar calendar = Calendar.getInstance();
    private LinearLayout ll_start_time;
    private TextView tv_start_time;//申请开始时间

    private LinearLayout ll_end_time;
    private TextView tv_end_time;//申报结束时间

    private LinearLayout ll_select_place;
    private TextView tv_select_place;//选择申报地点
    private TextView tv_screen_place;//申请地点描述

    /**
     * start and end hold millisecond bounds: start is midnight of the chosen day, and end is the
     * midnight that follows the chosen end day.
     */
    private long start;
    private long end;
    /**
     * The chosen ids stay 0 until a matching result arrives in onActivityResult.
     */
    private long farmId;
    private int butchId;
    private int applyId;
    private int breedId;

    /**
     * Each of these lists holds at most one id, because each new choice clears the list before
     * adding.
     */
    private ArrayList<Integer> applyIds;
    private ArrayList<Integer> butchIds;

    /**
     * Extra key under which the option list is passed to AreaChooseActivity.
     */
    private final String SELECT_TAG = "BreedArea";
    private List<OptionItem> butchList = new ArrayList<>();
    private List<OptionItem> applyList = new ArrayList<>();
    private List<OptionItem> animalList = new ArrayList<>();//牲畜种类
    private static final int FARM_REQUEST = 107;           //养殖厂请求code
    private List<Integer> animals;
    private String title;

    private OrganizationModel organizationModel;//组织管理类（申报点，屠宰点）
    private UserInfoModel userInfoModel;
    private AnimalTypeModel animalTypeModel;

    @Override
    public int getChildLayoutId() {
        return R.layout.activity_screen;
    }


    @Override
    public void initView() {
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // getExtras must not be null here; a missing "type" reads as 0.
        type = bundle.getInt("type");
        title = bundle.getString("title", "筛选");
        applyIds = new ArrayList<>();
        butchIds = new ArrayList<>();
        animals = new ArrayList<>();

        setRightTextViewContent("确定");
        setRightButtonVisibility(View.VISIBLE);
        setChildTitle(title);
        setRightButton(new BaseRightClickListener() {
            @Override
            public void RightButtonClick(View view) {
                // The result reuses the launching intent, so the original extras go back along
                // with these; fields never chosen are returned as 0 or as empty lists.
                Bundle bundle = new Bundle();
                bundle.putLong("fromDate", start);
                bundle.putLong("toDate", end);
                bundle.putLong("farmId", farmId);
                bundle.putInt("breedId", breedId);
                bundle.putIntegerArrayList("declareStationIds", applyIds);
                bundle.putIntegerArrayList("butcherFactoryIds", butchIds);
                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);
                finishActivity();
            }
        });

        setLeftButtonBackground(R.drawable.back);
        setLeftButtonVisibility(View.VISIBLE);
        setLeftButton(new BaseLeftClickListener() {
            @Override
            public void LeftButtonClick(View view) {
                finishActivity();
            }
        });

        organizationModel = new OrganizationModelImp();
        userInfoModel = new UserInfoModelImp();
        animalTypeModel = new AnimalTypeModellmp();

        ll_start_time = (LinearLayout) findViewById(R.id.ll_start_time);
        ll_start_time.setOnClickListener(this);
        tv_start_time = (TextView) findViewById(R.id.tv_start_time);
        tv_start_time.setText(DateUtil.getYYYY_MM_DD(calendar.getTimeInMillis()));
        // Until dates are picked, the range covers the whole day this screen opened.
        start = (new Date(calendar.get(Calendar.YEAR) - 1900, calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), 0, 0, 0)).getTime();

        ll_end_time = (LinearLayout) findViewById(R.id.ll_end_time);
        ll_end_time.setOnClickListener(this);
        tv_end_time = (TextView) findViewById(R.id.tv_end_time);
        tv_end_time.setText(DateUtil.getYYYY_MM_DD(calendar.getTimeInMillis()));
        // Hour 24 rolls over to 00:00 of the next day, so on a screen opened on day D, end is D+1
        // at midnight.
        end = (new Date(calendar.get(Calendar.YEAR) - 1900, calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), 24, 0, 0)).getTime();


        ll_select_place = (LinearLayout) findViewById(R.id.ll_select_place);
        ll_select_place.setOnClickListener(this);
        tv_select_place = (TextView) findViewById(R.id.tv_select_place);
        tv_screen_place = (TextView) findViewById(R.id.tv_screen_place);
        // Types without a case keep whatever text the layout gives this label.
        switch (type) {
            case 1:
                tv_screen_place.setText("请选择申报点");
                break;
            case 2:
            case 3:
                tv_screen_place.setText("请选择屠宰点");
                break;
            case 4:
                tv_screen_place.setText("请选择养殖场");
                break;
            case 5:
                tv_screen_place.setText("养殖品种");
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_start_time://开始时间
                setDate(tv_start_time, 1);
                break;
            case R.id.ll_end_time://结束时间
                setDate(tv_end_time, 2);
                break;
            case R.id.ll_select_place:
                switch (type) {
                    case 1://申报点
                        getApplyPlace();
                        break;
                    case 2://屠宰点
                    case 3:
                        getButhchPlace();
                        break;
                    case 4:
                        //养殖场
                        Intent intent = new Intent(this, FarmListActivity.class);
                        intent.putExtra("forChoose", true);
                        startActivityForResult(intent, FARM_REQUEST);
                        break;
                    case 5:
                        getAnimalType();
                        break;
                }
                break;

        }
    }

    /**
     * 时间设置
     */
    public void setDate(final TextView text, final int type) {
        // The picker always opens on the screen-open date, not on a date chosen earlier.
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog datePickerDialog = new DatePickerDialog(ScreenActivity.this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int day) {
                // Pads month and day: month index 2 and day 5 show as "-03-05".
                text.setText(year + "-" + ((month + 1) > 9 ? "" : "0") + (month + 1) + "-" + (day > 9 ? "" : "0") + day);
                // This type parameter hides the field: 1 sets start, and any other value sets end.
                if (type == 1) {
                    start = (new Date(year - 1900, month, day, 0, 0, 0)).getTime();
                } else {
                    // Example: picking the 5th as the end day sets end to midnight of the 6th, so
                    // the whole 5th is inside the range.
                    end = (new Date(year - 1900, month, day, 24, 0, 0)).getTime();
                }
            }
        }, year, month, day);
        DatePicker datePicker = datePickerDialog.getDatePicker();
        // Dates after today cannot be picked.
        datePicker.setMaxDate(new Date().getTime());
        datePickerDialog.show();
    }

    /**
     * 获取屠宰点数据
     */
    public void getButhchPlace() {
        // The list is rebuilt on every tap, so each tap fetches fresh data.
        butchList.clear();
        // Without login info the tap does nothing.
        if (ImApplication.loginInfoBean == null) {
            return;
        }

        organizationModel.getButcherListByUserId(ImApplication.loginInfoBean.getUserId(), s -> {
            hideWaitProgress();
            if (s == null) {
                return;
            }
            //分类
            JsonArray jsonArray = GsonUtil.getJsonArray(s);
            if (jsonArray == null) {
                return;
            }
            for (JsonElement jsonElement : jsonArray) {
                // Each element's "id" becomes the OptionItem type and its "name" becomes the
                // label.
                String first = (String) GsonUtil.parseJsonGetNode(jsonElement.toString(), "id").getAsString();
                String second = (String) GsonUtil.parseJsonGetNode(jsonElement.toString(), "name").getAsString();
                OptionItem q = new OptionItem(first, second);
                butchList.add(q);
            }
            // An empty list opens nothing and shows no message.
            if (butchList.size() > 0) {
                //用来发起屠宰点选择的意图
                Intent intent = new Intent(this, AreaChooseActivity.class);
                intent.putExtra(SELECT_TAG, (Serializable) butchList);
                intent.putExtra("title", "屠宰点");
                // Request code 111 tells onActivityResult to store a butcher point.
                startActivityForResult(intent, 111);
            }
        }, s -> {
            hideWaitProgress();
            showToast("获取数据异常，error：" + s);
        });
    }

    /**
     * 获取养殖种类
     */
    public void getAnimalType() {
        // Cleared so that repeated taps do not pile up duplicate options.
        animalList.clear();
        animalTypeModel.getAnimalType(s -> {
            hideWaitProgress();
            if (s == null) {
                return;
            }
            //分类
            JsonArray jsonArray = GsonUtil.getJsonArray(s);
            if (jsonArray == null) {
                return;
            }
            for (JsonElement jsonElement : jsonArray) {
                // The animal code becomes the OptionItem type, so it must be a numeric string for
                // onActivityResult to parse.
                String first = (String) GsonUtil.parseJsonGetNode(jsonElement.toString(), "animalCode").getAsString();
                String second = (String) GsonUtil.parseJsonGetNode(jsonElement.toString(), "animalName").getAsString();
                OptionItem q = new OptionItem(first, second);
                animalList.add(q);
            }
            // As with butcher points, an empty result opens no picker.
            if (animalList.size() > 0) {
                //用来发起养殖种类选择的意图
                Intent intent = new Intent(this, AreaChooseActivity.class);
                intent.putExtra(SELECT_TAG, (Serializable) animalList);
                intent.putExtra("title", "养殖种类");
                // Request code 112 tells onActivityResult to store the breed.
                startActivityForResult(intent, 112);
            }
        }, s -> {
            hideWaitProgress();
            showToast("获取数据异常，error：" + s);
        });
    }

    /**
     * 获取申报点数据
     */
    public void getApplyPlace() {
        applyList.clear();
        // Without login info the tap does nothing.
        if (ImApplication.loginInfoBean == null) {
            return;
        }

        organizationModel.getDeclarationPointsList(ImApplication.loginInfoBean.getUserId(), s -> {
            hideWaitProgress();
            if (s == null) {
                return;
            }
            //分类
            JsonArray jsonArray = GsonUtil.getJsonArray(s);
            if (jsonArray == null) {
                return;
            }
            for (JsonElement jsonElement : jsonArray) {
                String first = (String) GsonUtil.parseJsonGetNode(jsonElement.toString(), "id").getAsString();
                // Declaration points take their label from "pointName" instead of "name".
                String second = (String) GsonUtil.parseJsonGetNode(jsonElement.toString(), "pointName").getAsString();
                OptionItem q = new OptionItem(first, second);
                applyList.add(q);
            }
            //用来发起申报点选择的意图
            if (applyList.size() > 0) {
                Intent intent = new Intent(this, AreaChooseActivity.class);
                intent.putExtra(SELECT_TAG, (Serializable) applyList);
                intent.putExtra("title", "申报点");
                startActivityForResult(intent, 110);
            } else {
                showToast("暂无申报点数据");
            }
        }, s -> {
            hideWaitProgress();
            showToast("获取数据异常，error：" + s);
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker leaves every earlier choice unchanged.
        if (resultCode != RESULT_OK)
            return;
        // A farm pick stores the farm id and shows its name; a null bean changes nothing.
        if (requestCode == FARM_REQUEST && data.hasExtra("farm")) {
            BreedManagerBean managerBean = (BreedManagerBean) data.getSerializableExtra("farm");
            if (managerBean != null) {
                farmId = managerBean.getFarmsId();
                tv_select_place.setText(managerBean.getFarmsName());
            }
        }
        // A farm result falls through to here with an empty OptionItem. Request code 107 matches none of
        // the branches below, so only farmId and the label change.
        OptionItem q = new OptionItem();

        if (data.hasExtra("Q")) {
            q = (OptionItem) data.getSerializableExtra("Q");
        }
        // The OptionItem type string is parsed as an int, and an empty type becomes 0; example:
        // "12" gives 12.
        int type = Integer.valueOf(TextUtils.isEmpty(q.getType()) ? "0" : q.getType());
        String name = MyTextUtil.checkText(q.getName());
        if (requestCode == 110) {//申报点
            applyId = type;
            // Clearing first keeps a single declaration point, replacing any earlier pick.
            applyIds.clear();
            applyIds.add(applyId);
            tv_select_place.setText(name);
        } else if (requestCode == 111) {//屠宰点
            butchId = type;
            butchIds.clear();
            butchIds.add(butchId);
            tv_select_place.setText(name);
        } else if (requestCode == 112) {//养殖种类
            // The breed is kept only as breedId, without a list.
            breedId = type;
            tv_select_place.setText(name);
        }
    }
}
