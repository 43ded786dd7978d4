/*
 * Holds one bank card number together with a numeric Code and an ErrMsg text. It is filled field
 * by field through the setters after the no-argument constructor, or all at once through the
 * three-argument one.
 */
package com.tl.model;

/**
 * 银行卡号
 */
public class CardNumber {
    private int Code;
    private String ErrMsg;
    private String CardNumber;

    /**
     * Leaves Code at 0 and ErrMsg and CardNumber null until the setters run, so toString then
     * prints them as 0 and null.
     */
    public CardNumber() {
    }

    public String getCardNumber() {
        return CardNumber;
    }

    public int getCode() {
        return Code;
    }

    public String getErrMsg() {
        return ErrMsg;
    }

    public void setCardNumber(String cardNumber) {
        CardNumber = cardNumber;
    }

    public void setCode(int code) {
        Code = code;
    }

    public void setErrMsg(String errMsg) {
        ErrMsg = errMsg;
    }

    @Override
    public String toString() {
        return "CardNumber{" +
                "Code=" + Code +
                ", ErrMsg='" + ErrMsg + '\'' +
                ", CardNumber='" + CardNumber + '\'' +
                '}';
    }

    public CardNumber(int code, String errMsg, String cardNumber) {
        Code = code;
        ErrMsg = errMsg;
        CardNumber = cardNumber;
    }
}
