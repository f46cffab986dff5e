/*
 * Watches a directory tree for APK files being added or removed, on its own polling thread.
 * startObserver records the APKs already present as a baseline, optionally arms a delayed stop
 * task, and starts the thread. Each cycle, run lists the current APKs and compares them with that
 * baseline using diff. When they differ, it replaces the baseline and sends every added or removed
 * file to the listener as an ApkDownloadInfo. The first reported change cancels the pending stop
 * task. stopObserver ends the loop.
 */
package com.zalratec.s.sdk.view.strategy.apkinstall;

import com.zalratec.s.sdk.common.log.Logger;
import com.zalratec.ads.sdk.common.runtime.ExecutorUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class ApkDirObserver extends Thread {
    /**
     * Volatile because stopObserver is called from another thread and the loop rereads this flag
     * on every cycle.
     */
    private volatile boolean running = false;
    private File apkDir = null;
    private ObserverListener listener;
    /**
     * Snapshot of the last listing, used as the baseline for each comparison; it is replaced as a
     * whole whenever a change is found.
     */
    private final List<File> knownFiles = new ArrayList<>();
    private int pollInterval = 2000;
    /**
     * Milliseconds before stopTask fires (120 000 = two minutes); zero or a negative value
     * disables it, see isTimeoutEnabled.
     */
    private int timeout = 120 * 1000;
    /**
     * On timeout, tells the listener to stop and then swaps in the no-op DEFAULT, so later changes
     * reach nobody; running is left untouched, so polling continues.
     */
    final Runnable stopTask = new Runnable() {
        @Override
        public void run() {
            listener.onStop();
            listener = ObserverListener.DEFAULT;
        }
    };

    private void loadKnownFiles() {
        List<File> files = listApks(apkDir.getAbsolutePath());
        knownFiles.addAll(files);
    }

    public void cancelDelayedStop() {
        ExecutorUtils.removeFromBackground(stopTask);
    }

    public void scheduleStop() {
        ExecutorUtils.postBackgroundDelayed(stopTask, timeout);
    }

    public void stopObserver(){
        Logger.d("apk_observer", "stopObserver enter");
        running = false;
        cancelDelayedStop();
    }

    @Override
    public void run() {
        // Any exception in a cycle ends the loop and sends an empty change list, so the listener
        // hears about the failure.
        while (running) {
            try {
                String observerPath = apkDir.getAbsolutePath();
                Logger.d("apk_observer","observerDir.getAbsolutePath() = " + observerPath);
                List<File> fileList = listApks(observerPath);

                // Because diff is symmetric, this holds both new APKs and APKs that have
                // disappeared since the last snapshot.
                Collection<File> diff = diff(fileList, knownFiles);
                if (diff != null && diff.size() > 0) {
                    try {
                        // Waits 1.5 s before reporting; the snapshot and the reported files still
                        // come from the listing taken before this wait.
                        Thread.sleep(1500);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    knownFiles.clear();
                    knownFiles.addAll(fileList);
                    notifyChanged(diff);
                    // Once a change has been reported, the timed stop is cancelled and the
                    // listener stays attached until stopObserver.
                    if (isTimeoutEnabled()) {
                        cancelDelayedStop();
                    }
                }
                Logger.d("apk_observer","diff result = " + joinFileNames(diff));
                Logger.d("apk_observer","fileList result = " + joinFileNames(fileList));
                try {
                    Thread.sleep(pollInterval);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
                running = false;
                // Reports an empty list, so any exception surfaces as an empty change set.
                notifyChanged(new ArrayList<File>());
            }
        }
        Logger.d("apk_observer","ApkDirObserver stop it");
    }

    /**
     * Each file is turned into an ApkDownloadInfo through its absolute path, including files that
     * no longer exist.
     */
    private void notifyChanged(Collection<File> diff) {
        List<ApkDownloadInfo> apkDownloadInfos = new ArrayList<ApkDownloadInfo>();
        for (File file : diff) {
            String filePath = file.getAbsolutePath();
            apkDownloadInfos.add(ApkDownloadInfo.fromFile(filePath));
        }

        listener.onApksChanged(apkDownloadInfos);
    }

    public boolean isTimeoutEnabled() {
        return timeout > 0;
    }

    public void setTimeout(int value) {
        timeout = value;
    }

    /**
     * Produces a trailing separator, for example "a.apk,b.apk,". A null or empty collection gives
     * "".
     */
    public static String joinFileNames(Collection<File> files) {
        StringBuilder stringBuilder = new StringBuilder();
        if (files != null && files.size() > 0) {
            for (File f : files) {
                stringBuilder.append(f.getName()).append(",");
            }
        }
        return stringBuilder.toString();
    }

    boolean fileExists(String path) {
        File f = new File(path);
        return f.exists();
    }

    public void startObserver(File file, ObserverListener listener) {
        Logger.d("apk_observer", "startObserver apkDir = " +
                file.getAbsolutePath() + " , isRunning = " + running);
        // A second call while running is ignored, along with its listener. A Thread can be started
        // only once, so this instance cannot run again after it stops.
        if (running) {
            return;
        }
        this.listener = null != listener ? listener : ObserverListener.DEFAULT;
        this.running = true;
        this.apkDir = file;
        // The baseline must be loaded before start(), so APKs already present are never reported
        // as changes.
        loadKnownFiles();
        if (isTimeoutEnabled()) {
            scheduleStop();
        }
        start();
    }

    // Returns the elements that occur in only one of the two collections.
    Collection diff(Collection coll1, Collection coll2) {

        Collection<Object> diff = new LinkedList<Object>();
        // Swaps the arguments so the map is built from the larger collection. Map value 1 means
        // seen only there, 2 means seen in both. Example: {a,b} and {b,c} gives map {a:1,b:1}.
        // Then c is added and b is set to 2, and the final pass adds a, giving [c,a].
        if (coll1.size() < coll2.size()) {
            Collection <Object> temp = coll2;
            coll2 = coll1;
            coll1 = temp;
        }
        Map saw = new HashMap(coll1.size());
        for (Object x : coll1) {
            saw.put(x,1);
        }

        for (Object x : coll2) {
            if (saw.get(x) == null) {
                diff.add(x);
            } else {
                saw.put(x,2);
            }
        }

        for (Object o : saw.entrySet()) {
            Map.Entry<File,Integer> entry = ((Map.Entry<File,Integer>)o);
            if (entry.getValue() == 1)
                diff.add(entry.getKey());
        }

        return diff;

    }

    /**
     * Returns the APKs found under dirPath, oldest lastModified first, or an empty list if the
     * path does not exist.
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
     * Recurses into subdirectories and adds to fs in place. The extension test is case-sensitive,
     * and a name with no dot is compared whole, so "x.APK" does not match.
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
     * No-op base listener; callers override only the callbacks they need.
     */
    public static class ObserverListener {
        public static final ObserverListener DEFAULT = new ObserverListener();
        public void onApksChanged(List<ApkDownloadInfo> changes) {}
        public void onStop() {}
    }
}
