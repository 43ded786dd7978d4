/*
 * Holds the counts for one housing estate: its ID, its name, a total and a used figure. It is a
 * plain mutable holder, filled either through the setters after the no-argument constructor or all
 * at once through the four-argument constructor. No method links Total to Used, so the number
 * still open is left for callers to work out: for example, Total 120 with Used 45 leaves 75.
 */
package com.tl.model;

/**
 * 小区剩余可选房套数统计对象
 */

public class HouseEstateNumber {
    private int HouseEstateID;
    private int Total;
    private int Used;
    private String HouseEstateName;

    public HouseEstateNumber() {
    }

    public int getHouseEstateID() {
        return HouseEstateID;
    }

    public String getHouseEstateName() {
        return HouseEstateName;
    }

    public int getTotal() {
        return Total;
    }

    public int getUsed() {
        return Used;
    }

    public void setHouseEstateID(int houseEstateID) {
        HouseEstateID = houseEstateID;
    }

    public void setHouseEstateName(String houseEstateName) {
        HouseEstateName = houseEstateName;
    }

    public void setTotal(int total) {
        Total = total;
    }

    public void setUsed(int used) {
        Used = used;
    }

    @Override
    public String toString() {
        // Only the name is wrapped in quotes, so a null name prints as 'null' while the numbers
        // print bare.
        return "HouseEstateNumber{" +
                "HouseEstateID=" + HouseEstateID +
                ", Total=" + Total +
                ", Used=" + Used +
                ", HouseEstateName='" + HouseEstateName + '\'' +
                '}';
    }

    public HouseEstateNumber(int houseEstateID, int total, int used, String houseEstateName) {
        HouseEstateID = houseEstateID;
        Total = total;
        Used = used;
        HouseEstateName = houseEstateName;
    }
}
