// Stand-in for the Baidu ad SDK's download manager (one per process).
package com.baidu.mobads.openad.download;

import android.content.Context;

import com.baidu.mobads.openad.interfaces.download.IDownloadManager;

public class DownloadManager implements IDownloadManager {
    private static DownloadManager instance;

    public static synchronized IDownloadManager getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadManager();
        }
        return instance;
    }
}
