/*
 * Holds a phone number split into FrontNumber and BackNumber strings, beside a Code and ErrMsg.
 * The four-argument constructor takes the two number parts first and then Code and ErrMsg, an
 * order that differs from the other classes here that carry a Code, which all lead with it.
 */
package com.tl.model;

/**
 * 手机号
 */
public class GetPhone {
    private String FrontNumber;
    private String BackNumber;
    private int Code;
    private String ErrMsg;

    public GetPhone() {
    }

    public String getBackNumber() {
        return BackNumber;
    }

    public int getCode() {
        return Code;
    }

    public String getErrMsg() {
        return ErrMsg;
    }

    public String getFrontNumber() {
        return FrontNumber;
    }


    public void setBackNumber(String backNumber) {
        BackNumber = backNumber;
    }

    public void setCode(int code) {
        Code = code;
    }

    public void setErrMsg(String errMsg) {
        ErrMsg = errMsg;
    }

    public void setFrontNumber(String frontNumber) {
        FrontNumber = frontNumber;
    }

    @Override
    public String toString() {
        return "GetPhone{" +
                "FrontNumber='" + FrontNumber + '\'' +
                ", BackNumber='" + BackNumber + '\'' +
                ", Code=" + Code +
                ", ErrMsg='" + ErrMsg + '\'' +
                '}';
    }

    /**
     * Both number parts are Strings, so passing them swapped still compiles; the first argument
     * always lands in FrontNumber.
     */
    public GetPhone(String frontNumber, String backNumber, int code, String errMsg) {
        FrontNumber = frontNumber;
        BackNumber = backNumber;
        Code = code;
        ErrMsg = errMsg;
    }
}
