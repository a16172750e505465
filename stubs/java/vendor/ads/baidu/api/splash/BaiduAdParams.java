// Stand-in for the Baidu ad SDK's request parameters, imported under this renamed package; see
// BaiduSplashListener.
package vendor.ads.baidu.api.splash;

import java.util.HashMap;
import java.util.Map;

public class BaiduAdParams {
    private final Map<String, String> extras;

    private BaiduAdParams(Map<String, String> extras) {
        this.extras = extras;
    }

    public static class Builder {
        private final Map<String, String> extras = new HashMap<>();

        public Builder put(String key, String value) {
            extras.put(key, value);
            return this;
        }

        public BaiduAdParams build() {
            return new BaiduAdParams(new HashMap<>(extras));
        }
    }
}
