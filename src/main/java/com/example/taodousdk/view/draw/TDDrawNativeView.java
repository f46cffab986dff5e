/*
 * A vertical layout showing one draw ad: title, summary, logo, cover image, action button and a
 * TextureView for video. DrawBitmapListener builds it and calls bindAd, which must happen before
 * attach because onAttachedToWindow plays and animates views that bindAd looks up. Attaching
 * starts the video or reports an image impression, focus changes pause and resume it, and
 * detaching releases the player and reports the ad closed. The package-private fields are read by
 * the click, video and progress listeners.
 */
package com.example.taodousdk.view.draw;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.taodousdk.Constants;
import com.example.taodousdk.TDSDK;
import com.example.taodousdk.animation.AnimatorHelper;
import com.example.taodousdk.callback.DrawNativeAdCallBack;
import com.example.taodousdk.model.KuaiShuaAd;
import com.example.taodousdk.model.TaoDouAd;
import com.example.taodousdk.utils.AdDataHolder;
import com.example.taodousdk.utils.AppUtil;
import com.example.taodousdk.utils.LogUtil;
import com.example.taodousdk.utils.MediaPlayerControl;
import com.example.taodousdk.utils.ResourceLookup;
import com.example.taodousdk.videocache.HttpProxyCache;
import com.example.taodousdk.videocache.CacheListener;

import org.json.JSONArray;

public class TDDrawNativeView extends LinearLayout {


    private RelativeLayout topView;
    private RelativeLayout videoContainer;
    private ImageView coverImage;
    private TextureView textureView;

    Button checkButton;
    private TextView titleView;
    private TextView describeView;
    private ImageView iconView;
    private KuaiShuaAd kuaiShuaAd;
    MediaPlayerControl videoPlayer;
    private String placeId;
    DrawNativeAdCallBack callback;
    Context context;
    private AdDataHolder layoutHelper;
    boolean sizeTooSmall;
    /**
     * Registered with the proxy cache when playback resets and unregistered on detach.
     */
    CacheListener proxyListener = new VideoProgressListener(this);
    String TAG = "TaoDou_TDDrawNativeView";
    private JSONArray jsonArray;
    TaoDouAd taoDouAd;

    public TDDrawNativeView(Context context) {
        super(context);
        this.context = context;

        // The layout and view ids are looked up by name at runtime through ResourceLookup, not
        // through R.
        LayoutInflater.from(context).inflate(ResourceLookup.getLayoutId(context, "td_layout_draw_native"), this);

    }

    private void bindClickListener() {

        DrawClickListener clickListener = new DrawClickListener(this);


        // Only the action button gets the listener, so taps elsewhere on the ad trigger nothing
        // here.
        checkButton.setOnClickListener(clickListener);

    }

    //开始播放视频
    public void startPlayback() {
        // 判断广告是否有视频，是则播放，否则曝光图片
        if (TextUtils.isEmpty(taoDouAd.videoUrl)) {
            // An image-only ad counts as shown as soon as it is attached, reported with status 0.
            if (callback != null) {
                callback.onAdShow();
            }
            reportStatus(0, "");
            return;
        }
        textureView.setVisibility(View.VISIBLE);
        // Once bound, the player reports back through DrawVideoListener, whose onReset is where
        // play is called.
        if (!videoPlayer.isPrepared()) {
            videoPlayer.bindSurfaceListener(textureView, new DrawVideoListener(this));
        }

    }

    /**
     * 上传该竖版自然类型广告的相关信息埋点到服务器
     *
     * @param status 广告播放过程中的状态值
     */
    void reportStatus(int status, String reason) {
        // adID is stored as a string and parsed here, and kuaiShuaAd comes from bindAd.
        TDSDK.getInstance().postAdStat(placeId, Constants.PublicAdType.DRAWNATURALTYPE.getType(), Integer.parseInt(taoDouAd.adID), status, null, Constants.PlatType.TDPLATID.getType(), kuaiShuaAd.orderNo, reason);
    }

    public void pausePlayback() {
        // Releases the player rather than pausing it. On the next attach, startPlayback binds the
        // same instance again if it is no longer prepared.
        videoPlayer.release();
    }

    public void bindAd(Bitmap coverBitmap, String placeId, JSONArray jsonArray, DrawNativeAdCallBack callback, KuaiShuaAd kuaiShuaAd, TaoDouAd taoDouAd) {
        this.placeId = placeId;
        this.jsonArray = jsonArray;
        this.callback = callback;
        this.taoDouAd = taoDouAd;
        // The shared TaoDouAd is updated in place, so the web view and download started from
        // clicks see this platform, type and placement.
        this.taoDouAd.platId = Constants.PlatType.TDPLATID.getType();
        this.taoDouAd.adtype = Constants.PublicAdType.DRAWNATURALTYPE.getType();
        this.taoDouAd.adPlcID = placeId;
        this.kuaiShuaAd = kuaiShuaAd;

        // Exceptions are only logged, and binding goes on with whatever views were found.
        try {
            titleView = (TextView) findViewById(ResourceLookup.getViewId(context, "draw_native_title"));
            titleView.setText(taoDouAd.name);
            describeView = (TextView) findViewById(ResourceLookup.getViewId(context, "draw_native_describe"));
            describeView.setText(taoDouAd.summary);
            iconView = (ImageView) findViewById(ResourceLookup.getViewId(context, "draw_native_icon"));
            iconView.setImageResource(ResourceLookup.getDrawableId(context, "td_logo"));
            coverImage = (ImageView) findViewById(ResourceLookup.getViewId(context, "draw_native_img"));
            coverImage.setBackground(new BitmapDrawable(context.getResources(), coverBitmap));
            checkButton = (Button) findViewById(ResourceLookup.getViewId(context, "draw_native_check"));
            topView = (RelativeLayout) findViewById(ResourceLookup.getViewId(context, "draw_native_top_view"));
            // The labels match DrawClickListener's branches: types 0 and 2 open a page or app, and
            // any other type, such as 1, downloads.
            switch (Integer.parseInt(taoDouAd.type)) {

                case 0:
                case 2:
                    checkButton.setText("打开");
                    break;
                default:
                    checkButton.setText("下载");
                    break;
            }
            textureView = (TextureView) findViewById(ResourceLookup.getViewId(context, "draw_native_textureview"));
            // Each view gets its own player, because DrawBitmapListener builds a fresh view for
            // every ad.
            videoPlayer = new MediaPlayerControl(context);
            videoContainer = (RelativeLayout) findViewById(ResourceLookup.getViewId(context, "draw_native_layout_video"));
            AppUtil.fitViewToScreen(context, videoContainer, taoDouAd.width, taoDouAd.height);

        } catch (Exception e) {

            LogUtil.logException(e);
        }
        bindClickListener();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startPlayback();
        // Runs after playback starts, so the top area and action button animate in over the video.
        AnimatorHelper.playTranslateFadeAnimation(context, 1000L, 300L, 0L, 0L, 1050L, 0L, topView, checkButton);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        pausePlayback();
        // Hidden and made transparent so the entry animation starts from an invisible button on
        // the next attach.
        checkButton.setVisibility(GONE);
        checkButton.setAlpha(0f);
        if (proxyListener != null) {
            HttpProxyCache proxyCache = TDSDK.getProxyCache(context);
            proxyCache.unregisterCacheListener(proxyListener);
        }
        if (callback != null) {

            // onAdClose fires on every detach, not only on a user close.
            callback.onAdClose();
        }
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Either side under 300 px marks the view too small, as with 280 by 600. Nothing in this
        // view clears the flag again.
        if (getWidth() < 300 || getHeight() < 300) {
            sizeTooSmall = true;
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        if (hasWindowFocus) {
            // Losing window focus pauses the player, and regaining it resumes playback.
            videoPlayer.resume();
        } else {
            videoPlayer.pause();
        }
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
    }
}
