package com.example.chaoyun.module.webview.vo;

import java.io.Serializable;
import java.util.List;

/**
 * A call from the web page's JavaScript bridge: the event name, the page function to answer
 * (callback) and the call's value.
 */
public class WebViewVo implements Serializable {
    public String event;
    public String callback;
    public ValueBean value;

    public static class ValueBean implements Serializable {
        public String callback_name;
        public PayDataDTO pay_data;
        public String platform_num;
        /** Share menu entries the page shows (setShare). */
        public List<String> show_btns;
        public int is_collection;
        public String url;
        public String title;
        public String album;
        public String description;
        public String img_url;
        public List<String> img_list_url;
        public String callback_link;
        /** Ad kind for openJuheAd: "1" interstitial, "2" rewarded video, "3" banner. */
        public String type;
        public String adid;
        public int one_day_times;
        /** Seconds to wait between two news banners. */
        public long next_time;
        public String str;
        public String news_id;
        /** Seconds to read before the news red envelope opens. */
        public int time_len;
        public String user_id;
        public double latitude;
        public double longitude;
        public int scale;
        public String name;
        public String address;
        public int icon_type;
        public String appId;
        public String userName;
        public String path;
        public int miniProgramType;
        public String weixin_callback;
        public String weixin_pyq_callback;
        public String qq_callback;
        public String qzone_callback;
        public String friend_callback;

        public static class PayDataDTO implements Serializable {
            public String product_code;
        }
    }
}
