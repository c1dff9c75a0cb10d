/*
 * Collects search conditions for the retail file list and hands them back to the caller. The start
 * and end dates come from date dialogs. Animal type and village are chosen in AreaChooseActivity,
 * and onActivityResult tells the two apart by request codes 666 and 777. The village options come
 * from a startup chain: the logged-in user's id leads to the government user info, whose town id
 * is used to fetch the villages. The confirm button puts every current value into the result
 * intent and closes the screen.
 */
package com.mz.djt.ui.task.shda;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.view.View;

import com.mz.djt.ImApplication;
import com.mz.djt.R;
import com.mz.djt.bean.AreaBean;
import com.mz.djt.bean.OptionItem;
import com.mz.djt.constants.MapConstants;
import com.mz.djt.model.AreaSelectModelImp;
import com.mz.djt.model.UserInfoModelImp;
import com.mz.djt.ui.BaseActivity;
import com.mz.djt.ui.components.TextColForSelectLayout;
import com.mz.djt.ui.login.GovUserInfoBean;
import com.mz.djt.ui.login.LoginInfoBean;
import com.mz.djt.ui.task.yzda.ProductionCenter.choose.AreaChooseActivity;
import com.mz.djt.utils.GsonUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class RetailFileFilterActivity extends BaseActivity {
    private List<OptionItem> qs = new ArrayList<>();
    private TextColForSelectLayout animalTypeView;
    private TextColForSelectLayout villageView;


    /**
     * These fields are package-private so FromDateSetListener and ToDateSetListener can write
     * them. If the user never picks a date, there is no start date and the end is the time this
     * screen was created.
     */
    Date fromDate;
    Date toDate = new Date();
    /**
     * Stays 0 until a type is chosen, and 0 is what gets returned in that case.
     */
    private int animalType;
    /**
     * Stays 0 until a village is chosen, and 0 is what gets returned in that case.
     */
    private int villageId;
    /**
     * Filled asynchronously by getVillages. If the village picker is opened before that request
     * finishes, it receives an empty or partial list.
     */
    private List<OptionItem> villages = new ArrayList<>();


    @Override
    public void initView() {
        setChildTitle("条件搜索");
        setLeftButtonBackground(R.drawable.back);
        setLeftButtonVisibility(View.VISIBLE);
        setLeftButton(v -> finishActivity());

        setRightTextViewContent("确定");
        setRightButtonVisibility(View.VISIBLE);
        setRightButton(v -> rightButtonClicked());


        TextColForSelectLayout fromDateView = findViewById(R.id.from_date);
        TextColForSelectLayout toDateView = findViewById(R.id.to_date);
        animalTypeView = findViewById(R.id.animal_type);
        villageView = findViewById(R.id.village);

        // Captured once, so both dialogs always open on the day this screen was created, not on a
        // date picked earlier.
        Calendar calendar = Calendar.getInstance();
        RetailFileFilterActivity activity = this;

        fromDateView.setOnClickListener(v -> {
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH);
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            DatePickerDialog picker = new DatePickerDialog(this, new FromDateSetListener(activity, fromDateView), year, month, day);
            // Days after the moment the dialog opens cannot be picked.
            picker.getDatePicker().setMaxDate(new Date().getTime());
            picker.show();
        });

        toDateView.setOnClickListener(v -> {
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH);
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            DatePickerDialog picker = new DatePickerDialog(this, new ToDateSetListener(activity, toDateView), year, month, day);
            picker.getDatePicker().setMaxDate(new Date().getTime());
            picker.show();
        });


        animalTypeView.setOnClickListener(view -> {
            List<OptionItem> animalTypes = MapConstants.getProductSecondTypeList();
            Intent intent = new Intent(activity, AreaChooseActivity.class);
            intent.putExtra("title", "养殖品种");
            // The extra needs a Serializable value, so the list's runtime class must implement
            // Serializable or this cast throws.
            intent.putExtra("BreedArea", (Serializable) animalTypes);
            startActivityForResult(intent, 666);
        });

        villageView.setOnClickListener(view -> {
            Intent intent = new Intent(activity, AreaChooseActivity.class);
            intent.putExtra("title", "村");
            intent.putExtra("BreedArea", (Serializable) villages);
            startActivityForResult(intent, 777);
        });


        getLoginUserInfo();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled chooser keeps whatever was selected before.
        if (resultCode != RESULT_OK) return;
        if (requestCode == 666) {
            OptionItem animalType = (OptionItem) data.getSerializableExtra("Q");
            if (animalType == null) return;
            // The chosen OptionItem's type is parsed as an int. A non-numeric type throws
            // NumberFormatException.
            this.animalType = Integer.valueOf(animalType.getType());
            animalTypeView.setValue(animalType.getName());
        } else if (requestCode == 777) {
            OptionItem village = (OptionItem) data.getSerializableExtra("Q");
            if (village == null) return;
            // The village's type holds the area value that getVillages turned into a string, so it
            // parses back to an int.
            villageId = Integer.valueOf(village.getType());
            villageView.setValue(village.getName());
        }
    }


    /**
     * Starts the chain that loads the village list. When there is no login info or the user id is
     * 0, it only shows a toast and the list stays empty.
     */
    private void getLoginUserInfo() {
        LoginInfoBean loginInfo = ImApplication.getLoginInfo();
        if (loginInfo == null) {
            showToast("用户信息获取失败");
            return;
        }
        long userId = loginInfo.getUserId();
        if (userId == 0) {
            showToast("用户信息获取失败");
            return;
        }
        showWaitProgress("获取用户信息...");
        new UserInfoModelImp().getGovUserInfo(userId, json -> {
            hideWaitProgress();
            // On success the response is parsed and passed straight on, so the town lookup only
            // runs after the user info has arrived.
            getVillages(GsonUtil.json2Obj(json, GovUserInfoBean.class));
        }, error -> {
            hideWaitProgress();
            showToast("用户信息获取失败,error:" + error);
        });
    }

    private void getVillages(GovUserInfoBean userInfo) {
        // A null bean, such as one from an unparsable response, leads only to a toast.
        if (userInfo != null) {
            showWaitProgress("获取村列表");
            Long townId = userInfo.getTownId();
            AreaSelectModelImp areaSelectModel = new AreaSelectModelImp();
            areaSelectModel.getVillages(townId, json -> {
                hideWaitProgress();
                List<AreaBean> areaBeanList = GsonUtil.parseList(json, AreaBean.class);
                // Each AreaBean becomes an OptionItem with its value, as a string, for the type
                // and its label for the name. Entries are appended to the list without clearing it
                // first.
                if (areaBeanList.size() > 0) {
                    for (AreaBean areaBean : areaBeanList) {
                        OptionItem q = new OptionItem(String.valueOf(areaBean.getValue()), areaBean.getLabel());
                        villages.add(q);
                    }
                }

            }, error -> {
                hideWaitProgress();
                showToast("获取村列表失败，error:" + error);
            });
        } else {
            showToast("用户信息获取失败");
        }
    }

    @Override
    public int getChildLayoutId() {
        return R.layout.activity_retail_file_filter;
    }


    /**
     * fromDate is null unless a start date was picked. animalType and villageId are 0 unless
     * something was chosen.
     */
    private void rightButtonClicked() {
        Intent intent = new Intent();
        intent.putExtra("fromDate", fromDate);
        intent.putExtra("toDate", toDate);
        intent.putExtra("animalType", animalType);
        intent.putExtra("villageId", villageId);
        setResult(RESULT_OK, intent);
        finishActivity();
    }
}
