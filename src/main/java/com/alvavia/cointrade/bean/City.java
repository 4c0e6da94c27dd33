/*
 * Holds a city's int id and name, 0 and null until set; the city adapters display only the name.
 */
package com.alvavia.cointrade.bean;

/**
 * A city of assets/city.json.
 */
public class City {
    private int cityId;
    private String name;

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
