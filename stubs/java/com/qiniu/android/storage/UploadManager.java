/*
 * Stand-in for the Qiniu upload SDK, whose storage service can't be had here. Written from the
 * app's calls: put(file, key, token, handler, options) posts the file to the upload receiver of
 * the backend stand-in (stubs/java/stub/backend/BackendServer.java: POST /qiniu/upload?token=&key=,
 * raw bytes), which keeps it under the key and serves it at /media/<key>. The receiver's address is
 * the setting fp.qiniu.upload, or else <fp.base.api>qiniu/upload. As the SDK does, the upload runs
 * off the main thread and the handlers are called on the main looper.
 */
package com.qiniu.android.storage;

import android.os.Handler;
import android.os.Looper;

import com.qiniu.android.http.ResponseInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public final class UploadManager {

    static String receiver() {
        String url = System.getProperty("fp.qiniu.upload");
        if (url == null) {
            String base = System.getProperty("fp.base.api", "http://127.0.0.1:8089/");
            url = base + (base.endsWith("/") ? "" : "/") + "qiniu/upload";
        }
        return url;
    }

    public void put(final String filePath, final String key, final String token,
                    final UpCompletionHandler completionHandler, final UploadOptions options) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                ResponseInfo info;
                JSONObject body = null;
                try {
                    String url = receiver() + "?token=" + URLEncoder.encode(token == null ? "" : token, "UTF-8")
                            + (key == null ? "" : "&key=" + URLEncoder.encode(key, "UTF-8"));
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "application/octet-stream");
                    OutputStream out = connection.getOutputStream();
                    InputStream in = new FileInputStream(new File(filePath));
                    copy(in, out);
                    in.close();
                    out.close();
                    int status = connection.getResponseCode();
                    InputStream response = status < 400 ? connection.getInputStream() : connection.getErrorStream();
                    ByteArrayOutputStream text = new ByteArrayOutputStream();
                    if (response != null) {
                        copy(response, text);
                        response.close();
                    }
                    String answer = text.toString("UTF-8");
                    if (status == 200) {
                        body = new JSONObject(answer);
                    }
                    info = new ResponseInfo(status, status == 200 ? null : answer);
                } catch (IOException | JSONException e) {
                    info = new ResponseInfo(ResponseInfo.NetworkError, e.toString());
                }
                final ResponseInfo result = info;
                final JSONObject response = body;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        String storedKey = response != null ? response.optString("key", key) : key;
                        if (result.isOK() && options != null && options.progressHandler != null) {
                            options.progressHandler.progress(storedKey, 1.0);
                        }
                        completionHandler.complete(storedKey, result, response);
                    }
                });
            }
        }).start();
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
    }
}
