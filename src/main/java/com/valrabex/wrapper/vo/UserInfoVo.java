package com.valrabex.wrapper.vo;

import com.valrabex.wrapper.core.model.BaseVo;

import java.io.Serializable;

/**
 * Profile of the current user. Flags use 0 and 1 unless noted.
 */
public class UserInfoVo extends BaseVo implements Serializable {


    public String user_id;
    public int gender;
    public String autograph;
    public String header_image;
    public String phone;
    public String app_number;
    public int adver_status;//是否开启了广告
    public String nick_name;
    /**
     * An int here but a String in EnhanceConfigVo. Do not compare the two directly.
     */
    public int im_clear_all_msg_open;//此状态仅为前端功能配置使用， 需要前端配合使用
    public int live_agreement;// 是否同意过直播间协议(0未同意，1已同意)

    public String province;//    省	String
    public String province_code;//    省Code	string
    public String city;//    城市	string
    public String city_code;//    城市Code	string

    public int collection_count;//被收藏次数
    /**
     * Four states, not a yes/no flag. Check for 2 to mean verified.
     */
    public int auth_status;//用户认证状态(0未认证 1认证中 2已认证 3认证被拒)
    public String updated_app_num;
    public String country_code;//    区号	string

    public int show_zuopin_menu;//是否显示作品菜单
    public int im_qunfa_open;

    public int was_set_login_pwd;// 登录密码是否已设置 0未设置，1已设置
    public int was_set_payment_pwd;// 支付密码是否已设置 0未设置，1已设置

    public int social_circle_open;//前端是否显示社交圈
    public String social_circle_name;//社交圈名称

    public int im_view_phone_open;
}
