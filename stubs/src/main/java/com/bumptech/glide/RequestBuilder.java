// Stand-in for Glide's RequestBuilder: a resource id is set at once; a URL is fetched over OkHttp
// off the main thread, decoded and set on the view unless the view was cleared or reused meanwhile.
package com.bumptech.glide;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public final class RequestBuilder {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private final Object model;

    RequestBuilder(Object model) { this.model = model; }

    public void into(final ImageView view) {
        if (model instanceof Integer) {
            view.setImageResource((Integer) model);
            return;
        }
        // Here a null model leaves the view as it was; Glide clears it.
        if (!(model instanceof String) || ((String) model).isEmpty()) return;
        final Object token = new Object();
        view.setTag(RequestManager.R.id_request, token);
        new Thread(() -> {
            Bitmap bitmap = null;
            try (Response response = CLIENT.newCall(new Request.Builder().url((String) model).build()).execute()) {
                if (response.isSuccessful() && response.body() != null) {
                    byte[] bytes = response.body().bytes();
                    bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                }
            } catch (Exception ignored) {
            }
            final Bitmap result = bitmap;
            view.post(() -> {
                if (result != null && view.getTag(RequestManager.R.id_request) == token) view.setImageBitmap(result);
            });
        }).start();
    }
}
