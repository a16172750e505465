// Stand-in for the Tencent location SDK's location fix (com.tencent.map.geolocation); see
// TencentLocationManager.
package com.tencent.map.geolocation;

public interface TencentLocation {
    double getLatitude();

    double getLongitude();

    String getAddress();

    String getProvince();

    String getCity();

    String getCityCode();
}
