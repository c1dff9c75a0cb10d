// Stand-in for the AMap location SDK's location service (com.amap.api.location.APSService), not
// served; a device, so plainly: a service that does nothing. Declared in the manifest as the SDK
// asks, it tells the served 2D map (com.amap.api.maps2d) to take its fixes from AMapLocationClient.
package com.amap.api.location;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class APSService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
