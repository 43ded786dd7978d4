/*
 * Holds a Code, an ErrMsg and a generic list kept in the field SelectedHouseList, built empty or
 * through the three-argument constructor.
 */
package com.tl.model;

import java.util.List;

/**
 * 查询用户已选房间
 */
public class GetSelectedHouse<T> {

    private int Code;
    private String ErrMsg;
    private List<T> SelectedHouseList;

    public GetSelectedHouse() {
    }

    public int getCode() {
        return Code;
    }

    public String getErrMsg() {
        return ErrMsg;
    }

    /**
     * Returns SelectedHouseList. The accessor pair is named getHouseList and setHouseList, the
     * same names GetPreSelectedHouse uses for its own list, so code written against either class
     * reads its list the same way.
     */
    public List<T> getHouseList() {
        return SelectedHouseList;
    }

    public void setCode(int code) {
        Code = code;
    }

    public void setErrMsg(String errMsg) {
        ErrMsg = errMsg;
    }

    public void setHouseList(List<T> selectedHouseList) {
        SelectedHouseList = selectedHouseList;
    }

    @Override
    public String toString() {
        return "GetPreSelectedHouse{" +
                "Code=" + Code +
                ", ErrMsg='" + ErrMsg + '\'' +
                ", HouseList=" + SelectedHouseList +
                '}';
    }

    public GetSelectedHouse(int code, String errMsg, List<T> selectedHouseList) {
        Code = code;
        ErrMsg = errMsg;
        SelectedHouseList = selectedHouseList;
    }
}
