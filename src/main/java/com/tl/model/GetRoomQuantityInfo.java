/*
 * Holds a Code and ErrMsg with two integer counts, Total and Used, both 0 until set.
 */
package com.tl.model;

/**
 * 是否可以摇号码
 */
public class GetRoomQuantityInfo {
    private int Code;
    private String ErrMsg;
    private int Total;
    private int Used;

    public GetRoomQuantityInfo() {
    }

    public int getCode() {
        return Code;
    }

    public String getErrMsg() {
        return ErrMsg;
    }

    public int getTotal() {
        return Total;
    }

    public int getUsed() {
        return Used;
    }

    public void setCode(int code) {
        Code = code;
    }

    public void setErrMsg(String errMsg) {
        ErrMsg = errMsg;
    }

    public void setTotal(int total) {
        Total = total;
    }

    public void setUsed(int used) {
        Used = used;
    }

    /**
     * Stores total and used exactly as given; the class compares or combines them nowhere, so any
     * relation between the two is left to the code that reads them.
     */
    public GetRoomQuantityInfo(int code, String errMsg, int total, int used) {
        Code = code;
        ErrMsg = errMsg;
        Total = total;
        Used = used;
    }
}
