// Stand-in for the AMap search SDK's AMapException (a server's SDK, not served): only the result
// code that callers compare a search's rCode with.
package com.amap.api.services.core;

public class AMapException extends Exception {
    public static final int CODE_AMAP_SUCCESS = 1000;
}
