/*
 * Downloads the payment native library on a background thread, writes it as libdcnpay.so in the
 * app's files dir, records its version in a private preferences file and then tells the listener
 * on the main thread. getSoVersion reads that record and falls back to the fixed default until a
 * download has finished.
 */
package com.dorrevik.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.free.util.HttpProxy;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * 下载支付so文件到应用的files目录, 并记录其版本.
 */
public class SoDownloader {
    private static final String PREFS = "dcn_so";
    private static final String KEY_VERSION = "sov";
    private static final String DEFAULT_VERSION = "1.0.0";
    private static final String SO_FILE = "libdcnpay.so";

    private final Context context;
    private final SoDownloadListener listener;

    public interface SoDownloadListener {
        void downloadSuccess();
    }

    public SoDownloader(Context context, SoDownloadListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void download(final String soVersion, final String soUrl) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Any network or disk failure is only printed: the listener is not called and the
                // stored version stays as it was.
                try {
                    HttpProxy http = new HttpProxy(soUrl);
                    http.exec();
                    OutputStream out = new FileOutputStream(new File(context.getFilesDir(), SO_FILE));
                    // getResponseData is null after a non-200 response, so the write throws and
                    // the catch below handles it.
                    out.write(http.getResponseData());
                    out.close();
                    // Saved only after the file is written and closed; commit writes
                    // synchronously, which this background thread can afford.
                    context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY_VERSION, soVersion).commit();
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            listener.downloadSuccess();
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    public static String getDefaultSoVersion(Context context) {
        // The context is unused; the default never changes.
        return DEFAULT_VERSION;
    }

    public static String getSoVersion(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_VERSION, getDefaultSoVersion(context));
    }
}
