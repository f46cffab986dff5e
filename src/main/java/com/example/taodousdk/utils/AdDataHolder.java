package com.example.taodousdk.utils;

import android.content.Context;

import com.example.taodousdk.SdkConfig;
import com.example.taodousdk.http.RequestExecutor;
import com.example.taodousdk.videocache.file.UrlFileNameGenerator;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads one ad video into the video cache. While it runs it is the entry of SdkConfig.adDataMap
 * for its URL, so SdkConfig.getAdData hands every caller the running download. The listener gets
 * the cache path when the download ends, whether or not the file was written.
 */
public class AdDataHolder {
    static String logTag = "TaoDou_AdDataHolder";
    private static final String CACHE_DIR = "taodou_video";

    String fileUrl;
    String filePath;
    Context context;
    long startTime;
    int adId;
    private boolean downloading;
    private DownloadHandler handler;
    private FileDownloadListener listener;

    public interface FileDownloadListener {
        void onComplete(String path);
    }

    public AdDataHolder(String url) {
        fileUrl = url;
    }

    /**
     * Where the video of url is (or will be) cached: the cache dir, named by the URL's md5 and
     * extension.
     */
    public static String getVideoPath(Context context, String url) {
        File dir = new File(context.getCacheDir(), CACHE_DIR);
        return new File(dir, new UrlFileNameGenerator().generate(url == null ? "" : url)).getPath();
    }

    public void setListener(FileDownloadListener listener) {
        this.listener = listener;
    }

    /**
     * Starts the download unless it is already running. Must be called on a thread with a Looper;
     * the result is delivered there.
     */
    public synchronized void download(Context context, int adId) {
        // A second call while the download runs is ignored, and only finishDownload clears the
        // flag.
        if (downloading) {
            return;
        }
        downloading = true;
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.adId = adId;
        filePath = getVideoPath(this.context, fileUrl);
        startTime = System.currentTimeMillis();
        // The handler is made on the calling thread, which is why that thread needs a Looper.
        handler = new DownloadHandler(this);
        // Registered before the worker starts, so lookups of this URL find this holder while it
        // runs.
        SdkConfig.adDataMap.put(fileUrl, this);
        RequestExecutor.execute(new DownloadRunnable(this));
    }

    /**
     * Runs on a worker thread: writes to a temporary file and renames it when complete, then tells
     * the handler (0 done, -1 failed).
     */
    void download() {
        File target = new File(filePath);
        File part = new File(filePath + ".part");
        HttpURLConnection connection = null;
        boolean ok = false;
        try {
            target.getParentFile().mkdirs();
            connection = (HttpURLConnection) new URL(fileUrl).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(20000);
            // Any other status, 206 included, writes nothing and reports -1.
            if (connection.getResponseCode() == 200) {
                InputStream in = connection.getInputStream();
                OutputStream out = new FileOutputStream(part);
                try {
                    byte[] buffer = new byte[8192];
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                    }
                } finally {
                    out.close();
                    in.close();
                }
                ok = part.renameTo(target);
            }
        } catch (Exception e) {
            LogUtil.logException(e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
            // After a successful rename the temporary file no longer exists, so this only removes
            // a partial or failed one.
            part.delete();
        }
        handler.sendEmptyMessage(ok ? 0 : -1);
    }

    /**
     * Runs on either result, so the file at filePath may not exist when the listener is told.
     */
    synchronized void finishDownload() {
        downloading = false;
        if (listener != null) {
            listener.onComplete(filePath);
        }
    }
}
