// Stand-in for the AMap location SDK (com.amap.api.location), not served; a device, so
// plainly: receives the client's location.
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
