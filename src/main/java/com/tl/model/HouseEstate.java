/*
 * A plot's ID and name, read through getters only. The no-argument constructor leaves both unset.
 */
package com.tl.model;

/**
 * 地块
 */
public class HouseEstate {
    private int HouseEstateID;
    private String HouseEstateName;

    public HouseEstate() {
    }

    public int getHouseEstateID() {
        return HouseEstateID;
    }

    public String getHouseEstateName() {
        return HouseEstateName;
    }
}
