/*
 * Routes an ad click by its URL. Links whose path ends in .apk go to the download manager with an
 * install listener, other http(s) links are left to the caller, and any other scheme is opened
 * through a VIEW intent. destroyWebView tears down a WebView: it detaches the view from its
 * parent, then stops and destroys it.
 */
package com.example.taodousdk.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebView;

import com.example.taodousdk.download2.DownloadManager;
import com.example.taodousdk.model.TaoDouAd;

public class AdActionUtils {
    /**
     * Fires a VIEW intent for the URI. NEW_TASK is added so that a non-Activity context can start
     * it. Any failure, such as no app handling the scheme, is swallowed.
     */
    private static void openUri(Context context, String uriString) {
        try {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            intent.setData(Uri.parse(uriString));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return;
        } catch (Exception e) {
        }
    }

    public static void destroyWebView(WebView webView) {
        if (webView == null) {
            return;
        }
        try {
            // Detaching first keeps the parent from holding a destroyed view. The cast assumes the
            // parent is a ViewGroup; if it is not, the exception lands in the catch and the rest
            // of the teardown is skipped.
            ViewParent parent = webView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(webView);
            }
            webView.stopLoading();
            webView.getSettings().setJavaScriptEnabled(false);
            webView.clearHistory();
            webView.clearView();
            webView.removeAllViews();
            webView.destroy();
            return;
        } catch (Exception e) {
        }
    }

    public static boolean handleAdClick(Context context, String UrlString, TaoDouAd taodouAd) {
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
            downloadApk(context, UrlString, taodouAd);
            return true;
        } else if (UrlString.startsWith("http")) {
            // The "http" prefix matches both http and https. The APK test runs first, so an http
            // APK link is still downloaded.
            return false;
        } else {
            openUri(context, UrlString);
            return true;
        }
    }

    private static void downloadApk(Context context, String UrlString, TaoDouAd taodouAd) {
        DownloadManager.download(context, UrlString, taodouAd, new ApkInstallListener(context));
    }
}
