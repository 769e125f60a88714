/*
 * Runs each GET on a new thread and hands the outcome to the listener on the main thread, so
 * listeners may touch views. A status outside 200-299, a timeout or any other exception goes to
 * onError. Otherwise the whole body is read into memory and decoded as UTF-8.
 */
package zykj.network;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpUtils {

    /**
     * GET on a thread named HttpUtils; a 2xx body goes to onFinish, else onError, on the main thread.
     */
    public static void doGet(Context context, final String url, final HttpCallbackStringListener listener) {
        // Bound to the main looper rather than the caller's, so doGet may be called from any
        // thread.
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                // Ten seconds each for connecting and for reading; either timeout ends in onError.
                conn.setConnectTimeout(10000);
                conn.setReadTimeout(10000);
                int code = conn.getResponseCode();
                if (code < 200 || code > 299) {
                    throw new IOException("HTTP " + code + " " + url);
                }
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                try (InputStream in = conn.getInputStream()) {
                    byte[] buf = new byte[4096];
                    for (int n; (n = in.read(buf)) != -1; ) {
                        out.write(buf, 0, n);
                    }
                }
                final String body = out.toString("UTF-8");
                main.post(() -> listener.onFinish(body));
            } catch (final Exception e) {
                main.post(() -> listener.onError(e));
            }
        }, "HttpUtils").start();
    }
}
