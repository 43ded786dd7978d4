/*
 * Holds a Code and ErrMsg with three strings named BizToken, sign and nonceStr. They are set one
 * by one or through the five-argument constructor, and toString prints all five.
 */
package com.tl.model;

public class GetSign {

    private int Code;
    private String ErrMsg;
    private String BizToken;
    /**
     * sign and nonceStr are named in lower case, unlike the other fields, so their setter and
     * constructor assignments need the this prefix to tell the field from the same-named
     * parameter.
     */
    private String sign;
    private String nonceStr;

    public GetSign() {
    }

    public String getBizToken() {
        return BizToken;
    }

    public int getCode() {
        return Code;
    }

    public String getErrMsg() {
        return ErrMsg;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public String getSign() {
        return sign;
    }

    public void setBizToken(String bizToken) {
        BizToken = bizToken;
    }

    public void setCode(int code) {
        Code = code;
    }

    public void setErrMsg(String errMsg) {
        ErrMsg = errMsg;
    }

    public void setNonceStr(String nonceStr) {
        this.nonceStr = nonceStr;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    @Override
    public String toString() {
        return "GetSign{" +
                "Code=" + Code +
                ", ErrMsg='" + ErrMsg + '\'' +
                ", BizToken='" + BizToken + '\'' +
                ", sign='" + sign + '\'' +
                ", nonceStr='" + nonceStr + '\'' +
                '}';
    }

    /**
     * Takes three String arguments in a row after errMsg, so the compiler cannot catch bizToken,
     * sign and nonceStr passed in the wrong order.
     */
    public GetSign(int code, String errMsg, String bizToken, String sign, String nonceStr) {
        Code = code;
        ErrMsg = errMsg;
        BizToken = bizToken;
        this.sign = sign;
        this.nonceStr = nonceStr;
    }
}
