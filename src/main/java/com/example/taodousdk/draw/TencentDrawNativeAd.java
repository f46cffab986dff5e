/*
 * Loads unified native ads through the com.qq.e SDK and turns each result into an inflated view
 * container for the caller. load stores the activity and callback, registers this object for
 * activity lifecycle events and starts the request; the SDK answers through onADLoaded or onNoAD.
 * onADLoaded inflates one layout per ad, fills title, description and button, binds click handling
 * and image or video media, then hands all wrapped containers to onAdCached in one list. The
 * loaded ad data stays in adList so onResume can resume it and destroy or onDestroy can release
 * it.
 */
package com.example.taodousdk.draw;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.taodousdk.R;
import com.example.taodousdk.callback.DrawNativeAdCallBack;
import com.example.taodousdk.image.ImageLoader;
import com.example.taodousdk.lifecycle.ActivityLifecycleListener;
import com.example.taodousdk.lifecycle.LifecycleManager;
import com.example.taodousdk.manager.TDNativeAd;
import com.example.taodousdk.manager.draw.TDDrawAd;
import com.example.taodousdk.model.KuaiShuaAd;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.constants.AdPatternType;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

public class TencentDrawNativeAd implements DrawAdPlatform, NativeADUnifiedListener, ActivityLifecycleListener {
    /**
     * Log tag, also read by DrawVideoListener.
     */
    String tag = "TaoDou_TencentDrawNativeAd";
    private Context context;
    private NativeUnifiedAD unifiedAd;
    /**
     * Package-visible so DrawVideoListener can forward video events; null when load received no
     * callback.
     */
    DrawNativeAdCallBack callBack;
    /**
     * Ads from the latest onADLoaded; null before the first load and after release, which turns
     * destroy, onDestroy and onResume into no-ops.
     */
    private List<NativeUnifiedADData> adList;


    private void loadAd(Activity activity, KuaiShuaAd ad, int loadNum) {
        // Each call creates a new NativeUnifiedAD with this object as its load listener, replacing
        // any previous one.
        unifiedAd = new NativeUnifiedAD(activity, ad.appID, ad.posID, this);
        unifiedAd.setVideoPlayPolicy(VideoOption.VideoPlayPolicy.AUTO);
        unifiedAd.setVideoADContainerRender(1);
        // loadNum is the adCount passed to load; results arrive later in onADLoaded or onNoAD.
        unifiedAd.loadData(loadNum);//请求广告条数
    }

    /**
     * Picks the call-to-action label from the ad data: non-app ads always read browse; app ads map
     * status 0 to download, 1 to launch, 2 to update, 4 to the progress percentage (progress 37
     * shows "37%"), 8 to install, 16 to download failed and retry, and any other status to browse.
     */
    final void updateButton(Button button, NativeUnifiedADData ic) {
        if (!ic.isAppAd()) {
            button.setText("浏览");
            return;
        }
        switch (ic.getAppStatus()) {
            case 0:
                button.setText("下载");
                break;
            case 1:
                button.setText("启动");
                break;
            case 2:
                button.setText("更新");
                break;
            case 4:
                button.setText(ic.getProgress() + "%");
                break;
            case 8:
                button.setText("安装");
                break;
            case 16:
                button.setText("下载失败，重新下载");
                break;
            default:
                button.setText("浏览");
                break;
        }
    }

//渲染
    private void bindAdView(NativeUnifiedADData ic, MediaView video, ImageView img, Button btnCta) {
        // A separate event listener is built per ad, holding this owner, that ad's button and its
        // data.
        GdtEventListener eventListener = new GdtEventListener(this, btnCta, ic);
        ic.setNativeAdEventListener(eventListener);//监听广告状态和广告行为的回调
        // Non-video ads show the static image and hide the media view; the bitmap from getImgUrl
        // is delivered to a BitmapCallback holding the ImageView.
        if (ic.getAdPatternType() != AdPatternType.NATIVE_VIDEO) {
            img.setVisibility(View.VISIBLE);
            video.setVisibility(View.GONE);
            ImageLoader.loadBitmap(ic.getImgUrl(), new BitmapCallback(this, img));
        }
//绑定视频素材
        if (ic.getAdPatternType() == AdPatternType.NATIVE_VIDEO) {
            img.setVisibility(View.GONE);
            video.setVisibility(View.VISIBLE);
            // Video ads hide the image and bind the MediaView to autoplay muted under the Wi-Fi
            // policy, with DrawVideoListener relaying playback events.
            ic.bindMediaView(video, new VideoOption.Builder().setAutoPlayMuted(true).setAutoPlayPolicy(VideoOption.AutoPlayPolicy.WIFI).build(), new DrawVideoListener(this));
        }
    }


    @Override
    public void load(Activity activity, String placeId, KuaiShuaAd ad, int adCount, DrawNativeAdCallBack callBack) {
        // Kept for inflating layouts and binding views when onADLoaded fires later.
        this.context = activity;
        this.callBack = callBack;
        // Registration with LifecycleManager is what drives onResume and onDestroy for this
        // activity.
        LifecycleManager.getInstance().addListener(activity, this);
        loadAd(activity, ad, adCount);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.i(tag, "onCreate");
    }

    /**
     * Destroys every loaded ad and clears adList, so a repeated call returns early.
     */
    @Override
    public void destroy() {
        if (adList == null) {
            return;
        }
        for (NativeUnifiedADData data : adList) {
            data.destroy();
        }
        adList = null;
    }


    //广告加载成功
    @Override
    public void onADLoaded(List<NativeUnifiedADData> ads) {
        Log.i(tag, "广点通DRAW:onADLoaded数量:" + ads.size());
        // Keeps the SDK's own list so the lifecycle methods resume and destroy these same ads.
        adList = ads;
        List<TDNativeAd> nativeAdList = new ArrayList<>();
        for (NativeUnifiedADData ic : ads) {
            // Each ad gets its own inflated layout; with a null parent and no attach, placing the
            // view is left to the caller.
            View itemView = LayoutInflater.from(context).inflate(R.layout.td_layout_continer_draw, null, false);
            //根据广告绑定视图，添加至容器
            NativeAdContainer container = itemView.findViewById(R.id.tencent_continer_draw);
            final MediaView video = (MediaView) itemView.findViewById(R.id.tencent_draw_media);
            ImageView img = (ImageView) itemView.findViewById(R.id.tencent_draw_img);
            Button btnCta = itemView.findViewById(R.id.tencent_draw_check);
            TextView tvTitle = itemView.findViewById(R.id.tencent_draw_title);
            TextView tvDesc = itemView.findViewById(R.id.tencent_draw_describe);
            tvTitle.setText(ic.getTitle());
            tvDesc.setText(ic.getDesc());
            updateButton(btnCta,ic);
            List<View> clickableViews = new ArrayList<View>();
            clickableViews.add(btnCta);
            // Only the button is passed as a clickable view for this container.
            ic.bindAdToView(context, container, null, clickableViews);
            TDDrawAd drawAd = new TDDrawAd();
            // The caller receives the NativeAdContainer, not the inflated root itemView.
            drawAd.viewAd = container;
            nativeAdList.add(drawAd);
            // Media binding runs after bindAdToView has bound the container.
            bindAdView(ic,video,img,btnCta);
        }
        if (callBack != null) {
            // All ads are delivered together after the loop; an empty SDK list still yields a call
            // with an empty list.
            callBack.onAdCached(nativeAdList);
        }

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i(tag, "onActivityResult");

    }

    /**
     * Same release as destroy, triggered by the activity's destroy event.
     */
    @Override
    public void onDestroy() {
        if(adList==null){
            return;
        }
        for (NativeUnifiedADData data : adList) {
            data.destroy();
        }
        adList = null;
    }

    @Override
    public void onNoAD(AdError adError) {
        // Logs and forwards the SDK error code and message; adList is left unchanged.
        Log.i(tag, "广点通广告加载DRAW:adError:" + adError.getErrorMsg());
        if (callBack != null) {
            callBack.onAdFail(adError.getErrorCode(), adError.getErrorMsg());
        }
    }


    @Override
    public void onPause() {
        Log.i(tag, "onPause");
    }

    @Override
    public void onResume() {
        Log.i(tag, "onResume");

        // Before any load, or after release, there is nothing to resume.
        if(adList==null){
            return;
        }
        for (NativeUnifiedADData data : adList) {
            data.resume();
        }
    }

    @Override
    public void onStart() {
        Log.i(tag, "onStart");
    }

    @Override
    public void onStop() {
        Log.i("TTTT", "onStop");

    }

}
