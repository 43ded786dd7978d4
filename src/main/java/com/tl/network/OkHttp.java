package com.tl.network;

import okhttp3.OkHttpClient;

/**
 * The one HTTP client every request shares.
 */
public class OkHttp {
    private static OkHttpClient client;

    public static synchronized OkHttpClient getOkHttpClient() {
        if (client == null) {
            client = new OkHttpClient();
        }
        return client;
    }
}
