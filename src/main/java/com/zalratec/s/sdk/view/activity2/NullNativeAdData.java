/*
 * Do-nothing NativeAdData for an ad with no content. It counts as loaded and never recycled, binds
 * no views, and returns null for strings and lists. Type, source and app status return 0, while
 * media size and video timing return -1. load calls the listener's completion at once, so code
 * waiting on a load goes on without a real ad.
 */
package com.zalratec.s.sdk.view.activity2;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zalratec.s.sdk.client.AdLoadListener;
import com.zalratec.s.sdk.client.NativeAdData;
import com.zalratec.s.sdk.client.NativeAdListener;
import com.zalratec.s.sdk.client.VideoSettings;
import com.zalratec.s.sdk.client.data.AdDataListener;
import com.zalratec.s.sdk.client.data.BindParameters;
import com.zalratec.s.sdk.client.media.MediaAdView;
import com.zalratec.s.sdk.client.media.NativeAdMediaListener;

import java.util.List;

public class NullNativeAdData implements NativeAdData {

    @Override
    public boolean load(AdLoadListener listener) {
        // Completion runs on the calling thread before load returns true. A null listener throws
        // here.
        listener.onLoadCompleted();
        return true;
    }

    @Override
    public boolean isLoaded() {
        return true;
    }

    @Override
    public View bindAdData(BindParameters parameters, AdDataListener listener) {
        return null;
    }

    @Override
    public void attach(Activity activity) {

    }

    @Override
    public void resume() {

    }

    @Override
    public void bindMediaView(MediaAdView videoView, VideoSettings settings, NativeAdMediaListener listener) {

    }

    @Override
    public int getDataSource() {
        return 0;
    }

    @Override
    public boolean isRecycled() {
        // Never recycled, and recycle returns false without changing anything, so isRecycled
        // checks never skip this object.
        return false;
    }

    @Override
    public boolean recycle() {
        return false;
    }

    @Override
    public int getMediaWidth() {
        // Media width, height, video duration and position all return -1, not 0.
        return -1;
    }

    @Override
    public int getMediaHeight() {
        return -1;
    }

    @Override
    public void startVideo() {

    }

    @Override
    public void stopVideo() {

    }

    @Override
    public void pauseVideo() {

    }

    @Override
    public void resumeVideo() {

    }

    @Override
    public int getVideoDuration() {
        return -1;
    }

    @Override
    public int getVideoCurrentPosition() {
        return -1;
    }

    @Override
    public String getImageUrl() {
        // Image, title, description, icon and image-list getters return null, not empty values, so
        // callers must check before use.
        return null;
    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public String getDesc() {
        return null;
    }

    @Override
    public String getIconUrl() {
        return null;
    }

    @Override
    public int getAdPatternType() {
        return 0;
    }

    @Override
    public List<String> getImageList() {
        return null;
    }

    @Override
    public boolean isAppAd() {
        return false;
    }

    @Override
    public int getAppStatus() {
        return 0;
    }

    @Override
    public void bindMediaView(MediaAdView videoView, NativeAdMediaListener mediaListener) {

    }

    @Override
    public View bindView(View adContainer, ViewGroup.LayoutParams adContainerParams, FrameLayout.LayoutParams rootParams, List<View> clickableViews, NativeAdListener listener) {
        // Both bindView overloads return null and leave the container and listener untouched.
        return null;
    }

    @Override
    public View bindView(View adContainer, ViewGroup.LayoutParams adContainerParams, FrameLayout.LayoutParams rootParams, List<View> clickableViews, View clickView, NativeAdListener listener) {
        return null;
    }

    @Override
    public boolean isVideoAd() {
        return false;
    }

    @Override
    public boolean isVideoAdExposured() {
        return false;
    }

    @Override
    public void onVideoAdExposured(View videoView) {

    }

    @Override
    public void setVideoMute(boolean mute) {

    }

    @Override
    public boolean isBindedMediaView() {
        return false;
    }
}
