// Stand-in for the Tencent map SDK's initializer (com.tencent.tencentmap.mapsdk.maps): the served
// map SDK renders with native code that does not load here. It only keeps the privacy consent.
package com.tencent.tencentmap.mapsdk.maps;

public class TencentMapInitializer {
    private static boolean agreePrivacy;

    public static void setAgreePrivacy(boolean agree) {
        agreePrivacy = agree;
    }
}
