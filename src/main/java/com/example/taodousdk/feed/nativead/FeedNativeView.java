/*
 * A LinearLayout that shows one native feed ad, either as an image or, for an mp4 video URL, as a
 * video with a countdown. bindAd must run first, since it looks up the child views and creates the
 * player that the other methods and handlers use. Video plays through the SDK's proxy cache.
 * resetView returns the view to its image state and stops the player, the timer and the cache
 * listener. Show, click and completion are reported both to the FeedNativeAdCallBack and through
 * postAdStat.
 */
package com.example.taodousdk.feed.nativead;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.taodousdk.Constants;
import com.example.taodousdk.R;
import com.example.taodousdk.SdkConfig;
import com.example.taodousdk.TDSDK;
import com.example.taodousdk.activity.TDPortraitDetailActivity;
import com.example.taodousdk.activity.TDWebViewActivity;
import com.example.taodousdk.callback.FeedNativeAdCallBack;
import com.example.taodousdk.model.KuaiShuaAd;
import com.example.taodousdk.model.TaoDouAd;
import com.example.taodousdk.utils.AdDataHolder;
import com.example.taodousdk.utils.AppUtil;
import com.example.taodousdk.utils.HttpStatusCodes;
import com.example.taodousdk.utils.LogUtil;
import com.example.taodousdk.utils.MediaPlayerControl;
import com.example.taodousdk.utils.ResourceLookup;
import com.example.taodousdk.videocache.CacheListener;
import com.example.taodousdk.videocache.HttpProxyCache;

import java.util.Timer;

import org.json.JSONArray;
import org.json.JSONObject;

public class FeedNativeView extends LinearLayout implements View.OnClickListener {
    private String placeId;
    private JSONArray adArray;
    private JSONObject adJson;
    TextView countdownText;
    Timer countdownTimer;
    int countdown;
    AdDataHolder fileDownloader;
    private Context context;
    MediaPlayerControl videoPlayer;
    private ImageView closeButton;
    private TextureView videoView;
    private ImageView imageView;
    private ImageView playIcon;

    private int imageType = 1;
    private int videoType = 2;
    /**
     * Starts at 1001, which equals neither imageType nor videoType; bindAd sets it to one of the
     * two.
     */
    private int mediaType = imageType * 1000 + 1;
    private TextView summaryText;
    private TextView nameText;
    private RelativeLayout videoLayout;
    private String videoUrl;
    FeedNativeAdCallBack adCallback;
    private KuaiShuaAd kuaiShuaAd;
    ProgressBar loadingBar;
    private TaoDouAd taoDouAd;
    String logTag = "TaoDou_TDFeedNativeView";
    /**
     * Set by onLayout when the view is laid out smaller than 300 pixels in either dimension.
     * Nothing shown clears it, and playCachedVideo checks it.
     */
    private boolean undersized;
    /**
     * One listener per view, so resetView unregisters exactly the listener that playCachedVideo
     * registered.
     */
    private CacheListener cacheListener = new VideoCacheProgressListener(this);

    /**
     * @param context 上下文
     */
    public FeedNativeView(Context context) {
        super(context);
        this.context = context;
        LayoutInflater.from(context).inflate(ResourceLookup.getLayoutId(context, "td_layout_feed_native"), this);
    }

    /**
     * Zero-pads minutes and seconds separately. For example, 75 gives 01:15, 605 gives 10:05 and 0
     * gives 00:00. Minutes are not capped, so 6000 gives 100:00.
     */
    final String formatTime(int seconds) {
        StringBuilder builder = new StringBuilder();
        int minute = seconds / 60;
        if (minute > 0) {
            if (minute >= 10) {
                builder.append(minute);
            } else {
                builder.append("0" + minute);
            }
        } else {
            builder.append("00");
        }
        builder.append(":");
        int sec = seconds % 60;
        if (sec > 0) {
            if (sec >= 10) {
                builder.append(sec);
            } else {
                builder.append("0" + sec);
            }
        } else {
            builder.append("00");
        }
        return builder.toString();
    }

    /**
     * Reads countDownTime from the ad JSON, and keeps the previous value if that fails. The value
     * is shown at once, and any earlier timer is cancelled so two never tick together. Ticks then
     * come every 1000 ms after a 1000 ms delay.
     */
    private void startCountdown() {
        CountDownHandler countDownHandler = new CountDownHandler(this);

        try {
            countdown = adJson.getInt("countDownTime");
        } catch (Exception ex) {
            LogUtil.logException(ex);
        }

        countdownText.setText(formatTime(countdown));
        countdownText.setVisibility(VISIBLE);

        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }

        countdownTimer = new Timer();
        CountDownTask task = new CountDownTask(this, countDownHandler);
        countdownTimer.schedule(task, 1000, 1000);
    }

    /**
     * Gets the download holder for the video URL from SdkConfig and attaches FileDownloadCallback,
     * which plays the file once it exists.
     */
    private void downloadVideo() {
        fileDownloader = SdkConfig.getAdData(videoUrl);
        fileDownloader.setListener(new FileDownloadCallback(this));
    }

    /**
     * For video, swaps the image for the TextureView and shows the loading bar. An unprepared
     * player is first bound to the surface with VideoPlayCallback; a prepared one goes straight to
     * playCachedVideo.
     */
    public void startPlayback() {
        if (mediaType == imageType) {
            return;
        }
        imageView.setVisibility(GONE);
        playIcon.setVisibility(GONE);
        videoView.setVisibility(VISIBLE);
        loadingBar.setVisibility(VISIBLE);
        if (!videoPlayer.isPrepared()) {
            videoPlayer.bindSurfaceListener(videoView, new VideoPlayCallback(this));
        } else {
            playCachedVideo();
        }

    }

    /**
     * Event ids used in this file are 0 for an image show, 6 for a video show, 2 for a click and 1
     * for video completion. Integer.parseInt throws unless adID is numeric text.
     */
    void reportEvent(int eventId, String desc) {
        TDSDK.getInstance().postAdStat(placeId, Constants.PublicAdType.HIGHFEEDNATURALTYPE.getType(), Integer.parseInt(taoDouAd.adID), eventId, null, Constants.PlatType.TDPLATID.getType(), kuaiShuaAd != null ? kuaiShuaAd.orderNo : null, desc);
    }

    /**
     * @param placeId            广告位ID
     * @param adCallback         广告回调
     * @param adList             adList，从onSuccess() 接口返回
     * @param bitmap             从onLoaded()接口回调返回
     */
    public void bindAd(Bitmap bitmap, String placeId, JSONArray adList, FeedNativeAdCallBack adCallback, KuaiShuaAd kuaiShuaAd) {
        this.placeId = placeId;
        this.adArray = adList;
        // Only the first ad in the array is used, both as raw JSON for summary, name, sizes and
        // countdown, and as the parsed TaoDouAd.
        this.adJson = adList.optJSONObject(0);
        this.adCallback = adCallback;
        taoDouAd = new TaoDouAd().fromJson(adList.optJSONObject(0));
        taoDouAd.platId = Constants.PlatType.TDPLATID.getType();
        taoDouAd.adtype = Constants.PublicAdType.HIGHFEEDNATURALTYPE.getType();
        taoDouAd.adPlcID = placeId;
        this.kuaiShuaAd = kuaiShuaAd;
        // A missing view id or bad value aborts the rest of the binding. The exception is only
        // logged, so the fields assigned later stay null.
        try {
            videoUrl = taoDouAd.videoUrl;
            imageView = (ImageView) findViewById(ResourceLookup.getViewId(context, "img_native"));
            imageView.setBackground(new BitmapDrawable(context.getResources(), bitmap));
            playIcon = (ImageView) findViewById(ResourceLookup.getViewId(context, "img_ico_play"));
            // A URL ending in mp4 makes this a video ad. A null or any other URL makes it an image
            // ad and hides the play icon.
            mediaType = (videoUrl != null && videoUrl.endsWith("mp4")) ? videoType : imageType;

            if (mediaType == imageType) {
                playIcon.setVisibility(View.GONE);
            }
            summaryText = (TextView) findViewById(ResourceLookup.getViewId(context, "txt_native_summary"));
            summaryText.setText(adJson.optString("summary"));

            nameText = (TextView) findViewById(ResourceLookup.getViewId(context, "txt_native_name"));
            nameText.setText(adJson.optString("name"));

            videoView = (TextureView) findViewById(ResourceLookup.getViewId(context, "textureview_video"));
            videoPlayer = new MediaPlayerControl(context);

            countdownText = (TextView) findViewById(ResourceLookup.getViewId(context, "txt_native_time"));
            videoLayout = (RelativeLayout) findViewById(ResourceLookup.getViewId(context, "layout_video"));
            closeButton = (ImageView) findViewById(ResourceLookup.getViewId(context, "img_native_close"));
            // Without a video size (an image ad) the video layout keeps its own size.
            int videoWidth = adJson.optInt("videoWidth");
            int videoHeight = adJson.optInt("videoHeight");
            if (videoWidth > 0 && videoHeight > 0) {
                AppUtil.scaleViewToScreenWidth(context, videoLayout, videoWidth, videoHeight);
            }
            loadingBar = (ProgressBar) findViewById(ResourceLookup.getViewId(context, "img_ico_wait"));
            setOnClickListener(this);
            closeButton.setOnClickListener(this);
        } catch (Exception ex) {
            LogUtil.logException(ex);
        }
    }

    /**
     * For a video ad, restores the image and play icon and hides the countdown, TextureView and
     * loading bar. For any ad it unregisters the cache listener, releases the player and cancels
     * the timer.
     */
    public void resetView() {
        if (mediaType == videoType) {
            imageView.setVisibility(VISIBLE);
            playIcon.setVisibility(VISIBLE);
            countdownText.setVisibility(GONE);
            videoView.setVisibility(GONE);
            loadingBar.setVisibility(GONE);
        }

        if (cacheListener != null) {
            TDSDK.getProxyCache(context).unregisterCacheListener(cacheListener);
        }

        videoPlayer.release();
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
    }

    /**
     * Registers this view's progress listener for the video URL and plays the proxy URL the cache
     * returns instead of the original. An undersized container stops here only when a callback is
     * set to receive the failure.
     */
    public void playCachedVideo() {
        if (undersized) {
            if (adCallback != null) {
                adCallback.onAdFail(HttpStatusCodes.HTTP_NOT_FOUND, "容器尺寸不匹配");
                return;
            }
        }

        HttpProxyCache cache = TDSDK.getProxyCache(context);
        cache.registerCacheListener(cacheListener, taoDouAd.videoUrl);
        String cachedVideoPath = cache.getProxyUrl(taoDouAd.videoUrl);
        videoPlayer.play(cachedVideoPath);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onClick(View view) {
        // Resets first, so playback stops before any screen opens. The close button only fires
        // onAdClose and sends no click stat.
        resetView();
        if (view.getId() == R.id.img_native_close) {
            if (adCallback != null) {
                adCallback.onAdClose();
            }
            return;
        }

        // The type picks the action. 0 opens clickUrl in the web view activity, 1 opens the detail
        // activity, and 2 opens clickUrl only if the package is installed and then closes the ad.
        // Any other value opens nothing but still counts as a click.
        int type = Integer.parseInt(taoDouAd.type);
        switch (type) {
            case 0:
                if (taoDouAd != null && taoDouAd.clickUrl != null) {
                    TDWebViewActivity.start(getContext(), taoDouAd.clickUrl, taoDouAd);
                }
                break;
            case 1:
                if (taoDouAd != null) {
                    TDPortraitDetailActivity.start(getContext(), taoDouAd);
                }
                break;
            case 2:
                if (AppUtil.isPackageInstalled(context, taoDouAd.pkg)) {
                    AppUtil.openUrl(context, taoDouAd.clickUrl);
                    if (adCallback != null) {
                        adCallback.onAdClose();
                    }
                }
                break;
        }
        reportEvent(2, "");
        if (adCallback != null) {
            adCallback.onAdClick();
        }

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        resetView();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // For example, a 720x250 layout sets the flag because its height is under 300.
        if (getWidth() < 300 || getHeight() < 300) {
            undersized = true;
        }
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Fires again each time this view or an ancestor becomes visible, so a single ad can send
        // several show stats.
        if (adCallback != null && visibility == View.VISIBLE) {
            adCallback.onAdShow();
            if (mediaType == imageType) {
                reportEvent(0, "");
            }

            if (mediaType == videoType) {
                reportEvent(6, "");
            }
        }
    }
}
