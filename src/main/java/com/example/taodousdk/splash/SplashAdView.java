/*
 * Full-screen splash ad view. loadAd requests the ad, and AdRequestCallback then calls initViews,
 * which wires the listeners, creates the player and runs bindAd on the first ad. Image ads start
 * the countdown once their picture loads, video ads once the player reports a duration, and
 * playback goes through handler. The helper classes in this package read and write the
 * package-private fields directly, so these fields are the shared state of the whole flow.
 */
package com.example.taodousdk.splash;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.taodousdk.Constants;
import com.example.taodousdk.TDSDK;
import com.example.taodousdk.callback.SplashAdCallBack;
import com.example.taodousdk.model.TaoDouAd;
import com.example.taodousdk.utils.AdDataHolder;
import com.example.taodousdk.utils.AppUtil;
import com.example.taodousdk.utils.BitmapLoader;
import com.example.taodousdk.utils.HttpStatusCodes;
import com.example.taodousdk.utils.LogUtil;
import com.example.taodousdk.utils.MediaPlayerControl;
import com.example.taodousdk.utils.ResourceLookup;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 描述：开屏广告
 */

public class SplashAdView extends LinearLayout {

    String tag = "TaoDou_TDSpalashView";

    Context context;
    TaoDouAd ad;
    SplashAdCallBack callback;
    private Timer timer;
    JSONArray ads;
    JSONObject adJson;
    String clickUrl;
    int adId;
    String videoUrl;
    /**
     * Seconds left, taken from countDownTime or from the video duration; CountDownHandler
     * decrements it.
     */
    int countDown;
    /**
     * TYPE_IMAGE and TYPE_VIDEO also serve as what values for handler: 1 starts the countdown, 2
     * plays or fetches the video.
     */
    int TYPE_IMAGE = 1;
    private int TYPE_VIDEO = 2;
    /**
     * 1001 matches neither type, so the type-specific branches stay off until bindAd sets it.
     */
    int adType = 1001;
    TextureView videoView;
    ImageView imageView;
    TextView skipView;
    MediaPlayerControl videoPlayer;
    @SuppressLint("HandlerLeak")
    Handler handler = new SplashMessageHandler(this);

    /**
     * 上报
     */
    private String slotId;
    private int platId;
    private String placeId;

    /**
     * -1 is MATCH_PARENT, so the view fills its parent; the three ids are used only by loadAd and
     * reportEvent.
     */
    public SplashAdView(Context context, String slotId, int platId, String placeId) {
        super(context);
        this.context = context;
        this.slotId = slotId;
        this.platId = platId;
        this.placeId = placeId;
        setLayoutParams(new LayoutParams(-1, -1));
    }

    /**
     * A second call does nothing; messages already queued on the handler are still delivered.
     */
    final void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * With countDown 5, the ticks at 0 to 4 seconds bring it to 0 and the tick at 5 seconds ends
     * the countdown.
     */
    final void startCountDown() {


        // The no-argument Handler constructor binds it to the calling thread's looper.
        final Handler timeHandler = new CountDownHandler(this);
        LayoutParams params = (LayoutParams) skipView.getLayoutParams();
        params.width = AppUtil.dpToPx(context, 70.0F);
        skipView.setLayoutParams(params);

        skipView.setVisibility(GONE);
        // Cancelling first keeps a single timer when the countdown is restarted.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        timer = new Timer();
        TimerTask task = new CountDownTask(this, timeHandler);
        timer.schedule(task, 0, 1000);
    }

    /**
     * Needs ads to be set already; one click listener serves both the image view and the video
     * view.
     */
    final void initViews() {
        View contentView = LayoutInflater.from(context).inflate(ResourceLookup.getLayoutId(context, "td_layout_splash"), null);
        addView(contentView);
        imageView = contentView.findViewById(ResourceLookup.getViewId(context, "img_splash"));
        videoView = contentView.findViewById(ResourceLookup.getViewId(context, "textureview_splash"));
        skipView = contentView.findViewById(ResourceLookup.getViewId(context, "txt_skip"));
        skipView.setOnClickListener(new SkipClickListener(this));
        AdClickListener clickListener = new AdClickListener(this);
        imageView.setOnClickListener(clickListener);
        videoView.setOnClickListener(clickListener);

        videoPlayer = new MediaPlayerControl(context);

        bindAd();

    }

    /**
     * A missing key or a missing first ad makes the lookups throw, which skips the rest, reports a
     * parse failure and still starts the countdown with whatever countDown holds.
     */
    private void bindAd() {
        try {

            adJson = ads.optJSONObject(0);

            clickUrl = adJson.getString("clickUrl");
            adId = adJson.getInt("adID");
            videoUrl = adJson.getString("videoUrl");
            countDown = adJson.getInt("countDownTime");
            String imgUrl = adJson.getString("imgUrl");

            // Only an mp4 suffix picks video: "a.mp4" gives TYPE_VIDEO and "a.jpg" gives
            // TYPE_IMAGE.
            adType = videoUrl != null && videoUrl.endsWith("mp4") ? TYPE_VIDEO : TYPE_IMAGE;

            BitmapLoader imgLoader = new BitmapLoader();
            imgLoader.load(context, adId, imgUrl, new ImageLoadCallback(this));

            String videoPath = AdDataHolder.getVideoPath(context, videoUrl);
            File file = new File(videoPath);
            // The image stays visible for a video ad whose file is not cached yet.
            imageView.setVisibility((file.exists()&&adType==TYPE_VIDEO) ? GONE : VISIBLE);

            if (videoUrl.endsWith("mp4")) {
                videoPlayer.bindSurfaceListener(videoView, new VideoPlayListener(this, videoPath));
            }

        } catch (Exception e) {
            LogUtil.logException(e);

            if (callback != null) {
                callback.onAdFail(HttpStatusCodes.HTTP_ACCEPTED, "数据解析出错");
            }
            startCountDown();
        }
    }

    public void loadAd() {

        TDSDK.getInstance().loadSplashAd(context, slotId, 1,new AdRequestCallback(this));
    }


    //上报接口
    void reportEvent(int event, String root) {
        TDSDK.getInstance().postAdStat(slotId, Constants.PublicAdType.OPENSCREENTYPE.getType(), adId, event, null, platId, placeId, root);
    }

    void playVideo(String path) {
        videoPlayer.play(path);
        videoPlayer.unmute();
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);

    }

    public void setSplashAdCallBack(SplashAdCallBack splashCallBack) {
        this.callback = splashCallBack;
    }
}
