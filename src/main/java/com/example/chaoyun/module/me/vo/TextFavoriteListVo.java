/*
 * Holds a list of favorited texts, each entry carrying only its contents string.
 */
package com.example.chaoyun.module.me.vo;

import com.valrabex.wrapper.core.model.BaseVo;

import java.util.List;

/**
 * 文本收藏列表
 */
public class TextFavoriteListVo extends BaseVo {
    public List<ListDTO> list;

    /**
     * 一条文本收藏
     */
    public static class ListDTO {
        public String contents;
    }
}
