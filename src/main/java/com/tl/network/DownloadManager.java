/*
 * Downloads the app package with one call on the shared OkHttp client and streams the body into a
 * file at the given path. A connection failure, a non-success status or a read or write error each
 * end in onError. Progress goes to onProgress in steps of at most one 8192-byte buffer.
 */
package com.tl.network;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 下载安装包: posts AppType=1 to DownloadApp and writes the body to a file, reporting progress
 * from OkHttp's thread.
 */
public class DownloadManager {

    public interface OnProgressListener {
        void onError(IOException e);

        void onProgress(long currentSize, long totalSize);
    }

    public static void downloadFile(final String path, final OnProgressListener listener) {
        FormBody.Builder body = new FormBody.Builder();
        body.add("AppType", 1 + "");
        Request request = new Request.Builder().post(body.build()).url(NetworkAPI.HOST + "DownloadApp").build();
        OkHttp.getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onError(e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (ResponseBody responseBody = response.body()) {
                    if (!response.isSuccessful()) {
                        // A non-success status reaches onError through the catch below, so no
                        // error page is written into the file.
                        throw new IOException("HTTP " + response.code());
                    }
                    // contentLength is -1 when the size is unknown. Then no read passes the check
                    // below, and only the final report is sent, with current used as the total.
                    long total = responseBody.contentLength();
                    long current = 0;
                    File file = new File(path);
                    try (InputStream in = responseBody.byteStream(); OutputStream out = new FileOutputStream(file)) {
                        byte[] buffer = new byte[8192];
                        int n;
                        while ((n = in.read(buffer)) > 0) {
                            out.write(buffer, 0, n);
                            current += n;
                            // Intermediate reports skip the point where current reaches total, so
                            // listeners see that value once, from the final call. For example,
                            // 20000 bytes read as 8192, 8192 and 3616 give 8192/20000,
                            // 16384/20000, and then 20000/20000 after closing.
                            if (current < total) {
                                listener.onProgress(current, total);
                            }
                        }
                    }
                    // The last report comes once the file is closed, so it can be checked at once.
                    listener.onProgress(current, total < 0 ? current : total);
                } catch (IOException e) {
                    listener.onError(e);
                }
            }
        });
    }
}
