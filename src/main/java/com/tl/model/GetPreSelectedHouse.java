/*
 * Holds a Code, an ErrMsg and a generic list named HouseList, each with a getter and setter, and
 * prints them through toString. The element type T is fixed by whoever creates the instance, and
 * the class itself never inspects the elements.
 */
package com.tl.model;

import java.util.List;

/**
 * 查询用户的预选房间
 */
public class GetPreSelectedHouse<T> {

    private int Code;
    private String ErrMsg;
    private List<T> HouseList;

    public GetPreSelectedHouse() {
    }

    public int getCode() {
        return Code;
    }

    public String getErrMsg() {
        return ErrMsg;
    }

    public List<T> getHouseList() {
        return HouseList;
    }

    public void setCode(int code) {
        Code = code;
    }

    public void setErrMsg(String errMsg) {
        ErrMsg = errMsg;
    }

    public void setHouseList(List<T> houseList) {
        HouseList = houseList;
    }

    /**
     * A null HouseList prints as HouseList=null rather than throwing, because string concatenation
     * turns a null reference into the text null.
     */
    @Override
    public String toString() {
        return "GetPreSelectedHouse{" +
                "Code=" + Code +
                ", ErrMsg='" + ErrMsg + '\'' +
                ", HouseList=" + HouseList +
                '}';
    }

    public GetPreSelectedHouse(int code, String errMsg, List<T> houseList) {
        Code = code;
        ErrMsg = errMsg;
        HouseList = houseList;
    }
}
