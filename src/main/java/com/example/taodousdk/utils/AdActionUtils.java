package com.example.taodousdk.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.example.taodousdk.download2.DownloadManager;
import com.example.taodousdk.model.TaoDouAd;

public class AdActionUtils {
    private static void openUri(Context paramContext, String paramString) {
        try {
            Intent localIntent = new Intent();
            localIntent.setAction("android.intent.action.VIEW");
            Uri localUri = Uri.parse(paramString);
            localIntent.setData(localUri);
            localIntent.addFlags(268435456);
            paramContext.startActivity(localIntent);
            return;
        } catch (Exception localException) {
        }
    }

    public static void destroyWebView(WebView paramWebView) {
        if (paramWebView == null) {
            return;
        }
        try {
            ViewParent localViewParent = paramWebView.getParent();
            if (localViewParent != null) {
                ((ViewGroup) localViewParent).removeView(paramWebView);
            }
            paramWebView.stopLoading();
            WebSettings papramWebView = paramWebView.getSettings();
            papramWebView.setJavaScriptEnabled(false);
            paramWebView.clearHistory();
            paramWebView.clearView();
            paramWebView.removeAllViews();
            paramWebView.destroy();
            return;
        } catch (Exception localException) {
        }
    }

    public static boolean handleAdClick(Context paramContext, String UrlString, TaoDouAd taodouAd) {
        Uri uri = null;
        if (UrlString == null) {
            return false;
        }
        try {
            uri = Uri.parse(UrlString);
        } catch (Exception e) {
        }
        if (uri == null) {
            return false;
        }
        String path = uri.getPath();
        // opaque URIs (e.g. "tel:") have no path
        boolean apk = path != null && path.endsWith(".apk");
        if (apk) {
            downloadApk(paramContext, UrlString, taodouAd);
            return true;
        } else if (UrlString.startsWith("http")) {
            return false;
        } else {
            openUri(paramContext, UrlString);
            return true;
        }
    }

    private static void downloadApk(Context paramContext, String UrlString, TaoDouAd taodouAd) {
        DownloadManager.download(paramContext, UrlString, taodouAd, new ApkInstallListener(paramContext));
    }
}
