/*
 * Receives the result of a video re-download. When the file exists it plays it and shows it;
 * otherwise it reports a failure. In both cases it then starts the countdown and the cache service
 * for the whole ad array.
 */
package com.example.taodousdk.splash;

import android.view.View;

import com.example.taodousdk.service.TDService;
import com.example.taodousdk.utils.AdDataHolder;
import com.example.taodousdk.utils.HttpStatusCodes;
import com.example.taodousdk.utils.LogUtil;

import java.io.File;

/**
 * 描述：视频缓存回调
 */
class VideoCacheCallback implements AdDataHolder.FileDownloadListener {

    final SplashMessageHandler owner;

    VideoCacheCallback(SplashMessageHandler handler) {
        owner = handler;
    }

    @Override
    public void onComplete(String path) {

        File file = new File(path);
        if (file.exists()) {
            LogUtil.log(owner.view.tag, "path文件存在 = " + path);
            owner.view.playVideo(path);
            owner.view.videoView.setVisibility(View.VISIBLE);
            if (owner.view.callback != null) {
                owner.view.callback.onAdCached();
                owner.view.callback.onAdShow();
            }
        } else {
            if (owner.view.callback != null) {
                owner.view.callback.onAdFail(HttpStatusCodes.HTTP_BAD_GATEWAY, "视频加载失败");
            }
        }

        // Runs after either branch, so the countdown runs even when the video failed.
        owner.view.startCountDown();

        // 启动服务
        TDService.startCacheService(owner.view.context, owner.view.ads);
    }
}
