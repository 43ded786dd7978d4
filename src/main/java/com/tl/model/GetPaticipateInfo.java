/*
 * Bundles a Code and ErrMsg with a generic list named PaticipateInfoList, filled through setters
 * or the three-argument constructor, and renders all three through toString.
 */
package com.tl.model;

import java.util.List;

public class GetPaticipateInfo<T> {

    private int Code;
    private String ErrMsg;
    private List<T> PaticipateInfoList;

    public GetPaticipateInfo() {
    }

    public int getCode() {
        return Code;
    }

    public String getErrMsg() {
        return ErrMsg;
    }

    public List<T> getPaticipateInfoList() {
        return PaticipateInfoList;
    }

    public void setCode(int code) {
        Code = code;
    }

    public void setErrMsg(String errMsg) {
        ErrMsg = errMsg;
    }

    public void setPaticipateInfoList(List<T> paticipateInfoList) {
        PaticipateInfoList = paticipateInfoList;
    }

    /**
     * Concatenating the list calls the list's own toString, which for standard List
     * implementations formats each element with its toString, so the element type decides how
     * entries print; a null list prints as null.
     */
    @Override
    public String toString() {
        return "GetPaticipateInfo{" +
                "Code=" + Code +
                ", ErrMsg='" + ErrMsg + '\'' +
                ", PaticipateInfoList=" + PaticipateInfoList +
                '}';
    }

    public GetPaticipateInfo(int code, String errMsg, List<T> paticipateInfoList) {
        Code = code;
        ErrMsg = errMsg;
        PaticipateInfoList = paticipateInfoList;
    }
}
