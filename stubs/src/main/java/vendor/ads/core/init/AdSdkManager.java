// Stand-in for the Baidu ad SDK's init manager (vendor.ads.core.init.AdSdkManager): keeps the app id.
package vendor.ads.core.init;

import android.content.Context;

public class AdSdkManager {
    private static AdSdkManager instance;
    private final Context context;
    private String appId;

    private AdSdkManager(Context context) {
        this.context = context;
    }

    public static synchronized AdSdkManager getInstance(Context context) {
        if (instance == null) {
            instance = new AdSdkManager(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return instance;
    }

    public AdSdkManager setAppId(String appId) {
        this.appId = appId;
        return this;
    }

    public String getAppId() {
        return appId;
    }
}
