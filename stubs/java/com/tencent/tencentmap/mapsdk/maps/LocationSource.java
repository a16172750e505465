// Stand-in for the Tencent map SDK's location source (com.tencent.tencentmap.mapsdk.maps; not
// served): what feeds the map its "my location" fixes.
package com.tencent.tencentmap.mapsdk.maps;

import android.location.Location;

public interface LocationSource {
    void activate(OnLocationChangedListener listener);

    void deactivate();

    interface OnLocationChangedListener {
        void onLocationChanged(Location location);
    }
}
