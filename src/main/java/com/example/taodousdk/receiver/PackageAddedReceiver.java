/*
 * Package-added receiver that reports the same ad event 8 and logs the same line as
 * ApplicationStatus7Receiver, but first checks that the intent, its action and its data are
 * present and match.
 */
package com.example.taodousdk.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.example.taodousdk.TDSDK;
import com.example.taodousdk.utils.LogUtil;

/**
 * 普通的package added listener
 */
final class PackageAddedReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any other action, a null intent or a missing data URI is ignored, and nothing is logged.
        if (null != intent && TextUtils.equals(Intent.ACTION_PACKAGE_ADDED, intent.getAction())
                && null != intent.getData()) {
            String mPkg = intent.getData().getSchemeSpecificPart();
            if (TDSDK.getInstance().taoDouAd != null && TDSDK.getInstance().taoDouAd.pkg.equals(mPkg)){
                TDSDK.getInstance().taoDouAd.upActionEvent(8,"");
            }
            LogUtil.log("Constraints","安装的app的包名是-------->" + mPkg);
        }
    }
}
