// Stand-in for Glide's RequestBuilder: loads a bitmap off the main thread, delivers on it.
package com.bumptech.glide;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.ImageView;

import com.bumptech.glide.request.target.SimpleTarget;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Consumer;

/**
 * Fetches the URL with HttpURLConnection on a daemon thread pool and posts the bitmap to the main
 * thread; unlike Glide, nothing is cached and a later into() on the same view does not cancel an
 * earlier load.
 */
public class RequestBuilder<T> {
    private static final String TAG = "ImageLoader";
    private static final ExecutorService LOADER = Executors.newCachedThreadPool(task -> {
        Thread thread = new Thread(task, "image-loader");
        thread.setDaemon(true);
        return thread;
    });

    private String url;

    RequestBuilder() {
    }

    public RequestBuilder<T> load(String url) {
        this.url = url;
        return this;
    }

    public void into(ImageView view) {
        load(view::setImageBitmap);
    }

    @SuppressWarnings("unchecked")
    public void into(SimpleTarget<T> target) {
        load(bitmap -> target.onResourceReady((T) bitmap, null));
    }

    /**
     * A failed download or undecodable image is logged and nothing is delivered.
     */
    private void load(Consumer<Bitmap> deliver) {
        final String source = url;
        final Handler main = new Handler(Looper.getMainLooper());
        LOADER.execute(() -> {
            try {
                Bitmap bitmap = fetch(source);
                main.post(() -> deliver.accept(bitmap));
            } catch (IOException | RuntimeException e) {
                Log.w(TAG, "Could not load " + source, e);
            }
        });
    }

    private static Bitmap fetch(String source) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(source).openConnection();
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(15000);
        try (InputStream in = connection.getInputStream()) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            if (bitmap == null) {
                throw new IOException("Not an image: " + source);
            }
            return bitmap;
        } finally {
            connection.disconnect();
        }
    }
}
