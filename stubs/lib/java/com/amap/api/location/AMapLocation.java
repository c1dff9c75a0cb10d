// Stand-in for the AMap location SDK (com.amap.api.location), not served; a device, so
// plainly: a location fix with its error code (0 = success) and text; the address parts the
// served 2D map reads from a fix (com.amap.api.maps2d copies them) are empty, as for a GPS fix.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    private int errorCode;
    private String errorInfo = "success";

    public AMapLocation(String provider) {
        super(provider);
    }

    public int getErrorCode() { return errorCode; }
    public void setErrorCode(int errorCode) { this.errorCode = errorCode; }
    public String getErrorInfo() { return errorInfo; }
    public void setErrorInfo(String errorInfo) { this.errorInfo = errorInfo; }
    public int getLocationType() { return 1; }
    public String getLocationDetail() { return ""; }
    public String getCountry() { return ""; }
    public String getProvince() { return ""; }
    public String getCity() { return ""; }
    public String getCityCode() { return ""; }
    public String getDistrict() { return ""; }
    public String getAdCode() { return ""; }
    public String getRoad() { return ""; }
    public String getAddress() { return ""; }
}
