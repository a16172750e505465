// Stand-in for the Tencent map SDK's map (com.tencent.tencentmap.mapsdk.maps; not served). There is
// no map renderer here; turning "my location" on starts the location source, as the SDK does.
package com.tencent.tencentmap.mapsdk.maps;

import android.location.Location;

public class TencentMap {
    private LocationSource locationSource;
    private boolean myLocationEnabled;

    public void setLocationSource(LocationSource locationSource) {
        this.locationSource = locationSource;
    }

    public void setMyLocationEnabled(boolean enabled) {
        if (enabled && !myLocationEnabled && locationSource != null) {
            locationSource.activate(new LocationSource.OnLocationChangedListener() {
                @Override
                public void onLocationChanged(Location location) {
                }
            });
        } else if (!enabled && myLocationEnabled && locationSource != null) {
            locationSource.deactivate();
        }
        myLocationEnabled = enabled;
    }
}
