// Stand-in for the Tencent map SDK's map fragment (com.tencent.tencentmap.mapsdk.maps; not served):
// an empty fragment holding a TencentMap.
package com.tencent.tencentmap.mapsdk.maps;

import androidx.fragment.app.Fragment;

public class SupportMapFragment extends Fragment {
    private final TencentMap map = new TencentMap();

    public TencentMap getMap() {
        return map;
    }
}
