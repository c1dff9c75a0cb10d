/*
 * Draws supervision records with status 2 on an AMap 2D map, with one marker per record location
 * and a polyline joining them in response order. getSupervisionList asks the host
 * SupervisionTrackActivity's model for the data. It rebuilds the shared latLngs and
 * trackPointBeans lists, then addPoints and addLines replace any markers and line drawn before.
 * The fragment forwards its create, resume, pause and destroy events to the MapView.
 */
package com.mz.djt.ui.task.dcfk.SupervisionTrack;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.View;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.MyLocationStyle;
import com.amap.api.maps2d.model.Polyline;
import com.amap.api.maps2d.model.PolylineOptions;
import com.mz.djt.R;
import com.mz.djt.bean.SuperviseRecordBean;
import com.mz.djt.bean.SupervisionDetailsBean;
import com.mz.djt.bean.TrackPointBean;
import com.mz.djt.ui.BaseFragment;
import com.mz.djt.utils.DateUtil;
import com.mz.djt.utils.GsonUtil;

import java.util.ArrayList;
import java.util.List;

public class MapTrackFragment extends BaseFragment {
    private MapView mMapView;
    private AMap mAMap;
    private MyLocationStyle myLocationStyle;
    private List<Integer> statuses;
    /**
     * latLngs and trackPointBeans are cleared and refilled by each successful load, then read by
     * addLines and addPoints.
     */
    private List<LatLng> latLngs = new ArrayList<>();
    private List<TrackPointBean> trackPointBeans = new ArrayList<>();
    /**
     * Keeps handles to the markers on the map so the next addPoints can remove them before drawing
     * new ones.
     */
    private List<Marker> mMarkers = new ArrayList<>();
    private Polyline mPolyline;
    private SupervisionTrackActivity mActivity;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public void initView(View rootView, Bundle savedInstanceState) {
        mMapView = (MapView) rootView.findViewById(R.id.map_view);
        mAMap = mMapView.getMap();
        // The map is obtained and MapView.onCreate receives the saved state before the location
        // settings below are applied.
        mMapView.onCreate(savedInstanceState);
        myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationType(2);
        myLocationStyle.showMyLocation(true);
        // Passed to the location style's interval, 5000 here, which sets how often the user's
        // location refreshes.
        myLocationStyle.interval(5000);
        mAMap.setMyLocationEnabled(true);
        mAMap.setMyLocationStyle(myLocationStyle);
        mAMap.getUiSettings().setMyLocationButtonEnabled(true);
        statuses = new ArrayList<>();
        // The map requests status 2 only. In the list screen's tabs that code is the "已确认" tab.
        statuses.add(2);
        // mActivity stays null until this line runs, and lazyLoad checks that before loading
        // again.
        mActivity = ((SupervisionTrackActivity)getActivity());
        getSupervisionList();
    }

    private void getSupervisionList() {
            mActivity.getModel().getSupervisionListForMap(statuses, s -> {
                // The success callback gets the raw response string. When parsing gives null,
                // nothing is cleared or redrawn and the old map content stays.
                List<SupervisionDetailsBean> detailsBeans = GsonUtil.parseJsonArrayList(GsonUtil.getJsonArray(s), SupervisionDetailsBean.class);
                if (detailsBeans != null) {
                    latLngs.clear();
                    trackPointBeans.clear();
                    List<SuperviseRecordBean> arrayList = new ArrayList<>();
                    for (SupervisionDetailsBean supervisionDetailsBean: detailsBeans) {
                        if(supervisionDetailsBean == null) continue;
                        arrayList = supervisionDetailsBean.getArrayList();
                        String detail = "";
                        if (arrayList != null){
                            // At most the first three records go into the text. Each adds a date,
                            // the user name and a newline, so five records still give three lines.
                            for (int i = 0; i < arrayList.size() && i < 3; i++){
                                SuperviseRecordBean supervisionRecordsBean = arrayList.get(i);
                                detail = detail + DateUtil.getYYYY_MM_DD(supervisionRecordsBean.getCreated_at());
                                detail = detail + supervisionRecordsBean.getUser_name();
                                detail += "\n";
                            }
                        }
                        TrackPointBean trackPointbean = new TrackPointBean();
                        SuperviseRecordBean supervisionRecordsBean = supervisionDetailsBean.getSupervisionRecords();
                        double local_latitude;
                        double local_longitude;
                        try {
                            // A null coordinate string falls back to "0" and yields 0.0. A string
                            // Double.valueOf cannot parse throws, which the catch handles.
                            local_latitude = Double.valueOf(supervisionRecordsBean.getLocal_latitude() == null ? "0" : supervisionRecordsBean.getLocal_latitude());
                            local_longitude = Double.valueOf(supervisionRecordsBean.getLocal_longitude() == null ? "0":supervisionRecordsBean.getLocal_longitude());
                            LatLng latLng = new LatLng(local_latitude, local_longitude);
                            latLngs.add(latLng);
                            trackPointbean.setLatitude(local_latitude);
                            trackPointbean.setLongitude(local_longitude);
                            trackPointbean.setTitle(supervisionRecordsBean.getFarm_name());
                            // arrayList.size() counts every record, not just the three in detail.
                            // For example, address A with five records gives "A", a newline,
                            // "近期有5条监督检查", a newline, then three date-and-name lines.
                            trackPointbean.setDesc(supervisionRecordsBean.getLocal_address()+"\n近期有"+ arrayList.size() +"条监督检查\n" + detail);
                            trackPointbean.setId(supervisionRecordsBean.getFarm_id());
                            trackPointBeans.add(trackPointbean);
                        } catch (Exception e) {
                            // When any step in the try throws, this entry's point is dropped and
                            // the loop moves on to the next entry.
                            continue;
                        }
                    }
                    // After the loop, drawing is posted through a Handler and then run with
                    // runOnUiThread, so the marker and line changes happen on the activity's main
                    // thread.
                    new Handler().postDelayed(()-> mActivity.runOnUiThread(()->{
                        addPoints();
                        addLines();
                    }), 0);
                }

            }, s -> {
                // On failure, the callback's message is appended to the toast text and the map is
                // left unchanged.
                mActivity.showToast("数据获取失败,error:" + s);
            });

        }


    /**
     * Clears the previous markers first, so repeated loads from initView and lazyLoad replace the
     * points instead of stacking them.
     */
    private void addPoints() {
        for (Marker marker : mMarkers) {
            if (marker != null)
                marker.remove();
        }
        mMarkers.clear();
        for (TrackPointBean trackPointBean : trackPointBeans
                ) {
            MarkerOptions markerOption = getMarkerOptions(trackPointBean.getLatitude(),trackPointBean.getLongitude(), trackPointBean.getTitle(),trackPointBean.getDesc());
            mMarkers.add(mAMap.addMarker(markerOption));
        }

    }

    /**
     * The last parameter is the marker's snippet text, which addPoints passes as each point's
     * description. Every call decodes the pig drawable again for its icon.
     */
    private MarkerOptions getMarkerOptions(double local_latitude, double local_longitude, String farm_name, String supervisionRecordsBean) {

        MarkerOptions markerOption = new MarkerOptions();
        markerOption.position(new LatLng(local_latitude, local_longitude))
                .title(farm_name)
                .snippet(supervisionRecordsBean);
        markerOption.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory
                .decodeResource(getResources(),R.drawable.pig)));

        return markerOption;
    }

    private void addLines() {
        // Only one polyline is kept. The old one is removed before a new one is drawn through all
        // of latLngs in list order.
        if (mPolyline != null) mPolyline.remove();
        mPolyline = mAMap.addPolyline(new PolylineOptions().
                addAll(latLngs).width(1).color(getResources().getColor(R.color.colorPrimary)));
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        // The pager makes this tab visible before its view (and mActivity) exists.
        if (mActivity != null) getSupervisionList();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_map_track;
    }

    /**
     * The map SDK's MapView needs these lifecycle calls forwarded from the fragment.
     */
    @Override
    public void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
    }

}
