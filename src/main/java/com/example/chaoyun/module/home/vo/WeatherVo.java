package com.example.chaoyun.module.home.vo;

import com.valrabex.wrapper.core.model.BaseVo;

/**
 * Weather of the located city shown in the home title bar.
 */
public class WeatherVo extends BaseVo {
    public String city_name;
    public String temperature;
}
