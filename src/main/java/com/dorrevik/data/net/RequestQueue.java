package com.dorrevik.data.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.dorrevik.android.volley.VolleyError;
import com.dorrevik.android.volley.toolbox.StringRequest;

import com.free.util.HttpProxy;

import java.io.IOException;
import java.net.HttpURLConnection;

/**
 * Runs a request's GET on a background thread and delivers the result on the main thread.
 */
public final class RequestQueue {

    public static void add(Context context, final StringRequest request) {
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final String body = get(request.getUrl());
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            request.deliverResponse(body);
                        }
                    });
                } catch (final Exception e) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            request.deliverError(new VolleyError(e));
                        }
                    });
                }
            }
        }).start();
    }

    private static String get(String url) throws IOException {
        HttpProxy http = new HttpProxy(url);
        http.exec();
        if (http.getResponseCode() != HttpURLConnection.HTTP_OK) {
            throw new IOException("HTTP " + http.getResponseCode());
        }
        return new String(http.getResponseData(), "UTF-8");
    }
}
