/*
 * Holds only a Code and an ErrMsg and has no toString; the other classes here declare these two
 * fields themselves instead of extending it.
 */
package com.tl.model;

/**
 * 公共部分
 */
public class CommonCode {
    private int Code;
    private String ErrMsg;

    public CommonCode() {
    }

    public int getCode() {
        return Code;
    }

    public String getErrMsg() {
        return ErrMsg;
    }

    public void setCode(int code) {
        Code = code;
    }

    public void setErrMsg(String errMsg) {
        ErrMsg = errMsg;
    }

    public CommonCode(int code, String errMsg) {
        Code = code;
        ErrMsg = errMsg;
    }
}
