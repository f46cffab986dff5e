package com.zalratec.s.sdk.view.strategy.hook;

import android.content.ComponentName;
import android.content.Intent;
import android.text.TextUtils;

import plugin.baidu.sdk.proxy.loader.core.BaiduAdLoader;
import com.zalratec.s.sdk.client.AdClientContext;
import com.zalratec.s.sdk.common.log.Logger;
import com.zalratec.s.sdk.config.AdConfig;
import com.zalratec.s.sdk.view.strategy.lifecycle.LifecycleDispatcher;

/**
 * Handles "execStartActivity" events, where event.activity carries the Intent being started rather
 * than an Activity.
 */
public class ComponentNameHook extends LifecycleDispatcher.LifecycleListener{

    final static String TAG = "d";

    public static void onNullComponent(Intent intent){

        Logger.d(TAG,"onComponentNameNull enter , " + intent.getPackage());
    }

    @Override
    public void onEvent(LifecycleDispatcher.LifecycleEvent event) {
        String methodName = event.name;

        Logger.d(TAG,"callback enter , action = "+methodName);

        if ("execStartActivity".equals(methodName)){
            Intent intent = (Intent) event.activity;

            Logger.d(TAG,"intent = "+intent);

            injectIntent(intent);
        }
    }

    /**
     * For a component whose package BaiduAdLoader.isBaiduPackage accepts, the intent is rebound to
     * the client package under the same class name. An intent with no component is only logged.
     */
    public static void injectIntent(Intent intent){

        ComponentName componentName = intent.getComponent();

        // Stays "" when there is no component. In that case it only feeds the final log.
        String clazzName = "";

        if (componentName != null){
            clazzName = intent.getComponent().getClassName();

            /**
             * 当前若是 百度SDK,则重置packagename
             */
            String packageName = componentName.getPackageName();

            boolean isBaiduAd = BaiduAdLoader.isBaiduPackage(packageName);

            if (isBaiduAd){
                String clientPackage = AdClientContext.getClientContext().getPackageName();

                boolean isStartRealPackageActivity = false;

                if (clazzName != null){

                    isStartRealPackageActivity = clazzName.startsWith(clientPackage);
                }

                ProxyContext proxyContext = BaiduAdLoader.getProxyContext(packageName);

                Logger.d(TAG,"inject proxyContext = "+proxyContext+", isStartRealPackageActivity = "+isStartRealPackageActivity+" ,ClassPrefix = "+proxyContext.getClassPrefixes());

                String[] clazzPrefixConfig = proxyContext.getClassPrefixes();

                // A null prefix list leaves the intent untouched.
                if (clazzPrefixConfig != null){

                    int length = clazzPrefixConfig.length;

                    for (int i = 0 ; i < length ; i ++){
                        String prefix = clazzPrefixConfig[i];

                        // The intent is rebound when the prefix is empty, when the class does not
                        // start with it, or when the class already sits under the client package.
                        // This runs once for each such prefix, and each repeat writes the same
                        // values.
                        if (TextUtils.isEmpty(prefix) || clazzName == null || !clazzName.startsWith(prefix) || isStartRealPackageActivity){
                            Logger.d(TAG,"injectStartActivityIntent enter , "+componentName);
                            intent.setClassName(clientPackage,clazzName);

                            intent.setPackage(clientPackage);

                        }
                    }

                }

            }

        }
        else{

            onNullComponent(intent);
        }

        if (AdConfig.getInstance().isPrintLogEnabled()){
            Logger.d(TAG,"intent packagename = "+intent.getPackage() + " , className = "+clazzName);
        }

    }
}
