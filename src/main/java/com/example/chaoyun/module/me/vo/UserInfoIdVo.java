package com.example.chaoyun.module.me.vo;

import com.valrabex.wrapper.core.model.BaseVo;

/**
 * The logged-in user's id.
 */
public class UserInfoIdVo extends BaseVo {
    public String user_id;
    /** Real-name state: 0 off, 2 and 3 verify on RealActivity, 4 under review. */
    public int auth_status;
}
