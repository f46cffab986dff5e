/*
 * Download listener attached by FeedNativeView.downloadVideo. When the reported path exists, it
 * hides the loading bar and plays that local file with sound on. Otherwise it reports a video
 * download failure through the ad callback.
 */
package com.example.taodousdk.feed.nativead;

import android.view.View;

import com.example.taodousdk.utils.AdDataHolder;
import com.example.taodousdk.utils.HttpStatusCodes;

import java.io.File;

class FileDownloadCallback implements AdDataHolder.FileDownloadListener {
    final FeedNativeView nativeView;

    FileDownloadCallback(FeedNativeView nativeView) {
        this.nativeView = nativeView;
    }

    @Override
    public void onComplete(String filePath) {
        File file = new File(filePath);
        if (file.exists()) {
            nativeView.loadingBar.setVisibility(View.GONE);
            nativeView.videoPlayer.play(filePath);
            nativeView.videoPlayer.unmute();
        } else {
            if (nativeView.adCallback != null) {
                nativeView.adCallback.onAdFail(HttpStatusCodes.HTTP_BAD_GATEWAY, "视频下载失败");
            }
        }
    }
}
