package com.app.common.event.model;

/**
 * Posted when the located city differs from the one saved before.
 */
public class CityChangeEvent {
    public String city;
    public String cityCode;

    public CityChangeEvent(String city, String cityCode) {
        this.city = city;
        this.cityCode = cityCode;
    }
}
