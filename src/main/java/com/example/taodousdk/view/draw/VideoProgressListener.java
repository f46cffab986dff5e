/*
 * Cache listener registered for a draw ad's video URL. Each proxy cache progress update is only
 * written to the debug log under the view's tag, for example "progress:40".
 */
package com.example.taodousdk.view.draw;

import com.example.taodousdk.utils.LogUtil;
import com.example.taodousdk.videocache.CacheListener;

import java.io.File;

class VideoProgressListener implements CacheListener {

    final TDDrawNativeView drawView;

    VideoProgressListener(TDDrawNativeView drawView) {
        this.drawView = drawView;
    }

    @Override
    public void onCacheAvailable(File cacheFile, String url, int percentsAvailable) {
        LogUtil.debug(drawView.TAG, "progress:" + percentsAvailable);
    }
}
