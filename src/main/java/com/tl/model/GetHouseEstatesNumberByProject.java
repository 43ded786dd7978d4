/*
 * Wraps a Code, an ErrMsg and a generic list kept in the field RoomQuantityList.
 */
package com.tl.model;

import java.util.List;

public class GetHouseEstatesNumberByProject<T> {

    private int Code;
    private String ErrMsg;
    private List<T> RoomQuantityList;

    public GetHouseEstatesNumberByProject() {
    }

    public int getCode() {
        return Code;
    }

    public String getErrMsg() {
        return ErrMsg;
    }

    /**
     * Reads RoomQuantityList, the same list the constructor's roomQuantityList argument fills;
     * getHouseEstates and setHouseEstates are the only accessors for that field.
     */
    public List<T> getHouseEstates() {
        return RoomQuantityList;
    }

    public void setCode(int code) {
        Code = code;
    }

    public void setErrMsg(String errMsg) {
        ErrMsg = errMsg;
    }

    public void setHouseEstates(List<T> houseEstates) {
        RoomQuantityList = houseEstates;
    }

    public GetHouseEstatesNumberByProject(int code, String errMsg, List<T> roomQuantityList) {
        Code = code;
        ErrMsg = errMsg;
        RoomQuantityList = roomQuantityList;
    }
}
