/*
 * Turns a finished URL load into a "URLLoader.Load.Complete" event and sends it through the
 * inherited EventDispatcher.
 */
package com.baidu.mobads.loader;

import com.baidu.mobads.openad.events.UrlLoaderEvent;
import com.baidu.mobads.openad.network.EventDispatcher;
import com.baidu.mobads.openad.network.UrlLoadResponse;

/**
 * 派发链接加载完成事件的工具类
 */
public class UrlLoadCompleteReporter extends EventDispatcher {

    /**
     * 通知链接加载完毕
     *
     * @param loadUrlResponse {@link UrlLoadResponse}
     * @param uuid            随事件派发的标识
     */
    public void notifyLoadComplete(UrlLoadResponse loadUrlResponse, String uuid) {
        // Only the response's data goes into the event, not the response object itself.
        dispatchEvent(new UrlLoaderEvent("URLLoader.Load.Complete",
                uuid, loadUrlResponse.getData()));
    }
}
