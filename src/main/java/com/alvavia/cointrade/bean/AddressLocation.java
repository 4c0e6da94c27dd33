/*
 * Plain holder for an address as three strings, city, district and street, each null until its
 * setter runs; nothing here checks or joins them.
 */
package com.alvavia.cointrade.bean;

/**
 * A located (or chosen) address.
 */
public class AddressLocation {
    private String city;
    private String district;
    private String street;

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }
}
