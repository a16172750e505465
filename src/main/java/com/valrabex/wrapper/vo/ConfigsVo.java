/*
 * Serializable value object holding app-wide settings as public snake_case fields. Most switches
 * are ints, and the field comments mark 0 as off and 1 as on. Each ad placement gets its own key,
 * status, daily count and next-time fields, and adconfig_ext lists further ad configurations.
 * Nested static classes describe platform categories, extra ad configurations, platform entries
 * and links. Each of them is Serializable too, so the whole object can be serialized together.
 */
package com.valrabex.wrapper.vo;

import com.valrabex.wrapper.core.model.BaseVo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ConfigsVo extends BaseVo implements Serializable {

    public int app_verify;
    public int system_auth_must;//系统权限是否必须开启
    public int im_sdkappid;
    public String im_secret_key;
    public int show_platform_cate;//平台圈是否显示大类分类 0是否 1是
    public String tencent_map_secret;
    public int open_wechat_login;//是否开启微信登录
    /**
     * Starts at 1 rather than 0, so a new instance shows video comments until the field is set.
     */
    public int show_video_reply = 1;//是否显示视频评论 0为否 1为是
    public int show_find_menu;//是否显示APP发现菜单
    public int platform_count;//平台数量
    /**
     * Also starts at 1, so news comments show by default.
     */
    public int show_news_reply = 1;//前端是否显示资讯评论 0是否 1是
    public double news_image_diapha;
    public int im_open_status;//Im是否开启 0关闭 1开启
    public String local_province;
    public int is_mandatory;//新玩家是否强制绑定IM
    public String local_city_code;
    public int platform_nearby_status;//平台圈是否展示地区平台 0不展示 1展示
    public int app_home_mode;//APP首页模式 0简约模式 1常规模式
    public int open_qianbao;//是否开启钱包
    public String app_menu_bg;
    public String customer_service;
    public String app_theme_color;
    public String android_app_download_url;
    public String local_city;
    public int shop_mode_menu;
    public String app_menu_un_selected;
    public int adver_status;//标识符是否开启广告
    public String adver_name;
    public String app_menu_selected;
    public int open_invite;
    public int open_live;
    public int destroy_account;
    public String app_label;
    public String hot_search;
    public String local_province_code;
    public int android_app_version;//APP端本版
    public long server_time;
    public int adver_submit_news;//广告主资讯是否开启
    public String ad_media_id;//广告联盟ID
    public int app_theme_icon_shape;
    public String ad_app_video_url;//视频广告链接
    public int open_submit_video;
    public PlatformBaseVo platform_data;//平台信息
    public String ad_app_jili_key_android;//安卓激励广告key
    public int shop_mode;//商城模式 0未开启商城 1开启商城
    public int open_submit_news;
    public int adver_submit_video;//广告主视频是否开启
    public int invite_must;

    public int out_ad_platform;//0美媒 1快手
    public int ad_app_start_status;//是否开启开屏广告
    public int ad_app_start_one_day_times;//开屏广告 每天屏显次数
    public String ad_app_start_key;//开屏广告 视频广告位id
    public String ad_app_qb_key;//钱包广告 视频广告位id
    public int ad_app_qb_status;//钱包是否开启广告
    public int ad_app_qb_one_day_times;//钱包广告 每天屏显
    public String ad_app_news_key;//资讯广告 视频广告位id
    /**
     * Unlike the int daily counts for the start, wallet and index ads, this one is a String and
     * must be parsed before use in arithmetic.
     */
    public String ad_app_news_one_day_times;//资讯广告 每天屏显次数
    public int ad_app_video_status;//激励视频是否开启广告
    public String ad_app_video_play_key;//激励广告 视频广告位id
    /**
     * Also a String, like the news ad count above.
     */
    public String ad_app_video_one_day_times;//激励广告 每天屏显次数

    public String ad_app_index_key;//综合广告位id
    public int ad_app_index_one_day_times;//综合广告 每天屏显次数
    public int ad_app_index_status;//综合视频是否开启广告
    public String ad_app_sockal_key;//社交圈广告 视频广告位id
    /**
     * Next-time fields are longs, as is server_time.
     */
    public long ad_app_index_next_time;//综合广告 下次显示时间
    public int ad_app_find_one_day_times;//发现广告 每天屏显次数
    public int ad_app_find_status;//发现广告是否开启
    public String ad_app_find_key;//发现广告位id
    public long ad_app_find_next_time;
    /**
     * This list starts null, as do platform_cate_list and links, so readers must check for null
     * before iterating.
     */
    public List<AdconfigExtDTO> adconfig_ext;

    /**
     * Starts as an empty list, so it is not null unless null is assigned.
     */
    public List<String> ad_jili_customer_ids = new ArrayList<>();

    public int must_invite;//是否强制邀请码

    public PlatformDataBean menu_platform;
    public PlatformDataBean default_platform_info;
    public int open_default_platform;//是否快速注册

    public long ad_app_qb_next_time;//钱包激励视频 下次显示时间

    public List<PlatformCateListDTO> platform_cate_list;//平台分类

    public List<LinksBean> links;


    /**
     * One platform category, with both its id and its name held as strings.
     */
    public static class PlatformCateListDTO implements Serializable {
        public String tid;
        public String type_name;
    }

    /**
     * Per-network set of ad keys; out_ad_platform uses the same 0/1 values as the top-level field
     * of that name.
     */
    public static class AdconfigExtDTO implements Serializable {
        public String ad_media_id;
        public int out_ad_platform;

        public String ad_app_start_key;//开屏广告 视频广告位id
        public String ad_app_qb_key;//钱包广告 视频广告位id

        public String ad_app_news_key;//资讯广告 视频广告位id

        public String ad_app_sockal_key;//社交圈广告 视频广告位id


        public String ad_app_video_play_key;//激励广告 视频广告位id

        public String ad_app_index_key;//综合广告位id

        public String ad_app_jili_key_iphone;//激励广告位id


        public String ad_app_find_key;//发现广告位id

        public String ad_app_jili_key_android;//安卓激励广告key

        /**
         * Starts empty, so this list of keys can be read without a null check, next to the single
         * key above.
         */
        public List<String> ad_app_jili_key_android_list = new ArrayList<>();//安卓激励广告key集合
    }


    /**
     * status and join_status are ints; every other field is text.
     */
    public static class PlatformDataBean implements Serializable {
        public String platform_num;
        public String platform_name;
        public int status;
        public int join_status;
        public String platform_picture;
        public String platform_web_url;
    }

    /**
     * One link entry; its platform fields repeat those of PlatformDataBean, all as text.
     */
    public static class LinksBean implements Serializable {
        public String url;
        public String title;
        public String type;
        public String platform_num;
        public String platform_name;
        public String platform_picture;
    }
}
