package com.example.chaoyun.module.webview.vo;

import com.valrabex.wrapper.core.model.BaseVo;

/**
 * Answer to adding an outside link to the favorites: is_favorite 1 when it is now a favorite.
 */
public class FavoritesVo extends BaseVo {
    public int is_favorite;
}
