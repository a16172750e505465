/*
 * Value object holding switches for messaging features and the social circle; all fields are ints
 * except im_clear_all_msg_open and social_circle_name, which are strings.
 */
package com.valrabex.wrapper.vo;

import com.valrabex.wrapper.core.model.BaseVo;

public class EnhanceConfigVo extends BaseVo {

    public String im_clear_all_msg_open;
    public int im_clear_mutual_msg_open;
    public int im_clear_self_msg_open;
    public int im_jiami_method;
    public int im_jiami_open;
    public int im_qunfa_open;
    public int im_simi_open;
    public int im_view_phone_open;
    public int im_xiaohui_open;
    public int im_yinshen_open;
    public String social_circle_name;
    public int social_circle_open;
}
