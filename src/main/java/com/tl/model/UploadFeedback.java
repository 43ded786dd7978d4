/*
 * Holds one upload result as a numeric code, an error message and a feedback ID, filled by the
 * three-argument constructor or the setters and read back through the getters.
 */
package com.tl.model;

public class UploadFeedback {
    private int Code;
    private String ErrMsg;
    private int FeedbackID;

    /**
     * Leaves Code and FeedbackID at 0 and ErrMsg null until the setters are called.
     */
    public UploadFeedback() {
    }

    public int getCode() {
        return Code;
    }

    public String getErrMsg() {
        return ErrMsg;
    }

    public int getFeedbackID() {
        return FeedbackID;
    }

    public void setCode(int code) {
        Code = code;
    }

    public void setErrMsg(String errMsg) {
        ErrMsg = errMsg;
    }

    public void setFeedbackID(int feedbackID) {
        FeedbackID = feedbackID;
    }

    @Override
    public String toString() {
        // Wraps ErrMsg in single quotes, so a null message prints as 'null'.
        return "UploadFeedback{" +
                "Code=" + Code +
                ", ErrMsg='" + ErrMsg + '\'' +
                ", FeedbackID=" + FeedbackID +
                '}';
    }

    public UploadFeedback(int code, String errMsg, int feedbackID) {
        Code = code;
        ErrMsg = errMsg;
        FeedbackID = feedbackID;
    }
}
