/*
 * Holds a Code and ErrMsg, a single Building string and a generic list named Houses, pairing one
 * Building value with that list. The four-argument constructor takes them in field order, and the
 * no-argument one leaves the strings and the list null.
 */
package com.tl.model;

import java.util.List;

public class GetHouseEstateDetails<T> {

    private int Code;
    private String ErrMsg;
    private String Building;
    private List<T> Houses;

    public GetHouseEstateDetails() {
    }

    public String getBuilding() {
        return Building;
    }

    public int getCode() {
        return Code;
    }

    public String getErrMsg() {
        return ErrMsg;
    }

    public List<T> getHouses() {
        return Houses;
    }

    public void setBuilding(String building) {
        Building = building;
    }

    public void setCode(int code) {
        Code = code;
    }

    public void setErrMsg(String errMsg) {
        ErrMsg = errMsg;
    }

    public void setHouses(List<T> houses) {
        Houses = houses;
    }

    public GetHouseEstateDetails(int code, String errMsg, String building, List<T> houses) {
        Code = code;
        ErrMsg = errMsg;
        Building = building;
        Houses = houses;
    }
}
