/*
 * Cache listener that playCachedVideo registers for the ad's video URL. It only logs the cached
 * percentage under the view's log tag, so cache progress has no effect on playback or on the UI.
 */
package com.example.taodousdk.feed.nativead;

import com.example.taodousdk.utils.LogUtil;
import com.example.taodousdk.videocache.CacheListener;

import java.io.File;

class VideoCacheProgressListener implements CacheListener {
    final FeedNativeView nativeView;

    VideoCacheProgressListener(FeedNativeView nativeView) {
        this.nativeView = nativeView;
    }

    @Override
    public void onCacheAvailable(File file, String url, int percentsAvailable) {
        LogUtil.log(nativeView.logTag, "progress:" + percentsAvailable);
    }
}
