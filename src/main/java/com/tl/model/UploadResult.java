/*
 * Carries the status code and error message returned for a confirmed selection. No toString is
 * overridden, so printing an instance shows only the default class name and hash.
 */
package com.tl.model;

/**
 * 确认选房结果实体类
 */
public class UploadResult {

    private int Code; // 状态码
    private String ErrMsg; // 错误信息

    public UploadResult() {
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

    public UploadResult(int code, String errMsg) {

        Code = code;
        ErrMsg = errMsg;
    }
}
