// Stand-in for the AMap location SDK (com.amap.api.location), not served; a device, so
// plainly: startLocation delivers one fix, posted on the main looper, at the coordinates of the
// system properties amap.latitude / amap.longitude (default 30.5928, 114.3055, in Wuhan), error code 0.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private boolean started;

    public AMapLocationClient(Context context) {
    }

    public void setLocationListener(AMapLocationListener listener) { this.listener = listener; }
    public void setLocationOption(AMapLocationClientOption option) { this.option = option; }

    public void startLocation() {
        started = true;
        handler.post(() -> {
            if (started && listener != null) {
                AMapLocation location = new AMapLocation("lbs");
                location.setLatitude(Double.parseDouble(System.getProperty("amap.latitude", "30.5928")));
                location.setLongitude(Double.parseDouble(System.getProperty("amap.longitude", "114.3055")));
                location.setTime(System.currentTimeMillis());
                listener.onLocationChanged(location);
            }
        });
    }

    public void stopLocation() { started = false; }
    public boolean isStarted() { return started; }
    public void onDestroy() { started = false; listener = null; }
}
