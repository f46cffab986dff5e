/*
 * Self-rendered ad: supplies its view and shows itself in a container.
 */
package com.example.taodousdk.manager;

import android.view.View;

/**
 * 自渲染广告扩展
 */

public interface TDNativeAd {
    View getADView();
    void show(View container);
}
