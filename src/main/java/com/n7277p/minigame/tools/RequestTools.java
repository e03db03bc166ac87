/*
 * Runs HTTP work off the main thread. post sends a URL-encoded form and reports either the body or
 * an error through HttpCallback. downloadImage fetches a bitmap and sets it on a view. Every call
 * starts its own thread, with no queue or cancellation. Each post whose request ends in a response
 * or an IOException gets one callback, on the main thread when asked and otherwise on the worker
 * thread.
 */
package com.n7277p.minigame.tools;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * 网络请求：在后台线程中执行，结果可回到主线程
 */
public class RequestTools {
    private static final String TAG = "RequestTools";
    /**
     * The class keeps no per-request state, so this one instance serves every caller.
     */
    private static final RequestTools INSTANCE = new RequestTools();

    public interface HttpCallback {
        void onFailure(String error);

        void onSuccess(String res);
    }

    public static RequestTools getInstance() {
        return INSTANCE;
    }

    // 表单 POST，onMainThread 为 true 时回调在主线程执行
    public void post(final String url, final Map<String, String> params, final HttpCallback callback, final boolean onMainThread) {
        // The handler is built on the caller's thread but bound to the main looper, so main-thread
        // delivery works whichever thread calls post.
        final Handler handler = onMainThread ? new Handler(Looper.getMainLooper()) : null;
        new Thread(() -> {
            String res = null;
            String error;
            try {
                StringBuilder body = new StringBuilder();
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    // The separator goes before every pair but the first. For example, a=1 and
                    // b="x y" give a=1&b=x+y, in the map's own iteration order.
                    if (body.length() > 0) body.append('&');
                    body.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                            .append(URLEncoder.encode(entry.getValue(), "UTF-8"));
                }
                HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(body.toString().getBytes(StandardCharsets.UTF_8));
                }
                int code = conn.getResponseCode();
                // Only 200 counts as success. Any other status, including other 2xx codes, becomes
                // an "HTTP <code>" failure and the body is not read.
                if (code == HttpURLConnection.HTTP_OK) {
                    try (InputStream in = conn.getInputStream()) {
                        res = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                    }
                    error = null;
                } else {
                    error = "HTTP " + code;
                }
            } catch (IOException e) {
                // Only IOException becomes a failure callback; toString keeps the exception class
                // name in the message.
                error = e.toString();
            }
            MiniGameLog.d(TAG, "post " + url + " -> " + (error == null ? res : error));
            // These copies exist because the lambda below cannot capture res and error, which are
            // reassigned above.
            final String result = res, failure = error;
            Runnable deliver = () -> {
                if (failure == null) callback.onSuccess(result);
                else callback.onFailure(failure);
            };
            // Without a handler the callback runs on this worker thread, so it must not touch
            // views.
            if (handler != null) handler.post(deliver);
            else deliver.run();
        }).start();
    }

    // 下载图片并显示在 imageView 上
    public static void downloadImage(final ImageView imageView, final String url) {
        new Thread(() -> {
            try (InputStream in = new URL(url).openStream()) {
                // decodeStream returns null for data it cannot decode, and the null bitmap then
                // clears the view's image.
                final Bitmap bitmap = BitmapFactory.decodeStream(in);
                // the main looper, not imageView.post: a view not yet attached can lose a post from another thread
                new Handler(Looper.getMainLooper()).post(() -> {
                    imageView.setImageBitmap(bitmap);
                    MiniGameLog.d(TAG, "background image set: " + url);
                });
            } catch (IOException e) {
                // A failed download is only logged; the view keeps whatever it showed before.
                MiniGameLog.e(TAG, "download " + url + ": " + e);
            }
        }).start();
    }
}
