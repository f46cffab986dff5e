package com.example.taodousdk.videocache.file;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Least-recently-used trimming of a cache directory: touching a file marks it used now, then the
 * oldest files are deleted until shouldKeep accepts what remains.
 */
public abstract class FileCacheBase {

    /**
     * Trimming stops at the first true. It is asked about the oldest remaining file first, with
     * the size and count of all files still in the directory.
     */
    protected abstract boolean shouldKeep(File newFile, long cacheSize, int cacheCount);

    public synchronized void touch(File file) {
        if (file.exists()) {
            file.setLastModified(System.currentTimeMillis());
        }
        File dir = file.getParentFile();
        // listFiles yields null when the path is not a directory or cannot be read, and then
        // nothing is trimmed.
        File[] listed = dir == null ? null : dir.listFiles();
        if (listed == null) {
            return;
        }
        List<File> files = new ArrayList<>(Arrays.asList(listed));
        Collections.sort(files, new Comparator<File>() {
            @Override
            public int compare(File first, File second) {
                return Long.compare(first.lastModified(), second.lastModified());
            }
        });
        long totalSize = 0;
        for (File cached : files) {
            totalSize += cached.length();
        }
        int totalCount = files.size();
        for (File cached : files) {
            if (shouldKeep(cached, totalSize, totalCount)) {
                break;
            }
            long length = cached.length();
            // A failed delete leaves the totals unchanged, and the next-oldest file is tried.
            if (cached.delete()) {
                totalSize -= length;
                totalCount--;
            }
        }
    }
}
