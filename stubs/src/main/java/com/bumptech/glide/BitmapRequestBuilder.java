// Stand-in for Glide's bitmap request (asBitmap): submit fetches and decodes the URL on a
// background thread; get() waits for the bitmap.
package com.bumptech.glide;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import com.bumptech.glide.request.RequestOptions;
import java.io.IOException;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Future;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public final class BitmapRequestBuilder {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private Object model;

    BitmapRequestBuilder() {}

    public BitmapRequestBuilder load(Object model) { this.model = model; return this; }

    /**
     * Options are ignored here; Glide applies them.
     */
    public BitmapRequestBuilder apply(RequestOptions options) { return this; }

    /** Fetches and decodes the image scaled to fit width x height. */
    public Future<Bitmap> submit(int width, int height) {
        // Any model is taken as a URL here, unlike Glide.
        final String url = String.valueOf(model);
        return CompletableFuture.supplyAsync(() -> {
            try (Response response = CLIENT.newCall(new Request.Builder().url(url).build()).execute()) {
                if (!response.isSuccessful() || response.body() == null) throw new IOException("HTTP " + response.code());
                byte[] bytes = response.body().bytes();
                Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                if (bitmap == null) throw new IOException("not an image: " + url);
                float scale = Math.min(1f, Math.min(width / (float) bitmap.getWidth(), height / (float) bitmap.getHeight()));
                return scale < 1f ? Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale), Math.round(bitmap.getHeight() * scale), true) : bitmap;
            } catch (IOException e) {
                throw new java.io.UncheckedIOException(e);
            }
        });
    }
}
