/*
 * Click handler for the web page's back button that closes the hosting web view activity through
 * its closeActivity method.
 */
package com.example.taodousdk.activity;

import android.view.View;

// 返回按钮点击监听器：关闭网页页面
class BackClickListener implements View.OnClickListener {
    final TDWebViewActivity activity;

    BackClickListener(TDWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.closeActivity();
    }
}
