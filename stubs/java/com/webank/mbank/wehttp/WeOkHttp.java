// Stand-in for WeBank's HTTP client (com.webank.mbank.wehttp), part of the face verification
// SDK, a sign-in service that no registry serves. It sends nothing off this machine: it answers
// as the face service does for an app id it does not know, which is every app id here.
package com.webank.mbank.wehttp;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

public class WeOkHttp {
    private static final String REFUSAL = "{\"code\":\"66660004\",\"msg\":\"webankAppId不存在\"}";

    public <T> void post(String url, Object body, final Class<T> type, final WeReq.WeCallback<T> callback) {
        final WeReq request = new WeReq() {
        };
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onStart(request);
                callback.onSuccess(request, new Gson().fromJson(REFUSAL, type));
                callback.onFinish();
            }
        });
    }
}
