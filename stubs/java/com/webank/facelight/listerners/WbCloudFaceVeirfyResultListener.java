// Stand-in for the WeBank face verification SDK (com.webank.facelight), a sign-in service that no
// registry serves. It sends nothing off this machine.
package com.webank.facelight.listerners;

import com.webank.facelight.contants.WbFaceVerifyResult;

public interface WbCloudFaceVeirfyResultListener {
    void onFinish(WbFaceVerifyResult result);
}
