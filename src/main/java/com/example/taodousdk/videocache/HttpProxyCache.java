package com.example.taodousdk.videocache;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.example.taodousdk.utils.LogUtil;
import com.example.taodousdk.videocache.file.CacheKeyGenerator;
import com.example.taodousdk.videocache.file.CountLimitedCache;
import com.example.taodousdk.videocache.file.FileCacheBase;
import com.example.taodousdk.videocache.file.UrlFileNameGenerator;
import com.example.taodousdk.videocache.storage.CacheStorage;
import com.example.taodousdk.videocache.storage.CacheStorageFactory;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Video cache served through a local proxy on 127.0.0.1. getProxyUrl gives the cached file's URL
 * when the video is already cached, else a proxy URL: the first request to it fetches the video
 * into the cache (named by the key generator) and then serves it from there, Range requests
 * included. Cache listeners get the progress on the main thread.
 */
public class HttpProxyCache {
    private static final String TAG = "TaoDou_HttpProxyCache";
    private final File cacheRoot;
    private final CacheKeyGenerator keyGenerator;
    private final FileCacheBase diskUsage;
    private final CacheStorage storage;
    /**
     * Keyed by the original URL and guarded by this object's lock.
     */
    private final Map<String, List<CacheListener>> listeners = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Runs the accept loop plus one task per proxy request.
     */
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private ServerSocket serverSocket;

    HttpProxyCache(File cacheRoot, CacheKeyGenerator keyGenerator, FileCacheBase diskUsage, CacheStorage storage) {
        this.cacheRoot = cacheRoot;
        this.keyGenerator = keyGenerator;
        this.diskUsage = diskUsage;
        this.storage = storage;
        cacheRoot.mkdirs();
        try {
            // Port 0 lets the system pick a free port, and the socket is bound to loopback only.
            // If this fails, serverSocket stays null and getProxyUrl returns the original URL.
            serverSocket = new ServerSocket(0, 8, InetAddress.getByName("127.0.0.1"));
            pool.execute(new Runnable() {
                @Override
                public void run() {
                    acceptLoop();
                }
            });
        } catch (IOException e) {
            LogUtil.logException(e);
        }
    }

    public File getCacheFile(String url) {
        // The key generator gives the file name, so URLs with the same key share one file.
        return new File(cacheRoot, keyGenerator.generate(url));
    }

    public boolean isCached(String url) {
        return getCacheFile(url).exists();
    }

    public String getProxyUrl(String url) {
        File cached = getCacheFile(url);
        // An existing file is complete, because fetch writes under a temporary name and renames
        // only at the end. touch records the use with diskUsage.
        if (cached.exists()) {
            diskUsage.touch(cached);
            return Uri.fromFile(cached).toString();
        }
        if (serverSocket == null) {
            return url;
        }
        try {
            // The whole original URL, encoded, becomes the path, and serve strips the leading
            // slash and decodes it back.
            return "http://127.0.0.1:" + serverSocket.getLocalPort() + "/" + URLEncoder.encode(url, "UTF-8");
        } catch (IOException e) {
            return url;
        }
    }

    /**
     * A listener is added once per URL, but the same listener may be registered for several URLs.
     */
    public synchronized void registerCacheListener(CacheListener listener, String url) {
        List<CacheListener> list = listeners.get(url);
        if (list == null) {
            list = new ArrayList<>();
            listeners.put(url, list);
        }
        if (!list.contains(listener)) {
            list.add(listener);
        }
    }

    /**
     * Removes the listener from every URL it was registered for.
     */
    public synchronized void unregisterCacheListener(CacheListener listener) {
        for (List<CacheListener> list : listeners.values()) {
            list.remove(listener);
        }
    }

    /**
     * Closing the socket makes accept throw, which ends the accept loop. shutdownNow interrupts
     * the pool's threads.
     */
    public void shutdown() {
        try {
            if (serverSocket != null) {
                serverSocket.close();
            }
        } catch (IOException e) {
            LogUtil.logException(e);
        }
        pool.shutdownNow();
    }

    private void notifyProgress(final File file, final String url, final int percents) {
        final List<CacheListener> targets;
        // Copied under the lock, so the main thread iterates a snapshot that later register or
        // unregister calls cannot change.
        synchronized (this) {
            List<CacheListener> list = listeners.get(url);
            targets = list == null ? new ArrayList<CacheListener>() : new ArrayList<>(list);
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (CacheListener listener : targets) {
                    listener.onCacheAvailable(file, url, percents);
                }
            }
        });
    }

    private void acceptLoop() {
        while (!serverSocket.isClosed()) {
            try {
                final Socket socket = serverSocket.accept();
                pool.execute(new Runnable() {
                    @Override
                    public void run() {
                        serve(socket);
                    }
                });
            } catch (IOException e) {
                // A closed server socket throws here, and that ends the loop.
                return;
            }
        }
    }

    private void serve(Socket socket) {
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(socket.getInputStream(), "UTF-8"));
            String requestLine = reader.readLine();
            long offset = 0;
            String header;
            // Headers are read up to the blank line. Only the start of a Range is used, so
            // bytes=100-199 is served from 100 to the end.
            while ((header = reader.readLine()) != null && !header.isEmpty()) {
                if (header.toLowerCase().startsWith("range: bytes=")) {
                    String start = header.substring("range: bytes=".length()).split("-")[0].trim();
                    // A start that is not a number throws NumberFormatException, and the request
                    // is then closed without a reply.
                    offset = start.isEmpty() ? 0 : Long.parseLong(start);
                }
            }
            OutputStream out = socket.getOutputStream();
            // The second word of the request line is taken as the path. The method itself is not
            // checked.
            if (requestLine == null || requestLine.split(" ").length < 2) {
                out.write("HTTP/1.1 400 Bad Request\r\nContent-Length: 0\r\n\r\n".getBytes("UTF-8"));
                return;
            }
            String url = URLDecoder.decode(requestLine.split(" ")[1].substring(1), "UTF-8");
            // The reply starts only after the whole file is cached, so the first request waits for
            // the full download.
            File file = fetch(url);
            if (file == null) {
                out.write("HTTP/1.1 502 Bad Gateway\r\nContent-Length: 0\r\n\r\n".getBytes("UTF-8"));
                return;
            }
            CacheInfo info = storage.get(url);
            String mime = info == null ? "application/octet-stream" : info.mime;
            long length = file.length();
            // An offset past the end is clamped to the file length.
            offset = Math.min(offset, length);
            String status = offset > 0 ? "HTTP/1.1 206 PARTIAL CONTENT\r\n" : "HTTP/1.1 200 OK\r\n";
            // For a 1000-byte file and offset 400, the reply is 206 with Content-Length 600 and
            // Content-Range bytes 400-999/1000.
            String headers = status + "Accept-Ranges: bytes\r\nContent-Type: " + mime + "\r\nContent-Length: " + (length - offset) + "\r\n"
                    + (offset > 0 ? "Content-Range: bytes " + offset + "-" + (length - 1) + "/" + length + "\r\n" : "") + "\r\n";
            out.write(headers.getBytes("UTF-8"));
            RandomAccessFile data = new RandomAccessFile(file, "r");
            try {
                data.seek(offset);
                byte[] buffer = new byte[8192];
                int read;
                while ((read = data.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            } finally {
                data.close();
            }
            out.flush();
        } catch (Exception e) {
            LogUtil.debug(TAG, "proxy request ended: " + e);
        } finally {
            try {
                socket.close();
            } catch (IOException ignored) {
                // closing a finished socket
            }
        }
    }

    /**
     * Returns the complete cache file of url, downloading it first when needed; null when the
     * source cannot be read. One download per URL at a time.
     */
    private File fetch(String url) throws IOException {
        File file = getCacheFile(url);
        // The path is interned, so every request for the same file locks the same object. A
        // request waiting here finds the file once the first one finishes.
        synchronized (file.getPath().intern()) {
            if (file.exists()) {
                diskUsage.touch(file);
                return file;
            }
            File part = new File(file.getPath() + ".download");
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(20000);
            try {
                // Only a 200 reply is cached. Any other status gives null, which serve answers
                // with 502.
                if (connection.getResponseCode() != 200) {
                    return null;
                }
                // -1 when the server sends no length, and progress then stays at 0 until the final
                // 100.
                long length = connection.getContentLength();
                String mime = connection.getContentType() == null ? "video/mp4" : connection.getContentType();
                InputStream in = connection.getInputStream();
                OutputStream out = new FileOutputStream(part);
                long written = 0;
                int lastPercents = -1;
                try {
                    byte[] buffer = new byte[8192];
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                        written += read;
                        // For example, 250000 of 1000000 bytes gives 25.
                        int percents = length > 0 ? (int) (written * 100 / length) : 0;
                        // 100 is held back until the rename, so listeners never see 100 for the
                        // partial file.
                        if (percents != lastPercents && percents < 100) {
                            lastPercents = percents;
                            notifyProgress(part, url, percents);
                        }
                    }
                } finally {
                    out.close();
                    in.close();
                }
                if (!part.renameTo(file)) {
                    return null;
                }
                storage.put(url, new CacheInfo(url, written, mime));
                diskUsage.touch(file);
                notifyProgress(file, url, 100);
                return file;
            } finally {
                connection.disconnect();
                // After a successful rename the temporary file no longer exists. Otherwise this
                // removes the partial download.
                part.delete();
            }
        }
    }

    public static class ProxyCacheBuilder {
        private final Context context;
        /**
         * Defaults are a limit of 10 passed to CountLimitedCache and file names from
         * UrlFileNameGenerator.
         */
        private FileCacheBase diskUsage = new CountLimitedCache(10);
        private CacheKeyGenerator keyGenerator = new UrlFileNameGenerator();

        public ProxyCacheBuilder(Context context) {
            // The application context is kept, so the cache holds no Activity.
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }

        public ProxyCacheBuilder maxCacheFilesCount(int count) {
            diskUsage = new CountLimitedCache(count);
            return this;
        }

        public ProxyCacheBuilder cacheKeyGenerator(CacheKeyGenerator generator) {
            keyGenerator = generator;
            return this;
        }

        public HttpProxyCache build() {
            // This directory is separate from the taodou_video directory that AdDataHolder uses.
            return new HttpProxyCache(new File(context.getCacheDir(), "taodou_video_proxy"), keyGenerator, diskUsage,
                    CacheStorageFactory.createForContext(context));
        }
    }
}
