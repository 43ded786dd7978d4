/*
 * Holds a region's ID, name and city name. The empty constructor leaves them for a parser to fill,
 * and the other constructor sets all three.
 */
package com.tl.model;

/**
 * 地区
 */
public class Area {
    private int ID;
    private String Name;
    private String CityName;

    public Area() {
    }

    public Area(int ID, String name, String cityName) {
        this.ID = ID;
        Name = name;
        CityName = cityName;
    }

    public int getID() {
        return ID;
    }

    public String getName() {
        return Name;
    }

    public String getCityName() {
        return CityName;
    }
}
