/*
 * Wraps a NativeAdData and forwards each overridden call to it, letting a subclass swap the
 * listener just before a bind reaches the wrapped ad. The three view-binding entry points route
 * their listener through onHandleBindViewBefore, and the two media-binding entry points route
 * theirs through onHandleBindMediaViewBefore. The wrapped instance then receives whatever the hook
 * returned. Getters, playback controls, load, recycle and resume pass straight through, so all ad
 * state stays in the wrapped instance.
 */
package com.zalratec.s.sdk.client;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zalratec.s.sdk.client.data.AdDataListener;
import com.zalratec.s.sdk.client.data.BindParameters;
import com.zalratec.s.sdk.client.media.MediaAdView;
import com.zalratec.s.sdk.client.media.NativeAdMediaListener;
import com.zalratec.s.sdk.view.activity2.NullNativeAdData;

import java.util.List;

public abstract class NativeAdDataInterceptor extends NullNativeAdData {

    /**
     * The delegate for every forwarded call, set once in the constructor. A null argument makes
     * each forwarded call throw NullPointerException.
     */
    private NativeAdData nativeAdData;

    public NativeAdDataInterceptor(NativeAdData nativeAdData) {

        this.nativeAdData = nativeAdData;

    }

    @Override
    public void attach(Activity activity) {

        nativeAdData.attach(activity);

    }

    @Override
    public void bindMediaView(MediaAdView mediaAdView, VideoSettings mediaViewParams,

            NativeAdMediaListener nativeAdMediaAdListener) {

        // The hook's return value replaces the caller's listener, so whatever it returns,
        // including null, is what the delegate receives; mediaViewParams passes through untouched.
        nativeAdMediaAdListener = onHandleBindMediaViewBefore(mediaAdView, nativeAdMediaAdListener, nativeAdData);

        nativeAdData.bindMediaView(mediaAdView, mediaViewParams, nativeAdMediaAdListener);

    }

    @Override
    public View bindView(View nativeAdView, ViewGroup.LayoutParams adViewParams, FrameLayout.LayoutParams mediaViewParams,
            List<View> clickViews, NativeAdListener nativeAdDataListener) {

        // The hook is typed to return AdDataListener, so its result is cast back. If a subclass
        // returns a listener that is not a NativeAdListener, this throws ClassCastException before
        // the delegate is reached.
        nativeAdDataListener = (NativeAdListener) onHandleBindViewBefore(nativeAdView, nativeAdDataListener, nativeAdData);

        return nativeAdData.bindView(nativeAdView, adViewParams, mediaViewParams, clickViews, nativeAdDataListener);

    }

    /**
     * The getters from here on return the delegate's values unchanged and never touch the hooks.
     */
    @Override
    public int getAdPatternType() {
        return nativeAdData.getAdPatternType();
    }

    @Override
    public int getMediaWidth() {
        return nativeAdData.getMediaWidth();
    }

    @Override
    public int getMediaHeight() {
        return nativeAdData.getMediaHeight();
    }

    @Override
    public int getAppStatus() {

        return nativeAdData.getAppStatus();

    }

    @Override
    public int getDataSource() {

        return nativeAdData.getDataSource();

    }

    @Override
    public String getDesc() {

        return nativeAdData.getDesc();

    }

    @Override
    public String getIconUrl() {

        return nativeAdData.getIconUrl();

    }

    @Override
    public List<String> getImageList() {

        return nativeAdData.getImageList();

    }

    @Override
    public String getImageUrl() {

        return nativeAdData.getImageUrl();

    }

    @Override
    public String getTitle() {

        return nativeAdData.getTitle();

    }

    @Override
    public int getVideoCurrentPosition() {

        return nativeAdData.getVideoCurrentPosition();

    }

    @Override
    public int getVideoDuration() {

        return nativeAdData.getVideoDuration();

    }

    @Override
    public boolean isAppAd() {

        return nativeAdData.isAppAd();

    }

    @Override
    public boolean isBindedMediaView() {

        return nativeAdData.isBindedMediaView();

    }

    @Override
    public boolean isLoaded() {

        return nativeAdData.isLoaded();

    }

    @Override
    public boolean isRecycled() {

        return nativeAdData.isRecycled();

    }

    @Override
    public boolean isVideoAd() {

        return nativeAdData.isVideoAd();

    }

    @Override
    public boolean isVideoAdExposured() {

        return nativeAdData.isVideoAdExposured();

    }

    /**
     * Load, recycle, resume and playback calls go straight to the delegate with no hook involved.
     */
    @Override
    public boolean load(AdLoadListener adLoadListener) {

        return nativeAdData.load(adLoadListener);

    }

    @Override
    public void onVideoAdExposured(View nativeAdView) {

        nativeAdData.onVideoAdExposured(nativeAdView);

    }

    @Override
    public void pauseVideo() {

        nativeAdData.pauseVideo();

    }

    @Override
    public boolean recycle() {

        return nativeAdData.recycle();

    }

    @Override
    public void resume() {

        nativeAdData.resume();

    }

    @Override
    public void resumeVideo() {

        nativeAdData.resumeVideo();

    }

    @Override
    public void setVideoMute(boolean mute) {

        nativeAdData.setVideoMute(mute);

    }

    @Override
    public void startVideo() {

        nativeAdData.startVideo();

    }

    @Override
    public void stopVideo() {

        nativeAdData.stopVideo();

    }

    @Override
    public View bindAdData(BindParameters bindParameters, AdDataListener listener) {

        // No cast is needed here because bindAdData accepts any AdDataListener; the view handed to
        // the hook is taken from bindParameters.
        listener = onHandleBindViewBefore(bindParameters.getView(), listener, nativeAdData);

        return nativeAdData.bindAdData(bindParameters, listener);

    }

    @Override
    public void bindMediaView(MediaAdView mediaView, NativeAdMediaListener listener) {

        // Uses the same hook as the three-argument bindMediaView, so a subclass handles both media
        // overloads in one place.
        listener = onHandleBindMediaViewBefore(mediaView, listener, nativeAdData);

        nativeAdData.bindMediaView(mediaView, listener);

    }

    @Override
    public View bindView(View nativeAdView, ViewGroup.LayoutParams adViewParams, FrameLayout.LayoutParams mediaViewParams,
            List<View> clickViews, View logoView, NativeAdListener nativeAdDataListener) {

        // Mirrors the five-argument bindView; logoView is forwarded to the delegate but not shown
        // to the hook.
        nativeAdDataListener = (NativeAdListener) onHandleBindViewBefore(nativeAdView, nativeAdDataListener, nativeAdData);

        return nativeAdData.bindView(nativeAdView, adViewParams, mediaViewParams, clickViews, logoView, nativeAdDataListener);

    }

    /**
     * Called before each of the three view binds with the target view, the caller's listener and
     * the delegate; its return value becomes the listener the delegate is given.
     */
    protected abstract AdDataListener onHandleBindViewBefore(final View view, final AdDataListener listener, final NativeAdData nativeAdData);

    /**
     * Media counterpart, called before both bindMediaView overloads; its return value replaces the
     * caller's media listener.
     */
    protected abstract NativeAdMediaListener onHandleBindMediaViewBefore(final MediaAdView mediaAdView,
            final NativeAdMediaListener listener, final NativeAdData nativeAdData);

}
