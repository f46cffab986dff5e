/*
 * Forwards click, show and render failure of an express feed ad to the owner's callback, and on
 * render success wraps the rendered view in a TDFeedAd for onAdCached.
 */
package com.example.taodousdk.feed;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.example.taodousdk.manager.feed.TDFeedAd;
import com.example.taodousdk.utils.LogUtil;

//穿山甲交互监听器
class TTFeedInteractionListener implements TTNativeExpressAd.ExpressAdInteractionListener {
    final TTFeedNativeAd feedAd;

    TTFeedInteractionListener(TTFeedNativeAd feedAd) {
        this.feedAd = feedAd;
    }

    @Override
    public void onAdClicked(View view, int type) {

        if (feedAd.callBack != null) {
            feedAd.callBack.onAdClick();
        }
    }

    @Override
    public void onAdShow(View view, int type) {
        if (feedAd.callBack != null) {
            feedAd.callBack.onAdShow();
        }
    }

    @Override
    public void onRenderFail(View view, String msg, int code) {
        // The SDK gives message then code; the callback takes code then message.
        if (feedAd.callBack != null) {
            feedAd.callBack.onAdFail(code, msg);
        }

    }

    @Override
    public void onRenderSuccess(View view, float width, float height) {
        //返回view的宽高
        LogUtil.log(feedAd.tag, "onRenderSuccess:" + width + "|" + height);
        // The ad is reported as cached only once rendering has succeeded, and the caller gets the
        // rendered view itself.
        TDFeedAd ad=new TDFeedAd();
        ad.viewAd=view;
        if (feedAd.callBack != null) {
            feedAd.callBack.onAdCached(ad);
        }
    }
}
