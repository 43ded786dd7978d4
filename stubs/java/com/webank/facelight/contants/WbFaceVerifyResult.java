// Stand-in for the WeBank face verification SDK (com.webank.facelight), a sign-in service that no
// registry serves. It sends nothing off this machine.
package com.webank.facelight.contants;

public class WbFaceVerifyResult {
    private boolean success;
    private String liveRate;
    private String similarity;
    private WbFaceError error;

    public boolean isSuccess() {
        return success;
    }

    public String getLiveRate() {
        return liveRate;
    }

    public String getSimilarity() {
        return similarity;
    }

    public WbFaceError getError() {
        return error;
    }
}
