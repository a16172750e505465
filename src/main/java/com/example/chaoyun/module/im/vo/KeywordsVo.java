/*
 * Response model holding the words to filter, one string per entry.
 */
package com.example.chaoyun.module.im.vo;

import com.valrabex.wrapper.core.model.BaseVo;

import java.util.List;

/**
 * 需要过滤的敏感词
 */
public class KeywordsVo extends BaseVo {
    public List<String> keywords;
}
