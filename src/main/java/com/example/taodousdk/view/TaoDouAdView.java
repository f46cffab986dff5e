/*
 * A RelativeLayout that shows one TaoDou ad image and opens a portrait video activity when tapped.
 * Loading runs as a chain of callbacks. When the window and the view are both visible, getRewardAd
 * fetches a reward config. RewardAdLoadListener passes its posID to loadAd. FeedAdLoadListener
 * parses the ad and calls showAd. showAd then loads the image through a GIF or bitmap listener.
 * The package-private fields are the state that those listeners write and read.
 */
package com.example.taodousdk.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.example.taodousdk.R;
import com.example.taodousdk.TDSDK;
import com.example.taodousdk.activity.TDPortraitVideoActivity;
import com.example.taodousdk.image.ImageLoader;
import com.example.taodousdk.lifecycle.AdLifecycle;
import com.example.taodousdk.model.KuaiShuaAd;
import com.example.taodousdk.model.TaoDouAd;
import com.example.taodousdk.utils.GifDrawable;

public class TaoDouAdView extends RelativeLayout implements AdLifecycle, View.OnClickListener {
    TaoDouAd taoDouAd;
    KuaiShuaAd kuaiShuaAd;
    ImageView imageView;
    /**
     * Both take their values from XML attributes and stay 1 when the attribute set is null or
     * omits them.
     */
    private int displayMode = 1;
    private int adPosition = 1;
    GifDrawable gifDrawable;

    public TaoDouAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context,attrs);

    }

    public TaoDouAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context,attrs);

    }

    private void initView(Context context, AttributeSet attrs) {
        // Inflating into this makes the layout's views children of this view, so findViewById
        // below can find the image view.
        RelativeLayout.inflate(context, R.layout.view_taodou_ad,this);
        imageView = (ImageView) findViewById(R.id.mTaoDouAdImageView);
        if (context != null && attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.TaoDouAdView);
            displayMode = ta.getInt(R.styleable.TaoDouAdView_displayMode, 1);
            adPosition=ta.getInt(R.styleable.TaoDouAdView_adPosition, 1);
            ta.recycle();
        }
        // The whole view is the click target, and onClick ignores taps until an ad has been
        // stored.
        setOnClickListener(this);
    }

    void showAd(TaoDouAd taoDouAd) {
        if (taoDouAd == null) {
            return;
        }
        this.taoDouAd = taoDouAd;
        imageView.setVisibility(View.VISIBLE);
        String imgUrl = taoDouAd.imgUrl;
        // A null or empty URL leaves the image view visible but blank. The suffix test is
        // case-sensitive, so "a.GIF" takes the bitmap path.
        if (!TextUtils.isEmpty(imgUrl)) {
            if (imgUrl.endsWith(".gif")) {
                ImageLoader.loadGif(imgUrl, new GifLoadListener(this));

            } else {
                ImageLoader.loadBitmap(imgUrl, new ImageLoadListener(this));
            }
        }

        setClickable(true);
    }

    public void loadAd(String adPosID) {
        // The result arrives asynchronously in FeedAdLoadListener, which calls showAd.
        TDSDK.getInstance().loadNaturalAd(getContext(), adPosID,1, new FeedAdLoadListener(this));
    }

    public void getRewardAd() {
        // The posID in the returned config, not adPosition, decides which ad loadAd requests next.
        TDSDK.getInstance().loadRewardVideoConfig(getContext(), "40", 1, new RewardAdLoadListener(this));
    }

    @Override
    public void onClick(View v) {
        Log.i("fffffff", "广告被点击了");
        if (taoDouAd == null) {
            return;
        }
        TDPortraitVideoActivity.start(getContext(), taoDouAd);
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onStop() {
        // Only GIF ads have a drawable to stop, and bitmap ads need nothing here.
        if (gifDrawable!=null) {
            gifDrawable.stop();
        }
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // Both the window and this view must be visible, so a hidden view starts no request. Each
        // return to visible starts a fresh request chain.
        if (visibility == VISIBLE) {
            if (getVisibility() == VISIBLE) {

                getRewardAd();
            }
        }

    }

}
