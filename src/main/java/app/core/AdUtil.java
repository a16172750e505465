/*
 * Builds the load parameters for a Tencent ad request, so that each request carries its scene in
 * the developer extras map.
 */
package app.core;

import com.qq.e.comm.constants.LoadAdParams;

import java.util.HashMap;
import java.util.Map;

/**
 * 广告请求参数
 */
public class AdUtil {

    /**
     * 优量汇请求参数，带上广告场景（如 "splash"、"banner"、"reward_video"）以便在后台区分
     */
    public static LoadAdParams createLoadAdParams(String scene) {
        LoadAdParams params = new LoadAdParams();
        Map<String, String> extra = new HashMap<>();
        // The scene always goes under the one key custom_key.
        extra.put("custom_key", scene);
        params.setDevExtra(extra);
        return params;
    }
}
