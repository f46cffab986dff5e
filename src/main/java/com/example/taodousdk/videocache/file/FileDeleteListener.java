/*
 * Callback told which cache file is being or was deleted.
 */
package com.example.taodousdk.videocache.file;

import java.io.File;

public interface FileDeleteListener {
    void onDelete(File file);
}
