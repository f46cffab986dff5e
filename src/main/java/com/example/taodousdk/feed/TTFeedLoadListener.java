/*
 * Receives the express ad load result for a TTFeedNativeAd: an error, or a null or empty list,
 * becomes onAdFail; otherwise the first ad becomes the owner's expressAd, gets its listeners and
 * is rendered.
 */
package com.example.taodousdk.feed;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.example.taodousdk.utils.HttpStatusCodes;
import com.example.taodousdk.utils.LogUtil;

import java.util.List;

//穿山甲加载监听器
class TTFeedLoadListener implements TTAdNative.NativeExpressAdListener {
    final TTFeedNativeAd feedAd;

    TTFeedLoadListener(TTFeedNativeAd feedAd) {
        this.feedAd = feedAd;
    }

    @Override
    public void onError(int code, String message) {
        LogUtil.log(feedAd.tag, "onError:" + message + "|" + code);
        if (feedAd.callBack != null) {
            feedAd.callBack.onAdFail(code, message);
        }
    }

    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> templates) {
        if (templates == null || templates.isEmpty()) {
            if (feedAd.callBack != null) {
                feedAd.callBack.onAdFail(HttpStatusCodes.LOAD_AD_FAIL, "穿山甲广告加载失败");
            }
            return;
        }
        LogUtil.log(feedAd.tag, "onNativeExpressAdLoad:" + templates.size());
        // The break means only the first template is used; any later ones are neither stored nor
        // rendered.
        for (TTNativeExpressAd ad : templates) {
            feedAd.expressAd = ad;
            // Listeners are attached before render so render success or failure reaches
            // TTFeedInteractionListener.
            feedAd.setListeners(ad);
            //调用render方法开始渲染广告
            feedAd.expressAd.render();
            break;
        }
    }
}
