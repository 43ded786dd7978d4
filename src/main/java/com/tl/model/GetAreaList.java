/*
 * Pairs a Code and ErrMsg with a list of T named AreaList, leaving the element type to the
 * creator. The list stays null until set, and it is stored and returned as the same reference,
 * with no copy.
 */
package com.tl.model;

import java.util.List;

public class GetAreaList<T> {

    private int Code;
    private String ErrMsg;
    private List<T> AreaList;

    public GetAreaList() {
    }

    public List<T> getAreaList() {
        return AreaList;
    }

    public int getCode() {
        return Code;
    }

    public String getErrMsg() {
        return ErrMsg;
    }

    public void setAreaList(List<T> areaList) {
        AreaList = areaList;
    }

    public void setCode(int code) {
        Code = code;
    }

    public void setErrMsg(String errMsg) {
        ErrMsg = errMsg;
    }

    public GetAreaList(int code, String errMsg, List<T> areaList) {
        Code = code;
        ErrMsg = errMsg;
        AreaList = areaList;
    }
}
