/*
 * Bundles a Code and ErrMsg with a generic list named Buildings, built empty or through the
 * three-argument constructor. setBuildings and the constructor keep the caller's list itself, so
 * later changes to that list show through getBuildings.
 */
package com.tl.model;

import java.util.List;

public class GetHouseBuilding<T> {

    private int Code;
    private String ErrMsg;
    private List<T> Buildings;

    public GetHouseBuilding() {
    }

    public List<T> getBuildings() {
        return Buildings;
    }

    public int getCode() {
        return Code;
    }

    public String getErrMsg() {
        return ErrMsg;
    }

    public void setBuildings(List<T> buildings) {
        Buildings = buildings;
    }

    public void setCode(int code) {
        Code = code;
    }

    public void setErrMsg(String errMsg) {
        ErrMsg = errMsg;
    }

    public GetHouseBuilding(int code, String errMsg, List<T> buildings) {
        Code = code;
        ErrMsg = errMsg;
        Buildings = buildings;
    }
}
