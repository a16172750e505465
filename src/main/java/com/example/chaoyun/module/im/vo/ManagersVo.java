/*
 * Response model whose uids list holds one group manager user ID per entry.
 */
package com.example.chaoyun.module.im.vo;

import com.valrabex.wrapper.core.model.BaseVo;

import java.util.List;

/**
 * 群管理员的用户ID
 */
public class ManagersVo extends BaseVo {
    public List<String> uids;
}
