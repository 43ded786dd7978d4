// Stand-in for WeBank's HTTP client (com.webank.mbank.wehttp), part of the face verification
// SDK, a sign-in service that no registry serves. It sends nothing off this machine: it answers
// as the face service does, which knows no app id here, so every request is refused.
package com.webank.mbank.wehttp;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Collections;
import java.util.Set;

public class WeOkHttp {
    /** The app ids the face service knows: none can be had here. */
    private static final Set<String> KNOWN_APP_IDS = Collections.emptySet();

    public <T> void post(String url, Object body, final Class<T> type, final WeReq.WeCallback<T> callback) {
        Gson gson = new Gson();
        JsonElement appId = gson.toJsonTree(body).getAsJsonObject().get("webankAppId");
        JsonObject answer = new JsonObject();
        if (appId == null || !KNOWN_APP_IDS.contains(appId.getAsString())) {
            answer.addProperty("code", "66660004");
            answer.addProperty("msg", "webankAppId不存在");
        }
        final T response = gson.fromJson(answer, type);
        final WeReq request = new WeReq() {
        };
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onStart(request);
                callback.onSuccess(request, response);
                callback.onFinish();
            }
        });
    }
}
