/*
 * Table-screen ad view that inflates td_layout_ts into itself. bindAd then fills in the picture,
 * app icon, name and action label from a TaoDouAd and wires click handling. Attaching to a window
 * reports a show and event 0, and detaching reports a close, so each show call that re-attaches it
 * reports again. bindAd also tags the ad with this platform, ad type and placement before any
 * click passes the ad on.
 */
package com.example.taodousdk.tablescreen;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.taodousdk.Constants;
import com.example.taodousdk.TDSDK;
import com.example.taodousdk.callback.TableScreenAdCallBack;
import com.example.taodousdk.model.KuaiShuaAd;
import com.example.taodousdk.model.TaoDouAd;
import com.example.taodousdk.utils.AdDataHolder;
import com.example.taodousdk.utils.AppUtil;
import com.example.taodousdk.utils.BitmapLoader;
import com.example.taodousdk.utils.LogUtil;
import com.example.taodousdk.utils.ResourceLookup;

import org.json.JSONArray;

/**
 * 描述：广告view
 */

public class TableScreenAdView extends LinearLayout {
    private JSONArray adArray;
    TaoDouAd ad;

    /**
     * 上报标识
     */
    private String placeId;
    private KuaiShuaAd kuaiShuaAd;
    /**
     * UI
     */
    private ImageView adImage;
    private TextView downloadText;
    ImageView apkIcon;
    private TextView nameText;
    private TextView infoText;
    TableScreenAdCallBack callback;
    Context context;

    private boolean tooSmall;
    private AdDataHolder loader;

    public TableScreenAdView(Context context) {
        super(context);

        this.context = context;
        //绑定视图
        LayoutInflater.from(context).inflate(ResourceLookup.getLayoutId(context, "td_layout_ts"), this);
    }

    private void setClickListeners() {
        TableScreenClickListener clickListener = new TableScreenClickListener(this);
        downloadText.setOnClickListener(clickListener);
        adImage.setOnClickListener(clickListener);
    }

    void reportEvent(int event, String root) {
        // ad.adID is parsed from text on each call, so a non-numeric id throws
        // NumberFormatException; orderNo comes from kuaiShuaAd.
        TDSDK.getInstance().postAdStat(placeId, Constants.PublicAdType.DRAWNATURALTYPE.getType(), Integer.parseInt(ad.adID), event, null, Constants.PlatType.TDPLATID.getType(), kuaiShuaAd.orderNo, root);
    }

    /**
     * Must run before the view is attached, since the attach and click handlers read callback, ad
     * and kuaiShuaAd.
     */
    public void bindAd(Bitmap bitmap, String placeId, JSONArray ads, TableScreenAdCallBack callBack, KuaiShuaAd kuaiShuaAd, TaoDouAd ad) {


        this.placeId = placeId;
        this.adArray = ads;
        this.callback = callBack;
        this.ad = ad;
        // These writes change the caller's TaoDouAd object, which the web activity and
        // DownloadManager then receive on click.
        this.ad.platId = Constants.PlatType.TDPLATID.getType();
        this.ad.adtype = Constants.PublicAdType.DRAWNATURALTYPE.getType();
        this.ad.adPlcID = placeId;

        this.kuaiShuaAd = kuaiShuaAd;

        try {
            adImage = findViewById(ResourceLookup.getViewId(context, "ts_ad_img"));
            adImage.setBackground(new BitmapDrawable(context.getResources(), bitmap));

            apkIcon = findViewById(ResourceLookup.getViewId(context, "ts_apk_icon"));
            BitmapLoader imgLoader = new BitmapLoader();
            // The icon is filled in by TableScreenImageCallback when the loader returns; adImage
            // already holds the main picture passed in.
            imgLoader.load(context, Integer.parseInt(ad.adID), ad.logoUrl, new TableScreenImageCallback(this));

            nameText = findViewById(ResourceLookup.getViewId(context, "ts_apk_name"));
            nameText.setText(ad.name);

            infoText = findViewById(ResourceLookup.getViewId(context, "ts_apk_info"));

            downloadText = findViewById(ResourceLookup.getViewId(context, "ts_apk_download"));


            // Types 0 and 2 read "打开" and every other value reads "下载"; a non-numeric type throws,
            // which skips the sizing below.
            downloadText.setText((Integer.parseInt(ad.type) == 0 || Integer.parseInt(ad.type) == 2) ? "打开" : Integer.parseInt(ad.type) == 1 ? "下载" : "下载");


            // Fixes the main picture at 260 by 160 dp.
            AppUtil.setViewSize(context, adImage, AppUtil.dpToPx(context, 260.0F), AppUtil.dpToPx(context, 160.0F));
        } catch (Exception e) {
            LogUtil.logException(e);
        }

        // Runs outside the try, so it relies on adImage and downloadText having been found before
        // any exception.
        setClickListeners();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (callback != null) {
            callback.onAdShow();

            reportEvent(0, "");

        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();


        if (callback != null) {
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
        // Flags a width or height under 700 px; nothing in this view clears the flag again.
        if (getWidth() < 700 || getHeight() < 700) {
            tooSmall = true;
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
    }


}
