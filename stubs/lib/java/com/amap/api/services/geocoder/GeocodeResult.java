// Stand-in for the AMap search SDK (com.amap.api.services), not served; a server, so plainly:
// the answer type of an address search (the app asks none).
package com.amap.api.services.geocoder;

public class GeocodeResult {
}
