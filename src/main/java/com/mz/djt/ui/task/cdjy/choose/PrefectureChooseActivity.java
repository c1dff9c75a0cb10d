/*
 * Walks the user down an area hierarchy (province, city, region) in one ListView and returns the
 * chosen AreaBean objects to the caller. Each loader fetches one level through AreaSelectModel and
 * refills the shared listData behind the adapter. It sets currentLevel only when that level's list
 * is non-empty. Item clicks and the back button read currentLevel to decide which level to load
 * next or reload. The selectedX fields carry each choice into the next query and finally into
 * giveBackData.
 */
package com.mz.djt.ui.task.cdjy.choose;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.wellenia.Listener.FailureListener;
import com.wellenia.Listener.SuccessListener;
import com.mz.djt.ImApplication;
import com.mz.djt.R;
import com.mz.djt.bean.AreaBean;
import com.mz.djt.model.AreaSelectModel;
import com.mz.djt.model.AreaSelectModelImp;
import com.mz.djt.ui.BaseActivity;
import com.mz.djt.utils.GsonUtil;
import com.midaria.behaviormonitor.util.AreaUtil;

import java.util.ArrayList;
import java.util.List;

public class PrefectureChooseActivity extends BaseActivity {

    private static final String TAG = "PrefectureChooseActivity";

    public static final String PROVINCE = "province";
    public static final String CITY = "city";
    public static final String REGION = "region";
    public static final String STREET = "street";

    /**
     * Values of currentLevel, each set by the matching loader only after a non-empty response.
     */
    private static final int LEVEL_PROVINCE = 0;
    private static final int LEVEL_CITY = 1;
    private static final int LEVEL_REGION = 2;
    private static final int LEVEL_STREET = 3;

    private AreaBean selectedProvince;
    private AreaBean selectedCity;
    private AreaBean selectedRegion;
    private AreaBean selectedStreet;

    private ArrayAdapter<String> adapter;
    /**
     * Backing list of the ArrayAdapter; loaders clear and refill this same instance and then
     * notify, so the adapter keeps seeing the data.
     */
    private List<String> listData = new ArrayList<>();

    private ListView listView;

    // 当前处于哪一级列表数据界面 （LEVEL_ITEM）
    private int currentLevel;
    //各级区域结果信息
    private List<AreaBean> provinceList;
    private List<AreaBean> cityList;
    private List<AreaBean> regionList;
    private List<AreaBean> streetList;


    private AreaSelectModel mAreaModel;

    @Override
    public int getChildLayoutId() {
        return R.layout.view_prefecture_choose;
    }

    @Override
    public void initView() {
        //初始化标题
        setChildTitle("中国");
        //初始化返回键
        setLeftButtonBackground(R.drawable.back);
        setLeftButtonVisibility(View.VISIBLE);
        setLeftButton(new BaseLeftClickListener() {
            @Override
            public void LeftButtonClick(View v) {
                // With isToLocal 2 the screen started at the cities of a preset province, so back
                // from the city level closes the screen instead of loading provinces; this test
                // comes first so it wins over the plain LEVEL_CITY branch.
                if (getIntent().getIntExtra("isToLocal", 0) == 2 && currentLevel == LEVEL_CITY) {
                    finishActivity();
                } else if (currentLevel == LEVEL_PROVINCE) { // 已经到最上级
                    finishActivity();
                } else if (currentLevel == LEVEL_CITY) { // 已经到市级
                    // Going back reloads the parent level from the model rather than restoring a
                    // cached list; earlier selections stay in their fields.
                    getProvince();
                } else if (currentLevel == LEVEL_REGION) { // 已经到县级
                    getCities();
                } else if (currentLevel == LEVEL_STREET) {
                    getRegions();
                }
            }
        });

        listView = findViewById(R.id.list_view);
        adapter = new ArrayAdapter<>(getBaseContext(),
                android.R.layout.simple_list_item_1, listData);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes the current level's AreaBean list, which lines up with listData
                // because both hold the same items in the same order.
                if (currentLevel == LEVEL_PROVINCE) {
                    selectedProvince = provinceList.get(position);
                    getCities();
                } else if (currentLevel == LEVEL_CITY) {
                    selectedCity = cityList.get(position);
                    getRegions();
                } else if (currentLevel == LEVEL_REGION) {
                    selectedRegion = regionList.get(position);
                    // Choosing a region finishes at once, so selectedStreet is not set on this
                    // path.
                    giveBackData();
                }
            }
        });

        //初始化省
        if (ImApplication.breedManagerBean != null) {
            if (getIntent().hasExtra("isToLocal")) {
                if (getIntent().getIntExtra("isToLocal", 0) == 2) {
                    // Only value and label are filled, which is all getCities reads.
                    selectedProvince = new AreaBean();
                    selectedProvince.setValue(ImApplication.breedManagerBean.getProvinceId());
                    selectedProvince.setLabel(ImApplication.breedManagerBean.getProvince());
                    getCities();
                } else {
                    getProvince();
                }
            }

        } else {
            getProvince();
        }

    }


    private void getProvince() {
        showWaitProgress("数据加载中...");
        setChildTitle("中国");
        if (mAreaModel == null) {
            mAreaModel = new AreaSelectModelImp();
        }
        mAreaModel.getProvinces(new SuccessListener() {
            @Override
            public void onSuccess(String response) {
                if (!AreaSelectModelImp.getFromOutline) {
                    AreaUtil.handleProvinceResponse(response);
                }
                provinceList = GsonUtil.parseList(response, AreaBean.class);
                // On an empty result the old list and level stay, but the title was already reset
                // above.
                if (provinceList.size() > 0) {
                    listData.clear();

                    // With no manager bean, id stays 0, so only a province whose value is 0 would
                    // be dropped.
                    long id = 0;
                    if (ImApplication.breedManagerBean != null) {
                        id = ImApplication.breedManagerBean.getProvinceId();
                    }

                    // the manager's own province is left out of the list
                    for (int i = 0; i < provinceList.size(); i++) {
                        // After removal the next element shifts into slot i, and i-- makes the
                        // loop look at it; e.g. for [A, B(own), C], removing B at i=1 moves C to
                        // 1, i becomes 0 and then 1 again, so C is kept. Removing from
                        // provinceList too keeps its indexes matching listData for the click
                        // handler.
                        if (provinceList.get(i).getValue() == id) {
                            provinceList.remove(i);
                            i--;
                        } else {
                            listData.add(provinceList.get(i).getLabel());
                        }
                    }

                    adapter.notifyDataSetChanged();
                    listView.setSelection(0);
                    currentLevel = LEVEL_PROVINCE;
                }
                hideWaitProgress();
            }
        }, new FailureListener() {
            @Override
            public void onError(String error) {
                showToast("获取省信息错误，error:" + error);
                hideWaitProgress();
            }
        });
    }

    private void getCities() {
        showWaitProgress("数据加载中...");
        // The title changes before the request, so a failed or empty load shows the new title over
        // the old list.
        setChildTitle(selectedProvince.getLabel());
        if (mAreaModel == null) {
            mAreaModel = new AreaSelectModelImp();
        }

        // Cities are queried by the parent province's value.
        mAreaModel.getCities(selectedProvince.getValue(), new SuccessListener() {
            @Override
            public void onSuccess(String response) {
                cityList = GsonUtil.parseList(response, AreaBean.class);
                if (cityList.size() > 0) {
                    listData.clear();
                    for (AreaBean citie : cityList) {
                        listData.add(citie.getLabel());
                    }
                    adapter.notifyDataSetChanged();
                    listView.setSelection(0);
                    currentLevel = LEVEL_CITY;
                }
                hideWaitProgress();
            }
        }, new FailureListener() {
            @Override
            public void onError(String error) {
                showToast("获取市信息错误，error:" + error);
                hideWaitProgress();
            }
        });

    }

    private void getRegions() {
        showWaitProgress("数据加载中...");
        setChildTitle(selectedCity.getLabel());
        if (mAreaModel == null) {
            mAreaModel = new AreaSelectModelImp();
        }
        // Regions are queried by the parent city's value.
        mAreaModel.getRegions(selectedCity.getValue(), new SuccessListener() {
            @Override
            public void onSuccess(String response) {
                regionList = GsonUtil.parseList(response, AreaBean.class);
                if (regionList.size() > 0) {
                    listData.clear();
                    for (AreaBean region : regionList) {
                        listData.add(region.getLabel());
                    }
                    adapter.notifyDataSetChanged();
                    listView.setSelection(0);
                    currentLevel = LEVEL_REGION;
                }
                hideWaitProgress();
            }
        }, new FailureListener() {
            @Override
            public void onError(String error) {
                showToast("获取区信息错误，error:" + error);
                hideWaitProgress();
            }
        });
    }

    private void getStreet() {
        showWaitProgress("数据加载中...");
        setChildTitle(selectedRegion.getLabel());
        if (mAreaModel == null) {
            mAreaModel = new AreaSelectModelImp();
        }
        mAreaModel.getStreets(selectedRegion.getValue(), new SuccessListener() {
            @Override
            public void onSuccess(String response) {
                streetList = GsonUtil.parseList(response, AreaBean.class);
                // Unlike the other levels, an empty street list returns straight away with the
                // selections made so far.
                if (streetList.size() > 0) {
                    listData.clear();
                    for (AreaBean street : streetList) {
                        listData.add(street.getLabel());
                    }
                    adapter.notifyDataSetChanged();
                    listView.setSelection(0);
                    currentLevel = LEVEL_STREET;
                } else {
                    giveBackData();
                }
                hideWaitProgress();
            }
        }, new FailureListener() {
            @Override
            public void onError(String error) {
                showToast("获取街道信息错误，error:" + error);
                hideWaitProgress();
            }
        });
    }

    /**
     * The AreaBean objects go in as extras themselves, which putExtra accepts only for
     * Serializable or Parcelable types; levels never chosen are put as null.
     */
    private void giveBackData() {
        Intent intent = new Intent();
        intent.putExtra(PROVINCE, selectedProvince);
        intent.putExtra(CITY, selectedCity);
        intent.putExtra(REGION, selectedRegion);
        intent.putExtra(STREET, selectedStreet);
        setResult(RESULT_OK, intent);
        finishActivity();
    }

}
