/*
 * Gives do-nothing defaults for the NativeMediaAdData methods, so a subclass overrides only the
 * media behaviour it needs, and it inherits recycling support from AdRecyclable.
 */
package com.zalratec.s.sdk.client;

import android.view.View;

import com.zalratec.s.sdk.client.media.MediaAdView;
import com.zalratec.s.sdk.client.media.NativeAdMediaListener;
import com.zalratec.s.sdk.common.recycle.AdRecyclable;

public class NativeMediaAdDataAdapter extends AdRecyclable implements NativeMediaAdData {

    /**
     * Both bind overloads ignore their arguments, so the media listener passed in is never called
     * back.
     */
    @Override
    public void bindMediaView(MediaAdView mediaAdView, VideoSettings videoSettings, NativeAdMediaListener nativeAdMediaAdListener) {

    }

    @Override
    public void bindMediaView(MediaAdView mediaAdView, NativeAdMediaListener nativeAdMediaAdListener) {

    }

    @Override
    public int getAppStatus() {

        return 0;

    }

    /**
     * Width and height return -1 rather than 0, so a caller testing for a size above zero finds
     * none.
     */
    @Override
    public int getMediaHeight() {

        return -1;

    }

    @Override
    public int getMediaWidth() {

        return -1;

    }

    @Override
    public int getVideoCurrentPosition() {

        return 0;

    }

    @Override
    public int getVideoDuration() {

        return 0;

    }

    /**
     * The ad reports itself as unbound, not a video and not exposed, so callers that check these
     * flags skip video handling.
     */
    @Override
    public boolean isBindedMediaView() {

        return false;

    }

    @Override
    public boolean isVideoAd() {

        return false;

    }

    @Override
    public boolean isVideoAdExposured() {

        return false;

    }

    /**
     * Exposure and playback calls from here on do nothing.
     */
    @Override
    public void onVideoAdExposured(View nativeAdView) {

    }

    @Override
    public void pauseVideo() {

    }

    @Override
    public void resumeVideo() {

    }

    @Override
    public void setVideoMute(boolean mute) {

    }

    @Override
    public void startVideo() {

    }

    @Override
    public void stopVideo() {

    }

}
