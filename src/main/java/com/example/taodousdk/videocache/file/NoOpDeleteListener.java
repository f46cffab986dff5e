/*
 * FileDeleteListener that ignores every deletion it is told about.
 */
package com.example.taodousdk.videocache.file;

import java.io.File;

public class NoOpDeleteListener implements FileDeleteListener {
    @Override // com.example.taodousdk.videocache.file.FileDeleteListener
    public void onDelete(File file) {
    }
}
