package com.zalratec.s.sdk.client;

import android.view.View;

import com.zalratec.s.sdk.client.media.MediaAdView;
import com.zalratec.s.sdk.client.media.NativeAdMediaListener;

/**
 * The video side of a native ad: binding to a MediaAdView, then controlling playback.
 */
public interface NativeMediaAdData {
    void bindMediaView(MediaAdView mediaAdView, VideoSettings videoSettings, NativeAdMediaListener listener);

    void bindMediaView(MediaAdView mediaAdView, NativeAdMediaListener listener);

    int getAppStatus();

    int getMediaWidth();

    int getMediaHeight();

    int getVideoCurrentPosition();

    int getVideoDuration();

    boolean isBindedMediaView();

    boolean isVideoAd();

    boolean isVideoAdExposured();

    void onVideoAdExposured(View view);

    void pauseVideo();

    void resumeVideo();

    void startVideo();

    void stopVideo();

    void setVideoMute(boolean mute);
}
