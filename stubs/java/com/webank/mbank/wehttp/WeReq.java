// Stand-in for WeBank's HTTP client (com.webank.mbank.wehttp), part of the face verification
// SDK, a sign-in service that no registry serves.
package com.webank.mbank.wehttp;

import java.io.IOException;

public interface WeReq {

    interface WeCallback<T> {
        void onStart(WeReq request);

        void onSuccess(WeReq request, T response);

        void onFailed(WeReq request, int result, int code, String error, IOException e);

        void onFinish();
    }
}
