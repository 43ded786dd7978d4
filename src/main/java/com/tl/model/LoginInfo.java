/*
 * Groups the result of a login: the subscriber, the token, a return code and an error message.
 * Each part is set on its own, and nothing here makes Code agree with whether Subscriber and Token
 * are filled. Callers must therefore check both objects for null before using them.
 */
package com.tl.model;

/**
 * 登录返回信息实体类
 */

public class LoginInfo {

    private Subscriber Subscriber; // 被选房人对象
    private Token Token; // Token对象
    private int Code; // 返回码
    private String ErrMsg; // 错误信息

    public LoginInfo() {
    }

    public int getCode() {
        return Code;
    }

    public String getErrMsg() {
        return ErrMsg;
    }

    public com.tl.model.Subscriber getSubscriber() {
        return Subscriber;
    }

    public com.tl.model.Token getToken() {
        return Token;
    }

    public void setCode(int code) {
        Code = code;
    }

    public void setErrMsg(String errMsg) {
        ErrMsg = errMsg;
    }

    public void setSubscriber(com.tl.model.Subscriber subscriber) {
        Subscriber = subscriber;
    }

    public void setToken(com.tl.model.Token token) {
        Token = token;
    }

    @Override
    public String toString() {
        // Nests the Subscriber and Token toString output, so the logged text carries the full
        // token strings and the subscriber's identity number, phone and address.
        return "LoginInfo{" +
                "Subscriber=" + Subscriber +
                ", Token=" + Token +
                ", Code=" + Code +
                ", ErrMsg='" + ErrMsg + '\'' +
                '}';
    }

    /**
     * Arguments follow the field order: subscriber, token, code, error message.
     */
    public LoginInfo(com.tl.model.Subscriber subscriber, com.tl.model.Token token, int code, String errMsg) {
        Subscriber = subscriber;
        Token = token;
        Code = code;
        ErrMsg = errMsg;
    }
}
