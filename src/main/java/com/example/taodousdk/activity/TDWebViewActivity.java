/*
 * Shows an ad's landing URL in a WebView. start first offers the URL to
 * AdActionUtils.handleAdClick and opens this screen only when that returns false. Inside the page,
 * WebClient offers every link navigation to the same method before the WebView loads it. The back
 * key and the back button both finish the activity, and onDestroy hands the WebView to
 * AdActionUtils for teardown.
 */
package com.example.taodousdk.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.taodousdk.R;
import com.example.taodousdk.model.TaoDouAd;
import com.example.taodousdk.utils.AdActionUtils;
import com.example.taodousdk.utils.StatusBarUtils;

public class TDWebViewActivity extends Activity {

    private static final String EXTRA_AD = "PARAMS_AD";
    private static final String EXTRA_URL = "PARAMS_URL";
    private WebView webView;
    private TaoDouAd ad;
    private ImageView backButton;
    private TextView titleView;
    private String url;
    private int retryCount = 0;

    final void closeActivity() {
        finish();
    }

    /**
     * Both the ad and the URL travel as intent extras, and onCreate reads them back under the same
     * keys.
     */
    public static void start(Context context, String url, TaoDouAd ad) {
        try {
            if (!AdActionUtils.handleAdClick(context, url, ad)) {
                // FLAG_ACTIVITY_NEW_TASK lets callers pass a non-activity context, such as an
                // application context.
                context.startActivity(new Intent(context, TDWebViewActivity.class).putExtra(EXTRA_AD, ad).putExtra(EXTRA_URL, url).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        } catch (Exception th) {
        }
    }

    private void configureWebView(WebView webView) {
        // Turns on JavaScript, file access, app cache, database, geolocation and DOM storage for
        // the page.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setGeolocationEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // A wide viewport with overview mode makes the page lay out at its declared width, zoomed
        // out to fit the screen.
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.setWebViewClient(new WebClient());
        webView.setWebChromeClient(new ChromeClient());
    }

    private void initViews() {
        webView = findViewById(R.id.mWebView);
        configureWebView(this.webView);
        titleView = findViewById(R.id.mTitleView);
        backButton = findViewById(R.id.mBackImageView);
        // The title always shows the ad's name, so the ad extra must be present.
        titleView.setText(ad.name);
        backButton.setOnClickListener(new BackClickListener(this));
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        url = getIntent().getStringExtra(EXTRA_URL);
        ad = (TaoDouAd) getIntent().getSerializableExtra(EXTRA_AD);
        try {
            // A failure to color the status bar is ignored so the page still opens.
            StatusBarUtils.setStatusBarColor(this, Color.WHITE);
        } catch (Exception unused) {
        }
        setContentView(R.layout.activity_taodou_webview);
        initViews();
        // Loads only after initViews has installed both clients, so they are in place for this
        // load.
        webView.loadUrl(url);
    }


    @Override
    protected void onDestroy() {
        // The WebView is torn down before super.onDestroy runs.
        AdActionUtils.destroyWebView(webView);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // 4 is KeyEvent.KEYCODE_BACK, and it closes the page instead of navigating WebView
        // history.
        if (keyCode != 4) {
            return super.onKeyDown(keyCode, keyEvent);
        }
        closeActivity();
        return true;
    }


    class WebClient extends WebViewClient {
        WebClient() {
        }

        @Override
        public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
            // Any SSL certificate error cancels the load instead of proceeding.
            sslErrorHandler.cancel();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            // Returning true when handleAdClick takes the URL stops the WebView from loading it.
            // Otherwise the default behavior loads it in place.
            if (AdActionUtils.handleAdClick(TDWebViewActivity.this, url, ad)) {
                return true;
            }
            return super.shouldOverrideUrlLoading(webView, url);
        }
    }

    class ChromeClient extends WebChromeClient {
        ChromeClient() {
        }

        @Override
        public void onReceivedTitle(WebView webView, String title) {
            // Page titles are not shown, so titleView keeps the ad name set in initViews.
            super.onReceivedTitle(webView, title);

        }
    }

}
