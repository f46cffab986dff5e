/*
 * Full-screen landscape detail page for one ad passed in the intent. It fills in the name, summary
 * and a button label, and asks BitmapLoader for the background and icon images, which arrive later
 * through callback classes. It wires the close and action buttons to listener classes in this
 * package, and those classes reach back through the package-visible fields ad, bgImageView and
 * apkIconView. A looping wobble animation runs on the action button until onDestroy cancels it.
 */
package com.example.taodousdk.activity;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.taodousdk.R;
import com.example.taodousdk.model.TaoDouAd;
import com.example.taodousdk.utils.AppUtils;
import com.example.taodousdk.utils.BitmapLoader;

public class TDLandscapeDetailActivity extends Activity {

    /**
     * Shared intent key: start writes the ad under it and onCreate reads it back.
     */
    private static final String EXTRA_AD = "PARAMS_AD";
    ImageView bgImageView;
    private TextView downloadButton;
    private ImageView closeButton;
    private TextView apkNameView;
    private TextView apkInfoView;
    ImageView apkIconView;
    TaoDouAd ad;
    private ObjectAnimator rotate;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The ad must be in the intent, because initViews and bindData dereference it directly.
        ad = (TaoDouAd) getIntent().getSerializableExtra(EXTRA_AD);
        // Window features must be requested before setContentView, so this setup sits between
        // reading the intent and inflating the layout.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_ks_landscape_detail);
        initViews();
    }
    private void initViews() {

        closeButton = findViewById(R.id.iv_close);
        apkIconView = findViewById(R.id.iv_apk_icon);
        apkNameView = findViewById(R.id.tv_apk_name);
        apkInfoView = findViewById(R.id.tv_apk_info);
        downloadButton = findViewById(R.id.tv_apk_download);
        bgImageView = findViewById(R.id.bg);

        // Views are looked up first because bindData writes into the text views and the button.
        bindData();
        closeButton.setOnClickListener(new LandscapeCloseListener(this));
        downloadButton.setOnClickListener(new LandscapeDownloadClickListener(this));
    }

    private void bindData() {
        // adID must hold a decimal integer, or Integer.parseInt throws NumberFormatException here
        // and onCreate fails.
        new BitmapLoader().load(this, Integer.parseInt(ad.adID), ad.imgUrl, new BlurredBackgroundLoader(this));
        new BitmapLoader().load(this, Integer.parseInt(ad.adID), ad.logoUrl, new IconLoader(this));
        apkNameView.setText(ad.name);
        apkInfoView.setText(ad.summary);
        // Type "1" is the app-package case. It sets one label, then swaps it for another if the
        // package is already installed, which matches the click listener's open-or-download
        // choice.
        if (ad.type.equals("1")) {
            this.downloadButton.setText("\u4e0b\u8f7d");
            if (AppUtils.isAppInstalled(this, ad.pkg)) {
                this.downloadButton.setText("\u6253\u5f00");
            }
        } else {
            this.downloadButton.setText("\u67e5\u770b\u8be6\u60c5");
        }
        // The button swings 0 to 12 to -12 and back to 0 degrees in 1100 ms. A repeat count of -1
        // equals ValueAnimator.INFINITE, so it loops until cancelled.
        rotate = ObjectAnimator.ofFloat(this.downloadButton, "rotation", 0f, 12f, -12f, 0f);
        rotate.setDuration(1100);
        rotate.setRepeatCount(-1);
        rotate.start();
    }

    @Override
    protected void onDestroy() {
        rotate.cancel();
        super.onDestroy();
    }

    public static void start(Context context, TaoDouAd ad) {
        // Any exception from starting the activity is swallowed, so a failed launch shows nothing
        // to the caller.
        try {
            context.startActivity(new Intent(context, TDLandscapeDetailActivity.class).putExtra(EXTRA_AD, ad));
        } catch (Exception th) {}
    }
}
