// Stand-in for Huawei's scan kit (com.huawei.hms:scan), which no registry serves. The real view
// shows the camera and decodes its frames; there is no camera here, so it shows nothing and
// decodes nothing by itself: decoded() is where a device's decoded frame would arrive.
package com.huawei.hms.hmsscankit;

import android.content.Context;
import android.widget.FrameLayout;

import com.huawei.hms.ml.scan.HmsScan;

public class RemoteView extends FrameLayout {
    private OnResultCallback callback;

    public RemoteView(Context context) {
        super(context);
    }

    public void setOnResultCallback(OnResultCallback callback) {
        this.callback = callback;
    }

    /**
     * Hands codes the camera decoded to the result callback.
     */
    public void decoded(HmsScan... result) {
        if (callback != null) {
            callback.onResult(result);
        }
    }
}
