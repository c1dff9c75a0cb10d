/*
 * Shows an AMap map that follows the device location, turns each position fix into a street
 * address, and hands the latest coordinates and address back to the caller. onCreate sets up the
 * map's location layer and then checks coarse location permission. The location-change listener is
 * installed only once that permission is held. Each fix then updates mLatitude and mLongitude and
 * starts an asynchronous reverse-geocode query, whose callback stores mAddress and shows it. The
 * confirm button packs those three fields into the result intent, and the lifecycle overrides
 * forward each activity callback to the MapView.
 */
package com.mz.djt.ui.task.cdjy.choose;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.MyLocationStyle;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.mz.djt.R;
import com.mz.djt.ui.BaseActivity;

public class LocationMapActivity extends BaseActivity implements GeocodeSearch.OnGeocodeSearchListener {

    private static final String TAG = "LocationMapActivity";
    /**
     * TITLE is read from the starting intent; LATITUDE, LONGITUDE and ADDRESS are the keys of the
     * values put into the result intent.
     */
    public static final String TITLE = "title";
    public static final String LATITUDE = "latitude";
    public static final String LONGITUDE = "longitude";
    public static final String ADDRESS = "address";

    private MapView mMapView;
    private AMap mAMap;
    private MyLocationStyle myLocationStyle;
    private GeocodeSearch geocodeSearch;
    /**
     * Written by the location listener and geocode callback; if the user confirms before any fix
     * or address arrives, the result carries 0.0, 0.0 and null.
     */
    private double mLatitude;
    private double mLongitude;
    private String mAddress;
    private TextView mAddressView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mMapView = findViewById(R.id.map_view);
        mAddressView = findViewById(R.id.address);
        // The MapView needs its own onCreate with the saved state before getMap is used on the
        // next line.
        mMapView.onCreate(savedInstanceState);

        mAMap = mMapView.getMap();

        myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationType(2);
        myLocationStyle.showMyLocation(true);
        // Update interval is 5000 ms.
        myLocationStyle.interval(5000);
        mAMap.setMyLocationEnabled(true);
        mAMap.setMyLocationStyle(myLocationStyle);

        mAMap.getUiSettings().setMyLocationButtonEnabled(true);

        requestLocationPermission();
        geocodeSearch = new GeocodeSearch(this);
        geocodeSearch.setOnGeocodeSearchListener(this);
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
        // A failed query, a null result or a missing address leaves the previous mAddress and
        // displayed text untouched.
        if (i != AMapException.CODE_AMAP_SUCCESS || regeocodeResult == null
                || regeocodeResult.getRegeocodeAddress() == null) {
            return;
        }
        mAddress = regeocodeResult.getRegeocodeAddress().getFormatAddress();
        // mAddress is assigned before this check, so an empty formatted address still reaches the
        // result intent while the view keeps the older text.
        if (!TextUtils.isEmpty(mAddress)) {
            mAddressView.setText(mAddress);
        }
    }

    private void setOnLocationListener() {
        // Each fix overwrites the coordinates and starts a new query, so the shown address follows
        // the most recently answered query.
        mAMap.setOnMyLocationChangeListener(location -> {

            mLatitude = location.getLatitude();
            mLongitude = location.getLongitude();
            Log.d(TAG, "onCreate: mLatitude = " + mLatitude + "\t mLongitude = " + mLongitude);

            LatLonPoint latLonPoint = new LatLonPoint(mLatitude, mLongitude);

            // Radius 0 with GeocodeSearch.AMAP coordinates; the answer arrives in
            // onRegeocodeSearched.
            RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 0, GeocodeSearch.AMAP);

            geocodeSearch.getFromLocationAsyn(query);
        });
    }


    @TargetApi(23)
    private void requestLocationPermission() {
        // Request code 1 here is the one onRequestPermissionsResult matches.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, 1);
        } else {
            setOnLocationListener();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 1) {
            // an interrupted request delivers no results
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Re-entering the check, now granted, reaches setOnLocationListener through the
                // else branch.
                requestLocationPermission();
            } else {
                showToast("请允许程序使用定位权限");
            }
            return;
        }
        // Any other request code is left to the base class.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    public int getChildLayoutId() {
        return R.layout.activity_location_map;
    }

    @Override
    public void initView() {
        setChildTitle("定位");

        if (getIntent().hasExtra(TITLE)) {
            setChildTitle(getIntent().getStringExtra(TITLE));
        }

        setLeftButtonBackground(R.drawable.back);
        setLeftButtonVisibility(View.VISIBLE);
        setLeftButton(new BaseLeftClickListener() {
            @Override
            public void LeftButtonClick(View v) {
                finishActivity();
            }
        });

        setRightButtonVisibility(View.VISIBLE);
        setRightTextViewContent("确定");
        // Returns whatever values are current, with no check that a fix or address has arrived
        // yet.
        setRightButton((v -> {
            Intent intent = new Intent();
            intent.putExtra(ADDRESS, mAddress);
            intent.putExtra(LATITUDE, mLatitude);
            intent.putExtra(LONGITUDE, mLongitude);
            setResult(RESULT_OK, intent);
            finishActivity();
        }));
    }
}
