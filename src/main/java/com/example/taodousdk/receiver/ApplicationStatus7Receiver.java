/*
 * Handles package-added broadcasts: if the installed package equals the package of the ad held by
 * the TDSDK singleton, that ad reports action event 8, and the package name is then logged.
 */
package com.example.taodousdk.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.example.taodousdk.TDSDK;
import com.example.taodousdk.utils.LogUtil;

public class ApplicationStatus7Receiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context mContext, Intent intent) {
        String mAction = intent.getAction();
        // The package name is the scheme-specific part of the package: data URI that this
        // broadcast carries.
        String mPkg = intent.getData().getSchemeSpecificPart();
        switch (mAction){
            case Intent.ACTION_PACKAGE_ADDED:
                if (TDSDK.getInstance().taoDouAd != null && TDSDK.getInstance().taoDouAd.pkg.equals(mPkg)){
                    TDSDK.getInstance().taoDouAd.upActionEvent(8,"");
                }
                LogUtil.log("Constraints","安装的app的包名是-------->" + mPkg);
                break;
        }
    }
}
