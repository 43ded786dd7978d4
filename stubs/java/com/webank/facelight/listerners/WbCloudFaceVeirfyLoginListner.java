// Stand-in for the WeBank face verification SDK (com.webank.facelight), a sign-in service that no
// registry serves. It sends nothing off this machine.
package com.webank.facelight.listerners;

import com.webank.facelight.contants.WbFaceError;

public interface WbCloudFaceVeirfyLoginListner {
    void onLoginSuccess();

    void onLoginFailed(WbFaceError error);
}
