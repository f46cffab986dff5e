/*
 * Delegating NativeAdData that forwards each interface call to a wrapped instance, so subclasses
 * can override single calls such as bindView and inherit the rest. bindAdData goes through
 * bindAdDataView, which gives subclasses a second point to intercept data binding. The wrapper
 * keeps no state of its own beyond the wrapped ad.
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

public class NativeAdDataWrapper implements NativeAdData {

    /**
     * The wrapped ad. Every getter reads from it at call time, so isLoaded or isRecycled always
     * reflect the inner ad.
     */
    private NativeAdData adData;

    /**
     * There is no null check, so a null ad throws NullPointerException on the first forwarded
     * call.
     */
    public NativeAdDataWrapper(NativeAdData adData) {
        this.adData = adData;
    }

    /**
     * This method is not part of the interface. bindAdData routes through it, so overriding it
     * changes data binding for callers of either method.
     */
    public View bindAdDataView(BindParameters parameters, AdDataListener listener) {
        return adData.bindAdData(parameters, listener);
    }

    @Override
    public void attach(Activity activity) {
        adData.attach(activity);
    }

    @Override
    public View bindAdData(BindParameters parameters, AdDataListener listener) {
        return bindAdDataView( parameters, listener);
    }

    @Override
    public void bindMediaView(MediaAdView videoView, VideoSettings settings, NativeAdMediaListener listener) {
        adData.bindMediaView(videoView, settings, listener);
    }

    /**
     * Forwards to the inner five-argument overload, not to this class's six-argument method. A
     * subclass overriding only the six-argument form must also override this one to catch both
     * paths, as the preprocessor does.
     */
    @Override
    public View bindView(View container, ViewGroup.LayoutParams adContainerParams, FrameLayout.LayoutParams modelRootLayoutParams,
                                List<View> clickViews, NativeAdListener listener) {
        return adData.bindView(container, adContainerParams, modelRootLayoutParams, clickViews, listener);
    }

    @Override
    public int getAdPatternType() {
        return adData.getAdPatternType();
    }

    @Override
    public int getAppStatus() {
        return adData.getAppStatus();
    }

    @Override
    public int getDataSource() {
        return adData.getDataSource();
    }

    @Override
    public String getDesc() {
        return adData.getDesc();
    }

    @Override
    public String getIconUrl() {
        return adData.getIconUrl();
    }

    @Override
    public List<String> getImageList() {
        return adData.getImageList();
    }

    @Override
    public String getImageUrl() {
        return adData.getImageUrl();
    }

    @Override
    public int getMediaHeight() {
        return adData.getMediaHeight();
    }

    @Override
    public int getMediaWidth() {
        return adData.getMediaWidth();
    }

    @Override
    public String getTitle() {
        return adData.getTitle();
    }

    @Override
    public int getVideoCurrentPosition() {
        return adData.getVideoCurrentPosition();
    }

    @Override
    public int getVideoDuration() {
        return adData.getVideoDuration();
    }

    @Override
    public boolean isAppAd() {
        return adData.isAppAd();
    }

    @Override
    public boolean isBindedMediaView() {
        return adData.isBindedMediaView();
    }

    @Override
    public boolean isLoaded() {
        return adData.isLoaded();
    }

    @Override
    public boolean isRecycled() {
        return adData.isRecycled();
    }

    @Override
    public boolean isVideoAd() {
        return adData.isVideoAd();
    }

    @Override
    public boolean isVideoAdExposured() {
        return adData.isVideoAdExposured();
    }

    @Override
    public boolean load(AdLoadListener listener) {
        return adData.load(listener);
    }

    @Override
    public void onVideoAdExposured(View videoView) {
        adData.onVideoAdExposured(videoView);
    }

    @Override
    public void pauseVideo() {
        adData.pauseVideo();
    }

    /**
     * Recycling acts on the inner ad, and the result is whatever the inner ad reports.
     */
    @Override
    public boolean recycle() {
        return adData.recycle();
    }

    @Override
    public void resume() {
        adData.resume();
    }

    @Override
    public void resumeVideo() {
        adData.resumeVideo();
    }

    @Override
    public void setVideoMute(boolean isMuted) {
        adData.setVideoMute(isMuted);
    }

    @Override
    public void startVideo() {
        adData.startVideo();
    }

    @Override
    public void stopVideo() {
        adData.stopVideo();
    }

    @Override
    public void bindMediaView(MediaAdView videoView, NativeAdMediaListener mediaListener) {
        adData.bindMediaView(videoView, mediaListener);
    }

    /**
     * The six-argument binding, with an extra single click view, forwarded unchanged.
     */
    @Override
    public View bindView(View container, ViewGroup.LayoutParams containerParams, FrameLayout.LayoutParams adRootParams, List<View> interactiveViews, View clickView,
                         NativeAdListener listener) {
        return adData.bindView(container, containerParams, adRootParams, interactiveViews,clickView,  listener);
    }

}
