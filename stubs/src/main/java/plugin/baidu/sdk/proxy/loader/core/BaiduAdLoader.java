// Stand-in for the Baidu ad plugin's loader (plugin.baidu.sdk.proxy.loader.core.BaiduAdLoader): tells
// whether a package is a Baidu ad package and the class prefix of the plugin's own classes (others, like
// com.baidu.mobads.AppActivity, are declared in the host).
package plugin.baidu.sdk.proxy.loader.core;

import com.zalratec.s.sdk.view.strategy.hook.ProxyContext;

public final class BaiduAdLoader {
    private static final String BAIDU_PREFIX = "com.baidu.mobads";

    private BaiduAdLoader() {
    }

    public static boolean isBaiduPackage(String packageName) {
        return packageName != null && packageName.startsWith(BAIDU_PREFIX);
    }

    public static ProxyContext getProxyContext(String packageName) {
        return new ProxyContext(packageName, new String[]{BAIDU_PREFIX + ".production."});
    }
}
