/*
 * Carries a Code and ErrMsg with one VideoRoomNumber string, built empty or through the
 * three-argument constructor, and prints all three in toString.
 */
package com.tl.model;

/**
 * 视频
 */
public class GetStartVideo {
    private int Code;
    private String ErrMsg;
    /**
     * Kept as a String rather than a number, so any leading zeros or non-digit characters are
     * stored and returned unchanged.
     */
    private String VideoRoomNumber;

    public GetStartVideo() {
    }

    public int getCode() {
        return Code;
    }

    public String getErrMsg() {
        return ErrMsg;
    }

    public String getVideoRoomNumber() {
        return VideoRoomNumber;
    }

    public void setCode(int code) {
        Code = code;
    }

    public void setErrMsg(String errMsg) {
        ErrMsg = errMsg;
    }

    public void setVideoRoomNumber(String videoRoomNumber) {
        VideoRoomNumber = videoRoomNumber;
    }

    @Override
    public String toString() {
        return "GetStartVideo{" +
                "Code=" + Code +
                ", ErrMsg='" + ErrMsg + '\'' +
                ", VideoRoomNumber='" + VideoRoomNumber + '\'' +
                '}';
    }

    public GetStartVideo(int code, String errMsg, String videoRoomNumber) {
        Code = code;
        ErrMsg = errMsg;
        VideoRoomNumber = videoRoomNumber;
    }
}
