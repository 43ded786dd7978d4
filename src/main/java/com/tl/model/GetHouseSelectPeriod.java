/*
 * Holds a Code, an ErrMsg and a generic list named Periods, with paired getters and setters and a
 * three-argument constructor taking them in that order. With the no-argument constructor, Code is
 * 0 and both ErrMsg and Periods are null until set.
 */
package com.tl.model;

import java.util.List;

public class GetHouseSelectPeriod<T> {

    private int Code;
    private String ErrMsg;
    private List<T> Periods;

    public GetHouseSelectPeriod() {
    }

    public int getCode() {
        return Code;
    }

    public String getErrMsg() {
        return ErrMsg;
    }

    public List<T> getPeriods() {
        return Periods;
    }

    public void setCode(int code) {
        Code = code;
    }

    public void setErrMsg(String errMsg) {
        ErrMsg = errMsg;
    }

    public void setPeriods(List<T> periods) {
        Periods = periods;
    }

    public GetHouseSelectPeriod(int code, String errMsg, List<T> periods) {
        Code = code;
        ErrMsg = errMsg;
        Periods = periods;
    }
}
