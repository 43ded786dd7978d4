/*
 * Adapts an OkHttp callback to NetworkAPI.Callback. The TypeToken carries T's full generic type,
 * such as a list's element type, which the erased T alone could not give Gson.
 */
package com.tl.network;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Parses a successful body with Gson into T and hands it to the callback on the main thread;
 * a failed call, an HTTP error (its status, e.g. 401) or an unreadable body reaches onFailure there.
 */
public class GsonCallbackWrapper<T> implements Callback {
    /**
     * A single handler on the main looper, shared by all instances, so each success and failure
     * runs on the UI thread.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private final NetworkAPI.Callback<T> callback;
    private final TypeToken<T> typeToken;

    public GsonCallbackWrapper(NetworkAPI.Callback<T> callback, TypeToken<T> typeToken) {
        this.callback = callback;
        this.typeToken = typeToken;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // A transport failure has no HTTP status, so it is reported as 0.
        postFailure(e, 0);
    }

    @Override
    public void onResponse(Call call, Response response) {
        final int status = response.code();
        try {
            if (!response.isSuccessful()) {
                postFailure(new IOException("HTTP " + status), status);
                return;
            }
            // A parse error lands in the catch together with the response status, for example 200.
            final T result = new Gson().fromJson(response.body().string(), typeToken.getType());
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess(result);
                }
            });
        } catch (Exception e) {
            postFailure(e, status);
        } finally {
            // Closes the response on every path, including the early return for an error status.
            response.close();
        }
    }

    private void postFailure(final Exception e, final int status) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onFailure(e, status);
            }
        });
    }
}
