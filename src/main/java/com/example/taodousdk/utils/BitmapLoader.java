/*
 * Loads an ad image into a Bitmap, first from the app's private files and otherwise by downloading
 * it on RequestExecutor. The download path runs BitmapLoadRunnable and then BitmapLoadHandler on
 * the creating thread. The handler reports timing, fires the callback and queues
 * SaveBitmapRunnable to write the file, named by the URL text after its last slash. One instance
 * holds the state of a single load and shares it with these helpers, so reusing an instance
 * overwrites that state.
 */
package com.example.taodousdk.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.text.TextUtils;

import com.example.taodousdk.http.RequestExecutor;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;

public class BitmapLoader {
    Bitmap bitmap;
    Context context;
    int adId;
    String imageUrl;
    long startTime;
    String tag = "TaoDou_BitmapUtils";
    private Callback callback;

    @SuppressLint("HandlerLeak")
    Handler handler = new BitmapLoadHandler(this);

    final void notifyCallback() {
        if (null != this.callback) {
            this.callback.onLoaded(this.bitmap);
        }
    }

    /**
     * A URL with no slash uses the whole string as the file name. A null URL lands in the catch
     * and reports not cached.
     */
    public static boolean isCached(Context context, String url) {
        try {
            int i = url.lastIndexOf("/");
            String fileName = url.substring(i + 1);
            if (context.getFileStreamPath(fileName).exists()) {
                return true;
            }
        } catch (Exception e) {
            LogUtil.logException(e);
        }
        return false;
    }

    private Bitmap loadFromCache() {
        Bitmap b = null;
        try {
            if (isCached(context, imageUrl)) {
                int i = imageUrl.lastIndexOf("/");
                String fileName = imageUrl.substring(i + 1);
                try (InputStream in = context.openFileInput(fileName)) {
                    b = BitmapFactory.decodeStream(in);
                }
            }
        } catch (Exception e) {
            LogUtil.logException(e);
        }
        return b;
    }

    private Bitmap downloadBitmap() {
        HttpURLConnection connection = null;
        // Any non-empty network type counts as connected. An empty type skips the request.
        if (TextUtils.isEmpty(DeviceUtil.getNetworkType(context))) {
            return null;
        }
        try {
            // The stored URL is percent-decoded before use; for example, %20 becomes a space.
            String realUrl = URLDecoder.decode(imageUrl, "UTF-8");
            URL url = new URL(realUrl);
            connection = (HttpURLConnection) url.openConnection();
            connection.setRequestProperty("contentType", "GBK");
            connection.setRequestMethod("GET");
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(5000);
            int responseCode = connection.getResponseCode();
            // Only one redirect hop is followed. The second connection's response code is read
            // below, so any further redirect fails the 200 check.
            if ((responseCode == 301) || (responseCode == 302) || (responseCode == 307)) {
                String newUrlString = connection.getHeaderField("Location");
                connection = (HttpURLConnection) new URL(newUrlString).openConnection();
                connection.setRequestMethod("GET");
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(5000);
            }

            // getContentLength returns -1 when the length is unknown, which still passes. Only an
            // explicit zero length is rejected.
            if ((connection.getResponseCode() == 200) && (connection.getContentLength() != 0)) {
                return BitmapFactory.decodeStream(connection.getInputStream());
            }
            return null;
        } catch (Exception e) {
            LogUtil.logException(e);
        } finally {
            if (null != connection) {
                connection.disconnect();
            }
        }
        return null;
    }

    final Bitmap fetchBitmap() {
        Bitmap b = null;
        try {
            b = downloadBitmap();
        } catch (Exception e) {
            LogUtil.logException(e);
        }
        return b;
    }

    /**
     * With an empty URL or a cache hit, the callback fires synchronously before load returns. Only
     * a cache miss goes to the background, and then the callback arrives later through the
     * handler.
     */
    public void load(Context context, int adId, String imageUrl, Callback callback) {
        LogUtil.log(this.tag, "imageUrl = " + imageUrl);
        if (!TextUtils.isEmpty(imageUrl)) {
            this.context = context;
            this.adId = adId;
            this.imageUrl = imageUrl;

            this.callback = callback;

            this.bitmap = loadFromCache();
            if (null == this.bitmap) {
                this.startTime = System.currentTimeMillis();

                RequestExecutor.execute(new BitmapLoadRunnable(this));
                return;
            }
        }

        this.notifyCallback();
    }

    public static interface Callback {
        void onLoaded(Bitmap bitmap);
    }


}
