/*
 * Takes a one-time snapshot of the APK files under a directory tree on a background thread.
 * startRead creates and starts a new reader for each call, and run lists the files oldest first.
 * readApks converts each file into an ApkDownloadInfo and splits the results by isActive. The
 * listener gets exactly one onApksRead callback per reader.
 */
package com.zalratec.s.sdk.view.strategy.apkinstall;

import com.zalratec.s.sdk.common.log.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ApkDirReader extends Thread {
    private File dir = null;
    private ReaderListener observer;

    /**
     * Each info goes into all and into exactly one of activeDownloads or otherDownloads.
     */
    private void readApks(Collection<File> files) {
        List<ApkDownloadInfo> all = new ArrayList<>();
        List<ApkDownloadInfo> activeDownloads = new ArrayList<>();
        List<ApkDownloadInfo> otherDownloads = new ArrayList<>();
        try {
            for (File f : files) {
                ApkDownloadInfo loader = ApkDownloadInfo.fromFile(f.getAbsolutePath());
                all.add(loader);
                if (loader.isActive()) {
                    activeDownloads.add(loader);
                } else {
                    otherDownloads.add(loader);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            // In finally, so the callback fires even after an exception, possibly with partial or
            // empty lists.
            observer.onApksRead(all, activeDownloads, otherDownloads);
        }

    }

    boolean fileExists(String path) {
        File f = new File(path);
        return f.exists();
    }

    @Override
    public void run() {
        readApks(listApks(dir.getAbsolutePath()));
        Logger.d("apk_observer", "ApkDirReader stop it");
    }

    public static void startRead(File apkDir, ReaderListener listener) {
        Logger.d("apk_observer", "startRead enter , apkDir = " + apkDir);
        // With a null directory or listener, no thread is started and no callback is ever made.
        if (apkDir == null || listener == null) return;

        ApkDirReader r = new ApkDirReader();
        r.dir = apkDir;
        r.observer = listener == null ? ReaderListener.DEFAULT : listener;
        r.start();
    }

    /**
     * Returns the APKs under dirPath sorted by ascending lastModified, or an empty list when the
     * path is missing.
     */
    List<File> listApks(String dirPath) {
        if (fileExists(dirPath)) {
            List<File> fs = new ArrayList<>();
            fs = collectApks(dirPath, fs);
            if (null != fs && fs.size() > 0) {
                Collections.sort(fs, new Comparator() {
                    @Override
                    public int compare(Object object1, Object object2) {
                        File f1 = (File) object1;
                        File f2 = (File) object2;
                        if (f1.lastModified() < f2.lastModified()) {
                            return -1;
                        } else if (f1.lastModified() == f2.lastModified()) {
                            return 0;
                        } else {
                            return 1;
                        }
                    }
                });
            }
            return fs;
        }
        return (new ArrayList<File>());

    }

    /**
     * Recursive walk that appends files whose name ends in the case-sensitive extension "apk" to
     * fs.
     */
    List<File> collectApks(String dirPath , List<File> fs ) {
        if (fileExists(dirPath)) {
            File f = new File(dirPath);
            if (f.isDirectory()) {
                File[] arr = f.listFiles();
                if (arr != null && arr.length > 0) {
                    for (File ff : arr) {
                        if (ff.isDirectory()) {
                            this.collectApks(ff.getAbsolutePath(), fs);
                        } else {
                            String fPath = ff.getName();
                            String end = fPath.substring(fPath.lastIndexOf(".") + 1);
                            if ("apk".equals(end)) {
                                fs.add(ff);
                            }
                        }
                    }
                }
            }
            return fs;
        }
        return new ArrayList<File>();
    }

    /**
     * Default implementation ignores the results; subclass it to receive them.
     */
    public static class ReaderListener {
        public static final ReaderListener DEFAULT = new ReaderListener();

        public void onApksRead(List<ApkDownloadInfo> list,
                               List<ApkDownloadInfo> activeDownloads,
                               List<ApkDownloadInfo> otherDownloads) {}
    }
}
