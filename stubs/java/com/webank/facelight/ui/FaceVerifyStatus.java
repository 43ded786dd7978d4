// Stand-in for the WeBank face verification SDK (com.webank.facelight), a sign-in service that no
// registry serves. It sends nothing off this machine.
package com.webank.facelight.ui;

public class FaceVerifyStatus {
    public enum Mode {
        ACT
    }
}
