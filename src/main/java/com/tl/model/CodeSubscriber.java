/*
 * Carries a Code, an ErrMsg and one ShakingNumberSubscriberID integer. It is built empty and set
 * piece by piece, or built in one step by the three-argument constructor, and toString joins all
 * three into one line.
 */
package com.tl.model;

/**
 * 验证认筹码
 */
public class CodeSubscriber {
    private int Code;
    private String ErrMsg;
    /**
     * Declared without an access modifier, unlike Code and ErrMsg, so classes in com.tl.model can
     * read or assign it directly; it starts at 0.
     */
    int ShakingNumberSubscriberID;

    public CodeSubscriber() {
    }

    public int getCode() {
        return Code;
    }

    public String getErrMsg() {
        return ErrMsg;
    }

    public int getShakingNumberSubscriberID() {
        return ShakingNumberSubscriberID;
    }

    public void setCode(int code) {
        Code = code;
    }

    public void setErrMsg(String errMsg) {
        ErrMsg = errMsg;
    }

    public void setShakingNumberSubscriberID(int shakingNumberSubscriberID) {
        ShakingNumberSubscriberID = shakingNumberSubscriberID;
    }

    @Override
    public String toString() {
        return "CodeSubscriber{" +
                "Code=" + Code +
                ", ErrMsg='" + ErrMsg + '\'' +
                ", ShakingNumberSubscriberID=" + ShakingNumberSubscriberID +
                '}';
    }

    public CodeSubscriber(int code, String errMsg, int shakingNumberSubscriberID) {
        Code = code;
        ErrMsg = errMsg;
        ShakingNumberSubscriberID = shakingNumberSubscriberID;
    }
}
