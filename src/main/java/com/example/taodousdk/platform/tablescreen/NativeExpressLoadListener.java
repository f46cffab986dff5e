/*
 * Receives TT express ad load results for TableScreenAdFactory: errors are logged and reported
 * with the factory's prefix, and each returned ad gets its listeners and is rendered.
 */
package com.example.taodousdk.platform.tablescreen;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.example.taodousdk.utils.LogUtil;

import java.util.List;

class NativeExpressLoadListener implements TTAdNative.NativeExpressAdListener {
    final TableScreenAdFactory outer;

    NativeExpressLoadListener(TableScreenAdFactory o) {
        outer = o;
    }

    @Override
    public void onError(int i, String s) {
        LogUtil.logError(outer.tag,"code:" + i + "|message:" + s);
        if (outer.callBack != null)
            outer.callBack.onAdFail(i, outer.errorPrefix + s);

    }

    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
        // A null or empty list returns without any callback to the caller.
        if(list==null || list.size() == 0) return;
        int index = 0;
        for(int i=index;i<list.size();i++){

            // Each ad in turn overwrites expressAd, so after the loop it holds the last one; the
            // factory requests a single ad with setAdCount(1).
            outer.expressAd = list.get(i);
            outer.bindInteraction(outer.expressAd,i);
            //主动调用render，会触发ExpressView一些事件回调
            outer.expressAd.render();
        }
    }
}
