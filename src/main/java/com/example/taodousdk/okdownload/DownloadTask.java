package com.example.taodousdk.okdownload;

import android.os.Handler;
import android.os.Looper;

import com.example.taodousdk.okdownload.core.breakpoint.BreakpointInfo;
import com.example.taodousdk.okdownload.core.cause.EndCause;
import com.example.taodousdk.okdownload.core.listener.DownloadListener4WithSpeed;
import com.example.taodousdk.okdownload.core.listener.assist.Listener4SpeedAssistExtend;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Downloads one URL into dir/filename over HTTP. Bytes go to "filename.part" first, so an
 * interrupted download resumes from there (Range request) and the file itself only exists once
 * complete. Only one task per file runs at a time; a second ends with SAME_TASK_BUSY.
 */
public class DownloadTask {
    /**
     * Shared by all tasks. A cached pool gives each enqueued task a thread, so tasks run in
     * parallel.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    /**
     * Holds the paths of files being downloaded now, so two tasks never write the same .part file.
     */
    private static final Set<String> RUNNING = Collections.synchronizedSet(new HashSet<String>());
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final String url;
    private final File file;
    private final int minIntervalMillis;
    private final boolean resumable;
    private final boolean callbackOnUiThread;
    private final boolean passIfAlreadyCompleted;
    /**
     * This is volatile because the worker thread writes it while callers on other threads read it.
     */
    private volatile BreakpointInfo info;

    private DownloadTask(Builder builder) {
        url = builder.url;
        // Without a filename, the file is named after url.hashCode(), so one URL always maps to
        // the same name in a directory.
        file = new File(builder.dir, builder.filename != null ? builder.filename : String.valueOf(url.hashCode()));
        minIntervalMillis = builder.minIntervalMillis;
        resumable = builder.resumable;
        callbackOnUiThread = builder.callbackOnUiThread;
        passIfAlreadyCompleted = builder.passIfAlreadyCompleted;
    }

    /**
     * The same URL and target give the same id across instances.
     */
    public int getId() {
        return (url + file.getPath()).hashCode();
    }

    public String getUrl() {
        return url;
    }

    /** The target file. */
    public File getFile() {
        return file;
    }

    /** Length and progress, or null before the server answered. */
    public BreakpointInfo getInfo() {
        return info;
    }

    /** Starts the download in the background and reports to listener. */
    public void enqueue(final DownloadListener4WithSpeed listener) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                execute(listener);
            }
        });
    }

    private void dispatch(Runnable step) {
        // Posted callbacks run in the order they are posted, so the listener sees the steps in
        // sequence.
        if (callbackOnUiThread) {
            MAIN.post(step);
        } else {
            step.run();
        }
    }

    private void end(final DownloadListener4WithSpeed listener, final EndCause cause, final Exception realCause, final SpeedCalculator speed) {
        dispatch(new Runnable() {
            @Override
            public void run() {
                listener.taskEnd(DownloadTask.this, cause, realCause, speed);
            }
        });
    }

    private void execute(final DownloadListener4WithSpeed listener) {
        final SpeedCalculator speed = new SpeedCalculator();
        // Existence alone counts as complete, because the target is only created by the rename
        // after a full download. Only taskEnd is sent on this path.
        if (passIfAlreadyCompleted && file.exists()) {
            info = new BreakpointInfo(file.length(), file.length());
            end(listener, EndCause.COMPLETED, null, speed);
            return;
        }
        // Both early ends happen outside the try, so the finally below never removes a path that
        // another task holds.
        if (!RUNNING.add(file.getPath())) {
            end(listener, EndCause.SAME_TASK_BUSY, null, speed);
            return;
        }
        HttpURLConnection connection = null;
        try {
            dispatch(new Runnable() {
                @Override
                public void run() {
                    listener.taskStart(DownloadTask.this);
                }
            });
            file.getParentFile().mkdirs();
            File part = new File(file.getPath() + ".part");
            // A .part file left by an interrupted or failed run is resumed when resumable is set.
            // Otherwise the download starts from 0.
            final long resumeFrom = resumable && part.exists() ? part.length() : 0;
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(20000);
            if (resumeFrom > 0) {
                connection.setRequestProperty("Range", "bytes=" + resumeFrom + "-");
            }
            // Read before getResponseCode connects, because HttpURLConnection refuses to return
            // request properties once connected.
            final Map<String, List<String>> requestHeaders = connection.getRequestProperties();
            dispatch(new Runnable() {
                @Override
                public void run() {
                    listener.connectStart(DownloadTask.this, 0, requestHeaders);
                }
            });
            final int code = connection.getResponseCode();
            final Map<String, List<String>> responseHeaders = connection.getHeaderFields();
            dispatch(new Runnable() {
                @Override
                public void run() {
                    listener.connectEnd(DownloadTask.this, 0, code, responseHeaders);
                }
            });
            // Any other status ends the task with ERROR and leaves the .part file as it is.
            if (code != 200 && code != 206) {
                throw new java.io.IOException("server answered " + code);
            }
            // A 200 to a Range request means the server sends from byte 0, so the .part file is
            // overwritten rather than appended.
            final boolean fromBreakpoint = code == 206;
            long start = fromBreakpoint ? resumeFrom : 0;
            long contentLength = connection.getContentLengthLong();
            // For example, resuming from 4000 with Content-Length 6000 gives offset 4000 of 10000.
            // An unknown length gives -1.
            final BreakpointInfo current = new BreakpointInfo(start, contentLength < 0 ? -1 : start + contentLength);
            info = current;
            dispatch(new Runnable() {
                @Override
                public void run() {
                    listener.infoReady(DownloadTask.this, current, fromBreakpoint, new Listener4SpeedAssistExtend.Listener4SpeedModel(current, speed));
                }
            });
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(part, fromBreakpoint);
            long lastCallback = 0;
            try {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    current.increaseOffset(read);
                    speed.downloading(read);
                    long now = System.currentTimeMillis();
                    // lastCallback starts at 0, so the first chunk is always reported. After that
                    // there is at most one callback per minIntervalMillis, and increase is only
                    // the triggering chunk.
                    if (now - lastCallback >= minIntervalMillis) {
                        lastCallback = now;
                        // Copied now because the callback may run later on the main thread while
                        // current keeps growing.
                        final long offset = current.getTotalOffset();
                        final int increase = read;
                        dispatch(new Runnable() {
                            @Override
                            public void run() {
                                listener.progressBlock(DownloadTask.this, 0, increase, speed);
                                listener.progress(DownloadTask.this, offset, speed);
                            }
                        });
                    }
                }
            } finally {
                out.close();
                in.close();
            }
            // Checked only when the length is known. A short read keeps the .part file so a later
            // run can resume.
            if (current.getTotalLength() > 0 && current.getTotalOffset() != current.getTotalLength()) {
                throw new java.io.IOException("download ended at " + current.getTotalOffset() + " of " + current.getTotalLength());
            }
            // The target appears only here, which is what lets the existence check above mean
            // complete.
            if (!part.renameTo(file)) {
                throw new java.io.IOException("cannot move " + part + " to " + file);
            }
            // A final progress is sent even when the last chunk fell inside the interval.
            final long done = current.getTotalOffset();
            dispatch(new Runnable() {
                @Override
                public void run() {
                    listener.progress(DownloadTask.this, done, speed);
                    listener.blockEnd(DownloadTask.this, 0, current.getBlock(), speed);
                }
            });
            end(listener, EndCause.COMPLETED, null, speed);
        } catch (Exception e) {
            // Errors keep the .part file so a later run can resume it.
            end(listener, EndCause.ERROR, e, speed);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
            // Frees the path for the next task, whether the download finished or failed.
            RUNNING.remove(file.getPath());
        }
    }

    public static class Builder {
        private final String url;
        private final File dir;
        private String filename;
        /**
         * Defaults: progress every 3000 ms, resume, main-thread callbacks, and skipping files
         * already completed.
         */
        private int minIntervalMillis = 3000;
        private boolean resumable = true;
        private boolean callbackOnUiThread = true;
        private boolean passIfAlreadyCompleted = true;

        public Builder(String url, File dir) {
            this.url = url;
            this.dir = dir;
        }

        /** Connection count; a task uses one connection. */
        public Builder setConnectionCount(int connectionCount) {
            // The value is ignored, so calling this changes nothing.
            return this;
        }

        /** File name inside the directory. */
        public Builder setFilename(String filename) {
            this.filename = filename;
            return this;
        }

        /** Least time between progress callbacks, in milliseconds. */
        public Builder setMinIntervalMillisCallbackProcess(int minIntervalMillis) {
            this.minIntervalMillis = minIntervalMillis;
            return this;
        }

        /** Resume a partial file with a Range request. */
        public Builder setResumable(boolean resumable) {
            this.resumable = resumable;
            return this;
        }

        /** Deliver callbacks on the main thread. */
        public Builder setAutoCallbackToUIThread(boolean callbackOnUiThread) {
            this.callbackOnUiThread = callbackOnUiThread;
            return this;
        }

        /** A file already downloaded ends the task at once as completed. */
        public Builder setPassIfAlreadyCompleted(boolean passIfAlreadyCompleted) {
            this.passIfAlreadyCompleted = passIfAlreadyCompleted;
            return this;
        }

        /** Builds the task. */
        public DownloadTask build() {
            return new DownloadTask(this);
        }
    }
}
