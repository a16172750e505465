package com.example.chaoyun.module.webview.vo;

import com.valrabex.wrapper.core.model.BaseVo;

import java.io.Serializable;
import java.util.List;

/**
 * The outside apps a web page may open: a link holding android_scheme opens app_name.
 */
public class SchemeVo extends BaseVo implements Serializable {
    public List<DataBean> data;

    public static class DataBean implements Serializable {
        public String android_scheme;
        public String app_name;
    }
}
